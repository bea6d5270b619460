/*
 * Robolectric tests of MessagePopup's two looks. Mode 0 shows a red OK button in a dialog that
 * cannot be cancelled and that closes on tap; mode 1, standing for any other mode, shows the green
 * button and a title in the Genesis colour. The show helper opens the popup, runs the main looper
 * so the fragment transaction commits and the view exists, then returns that view through the
 * static currentDialog.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelvatro.superenglishandtwibible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagePopupTest {

    private View show(FragmentActivity activity, int mode) {
        MessagePopup.show(activity, activity.getSupportFragmentManager(), "Saved", mode);
        // Without idling, the dialog fragment is not yet attached, and getView would return null.
        shadowOf(Looper.getMainLooper()).idle();
        return MessagePopup.currentDialog.getView();
    }

    @Test
    public void errorModeShowsRedButtonInNonCancelableDialog() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.setTheme(R.style.AppTheme);
        View view = show(activity, 0);

        TextView title = view.findViewById(R.id.message_title);
        assertEquals("Saved", title.getText().toString());
        assertEquals(activity.getColor(R.color.colorPrimary), title.getCurrentTextColor());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ok_red).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ok_green).getVisibility());
        // The error look must keep the user from dismissing the dialog with back or an outside
        // tap.
        assertFalse(MessagePopup.currentDialog.isCancelable());

        view.findViewById(R.id.ok_red).performClick();
        // Tapping OK must also clear the static currentDialog, not only dismiss the dialog.
        assertNull(MessagePopup.currentDialog);
    }

    @Test
    public void otherModesShowGreenButton() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        activity.setTheme(R.style.AppTheme);
        View view = show(activity, 1);

        TextView title = view.findViewById(R.id.message_title);
        // The title colour changes with the mode as well, from colorPrimary to Genesis.
        assertEquals(activity.getColor(R.color.Genesis), title.getCurrentTextColor());
        assertEquals(View.GONE, view.findViewById(R.id.ok_red).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ok_green).getVisibility());
    }
}
