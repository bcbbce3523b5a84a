/*
 * Seven constants naming a calendar day's state; DaySelectedEvent carries one.
 */
package pl.calledex.model;

public enum DayType {
    DEFAULT, INACTIVE, MENSTRUATION, INACTIVE_MENSTRUATION, OVULATION_RANGE, INACTIVE_OVULATION_RANGE,  OVULATION
}
