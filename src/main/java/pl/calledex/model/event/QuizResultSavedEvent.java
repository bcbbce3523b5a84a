/*
 * Three ints, quizId, points and progress, are set in that constructor order, and the shared type
 * means the compiler cannot catch swapped arguments. No setters exist.
 */
package pl.calledex.model.event;

public class QuizResultSavedEvent {

    private int quizId;
    private int points;
    private int progress;

    public QuizResultSavedEvent(int quizId, int points, int progress) {
        this.quizId = quizId;
        this.points = points;
        this.progress = progress;
    }

    public int getQuizId() {
        return quizId;
    }

    public int getPoints() {
        return points;
    }

    public int getProgress() {
        return progress;
    }
}
