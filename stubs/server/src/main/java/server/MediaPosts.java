package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server's picture and video posts: postmedia/ takes a multipart upload from a user
 * with a token (see Community): the file as the part "picture" and the text parts caption,
 * media_type (2 picture, 3 video), post_type (1 to 4) and video_length. It keeps the file, serves
 * it under media/, and stores the post with the community's posts, so that it shows in the feeds.
 */
public class MediaPosts {
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern NAME = Pattern.compile("; name=\"([^\"]*)\"");
    /** The served file's name: its bytes. */
    public final Map<String, byte[]> files = new HashMap<>();
    private final StandInServer server;

    public MediaPosts(StandInServer server) {
        this.server = server;
        server.http.createContext("/postmedia/", this::postMedia);
        server.http.createContext("/media/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/media/".length());
            byte[] file = files.get(name);
            if (file == null) {
                StandInServer.sendJson(exchange, 404, StandInServer.reply(false, "No such file", null));
            } else {
                String type = URLConnection.guessContentTypeFromName(name);
                StandInServer.send(exchange, 200, type != null ? type : "application/octet-stream", file);
            }
        });
    }

    private void postMedia(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String user = header == null ? null : server.community.tokens.get(header.substring(header.lastIndexOf(' ') + 1));
        if (user == null) {
            StandInServer.sendJson(exchange, 401, StandInServer.reply(false, "Unknown or missing token", null));
            return;
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + "boundary=".length());
        // one char a byte, so that the file part comes back unchanged
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String fileName = "";
        for (String part : body.split(Pattern.quote(boundary))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            String headers = part.substring(0, headersEnd);
            // the part ends with the line break before the next boundary
            String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
            Matcher fileMatch = FILE_NAME.matcher(headers);
            Matcher nameMatch = NAME.matcher(headers);
            if (fileMatch.find()) {
                file = content.getBytes(StandardCharsets.ISO_8859_1);
                fileName = fileMatch.group(1);
            } else if (nameMatch.find()) {
                fields.put(nameMatch.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim());
            }
        }
        int mediaType = number(fields.get("media_type")), postType = number(fields.get("post_type"));
        JsonObject reply;
        if (file == null || file.length == 0) {
            reply = StandInServer.reply(false, "Choose a picture or a video to post", null);
        } else if (mediaType != 2 && mediaType != 3 || postType < 1 || postType > 4) {
            reply = StandInServer.reply(false, "Bad request: media_type or post_type", null);
        } else {
            String uid = UUID.randomUUID().toString();
            String name = uid + (fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "");
            files.put(name, file);
            String url = StandInServer.fileUrl(exchange, "media/" + name);
            JsonObject post = new JsonObject();
            post.addProperty("post_uid", uid);
            post.addProperty("user_uid", user);
            post.addProperty("post_type", postType);
            post.addProperty("media_type", mediaType);
            post.addProperty("text", fields.getOrDefault("caption", ""));
            post.addProperty("picture_url", url);
            post.addProperty("file_url", url);
            post.addProperty("video_length", number(fields.get("video_length")));
            post.addProperty("date", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
            server.community.posts.add(0, post);
            reply = StandInServer.reply(true, "Posted", new JsonPrimitive(uid));
        }
        StandInServer.sendJson(exchange, 200, reply);
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(String.valueOf(text));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
