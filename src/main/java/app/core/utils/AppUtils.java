/*
 * Static helpers shared across screens. Plain JSON calls go through one Volley queue to the
 * address from Constants.getApiUrl. Community calls use a Retrofit service built over OkHttp with
 * token handling. Both the queue and the service live in static fields and are made on first use.
 * The rest are stateless: ad loading with unit ids looked up by resource name, user messages and
 * error texts, string lookup, user parsing, image loading, and file name and path helpers.
 */
package app.core.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandtwibible.R;

import app.core.data.JsonCallback;
import app.logging.UserSession;
import app.social.api.SocialApiService;
import app.social.auth.AuthInterceptor;
import app.social.auth.TokenAuthenticator;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's helper: requests to the app's server, ads, strings by name and messages.
 */
public class AppUtils {
    public static RequestQueue requestQueue;
    public static SocialApiService apiService;

    public static RequestQueue getRequestQueue() {
        // Made on first use from the application context, with a disk cache in the cache folder's
        // "volley" subfolder. start() launches the dispatcher threads; without it, queued requests
        // would never run.
        if (requestQueue == null) {
            Context context = MyApplication.getAppContext();
            requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        return requestQueue;
    }

    /**
     * POSTs {"action": ..., "data": {...}} to the server. The reply reaches the callback, when there
     * is one, on the main thread. May be called from any thread.
     */
    public static void post(JSONObject request, JsonCallback callback) {
        send(Request.Method.POST, Constants.getApiUrl(), request, callback);
    }

    /**
     * GETs the server's address followed by the query, for example "?action=game@getWinnerStatistics".
     */
    public static void get(String query, JsonCallback callback) {
        send(Request.Method.GET, Constants.getApiUrl() + query, null, callback);
    }

    /**
     * Shared by post and get; a null body sends no content, as get does.
     */
    public static void send(int method, String url, JSONObject body, JsonCallback callback) {
        // A null callback means the reply or error is simply dropped.
        JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                response -> {
                    if (callback != null) callback.onSuccess(response);
                },
                error -> {
                    if (callback != null) callback.onFailure(error);
                });
        // Caching is off, so every call reaches the server instead of reusing a stored reply.
        request.setShouldCache(false);
        getRequestQueue().add(request);
    }

    /**
     * The community API at the server's address, built once: every request carries the stored
     * token and user (AuthInterceptor), and a 401 fetches a new token and retries
     * (TokenAuthenticator).
     */
    public static SocialApiService getApiService(Context context) {
        // The context is used only on the first call; later calls return the same service whatever
        // context they pass.
        if (apiService == null) {
            Context appContext = context.getApplicationContext();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new AuthInterceptor(appContext))
                    .authenticator(new TokenAuthenticator(appContext))
                    .build();
            // Retrofit rejects a base address that doesn't end in "/", so the API address must
            // keep its trailing slash for this to build.
            apiService = new Retrofit.Builder()
                    .baseUrl(Constants.getApiUrl())
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(SocialApiService.class);
        }
        return apiService;
    }

    /**
     * A message for the user about a failed request.
     */
    public static String errorMessage(VolleyError error) {
        Context context = MyApplication.getAppContext();
        // NoConnectionError and TimeoutError each get their own text; every other failure, server
        // errors included, gets the general one.
        if (error instanceof NoConnectionError) {
            return context.getString(R.string.no_connection);
        } else if (error instanceof TimeoutError) {
            return context.getString(R.string.request_timed_out);
        }
        return context.getString(R.string.something_went_wrong);
    }

    public static AdRequest adRequest(Context context) {
        return new AdRequest.Builder().build();
    }

    /**
     * Loads a banner ad into the container.
     */
    public static void loadBannerAd(Activity activity, FrameLayout container) {
        // The unit id comes from the string resource named banner_add_unit_id; when that resource
        // is missing, it is the empty string.
        AdView adView = new AdView(activity);
        adView.setAdUnitId(getStringByName(activity, "banner_add_unit_id"));
        container.addView(adView);
        adView.loadAd(adRequest(activity));
    }

    /**
     * Loads a medium-sized native ad into the screen's ad slot (a FrameLayout).
     */
    public static void loadMediumAd(Activity activity, Config.OnNativeAdLoaded listener, View adSlot, Class<?> screen) {
        // A slot that isn't a FrameLayout makes this cast throw ClassCastException.
        Config.loadNativeAd(activity, (FrameLayout) adSlot, null, null, false, true, listener, screen);
    }

    /**
     * Loads a native ad for a post's ad row: once one comes it is kept on the post, so that the
     * row shows it again when it is bound anew, and handed to the emitter.
     */
    public static void loadPostAd(Context context, SocialPost post, ObservableEmitter<NativeAd> emitter) {
        new AdLoader.Builder(context, getStringByName(context, "native_add_unit_id"))
                .forNativeAd(nativeAd -> {
                    post.setNativeAd(nativeAd);
                    emitter.onNext(nativeAd);
                })
                .build()
                .loadAd(adRequest(context));
    }

    /**
     * Shows a loaded native ad in its container.
     */
    public static void showNativeAd(Context context, FrameLayout container, NativeAd nativeAd, View adView) {
        container.setVisibility(View.VISIBLE);
    }

    public static void showMessage(Context context, String message) {
        // Toast.makeText needs a thread with a Looper, so call this from the main thread;
        // LENGTH_LONG keeps the message on screen longer than the short form.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The string resource of that name, or "" when there is none.
     */
    public static String getStringByName(Context context, String name) {
        // getIdentifier returns 0 when no string has that name, and that 0 is what turns a missing
        // resource into the empty string.
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * The users of the reply's "data" array, sent in the stored user's form; none without it.
     */
    public static List<User> parseUsers(JSONObject response) {
        List<User> users = new ArrayList<>();
        JSONArray data = response.optJSONArray("data");
        // The null check sits in the loop condition, so a reply without a "data" array yields an
        // empty list.
        for (int i = 0; data != null && i < data.length(); i++) {
            // Each entry is turned back into JSON text and parsed by UserSession.parseUser;
            // entries it returns null for are skipped.
            User user = UserSession.parseUser(data.optJSONObject(i).toString());
            if (user != null) users.add(user);
        }
        return users;
    }

    /**
     * Loads the picture at the address into the view, with a placeholder while it loads and
     * another when it fails.
     */
    public static void loadImage(Context context, String url, ImageView view, int placeholder, int error) {
        // Glide ties the load to the given context's lifecycle; placeholder and error are drawable
        // resource ids.
        Glide.with(context).load(url).placeholder(placeholder).error(error).into(view);
    }

    /**
     * The file's extension in upper case without the dot ("MP4" for clip.mp4): the form that the
     * media file-type sets hold.
     */
    public static String getExtension(File file) {
        String name = file.getName();
        // With no dot, lastIndexOf gives -1 and the whole name is returned: "README" gives
        // "README", and "a.tar.gz" gives "GZ". Locale.ROOT keeps the upper-casing independent of
        // the device language.
        return name.substring(name.lastIndexOf('.') + 1).toUpperCase(Locale.ROOT);
    }

    /**
     * The path of a shared file: a file address's own path, else a copy of the content in the
     * app's cache under the content's name; null when it can't be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        // A file address already names a path on disk, so no copy is made.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Fallback file name for when the provider gives no display name.
        String name = "shared";
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                // Only the last segment of the display name is kept, so the copy lands directly in
                // the cache folder.
                name = new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            // A failed name query is only logged; the copy is still attempted under the fallback
            // name.
            e.printStackTrace();
        }
        // Two sources with the same name share one file, because REPLACE_EXISTING overwrites the
        // earlier copy.
        File copy = new File(context.getCacheDir(), name);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            // Any read or write failure, including runtime errors from the resolver, gives null
            // instead of a path.
            return null;
        }
    }
}
