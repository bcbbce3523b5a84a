package pl.calledex.model.notification;

/**
 * One choice of the reminder offset picker: the offset in days and its label.
 */
public class ReminderOffsetItem {
    private final int offset;
    private final String label;

    public ReminderOffsetItem(int offset, String label) {
        this.offset = offset;
        this.label = label;
    }

    public int getOffset() {
        return offset;
    }

    public String getLabel() {
        return label;
    }
}
