/*
 * Plain holder for a question's text, uid, timeMillis and type number.
 */
package app.core.game.model;

/**
 * A quiz question as the server sends it; questionType is a QuestionType value.
 */
public class Question {
    public String question, questionUid;
    public int timeMillis, questionType;
}
