/*
 * Robolectric tests of MediaPicker, of ImageCropper and of ActVideoTrimmer, the two activities it
 * hands a single file to. MediaRows is registered under MediaStore's "media" authority, so the
 * picker's gallery queries return paths to files made in setUp: a 400x300 PNG and a 40x40 JPEG as
 * images, and one video. picker() waits for the adapter, opens the gallery and lays out the grid
 * so that tap() can click items by adapter position. returned() checks that the activity finished
 * with RESULT_OK and reads the paths it gave back. A launch with "file_uri_key" skips the gallery:
 * a picture goes to the cropper and a video to the trimmer.
 */
package com.pelvatro.christian_community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;
import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;
import com.pelvatro.christian_community.editor_lib.video_libs.utils.TrimVideoOptions;
import com.pelvatro.image_crop_library.ImageCropper;
import com.pelvatro.superenglishandtwibible.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import testing.StandIn;

/**
 * The media picker over the device's pictures and videos (MediaStore rows and files made here), the
 * image cropper and the video trimmer that it hands a file to.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaPickerTest {
    /** MediaStore's tables: the file paths that each content address lists. */
    public static class MediaRows extends ContentProvider {
        /**
         * Static, so it outlives each provider instance; setUp clears it so tests see only their
         * own rows.
         */
        static final Map<Uri, List<String>> rows = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection but each row has one value, so a query must
            // ask for exactly one column or MatrixCursor.addRow throws.
            MatrixCursor cursor = new MatrixCursor(projection);
            // An address with no entry gives an empty cursor; the no-videos test relies on this.
            for (String path : rows.getOrDefault(uri, new ArrayList<>())) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private File picture, video;

    @Before
    public void setUp() throws Exception {
        StandIn.server();
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        // 400x300 is the size a free crop is expected to keep.
        picture = picture(new File(dir, "church.png"), 400, 300);
        video = new File(dir, "choir.mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        MediaRows.rows.clear();
        // Images are listed church.png then pulpit.jpg, and the all-media grid shows them before
        // the video, so positions 0, 1 and 2 are church, pulpit and choir.
        MediaRows.rows.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, List.of(picture.getPath(), picture(new File(dir, "pulpit.jpg"), 40, 40).getPath()));
        MediaRows.rows.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, List.of(video.getPath()));
        // "media" is MediaStore's authority, so queries on the EXTERNAL_CONTENT_URI addresses
        // above reach MediaRows.
        Robolectric.setupContentProvider(MediaRows.class, "media");
    }

    private static File picture(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The format follows the extension: "church.png" is saved as PNG and "pulpit.jpg" as
            // JPEG.
            bitmap.compress(file.getName().endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static MediaPicker picker(Intent intent) throws InterruptedException {
        MediaPicker picker = Robolectric.buildActivity(MediaPicker.class, intent).setup().get();
        // The adapter is not yet there right after setup, so this waits for it before any click.
        StandIn.await(() -> picker.mediaAdapter != null);
        // Clicking this view opens the gallery; a later test clicks it again to close it.
        picker.findViewById(R.id.show_gal_cnt).performClick();
        RecyclerView grid = picker.mediaRecyclerView;
        // Without a measure and a 1080x1920 layout the grid binds no view holders, and tap() would
        // get null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return picker;
    }

    private static void tap(MediaPicker picker, int position) {
        // Selection is made by clicking the item's picture view, not the item itself.
        picker.mediaRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.picture).performClick();
    }

    private static ArrayList<CharSequence> returned(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getCharSequenceArrayListExtra("selected_medias_key");
    }

    @Test
    public void theGalleryListsPicturesAndVideosByTabAndOkReturnsTheChosenPaths() throws Exception {
        // With number_of_medias 0, two choices are kept below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPicker.class).putExtra("number_of_medias", 0);
        MediaPicker picker = picker(intent);
        assertEquals(View.VISIBLE, picker.middleBubble.getVisibility());
        // The hint bubble is shown at first and hidden once five seconds of main-looper time have
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, picker.middleBubble.getVisibility());
        assertEquals(3, picker.mediaAdapter.getItemCount());

        picker.findViewById(R.id.snapButton).performClick();
        // The shutter is refused while the gallery is open.
        assertEquals("Close the gallery first", ShadowToast.getTextOfLatestToast());
        // The OK button stays hidden until something is chosen.
        assertEquals(View.GONE, picker.selectOkButton.getVisibility());
        tap(picker, 0);
        tap(picker, 2);
        assertEquals("2", ((TextView) picker.findViewById(R.id.number_of_selected_medias)).getText().toString());
        assertEquals(View.VISIBLE, picker.selectOkButton.getVisibility());

        picker.findViewById(R.id.video_sel_cnt).performClick();
        // The tabs filter the same rows: 1 video and 2 images.
        assertEquals(1, picker.mediaAdapter.getItemCount());
        assertEquals(video.getPath(), picker.mediaAdapter.items.get(0).path);
        picker.findViewById(R.id.img_sel_cnt).performClick();
        assertEquals(2, picker.mediaAdapter.getItemCount());

        picker.findViewById(R.id.select_ok).performClick();
        // Paths come back in the order they were tapped, picture first.
        assertEquals(List.of(picture.getPath(), video.getPath()), returned(picker));

        MediaPicker again = Robolectric.buildActivity(MediaPicker.class, intent).setup().get();
        // A second launch in the same test does not show the bubble again, so it appears only
        // once.
        assertEquals(View.GONE, again.middleBubble.getVisibility());
    }

    @Test
    public void withOneMediaAllowedANewChoiceReplacesTheFormer() throws Exception {
        MediaPicker picker = picker(new Intent(RuntimeEnvironment.getApplication(), MediaPicker.class).putExtra("number_of_medias", 1));
        tap(picker, 0);
        // With one media allowed, the second tap replaces the first, so pulpit.jpg is what comes
        // back.
        tap(picker, 1);
        assertEquals("1", picker.selectedCountView.getText().toString());
        picker.findViewById(R.id.select_ok).performClick();
        assertEquals(List.of(new File(picture.getParent(), "pulpit.jpg").getPath()), returned(picker));
    }

    @Test
    public void theCameraViewTurnsToTheOtherSideAndItsButtonTakesNoPictureWithoutACamera() throws Exception {
        MediaPicker picker = Robolectric.setupActivity(MediaPicker.class);
        picker.findViewById(R.id.camera_face_changer).performClick();
        // One tap on the switch turns the facing to 1.
        assertEquals(1, picker.cameraView.getFacing());
        picker.findViewById(R.id.snapButton).performClick();
        // With no camera the shutter takes nothing and the picker stays open.
        assertFalse(picker.isFinishing());
    }

    private static Bitmap decoded(Uri uri) throws Exception {
        // Reads the URI's path as a file, so this works only for file URIs such as the cropper
        // returns.
        try (FileInputStream in = new FileInputStream(uri.getPath())) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private ImageCropper cropped(Intent cropIntent) throws InterruptedException {
        ImageCropper cropper = Robolectric.buildActivity(ImageCropper.class, cropIntent).setup().get();
        // The cropper shows a progress bar while it loads the picture; Done is clicked only once
        // the bar is gone.
        StandIn.await(() -> cropper.progressBar.getVisibility() == View.GONE);
        cropper.findViewById(R.id.done).performClick();
        StandIn.await(cropper::isFinishing);
        return cropper;
    }

    @Test
    public void aPictureGoesThroughTheCropperAndItsCropIsReturned() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPicker.class)
                .putExtra("file_uri_key", Uri.fromFile(picture)).putExtra("crop_fixed_width", 120).putExtra("crop_fixed_height", 120);
        MediaPicker picker = Robolectric.buildActivity(MediaPicker.class, intent).setup().get();
        Intent cropIntent = shadowOf(picker).getNextStartedActivity();
        // The cropper gets a plain path under "image_path_key", not the Uri the picker was given.
        assertEquals(picture.getPath(), cropIntent.getStringExtra("image_path_key"));

        ImageCropper cropper = cropped(cropIntent);
        Intent result = shadowOf(cropper).getResultIntent();
        Uri cropUri = result.getParcelableExtra("result_data_key");
        Bitmap crop = decoded(cropUri);
        assertEquals(120, crop.getWidth());
        // The fixed 120x120 request sets the output size whatever the picture's 400x300.
        assertEquals(120, crop.getHeight());

        shadowOf(picker).receiveResult(cropIntent, Activity.RESULT_OK, result);
        // Fed back to the picker, the crop result makes it finish with just that path.
        assertEquals(List.of(cropUri.getPath()), returned(picker));
    }

    @Test
    public void aFreeCropKeepsTheFramedSizeAndCancelReturnsNothing() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCropper.class).putExtra("image_path_key", picture.getPath());
        ImageCropper cropper = cropped(intent);
        Bitmap crop = decoded(shadowOf(cropper).getResultIntent().getParcelableExtra("result_data_key"));
        // With no fixed size the whole picture is kept, so the crop is 400x300.
        assertEquals(400, crop.getWidth());
        assertEquals(300, crop.getHeight());

        ImageCropper cancelled = Robolectric.buildActivity(ImageCropper.class, intent).setup().get();
        cancelled.findViewById(R.id.cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void aVideoGoesThroughTheTrimmerWithTheAllowedLengthAndItsCopyIsReturned() throws Exception {
        Uri uri = Uri.fromFile(video);
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri);
        // Width and height are registered for the Uri data source the picker reads; the last test
        // registers none.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPicker.class)
                .putExtra("file_uri_key", uri).putExtra("video_max_length", 60);
        MediaPicker picker = Robolectric.buildActivity(MediaPicker.class, intent).setup().get();
        Intent trimIntent = shadowOf(picker).getNextStartedActivity();
        TrimVideoOptions options = trimIntent.getParcelableExtra("trim_video_option");
        // The second value of minAndMaxDuration is the video_max_length of 60.
        assertEquals(60L, options.minAndMaxDuration[1]);
        // The compression width is derived from the 1920x1080 size registered above.
        assertEquals(1129, options.compressOption.width);

        // Only create() is run; the trimmer has set its result by then.
        ActVideoTrimmer trimmer = Robolectric.buildActivity(ActVideoTrimmer.class, trimIntent).create().get();
        Intent result = shadowOf(trimmer).getResultIntent();
        File trimmed = new File(result.getStringExtra("trimmed_video_path"));
        // Files.mismatch returns -1 only when both files hold the same bytes, so the trimmer's
        // output is an unchanged copy.
        assertTrue(Files.mismatch(trimmed.toPath(), video.toPath()) == -1);
        shadowOf(picker).receiveResult(trimIntent, Activity.RESULT_OK, result);
        assertEquals(List.of(trimmed.getPath()), returned(picker));
    }

    @Test
    public void withNoVideosOnTheDeviceTheVideoGalleryLoadsEmpty() throws Exception {
        // With this address removed, MediaRows returns an empty cursor for videos.
        MediaRows.rows.remove(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        // media_selection_type 2 opens the video gallery, which loads with no items rather than
        // failing.
        MediaPicker picker = picker(new Intent(RuntimeEnvironment.getApplication(), MediaPicker.class).putExtra("media_selection_type", 2));
        assertEquals(0, picker.mediaAdapter.getItemCount());
    }

    @Test
    public void okAfterClosingTheGalleryReturnsNothingWhenTheChoiceWasToBeCropped() throws Exception {
        MediaPicker picker = picker(new Intent(RuntimeEnvironment.getApplication(), MediaPicker.class)
                .putExtra("number_of_medias", 1).putExtra("crop_or_edit_after_selection_key", true));
        tap(picker, 0);
        // Closes the gallery while a choice is still selected, and OK stays visible.
        picker.findViewById(R.id.show_gal_cnt).performClick();
        assertEquals(View.VISIBLE, picker.selectOkButton.getVisibility());
        picker.findViewById(R.id.select_ok).performClick();
        // OK here finishes with RESULT_OK but an empty list, since nothing went through cropping.
        assertEquals(List.of(), returned(picker));
    }

    @Test
    public void aVideoWhoseSizeCannotBeReadStillGoesToTheTrimmer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPicker.class)
                .putExtra("file_uri_key", Uri.fromFile(video)).putExtra("video_max_length", 30);
        MediaPicker picker = Robolectric.buildActivity(MediaPicker.class, intent).setup().get();
        Intent trimIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(ActVideoTrimmer.class.getName(), trimIntent.getComponent().getClassName());
    }
}
