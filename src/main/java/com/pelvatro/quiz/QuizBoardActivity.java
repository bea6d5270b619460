/*
 * Runs one challenge round. onCreate asks for the questions, onSuccess stores them and shows the
 * first, and the question board's onSetUp starts a countdown for it. Either a tap on the post
 * button or the end of the countdown calls answer, which appends to the answers array; the length
 * of that array is the index of the next question, so questions and answers stay in step. Once
 * every question has an answer, the whole array is posted and the reply, an object rather than an
 * array, goes to showResult.
 */
package com.pelvatro.quiz;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.quiz.components.CustomButton;
import com.pelvatro.quiz.components.views.AnswersBoard;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.components.views.QuestionBoard;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.superenglishandtwibible.R;

import java.util.ArrayList;

import app.core.data.AppPreferences;
import app.core.data.JsonCallback;
import app.core.game.model.Answer;
import app.core.game.model.Question;
import app.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plays a challenge ("opponent_key", "challenge_key") on the sample's boards: its questions
 * (challenge@getQuestions) one after another, each against the clock, an unanswered one counting
 * as wrong. The answers then go to the server (challenge@postAnswers), and its result shows.
 */
public class QuizBoardActivity extends BaseView implements View.OnClickListener, JsonCallback,
        QuestionBoard.OnQuestionSetUpFinishListener {
    public User opponent, user;
    public Challenge challenge;
    public QuestionBoard questionBoard;
    public AnswersBoard answersBoard;
    public TextView timeText, resultMessageView;
    public CustomButton postAnswerButton;
    public CountDownTimer countDownTimer;
    public JSONArray questions;
    /**
     * Grows by one entry per question and never shrinks. Its length is both the index of the next
     * question and the test for the end of the round.
     */
    public JSONArray answers = new JSONArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_play_layout);
        setStatus();
        opponent = getIntent().getParcelableExtra("opponent_key");
        challenge = getIntent().getParcelableExtra("challenge_key");
        user = AppPreferences.getInstance().getUser();
        questionBoard = findViewById(R.id.question_board);
        questionBoard.setOnQuestionSetUpFinishListener(this);
        answersBoard = findViewById(R.id.answers_board);
        timeText = findViewById(R.id.time);
        resultMessageView = findViewById(R.id.result_message);
        postAnswerButton = findViewById(R.id.post_answer);
        postAnswerButton.setOnClickListener(this);
        // The data object is empty here; send adds the challenge uid that HeadOnActivity set from
        // the server's reply.
        send("challenge@getQuestions", new JSONObject());
    }

    public final void send(String action, JSONObject data) {
        JSONObject request = new JSONObject();
        try {
            // Every request of this screen carries the challenge uid. It is put into the caller's
            // own data object, so the object passed in is changed.
            data.put("challenge_uid", challenge.getChallengeUID());
            request.put("action", action);
            request.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.post(request, this);
    }

    /**
     * The questions come as an array, the result as an object.
     */
    @Override
    public void onSuccess(JSONObject response) {
        // A false status shows the server's message and stops, and the round goes no further.
        if (!response.optBoolean("status")) {
            AppUtils.showMessage(this, response.optString("msg"));
        } else if (response.optJSONArray("data") != null) {
            questions = response.optJSONArray("data");
            showQuestion();
        } else {
            showResult(response.optJSONObject("data"));
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        AppUtils.showMessage(this, AppUtils.errorMessage(error));
    }

    public final void showQuestion() {
        // answers.length() is the index. For example, with three questions and one answer given,
        // the question at index 1 is shown next.
        JSONObject questionObject = questions.optJSONObject(answers.length());
        Question question = new Question();
        question.question = questionObject.optString("question");
        question.questionUid = questionObject.optString("question_uid");
        // optInt yields 0 when the key is missing.
        question.timeMillis = questionObject.optInt("timeMillis");
        question.questionType = questionObject.optInt("question_type");
        ArrayList<Answer> options = new ArrayList<>();
        JSONArray optionArray = questionObject.optJSONArray("options");
        // A missing options array gives an empty list rather than an error. Each option keeps its
        // text and whether it is correct, which answer uses for the feedback.
        for (int i = 0; optionArray != null && i < optionArray.length(); i++) {
            Answer option = new Answer();
            option.answer = optionArray.optJSONObject(i).optString("text");
            option.isCorrect = optionArray.optJSONObject(i).optBoolean("correct");
            options.add(option);
        }
        // The last question's feedback is cleared, and the board that answer froze takes taps
        // again.
        resultMessageView.setText("");
        answersBoard.unfreeze();
        answersBoard.initializeAnswerOptions(options);
        questionBoard.initializeQuestionBoard(question);
    }

    @Override
    public void onSetUp(int maxTime) {
        // maxTime is in milliseconds and the timer ticks each second. The shown value is the
        // remaining milliseconds divided by 1000 with integer division, so 9999 shows 9; onFinish
        // then sets 0.
        countDownTimer = new CountDownTimer(maxTime, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeText.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timeText.setText("0");
                // Running out of time counts as an answer with no choice, recorded as an empty
                // string.
                answer(null);
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        // Taps before the questions arrive, or while the board is frozen between questions, are
        // ignored, so one question cannot get two answers by tapping.
        if (view.getId() == R.id.post_answer && questions != null && !answersBoard.isFrozen()) {
            answer(answersBoard.getAnswer());
        }
    }

    /**
     * Records the answer (none: "") and, after a pause that shows right or wrong, goes on to the
     * next question or posts all the answers.
     */
    public final void answer(Answer answer) {
        // Cancelling first keeps the timer from calling answer again for a question already
        // answered by a tap.
        countDownTimer.cancel();
        answersBoard.freeze();
        try {
            // Each entry pairs the current question's uid with the chosen text, in the order the
            // questions were asked.
            answers.put(new JSONObject().put("question_uid", questionBoard.question.questionUid)
                    .put("answer", answer == null ? "" : answer.answer));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        resultMessageView.setText(answer == null ? getString(R.string.time_out)
                : getResources().getStringArray(answer.isCorrect ? R.array.correct_emojis : R.array.wrong_emojis)[0]);
        new Handler().postDelayed(() -> {
            // For example, with five questions the fifth answer makes the length 5, which is not
            // below 5, so the answers are posted instead of a sixth question being shown.
            if (answers.length() < questions.length()) {
                showQuestion();
            } else {
                try {
                    // The post carries the user's uid and the full answers array. Its reply comes
                    // back through onSuccess as an object.
                    send("challenge@postAnswers", new JSONObject().put("user_uid", user.getUid()).put("answers", answers));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 2000);
    }

    public final void showResult(JSONObject result) {
        questionBoard.clear();
        answersBoard.clear();
        postAnswerButton.setVisibility(View.GONE);
        // Both scores are shown out of the same total taken from the reply.
        int total = result.optInt("total");
        String text = getString(R.string.quiz_result, result.optInt("score"), total) + "\n";
        // Without opponent_score there is no score to compare, so the waiting_for_opponent text is
        // shown with the opponent's name instead.
        if (result.has("opponent_score")) {
            text += getString(R.string.opponent_result, opponent.getName(), result.optInt("opponent_score"), total);
        } else {
            text += getString(R.string.waiting_for_opponent, opponent.getName());
        }
        resultMessageView.setText(text);
    }

    @Override
    public void onDestroy() {
        // The timer exists only once a question has been set up, so it may still be null here.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
