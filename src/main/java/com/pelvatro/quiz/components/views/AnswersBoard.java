/*
 * Holds one question's answer options as radio buttons and lets the player pick one unless the
 * board is frozen. initializeAnswerOptions removes the old buttons and builds new ones, each
 * tagged with its Answer so getAnswer can map the checked button back. freeze and unfreeze enable
 * or disable every current button, and buttons built later take the same frozen state, so a board
 * frozen before its options arrive shows them disabled.
 */
package com.pelvatro.quiz.components.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;

import app.core.game.model.Answer;

/**
 * The options of a question, one of which the player picks. While frozen, no option can be picked.
 */
public class AnswersBoard extends RadioGroup {
    public ArrayList<Answer> answers = new ArrayList<>();
    public boolean frozen;

    public AnswersBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initializeAnswerOptions(ArrayList<Answer> answers) {
        clear();
        this.answers = answers;
        for (Answer answer : answers) {
            RadioButton option = new RadioButton(getContext());
            option.setText(answer.answer);
            option.setTag(answer);
            option.setEnabled(!frozen);
            addView(option);
        }
    }

    /**
     * The picked option, or null when none is picked.
     */
    public Answer getAnswer() {
        // With nothing checked, getCheckedRadioButtonId gives -1 (View.NO_ID), findViewById then
        // returns null, and so does this method.
        RadioButton checked = findViewById(getCheckedRadioButtonId());
        return checked == null ? null : (Answer) checked.getTag();
    }

    public boolean isFrozen() {
        return frozen;
    }

    public void freeze() {
        setFrozen(true);
    }

    public void unfreeze() {
        setFrozen(false);
    }

    private void setFrozen(boolean frozen) {
        this.frozen = frozen;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(!frozen);
        }
    }

    public void resetAnswer() {
        clearCheck();
    }

    /**
     * Drops only the answer list; the buttons stay until clear removes them.
     */
    public void reset() {
        answers = new ArrayList<>();
    }

    public void clear() {
        removeAllViews();
    }
}
