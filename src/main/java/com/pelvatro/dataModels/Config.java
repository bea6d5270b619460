package com.pelvatro.dataModels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Locale;

import app.core.data.AppPreferences;
import i.g0.k0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App-wide actions that screens share: the app's language, native ads, links, and deleting a
 * synced document from the server.
 */
public class Config {

    public interface OnNativeAdLoaded {
        void onLoad(NativeAd nativeAd);
    }

    /**
     * Applies the language chosen in the settings (preference language_settings, a language code
     * such as "en"); without one the device's language stays.
     */
    public static void setLanguageForApp(Activity activity) {
        String language = AppPreferences.getInstance().getString("language_settings");
        if (!language.isEmpty()) {
            Locale locale = new Locale(language);
            Locale.setDefault(locale);
            Configuration configuration = activity.getResources().getConfiguration();
            configuration.setLocale(locale);
            activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
        }
    }

    /**
     * Loads a native ad for the screen into the container, which shows only once an ad has come;
     * the listener gets the ad, so that the screen can destroy it.
     */
    public static void loadNativeAd(Activity activity, FrameLayout container, View adView, View mediumAdView,
                                    boolean darkMode, boolean mediumSize, OnNativeAdLoaded listener, Class<?> screen) {
        container.setVisibility(View.GONE);
        new AdLoader.Builder(activity, k0.j0(activity, "native_add_unit_id"))
                .forNativeAd(nativeAd -> {
                    container.setVisibility(View.VISIBLE);
                    listener.onLoad(nativeAd);
                })
                .build()
                .loadAd(k0.I(activity));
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
            data.put("_uid", uid);
            data.put("user_uid", userUid);
            data.put("document", type);
            request.put("action", "documentsync@deleteDocument");
            request.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        k0.B1(request, null);
    }
}
