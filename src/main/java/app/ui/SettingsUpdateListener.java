/*
 * Applies the server's settings reply for MainActivity. It stores ad and reader flags and other
 * values in prefs, and starts any Bible text updates on a background thread. It may then show
 * phone verification, refresh the quiz winner card, or open AppUpdateActivity when a newer version
 * code is reported. Dialogs and activity launches are posted to the main looper.
 */
package app.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pelvatro.AppUpdateActivity;
import com.pelvatro.MainActivity;

import com.android.volley.VolleyError;
import app.core.database.BibleDatabase;
import app.core.data.JsonCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsUpdateListener implements JsonCallback {
    public final MainActivity activity;

    public SettingsUpdateListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onFailure(VolleyError error) {

    }

    @Override
    public void onSuccess(final JSONObject response) {
        // Each of these five values has its own try, so a missing or mistyped key skips only that
        // value.
        try {
            activity.prefs.putBoolean("use_mopub_network", response.getBoolean("use_mopub_network"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            activity.prefs.putBoolean("use_inmobi_network", response.getBoolean("use_inmobi_network"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            activity.prefs.putBoolean("show_in_reader", response.getBoolean("show_in_reader"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            activity.prefs.putBoolean("show_in_reader_on_change_text", response.getBoolean("show_in_reader_on_change_text"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            activity.prefs.putInt("on_change_text_probability", response.getInt("on_change_text_probability"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // The database is opened here, before the background thread starts, so
            // applyTextUpdates gets an open database.
            if (response.has("text_updates")) {
                BibleDatabase bibleDatabase = activity.bibleDatabase;
                JSONArray textUpdates = response.getJSONArray("text_updates");
                if (!bibleDatabase.database.isOpen()) {
                    bibleDatabase.open();
                }
                // Apply the text updates off the calling thread
                new Thread(() -> bibleDatabase.applyTextUpdates(textUpdates)).start();
            }

            if (response.has("about_us")) {
                activity.prefs.putString("about_us", response.getString("about_us"));
            }

            if (response.has("play_and_win_amount")) {
                activity.prefs.putString("play_and_win_amount", response.getString("play_and_win_amount"));
            }

            // A key that is present but JSON null leaves the stored game level unchanged.
            if (response.has("user_game_level")) {
                if (!response.isNull("user_game_level")) {
                    activity.prefs.putInt("game_level", response.getInt("user_game_level"));
                }
            }

            if (response.has("game_languages")) {
                if (!response.isNull("game_languages")) {
                    activity.prefs.putString("game_languages", response.getJSONArray("game_languages").toString());
                }
            }

            // When verification is requested, the return skips the quiz winner, the winner card
            // and the update check.
            if (response.has("present_account_verification")) {
                if (response.getBoolean("present_account_verification")) {
                    new Handler(Looper.getMainLooper()).post(
                            () -> {
                                MainActivity.showVerifyPhoneDialog(activity);
                            }
                    );
                    return;
                }
            }

            // A quiz_winner that is missing or null stores an empty string, which clears any
            // winner kept from an earlier reply.
            if (response.has("quiz_winner") && !response.isNull("quiz_winner")) {
                activity.prefs.putString("quiz_winner_key", response.getJSONObject("quiz_winner").toString());
            } else activity.prefs.putString("quiz_winner_key", "");

            activity.showWinnerCard();
            // "data" is the server's version code. For example, 42 against an installed 41 opens
            // AppUpdateActivity. A missing "whats_new" is caught inside the Runnable, and no
            // update screen opens.
            if (activity.packageInfo != null && response.has("data")) {
                if (response.getInt("data") > activity.packageInfo.versionCode) {
                    new Handler(Looper.getMainLooper()).post(
                            () -> {
                                try {
                                    Intent intent = new Intent(activity, AppUpdateActivity.class);
                                    intent.putExtra("message", response.getString("whats_new"));
                                    activity.startActivity(intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                    );
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
