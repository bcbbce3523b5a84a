/*
 * Exercises NotificationService, which seeds six default reminders on init, keeps edits across
 * instances, and sets or cancels a reminder's alarm from a start date, its day offset and its
 * time. It also checks two RecyclerView adapters built straight from lists. NotificationsAdapter
 * interleaves headers with reminders and puts active ones first. SendedAdapter groups invitations
 * under headers carrying a count or an empty-state label. Holders are bound into a throwaway
 * FrameLayout parent, with no activity.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import pl.calledex.components.notification.NotificationsAdapter;
import pl.calledex.components.sended.SendedAdapter;
import pl.calledex.model.invitation.Invitation;
import pl.calledex.model.notification.Notification;
import pl.calledex.model.notification.NotificationType;
import pl.calledex.service.NotificationService;
import pl.calledex.service.gson.GsonService;

/**
 * The reminder store and the two lists' headers.
 */
public class NotificationRulesTest extends AppTest {

    private final Context mContext = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsAreSeededOnceAndChangesKept() {
        NotificationService service = new NotificationService(mContext);
        service.init();
        // Six defaults are seeded, with menstruation first.
        assertEquals(6, service.list().size());
        assertEquals(NotificationType.MENSTRUATION, service.list().get(0).getType());
        Notification ovulation = service.get(NotificationType.OVULATION);
        ovulation.setMessage("Moja wiadomość");
        service.save(ovulation);
        // A second service's init must leave the edited message in place, so seeding does not
        // overwrite stored entries.
        new NotificationService(mContext).init();
        assertEquals("Moja wiadomość", service.get(NotificationType.OVULATION).getMessage());
    }

    @Test
    public void anInactiveReminderCancelsItsAlarm() {
        NotificationService service = new NotificationService(mContext);
        service.init();
        Notification usage = service.get(NotificationType.APPLICATION_USAGE);
        usage.setReminderOffset(2);
        usage.setTime(new LocalTime(20, 15));
        service.save(usage);
        LocalDate start = new LocalDate(2026, 3, 1);
        service.setAlarm(NotificationType.APPLICATION_USAGE, start);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE));
        // An offset of 2 from 1 March at 20:15 gives a trigger at 3 March, 20:15, local time.
        assertEquals(new LocalDate(2026, 3, 3).toDateTime(new LocalTime(20, 15)).getMillis(),
                alarms.peekNextScheduledAlarm().triggerAtTime);

        // An offset of 0 makes the reminder inactive, so setAlarm cancels the earlier alarm and
        // none remain scheduled.
        usage.setReminderOffset(0);
        service.save(usage);
        service.setAlarm(NotificationType.APPLICATION_USAGE, start);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    /**
     * Builds a reminder with the message x. Active ones get an offset of -1 and 9:00, so a
     * negative offset also counts as active; inactive ones keep the constructor's values.
     */
    private static Notification notification(NotificationType type, boolean active) {
        Notification notification = new Notification(type, "x");
        if (active) {
            notification.setReminderOffset(-1);
            notification.setTime(new LocalTime(9, 0));
        }
        return notification;
    }

    @Test
    public void reminderListGivesEachHeaderOnceActiveFirst() {
        ArrayList<Notification> list = new ArrayList<>(Arrays.asList(
                notification(NotificationType.MENSTRUATION, false), notification(NotificationType.OVULATION, true),
                notification(NotificationType.APPROACHING_PMS, false), notification(NotificationType.APPLICATION_USAGE, true)));
        NotificationsAdapter adapter = new NotificationsAdapter(mContext, list);
        // Four reminders plus two headers give six items. The headers sit at positions 0 and 3,
        // with two reminders under each.
        assertEquals(6, adapter.getItemCount());
        int header = adapter.getItemViewType(0);
        assertEquals(header, adapter.getItemViewType(3));
        for (int position : new int[]{1, 2, 4, 5}) {
            assertFalse(header == adapter.getItemViewType(position));
        }
        // The adapter reorders the list it was given, moving the two active reminders to the
        // front.
        assertTrue(list.get(0).isActive() && list.get(1).isActive());
        // An empty list gets no headers at all.
        assertEquals(0, new NotificationsAdapter(mContext, new ArrayList<>()).getItemCount());
    }

    private static Invitation invitation(String name, String created) {
        // Each invitation is parsed from JSON with the names firstName, email and created_at, so
        // only the name and creation time differ.
        return GsonService.create().fromJson("{\"firstName\":\"" + name + "\",\"email\":\"e\",\"created_at\":\"" + created + "\"}", Invitation.class);
    }

    /**
     * Creates and binds a holder for the position as RecyclerView would. The text is read from the
     * item view when it is a TextView, otherwise from its label child.
     */
    private static String label(SendedAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        TextView text = holder.itemView instanceof TextView ? (TextView) holder.itemView
                : (TextView) holder.itemView.findViewById(R.id.label);
        return text.getText().toString();
    }

    @Test
    public void sentListGroupsWaitingAndApprovedNewestFirst() {
        ArrayList<Invitation> waiting = new ArrayList<>(Arrays.asList(
                invitation("Ala", "2026-03-01T10:00:00Z"), invitation("Ola", "2026-03-02T10:00:00Z")));
        SendedAdapter adapter = new SendedAdapter(mContext, waiting, new ArrayList<>());
        // Two waiting invitations and one header give three items, so no approved section appears
        // when its list is empty.
        assertEquals(3, adapter.getItemCount());
        // The waiting header ends with the count in parentheses, and Ola, created a day after Ala,
        // is listed first.
        assertEquals(mContext.getString(R.string.sended_header_waiting) + " (2)", label(adapter, 0));
        assertEquals("Ola", label(adapter, 1));

        SendedAdapter empty = new SendedAdapter(mContext, new ArrayList<>(), new ArrayList<>());
        // With both lists empty, a single no-invitation header fills the list.
        assertEquals(1, empty.getItemCount());
        assertEquals(mContext.getString(R.string.sended_header_no_invitation), label(empty, 0));
    }
}
