package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiFunction;
import java.util.function.Predicate;

/**
 * The stand-in server's Christian community: the posts of its four types (1 community, 2 status,
 * 3 question, 4 advice), their comments, the likes of posts and comments, who has seen each post,
 * and reports. Every community action needs a token: auth/ gives one to a registered user (form
 * field username = the user's uid), the app sends it as "Authorization: <type> <token>", and a
 * request without a token that the server gave is answered 401. The token's user is the one who
 * acts and for whom "mine", "liked" and "seen" are told.
 */
public class Community {
    public static final int PAGE_SIZE = 10;
    /** Newest first. */
    public final List<JsonObject> posts = new ArrayList<>();
    /** Oldest first. */
    public final List<JsonObject> comments = new ArrayList<>();
    /** The uid of a post or comment: the users who like it. */
    public final Map<String, Set<String>> likes = new HashMap<>();
    /** The uid of a post: the users who have seen it. */
    public final Map<String, Set<String>> viewers = new HashMap<>();
    public final List<JsonObject> reports = new ArrayList<>();
    /** A token given by auth/: its user's uid. */
    public final Map<String, String> tokens = new HashMap<>();
    private final JsonArray churches = StandInServer.startData("churches.json").getAsJsonArray();
    private final StandInServer server;
    private final SecureRandom random = new SecureRandom();

    public Community(StandInServer server) {
        this.server = server;
        server.http.createContext("/auth/", this::auth);
        action("christiancommunity@postText", this::postText);
        action("christiancommunity@getUserPosts", (user, data) -> page(user, data,
                post -> Users.text(post, "user_uid").equals(Users.text(data, "post_user_uid"))
                        && Users.text(post, "post_type").equals(Users.text(data, "type"))));
        // the lists of the community's tabs, each of one post type
        String[] lists = {"getSocialPosts", "1", "getQuestions", "3", "getAdvices", "4"};
        for (int i = 0; i < lists.length; i += 2) {
            String type = lists[i + 1];
            action("christiancommunity@" + lists[i], (user, data) -> page(user, data, post -> Users.text(post, "post_type").equals(type)));
        }
        for (String kind : new String[]{"Post", "Question", "Advice"}) {
            action("christiancommunity@likeDislike" + kind, this::likeDislike);
            action("christiancommunity@mark" + kind + "AsWatched", (user, data) -> {
                people(viewers, Users.text(data, "post_uid")).add(user);
                return StandInServer.reply(true, "", null);
            });
        }
        action("christiancommunity@getComments", (user, data) -> {
            JsonArray list = new JsonArray();
            comments.stream()
                    .filter(comment -> Users.text(comment, "post_uid").equals(Users.text(data, "post_uid")))
                    .skip(data.get("offset").getAsInt())
                    .forEach(comment -> list.add(commentFor(comment, user)));
            return StandInServer.reply(true, "", list);
        });
        action("christiancommunity@postComment", this::postComment);
        action("christiancommunity@postLikeComment", (user, data) -> {
            if (find(comments, "comment_uid", Users.text(data, "comment_uid")) == null) {
                return StandInServer.reply(false, "This comment no longer exists", null);
            }
            Set<String> commentLikes = people(likes, Users.text(data, "comment_uid"));
            if (!commentLikes.remove(user)) {
                commentLikes.add(user);
            }
            return StandInServer.reply(true, "", null);
        });
        action("christiancommunity@reportPost", (user, data) -> {
            if (Users.text(data, "report_tag").isEmpty()) {
                return StandInServer.reply(false, "Choose why you report this", null);
            }
            JsonObject report = new JsonObject();
            for (String key : new String[]{"item_uid", "item_type", "post_type", "report_tag", "report_msg"}) {
                report.addProperty(key, Users.text(data, key));
            }
            report.addProperty("user_uid", user);
            reports.add(report);
            return StandInServer.reply(true, "Thank you. Your report was sent and will be reviewed.", null);
        });
    }

    /** A page of the posts that pass the filter, newest first, after the first offset of them. */
    private JsonObject page(String user, JsonObject data, Predicate<JsonObject> filter) {
        JsonArray list = new JsonArray();
        posts.stream().filter(filter).skip(data.get("offset").getAsInt()).limit(PAGE_SIZE)
                .forEach(post -> list.add(postFor(post, user)));
        return StandInServer.reply(true, "", list);
    }

    private JsonObject likeDislike(String user, JsonObject data) {
        if (find(posts, "post_uid", Users.text(data, "post_uid")) == null) {
            return StandInServer.reply(false, "This post no longer exists", null);
        }
        // the app sends whether the post was liked before this tap
        Set<String> postLikes = people(likes, Users.text(data, "post_uid"));
        if (data.get("user_liked").getAsBoolean()) {
            postLikes.remove(user);
        } else {
            postLikes.add(user);
        }
        return StandInServer.reply(true, "", null);
    }

    /** Registers an action that needs a token; the handler gets the token's user. */
    void action(String name, BiFunction<String, JsonObject, JsonObject> handler) {
        server.actions.put(name, (data, exchange) -> handler.apply(user(exchange), data));
    }

    private String user(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String uid = header == null ? null : tokens.get(header.substring(header.lastIndexOf(' ') + 1));
        if (uid == null) {
            throw new SecurityException("Unknown or missing token");
        }
        return uid;
    }

    private void auth(HttpExchange exchange) throws IOException {
        String uid = StandInServer.query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8))
                .getOrDefault("username", "");
        JsonObject reply = StandInServer.reply(server.users.users.containsKey(uid), "", null);
        if (server.users.users.containsKey(uid)) {
            String token = new BigInteger(130, random).toString(32);
            tokens.put(token, uid);
            reply.addProperty("authorization_key", token);
            reply.addProperty("authorization_type", "Bearer");
        } else {
            reply.addProperty("msg", "Please register first");
        }
        StandInServer.sendJson(exchange, 200, reply);
    }

    /** A text post of the user, answered with its uid; the post type comes as the request's action_type. */
    public JsonObject postText(String user, JsonObject data) {
        int type = data.has("action_type") ? data.get("action_type").getAsInt() : 0;
        if (type < 1 || type > 4) {
            return StandInServer.reply(false, "Choose what kind of post this is", null);
        }
        if (Users.text(data, "caption").isEmpty()) {
            return StandInServer.reply(false, "Write something to post", null);
        }
        JsonObject post = new JsonObject();
        post.addProperty("post_uid", UUID.randomUUID().toString());
        post.addProperty("user_uid", user);
        post.addProperty("post_type", type);
        post.addProperty("media_type", 1);
        post.addProperty("text", Users.text(data, "caption"));
        post.addProperty("background_color", data.get("background_color").getAsInt());
        post.addProperty("text_font", data.get("text_font").getAsInt());
        post.addProperty("date", now());
        posts.add(0, post);
        return StandInServer.reply(true, "Posted", post.get("post_uid"));
    }

    /** A comment of the user, answered with its uid. */
    public JsonObject postComment(String user, JsonObject data) {
        if (find(posts, "post_uid", Users.text(data, "post_uid")) == null) {
            return StandInServer.reply(false, "This post no longer exists", null);
        }
        if (Users.text(data, "comment").isEmpty()) {
            return StandInServer.reply(false, "Write a comment first", null);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("comment_uid", UUID.randomUUID().toString());
        comment.addProperty("post_uid", Users.text(data, "post_uid"));
        comment.addProperty("post_type", Users.text(data, "post_type"));
        comment.addProperty("user_uid", user);
        comment.addProperty("comment", Users.text(data, "comment"));
        comment.addProperty("date_commented", now());
        comments.add(comment);
        return StandInServer.reply(true, "Comment sent", comment.get("comment_uid"));
    }

    /** The post as the user sees it: with its author, counts, and whether the user likes or has seen it. */
    private JsonObject postFor(JsonObject post, String user) {
        JsonObject answer = post.deepCopy();
        String uid = Users.text(post, "post_uid");
        author(answer, Users.text(post, "user_uid"));
        answer.addProperty("item_view_type", 1);
        answer.addProperty("number_of_likes", people(likes, uid).size());
        answer.addProperty("user_liked", people(likes, uid).contains(user));
        answer.addProperty("number_of_views", people(viewers, uid).size());
        answer.addProperty("user_viewed", user.equals(Users.text(post, "user_uid")) || people(viewers, uid).contains(user));
        answer.addProperty("number_of_comments", comments.stream().filter(c -> Users.text(c, "post_uid").equals(uid)).count());
        return answer;
    }

    private JsonObject commentFor(JsonObject comment, String user) {
        JsonObject answer = comment.deepCopy();
        String uid = Users.text(comment, "comment_uid");
        author(answer, Users.text(comment, "user_uid"));
        answer.addProperty("is_my_comment", user.equals(Users.text(comment, "user_uid")));
        answer.addProperty("number_of_likes", people(likes, uid).size());
        answer.addProperty("user_liked", people(likes, uid).contains(user));
        return answer;
    }

    void author(JsonObject item, String userUid) {
        JsonObject user = server.users.users.get(userUid);
        item.addProperty("user_name", Users.text(user, "name"));
        item.addProperty("title", Users.text(user, "title"));
        item.addProperty("profile_picture_url", Users.text(user, "photo"));
        item.addProperty("country_name", Users.text(user, "country"));
        JsonElement country = user.get("country_info");
        item.addProperty("country_flag", country != null && country.isJsonObject() ? Users.text(country.getAsJsonObject(), "COUNTRY_FLAG") : "");
        JsonObject church = find(churches, "church_uid", Users.text(user, "church"));
        item.addProperty("church_name", church != null ? Users.text(church, "church_name") : "");
    }

    private static Set<String> people(Map<String, Set<String>> map, String uid) {
        return map.computeIfAbsent(uid, key -> new HashSet<>());
    }

    static JsonObject find(Iterable<? extends JsonElement> items, String key, String uid) {
        for (JsonElement item : items) {
            if (Users.text(item.getAsJsonObject(), key).equals(uid)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
    }
}
