/*
 * Tells the activity to hide its progress bar each time a page finishes loading.
 */
package app.core.conference;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelvatro.video_conferencing.VideoConferenceActivity;

/**
 * Keeps the conference page in the WebView and hides the progress once it has loaded.
 */
public class ConferenceWebViewClient extends WebViewClient {
    public final VideoConferenceActivity activity;

    public ConferenceWebViewClient(VideoConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after every finished load, so a later navigation calls hideProgressBar again.
        activity.hideProgressBar();
    }
}
