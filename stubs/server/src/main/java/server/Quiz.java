package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in server's quiz actions: questions from data/questions.json (the sample's one at a
 * time, never one already played; three for each challenge), opponents to suggest and to find by
 * name among the registered users, the challenges that players send each other (stored for the
 * opponent until they answer it), the answers of both players, and each player's statistics and
 * level, counted from the challenges they finished.
 */
public class Quiz {
    public final Map<String, JsonObject> challenges = new LinkedHashMap<>();
    private final JsonArray questions = StandInServer.startData("questions.json").getAsJsonArray();
    private final Users users;

    public Quiz(StandInServer server) {
        users = server.users;
        server.actions.put("questions@getSampleQuestion", (data, exchange) -> sampleQuestion(data));
        server.actions.put("users@getSuggestionOponents", (data, exchange) -> suggestions(data));
        server.actions.put("users@searchUsers", (data, exchange) -> search(data));
        server.actions.put("users@getUsersStatistics", (data, exchange) -> statistics(data));
        server.actions.put("challenge@sendChallenge", (data, exchange) -> sendChallenge(data));
        server.actions.put("challenge@getChallenges", (data, exchange) -> challengesFor(Users.text(data, "user_uid")));
        server.actions.put("challenge@sendAcceptanceMessage", (data, exchange) -> accept(data));
        server.actions.put("challenge@getQuestions", (data, exchange) -> challengeQuestions(data));
        server.actions.put("challenge@postAnswers", (data, exchange) -> postAnswers(data));
    }

    private JsonObject sampleQuestion(JsonObject data) {
        JsonArray played = data.has("already_played_uids") ? data.getAsJsonArray("already_played_uids") : new JsonArray();
        List<JsonElement> left = new ArrayList<>();
        for (JsonElement question : questions) {
            if (!played.contains(question.getAsJsonObject().get("question_uid"))) {
                left.add(question);
            }
        }
        Collections.shuffle(left);
        JsonArray reply = new JsonArray();
        if (!left.isEmpty()) {
            reply.add(left.get(0));
        }
        return StandInServer.reply(true, left.isEmpty() ? "No questions left" : "", reply);
    }

    /** Registered users other than the asking one, in random order, at most "limit" of them. */
    private JsonObject suggestions(JsonObject data) {
        List<JsonObject> others = others(Users.text(data, "user_uid"), "");
        Collections.shuffle(others);
        int limit = data.has("limit") ? data.get("limit").getAsInt() : others.size();
        return StandInServer.reply(true, "", array(others.subList(0, Math.min(limit, others.size()))));
    }

    private JsonObject search(JsonObject data) {
        return StandInServer.reply(true, "", array(others(Users.text(data, "user_uid"), Users.text(data, "query").toLowerCase())));
    }

    private List<JsonObject> others(String userUid, String nameLike) {
        List<JsonObject> others = new ArrayList<>();
        for (JsonObject user : users.users.values()) {
            if (!user.get("user_uid").getAsString().equals(userUid)
                    && user.get("name").getAsString().toLowerCase().contains(nameLike)) {
                others.add(user);
            }
        }
        return others;
    }

    private JsonObject sendChallenge(JsonObject data) {
        JsonObject challenger = users.users.get(Users.text(data, "user_uid"));
        String opponentUid = Users.text(data, "opponent_uid");
        if (challenger == null || !users.users.containsKey(opponentUid)) {
            return StandInServer.reply(false, "No such player", null);
        }
        List<JsonElement> picked = new ArrayList<>();
        questions.forEach(picked::add);
        Collections.shuffle(picked);
        JsonObject challenge = new JsonObject();
        challenge.addProperty("challenge_uid", UUID.randomUUID().toString());
        challenge.addProperty("challenger_uid", challenger.get("user_uid").getAsString());
        challenge.addProperty("challenger_name", challenger.get("name").getAsString());
        challenge.addProperty("opponent_uid", opponentUid);
        challenge.addProperty("status", "pending");
        challenge.add("questions", array(picked.subList(0, 3)));
        challenge.add("scores", new JsonObject());
        challenges.put(challenge.get("challenge_uid").getAsString(), challenge);
        return StandInServer.reply(true, "Challenge sent", challenge);
    }

    /** The challenges sent to this player that they have not accepted yet, each with its sender. */
    private JsonObject challengesFor(String userUid) {
        JsonArray list = new JsonArray();
        for (JsonObject challenge : challenges.values()) {
            if (challenge.get("opponent_uid").getAsString().equals(userUid)
                    && challenge.get("status").getAsString().equals("pending")) {
                JsonObject item = challenge.deepCopy();
                item.remove("questions");
                item.add("challenger", users.users.get(challenge.get("challenger_uid").getAsString()));
                list.add(item);
            }
        }
        return StandInServer.reply(true, "", list);
    }

    private JsonObject accept(JsonObject data) {
        JsonObject challenge = challenges.get(Users.text(data, "challenge_uid"));
        if (challenge == null || !challenge.get("opponent_uid").getAsString().equals(Users.text(data, "user_uid"))) {
            return StandInServer.reply(false, "No such challenge", null);
        }
        challenge.addProperty("status", "accepted");
        return StandInServer.reply(true, "Accepted", null);
    }

    private JsonObject challengeQuestions(JsonObject data) {
        JsonObject challenge = challenges.get(Users.text(data, "challenge_uid"));
        return challenge == null ? StandInServer.reply(false, "No such challenge", null)
                : StandInServer.reply(true, "", challenge.get("questions"));
    }

    /**
     * Scores a player's answers ({question_uid, answer}, "" for none) against the challenge's
     * questions, once per player, and answers the score with the other player's when they have
     * played too.
     */
    private JsonObject postAnswers(JsonObject data) {
        JsonObject challenge = challenges.get(Users.text(data, "challenge_uid"));
        String userUid = Users.text(data, "user_uid");
        if (challenge == null || !(challenge.get("challenger_uid").getAsString().equals(userUid)
                || challenge.get("opponent_uid").getAsString().equals(userUid))) {
            return StandInServer.reply(false, "No such challenge", null);
        }
        JsonObject scores = challenge.getAsJsonObject("scores");
        if (!scores.has(userUid)) {
            int score = 0;
            for (JsonElement answer : data.getAsJsonArray("answers")) {
                if (isCorrect(challenge, Users.text(answer.getAsJsonObject(), "question_uid"), Users.text(answer.getAsJsonObject(), "answer"))) {
                    score++;
                }
            }
            scores.addProperty(userUid, score);
        }
        JsonObject result = new JsonObject();
        result.addProperty("score", scores.get(userUid).getAsInt());
        result.addProperty("total", challenge.getAsJsonArray("questions").size());
        String otherUid = challenge.get(challenge.get("challenger_uid").getAsString().equals(userUid) ? "opponent_uid" : "challenger_uid").getAsString();
        if (scores.has(otherUid)) {
            result.add("opponent_score", scores.get(otherUid));
        }
        return StandInServer.reply(true, "", result);
    }

    private static boolean isCorrect(JsonObject challenge, String questionUid, String answer) {
        for (JsonElement question : challenge.getAsJsonArray("questions")) {
            if (question.getAsJsonObject().get("question_uid").getAsString().equals(questionUid)) {
                for (JsonElement option : question.getAsJsonObject().getAsJsonArray("options")) {
                    if (option.getAsJsonObject().get("correct").getAsBoolean()
                            && option.getAsJsonObject().get("text").getAsString().equals(answer)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** {"user": [...], "opponent": [...]}, each a list of {title, value}; "opponent" when asked. */
    private JsonObject statistics(JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.add("user", statisticsOf(Users.text(data, "user_uid")));
        if (data.has("opponent_uid")) {
            reply.add("opponent", statisticsOf(Users.text(data, "opponent_uid")));
        }
        return StandInServer.reply(true, "", reply);
    }

    /**
     * Counted from the challenges that both players finished: played, won, correct answers, and
     * the level, one for each five correct answers, from level 1.
     */
    public JsonArray statisticsOf(String userUid) {
        int[] counts = counts(userUid);
        JsonArray stats = new JsonArray();
        stats.add(stat("Level", 1 + counts[2] / 5));
        stats.add(stat("Games played", counts[0]));
        stats.add(stat("Games won", counts[1]));
        stats.add(stat("Correct answers", counts[2]));
        return stats;
    }

    /** The games that a player played and won, and their correct answers, in the finished challenges. */
    public int[] counts(String userUid) {
        int played = 0, won = 0, correct = 0;
        for (JsonObject challenge : challenges.values()) {
            JsonObject scores = challenge.getAsJsonObject("scores");
            if (scores.has(userUid) && scores.size() == 2) {
                played++;
                int score = scores.get(userUid).getAsInt();
                correct += score;
                for (Map.Entry<String, JsonElement> other : scores.entrySet()) {
                    if (!other.getKey().equals(userUid) && score > other.getValue().getAsInt()) {
                        won++;
                    }
                }
            }
        }
        return new int[]{played, won, correct};
    }

    private static JsonObject stat(String title, int value) {
        JsonObject stat = new JsonObject();
        stat.addProperty("title", title);
        stat.addProperty("value", String.valueOf(value));
        return stat;
    }

    private static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        items.forEach(array::add);
        return array;
    }
}
