/*
 * Keeps NoteEditor's interstitial ad field current as loads succeed or fail. Each loaded ad gets a
 * NoteAdCallback, which finishes the editor when the ad is dismissed.
 */
package app.ui;

import com.pelvatro.NoteEditor;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class NoteAdLoadListener extends InterstitialAdLoadCallback {
    public final NoteEditor editor;

    public NoteAdLoadListener(NoteEditor editor) { this.editor = editor; }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // A null field signals that no ad is ready to show.
        editor.interstitialAd = null;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        editor.interstitialAd = interstitialAd;
        editor.interstitialAd.setFullScreenContentCallback(new NoteAdCallback(editor));
    }
}
