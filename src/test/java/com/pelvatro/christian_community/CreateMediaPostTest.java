/*
 * Robolectric tests that drive CreateMediaPostActivity from each way in: a MediaPicker result, an
 * ACTION_SEND share and the crop and rotate menu items. They then read what reached the server
 * object from StandIn.server(). setUp stores a user both on that server and in AppPreferences
 * under "user_data_key", and writes a JPEG to the app's external DCIM folder. pickedFromPicker and
 * posted are shared by most tests. Pictures are expected as media_type 2 and videos as 3. Shared
 * videos are held to 30 seconds, while picker launches pass video_max_length 60.
 */
package com.pelvatro.christian_community;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.gson.JsonObject;
import com.pelvatro.christian_community.activities.media_post.CreateMediaPostActivity;
import com.pelvatro.christian_community.editor_lib.media_picker.MediaPicker;
import com.pelvatro.christian_community.video_and_picture_downloader.VideoAndPictureInstallActivity;
import com.pelvatro.superenglishandtwibible.R;

import app.core.data.AppPreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.StandInServer;
import testing.StandIn;

/**
 * A picture or video post: the media from the picker or shared by another app, its preview, the
 * caption, the upload to the stand-in server, the length check of videos and the edit menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateMediaPostTest {
    private StandInServer server;
    private String uid;
    private File picture;

    @Before
    public void setUp() throws Exception {
        // Each test takes the server again, and posted() reads post index 0, so every test relies
        // on being the first post on it.
        server = StandIn.server();
        uid = UUID.randomUUID().toString();
        JsonObject user = new JsonObject();
        // The profile keys are filled with blanks and only name and user_uid carry values;
        // posted() checks that the post's user_uid equals this random uid.
        for (String key : new String[]{"email", "mobile", "title", "country", "assembly", "gender", "church", "photo", "player_id"}) {
            user.addProperty(key, "");
        }
        user.addProperty("name", "Akosua");
        user.addProperty("user_uid", uid);
        server.users.users.put(uid, user);
        // The same JSON is stored in preferences as the signed-in user's data, which is how the
        // post can carry this uid.
        AppPreferences.getInstance().putString("user_data_key", user.toString());
        picture = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "choir.jpg");
        // A 64x48 green bitmap saved as JPEG at quality 90; the first test compares the uploaded
        // bytes with this file's bytes, so it must be written before any launch.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A video file that lasts that many seconds. */
    private static File video(int seconds) throws Exception {
        // The length is part of the name, so video(40) and video(30) in the last test are separate
        // files with separate metadata.
        File video = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "clip" + seconds + ".mp4");
        // Only a few bytes are written so the file exists; the length the activity sees comes from
        // the metadata registered next, not from the content.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // Duration is registered in milliseconds under the file's path, so video(32) gives "32000"
        // and the activity reports 32 seconds.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.getPath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        return video;
    }

    private static CreateMediaPostActivity pickedFromPicker(File media) {
        // post_type 1 is later expected back unchanged on the post, and video_max_length 60 lets
        // the 45-second clip in one test pass.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateMediaPostActivity.class)
                .putExtra("post_type", 1).putExtra("video_max_length", 60);
        CreateMediaPostActivity activity = Robolectric.buildActivity(CreateMediaPostActivity.class, intent).setup().get();
        // setup() alone makes the activity start the picker, so the activity is never shown
        // without a media chosen.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPicker.class.getName(), picker.getComponent().getClassName());
        // The picker is asked for exactly one media.
        assertEquals(1, picker.getIntExtra("number_of_medias", 0));
        ArrayList<CharSequence> chosen = new ArrayList<>(List.of(media.getPath()));
        // The picker's result is faked as a CharSequence list of paths under
        // "selected_medias_key", the same key the crop result uses below.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putCharSequenceArrayListExtra("selected_medias_key", chosen));
        return activity;
    }

    private JsonObject posted(CreateMediaPostActivity activity) throws InterruptedException {
        // Sends the post, then blocks until the activity finishes; only after that is the server
        // read, so the upload must be complete by then.
        activity.findViewById(R.id.btn_send).performClick();
        StandIn.await(activity::isFinishing);
        JsonObject post = server.community.posts.get(0);
        assertEquals(uid, post.get("user_uid").getAsString());
        String url = post.get("file_url").getAsString();
        // The stored file is keyed by the last segment of file_url, so "…/x.jpg" is looked up as
        // "x.jpg".
        assertNotNull(server.mediaPosts.files.get(url.substring(url.lastIndexOf('/') + 1)));
        return post;
    }

    @Test
    public void aPictureFromThePickerIsPreviewedAndPostedWithItsCaption() throws Exception {
        CreateMediaPostActivity activity = pickedFromPicker(picture);
        assertEquals(View.VISIBLE, activity.getImagePreview().getVisibility());
        ((EditText) activity.findViewById(R.id.caption)).setText(" Sunday choir ");

        JsonObject post = posted(activity);
        assertEquals("Sunday choir", post.get("text").getAsString());
        assertEquals(2, post.get("media_type").getAsInt());
        assertEquals(1, post.get("post_type").getAsInt());
        String url = post.get("file_url").getAsString();
        // The uploaded bytes must equal the file on disk, so the picture is sent without being
        // recompressed.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), server.mediaPosts.files.get(url.substring(url.lastIndexOf('/') + 1)));
    }

    @Test
    public void aSharedVideoWithinTheLengthAsksWhereToPostAndIsPostedAsAStatus() throws Exception {
        // No video_max_length extra is given on a share; the 30-second clip sits exactly on the
        // 30-second limit and is accepted.
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video(30)));
        CreateMediaPostActivity activity = Robolectric.buildActivity(CreateMediaPostActivity.class, share).setup().get();
        assertEquals(View.VISIBLE, activity.getVideoLayout().getVisibility());
        assertEquals(30, activity.getVideoLength());

        activity.findViewById(R.id.btn_send).performClick();
        // For a video, send first opens a list dialog of post types instead of uploading.
        ListView postTypes = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choosing row 1 gives post_type 2; the last test chooses row 0 and sends again.
        postTypes.performItemClick(postTypes.getAdapter().getView(1, null, postTypes), 1, 1);
        JsonObject post = posted(activity);
        assertEquals(3, post.get("media_type").getAsInt());
        assertEquals(2, post.get("post_type").getAsInt());
        // video_length is in seconds, taken from the 30000 ms metadata.
        assertEquals(30, post.get("video_length").getAsInt());
    }

    @Test
    public void aVideoOverTheLengthIsStoppedAndCuttingAsksForTheEditingModule() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video(32)));
        CreateMediaPostActivity activity = Robolectric.buildActivity(CreateMediaPostActivity.class, share).setup().get();
        // At 32 seconds the clip is over the 30-second limit, so a dialog is shown as soon as the
        // activity is set up.
        AlertDialog tooLong = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("The video is longer than 30sec", shadowOf(tooLong).getTitle().toString());
        // Playback must be stopped while the too-long dialog is up.
        assertEquals(false, activity.getPlayer().getPlayWhenReady());

        tooLong.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's button work is posted to the main looper, which must be run before the next
        // dialog exists.
        shadowOf(Looper.getMainLooper()).idle();
        // Without the editing module among the package's split names, cutting leads to this
        // install dialog, not to the cutter.
        AlertDialog install = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        install.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoAndPictureInstallActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(List.of("media_editing_ondemand_module"), next.getStringArrayListExtra("moduleNames"));
    }

    @Test
    public void cropGoesThroughThePickerAndRotateAsksForTheEditingModule() throws Exception {
        CreateMediaPostActivity activity = pickedFromPicker(picture);
        shadowOf(activity).clickMenuItem(R.id.crop);
        Intent crop = shadowOf(activity).getNextStartedActivity();
        // Crop hands the current media to another activity as a Uri in "file_uri_key".
        assertEquals(Uri.fromFile(picture), crop.getParcelableExtra("file_uri_key"));
        File cropped = new File(picture.getParent(), "cropped.jpg");
        // A real copy is made because the activity keeps the returned path as its media file.
        Files.copy(picture.toPath(), cropped.toPath());
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent()
                .putCharSequenceArrayListExtra("selected_medias_key", new ArrayList<>(List.of(cropped.getPath()))));
        assertEquals(cropped, activity.getMediaFile());

        shadowOf(activity).clickMenuItem(R.id.rotate);
        AlertDialog install = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(install.isShowing());
        // Rotate needs the same editing module and, without it installed, shows this dialog.
        assertEquals("Install media editing", shadowOf(install).getTitle().toString());
    }

    @Test
    public void aVideoWithinTheLongerLengthOfCommunityPostsIsPosted() throws Exception {
        CreateMediaPostActivity activity = pickedFromPicker(video(45));
        // Runs the main-looper work queued after the picker result before sending.
        shadowOf(Looper.getMainLooper()).idle();
        JsonObject post = posted(activity);
        assertEquals(3, post.get("media_type").getAsInt());
        // 45 seconds is over the share limit of 30 but within the 60 given by the picker launch,
        // so no dialog stops it.
        assertEquals(45, post.get("video_length").getAsInt());
    }

    @Test
    public void aSharedFileThatCannotBeReadIsNotPosted() throws Exception {
        // No provider answers this content address, so the shared file cannot be read.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://nowhere/1"));
        CreateMediaPostActivity activity = Robolectric.buildActivity(CreateMediaPostActivity.class, share).setup().get();
        activity.findViewById(R.id.btn_send).performClick();
        // The activity stays open and only this toast is shown.
        assertEquals("There is no picture or video to post", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSharedLongVideoIsCutEachPlayerReleasedAndTheClipPostedUnderTheProgressDialog() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Listing the module among the package's split names makes it count as installed, so the
        // too-long dialog's button goes straight to the cutter.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).splitNames = new String[]{"media_editing_ondemand_module"};
        Intent share = new Intent(Intent.ACTION_SEND).setType("video/mp4").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video(40)));
        ActivityController<CreateMediaPostActivity> controller = Robolectric.buildActivity(CreateMediaPostActivity.class, share).setup();
        CreateMediaPostActivity activity = controller.get();
        ExoPlayer first = activity.getPlayer();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The player built for the 40-second clip must be left in STATE_IDLE once cutting starts.
        assertEquals(Player.STATE_IDLE, first.getPlaybackState());
        Intent cut = shadowOf(activity).getNextStartedActivity();
        // The cutter is told the 30-second limit of shared videos.
        assertEquals(30, cut.getIntExtra("video_max_length", 0));

        shadowOf(activity).receiveResult(cut, Activity.RESULT_OK, new Intent()
                .putCharSequenceArrayListExtra("selected_medias_key", new ArrayList<>(List.of(video(30).getPath()))));
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_send).performClick();
        ListView postTypes = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Row 0 picks the other post type; the second send then uploads.
        postTypes.performItemClick(postTypes.getAdapter().getView(0, null, postTypes), 0, 0);
        activity.findViewById(R.id.btn_send).performClick();
        // A ProgressDialog is showing while the upload runs.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        StandIn.await(activity::isFinishing);
        ExoPlayer second = activity.getPlayer();
        // Destroying the activity must leave the second player idle as well.
        controller.destroy();
        assertEquals(Player.STATE_IDLE, second.getPlaybackState());
    }
}
