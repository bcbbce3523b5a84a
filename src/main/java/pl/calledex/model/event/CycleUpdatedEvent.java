/*
 * Empty marker class; its type alone distinguishes it from CycleUpdatedCalendarEvent.
 */
package pl.calledex.model.event;

public class CycleUpdatedEvent {
    public CycleUpdatedEvent() {
    }
}
