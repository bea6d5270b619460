/*
 * Maps each question kind to the integer that Question.questionType carries.
 */
package app.core.game.types;

/**
 * The kinds of question, by the number the server gives them.
 */
public enum QuestionType {
    TEXT_ONLY(0);

    public final int value;

    QuestionType(int value) {
        this.value = value;
    }
}
