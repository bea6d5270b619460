/*
 * Gives the main screen's tests their shared set-up and helpers. Each test gets a fresh StandIn
 * server and a writable BibleDatabaseHelper database, and the static popup and dark-mode flags are
 * reset before it runs. The helpers start MainActivity, trigger drawer items, take the next
 * started intent, read the current MessagePopup's title and tap RecyclerView rows. Each one idles
 * the main looper so that work posted by the action has finished before the test looks.
 * addBookmark and signIn write to the same database and preferences that the app reads.
 */
package com.pelvatro.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandtwibible.R;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.core.data.AppPreferences;
import app.core.database.BibleDatabaseHelper;
import app.dialog.MessagePopup;
import server.StandInServer;
import testing.StandIn;

/**
 * What the main screen's tests share: the server, the app database, starting MainActivity,
 * the drawer, the message popup and a stored user.
 */
public abstract class MainTestBase {
    protected StandInServer server;
    protected SQLiteDatabase database;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        database = new BibleDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // MessagePopup.currentDialog is static, so it is cleared here; otherwise popup() could
        // read a dialog left by an earlier test.
        MessagePopup.currentDialog = null;
        // Constants.isDarkModeEnabled is also static, so resetting it keeps each test in light
        // mode whatever order the tests run in.
        Constants.isDarkModeEnabled = false;
    }

    protected MainActivity start() {
        // setup() drives the activity through create, start and resume, and the idle then runs
        // whatever those callbacks posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    protected static void drawer(MainActivity activity, int id) {
        // performIdentifierAction runs the same handler that tapping that menu item would, with no
        // flags.
        activity.navigationView.getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String popup() {
        shadowOf(Looper.getMainLooper()).idle();
        // This reads the title view of the popup that is showing now, and it throws
        // NullPointerException if no popup has been shown since setUp cleared currentDialog.
        return ((TextView) MessagePopup.currentDialog.getView().findViewById(R.id.message_title)).getText().toString();
    }

    protected static void tap(RecyclerView list, int position, boolean longPress) {
        // A RecyclerView creates view holders only after it is measured and laid out, so without
        // these two calls the lookup below could return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        if (longPress) row.performLongClick(); else row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected long addBookmark(String book, String twi, int chapter, String verses, String code) {
        ContentValues values = new ContentValues();
        values.put("title", book + " " + chapter);
        values.put("bookEnglish", book);
        values.put("bookTwi", twi);
        values.put("chapterNum", chapter);
        values.put("verseNum", verses);
        values.put("dateCreated", "2026-12-01 10:00:00");
        values.put("bookMarkColor", "book_3");
        values.put("bookMarkCode", code);
        return new BibleDatabaseHelper(RuntimeEnvironment.getApplication()).insertBookmark(
                RuntimeEnvironment.getApplication(), database, values, "book_3");
    }

    /** Stores a registered user, known to the server too. */
    protected void signIn() {
        JsonObject user = new JsonObject();
        // Each listed profile field is set to "x", and the uid and calling code are then set
        // separately below.
        for (String key : new String[]{"name", "email", "mobile", "title", "country", "assembly", "gender", "church", "photo", "player_id"}) {
            user.addProperty(key, "x");
        }
        user.addProperty("user_uid", "main-user");
        user.addProperty("calling_code", "+233");
        // The same JsonObject is registered with the server under its uid and stored under
        // user_data_key, so the server and the app see one user, main-user.
        server.users.users.put("main-user", user);
        AppPreferences.getInstance().putString("user_data_key", user.toString());
    }
}
