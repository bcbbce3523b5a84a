/*
 * Holds the same three values as Settings, with getters and setters for each. The two-count
 * constructor stamps the start date with today's date in the default time zone. The no-argument
 * constructor leaves the date null and both counts 0 until setters run. No value is checked, so
 * negative or zero durations are stored as given.
 */
package pl.calledex.model.auth;

import org.joda.time.LocalDate;

public class InitialData {
    private LocalDate cycleStartDate;
    private int menstrualCycleDuration;
    private int menstruationDuration;

    public InitialData() {
    }

    public InitialData(int menstrualCycleDuration, int menstruationDuration) {
        // The date is read once here and never refreshed; a later setCycleStartDate call replaces
        // it.
        this.cycleStartDate = new LocalDate();
        this.menstrualCycleDuration = menstrualCycleDuration;
        this.menstruationDuration = menstruationDuration;
    }

    public LocalDate getCycleStartDate() {
        return cycleStartDate;
    }

    public void setCycleStartDate(LocalDate cycleStartDate) {
        this.cycleStartDate = cycleStartDate;
    }

    public int getMenstrualCycleDuration() {
        return menstrualCycleDuration;
    }

    public void setMenstrualCycleDuration(int menstrualCycleDuration) {
        this.menstrualCycleDuration = menstrualCycleDuration;
    }

    public int getMenstruationDuration() {
        return menstruationDuration;
    }

    public void setMenstruationDuration(int menstruationDuration) {
        this.menstruationDuration = menstruationDuration;
    }
}
