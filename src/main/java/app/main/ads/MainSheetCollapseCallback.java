/*
 * When its sheet collapses, tears down the main activity's playback state: it collapses the
 * viewers sheet, hides the viewer count, stops and destroys the timeline, clears the
 * keep-screen-on flag and destroys any native ad. It may then show an interstitial, using the same
 * one-in-two chance and adPending handling as the other sheet callbacks.
 */
package app.main.ads;

import android.view.View;
import android.view.WindowManager;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Random;

public class MainSheetCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ChristianComMainActivity activity;

    public MainSheetCollapseCallback(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.viewersSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
            activity.viewersCountLayout.setVisibility(View.GONE);
            activity.timeline.setRunning(false);
            activity.timeline.destroy();
            // isAdPending is a separate field from adPending, which is set only just before an ad
            // is shown below.
            activity.isAdPending = false;
            // Clearing FLAG_KEEP_SCREEN_ON lets the display sleep again once the sheet is down.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            NativeAd nativeAd = activity.nativeAd;
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            if (new Random().nextInt(2) == 1 && activity.interstitialAd != null) {
                activity.adPending = false;
                activity.interstitialAd.show(activity);
            }
        }
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {

    }
}
