/*
 * Handles responses that demand authentication. It logs in again synchronously, using the stored
 * user's uid as the username. It saves the returned token, its type and its expiry time in
 * UserSession. It then retries the failed request with the new Authorization header. Returning
 * null tells OkHttp to stop and hand the failing response back to the caller.
 */
package app.social.auth;

import android.content.Context;

import com.pelvatro.christian_community.models.User;
import com.pelvatro.christian_community.models.christian_community_models.AuthTokenResponse;

import app.logging.UserSession;

import app.core.utils.AppUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import retrofit2.Call;

public class TokenAuthenticator implements Authenticator {

    public Context context;
    public UserSession session;

    public TokenAuthenticator(Context context) {
        this.context = context;
        this.session = UserSession.getInstance(context);
    }

    @Override
    public Request authenticate(Route route, Response response) {

        // The request that was refused; only its Authorization header changes for the retry.
        Request originalRequest = response.request();

        // The header takes the authentication type that comes with the new token
        String authType = session.getString("authentication_type_key");

        // Fetch a new token for the current user and store it
        String token = "";
        HashMap<String, String> loginFields = new HashMap<>();
        User user = session.getUser();
        // With no stored user the login still goes out, with an empty username.
        loginFields.put("username", user != null ? user.getUid() : "");

        try {
            Call<AuthTokenResponse> loginCall =
                    AppUtils.getApiService(context).login(loginFields);
            // This blocks the current thread until the login answers. body() is null for a
            // non-success HTTP status, which leaves the token empty.
            AuthTokenResponse apiResponse = loginCall.execute().body();
            if (apiResponse != null && apiResponse.isStatus()) {
                // Stored before the retry so that later requests built by AuthInterceptor also
                // pick up the new token.
                session.putString("authentication_token", apiResponse.getToken());
                session.putString("authentication_type_key", apiResponse.getAuthorization_type());
                session.putString("authentication_expires_time", apiResponse.getAuthorization_expires_time());

                token = apiResponse.getToken();
                authType = apiResponse.getAuthorization_type();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // no new token: give up on this request rather than send it again without one
        if (token.isEmpty()) return null;

        // header() replaces any existing Authorization value instead of appending a second one.
        return originalRequest.newBuilder()
                .header("Authorization", authType + " "
                        + token)
                .build();

    }
}
