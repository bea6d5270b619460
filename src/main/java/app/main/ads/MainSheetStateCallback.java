/*
 * Pauses the timeline and shows the cover overlay while the sheet is expanded, and reverses both
 * when it collapses. Expanding loads the viewers list for activity.currentStatus, and collapsing
 * clears it, so each expansion starts from a fresh list.
 */
package app.main.ads;

import android.view.View;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.Random;

public class MainSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ChristianComMainActivity activity;

    public MainSheetStateCallback(ChristianComMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            activity.timeline.pauseTimeline();
            activity.bottomSheetCoverOverlay.setVisibility(View.VISIBLE);
            // Skipping while a load is running prevents a second, overlapping load when the sheet
            // expands again quickly.
            if (!activity.viewersList.isLoading()) {
                activity.viewersList.initializeViewLists(activity.currentStatus);
            }

        } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            activity.timeline.continueTimeline();
            activity.bottomSheetCoverOverlay.setVisibility(View.GONE);
            activity.viewersList.clearList();

            // On average half of collapses show a loaded ad, with adPending cleared so that
            // dismissal reloads rather than finishes.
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
