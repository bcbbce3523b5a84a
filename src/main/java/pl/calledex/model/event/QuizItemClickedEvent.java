/*
 * Event holding one int level, set at construction.
 */
package pl.calledex.model.event;

public class QuizItemClickedEvent {
    private int level;
    public QuizItemClickedEvent(int level) {
        this.level = level;
    }
    public int getLevel() {
        return level;
    }
}
