/*
 * Rewrites every outgoing request so the server sees who is calling. It adds an Authorization
 * header built from the token type and token stored in UserSession. It then attaches the user uid,
 * app version code, package name and language setting. For GET they go on the URL as query
 * parameters, and for other methods into the "data" object of the JSON body. TokenAuthenticator
 * stores refreshed tokens under the same session keys that are read here.
 */
package app.social.auth;

import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvatro.christian_community.models.User;

import app.logging.UserSession;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import okio.Buffer;

public class AuthInterceptor implements Interceptor {

    /**
     * Used both to reach UserSession and to look up this app's package info.
     */
    public Context context;


    public AuthInterceptor(Context context) {
        this.context = context;
    }

    // Adds the auth header and the common user/app parameters to every request:
    // as query parameters for GET, inside the JSON "data" object otherwise.
    @Override
    public Response intercept(Chain chain) throws IOException {

        // The session is read on every request, so a token just stored by TokenAuthenticator
        // applies from the next request on.
        UserSession session = UserSession.getInstance(context);

        Request originalRequest = chain.request();

        // addHeader appends, so a request that already had an Authorization header would carry
        // two.
        Request newRequest = originalRequest.newBuilder()

                .addHeader("Authorization", session.getString("authentication_type_key") + " " + session.getString("authentication_token"))
                .build();

        // Stays 0 when the package lookup throws, and 0 is then sent as the version.
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        User user = session.getUser();
        if (newRequest.method().equalsIgnoreCase("GET")) {
            HttpUrl.Builder httpBuilder = newRequest.url().newBuilder();
            // With no stored user the parameter is still sent, as an empty value.
            httpBuilder.addQueryParameter("user_uid", user != null ? user.getUid() : "");
            httpBuilder.addQueryParameter("app_version_code", "" + versionCode);
            httpBuilder.addQueryParameter("packagename", "" + context.getPackageName());
            httpBuilder.addQueryParameter("lang",  "" + session.getString("language_settings"));

            HttpUrl newUrl = httpBuilder.build();
            newRequest = newRequest.newBuilder().url(newUrl).build();
        } else {

            // The whole body is read into memory because it must be parsed and rebuilt with the
            // extra fields.
            RequestBody requestBodyOriginal = newRequest.body();
            // If writeTo throws, this non-JSON text is left in place. Parsing it then throws
            // JSONException, and the request goes on without the extra fields.
            String request = "did not work";
            try {
                final Buffer buffer = new Buffer();
                if (requestBodyOriginal != null) {
                    requestBodyOriginal.writeTo(buffer);
                    request = buffer.readUtf8();
                } else request = "";
            } catch (final IOException e) {
                ;
            }
            try {
                JSONObject requestJson = new JSONObject(request);

                // getJSONObject throws when there is no "data" object. A multipart upload or form
                // login body is not JSON at all. In each case the JSONException is caught and the
                // request proceeds unchanged.
                JSONObject data = requestJson.getJSONObject("data");
                data.put("user_uid", (user != null ? user.getUid() : ""));
                data.put("packagename", "" + context.getPackageName());
                // Added here as a JSON number, whereas on GET it goes out as query text.
                data.put("app_version_code", versionCode);
                data.put("lang",  "" + session.getString("language_settings"));
                if (requestBodyOriginal != null) {
                    // Keeps the original content type and replaces only the body text.
                    RequestBody requestBodyNew = RequestBody.create(requestBodyOriginal.contentType(), requestJson.toString());

                    // Any non-GET method with a rewritten body is sent as POST.
                    newRequest = newRequest.newBuilder().method("POST", requestBodyNew).build();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return chain.proceed(newRequest);
    }
}
