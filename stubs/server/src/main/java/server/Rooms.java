package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's study rooms: the rooms that registered users create, their members (the
 * creator is the admin; others join with the room's join id, the path of its share link), and the
 * Bible text last opened in each room. The conference itself runs on a media server that is not
 * rebuilt: at its page's path (/demos/multipart_demo.html) this server serves a plain page that
 * names the room and tells the app, through its SuperBibleApp bridge, that it has loaded.
 */
public class Rooms {
    public static final String PAGE = "/demos/multipart_demo.html";
    public final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    public final Map<String, Map<String, Boolean>> members = new LinkedHashMap<>();
    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();

    public Rooms(StandInServer server) {
        this.server = server;
        server.http.createContext(PAGE, this::page);
        server.actions.put("conference@createRoom", (data, exchange) -> createRoom(data));
        server.actions.put("conference@loadChannels", (data, exchange) -> {
            JsonArray list = new JsonArray();
            members.forEach((uid, roomMembers) -> {
                if (roomMembers.containsKey(Users.text(data, "user_uid"))) {
                    list.add(rooms.get(uid));
                }
            });
            return StandInServer.reply(true, "", list);
        });
        server.actions.put("conference@joinRoom", (data, exchange) -> joinRoom(data));
        server.actions.put("conference@getGroupMembers", (data, exchange) -> {
            Map<String, Boolean> roomMembers = members.get(Users.text(data, "group_uid"));
            if (roomMembers == null || !roomMembers.containsKey(Users.text(data, "user_uid"))) {
                return StandInServer.reply(false, "You are not a member of this group", null);
            }
            JsonArray list = new JsonArray();
            roomMembers.forEach((userUid, admin) -> {
                JsonObject member = new JsonObject();
                member.addProperty("name", server.users.users.get(userUid).get("name").getAsString());
                member.addProperty("is_admin", admin);
                list.add(member);
            });
            return StandInServer.reply(true, "", list);
        });
        server.actions.put("conference@changeBibleText", (data, exchange) -> {
            JsonObject room = rooms.get(Users.text(data, "group_uid"));
            if (room == null) {
                return StandInServer.reply(false, "No such group", null);
            }
            JsonObject text = data.deepCopy();
            text.remove("group_uid");
            room.add("bible_text", text);
            return StandInServer.reply(true, "", null);
        });
    }

    private JsonObject createRoom(JsonObject data) {
        String userUid = Users.text(data, "user_uid");
        if (!server.users.users.containsKey(userUid)) {
            return StandInServer.reply(false, "Please register first", null);
        }
        if (Users.text(data, "group_name").isEmpty() || Users.text(data, "group_description").isEmpty()) {
            return StandInServer.reply(false, "A group needs a name and a description", null);
        }
        JsonObject room = new JsonObject();
        String uid = UUID.randomUUID().toString();
        room.addProperty("group_uid", uid);
        room.addProperty("group_name", Users.text(data, "group_name"));
        room.addProperty("group_description", Users.text(data, "group_description"));
        room.addProperty("created_date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
        room.addProperty("group_join_id", Long.toString(Math.abs(random.nextLong()), 36));
        rooms.put(uid, room);
        members.put(uid, new LinkedHashMap<>(Map.of(userUid, true)));
        return StandInServer.reply(true, "Group created", room);
    }

    private JsonObject joinRoom(JsonObject data) {
        String userUid = Users.text(data, "user_uid");
        if (!server.users.users.containsKey(userUid)) {
            return StandInServer.reply(false, "Please register first", null);
        }
        for (JsonObject room : rooms.values()) {
            if (room.get("group_join_id").getAsString().equals(Users.text(data, "group_joining_id"))) {
                members.get(room.get("group_uid").getAsString()).putIfAbsent(userUid, false);
                return StandInServer.reply(true, "You joined " + room.get("group_name").getAsString(), room);
            }
        }
        return StandInServer.reply(false, "This group link is not valid or the group no longer exists", null);
    }

    private void page(HttpExchange exchange) throws IOException {
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Study room</title></head><body>"
                + "<h3>Bible study room</h3><p>The conference media server is not part of this stand-in.</p>"
                + "<script>if (window.SuperBibleApp) SuperBibleApp.hideProgressBar();</script></body></html>";
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
