package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's registration actions: countries and churches to choose from, a PIN for a
 * phone number, and the users that register. There is no SMS here: the PIN of each number is
 * printed on the server's output ("PIN for +233 241234567: 1234") and kept as the number's last PIN.
 */
public class Users {
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, String> lastPins = new HashMap<>();
    private final JsonArray countries = StandInServer.startData("countries.json").getAsJsonArray();
    private final JsonArray churches = StandInServer.startData("churches.json").getAsJsonArray();
    private final SecureRandom random = new SecureRandom();

    public Users(StandInServer server) {
        server.actions.put("countries@getCountries", (data, exchange) -> StandInServer.reply(true, "", countries(exchange)));
        server.actions.put("churches@getChurches", (data, exchange) -> StandInServer.reply(true, "", churches));
        server.actions.put("users@requestForPin", (data, exchange) -> requestForPin(data));
        server.actions.put("users@registerUser", (data, exchange) -> save(data, exchange, null));
        server.actions.put("users@updateUser", (data, exchange) -> {
            String uid = text(data, "user_uid");
            if (!users.containsKey(uid)) {
                return StandInServer.reply(false, "No such user", null);
            }
            return save(data, exchange, uid);
        });
    }

    private JsonArray countries(HttpExchange exchange) {
        JsonArray list = new JsonArray();
        for (JsonElement element : countries) {
            JsonObject country = element.getAsJsonObject().deepCopy();
            country.addProperty("COUNTRY_FLAG", StandInServer.fileUrl(exchange, country.get("COUNTRY_FLAG").getAsString()));
            list.add(country);
        }
        return list;
    }

    private JsonObject requestForPin(JsonObject data) {
        String phone = text(data, "phone");
        if (!phone.matches("[0-9]{6,15}")) {
            return StandInServer.reply(false, "Please enter a valid phone number", null);
        }
        String number = text(data, "calling_code") + " " + phone;
        String pin = String.format("%04d", random.nextInt(10000));
        lastPins.put(number, pin);
        System.out.println("PIN for " + number + ": " + pin);
        JsonObject reply = new JsonObject();
        reply.addProperty("pin", pin);
        JsonObject user = findByNumber(text(data, "calling_code"), phone);
        reply.add("recovery_data", user == null ? JsonNull.INSTANCE : user);
        return StandInServer.reply(true, "A PIN was sent to " + number, reply);
    }

    /**
     * Stores the user as the app sent it and answers the stored user, uid included, in the form
     * that the app stores. A new registration for a number that is already registered updates that
     * user.
     */
    private JsonObject save(JsonObject data, HttpExchange exchange, String uid) {
        if (text(data, "name").isEmpty() || text(data, "mobile").isEmpty()) {
            return StandInServer.reply(false, "Name and phone number are required", null);
        }
        if (uid == null) {
            JsonObject known = findByNumber(text(data, "calling_code"), text(data, "mobile"));
            uid = known != null ? known.get("user_uid").getAsString() : UUID.randomUUID().toString();
        }
        JsonObject user = new JsonObject();
        user.addProperty("user_uid", uid);
        for (String key : new String[]{"name", "email", "mobile", "title", "assembly", "gender", "church", "photo", "player_id"}) {
            user.addProperty(key, text(data, key));
        }
        user.addProperty("calling_code", text(data, "calling_code"));
        JsonObject countryInfo = null;
        for (JsonElement element : countries(exchange)) {
            if (element.getAsJsonObject().get("COUNTRY_UID").getAsString().equals(text(data, "country_uid"))) {
                countryInfo = element.getAsJsonObject();
            }
        }
        user.addProperty("country", countryInfo == null ? "" : countryInfo.get("COUNTRY_NAME").getAsString());
        user.add("country_info", countryInfo == null ? JsonNull.INSTANCE : countryInfo);
        users.put(uid, user);
        return StandInServer.reply(true, "Saved", user);
    }

    private JsonObject findByNumber(String callingCode, String mobile) {
        for (JsonObject user : users.values()) {
            if (user.get("mobile").getAsString().equals(mobile) && user.get("calling_code").getAsString().equals(callingCode)) {
                return user;
            }
        }
        return null;
    }

    static String text(JsonObject data, String key) {
        return data.has(key) && !data.get(key).isJsonNull() ? data.get(key).getAsString().trim() : "";
    }
}
