/*
 * Robolectric tests of the reminder screens: the grouped list, the details form, and the path from
 * a saved reminder to a scheduled alarm to a posted system notification. Every test creates a user
 * with a known cycle start and calls NotificationService.init before it opens a screen. The
 * details helper opens the form for one reminder type, passed as a string extra. The alarm test
 * then fires the scheduled broadcast by hand and reads what the NotificationManager shadow
 * received.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import pl.calledex.activity.NotificationActivity;
import pl.calledex.activity.NotificationDetailsActivity;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.notification.Notification;
import pl.calledex.model.notification.NotificationType;
import pl.calledex.service.NotificationService;

public class NotificationTest extends AppTest {

    private NotificationDetailsActivity details(NotificationType type) throws Exception {
        signUp(LocalDate.now().minusDays(2));
        new NotificationService(RuntimeEnvironment.getApplication()).init();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NotificationDetailsActivity.class);
        intent.putExtra(IntentArgument.NOTIFICATION_TYPE.name(), type.name());
        return start(NotificationDetailsActivity.class, intent);
    }

    @Test
    public void listShowsTheRemindersAndOpensTheirDetails() throws Exception {
        signUp(LocalDate.now());
        new NotificationService(RuntimeEnvironment.getApplication()).init();
        NotificationActivity activity = start(NotificationActivity.class);
        RecyclerView list = activity.findViewById(R.id.notifications_list);
        // The adapter holds seven items, section headers included, so row positions count the
        // headers too; position 0 is the header of the inactive group.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals(activity.getString(R.string.notifications_header_inactive),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        click(list.findViewHolderForAdapterPosition(3).itemView);
        // The details screen starts only after the click is handled, so the test waits for it
        // instead of reading the next started activity at once.
        Intent intent = awaitStarted(activity, NotificationDetailsActivity.class);
        assertEquals("APPROACHING_PMS", intent.getStringExtra(IntentArgument.NOTIFICATION_TYPE.name()));
    }

    @Test
    public void savedReminderSetsItsAlarmWhichPostsTheNotification() throws Exception {
        NotificationDetailsActivity activity = details(NotificationType.APPROACHING_PMS);
        click(activity, R.id.notifications_details_reminder_offset);
        clickDialogItem(0);
        assertEquals("1 dzień przed",
                ((EditText) activity.findViewById(R.id.notifications_details_reminder_offset)).getText().toString());
        click(activity, R.id.notifications_details_hour);
        // Fragment transactions commit later, so without this flush findFragmentByTag would not
        // yet see the "hourPicker" dialog the click added.
        activity.getFragmentManager().executePendingTransactions();
        android.app.DialogFragment picker = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("hourPicker");
        // Confirming the picker untouched keeps its starting value, which the field then shows as
        // 12:00.
        click(picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok));
        assertEquals("12:00", ((EditText) activity.findViewById(R.id.notifications_details_hour)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.notifications_menu_save);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Notification saved = new NotificationService(activity).get(NotificationType.APPROACHING_PMS);
        assertTrue(saved.isActive());
        assertEquals(-1, saved.getReminderOffset());

        // The cycle started two days ago and lasts 28: the reminder comes a day before it ends.
        long expected = LocalDate.now().minusDays(2).plusDays(27).toDateTime(new LocalTime(12, 0)).getMillis();
        // With the cycle start as day 0, the next cycle begins on day 28, and the -1 offset moves
        // the reminder to day 27 at the chosen 12:00 in the default time zone. That instant in
        // milliseconds is what the alarm must carry.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        // The alarm is set after the save returns, so the test waits for it; peek leaves it in
        // place for getNextScheduledAlarm.
        idleUntil(() -> alarms.peekNextScheduledAlarm() != null);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(expected, alarm.triggerAtTime);

        // The shadow does not fire alarms itself, so the test takes the broadcast intent saved in
        // the alarm's PendingIntent, creates its receiver class by reflection, and calls onReceive
        // directly.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        ((BroadcastReceiver) Class.forName(fired.getComponent().getClassName()).newInstance())
                .onReceive(RuntimeEnvironment.getApplication(), fired);
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(activity.getString(R.string.notifications_approaching_pms_message),
                shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText());
    }

    @Test
    public void reminderWithoutOffsetAndTimeIsNotSaved() throws Exception {
        // OVULATION with neither an offset nor an hour chosen, so saving must be refused.
        NotificationDetailsActivity activity = details(NotificationType.OVULATION);
        shadowOf(activity).clickMenuItem(R.id.notifications_menu_save);
        // The screen stays open, and the errors are set on the TextInputLayout containers (the _ct
        // views), not on the EditTexts.
        assertFalse(activity.isFinishing());
        assertEquals(activity.getString(R.string.validation_error_required),
                ((TextInputLayout) activity.findViewById(R.id.notifications_details_hour_ct)).getError());
        assertEquals(activity.getString(R.string.validation_error_required),
                ((TextInputLayout) activity.findViewById(R.id.notifications_details_reminder_offset_ct)).getError());
        // The stored reminder still has no time, so the refused save wrote nothing.
        assertNull(new NotificationService(activity).get(NotificationType.OVULATION).getTime());
    }
}
