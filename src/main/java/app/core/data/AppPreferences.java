/*
 * Wraps one SharedPreferences instance in a lazily created singleton, with typed getters that fall
 * back to "", 0 or false. The user is stored as JSON and decoded through UserSession.parseUser,
 * and the quiz winner through Gson. Writes use apply.
 */
package app.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.pelvatro.api.MyApplication;
import com.pelvatro.quiz.models.QuizWinner;
import com.pelvatro.christian_community.models.User;

import app.logging.UserSession;

/**
 * The app's one preferences store: the "settings" file that UserSession reads too, so the user
 * stored here under "user_data_key" is the user every screen sees.
 */
public class AppPreferences {
    public static AppPreferences instance;
    public SharedPreferences prefs;

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
            // Uses the application context from MyApplication, so the singleton holds no activity.
            instance.prefs = MyApplication.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        return instance;
    }

    /**
     * The stored user, or null when no user is stored.
     */
    public User getUser() {
        return parseUser(getString("user_data_key"));
    }

    /**
     * The quiz winner of the month that the update check stored, or null when there is none.
     */
    public QuizWinner getQuizWinner() {
        String json = getString("quiz_winner_key");
        // An empty string means the key was never written, so null is returned instead of passing
        // Gson an empty document.
        return json.isEmpty() ? null : new Gson().fromJson(json, QuizWinner.class);
    }

    public static User parseUser(String json) {
        return UserSession.parseUser(json);
    }

    /**
     * A missing key reads as an empty string.
     */
    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply returns before the disk write finishes, but a read right after it already sees the
        // new value in memory.
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        // A missing int reads as 0, so callers cannot tell an unset key from a stored zero.
        return prefs.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
