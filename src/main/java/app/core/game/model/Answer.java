/*
 * Plain holder for one option's text and whether it is the right choice.
 */
package app.core.game.model;

/**
 * One option of a question.
 */
public class Answer {
    public String answer;
    public boolean isCorrect;
}
