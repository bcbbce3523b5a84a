/*
 * Wraps one Notification passed in at construction and hands it back unchanged through getModel.
 */
package pl.calledex.model.event;

import pl.calledex.model.notification.Notification;

public class NotificationItemClickEvent {
    private Notification model;

    public NotificationItemClickEvent(Notification model) {
        this.model = model;
    }

    public Notification getModel() {
        return model;
    }

}
