/*
 * Event carrying one LocalDate; with no setter it keeps the constructed date.
 */
package pl.calledex.model.event;

import org.joda.time.LocalDate;

public class MonthChangedEvent {
    private LocalDate date;

    public MonthChangedEvent(LocalDate date) {
        this.date = date;
    }

    public LocalDate getDate() {
        return date;
    }
}
