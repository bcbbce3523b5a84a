/*
 * Broadcast receiver that posts a ready-made Notification carried in the incoming intent. The
 * sender puts the Notification and the NotificationType name in as extras, and onReceive hands
 * both to the system NotificationManager. getPublisherByNotificationType picks the receiver class
 * for a given type, and the subclasses differ only by class.
 */
package pl.calledex.service.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.joda.time.LocalTime;

import pl.calledex.model.IntentArgument;
import pl.calledex.model.notification.NotificationType;

public class NotificationPublisher extends BroadcastReceiver {
    /**
     * Base for notification ids; adding the type's ordinal gives each type its own id, e.g.
     * ordinal 2 posts under ID_OFFSET + 2.
     */
    private static final int ID_OFFSET = 365863389;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(IntentArgument.NOTIFICATION.name());
        // Enum valueOf throws if the extra is missing or names no constant.
        NotificationType notificationType = NotificationType.valueOf(
                intent.getStringExtra(IntentArgument.NOTIFICATION_TYPE.name()));
        // A repeat post with the same id replaces the shown notification, so each type keeps one
        // slot; reordering the enum shifts every id.
        notificationManager.notify(ID_OFFSET + notificationType.ordinal(), notification);
        Log.d("NotificationPublisher", String.format("%s at %s",
                notificationType.name(), LocalTime.now().toString()));
    }

    public static Class getPublisherByNotificationType(NotificationType type) {
        switch (type) {
            case MENSTRUATION:
                return MenstruationNP.class;
            case COMING_LATE_MENSTRUATION:
                return ComingLateMenstruationNP.class;
            case APPROACHING_PMS:
                return ApproachingPmsNP.class;
            case APPLICATION_USAGE:
                return ApplicationUsageNP.class;
            case APPROACHING_OVULATION:
                return ApproachingOvulationNP.class;
            case OVULATION:
                return OvulationNP.class;
            default:
                // Any type without its own case falls back to the base class.
                return NotificationPublisher.class;
        }
    }
}
