package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * The stand-in server's part for the main screen: the update check with the app's settings (data
 * file settings.json, which holds the Bible-text updates) and the quiz winner of the month (the
 * registered player who won the most of the quiz's finished challenges), the feedback that users
 * send, the winner's statistics, and the verse audios to download (the books and chapters of
 * audios.json, each verse's audio a short silent WAV made here).
 */
public class Home {
    public final JsonObject settings = StandInServer.startData("settings.json").getAsJsonObject();
    public final List<JsonObject> feedback = new ArrayList<>();
    public final JsonArray audios = StandInServer.startData("audios.json").getAsJsonArray();
    private final Users users;
    private final Quiz quiz;

    public Home(StandInServer server) {
        users = server.users;
        quiz = server.quiz;
        server.actions.put("notifications@checkUpdate", (data, exchange) -> checkUpdate());
        server.actions.put("feedback@saveComment", (data, exchange) -> {
            for (String key : new String[]{"fullname", "mobile", "content"}) {
                if (Users.text(data, key).isEmpty()) {
                    return StandInServer.reply(false, "The " + key + " is missing", null);
                }
            }
            feedback.add(data);
            return StandInServer.reply(true, "Thank you", null);
        });
        server.actions.put("game@getWinnerStatistics", (data, exchange) -> {
            JsonObject winner = winner();
            return winner == null ? StandInServer.reply(false, "No winner yet", null)
                    : StandInServer.reply(true, "", quiz.statisticsOf(Users.text(winner, "user_uid")));
        });
        server.actions.put("audios@getBooks", (data, exchange) -> audioBooks());
        server.actions.put("audios@getAudios", (data, exchange) -> audioPage(data));
    }

    private JsonObject checkUpdate() {
        JsonObject reply = StandInServer.reply(true, "", null);
        for (String key : settings.keySet()) {
            reply.add(key, settings.get(key).deepCopy());
        }
        JsonObject winner = winner();
        reply.add("quiz_winner", winner == null ? JsonNull.INSTANCE : card(winner));
        return reply;
    }

    /** The registered player with the most games won, or null while nobody has won a game. */
    private JsonObject winner() {
        JsonObject winner = null;
        int most = 0;
        for (JsonObject user : users.users.values()) {
            int won = quiz.counts(Users.text(user, "user_uid"))[1];
            if (won > most) {
                winner = user;
                most = won;
            }
        }
        return winner;
    }

    /** The winner's card: name, picture, country flag and their games. */
    private JsonObject card(JsonObject winner) {
        int[] counts = quiz.counts(Users.text(winner, "user_uid"));
        JsonObject card = new JsonObject();
        card.addProperty("title", "Quiz winner of the month");
        card.addProperty("msg", Users.text(winner, "name") + " won " + counts[1] + " of " + counts[0]
                + " games, with " + counts[2] + " right answers.");
        card.addProperty("name", Users.text(winner, "name"));
        card.addProperty("picture", Users.text(winner, "photo"));
        JsonElement country = winner.get("country_info");
        card.addProperty("flag", country == null || country.isJsonNull() ? "" : Users.text(country.getAsJsonObject(), "COUNTRY_FLAG"));
        card.addProperty("detail_msg", Users.text(winner, "country").isEmpty() ? "" : "From " + Users.text(winner, "country"));
        return card;
    }

    /** The books that have audios, with their verse counts (one book per entry of audios.json). */
    private JsonObject audioBooks() {
        JsonArray books = new JsonArray();
        for (JsonElement element : audios) {
            JsonObject audio = element.getAsJsonObject();
            JsonObject book = new JsonObject();
            book.addProperty("title", audio.get("book").getAsString());
            book.addProperty("version", audio.get("version").getAsString());
            book.addProperty("table_name", "verse_audios");
            book.addProperty("total_verses", audio.get("verses").getAsInt());
            books.add(book);
        }
        JsonObject reply = StandInServer.reply(true, "", null);
        reply.add("books", books);
        return reply;
    }

    /** One page of a book's verse audios; past the last verse the page is empty. */
    private JsonObject audioPage(JsonObject data) {
        JsonArray rows = new JsonArray();
        int first = data.get("page").getAsInt() * data.get("page_size").getAsInt();
        for (JsonElement element : audios) {
            JsonObject audio = element.getAsJsonObject();
            if (!audio.get("book").getAsString().equals(Users.text(data, "book"))
                    || !audio.get("version").getAsString().equals(Users.text(data, "version"))) {
                continue;
            }
            int last = Math.min(audio.get("verses").getAsInt(), first + data.get("page_size").getAsInt());
            for (int verse = first + 1; verse <= last; verse++) {
                JsonObject row = new JsonObject();
                row.addProperty("version", audio.get("version").getAsString());
                row.addProperty("book", audio.get("book").getAsString());
                row.addProperty("chapter", audio.get("chapter").getAsInt());
                row.addProperty("verse", verse);
                row.addProperty("audio", Base64.getEncoder().encodeToString(silence()));
                rows.add(row);
            }
        }
        return StandInServer.reply(true, "", rows);
    }

    /** A tenth of a second of silence as a WAV file (8 kHz, 8 bits, mono). */
    private static byte[] silence() {
        int samples = 800;
        ByteBuffer wav = ByteBuffer.allocate(44 + samples).order(ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + samples).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes()).putInt(samples);
        while (wav.hasRemaining()) {
            wav.put((byte) 0x80);
        }
        return wav.array();
    }
}
