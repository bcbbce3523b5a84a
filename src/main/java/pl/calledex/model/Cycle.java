package pl.calledex.model;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One menstrual cycle as the server computes it. The current cycle has no end date yet, and the
 * ovulation day counts from 1, the cycle's start date.
 */
public class Cycle implements Serializable {
    private long id;
    private LocalDate startDate;
    private LocalDate endDate;
    private int menstruationDuration;
    private int ovulationDay;

    public Cycle() {
    }

    public Cycle(long id, LocalDate startDate, LocalDate endDate, int menstruationDuration, int ovulationDay) {
        this.id = id;
        this.startDate = startDate;
        this.endDate = endDate;
        this.menstruationDuration = menstruationDuration;
        this.ovulationDay = ovulationDay;
    }

    public long getId() {
        return id;
    }

    public LocalDate getStartDate() {
        return startDate;
    }

    public LocalDate getEndDate() {
        return endDate;
    }

    public int getMenstruationDuration() {
        return menstruationDuration;
    }

    public int getOvulationDay() {
        return ovulationDay;
    }
}
