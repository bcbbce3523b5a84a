/*
 * Receiver for APPROACHING_PMS notifications; all behaviour comes from NotificationPublisher.
 */
package pl.calledex.service.notification;

public class ApproachingPmsNP extends NotificationPublisher {
}
