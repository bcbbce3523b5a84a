/*
 * Two constants; the trailing comma after the last is legal Java.
 */
package pl.calledex.model;

public enum Referred {
    SYMPTOM_ACTIVITY,
    CALENDAR_ACTIVITY,
}
