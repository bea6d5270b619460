/*
 * onCreate builds one SplitInstallRequest from the moduleNames extra and registers the listener
 * before starting the install. If the request itself fails, a failure text is shown. The listener
 * turns each session update into a percentage, a failure message, or finish() on INSTALLED.
 * onDestroy unregisters it.
 */
package com.pelvatro.christian_community.video_and_picture_downloader;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.google.android.play.core.splitinstall.SplitInstallRequest;
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener;
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus;
import com.pelvatro.superenglishandtwibible.R;

import java.util.ArrayList;

/**
 * Installs the on-demand feature modules named by extra moduleNames (the media editing module)
 * through Play's SplitInstallManager, shows how far it got, and closes once they are installed.
 */
public class VideoAndPictureInstallActivity extends AppCompatActivity {
    public SplitInstallManager installManager;
    public TextView statusText;
    public final SplitInstallStateUpdatedListener listener = state -> {
        if (state.status() == SplitInstallSessionStatus.INSTALLED) {
            finish();
        } else if (state.status() == SplitInstallSessionStatus.FAILED) {
            statusText.setText(R.string.module_install_failed);
        } else if (state.totalBytesToDownload() > 0) {
            // Integer percentage: 3,500,000 of 10,000,000 bytes shows 35. The check above keeps a
            // zero total from dividing by zero before the size is known.
            statusText.setText(getString(R.string.module_downloading, 100 * state.bytesDownloaded() / state.totalBytesToDownload()));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_install_layout);
        statusText = findViewById(R.id.status);
        installManager = SplitInstallManagerFactory.create(this);
        // Registered before startInstall so that the first status updates are not missed.
        installManager.registerListener(listener);
        SplitInstallRequest.Builder request = SplitInstallRequest.newBuilder();
        // Precondition: the Intent carries a non-null moduleNames list.
        ArrayList<String> moduleNames = getIntent().getStringArrayListExtra("moduleNames");
        for (String moduleName : moduleNames) {
            request.addModule(moduleName);
        }
        installManager.startInstall(request.build())
                .addOnFailureListener(e -> statusText.setText(R.string.module_install_failed));
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps updates from reaching this finished activity and its views.
        installManager.unregisterListener(listener);
        super.onDestroy();
    }
}
