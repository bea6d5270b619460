/*
 * Keeps the application context in a static field that onCreate sets, so that static helpers such
 * as getColorFromName can reach the package name. It also installs the emoji provider once for the
 * process.
 */
package com.pelvatro.api;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.vanniktech.emoji.EmojiManager;
import com.vanniktech.emoji.google.GoogleEmojiProvider;

/**
 * The app's Application: holds the application context for the helpers that are called without
 * one.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate runs; Android runs Application.onCreate before any activity starts.
     */
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // the emoji set that the emoji keyboards (EmojiPopup) show
        EmojiManager.install(new GoogleEmojiProvider());
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The colour resource of that name (a bookmark colour such as "book_3"), or 0 without one.
     */
    public static int getColorFromName(Resources resources, String colorName) {
        int id = resources.getIdentifier(colorName, "color", appContext.getPackageName());
        return id == 0 ? 0 : resources.getColor(id);
    }

    public static int dpToPx(int dp, Context context) {
        // Rounds to the nearest pixel: 8 dp at density 2.625 gives 21 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
