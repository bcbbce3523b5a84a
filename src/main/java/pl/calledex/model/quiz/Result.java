/*
 * Holds a quiz id, its points and the answers given. The answers list starts empty and has no
 * setter, so it is filled through getAnswers.
 */
package pl.calledex.model.quiz;

import java.util.ArrayList;
import java.util.List;

/**
 * What QuizActivity sends when a quiz is finished or abandoned.
 */
public class Result {
    private int quizId;
    private int points;
    private List<Answer> answers = new ArrayList<>();

    public int getQuizId() {
        return quizId;
    }

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public List<Answer> getAnswers() {
        return answers;
    }
}
