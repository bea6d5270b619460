/*
 * Lets the user crop an image file whose path arrives in the intent extras, then ends with a
 * result for the caller. onCreate reads the path and optional fixed output size, picks the crop
 * mode, and loads the file into the CropImageView in the background while a progress bar shows.
 * Tapping done crops into a fixed JPEG file through CroppedImageSaver. Tapping cancel ends with
 * RESULT_CANCELED. The static finishWithResult puts the output Uri in the result only for
 * RESULT_OK.
 */
package com.pelvatro.image_crop_library;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.LoadCallback;
import com.pelvatro.superenglishandtwibible.R;

import java.io.File;

import app.ui.crop.CroppedImageSaver;

public class ImageCropper extends AppCompatActivity implements View.OnClickListener {
    public CropImageView cropImageView;
    /**
     * Set from "image_path_key" and read both when loading and when cropping, so both steps use
     * the same file.
     */
    public String imagePath = "";
    public ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_croper_layout);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        cropImageView = findViewById(R.id.cropImageView);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (bundle.containsKey("image_path_key")) {
                imagePath = bundle.getString("image_path_key");
            }
            // Both size keys must be present for the fixed-size circular mode. With only one of
            // them the crop falls back to FREE, and that value is ignored.
            if (bundle.containsKey("crop_fixed_width") && bundle.containsKey("crop_fixed_height")) {
                int cropWidth = bundle.getInt("crop_fixed_width");
                int cropHeight = bundle.getInt("crop_fixed_height");
                cropImageView.setOutputWidth(cropWidth);
                cropImageView.setOutputHeight(cropHeight);
                cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
            } else {
                cropImageView.setCropMode(CropImageView.CropMode.FREE);
            }
        }
        progressBar = findViewById(R.id.progress_indicator);
        // Shown while the source image loads. The load callback below hides it.
        progressBar.setVisibility(View.VISIBLE);
        findViewById(R.id.done).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);

        // JPEG output matches the ".jpg" name of the file written on done.
        cropImageView.setCompressFormat(Bitmap.CompressFormat.JPEG);
        Uri sourceUri = Uri.fromFile(new File(imagePath));
        LoadCallback loadCallback = new LoadCallback() {
            @Override
            public void onSuccess() {
                // Each outcome hides the bar, so a failed load does not leave it spinning.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(Throwable e) {

                progressBar.setVisibility(View.GONE);
            }
        };
        // load the source image on the view's executor
        cropImageView.load(sourceUri).execute(loadCallback);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.done) {
            // Shown again while the crop runs. Nothing in this class hides it afterwards.
            progressBar.setVisibility(View.VISIBLE);
            // The output path is fixed under the external storage root, so every crop overwrites
            // the same file.
            File croppedImage = new File(Environment.getExternalStorageDirectory() +
              File.separator + "statusvillage" +
              File.separator + "image.jpg");
            Uri sourceUri = Uri.fromFile(new File(imagePath));
            CroppedImageSaver imageSaver = new CroppedImageSaver(this, croppedImage);
            // crop on the view's executor; the result is written to croppedImage
            cropImageView.crop(sourceUri).execute(imageSaver);
        } else if (v.getId() == R.id.cancel) {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Any status other than RESULT_OK returns no data. Both branches finish the activity.
     */
    public static void finishWithResult(ImageCropper imageCropper, int status, Uri uri) {
        if (status == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.putExtra("result_data_key", uri);
            imageCropper.setResult(status, intent);
            imageCropper.finish();
        } else {
            imageCropper.setResult(status);
            imageCropper.finish();
        }
    }
}
