package pl.calledex.model.notification;

import org.joda.time.LocalTime;

/**
 * Settings of one reminder. A reminder offset of 0 means that none is chosen; the reminder is
 * active only with an offset and a time. The natural order puts active reminders first.
 */
public class Notification implements Comparable<Notification> {
    private NotificationType type;
    private String message;
    private boolean sound;
    private boolean vibration;
    private int reminderOffset;
    private LocalTime time;

    public Notification(NotificationType type, String message) {
        this.type = type;
        this.message = message;
    }

    public NotificationType getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isVibration() {
        return vibration;
    }

    public void setVibration(boolean vibration) {
        this.vibration = vibration;
    }

    public int getReminderOffset() {
        return reminderOffset;
    }

    public void setReminderOffset(int reminderOffset) {
        this.reminderOffset = reminderOffset;
    }

    public LocalTime getTime() {
        return time;
    }

    public void setTime(LocalTime time) {
        this.time = time;
    }

    public boolean isActive() {
        return reminderOffset != 0 && time != null;
    }

    @Override
    public int compareTo(Notification other) {
        return Boolean.compare(other.isActive(), isActive());
    }
}
