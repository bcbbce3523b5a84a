/*
 * Six notification kinds; no behaviour beyond the constants' names and order.
 */
package pl.calledex.model.notification;

public enum NotificationType {
    MENSTRUATION,
    COMING_LATE_MENSTRUATION,
    APPROACHING_PMS,
    APPLICATION_USAGE,
    APPROACHING_OVULATION,
    OVULATION
}
