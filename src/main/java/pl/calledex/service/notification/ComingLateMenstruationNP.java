/*
 * Receiver for COMING_LATE_MENSTRUATION notifications, inheriting NotificationPublisher's
 * onReceive unchanged.
 */
package pl.calledex.service.notification;

public class ComingLateMenstruationNP extends NotificationPublisher {
}
