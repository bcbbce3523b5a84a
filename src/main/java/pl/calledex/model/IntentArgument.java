/*
 * Nine constants, one per named argument; the enum holds no data itself.
 */
package pl.calledex.model;

public enum IntentArgument {
    CALENDAR_DATE,
    SYMPTOM_ENTITY,
    INITIAL_SYMPTOM_TYPE,
    DAY_TYPE,
    REFERRER,
    NOTIFICATION_TYPE,
    NOTIFICATION,
    QUIZ_ID,
    QUIZ_LEVEL
}
