package server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's drive: the copies of a registered user's notes that the app syncs, and
 * their deletion. A note of no registered user is refused with the reply that asks the app to
 * create a drive (errorCode 0).
 */
public class DocumentSync {
    public final Map<String, JsonObject> notes = new LinkedHashMap<>();
    private final StandInServer server;

    public DocumentSync(StandInServer server) {
        this.server = server;
        server.actions.put("documentsync@syncNotes", (data, exchange) -> syncNote(data));
        server.actions.put("documentsync@deleteDocument", (data, exchange) -> {
            JsonObject note = notes.get(Users.text(data, "_uid"));
            if (!"note".equals(Users.text(data, "document")) || note == null
                    || !Users.text(note, "userUID").equals(Users.text(data, "user_uid"))) {
                return StandInServer.reply(false, "No such document", null);
            }
            notes.remove(Users.text(data, "_uid"));
            return StandInServer.reply(true, "Deleted", null);
        });
    }

    private JsonObject syncNote(JsonObject note) {
        if (!server.users.users.containsKey(Users.text(note, "userUID"))) {
            JsonObject reply = StandInServer.reply(false, "", null);
            reply.addProperty("errorCode", 0);
            reply.addProperty("error_message", "You have no drive yet: create one to keep your notes safe.");
            reply.addProperty("button_text", "Create a drive");
            return reply;
        }
        JsonObject copy = note.deepCopy();
        if (Users.text(copy, "_uid").isEmpty()) {
            copy.addProperty("_uid", UUID.randomUUID().toString());
        }
        copy.addProperty("syncStatus", 1);
        copy.addProperty("syncDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        notes.put(copy.get("_uid").getAsString(), copy);
        return StandInServer.reply(true, "Synced", copy);
    }
}
