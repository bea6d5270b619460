/*
 * Static helpers that screens call directly; the class keeps no state of its own. Shared state is
 * reached through AppPreferences (the stored user and the language), and requests are sent through
 * AppUtils.post. installAudio reports through a callback and deleteFromServer reports nothing,
 * while the language, ad and link helpers act on the given Activity or Context right away. The two
 * nested interfaces are the callbacks for ad loading and audio installation.
 */
package com.pelvatro.dataModels;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import com.pelvatro.christian_community.models.User;
import com.pelvatro.superenglishandtwibible.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

import app.core.data.AppPreferences;
import app.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide actions that screens share: the app's language, native ads, links, and deleting a
 * synced document from the server.
 */
public class Config {

    /**
     * Called with each native ad the AdLoader delivers.
     */
    public interface OnNativeAdLoaded {
        void onLoad(NativeAd nativeAd);
    }

    /**
     * onInsert receives each new row id (SQLiteDatabase.insert gives -1 for a failed insert);
     * finished is called once at the end.
     */
    public interface OnInstallFinished {
        void finished(boolean completed);

        void onInsert(int id);
    }

    /**
     * The id under which the server reaches this device: the stored user's player id, "" without one.
     */
    public static String getPlayerId() {
        User user = AppPreferences.getInstance().getUser();
        return user == null || user.playerid == null ? "" : user.playerid;
    }

    public static void logFBEvent(Context context, String event) {
        AppEventsLogger.newLogger(context).logEvent(event);
    }

    /**
     * Opens the app's Facebook page.
     */
    public static Intent getOpenFacebookIntent(Context context) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.facebook_page_url)));
    }

    /**
     * Stores a page of verse audios: each row's audio (Base64) is written to
     * folder/version/book/chapter/verse.mp3 and the row goes into the table with the status; the
     * listener hears of each row and of the end (false when a row could not be stored).
     */
    public static void installAudio(SQLiteDatabase database, JSONArray rows, String table, String status,
                                    String folder, String separator, OnInstallFinished listener) {
        try {
            // The table is created on first use, so the first page needs no separate setup; later
            // calls leave the existing table as it is.
            database.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " version TEXT, book TEXT, chapter INTEGER, verse INTEGER, file TEXT, status TEXT)");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                // Example: folder /files, separator "/", version niv, chapter 3 and verse 16 give
                // /files/niv/<book folder>/3/16.mp3, where the book folder comes from
                // Constants.getBookFolderNameFromApi.
                File file = new File(folder + separator + row.getString("version") + separator
                        + Constants.getBookFolderNameFromApi(row.getString("book"), false) + separator
                        + row.getInt("chapter") + separator + row.getInt("verse") + ".mp3");
                // Creates any missing version, book and chapter folders; if they cannot be made,
                // opening the stream below throws and the page ends with finished(false).
                file.getParentFile().mkdirs();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(Base64.decode(row.getString("audio"), Base64.DEFAULT));
                }
                ContentValues values = new ContentValues();
                values.put("version", row.getString("version"));
                values.put("book", row.getString("book"));
                values.put("chapter", row.getInt("chapter"));
                values.put("verse", row.getInt("verse"));
                values.put("file", file.getAbsolutePath());
                values.put("status", status);
                // The new row id goes to the listener once for each stored row.
                listener.onInsert((int) database.insert(table, null, values));
            }
            listener.finished(true);
        } catch (JSONException | IOException | SQLException e) {
            e.printStackTrace();
            listener.finished(false);
        }
    }

    /**
     * Applies the language chosen in the settings (preference language_settings, a language code
     * such as "en"); without one the device's language stays.
     */
    public static void setLanguageForApp(Activity activity) {
        String language = AppPreferences.getInstance().getString("language_settings");
        if (!language.isEmpty()) {
            Locale locale = new Locale(language);
            // setDefault also changes formatting that uses the default locale elsewhere in the
            // process, such as String.format.
            Locale.setDefault(locale);
            Configuration configuration = activity.getResources().getConfiguration();
            configuration.setLocale(locale);
            // Updates only this activity's resources, so it has to run before the activity
            // inflates its views for the texts to appear in the chosen language.
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        }
    }

    /**
     * Loads a native ad for the screen into the container, which shows only once an ad has come;
     * the listener gets the ad, so that the screen can destroy it.
     */
    public static void loadNativeAd(Activity activity, FrameLayout container, View adView, View mediumAdView,
                                    boolean darkMode, boolean mediumSize, OnNativeAdLoaded listener, Class<?> screen) {
        // Hidden first, so an empty box never shows when no ad arrives.
        container.setVisibility(View.GONE);
        new AdLoader.Builder(activity, AppUtils.getStringByName(activity, "native_add_unit_id"))
                .forNativeAd(nativeAd -> {
                    container.setVisibility(View.VISIBLE);
                    listener.onLoad(nativeAd);
                })
                .build()
                .loadAd(AppUtils.adRequest(activity));
    }

    /**
     * Opens the link in the browser (or whichever app handles it).
     */
    public static void openBrowserLink(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Asks the server to delete its copy of a synced document ("note" or "bookmark") of the user.
     */
    public static void deleteFromServer(String uid, String userUid, String type) {
        JSONObject request = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            // Request shape: {action: documentsync@deleteDocument, data: {_uid, user_uid,
            // document}}.
            data.put("_uid", uid);
            data.put("user_uid", userUid);
            data.put("document", type);
            request.put("action", "documentsync@deleteDocument");
            request.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No callback is passed, so the caller does not learn the result here.
        AppUtils.post(request, null);
    }
}
