/*
 * Immutable event holding one int position fixed at construction.
 */
package pl.calledex.model.event;

public class PageChangedEvent {
    private final int position;

    public PageChangedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
