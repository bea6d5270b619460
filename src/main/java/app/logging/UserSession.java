/*
 * Keeps the signed-in user and other string settings in a private preferences file named
 * "settings", reached through one lazily created shared instance. getInstance must run before any
 * read or write, because it is where the static prefs field is assigned; the first context passed
 * decides the file and later contexts are ignored. The stored user is JSON text under
 * "user_data_key", turned into a User by parseUser.
 */
package app.logging;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvatro.api.MyApplication;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.sync.models.PackageType;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSession {
    public static SharedPreferences prefs;
    public static UserSession instance;

    public static UserSession getInstance(Context context) {

        if (instance == null) {
            instance = new UserSession();
            prefs = context
                    .getSharedPreferences("settings", Context.MODE_PRIVATE);
        }
        return instance;
    }

    public static UserSession getInstance() {
        return getInstance(MyApplication.getAppContext());
    }

    public String getString(String key) {
        // A missing key reads as an empty string, never null.
        return prefs.getString(key, "");
    }

    public User getUser() {
        // With no user stored, the empty string fails to parse as JSON, so this returns null;
        // requireRegistration relies on that.
        return parseUser(prefs.getString("user_data_key", ""));
    }

    /**
     * Parses a user in the stored form, the form in which the server sends users. Returns null when
     * the text does not parse as JSON.
     */
    public static User parseUser(String jsonUser) {
        User user = null;
        try {
            JSONObject userData = new JSONObject(jsonUser);
            // The User exists before any field is read, so a missing required key throws partway
            // through and a partly filled User is returned instead of null.
            user = new User();
            user.setName(userData.getString("name"));
            user.setEmail(userData.getString("email"));
            user.setMobile(userData.getString("mobile"));
            user.setTitle(userData.getString("title"));
            user.setCountry(userData.getString("country"));
            user.setAssembly(userData.getString("assembly"));
            user.setGender(userData.getString("gender"));
            user.setUid(userData.getString("user_uid"));
            user.setChurchCode(userData.getString("church"));
            user.setPicture(userData.getString("photo"));
            user.setPlayerid(userData.getString("player_id"));
            // country_info may be absent or JSON null; in either case the country fields stay
            // unset.
            if (userData.has("country_info")) {
                if (!userData.isNull("country_info")) {
                    JSONObject countryInfo = userData.getJSONObject("country_info");
                    user.setCountryName(countryInfo.getString("COUNTRY_NAME"));
                    user.setCountryUid(countryInfo.getString("COUNTRY_UID"));
                    user.setCountryFlag(countryInfo.getString("COUNTRY_FLAG"));
                    user.setCountryCallingCode(countryInfo.getString("COUNTRY_CALLING_CODE"));
                }
            }
            // The storage package that the user holds, when the stored user has one.
            if (userData.has("package_code")) {
                user.packageType = new PackageType();
                // getInt also accepts a numeric string; a non-numeric value throws and leaves
                // packageType without its code.
                user.packageType.code = userData.getInt("package_code");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }


    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        editor.apply();
    }
}
