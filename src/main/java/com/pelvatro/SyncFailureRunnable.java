/*
 * Runs on the main thread after a failed sync request: it stops the icon's rotation, clearing it
 * from the view and cancelling the animation, and tints the sync icon book_2.
 */
package com.pelvatro;

import com.pelvatro.superenglishandtwibible.R;

public class SyncFailureRunnable implements Runnable {

    public final SyncCallbackHandler callbackHandler;
    public SyncFailureRunnable(SyncCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    @Override
    public void run() {
        callbackHandler.syncRunnable.view.clearAnimation();
        callbackHandler.syncRunnable.animation.cancel();
        callbackHandler.syncRunnable.view
                .setColorFilter(callbackHandler.syncRunnable.adapter.notesLists.resourcesRef
                        .getColor(R.color.book_2));
    }
}
