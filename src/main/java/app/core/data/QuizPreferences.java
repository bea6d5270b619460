/*
 * Lazily creates one instance and reads two JSON array strings from SharedPreferences, each
 * defaulting to "[]", so a parser always receives a valid array, empty if nothing was stored.
 */
package app.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvatro.api.MyApplication;

/**
 * What the sample quiz keeps between its questions: the uids played ("sample_questions") and the
 * results ("sample_answers"), each a JSON array, in the app's "settings" file.
 */
public class QuizPreferences {
    public static QuizPreferences instance;
    /**
     * Static, and set only by the first getInstance call, so the getters need getInstance to have
     * run first.
     */
    public static SharedPreferences sharedPreferences;

    public static QuizPreferences getInstance() {
        if (instance == null) {
            instance = new QuizPreferences();
            sharedPreferences = MyApplication.getAppContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public String getSampleQuestions() {
        return sharedPreferences.getString("sample_questions", "[]");
    }

    public String getSampleAnswers() {
        return sharedPreferences.getString("sample_answers", "[]");
    }
}
