/*
 * Shows the update text passed in the "message" extra and offers two buttons: one opens the app's
 * store page, and the other closes the screen.
 */
package com.pelvatro;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvatro.superenglishandtwibible.R;

/**
 * Tells of a newer version (the server's "what's new" message) and opens the store to update.
 */
public class AppUpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_update_layout);
        // A missing extra shows as empty text; Html.fromHtml renders any markup in the message.
        String message = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.description)).setText(Html.fromHtml(message == null ? "" : message));
        findViewById(R.id.update_now).setOnClickListener(view -> {
            try {
                // The market: address opens the store app. When no app handles it,
                // ActivityNotFoundException is caught and the same page opens as a web address.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
        findViewById(R.id.later).setOnClickListener(view -> finish());
    }
}
