package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * The stand-in server's statuses: the community's posts of type 2 (see Community), shown grouped
 * by their author, and who has seen each of them. Like every community action these need a token;
 * the token's user is the one who sees or is seen.
 */
public class Statuses {
    /** The uid of a status: the users who have seen it, with when, first seen first. */
    public final Map<String, Map<String, String>> seen = new HashMap<>();
    private final StandInServer server;

    public Statuses(StandInServer server) {
        this.server = server;
        Community community = server.community;
        // the user's own statuses apart (additional_data), then a page of the others' authors,
        // the one with the newest status first
        community.action("status@getAvailableStatus", (user, data) -> {
            Map<String, JsonObject> authors = new LinkedHashMap<>();
            List<JsonObject> posts = community.posts.stream()
                    .filter(post -> Users.text(post, "post_type").equals("2")).collect(Collectors.toList());
            // the posts are newest first, and each author's statuses go oldest first
            posts.forEach(post -> statusesOf(authors, Users.text(post, "user_uid")));
            Collections.reverse(posts);
            posts.forEach(post -> statusesOf(authors, Users.text(post, "user_uid")).add(status(post, user)));
            JsonObject mine = authors.remove(user);
            JsonArray others = new JsonArray();
            authors.values().stream().skip(data.get("offset").getAsInt()).limit(Community.PAGE_SIZE).forEach(others::add);
            JsonObject reply = StandInServer.reply(true, "", others);
            reply.add("additional_data", mine);
            return reply;
        });
        community.action("status@markStatusAdRead", (user, data) -> {
            JsonObject status = Community.find(community.posts, "post_uid", Users.text(data, "status_uid"));
            if (status == null) {
                return StandInServer.reply(false, "This status no longer exists", null);
            }
            seen.computeIfAbsent(Users.text(status, "post_uid"), key -> new LinkedHashMap<>()).putIfAbsent(user, Community.now());
            return StandInServer.reply(true, "", null);
        });
        community.action("status@getStatusViews", (user, data) -> {
            JsonArray viewers = new JsonArray();
            seen.getOrDefault(Users.text(data, "status_uid"), Map.of()).forEach((viewer, date) -> {
                JsonObject who = new JsonObject();
                community.author(who, viewer);
                JsonObject row = new JsonObject();
                row.addProperty("name", Users.text(who, "user_name"));
                row.addProperty("picture", Users.text(who, "profile_picture_url"));
                row.addProperty("title", Users.text(who, "title"));
                row.addProperty("church", Users.text(who, "church_name"));
                row.addProperty("country", Users.text(who, "country_name"));
                row.addProperty("flag", Users.text(who, "country_flag"));
                row.addProperty("date", date);
                viewers.add(row);
            });
            return StandInServer.reply(true, "", viewers);
        });
    }

    private JsonArray statusesOf(Map<String, JsonObject> authors, String author) {
        return authors.computeIfAbsent(author, uid -> {
            JsonObject who = new JsonObject();
            server.community.author(who, uid);
            JsonObject group = new JsonObject();
            group.addProperty("user_uid", uid);
            group.addProperty("user_name", Users.text(who, "user_name"));
            group.addProperty("user_title", Users.text(who, "title"));
            group.addProperty("country_name", Users.text(who, "country_name"));
            group.add("statuses", new JsonArray());
            return group;
        }).getAsJsonArray("statuses");
    }

    /** A status as the user sees it: with its author, its viewers' count and whether the user has seen it. */
    private JsonObject status(JsonObject post, String user) {
        String uid = Users.text(post, "post_uid");
        Map<String, String> viewers = seen.getOrDefault(uid, Map.of());
        JsonObject status = new JsonObject();
        status.addProperty("status_uid", uid);
        status.addProperty("user_uid", Users.text(post, "user_uid"));
        status.addProperty("user_name", Users.text(server.users.users.get(Users.text(post, "user_uid")), "name"));
        status.addProperty("caption", post.has("text") ? Users.text(post, "text") : null);
        status.addProperty("date", Users.text(post, "date"));
        status.add("media_type", post.get("media_type"));
        status.addProperty("picture_url", Users.text(post, "picture_url"));
        status.addProperty("file_url", Users.text(post, "file_url"));
        status.addProperty("background_color", post.has("background_color") ? post.get("background_color").getAsInt() : 0);
        status.addProperty("text_font", post.has("text_font") ? post.get("text_font").getAsInt() : 0);
        status.addProperty("number_of_views", viewers.size());
        status.addProperty("user_watched", user.equals(Users.text(post, "user_uid")) || viewers.containsKey(user));
        return status;
    }
}
