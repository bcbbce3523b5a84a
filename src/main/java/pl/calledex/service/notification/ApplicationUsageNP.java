/*
 * Receiver for APPLICATION_USAGE notifications, inheriting all behaviour from
 * NotificationPublisher.
 */
package pl.calledex.service.notification;

public class ApplicationUsageNP extends NotificationPublisher {
}
