/*
 * Opens SyncChoosePackage under Robolectric, lets it load the package list from the server started
 * in setUp, taps a row and answers the confirm dialog. The tests then check the listed packages
 * and which activity comes next. choose() is the shared path: it waits for the adapter, forces a
 * layout so row views exist, clicks a row, presses a dialog button and drains the main looper
 * before anything is read.
 */
package com.pelvatro.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.superenglishandtwibible.R;
import com.pelvatro.sync.models.PackageType;

import app.core.data.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testing.StandIn;

/**
 * The storage packages screen: the packages above the user's own from documentsync@getPrices, a
 * choice that goes on to registration, a cancel that closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncChoosePackageTest {

    @Before
    public void setUp() throws Exception {
        // The returned server is not kept. The screen reaches it on its own, and the tests only
        // read the screen.
        StandIn.server();
    }

    /** Opens the screen, waits for the list and taps a row; answers the dialog with the button. */
    private static SyncChoosePackage choose(int position, int button) throws Exception {
        SyncChoosePackage screen = Robolectric.setupActivity(SyncChoosePackage.class);
        RecyclerView list = screen.recyclerView;
        StandIn.await(() -> list.getAdapter() != null);
        // A RecyclerView binds no view holders until it is measured and laid out. Without these
        // two calls findViewHolderForAdapterPosition would return null. 1080 by 1920 leaves room
        // for every row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // Runs the work posted by the button click, such as starting the next activity or
        // finishing, so the tests can see it.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static String title(SyncChoosePackage screen, int position) {
        return ((TextView) screen.recyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.package_title)).getText().toString();
    }

    @Test
    public void aUserSeesThePackagesAboveTheirsAndTheChoiceGoesToRegistration() throws Exception {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"name", "email", "mobile", "title", "country", "assembly", "gender", "church", "photo", "player_id"}) {
            user.addProperty(key, "");
        }
        user.addProperty("user_uid", "package-user");
        // package_code 1 is the user's current package. Only the two packages above it, Standard
        // and Plus, should be listed.
        user.addProperty("package_code", 1);
        AppPreferences.getInstance().putString("user_data_key", user.toString());

        SyncChoosePackage screen = choose(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, screen.recyclerView.getAdapter().getItemCount());
        assertEquals("Standard drive", title(screen, 0));
        assertEquals("Plus drive", title(screen, 1));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        PackageType chosen = next.getParcelableExtra("package_type");
        // Row 1, Plus drive, carries code 3 and the cedi symbol in the parcelled PackageType
        // passed to registration.
        assertEquals(3, chosen.code);
        assertEquals("GH₵", chosen.currencySymbol);
    }

    @Test
    public void withoutAUserEveryPackageIsListedAndTheChoiceGoesToCountryPicking() throws Exception {
        // With no user_data_key stored, all three packages are listed. Row 0 carries code 1, and
        // the flow goes to CountryPicker instead of registration.
        SyncChoosePackage screen = choose(0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, screen.recyclerView.getAdapter().getItemCount());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CountryPicker.class.getName(), next.getComponent().getClassName());
        assertEquals(1, ((PackageType) next.getParcelableExtra("package_type")).code);
    }

    @Test
    public void cancelClosesTheScreen() throws Exception {
        // The negative button must finish the screen without starting any activity.
        SyncChoosePackage screen = choose(0, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.isFinishing());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
