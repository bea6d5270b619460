/*
 * Checks what the main screen does at start-up and the screens it leads to, using the same
 * inherited helpers as the other main tests. It also uses the fake server's action table, user map
 * and settings object. Notification rows are written straight into app_notifications and counted
 * by their viewed flag. Quiz results come from calling the server's challenge actions directly, so
 * the update check has a monthly winner to report. Tests that change a server setting or remove an
 * action put it back in a finally block, so the change does not outlast the test.
 */
package com.pelvatro.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvatro.AppUpdateActivity;
import com.pelvatro.DownloadBooksActivity;
import com.pelvatro.MainActivity;
import com.pelvatro.NotificationDetailsActivity;
import com.pelvatro.NotificationsActivity;
import com.pelvatro.Settings;
import com.pelvatro.activities.WinnerDetailsActivity;
import com.pelvatro.quiz.components.GameWinnerStats;
import com.pelvatro.superenglishandtwibible.R;

import com.sun.net.httpserver.HttpExchange;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.function.BiFunction;
import java.time.Duration;
import java.util.UUID;

import app.core.data.AppPreferences;
import app.core.database.BibleDatabase;
import testing.StandIn;

/**
 * The main screen's start-up work (update check, notifications, prompts) and the screens it opens:
 * notifications, settings, the winner, the update screen and the audio download.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreensTest extends MainTestBase {

    /**
     * Inserts a notification with only a title and description and returns the new row id.
     * SQLiteDatabase.insert returns -1 when the insert fails.
     */
    private long addNotification(String title, String description) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        return database.insert("app_notifications", null, values);
    }

    /**
     * Counts the rows whose viewed flag is 0 and closes the cursor after reading the count.
     */
    private int unviewed() {
        try (Cursor rows = database.rawQuery("SELECT _id FROM app_notifications WHERE viewed=0", null)) {
            return rows.getCount();
        }
    }

    @Test
    public void theNewestNotificationSlidesInAfterASecondAndOpensTheNotifications() {
        addNotification("Older", "first");
        // Two rows are stored. The second has the higher id and is the one the popup must show.
        long id = addNotification("Daily verse", "Read John 3 today");
        MainActivity main = start();
        assertEquals(View.GONE, main.notificationContainer.getVisibility());
        // The popup is hidden at start and shows once just over a second of clock time has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, main.notificationContainer.getVisibility());
        assertEquals("Daily verse", ((TextView) main.findViewById(R.id.notification_title)).getText().toString());
        main.findViewById(R.id.notification_popup_click).performClick();
        assertEquals(NotificationsActivity.class.getName(), next(main).getComponent().getClassName());
        // Closing the popup marks every notification viewed, not only the one shown, so none of
        // the two stay unviewed.
        main.findViewById(R.id.notification_close_button).performClick();
        assertEquals(0, unviewed());

        // Both rows are reset to unviewed. Position 0 of the list is the newer row, and its id
        // travels in the details intent. Opening the details marks only that row, which leaves 1
        // unviewed.
        database.execSQL("UPDATE app_notifications SET viewed=0");
        NotificationsActivity list = Robolectric.setupActivity(NotificationsActivity.class);
        tap(list.list, 0, false);
        Intent details = next(list);
        assertEquals(id, details.getIntExtra("id", 0));
        Robolectric.buildActivity(NotificationDetailsActivity.class, details).setup();
        assertEquals(1, unviewed());
    }

    @Test
    public void darkModeFromTheSettingsShowsOnTheMainScreensNextResume() {
        MainActivity main = start();
        Settings settings = Robolectric.setupActivity(Settings.class);
        ((Switch) settings.findViewById(R.id.dark_mode)).setChecked(true);
        assertEquals("true", AppPreferences.getInstance().getString("darkModeKey"));
        main.onPause();
        main.onResume();
        assertEquals(main.getResources().getColor(R.color.toolbarLight), ((ColorDrawable) main.toolbar.getBackground()).getColor());
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
    }

    /** A registered player from Ghana. */
    private JsonObject player(String name) {
        // The JSON parser accepts the single quotes used here. A random UUID after the name keeps
        // every user_uid unique, and the user is stored in the server's map under that uid.
        JsonObject user = JsonParser.parseString("{name: '" + name + "', user_uid: '" + name + UUID.randomUUID() + "', photo: '"
                + server.apiUrl() + "flags/p.png', country: 'Ghana', country_info: {COUNTRY_FLAG: '" + server.apiUrl() + "flags/gh.png'}}").getAsJsonObject();
        server.users.users.put(user.get("user_uid").getAsString(), user);
        return user;
    }

    /** A challenge at the server that both players finished, the winner with every answer right. */
    private void beat(JsonObject winner, JsonObject loser) {
        // Sends a challenge through the server's own action, then collects, for each question,
        // every option marked correct. The option's text is added as a JSON element, so it keeps
        // its quotes and the built string parses.
        JsonObject challenge = server.actions.get("challenge@sendChallenge").apply(JsonParser.parseString("{user_uid: '"
                + winner.get("user_uid").getAsString() + "', opponent_uid: '" + loser.get("user_uid").getAsString() + "'}").getAsJsonObject(), null)
                .getAsJsonObject("data");
        JsonArray answers = new JsonArray();
        for (JsonElement question : challenge.getAsJsonArray("questions")) {
            for (JsonElement option : question.getAsJsonObject().getAsJsonArray("options")) {
                if (option.getAsJsonObject().get("correct").getAsBoolean()) {
                    answers.add(JsonParser.parseString("{question_uid: '" + question.getAsJsonObject().get("question_uid").getAsString()
                            + "', answer: " + option.getAsJsonObject().get("text") + "}"));
                }
            }
        }
        // The winner posts the collected answers and the loser an empty array, so both have
        // answered but only the winner has every answer right.
        for (JsonObject player : new JsonObject[]{winner, loser}) {
            JsonObject data = new JsonObject();
            data.add("challenge_uid", challenge.get("challenge_uid"));
            data.add("user_uid", player.get("user_uid"));
            data.add("answers", player == winner ? answers : new JsonArray());
            server.actions.get("challenge@postAnswers").apply(data, null);
        }
    }

    @Test
    public void theUpdateCheckStoresTheSettingsAppliesTextUpdatesAndShowsTheWinner() throws Exception {
        // With no challenges at the server, the check completes, seen by about_us being filled,
        // and the winner card stays hidden.
        server.quiz.challenges.clear();
        MainActivity noWinner = start();
        StandIn.await(() -> !AppPreferences.getInstance().getString("about_us").isEmpty());
        assertEquals(View.GONE, noWinner.winnerCard.getVisibility());
        // Ama wins two challenges and Kofi one. The winner text must therefore read Ama won 2 of 3
        // games, and the details must show Games won: 2.
        JsonObject ama = player("Ama"), kofi = player("Kofi");
        beat(ama, kofi);
        beat(ama, kofi);
        beat(kofi, ama);

        MainActivity main = start();
        AppPreferences prefs = AppPreferences.getInstance();
        // The stored winner key shows that the check is done. The other settings are then read
        // back: the reader flag, a text-change probability of 10, the about text, and the game
        // languages as a JSON array string.
        StandIn.await(() -> !prefs.getString("quiz_winner_key").isEmpty());
        assertTrue(prefs.getBoolean("show_in_reader"));
        assertEquals(10, prefs.getInt("on_change_text_probability"));
        assertTrue(prefs.getString("about_us").contains("Bible reader"));
        assertEquals("[\"English\",\"Twi\"]", prefs.getString("game_languages"));
        assertEquals(View.VISIBLE, main.winnerCard.getVisibility());
        assertEquals("Quiz winner of the month", main.winnerTitle.getText().toString());
        assertTrue(main.winnerMessage.getText().toString().startsWith(ama.get("name").getAsString() + " won 2 of 3 games"));
        // The server's text update rewrites Genesis 1:2 in niv_english, so the table is polled
        // until the corrected verse is there.
        StandIn.await(() -> {
            BibleDatabase bible = BibleDatabase.getInstance(main);
            bible.open();
            try (Cursor verse = bible.database.rawQuery("SELECT verse FROM niv_english WHERE book='Genesis' AND chapternum=1 AND versenum=2", null)) {
                return verse.moveToFirst() && verse.getString(0).contains("corrected by the server");
            }
        });
        // The update check by itself must start no screen.
        assertNull(next(main));

        main.winnerCard.performClick();
        Intent winner = next(main);
        WinnerDetailsActivity details = Robolectric.buildActivity(WinnerDetailsActivity.class, winner).setup().get();
        GameWinnerStats stats = details.findViewById(R.id.stats);
        // The winner's stats fill in later, so the view is polled until it has four children, the
        // third of which gives the games won.
        StandIn.await(() -> stats.getChildCount() == 4);
        assertEquals("Games won: 2", ((TextView) stats.getChildAt(2)).getText().toString());
        assertEquals("From Ghana", ((TextView) details.findViewById(R.id.winner_from)).getText().toString());
        details.findViewById(R.id.instagram).performClick();
        assertNull(next(details));
    }

    @Test
    public void theUpdateCheckAsksToVerifyThePhoneOrOpensTheUpdateScreen() throws Exception {
        // With present_account_verification on, the check shows a dialog and leaves
        // quiz_winner_key empty.
        server.home.settings.addProperty("present_account_verification", true);
        try {
            MainActivity main = start();
            StandIn.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("", AppPreferences.getInstance().getString("quiz_winner_key"));
        } finally {
            server.home.settings.addProperty("present_account_verification", false);
        }
        // With data raised to 86, the check opens AppUpdateActivity, which must show the server's
        // description. The value goes back to 85 afterwards.
        server.home.settings.addProperty("data", 86);
        try {
            MainActivity main = start();
            StandIn.await(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent update = next(main);
            assertEquals(AppUpdateActivity.class.getName(), update.getComponent().getClassName());
            AppUpdateActivity screen = Robolectric.buildActivity(AppUpdateActivity.class, update).setup().get();
            assertEquals("Faster search and a new quiz.", ((TextView) screen.findViewById(R.id.description)).getText().toString());
        } finally {
            server.home.settings.addProperty("data", 85);
        }
    }

    @Test
    public void theRatingPromptComesOnEveryFifthLaunchAndThePagePromptAfterTheFourth() {
        AppPreferences prefs = AppPreferences.getInstance();
        // The launch counter is preset before each start. At 3, neither the rating bar nor the
        // page prompt shows. At 4, the page prompt appears, and liking stores fb_page_like as 1.
        prefs.putInt("NumberOfAppLaunchePrefKey", 3);
        MainActivity third = start();
        assertEquals(View.GONE, third.ratingRoot.getVisibility());
        assertNull(third.likePageDialog);

        prefs.putInt("NumberOfAppLaunchePrefKey", 4);
        MainActivity fifth = start();
        assertEquals(View.GONE, fifth.ratingRoot.getVisibility());
        assertNotNull(fifth.likePageDialog);
        fifth.likePageDialog.getView().findViewById(R.id.like_it).performClick();
        assertEquals(1, prefs.getInt("fb_page_like"));

        // The next start shows the rating bar. Once rated, RatingsPreferenceKey holds Yes, and the
        // start after that hides the bar again while the counter reads 6.
        MainActivity sixth = start();
        assertEquals(View.VISIBLE, sixth.ratingRoot.getVisibility());
        sixth.rateAppButton.performClick();
        assertEquals("Yes", prefs.getString("RatingsPreferenceKey"));
        MainActivity eleventh = start();
        assertEquals(View.GONE, eleventh.ratingRoot.getVisibility());
        assertEquals(6, prefs.getInt("NumberOfAppLaunchePrefKey"));
    }

    @Test
    public void theAudioDownloadStoresEveryVerseOfTheServersBooks() throws Exception {
        // The download is polled until the status text reads download_complete. The verse_audios
        // rows, grouped and ordered by book, must then count 3 for Genesis and 25 for John.
        DownloadBooksActivity download = Robolectric.setupActivity(DownloadBooksActivity.class);
        StandIn.await(() -> download.getString(R.string.download_complete).equals(download.statusText.getText().toString()));
        BibleDatabase bible = BibleDatabase.getInstance(download);
        bible.open();
        try (Cursor rows = bible.database.rawQuery("SELECT book, COUNT(*) FROM verse_audios GROUP BY book ORDER BY book", null)) {
            rows.moveToFirst();
            assertEquals("Genesis 3", rows.getString(0) + " " + rows.getInt(1));
            rows.moveToNext();
            assertEquals("John 25", rows.getString(0) + " " + rows.getInt(1));
        }
        // The stored file at that path must be longer than 44 bytes.
        assertTrue(new File(download.getFilesDir(), "audios/NIV/43/3/25.mp3").length() > 44);
    }

    @Test
    public void theAudioDownloadEndsWithTheFailureTextAfterThreeFailedTries() throws Exception {
        // Removing the getAudios action leaves the server without a handler for audio pages, and
        // finally puts the handler back. Once the status shows download_failed, retryCount must be
        // back at 0.
        BiFunction<JsonObject, HttpExchange, JsonObject> pages = server.actions.remove("audios@getAudios");
        try {
            DownloadBooksActivity download = Robolectric.setupActivity(DownloadBooksActivity.class);
            StandIn.await(() -> download.getString(R.string.download_failed).equals(download.statusText.getText().toString()));
            assertEquals(0, download.retryCount);
        } finally {
            server.actions.put("audios@getAudios", pages);
        }
    }
}
