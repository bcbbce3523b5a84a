/*
 * Carries two ints, activeLevel then points, in that constructor order; swapped arguments still
 * compile since both are int.
 */
package pl.calledex.model.event;

public class QuizLauncherConfigEvent {

    private int activeLevel;
    private int points;

    public QuizLauncherConfigEvent(int activeLevel, int points) {
        this.activeLevel = activeLevel;
        this.points = points;
    }

    public int getActiveLevel() {
        return activeLevel;
    }

    public int getPoints() {
        return points;
    }
}
