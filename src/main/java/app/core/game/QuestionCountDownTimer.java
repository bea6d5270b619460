/*
 * Counts down one question's time on the play screen. On each tick it writes the whole seconds
 * left into the activity's time text. At zero it hands the timeout, and then the round's end, to
 * the activity.
 */
package app.core.game;

import android.os.CountDownTimer;

import com.pelvatro.quiz.SamplePlayActivity;

/**
 * The time left for a question, in seconds on the screen. When it runs out the question counts as
 * unanswered and the round goes on, as after a posted answer.
 */
public class QuestionCountDownTimer extends CountDownTimer {
    public final SamplePlayActivity activity;

    public QuestionCountDownTimer(SamplePlayActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 4,999 ms left shows "4".
        activity.timeText.setText(String.valueOf(millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        activity.timeText.setText("0");
        SamplePlayActivity.handleTimeout(activity, null);
        activity.handleRoundEnd(activity.buildSampleRequest());
    }
}
