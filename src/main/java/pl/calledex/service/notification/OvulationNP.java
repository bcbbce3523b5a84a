/*
 * Receiver for OVULATION notifications; all behaviour comes from NotificationPublisher.
 */
package pl.calledex.service.notification;

public class OvulationNP extends NotificationPublisher {
}
