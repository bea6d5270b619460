/*
 * Drives the quiz screens with Robolectric against a StandIn server. Players and challenges are
 * seeded by calling the server's action handlers directly, and signing in means writing a player
 * into AppPreferences. The helpers wait for asynchronous results with StandIn.await and advance
 * the main looper's clock to run question timers out. Then they read views, started intents,
 * notifications and the server's stored challenges. Most tests build the next activity from the
 * intent that the previous one started, and check both what the UI shows and what the server
 * recorded.
 */
package com.pelvatro.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvatro.ImageViewerActivity;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.quiz.components.HeadOnView;
import com.pelvatro.quiz.components.views.AnswersBoard;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.NewChallengeNotification;
import com.pelvatro.services.QuizChallengeService;
import com.pelvatro.superenglishandtwibible.R;

import app.core.data.AppPreferences;
import app.core.game.model.Answer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import server.StandInServer;
import testing.StandIn;

/**
 * The quiz, screen by screen, against the stand-in server: its home, the sample, choosing an
 * opponent, the challenge and its board, and a received challenge.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.server();
        // Every media source gets an empty MediaInfo, so ShadowMediaPlayer accepts the answer
        // sounds instead of rejecting a data source it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** A player registered at the server, named with a mark of their own. */
    private JsonObject player(String name) {
        // A random uid keeps players distinct across tests, and putting its first six characters
        // into the name lets a list row be matched to exactly one player.
        String uid = UUID.randomUUID().toString();
        JsonObject user = new JsonObject();
        for (String key : new String[]{"email", "mobile", "title", "country", "assembly", "gender", "church", "player_id"}) {
            user.addProperty(key, "");
        }
        // The photo path sits under the server's own apiUrl, so the image viewer test later loads
        // the picture from the same server.
        user.addProperty("photo", server.apiUrl() + "flags/gh.png");
        user.addProperty("name", name + " " + uid.substring(0, 6));
        user.addProperty("user_uid", uid);
        // Registering under the uid is what lets suggestions, search and the challenge actions
        // find this player.
        server.users.users.put(uid, user);
        return user;
    }

    private static void signIn(JsonObject player) {
        // The app reads the signed-in user from this key, so the player stored last is the one the
        // next screen acts for.
        AppPreferences.getInstance().putString("user_data_key", player.toString());
    }

    private static User user(JsonObject player) {
        return AppPreferences.parseUser(player.toString());
    }

    private static String uid(JsonObject player) {
        return player.get("user_uid").getAsString();
    }

    private JsonObject act(String action, String data) {
        // This looks up the handler for the action name and applies it to the parsed data, with
        // null as the second argument. Gson's parseString is lenient, so the single-quoted
        // literals used below parse.
        return server.actions.get(action).apply(JsonParser.parseString(data).getAsJsonObject(), null);
    }

    /** The uid of a challenge that one player sent the other at the server. */
    private String challenge(JsonObject from, JsonObject to) {
        // This returns data.challenge_uid from the sendChallenge response.
        return act("challenge@sendChallenge", "{user_uid: '" + uid(from) + "', opponent_uid: '" + uid(to) + "'}")
                .getAsJsonObject("data").get("challenge_uid").getAsString();
    }

    private static Intent started(Activity activity) throws InterruptedException {
        // Peeking leaves the intent queued while waiting; getNextStartedActivity then takes it, so
        // each started intent is consumed exactly once.
        StandIn.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String className(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Picks the right or a wrong option. */
    private static void pick(AnswersBoard board, boolean correct) {
        for (int i = 0; i < board.getChildCount(); i++) {
            // Each option view carries its Answer as its tag. The first one whose isCorrect
            // matches is clicked, and if none matches nothing is clicked.
            if (((Answer) board.getChildAt(i).getTag()).isCorrect == correct) {
                board.getChildAt(i).performClick();
                return;
            }
        }
    }

    private static void post(Activity activity) {
        activity.findViewById(R.id.post_answer).performClick();
    }

    /** Lets the question's clock run out, and not much further. */
    private static void runOutOfTime(Activity activity) {
        TextView message = activity.findViewById(R.id.result_message);
        // This idles the looper in 500 ms steps until the message reads time_out, and gives up
        // after 100 steps, which is 50 seconds of clock. Stopping as soon as the message appears
        // keeps the next question's timer from being run down too.
        for (int i = 0; i < 100 && !activity.getString(R.string.time_out).equals(text(message)); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private static JSONArray played(SamplePlayActivity sample, int count) throws Exception {
        // This waits until a question is shown and the stored sample list has count entries. For
        // example, after the second question the stored array of two uids splits on its comma into
        // 2 pieces.
        StandIn.await(() -> sample.questionBoard.question != null
                && sample.storage.getSampleQuestions().split(",").length == count);
        return new JSONArray(sample.storage.getSampleQuestions());
    }

    private static List<Object> rows(ListView list) {
        List<Object> rows = new ArrayList<>();
        // The null-adapter check makes this return an empty list before the screen has set its
        // adapter, so await conditions can call it early.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            rows.add(list.getAdapter().getItem(i));
        }
        return rows;
    }

    private static void tap(ListView list, String row) throws InterruptedException {
        // This waits for the row to appear and then clicks it by its current index, passing a null
        // view and an id of 0.
        StandIn.await(() -> rows(list).contains(row));
        list.performItemClick(null, rows(list).indexOf(row), 0);
    }

    private static QuizBoardActivity board(JsonObject opponent, String challengeUid) {
        // Only the challenge uid is set; every other Challenge field stays at its default.
        Challenge challenge = new Challenge();
        challenge.setChallengeUID(challengeUid);
        return Robolectric.buildActivity(QuizBoardActivity.class, new Intent(RuntimeEnvironment.getApplication(), QuizBoardActivity.class)
                .putExtra("opponent_key", user(opponent)).putExtra("challenge_key", challenge)).setup().get();
    }

    private static void awaitQuestion(QuizBoardActivity board, int answered) throws InterruptedException {
        // A question is ready when the questions are loaded, exactly answered answers are recorded
        // and the board is not frozen. For example, awaitQuestion(board, 2) waits for the third
        // question after two posted answers.
        StandIn.await(() -> board.questions != null && board.answers.length() == answered && !board.answersBoard.isFrozen());
    }

    private static List<Notification> notifications() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications();
    }

    /** The work that MainActivity enqueues for a stored user. */
    private static void runChallengeService() throws Exception {
        QuizChallengeService service = Robolectric.setupService(QuizChallengeService.class);
        // onHandleWork is not public, so it is reached by reflection and invoked on the test
        // thread with an empty Intent.
        Method work = QuizChallengeService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        work.invoke(service, new Intent());
    }

    @Test
    public void theQuizHomeShowsTheStandingThatTheServerKeepsAndLeadsToAnOpponent() throws Exception {
        JsonObject ama = player("Ama"), kofi = player("Kofi");
        String finished = challenge(ama, kofi);
        // Both players post empty answer lists to one challenge, which the server counts as a
        // finished game; the home screen shows this as Games played: 1.
        for (JsonObject player : new JsonObject[]{ama, kofi}) {
            act("challenge@postAnswers", "{challenge_uid: '" + finished + "', user_uid: '" + uid(player) + "', answers: []}");
        }
        signIn(ama);
        GameDashboardActivity home = Robolectric.setupActivity(GameDashboardActivity.class);
        assertEquals(user(ama).getName(), text(home.findViewById(R.id.player_name)));
        // The statistics arrive asynchronously. Four child views mean all of them are shown, and
        // by then the progress bar must be gone.
        StandIn.await(() -> home.statsView.getChildCount() == 4);
        assertEquals("Level: 1", text(home.statsView.getChildAt(0)));
        assertEquals("Games played: 1", text(home.statsView.getChildAt(1)));
        assertEquals(View.GONE, home.progressBar.getVisibility());

        home.findViewById(R.id.start_game).performClick();
        assertEquals(ChooseOpponentActivity.class.getName(), className(started(home)));
    }

    @Test
    public void theRegistrationOverviewOpensTheSampleOrTheCountryPicker() throws Exception {
        RegistrationOverviewActivity overview = Robolectric.setupActivity(RegistrationOverviewActivity.class);
        overview.findViewById(R.id.play_sample).performClick();
        assertEquals(SamplePlayActivity.class.getName(), className(started(overview)));
        // Both buttons are tapped on the same activity. started() consumes the first intent, so
        // this check sees only the country picker.
        overview.findViewById(R.id.continue_registration).performClick();
        assertEquals(CountryPicker.class.getName(), className(started(overview)));
    }

    @Test
    public void theSampleAsksTheServerAndJudgesEachAnswerWithItsSoundWhileTheMusicPlays() throws Exception {
        SamplePlayActivity sample = Robolectric.setupActivity(SamplePlayActivity.class);
        // This waits for the first question fetched from the server to be shown and for its uid to
        // be stored.
        played(sample, 1);
        assertEquals(4, sample.answersBoard.getChildCount());
        assertTrue(sample.exoPlayer.isPlaying());
        List<String> right = Arrays.asList(sample.getResources().getStringArray(R.array.correct_emojis));
        List<String> wrong = Arrays.asList(sample.getResources().getStringArray(R.array.wrong_emojis));

        pick(sample.answersBoard, true);
        post(sample);
        // Any entry of correct_emojis is accepted, since the test does not fix which one the
        // screen picks.
        assertTrue(right.contains(text(sample.resultMessageView)));
        assertEquals(R.raw.sound_correct, shadowOf(sample.mediaPlayer).getSourceResId());

        played(sample, 2);
        assertTrue(sample.exoPlayer.isPlaying());
        pick(sample.answersBoard, false);
        post(sample);
        assertTrue(wrong.contains(text(sample.resultMessageView)));
        assertEquals(R.raw.sound_wrong, shadowOf(sample.mediaPlayer).getSourceResId());
    }

    @Test
    public void aSampleIsThreeNewQuestionsATimeoutCountsAsWrongAndTheResultEndsIt() throws Exception {
        SamplePlayActivity sample = Robolectric.setupActivity(SamplePlayActivity.class);
        played(sample, 1);
        pick(sample.answersBoard, true);
        post(sample);

        played(sample, 2);
        runOutOfTime(sample);
        // A timeout records false, making [true,false]. Posting afterwards must leave that
        // unchanged and open no result dialog before the third question.
        assertEquals(sample.getString(R.string.time_out), text(sample.resultMessageView));
        assertEquals("[true,false]", sample.storage.getSampleAnswers());
        post(sample);
        assertEquals("[true,false]", sample.storage.getSampleAnswers());
        assertNull(sample.resultDialog);

        JSONArray uids = played(sample, 3);
        // Joining the stored uids and splitting them into a set of size 3 shows the three
        // questions are all different.
        assertEquals(3, new HashSet<>(Arrays.asList(uids.join(",").split(","))).size());
        // The next sample request reports exactly the stored uids as already played.
        assertEquals(uids.toString(), sample.buildSampleRequest().getJSONObject("data").getJSONArray("already_played_uids").toString());
        pick(sample.answersBoard, false);
        post(sample);
        StandIn.await(() -> sample.resultDialog != null && sample.resultDialog.getView() != null);
        View result = sample.resultDialog.getView();
        // One correct answer out of three gives this message, and by then the music player has
        // been released, leaving exoPlayer null.
        assertTrue(text(result.findViewById(R.id.message)).startsWith("You had 1 out of 3 questions."));
        assertNull(sample.exoPlayer);

        result.findViewById(R.id.later).performClick();
        // Later kills the app's own process, which ShadowProcess records without actually killing
        // it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        result.findViewById(R.id.join).performClick();
        Intent join = started(sample);
        assertEquals(CountryPicker.class.getName(), className(join));
        // The join intent carries exactly NEW_TASK and CLEAR_TOP.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, join.getFlags());

        SamplePlayActivity again = Robolectric.setupActivity(SamplePlayActivity.class);
        // A new sample starts again with a single stored question, so the finished sample's list
        // does not carry over.
        assertEquals(1, played(again, 1).length());
    }

    @Test
    public void opponentsAreTheServersSuggestionsAndATapRandomOrASearchChallengesOne() throws Exception {
        // Clearing the server's users leaves only the players added below as possible suggestions
        // and random picks.
        server.users.users.clear();
        JsonObject ama = player("Ama"), kofi = player("Kofi");
        signIn(ama);
        ChooseOpponentActivity chooser = Robolectric.setupActivity(ChooseOpponentActivity.class);
        tap(chooser.opponents, user(kofi).getName());
        // The signed-in player is not among the suggested rows.
        assertFalse(rows(chooser.opponents).contains(user(ama).getName()));
        Intent headOn = started(chooser);
        assertEquals(HeadOnActivity.class.getName(), className(headOn));
        assertEquals(uid(kofi), ((User) headOn.getParcelableExtra("opponent_key")).getUid());
        assertTrue(headOn.getParcelableExtra("challenge_key") instanceof Challenge);

        JsonObject yaw = player("Yaw");
        // onRefresh reloads from the server, so a player registered after the first load appears,
        // and the swipe indicator then stops.
        chooser.onRefresh();
        StandIn.await(() -> rows(chooser.opponents).contains(user(yaw).getName()) && !chooser.swipeRefresh.isRefreshing());

        StandIn.await(() -> chooser.buttonContainer.getVisibility() == View.VISIBLE);
        chooser.randomButton.performClick();
        User random = started(chooser).getParcelableExtra("opponent_key");
        assertTrue(server.users.users.containsKey(random.getUid()));
        // The random opponent is some registered user other than the signed-in one; which user is
        // not fixed.
        assertFalse(uid(ama).equals(random.getUid()));

        shadowOf(chooser).clickMenuItem(R.id.search);
        Intent searchIntent = started(chooser);
        assertEquals(SearchUserActivity.class.getName(), className(searchIntent));
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class, searchIntent).setup().get();
        // Searching with the upper-cased name still finds exactly one row, so the search ignores
        // case.
        search.searchField.setText(user(yaw).getName().toUpperCase());
        tap(search.userList, user(yaw).getName());
        assertEquals(1, rows(search.userList).size());
        assertEquals(uid(yaw), ((User) started(search).getParcelableExtra("opponent_key")).getUid());
    }

    @Test
    public void headOnShowsBothPlayersSendsTheChallengeForTheOpponentAndOpensTheBoard() throws Exception {
        JsonObject ama = player("Ama"), kofi = player("Kofi");
        signIn(ama);
        HeadOnActivity headOn = Robolectric.buildActivity(HeadOnActivity.class, new Intent(RuntimeEnvironment.getApplication(), HeadOnActivity.class)
                .putExtra("opponent_key", user(kofi)).putExtra("challenge_key", new Challenge())).setup().get();
        HeadOnView players = headOn.findViewById(R.id.head_on_view);
        // HeadOnView holds the signed-in player at child 0 and the opponent at child 2, and each
        // of those has its name text at index 1.
        assertEquals(user(ama).getName(), text(((ViewGroup) players.getChildAt(0)).getChildAt(1)));
        assertEquals(user(kofi).getName(), text(((ViewGroup) players.getChildAt(2)).getChildAt(1)));

        // Only creating HeadOnActivity, with no tap, sends the challenge and starts the board, and
        // the activity then finishes itself.
        Intent board = started(headOn);
        assertEquals(QuizBoardActivity.class.getName(), className(board));
        // The server stored the challenge under the uid the board received, with the signed-in
        // player as challenger and the intent's player as opponent.
        JsonObject stored = server.quiz.challenges.get(((Challenge) board.getParcelableExtra("challenge_key")).getChallengeUID());
        assertEquals(uid(ama), stored.get("challenger_uid").getAsString());
        assertEquals(uid(kofi), stored.get("opponent_uid").getAsString());
        assertTrue(headOn.isFinishing());
    }

    @Test
    public void theBoardPlaysTheChallengesQuestionsPostsTheAnswersAndShowsBothResults() throws Exception {
        JsonObject ama = player("Ama"), kofi = player("Kofi");
        String challenge = challenge(ama, kofi);
        signIn(ama);
        // The challenger plays first, with two correct answers and then a timeout on the third.
        QuizBoardActivity first = board(kofi, challenge);
        for (int i = 0; i < 2; i++) {
            awaitQuestion(first, i);
            pick(first.answersBoard, true);
            post(first);
        }
        awaitQuestion(first, 2);
        runOutOfTime(first);
        assertEquals(first.getString(R.string.time_out), text(first.resultMessageView));
        // The summary follows the server's reply: 2 out of 3, and a note that the opponent has not
        // played yet.
        StandIn.await(() -> text(first.resultMessageView).startsWith("You had 2 out of 3."));
        assertTrue(text(first.resultMessageView).endsWith(user(kofi).getName() + " has not played yet."));

        signIn(kofi);
        // The opponent opens the same challenge and must see the challenger's questions in the
        // same order, which is compared at each step.
        QuizBoardActivity second = board(ama, challenge);
        for (int i = 0; i < 3; i++) {
            awaitQuestion(second, i);
            assertEquals(first.questions.getJSONObject(i).getString("question"), text(second.questionBoard));
            pick(second.answersBoard, false);
            post(second);
        }
        // Three wrong answers give 0 out of 3, and the challenger's stored 2 out of 3 is now
        // reported alongside.
        StandIn.await(() -> text(second.resultMessageView).equals("You had 0 out of 3.\n" + user(ama).getName() + " had 2 out of 3."));
    }

    @Test
    public void aChallengeIsNotifiedToItsOpponentOnlyWhoSeesBothStatisticsAndAcceptsOrDeclines() throws Exception {
        JsonObject ama = player("Ama"), kofi = player("Kofi");
        String challenge = challenge(ama, kofi);
        // The service runs first for an unrelated player and then for the opponent. A total of
        // exactly one notification shows that only the opponent was notified.
        signIn(player("Yaw"));
        runChallengeService();
        signIn(kofi);
        runChallengeService();
        StandIn.await(() -> notifications().size() == 1);
        Notification notification = notifications().get(0);
        assertEquals(user(ama).getName() + " challenged you to a Bible quiz", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The intent saved in the content PendingIntent is reused below to build the decision
        // screens.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        NewChallengeNotification received = open.getParcelableExtra("notification_key");
        assertEquals(challenge, received.getChallenge().getChallengeUID());

        ChallengeDecision decision = Robolectric.buildActivity(ChallengeDecision.class, open).setup().get();
        // The heading takes the part of the challenger's name before the uid mark and adds "'s
        // Statistics".
        assertEquals("Ama's Statistics", text(decision.findViewById(R.id.opponent_name_dif)));
        StandIn.await(() -> ((ViewGroup) decision.findViewById(R.id.opponent_stats)).getChildCount() == 4
                && ((ViewGroup) decision.findViewById(R.id.user_stats)).getChildCount() == 4);
        ((ViewGroup) decision.headOnView.getChildAt(2)).getChildAt(0).performClick();
        Intent picture = started(decision);
        assertEquals(ImageViewerActivity.class.getName(), className(picture));
        ImageViewerActivity viewer = Robolectric.buildActivity(ImageViewerActivity.class, picture).setup().get();
        assertEquals(user(ama).getPicture(), viewer.getIntent().getStringExtra("image_url"));
        StandIn.await(() -> viewer.progressBar.getVisibility() == View.GONE);

        StandIn.await(() -> decision.findViewById(R.id.bottom_buttons_layout).getVisibility() == View.VISIBLE);
        decision.findViewById(R.id.accept_challenge).performClick();
        Intent board = started(decision);
        assertEquals(QuizBoardActivity.class.getName(), className(board));
        assertEquals(challenge, ((Challenge) board.getParcelableExtra("challenge_key")).getChallengeUID());
        assertTrue(decision.isFinishing());
        // Accepting also updates the status at the server asynchronously, so that update is
        // awaited after the board has started.
        StandIn.await(() -> "accepted".equals(server.quiz.challenges.get(challenge).get("status").getAsString()));

        // A second decision screen built from the same intent is declined; it finishes and starts
        // nothing.
        ChallengeDecision declined = Robolectric.buildActivity(ChallengeDecision.class, open).setup().get();
        declined.findViewById(R.id.dont_accept).performClick();
        assertTrue(declined.isFinishing());
        assertNull(shadowOf(declined).peekNextStartedActivity());
    }
}
