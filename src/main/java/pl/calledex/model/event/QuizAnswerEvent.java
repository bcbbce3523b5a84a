/*
 * Pairs an int index with a boolean answer; both are set once at construction and only read
 * afterwards.
 */
package pl.calledex.model.event;

public class QuizAnswerEvent {
    private int index;
    private boolean answer;
    public QuizAnswerEvent(int index, boolean answer) {
        this.index = index;
        this.answer = answer;
    }
    public int getIndex() {
        return index;
    }

    public boolean getAnswer() {
        return answer;
    }
}
