/*
 * A text view that shows one question and, as soon as the text is set, passes the question's
 * timeMillis to the listener as the time to answer. The listener must be set before
 * initializeQuestionBoard, or that call is missed. resetQuestion drops the stored question but
 * leaves the text, while clear blanks the text but keeps the question.
 */
package com.pelvatro.quiz.components.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.game.model.Question;

/**
 * Shows the question of a round. Once a question is shown, the listener gets its time to answer.
 */
public class QuestionBoard extends AppCompatTextView {
    public OnQuestionSetUpFinishListener listener;
    public Question question;

    public QuestionBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnQuestionSetUpFinishListener(OnQuestionSetUpFinishListener listener) {
        this.listener = listener;
    }

    public void initializeQuestionBoard(Question question) {
        this.question = question;
        setText(question.question);
        if (listener != null) {
            listener.onSetUp(question.timeMillis);
        }
    }

    public void resetQuestion() {
        question = null;
    }

    public void clear() {
        setText("");
    }

    public interface OnQuestionSetUpFinishListener {
        void onSetUp(int maxTime);
    }
}
