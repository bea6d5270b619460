/*
 * Background work that asks the server for the challenges waiting for the stored user and turns
 * each one into a notification. onHandleWork builds the request and posts it with this service as
 * the callback. onSuccess then walks the data array, pairs each item's challenger object with a
 * Challenge read from the item's own keys, and hands the pair to the static notify, which other
 * code can also call. Each notification's id comes from its challenge uid, so notifying the same
 * challenge again replaces the earlier notification instead of adding another.
 */
package com.pelvatro.services;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;

import com.android.volley.VolleyError;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.quiz.ChallengeDecision;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.quiz.models.NewChallengeNotification;
import com.pelvatro.superenglishandtwibible.R;

import app.core.data.AppPreferences;
import app.core.data.JsonCallback;
import app.logging.UserSession;
import app.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the challenges that other players sent to the stored user
 * (challenge@getChallenges) and posts a notification for each, which opens ChallengeDecision with
 * "notification_key". MainActivity enqueues it (job id 1) when a user is stored.
 */
public class QuizChallengeService extends JobIntentService implements JsonCallback {
    public static final String CHANNEL_ID = "quiz_challenges";

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        User user = AppPreferences.getInstance().getUser();
        // With no stored user there is no one to ask for, so the work ends without sending a
        // request.
        if (user == null) {
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("action", "challenge@getChallenges");
            request.put("data", new JSONObject().put("user_uid", user.getUid()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.post(request, this);
    }

    /**
     * The reply comes on the main thread, so the notifications go through the application.
     */
    @Override
    public void onSuccess(JSONObject response) {
        JSONArray challenges = response.optJSONArray("data");
        // optJSONArray gives null when data is missing or is not an array, and then nothing is
        // posted.
        for (int i = 0; challenges != null && i < challenges.length(); i++) {
            try {
                JSONObject item = challenges.getJSONObject(i);
                User challenger = UserSession.parseUser(item.getJSONObject("challenger").toString());
                notify(getApplicationContext(), new NewChallengeNotification(challenger, new Challenge(item)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(VolleyError error) {
    }

    public static void notify(Context context, NewChallengeNotification notification) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O. Creating a channel whose id already
        // exists leaves it in place, so doing this on every call is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.quiz), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The same hash is both the notification id and the PendingIntent request code. Distinct
        // challenges therefore get separate intents, and a repeat of one challenge replaces its
        // notification and, through FLAG_UPDATE_CURRENT, its extras.
        int id = notification.getChallenge().getChallengeUID().hashCode();
        Intent open = new Intent(context, ChallengeDecision.class).putExtra("notification_key", notification)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_user)
                .setContentTitle(context.getString(R.string.new_challenge))
                .setContentText(context.getString(R.string.challenged_you, notification.getOpponent().getName()))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build());
    }
}
