/*
 * Receiver for APPROACHING_OVULATION notifications; onReceive is inherited unchanged.
 */
package pl.calledex.service.notification;

public class ApproachingOvulationNP extends NotificationPublisher {
}
