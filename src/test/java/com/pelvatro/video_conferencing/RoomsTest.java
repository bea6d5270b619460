package com.pelvatro.video_conferencing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.superenglishandtwibible.R;
import com.pelvatro.video_conferencing.models.Room;

import app.core.data.AppPreferences;
import app.dialog.MessagePopup;

import java.util.UUID;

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
 * The study rooms: list, create, join by link and details, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomsTest {
    /**
     * One server for the whole run. Users and rooms made by earlier tests stay in it.
     */
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Runs before every test. signIn writes through AppPreferences.getInstance(), and without
        // this reset it would still hold the previous test's application.
        server = StandIn.server();
    }

    /** A new user registered at the server and stored as the app's user; its uid. */
    public static String signIn(StandInServer server, String name) {
        // A random uid keeps this user from meeting one made by another test on the same server.
        String uid = UUID.randomUUID().toString();
        JsonObject user = new JsonObject();
        // Every profile field is present but empty; only name and uid carry values.
        for (String key : new String[]{"email", "mobile", "title", "country", "assembly", "gender", "church", "photo", "player_id"}) {
            user.addProperty(key, "");
        }
        user.addProperty("name", name);
        user.addProperty("user_uid", uid);
        // Registers the user at the server, keyed by uid.
        server.users.users.put(uid, user);
        // Makes the activity see a signed-in user. Without this entry the list asks to register,
        // as the first test shows.
        AppPreferences.getInstance().putString("user_data_key", user.toString());
        return uid;
    }

    /** A room that the user made at the server. */
    static Room createRoom(StandInServer server, String userUid, String name) {
        JsonObject data = new JsonObject();
        data.addProperty("group_name", name);
        data.addProperty("group_description", "Reading together");
        data.addProperty("user_uid", userUid);
        // Calls the server's createRoom handler directly, with no HTTP or app code in between, and
        // maps the reply's data member onto Room with Gson. The description is always "Reading
        // together", which the details test reads back.
        return new Gson().fromJson(server.actions.get("conference@createRoom").apply(data, null).get("data"), Room.class);
    }

    /**
     * Only the latest dialog counts, and its title must match exactly. A dialog shown earlier with
     * the wanted title is missed once another one follows it.
     */
    private static AlertDialog alertTitled(String title) throws InterruptedException {
        StandIn.await(() -> ShadowAlertDialog.getLatestDialog() != null
                && title.equals(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString()));
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /**
     * Waits for exactly count items. It then measures and lays out the list at 1080 by 1920, so
     * that rows exist for findViewHolderForAdapterPosition. Without the layout that call gives
     * null.
     */
    private static RecyclerView listed(RoomLists activity, int count) throws InterruptedException {
        RecyclerView rooms = activity.roomsView;
        StandIn.await(() -> rooms.getAdapter() != null && rooms.getAdapter().getItemCount() == count);
        rooms.measure(0, 0);
        rooms.layout(0, 0, 1080, 1920);
        return rooms;
    }

    private static String rowName(RecyclerView rooms, int position) {
        // The position must already be laid out by listed; otherwise the view holder is null and
        // this throws.
        return ((TextView) rooms.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.group_name)).getText().toString();
    }

    @Test
    public void withoutAUserTheListAsksToRegisterAndRegisterOpensTheCountryPicker() {
        // With no stored user, the register prompt is already the latest dialog once setup
        // returns, so the test clicks it without waiting.
        RoomLists activity = Robolectric.setupActivity(RoomLists.class);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click before asking which activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(CountryPicker.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theListShowsTheUsersRoomsOrPromptsToCreateOne() throws Exception {
        String uid = signIn(server, "Kofi");
        Robolectric.setupActivity(RoomLists.class);
        // The new user has no rooms yet, so the list prompts with this title, even though other
        // tests have made rooms on the same server.
        alertTitled("0 Groups found");

        createRoom(server, uid, "Morning prayer");
        // A second activity is needed, because the first one loaded its list before the room
        // existed.
        RoomLists activity = Robolectric.setupActivity(RoomLists.class);
        assertEquals("Morning prayer", rowName(listed(activity, 1), 0));
    }

    @Test
    public void aNewRoomNeedsANameAndADescriptionThenIsCreatedAndListed() throws Exception {
        String uid = signIn(server, "Ama");
        RoomLists activity = Robolectric.setupActivity(RoomLists.class);
        // The prompt's positive button opens the dialog for creating a group.
        alertTitled("0 Groups found").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.channelDialog.getView();
        EditText name = dialog.findViewById(R.id.name);
        EditText description = dialog.findViewById(R.id.description);

        // With both fields empty, only the name is reported.
        dialog.findViewById(R.id.button_create).performClick();
        assertEquals("Enter group name", ShadowToast.getTextOfLatestToast());
        // The spaces around the name are dropped: the room is later found and listed as "Youth
        // study".
        name.setText(" Youth study ");
        dialog.findViewById(R.id.button_create).performClick();
        assertEquals("Enter group description", ShadowToast.getTextOfLatestToast());
        // Nothing reaches the server while the description is empty.
        assertTrue(server.rooms.rooms.values().stream().noneMatch(room -> room.get("group_name").getAsString().equals("Youth study")));

        description.setText("Romans, a chapter a week");
        dialog.findViewById(R.id.button_create).performClick();
        // After creating the room, the list reloads and shows it as its only row.
        assertEquals("Youth study", rowName(listed(activity, 1), 0));
        assertEquals("Bible study group created successfully", ShadowToast.getTextOfLatestToast());
        JsonObject room = server.rooms.rooms.values().stream()
                .filter(r -> r.get("group_name").getAsString().equals("Youth study")).findFirst().get();
        // The server's member map holds true for the room's creator.
        assertTrue(server.rooms.members.get(room.get("group_uid").getAsString()).get(uid));
    }

    @Test
    public void aShareLinkOpensTheRoomsAndJoinsThatRoom() throws Exception {
        Room room = createRoom(server, signIn(server, "Yaw"), "Evening study");
        String uid = signIn(server, "Esi");
        // The last path segment of the link is the room's join code.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studygroup.example/" + room.groupJoinCode));

        // The activity is started with the VIEW intent, so it joins before listing.
        RoomLists activity = Robolectric.buildActivity(RoomLists.class, link).setup().get();
        assertEquals("Evening study", rowName(listed(activity, 1), 0));
        // The joined user is held as false, unlike the creator. A missing entry would throw a
        // NullPointerException here when unboxed, rather than pass.
        assertFalse(server.rooms.members.get(room.groupUID).get(uid));
    }

    @Test
    public void aBadJoinIdShowsTheServersMessageAndOkShowsTheList() throws Exception {
        signIn(server, "Abena");
        // No room has this join code.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.studygroup.example/nosuchgroup"));
        Robolectric.buildActivity(RoomLists.class, link).setup();
        AlertDialog alert = alertTitled("Joining failed");
        assertEquals("This group link is not valid or the group no longer exists",
                shadowOf(alert).getMessage().toString());
        // OK goes on to the list, which is empty for this user.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        alertTitled("0 Groups found");
    }

    @Test
    public void aTappedRoomAsksForPermissionsFirstAndARefusalDoesNotOpenIt() throws Exception {
        createRoom(server, signIn(server, "Kwame"), "Choir");
        RoomLists activity = Robolectric.setupActivity(RoomLists.class);
        RecyclerView rooms = listed(activity, 1);
        rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.room_root).performClick();
        // Tapping a room asks for permissions first, under request code 5, the code handed back
        // below.
        assertEquals(5, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears whatever was started so far, so the check after the refusal sees only what the
        // refusal starts.
        shadowOf(activity).getNextStartedActivity();

        // Empty permission and result arrays stand for a refusal, since nothing came back granted.
        activity.onRequestPermissionsResult(5, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Some permissions was denied. Recording cancelled",
                ((TextView) MessagePopup.currentDialog.getView().findViewById(R.id.message_title)).getText().toString());

        // With all four granted, the next tap starts RoomDetails at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        rooms.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.room_root).performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoomDetails.class.getName(), details.getComponent().getClassName());
        // The room travels to RoomDetails as the Parcelable extra "room".
        assertEquals("Choir", ((Room) details.getParcelableExtra("room")).groupName);
    }

    @Test
    public void theDetailsShowTheRoomAndItsMembersAndStartOpensTheConference() throws Exception {
        Room room = createRoom(server, signIn(server, "Efua"), "Psalms circle");
        JsonObject join = new JsonObject();
        join.addProperty("user_uid", signIn(server, "Kojo"));
        join.addProperty("group_joining_id", room.groupJoinCode);
        // Kojo joins through the server's joinRoom handler, so the room has two members: Efua, who
        // made it, and Kojo.
        server.actions.get("conference@joinRoom").apply(join, null);

        RoomDetails details = Robolectric.buildActivity(RoomDetails.class,
                new Intent(RuntimeEnvironment.getApplication(), RoomDetails.class).putExtra("room", room)).setup().get();
        assertEquals("Reading together", ((TextView) details.findViewById(R.id.group_description)).getText().toString());
        assertEquals("Created date " + room.createdDate, ((TextView) details.findViewById(R.id.order_information)).getText().toString());
        // Members arrive from the server after setup, so the test waits for both rows.
        StandIn.await(() -> details.membersLayout.getChildCount() == 2);
        // Each member row holds the name as child 0 and the role as child 1. The creator comes
        // first as Admin, and the joined user second as Member.
        TextView admin = (TextView) ((android.view.ViewGroup) details.membersLayout.getChildAt(0)).getChildAt(1);
        assertEquals("Efua", ((TextView) ((android.view.ViewGroup) details.membersLayout.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("Admin", admin.getText().toString());
        assertEquals("Member", ((TextView) ((android.view.ViewGroup) details.membersLayout.getChildAt(1)).getChildAt(1)).getText().toString());

        details.findViewById(R.id.start).performClick();
        Intent conference = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoConferenceActivity.class.getName(), conference.getComponent().getClassName());
        // The conference gets the same room, compared by group uid.
        assertEquals(room.groupUID, ((Room) conference.getParcelableExtra("room")).groupUID);
    }
}
