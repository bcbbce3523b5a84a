/*
 * Field-less marker; distinct from CycleUpdatedEvent only by its class.
 */
package pl.calledex.model.event;

public class CycleUpdatedCalendarEvent {
    public CycleUpdatedCalendarEvent() {
    }
}
