/*
 * Walks the registration chain screen by screen with Robolectric against a StandIn server. The
 * chain covers the prompt shown when no user is stored, the country picker, the phone number and
 * PIN request, the SMS PIN check, the details form with its church picker, updating a stored user,
 * and the social sign-in buttons. Each screen is built from the intent the previous one started,
 * or from an intent assembled here with the same extras, so a step can be tested on its own.
 * Results are checked in started intents, toasts, dialogs, the PINs the server recorded and the
 * user stored in AppPreferences.
 */
package com.pelvatro.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.pelvatro.activities.RegistrationOverview;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.activities.sms_verification.SMSVerificationActivity;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.quiz.components.FormInputWithIcon;
import com.pelvatro.quiz.models.Church;
import com.pelvatro.quiz.models.Country;
import com.pelvatro.superenglishandtwibible.R;

import app.core.data.AppPreferences;
import app.logging.UiHelper;
import app.logging.UserSession;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;
import testing.StandIn;

/**
 * The registration chain, screen by screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
    }

    private static Intent nextStarted(Activity activity) {
        // The looper is idled first so that a start posted by a click has happened before the
        // intent is taken; null means nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void tapRow(RecyclerView list, int position) throws InterruptedException {
        // This waits until the adapter holds that row, then measures and lays out the list so that
        // a view holder exists to click.
        StandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static Country ghana() throws Exception {
        CountryPicker picker = Robolectric.buildActivity(CountryPicker.class).setup().get();
        // This returns the first country the picker loads from the server; the country-list test
        // expects it to be Ghana with calling code +233.
        StandIn.await(() -> picker.countries.size() > 0);
        return picker.countries.get(0);
    }

    private static Intent phoneIntent(Country country) {
        return new Intent(RuntimeEnvironment.getApplication(), PhoneNumberRegistrationActivity.class).putExtra("country_key", country);
    }

    private PhoneNumberRegistrationActivity requestPin(String number) throws Exception {
        PhoneNumberRegistrationActivity activity = Robolectric.buildActivity(PhoneNumberRegistrationActivity.class, phoneIntent(ghana())).setup().get();
        activity.phoneNumberInput.getInputField().setText(number);
        activity.findViewById(R.id.next_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return activity;
    }

    private static Intent smsIntent(Country country, String pin) {
        // These are the extras the SMS screen is started with: country, a fixed number and the
        // expected PIN. The same intent, retargeted with setClass, also starts the form.
        return new Intent(RuntimeEnvironment.getApplication(), SMSVerificationActivity.class)
                .putExtra("country_key", country).putExtra("phone_number_key", "241234567").putExtra("pin_key", pin);
    }

    private static RegistrationActivity fillForm(Intent intent) throws Exception {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        form.nameInput.setText("Ama Mensah");
        form.emailInput.setText("ama@example.org");
        form.genderGroup.check(R.id.female);
        Church church = new Church(new JSONObject().put("church_uid", "CH2").put("church_name", "Presbyterian Church of Ghana"));
        form.churchButton.performClick();
        // The church button starts the church picker. Instead of running that picker, the test
        // hands the form RESULT_OK with a Church, as if the picker had answered.
        shadowOf(form).receiveResult(nextStarted(form), Activity.RESULT_OK, new Intent().putExtra("church", church));
        return form;
    }

    @Test
    public void writeActionWithoutUserPromptsAndOpensRegistrationOverview() {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // requireRegistration returns false when no user is stored, and its dialog's positive
        // button leads to RegistrationOverview.
        assertFalse(UiHelper.requireRegistration(activity));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RegistrationOverview.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void getStartedListsServerCountriesAndATapOpensThePhoneScreen() throws Exception {
        RegistrationOverview overview = Robolectric.setupActivity(RegistrationOverview.class);
        overview.findViewById(R.id.get_started).performClick();
        Intent pickerIntent = nextStarted(overview);
        assertEquals(CountryPicker.class.getName(), pickerIntent.getComponent().getClassName());

        CountryPicker picker = Robolectric.buildActivity(CountryPicker.class, pickerIntent).setup().get();
        tapRow(picker.countryList, 0);
        Intent phone = nextStarted(picker);
        assertEquals(PhoneNumberRegistrationActivity.class.getName(), phone.getComponent().getClassName());
        Country country = phone.getParcelableExtra("country_key");
        assertEquals("Ghana", country.getName());
        assertEquals("+233", country.getCallingCode());
    }

    @Test
    public void aConfirmedNumberGetsAPinAndOpensSmsVerification() throws Exception {
        PhoneNumberRegistrationActivity activity = requestPin("241234567");
        // The phone field shows the chosen country's calling code as its prefix.
        assertEquals("+233", ((FormInputWithIcon) activity.findViewById(R.id.phone_number)).prefixView.getText().toString());
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent sms = nextStarted(activity);
        assertEquals(SMSVerificationActivity.class.getName(), sms.getComponent().getClassName());
        assertEquals("241234567", sms.getStringExtra("phone_number_key"));
        // The PIN passed on equals the one the server recorded under the calling code, a space and
        // the number.
        assertEquals(server.users.lastPins.get("+233 241234567"), sms.getStringExtra("pin_key"));
        assertNotNull(sms.getParcelableExtra("sign_in_client_data"));
    }

    @Test
    public void anEmptyNumberIsRefusedAndARefusedNumberShowsTheServersMessage() throws Exception {
        PhoneNumberRegistrationActivity empty = Robolectric.buildActivity(PhoneNumberRegistrationActivity.class, phoneIntent(ghana())).setup().get();
        empty.findViewById(R.id.next_btn).performClick();
        // An empty number is refused with the enter_phone_number toast.
        assertEquals(empty.getString(R.string.enter_phone_number), ShadowToast.getTextOfLatestToast());

        PhoneNumberRegistrationActivity refused = requestPin("12");
        // A number the server rejects shows the server's own message as a toast, and no screen is
        // started.
        StandIn.await(() -> "Please enter a valid phone number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(refused));
    }

    @Test
    public void theRightPinGoesOnToTheFormAndAWrongOneIsRefused() throws Exception {
        Country country = ghana();
        SMSVerificationActivity sms = Robolectric.buildActivity(SMSVerificationActivity.class, smsIntent(country, "4821")).setup().get();
        EditText pin = sms.findViewById(R.id.pin);
        pin.setText("1111");
        sms.findViewById(R.id.verify).performClick();
        // A PIN that differs from the one in the intent puts wrong_pin on the field as its error
        // and does not move on.
        assertEquals(sms.getString(R.string.wrong_pin), pin.getError().toString());
        assertNull(nextStarted(sms));

        pin.setText("4821");
        sms.findViewById(R.id.verify).performClick();
        Intent form = nextStarted(sms);
        assertEquals(RegistrationActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("241234567", form.getStringExtra("phone_number_key"));
        // The right PIN starts the form with the phone number and finishes the SMS screen.
        assertTrue(sms.isFinishing());
    }

    @Test
    public void submittedDetailsAreStoredAsTheUserEveryScreenSees() throws Exception {
        Country country = ghana();
        // The SMS intent is reused for the form, so the form receives the same country, phone
        // number and PIN extras.
        RegistrationActivity form = fillForm(smsIntent(country, "4821").setClass(RuntimeEnvironment.getApplication(), RegistrationActivity.class));
        assertEquals("Presbyterian Church of Ghana", form.churchButton.getText().toString());
        form.findViewById(R.id.submit).performClick();
        // Submitting waits on the server, and the form finishes once the user has been saved.
        StandIn.await(() -> form.isFinishing());

        User user = AppPreferences.getInstance().getUser();
        assertNotNull(user.getUid());
        assertEquals("Ama Mensah", user.getName());
        assertEquals("241234567", user.getMobile());
        assertEquals("CH2", user.getChurchCode());
        assertEquals("Ghana", user.countryName);
        // UserSession reports the same uid as AppPreferences, so both sources see the newly stored
        // user.
        assertEquals(user.getUid(), UserSession.getInstance(form).getUser().getUid());
    }

    @Test
    public void anUpdateOpensWithTheStoredUserAndUpdatesIt() throws Exception {
        // Running the submission test first leaves a stored user, which the is_update form is then
        // filled from.
        submittedDetailsAreStoredAsTheUserEveryScreenSees();
        User before = AppPreferences.getInstance().getUser();
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class).putExtra("is_update", true)).setup().get();
        assertEquals("Ama Mensah", form.nameInput.getText().toString());
        assertEquals(R.id.female, form.genderGroup.getCheckedRadioButtonId());

        form.nameInput.setText("Ama Mensah-Owusu");
        form.findViewById(R.id.submit).performClick();
        StandIn.await(() -> form.isFinishing());
        User after = AppPreferences.getInstance().getUser();
        // The update keeps the uid and the church and changes only the edited name.
        assertEquals(before.getUid(), after.getUid());
        assertEquals("Ama Mensah-Owusu", after.getName());
        assertEquals("CH2", after.getChurchCode());
    }

    @Test
    public void aFormWithoutNameOrChurchIsRefused() throws Exception {
        Intent intent = smsIntent(ghana(), "4821").setClass(RuntimeEnvironment.getApplication(), RegistrationActivity.class);
        RegistrationActivity noName = fillForm(intent);
        // Blanking the name after a full fill leaves that as the only missing field.
        noName.nameInput.setText("");
        noName.findViewById(R.id.submit).performClick();
        assertEquals(noName.getString(R.string.fill_all_forms), ShadowToast.getTextOfLatestToast());

        // This form has a name and a gender but no church, and it is refused in the same way;
        // neither attempt stores a user.
        RegistrationActivity noChurch = Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
        noChurch.nameInput.setText("Kofi");
        noChurch.genderGroup.check(R.id.male);
        noChurch.findViewById(R.id.submit).performClick();
        assertEquals(noChurch.getString(R.string.fill_all_forms), ShadowToast.getTextOfLatestToast());
        assertNull(AppPreferences.getInstance().getUser());
    }

    @Test
    public void theChurchPickerFiltersTheServersChurchesAndReturnsTheChosenOne() throws Exception {
        ChurchPickerActivity picker = Robolectric.setupActivity(ChurchPickerActivity.class);
        StandIn.await(() -> picker.churchAdapter != null);
        // The server supplies ten churches. The padded, lower-case query is trimmed and matched
        // without regard to case, leaving two.
        assertEquals(10, picker.filteredChurches.size());
        picker.searchField.setText("  presbyterian ");
        assertEquals(2, picker.filteredChurches.size());
        tapRow(picker.churchList, 0);
        // Tapping a row finishes the picker with RESULT_OK and the chosen Church under the church
        // extra, which is the result fillForm hands the form.
        assertTrue(picker.isFinishing());
        Church church = shadowOf(picker).getResultIntent().getParcelableExtra("church");
        assertEquals("Presbyterian Church of Ghana", church.getName());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    }

    @Test
    public void facebookAndGoogleSignInsEndCancelledWithNothingStored() throws Exception {
        PhoneNumberRegistrationActivity activity = Robolectric.buildActivity(PhoneNumberRegistrationActivity.class, phoneIntent(ghana())).setup().get();
        activity.findViewById(R.id.login_button).performClick();
        activity.findViewById(R.id.google_sign_in_btn).performClick();
        Intent google = nextStarted(activity);
        assertEquals(GoogleSignInActivity.class.getName(), google.getComponent().getClassName());
        // The Google sign-in is cancelled. Afterwards no screen starts, email stays null and no
        // user is stored.
        shadowOf(activity).receiveResult(google, Activity.RESULT_CANCELED, null);
        StandIn.await(() -> true);
        assertNull(nextStarted(activity));
        assertNull(activity.email);
        assertNull(AppPreferences.getInstance().getUser());
    }
}
