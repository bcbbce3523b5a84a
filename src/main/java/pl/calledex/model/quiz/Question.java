/*
 * A quiz question read from JSON; compareTo orders questions by ascending index, so sorting a list
 * puts them in quiz order.
 */
package pl.calledex.model.quiz;

/**
 * A true/false question; index counts from 1 and gives the order in the quiz.
 */
public class Question implements Comparable<Question> {
    private int id;
    private int index;
    private String text;
    private String description;
    /**
     * A Boolean object rather than a boolean, so it can be null.
     */
    private Boolean correctAnswer;

    public int getId() {
        return id;
    }

    public int getIndex() {
        return index;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getCorrectAnswer() {
        return correctAnswer;
    }

    @Override
    public int compareTo(Question other) {
        // Explicit comparison; equal indexes give 0.
        return index < other.index ? -1 : (index == other.index ? 0 : 1);
    }
}
