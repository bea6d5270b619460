/*
 * Finishes NoteEditor once its interstitial ad is dismissed. NoteAdLoadListener attaches it to
 * each loaded ad.
 */
package app.ui;

import com.pelvatro.NoteEditor;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class NoteAdCallback extends FullScreenContentCallback {
    public final NoteEditor editor;

    public NoteAdCallback(NoteEditor noteEditor) { this.editor = noteEditor; }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The reference is cleared before finishing so the spent ad is not reused.
        editor.interstitialAd = null;
        editor.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {

    }

    @Override
    public void onAdShowedFullScreenContent() {

    }

}
