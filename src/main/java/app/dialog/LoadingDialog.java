/*
 * Wraps a second ProgressDialog built with AppCompatAlertDialogStyle. That inner dialog, not this
 * one, is what showWithMessage shows as a non-cancelable spinner and what dismiss closes.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.pelvatro.superenglishandtwibible.R;

public class LoadingDialog extends ProgressDialog {
    public ProgressDialog dialog;

    public LoadingDialog(Context context) {
        super(context);
        this.dialog = new ProgressDialog(context, R.style.AppCompatAlertDialogStyle);
    }

    public void showWithMessage(String message) {
        this.dialog.setCancelable(false);
        this.dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.dialog.setMessage(message);
        this.dialog.show();
    }

    /**
     * Closes only the inner dialog, the one that is actually shown.
     */
    @Override
    public void dismiss() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
