/*
 * Lets the user capture a photo with an in-activity camera, or choose images and videos from the
 * device media store, and returns the chosen file paths to the caller as a CharSequence list under
 * "selected_medias_key". onCreate reads the launch extras, wires up the views and loads media
 * paths on an io thread into the grid adapter. The tab clicks filter the full list by type, while
 * the adapter holds the filtered copy. When crop-or-edit mode is on, or a file URI is passed at
 * launch, processSelectedUri sends an image to the cropper (request 100) or a video to the trimmer
 * (request 324). onActivityResult then turns their output into the same result list.
 */
package com.pelvatro.christian_community.editor_lib.media_picker;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MergeCursor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camerakit.CameraKitView;
import com.pelvatro.christian_community.editor_lib.video_libs.ui.ActVideoTrimmer;
import com.pelvatro.christian_community.editor_lib.video_libs.utils.CompressOption;
import com.pelvatro.christian_community.editor_lib.video_libs.utils.TrimVideoOptions;
import com.pelvatro.image_crop_library.ImageCropper;
import com.google.android.play.core.splitcompat.SplitCompat;

import app.core.utils.AppUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.color.ColorIds;
import app.color.DrawableIds;
import app.color.LayoutIds;
import app.color.ViewIds;
import app.logging.UserSession;
import app.media.duration.DurationType;
import app.core.media.AppPaths;
import app.core.media.ImageFileTypes;
import app.core.media.VideoFileTypes;
import app.media.picker.adapter.MediaPickerAdapter;
import app.media.picker.callback.PickerCallback;
import app.media.picker.model.MediaItem;

public class MediaPicker extends AppCompatActivity implements View.OnClickListener, PickerCallback {

  /**
   * Full list from the last media query. The tab filters rebuild the adapter's items from it, so
   * it must keep every type.
   */
  public List<MediaItem> mediaItems;
  public RecyclerView mediaRecyclerView;
  public CompositeDisposable disposables;
  public Bundle intentExtras;

  /**
   * When true, a pick or a capture goes through processSelectedUri instead of being returned at
   * once. Only the first selected item is used.
   */
  public boolean cropOrEditAfterSelection = false;
  /**
   * Read from "number_of_medias" and handed to the adapter as selectionMode. It stays 0 when the
   * extra is absent.
   */
  public int numberOfMedias = 0;
  /**
   * 1 queries only images, 2 only videos, and any other value both. 1 also makes the video tab do
   * nothing.
   */
  public int mediaSelectionType = 3; //both images and videos

  public ConstraintLayout imageTabLayout, videoTabLayout, galleryContent, leftBubble, middleBubble, rightBubble, bottomSnapBar;
  public TextView selectedCountView;
  public MediaPickerAdapter mediaAdapter;
  public CameraKitView cameraView;
  public ImageView faceChangeButton, galleryToggleButton, selectOkButton;

  /**
   * Upper bound in the trimmer's min/max duration pair. It stays 0 when "video_max_length" is
   * missing, and with the minimum fixed at 10 that makes processSelectedUri throw for any video.
   */
  public int maxVideoLength;

  /**
   * Only used to pass the background-loaded list to setupMediaAdapter.
   */
  public interface MediaListCallback {
    void onMediaLoaded(List<MediaItem> mediaItems);
  }

  public MediaPicker() {
    mediaItems = new ArrayList<>();
    disposables = new CompositeDisposable();
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Makes code and resources from on-demand installed split modules reachable in this activity.
    // It runs after super so that the base context is already attached.
    SplitCompat.installActivity(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Request 100 is the image cropper. If it returns no URI, no result is set and the activity
    // stays open.
    if (resultCode == RESULT_OK && requestCode == 100) {
      Uri resultUri = intent.getParcelableExtra("result_data_key");
      if (resultUri != null) {
        Intent data = new Intent();
        ArrayList<CharSequence> selectedMedias = new ArrayList<>();
        selectedMedias.add(resultUri.getPath());
        data.putCharSequenceArrayListExtra("selected_medias_key", selectedMedias);
        setResult(RESULT_OK, data);
        this.finish();
      }
    } else if (requestCode == 324 && intent != null) {
      Uri trimmedVideo = Uri.parse(intent.getStringExtra("trimmed_video_path"));
      Intent data = new Intent();
      ArrayList<CharSequence> selectedMedias = new ArrayList<>();
      selectedMedias.add(trimmedVideo.getPath());
      data.putCharSequenceArrayListExtra("selected_medias_key", selectedMedias);
      setResult(RESULT_OK, data);
      this.finish();
    } else {
      this.finish();
    }
  }

  @Override
  @SuppressLint("UseCompatLoadingForDrawables")
  public void onClick(View view) {
    int id = view.getId();
    // Camera switching is refused while the gallery panel is open. Facing flips between 0 and 1,
    // with the button icon swapped to match.
    if (id == ViewIds.camera_face_changer) {
      if (galleryContent.getVisibility() == View.VISIBLE) {
        Toast.makeText(this, AppUtils.getStringByName(this, "close_gallery_first"), Toast.LENGTH_LONG).show();
      } else {
        if (cameraView.getFacing() == 0) {
          cameraView.setFacing(1);
          faceChangeButton.setImageDrawable(getResources().getDrawable(DrawableIds.ic_camera_front));
        } else {
          cameraView.setFacing(0);
          faceChangeButton.setImageDrawable(getResources().getDrawable(DrawableIds.ic_camera_alt));
        }
      }
    } else if (id == ViewIds.show_gal_cnt) {
      // Closing the gallery unflags every selected item but leaves them in the adapter's selected
      // list, and resets the shown count to 0.
      if (galleryContent.getVisibility() == View.VISIBLE) {
        galleryContent.setVisibility(View.GONE);
        galleryToggleButton.setImageDrawable(getResources().getDrawable(DrawableIds.ic_menu_gallery));
        bottomSnapBar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        for (MediaItem item : mediaAdapter.selectedItems) {
          item.selected = false;
        }
        mediaAdapter.notifyDataSetChanged();
        selectedCountView.setText("0");
      } else {
        galleryContent.setVisibility(View.VISIBLE);
        galleryToggleButton.setImageDrawable(getResources().getDrawable(DrawableIds.ic_close_christian_community));
        bottomSnapBar.setBackgroundColor(getResources().getColor(ColorIds.media_selected_bg_color));
      }
    } else if (id == ViewIds.select_ok) {
      ArrayList<CharSequence> selectedItems = new ArrayList<>();
      // The check on item.selected matters because items unflagged by closing the gallery can
      // still sit in selectedItems.
      for (MediaItem item : mediaAdapter.selectedItems) {
        if (item.selected) {
          selectedItems.add(item.path);
        }
      }
      // In edit mode only the first selected path goes on to cropping or trimming. With nothing
      // selected, an empty list is returned as the result instead.
      if (cropOrEditAfterSelection && !selectedItems.isEmpty()) { //if you want process selected path
        Uri selectedUri = Uri.fromFile(new File(selectedItems.get(0).toString()));
        processSelectedUri(selectedUri);
      } else { //return paths
        Intent data = new Intent();
        data.putCharSequenceArrayListExtra("selected_medias_key", selectedItems);
        setResult(RESULT_OK, data);
        this.finish();
      }
    } else if (id == ViewIds.img_sel_cnt) {
      this.imageTabLayout.setBackgroundResource(DrawableIds.media_type_selection_bg);
      this.videoTabLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

      // Builds a fresh image-only list (type 1) from the full list. Items of type 0 appear in
      // neither tab.
      ArrayList<MediaItem> items = new ArrayList<>();
      for (MediaItem item : mediaItems) {
        if (item.type == 1) {
          items.add(item);
        }
      }
      // The adapter stays null until the background load delivers its list, so taps before then
      // only change the tab backgrounds.
      if (this.mediaAdapter != null) {
        this.mediaAdapter.items = items;
        this.mediaAdapter.notifyDataSetChanged();
      }

    } else if (id == ViewIds.video_sel_cnt) {
      // In images-only mode the video tab is ignored, and its background stays unhighlighted.
      if (mediaSelectionType == 1) return;
      this.imageTabLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
      this.videoTabLayout.setBackgroundResource(DrawableIds.media_type_selection_bg);

      ArrayList<MediaItem> items = new ArrayList<>();
      for (MediaItem item : mediaItems) {
        if (item.type == 2) {
          items.add(item);
        }
      }
      if (this.mediaAdapter != null) {
        this.mediaAdapter.items = items;
        this.mediaAdapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(LayoutIds.picture_picker_layout);

    cameraView = findViewById(ViewIds.camera);

    imageTabLayout = findViewById(ViewIds.img_sel_cnt);
    imageTabLayout.setOnClickListener(this);

    videoTabLayout = findViewById(ViewIds.video_sel_cnt);
    videoTabLayout.setOnClickListener(this);

    // Kept as a field because processSelectedUri later reads the crop size and cover-photo extras
    // from it.
    intentExtras = getIntent().getExtras();

    if (intentExtras != null) {
      if (intentExtras.containsKey("number_of_medias")) {
        numberOfMedias = intentExtras.getInt("number_of_medias");
      }
      if (intentExtras.containsKey("media_selection_type")) { //if images or videos
        mediaSelectionType = intentExtras.getInt("media_selection_type");
      }
      if (intentExtras.containsKey("crop_or_edit_after_selection_key")) { //if return after editing pick
        cropOrEditAfterSelection = intentExtras.getBoolean("crop_or_edit_after_selection_key");
      }
      if (intentExtras.containsKey("video_max_length")) {
        maxVideoLength = intentExtras.getInt("video_max_length");
      }
    }

    leftBubble = findViewById(ViewIds.left_bubble);
    middleBubble = findViewById(ViewIds.middle_bubble);
    rightBubble = findViewById(ViewIds.right_bubble);
    UserSession session = UserSession.getInstance(this);
    // The flag is written on the first launch, so the hint bubbles show only while it is still
    // unset. They hide themselves after 5000 ms.
    if (session.getString("mediapicker_bubbles_show").equals("")) {
      session.putString("mediapicker_bubbles_show", "yes");
      leftBubble.setVisibility(View.VISIBLE);
      middleBubble.setVisibility(View.VISIBLE);
      rightBubble.setVisibility(View.VISIBLE);
      final Handler handler = new Handler();
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          leftBubble.setVisibility(View.GONE);
          middleBubble.setVisibility(View.GONE);
          rightBubble.setVisibility(View.GONE);
        }
      }, 5000);
    }

    bottomSnapBar = findViewById(ViewIds.bottom_snap_bar);
    faceChangeButton = findViewById(ViewIds.change_face);
    galleryToggleButton = findViewById(ViewIds.hide_show_gallery);
    galleryContent = findViewById(ViewIds.gallery_content);
    selectedCountView = findViewById(ViewIds.number_of_selected_medias);
    selectOkButton = findViewById(ViewIds.select_ok);
    selectOkButton.setOnClickListener(this);
    findViewById(ViewIds.show_gal_cnt).setOnClickListener(this);
    findViewById(ViewIds.camera_face_changer).setOnClickListener(this);

    mediaRecyclerView = findViewById(ViewIds.internalPictures);
    mediaRecyclerView.hasFixedSize();
    mediaRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));

    // Load the media list in the background and hand it to the adapter on the main thread
    MediaListCallback mediaListCallback = this::setupMediaAdapter;
    // An earlier load's completion disposes the composite. A disposed composite disposes anything
    // added to it straight away, so a new one is made first.
    if (disposables.isDisposed()) {
      disposables = new CompositeDisposable();
    }
    ObservableOnSubscribe<List<MediaItem>> source = this::loadMediaItems;
    // The queries run on an io thread and the list reaches setupMediaAdapter on the main thread. A
    // load error is swallowed, which leaves the grid without an adapter.
    Disposable disposable =
        Observable.create(source)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(loadedItems -> {
              mediaListCallback.onMediaLoaded(loadedItems);
            }, throwable -> {
            }, () -> {
              // Completion disposes the whole composite, which is why the check above may need to
              // recreate it.
              disposables.dispose();
            });
    disposables.add(disposable);

    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    LinearLayout snapButton = findViewById(ViewIds.snapButton);
    // A tap takes a photo, and a long press flips the camera facing.
    snapButton.setOnClickListener(this::capturePhoto);
    snapButton.setOnLongClickListener(v -> {
      cameraView.toggleFacing();
      return false;
    });

    // A file URI passed at launch skips the picking step and goes straight to cropping or
    // trimming. This runs only after the views and the media load are set up.
    if (intentExtras != null && intentExtras.containsKey("file_uri_key")) {
      Uri selectedFileUri = intentExtras.getParcelable("file_uri_key");
      if (selectedFileUri != null) {
        processSelectedUri(selectedFileUri);
      }
    }
  }

  @Override
  public void onPause() {
    try {
      // Camera lifecycle calls follow the activity's own. Exceptions are printed and swallowed so
      // the activity lifecycle still completes.
      cameraView.onPause();
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      cameraView.onResume();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    try {
      cameraView.onStart();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStop() {
    try {
      cameraView.onStop();
    } catch (Exception e) {
      e.printStackTrace();
    }
    super.onStop();
  }

  /**
   * Callback for captureImage: plays the click sound, writes the captured bytes to a new file,
   * then returns the file or sends it on for editing.
   */
  public void savePhoto(CameraKitView cameraKitView, byte[] capturedPhoto) {

    ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).playSoundEffect(AudioManager.FLAG_PLAY_SOUND);

    String photoPath;
    File photoFile;
    // The file name is the capture time to the second, so two captures in the same second write to
    // the same file.
    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

    // Stored in the app-specific external Pictures directory, so no media-store query finds it.
    photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsoluteFile()
        + File.separator + timeStamp + ".jpg");

    photoPath = photoFile.getAbsolutePath();

    FileOutputStream photoStream;
    try {
      photoStream = new FileOutputStream(photoFile.getAbsolutePath());
      photoStream.write(capturedPhoto);
      // Without edit mode the new file's path is returned as the only selection. Otherwise its
      // file URI goes to processSelectedUri.
      if (!cropOrEditAfterSelection) {
        Intent data = new Intent();
        ArrayList<CharSequence> selectedPaths = new ArrayList<>();
        selectedPaths.add(photoPath);
        data.putCharSequenceArrayListExtra("selected_medias_key", selectedPaths);
        setResult(RESULT_OK, data);
        this.finish();
      } else {
        Uri selectedUri = Uri.fromFile(photoFile);
        processSelectedUri(selectedUri);
      }
      photoStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * Observable source run on the io thread. It emits one list, then completes.
   */
  public void loadMediaItems(ObservableEmitter<List<MediaItem>> emitter) {
    List<MediaItem> mediaItems = new ArrayList<>();
    ContentResolver contentResolver = getContentResolver();
    // Only the file path column is read, and each row becomes one unselected MediaItem.
    String[] projection = new String[]{MediaStore.Images.Media.DATA};
    if (contentResolver != null) {
      Cursor cursor;
      if (mediaSelectionType == 1) {
        // MergeCursor joins the cursors end to end rather than sorting them, so newest-first order
        // holds only within each source. For type 3 that means all external images come before any
        // external video.
        cursor = new MergeCursor(new Cursor[]{
            getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"),
            getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                projection, null, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"),
        });
      } else if (mediaSelectionType == 2) {
        cursor = new MergeCursor(new Cursor[]{
            getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"),
            getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                projection, null, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"),
        });
      } else {
        cursor = new MergeCursor(new Cursor[]{
            getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"),
            getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, null, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"),
            getContentResolver().query(MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                projection, null, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"),
            getContentResolver().query(MediaStore.Video.Media.INTERNAL_CONTENT_URI,
                projection, null, null,
                MediaStore.Files.FileColumns.DATE_ADDED + " DESC"),
        });
      }

      cursor.moveToFirst();
      String filePath;
      if (cursor.getCount() > 0) do {
        filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        // The type comes from the uppercased text after the last dot: "a/clip.mp4" gives "MP4". A
        // path without a dot gives the whole uppercased path, which matches neither type.
        String fileExtension = filePath.substring(filePath.lastIndexOf(".") + 1).toUpperCase();
        // 1 marks an image, 2 a video, and 0 anything else.
        int fileType = 0;
        if (new ImageFileTypes().contains(fileExtension)) {
          fileType = 1;
        } else {
          if (new VideoFileTypes().contains(fileExtension)) {
            fileType = 2;
          }
        }
        MediaItem item = new MediaItem(fileType, null, filePath, false);
        mediaItems.add(item);
      } while (cursor.moveToNext());
      cursor.close();
      // A single list is emitted, then completion is signalled.
      emitter.onNext(mediaItems);
      // If the content resolver is null, nothing is emitted and no completion arrives, so the grid
      // stays empty.
      emitter.onComplete();
    }
  }

  public void setupMediaAdapter(List<MediaItem> mediaItems) {
    // Replaces the full list, so the tab filters work on what was just loaded.
    this.mediaItems = mediaItems;

    mediaAdapter = new MediaPickerAdapter(this, mediaItems, this);
    mediaAdapter.selectionMode = numberOfMedias;
    mediaRecyclerView.setAdapter(mediaAdapter);
  }

  public void capturePhoto(View view) {
    if (galleryContent.getVisibility() == View.VISIBLE) {
      Toast.makeText(this, AppUtils.getStringByName(this, "close_gallery_first"), Toast.LENGTH_LONG).show();
    } else {
      // Capture is refused while the gallery covers the preview, and savePhoto receives the
      // result.
      cameraView.captureImage(this::savePhoto);
    }
  }

  /**
   * Chooses the editor by file extension. A file that is neither an image nor a video is ignored,
   * and the editors' results come back through onActivityResult.
   */
  public void processSelectedUri(Uri selectedUri) {
    String mediaPath = selectedUri.getPath();
    if (mediaPath == null) return;
    String fileExtension = mediaPath.substring(mediaPath.lastIndexOf(".") + 1).toUpperCase();
    if (new ImageFileTypes().contains(fileExtension)) {
      Intent intent = new Intent(MediaPicker.this, ImageCropper.class);
      // The crop size is forwarded only when both the width and the height extras are present.
      if (intentExtras != null && intentExtras.containsKey("crop_fixed_width") && intentExtras.containsKey("crop_fixed_height")) {
        intent.putExtra("crop_fixed_width", intentExtras.getInt("crop_fixed_width"));
        intent.putExtra("crop_fixed_height", intentExtras.getInt("crop_fixed_height"));
      }
      if (intentExtras != null && intentExtras.containsKey("is_cover_photo") && intentExtras.getBoolean("is_cover_photo")) {
        intent.putExtra("is_cover_photo", true);
      }
      intent.putExtra("image_path_key", selectedUri.getPath());
      startActivityForResult(intent, 100);
    } else if (new VideoFileTypes().contains(fileExtension)) {
      int[] size;
      // Reads the video's width and height. Any failure falls back to 0x0, which passes through
      // the scaling below unchanged.
      try {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(MediaPicker.this, selectedUri);

        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));

        retriever.release();

        size = new int[]{width, height};
      } catch (Exception e) {
        e.printStackTrace();
        size = new int[]{0, 0};
      }

      int videoWidth = size[0];
      int videoHeight = size[1];

      // Scaling keys on width only. 1920x1080 becomes 1129x635 (1920/1.7 is 1129.4, truncated),
      // while 1280x720 is not above 1280, so it is divided by 1.5 to give 853x480. Videos 1024
      // wide or less keep their size.
      if (size[0] > 1280) {
        videoWidth = (int) (videoWidth / 1.7);
        videoHeight = (int) (videoHeight / 1.7);
      } else if (size[0] > 1024) {
        videoWidth = (int) (videoWidth / 1.5);
        videoHeight = (int) (videoHeight / 1.5);
      }

      // Open ActVideoTrimmer
      File trimOutput = new File(AppPaths.getInstance(MediaPicker.this).getMediaDirPath() + File.separator
          + "video_trim.mp4");
      // Any earlier output with this fixed name is removed before the trimmer starts.
      if (trimOutput.exists()) trimOutput.delete();

      TrimVideoOptions trimVideoOptions = new TrimVideoOptions();
      trimVideoOptions.trimType = DurationType.DEFAULT;
      trimVideoOptions.trimType = DurationType.MIN_MAX_DURATION;
      trimVideoOptions.minAndMaxDuration = new long[]{10L, maxVideoLength};
      trimVideoOptions.saveToGallery = false;
      // The scaled dimensions go into the compression settings.
      trimVideoOptions.compressOption = new CompressOption(30, "1M", videoWidth, videoHeight);
      trimVideoOptions.showProgress = true;
      trimVideoOptions.saveToGallery = true;
      trimVideoOptions.outputPath = AppPaths.getInstance(MediaPicker.this).getMediaDirPath();

      // The checks run on the options built just above. With the minimum at 10, a maximum of 10
      // throws for equality and anything below 10 throws as smaller. These exceptions are not
      // caught here, so they leave through the click handler or onCreate.
      if (selectedUri.toString().isEmpty()) {
        throw new IllegalArgumentException("VideoUri cannot be empty");
      } else {
        if (trimVideoOptions.trimType == null)
          throw new NullPointerException("TrimType cannot be null");
        else {
          if (trimVideoOptions.minDuration < 0)
            throw new IllegalArgumentException("Cannot set min duration to a number < 1");
          if (trimVideoOptions.fixedDuration < 0)
            throw new IllegalArgumentException("Cannot set fixed duration to a number < 1");
          if (trimVideoOptions.trimType == DurationType.MIN_MAX_DURATION
              && trimVideoOptions.minAndMaxDuration == null)
            throw new IllegalArgumentException("Used trim type is TrimType.MIN_MAX_DURATION.Give the min and max duration");

          final long[] minAndMaxDuration = trimVideoOptions.minAndMaxDuration;
          if (minAndMaxDuration != null) {
            if (minAndMaxDuration[0] < 0 || minAndMaxDuration[1] < 0)
              throw new IllegalArgumentException("Cannot set min to max duration to a number < 1");
            if (minAndMaxDuration[0] > minAndMaxDuration[1])
              throw new IllegalArgumentException("Minimum duration cannot be larger than max duration");
            if (minAndMaxDuration[0] == minAndMaxDuration[1])
              throw new IllegalArgumentException("Minimum duration cannot be same as max duration.Use Fixed duration");
          }
        }
      }
      // The trimmer's output path comes back under request 324.
      Intent trimIntent = new Intent(MediaPicker.this, ActVideoTrimmer.class);
      trimIntent.putExtra("trim_video_uri", selectedUri.toString());
      trimIntent.putExtra("trim_video_option", trimVideoOptions);
      startActivityForResult(trimIntent, 324);
    }
  }
}
