/*
 * Runs a three-question sample quiz. Each question is fetched with AppUtils.post, shown on the
 * question and answers boards, and timed by a QuestionCountDownTimer started from the question
 * board's set-up callback. Played question uids and per-question correctness flags are kept as
 * JSON array strings in shared preferences, and every request carries the played uids. A posted
 * answer is recorded by submitAnswer, and handleRoundEnd then either requests the next question
 * after two seconds or, once three uids are stored, scores the flags and shows a result dialog. A
 * looping background track plays from the first successful response.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.pelvatro.quiz.components.CustomButton;
import com.pelvatro.quiz.components.views.AnswersBoard;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.components.views.QuestionBoard;
import com.pelvatro.superenglishandtwibible.R;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;

import app.core.utils.AppUtils;

import app.core.data.QuizPreferences;
import com.android.volley.VolleyError;
import app.core.data.JsonCallback;
import app.dialog.AnimatedDialogFragment;
import app.core.game.QuestionCountDownTimer;
import app.core.game.model.Answer;
import app.core.game.model.Question;
import app.core.game.types.QuestionType;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SamplePlayActivity extends BaseView
        implements View.OnClickListener, JsonCallback, QuestionBoard.OnQuestionSetUpFinishListener {

    /**
     * Timer for the question on screen; onSetUp replaces it for each question, and
     * releaseResources cancels and clears it.
     */
    public CountDownTimer countDownTimer;
    public TextView timeText;

    public CustomButton postAnswerButton;

    public QuestionBoard questionBoard;
    public AnswersBoard answersBoard;

    public TextView resultMessageView;

    /**
     * Player for short answer sound effects; playSound creates a new one for each effect it plays.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Looping background player; it is null until the first successful response and is set back to
     * null just before the result dialog appears.
     */
    public SimpleExoPlayer exoPlayer;

    /**
     * Reads go through its getters, while writes go directly through
     * QuizPreferences.sharedPreferences.
     */
    public QuizPreferences storage;
    public AnimatedDialogFragment resultDialog;
    public Resources resources;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sample_play_layout);

        setStatus();

        storage = QuizPreferences.getInstance();
        // Each opening is a new round of three: the last round's questions and results go.
        QuizPreferences.sharedPreferences.edit().remove("sample_questions").remove("sample_answers").apply();
        // Cached for the string, colour and array lookups in submitAnswer and
        // randomStringFromArray.
        resources = getResources();


        questionBoard = findViewById(R.id.question_board);
        questionBoard.setOnQuestionSetUpFinishListener(this);
        answersBoard = findViewById(R.id.answers_board);
        timeText = findViewById(R.id.time);
        resultMessageView = findViewById(R.id.result_message);

        postAnswerButton = findViewById(R.id.post_answer);
        postAnswerButton.setOnClickListener(this);

        // The first question is requested as soon as the views are bound; the response arrives in
        // onSuccess or onFailure.
        AppUtils.post(buildSampleRequest(), this);

    }

    @Override
    public void onBackPressed() {
        releaseResources();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Leaving the screen in any way ends the sample: the timer and music are released and the
        // activity finishes, so coming back needs a new launch, which clears the stored progress
        // in onCreate.
        releaseResources();
        finish();
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.post_answer:

                // Cancels the question timer before the answer is recorded, so a timeout cannot
                // record a second result for this round. The music plays on.
                if (countDownTimer != null) countDownTimer.cancel();
                // The answers board stays frozen between a posted answer and the next response, so
                // repeated clicks in that gap are ignored.
                if (!answersBoard.isFrozen()) {
                    submitAnswer(answersBoard.getAnswer());
                    // The next request is built here, so its already_played_uids already includes
                    // the current question, whose uid onSuccess stored when it arrived.
                    handleRoundEnd(buildSampleRequest());
                }

                break;
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // Music starts only on the first successful response; later rounds find exoPlayer set and
        // skip this. A failure to open the raw track is logged and the quiz goes on without music.
        if (exoPlayer == null) {
            try {
                startBackgroundMusic();
            } catch (RawResourceDataSource.RawResourceDataSourceException e) {
                e.printStackTrace();
                Log.d("data_source_exception", e.toString());
            }
        }

        // Re-enables answering, which handleRoundEnd froze while this response was pending; this
        // happens even when the response carries no question.
        answersBoard.unfreeze();
        Log.d("response", jsonObject.toString());
        try {
            // Nothing is shown unless status is true and data is a non-empty array, and only its
            // first element is used.
            if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                if (jsonObject.has("data") && jsonObject.getJSONArray("data").length() > 0) {
                    Question question = new Question();
                    ArrayList<Answer> answers = new ArrayList<>();


                    JSONObject questionObject = jsonObject.getJSONArray("data").getJSONObject(0);
                    question.question = questionObject.getString("question");
                    question.questionUid = questionObject.getString("question_uid");
                    question.timeMillis = questionObject.getInt("timeMillis");
                    question.questionType = questionObject.getInt("question_type");


                    // Options may be absent. Each one needs text and correct; a missing key throws
                    // a JSONException that skips everything after it, including storing the uid
                    // and showing the question.
                    if (questionObject.has("options") && questionObject.getJSONArray("options").length() > 0) {
                        JSONArray options = questionObject.getJSONArray("options");

                        for (int i = 0; i < options.length(); i++) {
                            JSONObject option = options.getJSONObject(i);
                            Answer answerOption = new Answer();
                            answerOption.answer = option.getString("text");
                            answerOption.isCorrect = option.getBoolean("correct");
                            answers.add(answerOption);
                        }
                    }

                    // The uid is stored before the boards are set up, so the count handleRoundEnd
                    // reads includes the question on screen. Example: after the third question
                    // arrives the array holds three uids, and the next posted answer ends the
                    // sample.
                    JSONArray alreadyPlayed = new JSONArray(storage.getSampleQuestions());
                    alreadyPlayed.put(questionObject.getString("question_uid"));
                    SharedPreferences.Editor editor = QuizPreferences.sharedPreferences.edit();
                    editor.putString("sample_questions", alreadyPlayed.toString());
                    editor.apply();

                    questionBoard.initializeQuestionBoard(question);
                    answersBoard.initializeAnswerOptions(answers);

                    animateView(questionBoard, R.anim.from_right_to_middle);
                    animateView(answersBoard, R.anim.from_right_to_middle);
                    animateView(postAnswerButton, R.anim.button_bottom_animation);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        // Builds a local question with fixed text, a 20000 ms limit and four options, of which
        // only the first is correct. Unlike onSuccess it does not unfreeze the answers board,
        // start the music, animate the boards or store a uid, so this question does not count
        // toward the three.
        Question question = new Question();
        question.question = "wowowow";
        question.timeMillis = 20000;
        question.questionUid = "wowow";
        question.questionType = QuestionType.TEXT_ONLY.value;

        ArrayList<Answer> answers = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Answer answer = new Answer();
            answer.answer = "wowowowow";
            answer.isCorrect = i == 0;
            answers.add(answer);
        }
        questionBoard.initializeQuestionBoard(question);
        answersBoard.initializeAnswerOptions(answers);
    }

    @Override
    public void onSetUp(int maxTime) {
        // Invoked by the question board, which was given this listener in onCreate, with the
        // question's time; the timer ticks every 1000 ms.
        countDownTimer = new QuestionCountDownTimer(this, maxTime, 1000L);
        countDownTimer.start();
    }

    /**
     * Called after each posted answer, with the request for the next question already built.
     */
    public final void handleRoundEnd(final JSONObject requestObject) {
        try {
            // The number of stored uids, not of answers, decides the end. If this parse fails, the
            // exception is printed and the next-question path below runs anyway.
            JSONArray alreadyPlayed = new JSONArray(storage.getSampleQuestions());

            // The sample ends after three questions and shows the result dialog
            if (alreadyPlayed.length() >= 3) {
                // The music is stopped and dropped before the dialog so it does not keep playing
                // behind it.
                if (exoPlayer != null) {
                    exoPlayer.release();
                    exoPlayer.setPlayWhenReady(false);
                    exoPlayer.stop();
                    exoPlayer.seekTo(0);
                    exoPlayer = null;
                }

                JSONArray answers = new JSONArray(storage.getSampleAnswers());
                int score = 0;

                // The score is the number of true flags. Example: stored answers [true,false,true]
                // give 2, shown as 2 out of 3.
                for (int i = 0; i < answers.length(); i++) {
                    if (answers.getBoolean(i)) score += 1;
                }

                final int correctCount = score;
                resultDialog = AnimatedDialogFragment.newInstance(R.layout.sample_play_result_layout, (rootView, savedInstanceState) -> {
                    TextView message = rootView.findViewById(R.id.message);
                    message.setText(
                            Html.fromHtml("You had <span style='color:#E91E63'>" + correctCount
                                    + "</span> out of <span style='color:#00695C'>" + 3 + "</span> questions. " +
                                    "You can improve by joining and solving questions with people around the World")
                    );

                    Button later = rootView.findViewById(R.id.later);
                    Button join = rootView.findViewById(R.id.join);

                    later.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Later ends the whole app process instead of returning to the
                            // previous screen.
                            android.os.Process.killProcess(android.os.Process.myPid());
                            finish();
                        }
                    });

                    join.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SamplePlayActivity.this, CountryPicker.class);
                            // Join opens CountryPicker in a new task with CLEAR_TOP and finishes
                            // this activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        }
                    });
                }, R.style.AppCompatAlertDialogStyle);

                // Because the dialog is not cancelable, it can be left only through its two
                // buttons.
                resultDialog.setCancelable(false);
                resultDialog.show(getSupportFragmentManager(), "dialog");

                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Freezing makes onClick ignore the post button until onSuccess unfreezes the board for
        // the next question.
        answersBoard.freeze();

        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                animateView(questionBoard, R.anim.from_middle_to_left);
                animateView(answersBoard, R.anim.from_middle_to_left);
                animateView(postAnswerButton, R.anim.from_top_to_bottom);
                animateView(resultMessageView, R.anim.from_top_to_bottom);

                // The message and both boards are cleared before the request, so the next
                // onSuccess fills empty views.
                clearResultMessage();

                questionBoard.resetQuestion();
                answersBoard.resetAnswer();
                answersBoard.reset();
                answersBoard.clear();
                questionBoard.clear();

                // Uses the request built at click time, whose uid list already holds every
                // question played so far.
                requestQuestion(requestObject);
            }
        };

        // The 2000 ms delay keeps the result message visible and lets its sound play before the
        // boards slide out and the next question is fetched.
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Builds an ExoPlayer that loops the raw beat1 track and starts it as soon as it is prepared;
     * it throws if the raw resource cannot be opened.
     */
    public final void startBackgroundMusic() throws RawResourceDataSource.RawResourceDataSourceException {
        TrackSelector trackSelector = new DefaultTrackSelector((TrackSelection.Factory) null);
        exoPlayer = ExoPlayerFactory.newSimpleInstance(this,
                trackSelector, new DefaultLoadControl());

        DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(R.raw.beat1));
        final RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(this);
        // The source is opened here so that getUri below returns the resolved resource URI.
        rawResourceDataSource.open(dataSpec);

        ExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        ExtractorMediaSource extractorMediaSource = new ExtractorMediaSource(
                rawResourceDataSource.getUri(),
                new DataSource.Factory() {
                    @Override
                    public DataSource createDataSource() {
                        return rawResourceDataSource;
                    }
                },
                extractorsFactory, null, null
        );

        // A LoopingMediaSource built without a count repeats the track without end.
        LoopingMediaSource loopingMediaSource = new LoopingMediaSource(extractorMediaSource);
        exoPlayer.prepare(loopingMediaSource);
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * Plays one effect at a time: a call made while the previous effect is still playing is
     * dropped, not queued.
     */
    public final void playSound(int soundId) {

        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                return;
            }

            // MediaPlayer.create returns null when the resource cannot be played, and the
            // resulting exception is caught and logged below.
            mediaPlayer = MediaPlayer.create(this, soundId);
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Resetting on completion leaves isPlaying false, so the next call creates a
                    // new player.
                    mp.reset();
                }
            });

        } catch (Exception e) {
            Log.d("player_error", e.toString());
        }
    }

    /**
     * Returns a uniformly chosen entry of a string array resource.
     */
    public final String randomStringFromArray(int arrayId) {
        String[] strings = resources.getStringArray(arrayId);
        int min = 0;
        int max = strings.length - 1;

        Random random = new Random();
        // With min 0 this is nextInt(length). Example: five entries give max 4 and nextInt(5),
        // which yields an index from 0 to 4. An empty array makes nextInt(0) throw
        // IllegalArgumentException.
        int randomInt = random.nextInt((max - min) + 1) + min;
        return strings[randomInt];
    }

    public final void clearResultMessage() {
        resultMessageView.setText("");
    }

    public final void requestQuestion(JSONObject requestObject) {
        AppUtils.post(requestObject, this);
    }

    /**
     * Records one round and shows its feedback; a null answer means the time ran out.
     */
    public final void submitAnswer(Answer answer) {
        try {
            JSONArray answers = new JSONArray(storage.getSampleAnswers());

            // Appends the answer's correctness, or false when there is no answer. Example: stored
            // [true] and a wrong answer become [true,false].
            if (answer != null) {
                answers.put(answer.isCorrect);
            } else {
                answers.put(false);
            }

            SharedPreferences.Editor editor = QuizPreferences.sharedPreferences.edit();
            editor.putString("sample_answers", answers.toString());
            editor.apply();

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A timeout shows the time_out string in the error colour; otherwise a random emoji from
        // the correct or wrong array is shown. Each case plays the matching sound.
        if (answer == null) {
            resultMessageView.setText(resources.getString(R.string.time_out));
            resultMessageView.setTextColor(resources.getColor(R.color.error_result_message_color));
            playSound(R.raw.sound_wrong);
        } else if (answer.isCorrect) {
            resultMessageView.setText(randomStringFromArray(R.array.correct_emojis));
            resultMessageView.setTextColor(resources.getColor(R.color.darkColor));
            playSound(R.raw.sound_correct);
        } else {
            resultMessageView.setText(randomStringFromArray(R.array.wrong_emojis));
            resultMessageView.setTextColor(resources.getColor(R.color.darkColor));
            playSound(R.raw.sound_wrong);
        }

        animateView(resultMessageView, R.anim.from_bottom_to_middle);
    }

    /**
     * Builds {action: questions@getSampleQuestion, data: {already_played_uids: [...]}} from the
     * stored uids. If the stored string is not a JSON array, the exception is printed and the
     * request carries only the action.
     */
    public final JSONObject buildSampleRequest() {
        final JSONObject root = new JSONObject();


        try {
            JSONObject data = new JSONObject();
            root.put("action", "questions@getSampleQuestion");

            data.put("already_played_uids", new JSONArray(storage.getSampleQuestions()));
            root.put("data", data);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return root;
    }

    public final void animateView(View view, int animationId) {
        view.startAnimation(
                AnimationUtils.loadAnimation(this, animationId));
    }

    // Called when the question timer runs out; records the round as unanswered
    public static void handleTimeout(SamplePlayActivity activity, Answer answer) {
        // The answer argument is ignored; passing null always records false and shows the time-out
        // feedback.
        activity.submitAnswer(null);
    }

    /**
     * Called from onBackPressed, onPause and onDestroy, so it can run more than once for one
     * activity.
     */
    public final void releaseResources() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the reference lets a repeated call skip the cancel.
            countDownTimer = null;
        }

        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.release();
        }
    }
}
