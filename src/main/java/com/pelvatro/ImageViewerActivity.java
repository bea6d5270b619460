/*
 * Shows one image from a URL full-screen. open starts the activity with a shared-element
 * transition from the tapped view, under the name "image". onCreate loads the URL with Glide as a
 * bitmap and passes this activity to ImageLoadListener, which receives the load's outcome.
 */
package com.pelvatro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.Glide;
import com.pelvatro.superenglishandtwibible.R;

import app.ui.ImageLoadListener;

/**
 * A picture full-screen, grown from the view that was tapped, with a progress bar until it loads.
 */
public class ImageViewerActivity extends AppCompatActivity {
    /**
     * Set before the load starts, so the listener given this activity can reach the bar.
     */
    public ProgressBar progressBar;

    public static void open(Activity activity, String url, View view) {
        // The URL travels as the image_url extra, which onCreate reads back.
        Intent intent = new Intent(activity, ImageViewerActivity.class).putExtra("image_url", url);
        activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, view, "image").toBundle());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_viewer_layout);
        progressBar = findViewById(R.id.progress_bar);
        ImageView image = findViewById(R.id.image);
        Glide.with(this).asBitmap().load(getIntent().getStringExtra("image_url"))
                .listener(new ImageLoadListener(this)).into(image);
    }
}
