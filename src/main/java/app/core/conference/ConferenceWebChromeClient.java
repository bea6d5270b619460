/*
 * Answers every web permission request from the conference page by granting all the resources it
 * asked for.
 */
package app.core.conference;

import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;

import com.pelvatro.video_conferencing.VideoConferenceActivity;

/**
 * Lets the conference page use the microphone and camera that the app was granted (RoomLists asks
 * for them).
 */
public class ConferenceWebChromeClient extends WebChromeClient {
    public final VideoConferenceActivity activity;

    public ConferenceWebChromeClient(VideoConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Without this override, WebChromeClient's default denies the request, so the page could
        // not reach the camera or microphone.
        request.grant(request.getResources());
    }
}
