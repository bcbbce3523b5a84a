/*
 * Event holding a single int points value, set at construction.
 */
package pl.calledex.model.event;

public class QuizPointsUpdateEvent {

    private int points;

    public QuizPointsUpdateEvent(int points) {
        this.points = points;
    }

    public int getPoints() {
        return points;
    }
}
