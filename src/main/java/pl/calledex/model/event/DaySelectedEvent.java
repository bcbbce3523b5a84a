/*
 * Carries a date, a DayType and a month number fixed at construction.
 */
package pl.calledex.model.event;

import org.joda.time.LocalDate;

import pl.calledex.model.DayType;

public class DaySelectedEvent {

    private LocalDate date;
    private DayType dayType;
    private int referredMonth;

    public DaySelectedEvent(LocalDate date, DayType dayType, int referredMonth) {
        this.date = date;
        this.dayType = dayType;
        this.referredMonth = referredMonth;
    }

    public DayType getDayType() {
        return dayType;
    }

    public LocalDate getDate() {
        return date;
    }

    /**
     * Compares only month-of-year (1 to 12 in Joda) and ignores the year, so with referredMonth 3
     * both March 2020 and March 2021 return true.
     */
    public boolean isReferred(LocalDate date) {
        return date.getMonthOfYear() == referredMonth;
    }

}
