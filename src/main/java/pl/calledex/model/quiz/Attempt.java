package pl.calledex.model.quiz;

/**
 * Points and the number of answered questions of one try; QuizAttemptDeserializer reads it.
 */
public class Attempt {
    private int points;
    private int progress;

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
