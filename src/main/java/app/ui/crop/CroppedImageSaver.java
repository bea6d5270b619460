/*
 * Callback handed to the crop view. onSuccess writes the bitmap to the given file and reports OK.
 * Any failure, its own write errors included, goes through onError.
 */
package app.ui.crop;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.pelvatro.image_crop_library.ImageCropper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the crop of the crop screen as a JPEG file and closes the screen with the file's Uri; when
 * the crop or the saving fails, the screen closes cancelled.
 */
public class CroppedImageSaver implements CropCallback {
    public final ImageCropper imageCropper;
    public final File file;

    public CroppedImageSaver(ImageCropper imageCropper, File file) {
        this.imageCropper = imageCropper;
        this.file = file;
    }

    @Override
    public void onSuccess(Bitmap cropped) {
        // Parent folders are made first, since FileOutputStream fails when they are missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90 of 100.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // Routing a write error through onError hides the progress bar and reports a cancel;
            // the return stops an OK from being sent as well.
            onError(e);
            return;
        }
        ImageCropper.finishWithResult(imageCropper, Activity.RESULT_OK, Uri.fromFile(file));
    }

    @Override
    public void onError(Throwable e) {
        imageCropper.progressBar.setVisibility(View.GONE);
        ImageCropper.finishWithResult(imageCropper, Activity.RESULT_CANCELED, null);
    }
}
