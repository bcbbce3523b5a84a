/*
 * Receiver for MENSTRUATION notifications; all behaviour comes from NotificationPublisher.
 */
package pl.calledex.service.notification;

public class MenstruationNP extends NotificationPublisher {
}
