/*
 * Immutable event holding a single long id fixed at construction.
 */
package pl.calledex.model.event;

public class CycleStatisticsExpandEvent {
    private final long id;

    public CycleStatisticsExpandEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }
}
