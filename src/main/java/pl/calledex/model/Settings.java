/*
 * Mutable holder of three cycle settings: a start date and two day counts. They are set either all
 * at once through the three-argument constructor, or one by one through setters after the
 * no-argument constructor. With the no-argument form, the counts stay 0 and the date stays null
 * until set.
 */
package pl.calledex.model;

import org.joda.time.LocalDate;

public class Settings {
    private LocalDate cycleStartDate;
    private int menstrualCycleDuration;
    private int menstruationDuration;


    /**
     * The arguments put the two counts before the date, unlike the field order; nothing is
     * validated, so zero, negative or null values pass through unchanged.
     */
    public Settings(int menstrualCycleDuration, int menstruationDuration, LocalDate cycleStartDate) {
        this.cycleStartDate = cycleStartDate;
        this.menstrualCycleDuration = menstrualCycleDuration;
        this.menstruationDuration = menstruationDuration;
    }

    public Settings() {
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
