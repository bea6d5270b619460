// Stand-in for the video trimmer screen (a video-trimmer library's ActVideoTrimmer; trimming needs a
// media engine that no served package gives): it trims nothing. It copies the video of
// trim_video_uri unchanged to video_trim.mp4 in the options' output folder and returns RESULT_OK
// with that path as trimmed_video_path; when the video can't be read it returns RESULT_CANCELED.
package com.pelvatro.christian_community.editor_lib.video_libs.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.pelvatro.christian_community.editor_lib.video_libs.utils.TrimVideoOptions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class ActVideoTrimmer extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TrimVideoOptions options = getIntent().getParcelableExtra("trim_video_option");
        File output = new File(options.outputPath, "video_trim.mp4");
        try (InputStream in = getContentResolver().openInputStream(Uri.parse(getIntent().getStringExtra("trim_video_uri")))) {
            Files.copy(in, output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            setResult(RESULT_OK, new Intent().putExtra("trimmed_video_path", output.getAbsolutePath()));
        } catch (IOException | RuntimeException e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
