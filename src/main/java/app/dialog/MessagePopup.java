/*
 * Shows a one-button message dialog through AnimatedDialogFragment. Mode 0 gives a red button and
 * primary-colored text; any other mode gives a green button and Genesis-colored text. The dialog
 * is kept in the static currentDialog so the button handlers can reach it. A new call replaces
 * that reference, and either button dismisses whichever dialog is current and clears it.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelvatro.superenglishandtwibible.R;

public class MessagePopup {
    public static AnimatedDialogFragment currentDialog;
    public static int defaultMode = 1;
    public static int lastMode;

    public static void show(Context context, FragmentManager fragmentManager, String message, int mode) {
        currentDialog = AnimatedDialogFragment.newInstance(R.layout.message_popup_dialog, (view, arguments) -> {
            TextView messageTitleView = view.findViewById(R.id.message_title);
            messageTitleView.setText(message);
            Button okRed = view.findViewById(R.id.ok_red);
            Button okGreen = view.findViewById(R.id.ok_green);
            // Both buttons close the dialog the same way; the mode only decides which one is
            // visible.
            okGreen.setOnClickListener(button -> {
                if (currentDialog != null) {
                    currentDialog.dismiss();
                    currentDialog = null;
                }
            });
            okRed.setOnClickListener(button -> {
                if (currentDialog != null) {
                    currentDialog.dismiss();
                    currentDialog = null;
                }
            });
            // For example, BookmarksFragment passes 1 for "Bookmark deleted", which shows the
            // green button, and 0 for "Unable to delete bookmark", which shows the red one.
            if (mode == 0) {
                messageTitleView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                okGreen.setVisibility(View.GONE);
                okRed.setVisibility(View.VISIBLE);
            } else {
                messageTitleView.setTextColor(context.getResources().getColor(R.color.Genesis));
                okRed.setVisibility(View.GONE);
                okGreen.setVisibility(View.VISIBLE);
            }
        }, R.style.MessagePopup);
        // Not cancelable, so only the visible OK button closes it.
        currentDialog.setCancelable(false);
        currentDialog.show(fragmentManager, "dialog");
    }
}
