package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The stand-in server's drive: the copies of a registered user's notes and bookmarks that the app
 * syncs, and their deletion; the user's documents of each type (notes, bookmarks, voice notes)
 * given back five at a time to the restore, leaving out the uids that the app already holds; the
 * storage packages' prices (data/prices.json). A document of no registered user is refused with
 * the reply that asks the app to create a drive (errorCode 0).
 */
public class DocumentSync {
    public final Map<String, JsonObject> notes = new LinkedHashMap<>();
    public final Map<String, JsonObject> bookmarks = new LinkedHashMap<>();
    public final Map<String, JsonObject> voiceNotes = new LinkedHashMap<>();
    private final JsonObject prices = StandInServer.startData("prices.json").getAsJsonObject();
    private final StandInServer server;

    public DocumentSync(StandInServer server) {
        this.server = server;
        server.actions.put("documentsync@syncNotes", (data, exchange) -> sync(data, notes, "noteCode"));
        server.actions.put("documentsync@syncBookmark", (data, exchange) -> sync(data, bookmarks, "bookmarkCode"));
        server.actions.put("documentsync@pullNotes", (data, exchange) -> pull(data, notes, "my_notes"));
        server.actions.put("documentsync@pullBookmarks", (data, exchange) -> pull(data, bookmarks, "my_bookmarks"));
        server.actions.put("documentsync@pullVoiceNotes", (data, exchange) -> pull(data, voiceNotes, "my_voice_notes"));
        server.actions.put("documentsync@getPrices", (data, exchange) -> {
            JsonObject reply = StandInServer.reply(true, "", prices.get("packages"));
            reply.add("currency_symbol", prices.get("currency_symbol"));
            reply.add("period", prices.get("period"));
            return reply;
        });
        server.actions.put("documentsync@deleteDocument", (data, exchange) -> {
            Map<String, JsonObject> store = "bookmark".equals(Users.text(data, "document")) ? bookmarks : notes;
            JsonObject note = store.get(Users.text(data, "_uid"));
            if (!Users.text(data, "document").matches("note|bookmark") || note == null
                    || !Users.text(note, "userUID").equals(Users.text(data, "user_uid"))) {
                return StandInServer.reply(false, "No such document", null);
            }
            store.remove(Users.text(data, "_uid"));
            return StandInServer.reply(true, "Deleted", null);
        });
    }

    /**
     * Stores the server's copy of a document. One that the user synced before under the same code
     * (the app sends an unsynced document on each redraw until a reply comes) keeps its one copy.
     */
    private JsonObject sync(JsonObject note, Map<String, JsonObject> store, String code) {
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
            for (JsonObject stored : store.values()) {
                if (!Users.text(copy, code).isEmpty() && Users.text(stored, code).equals(Users.text(copy, code))
                        && Users.text(stored, "userUID").equals(Users.text(copy, "userUID"))) {
                    copy.add("_uid", stored.get("_uid"));
                }
            }
        }
        copy.addProperty("syncStatus", 1);
        copy.addProperty("syncDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        store.put(copy.get("_uid").getAsString(), copy);
        return StandInServer.reply(true, "Synced", copy);
    }

    /**
     * The next five of the user's documents of one type, in the order they were stored, leaving
     * out the uids that the app sent as already held.
     */
    private JsonObject pull(JsonObject data, Map<String, JsonObject> store, String document) {
        Set<String> held = new HashSet<>();
        if (data.has("uids")) {
            for (JsonElement uid : data.getAsJsonArray("uids")) {
                held.add(uid.getAsString());
            }
        }
        JsonArray documents = new JsonArray();
        for (JsonObject stored : store.values()) {
            if (documents.size() < 5 && Users.text(stored, "userUID").equals(Users.text(data, "user_uid"))
                    && !held.contains(Users.text(stored, "_uid"))) {
                documents.add(stored);
            }
        }
        JsonObject page = new JsonObject();
        page.addProperty("document", document);
        page.add("documents", documents);
        return StandInServer.reply(true, "", page);
    }
}
