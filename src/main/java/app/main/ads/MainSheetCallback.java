/*
 * When a bottom sheet collapses, pauses the main activity's social video and sometimes shows the
 * loaded interstitial.
 */
package app.main.ads;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Random;

public class MainSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ChristianComMainActivity activity;

    public MainSheetCallback(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.socialVideoController.pause();
            // nextInt(2) yields 0 or 1, so about half of collapses show an ad, and only if one is
            // loaded; adPending is cleared first so that MainAdFullScreenCallback reloads on
            // dismissal instead of finishing.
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
