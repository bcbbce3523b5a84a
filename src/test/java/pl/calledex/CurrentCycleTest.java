/*
 * Checks the current cycle screen: the ring of day items, the three info lines, the calendar and
 * symptom shortcuts, the alarm refresh and the popup ads. launch signs up a user whose cycle began
 * two days ago and seeds the reminder store and today's symptom. It then starts the activity while
 * holding the backend's monitor. open also waits for the three info lines that mark a finished
 * load. The expected day counts follow from that start date and a 28 day cycle, the ring's child
 * count.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import pl.calledex.activity.CalendarActivity;
import pl.calledex.activity.CurrentCycleActivity;
import pl.calledex.activity.PopupActivity;
import pl.calledex.activity.SymptomActivity;
import pl.calledex.components.CurrentCycleDayItem;
import pl.calledex.components.CurrentCycleLayout;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.notification.Notification;
import pl.calledex.model.notification.NotificationType;
import pl.calledex.model.symptom.BleedingValue;
import pl.calledex.model.symptom.MoodValue;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.service.NotificationService;

public class CurrentCycleTest extends AppTest {

    /**
     * Returns only after the info container holds three lines, the sign that the cycle data has
     * loaded and been shown.
     */
    private CurrentCycleActivity open(boolean firstStart) throws Exception {
        CurrentCycleActivity activity = launch(firstStart);
        LinearLayout info = activity.findViewById(R.id.current_cycle_info_ct);
        idleUntil(() -> info.getChildCount() == 3);
        return activity;
    }

    private CurrentCycleActivity launch(boolean firstStart) throws Exception {
        // Starting two days back makes today day 3 of the cycle, which is index 2 on the ring.
        signUp(LocalDate.now().minusDays(2));
        // What LauncherActivity does before any cycle screen opens.
        NotificationService notifications = new NotificationService(RuntimeEnvironment.getApplication());
        notifications.init();
        Notification usage = notifications.get(NotificationType.APPLICATION_USAGE);
        // An offset of 1 and a time of 9:00 should make the application usage alarm fire tomorrow
        // at 9:00, which the ring test reads back from the alarm manager.
        usage.setReminderOffset(1);
        usage.setTime(new LocalTime(9, 0));
        notifications.save(usage);
        // Today's symptom gets two values, bleeding and mood, which is why today's ring item shows
        // two symptom views.
        Symptom today = new Symptom(LocalDate.now());
        today.setBleeding(BleedingValue.MEDIUM);
        today.setMood(MoodValue.HAPPY);
        saveSymptom(today);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CurrentCycleActivity.class);
        // firstStart decides which ad popup opens: false leads to the day's ad with an image, true
        // to the first-time ad checked in firstStartShowsTheFirstTimeAd.
        intent.putExtra("firstStart", firstStart);
        // The server answers once the screen is shown, as on a device.
        synchronized (server.getBackend()) {
            // The monitor is released as soon as start returns, so the load completes afterwards,
            // while open or the test idles.
            return start(CurrentCycleActivity.class, intent);
        }
    }

    /**
     * Reads the text of the info line at index 0 to 2; the cast assumes the container holds only
     * TextViews.
     */
    private static String line(CurrentCycleActivity activity, int index) {
        return ((TextView) ((LinearLayout) activity.findViewById(R.id.current_cycle_info_ct)).getChildAt(index)).getText().toString();
    }

    @Test
    public void ringSelectsTodayAndFillsTheInfoLines() throws Exception {
        CurrentCycleActivity activity = open(false);
        CurrentCycleLayout ring = activity.findViewById(R.id.current_cycle_circle_layout);
        // One ring child per cycle day, 28 in all.
        assertEquals(28, ring.getChildCount());
        assertEquals(LocalDate.now().toString("d MMMM"),
                ((TextView) activity.findViewById(R.id.current_cycle_selected_date)).getText().toString());
        // Today is day 3, and fertile days begin 6 days later on day 9.
        assertEquals("3. dzień miesiączki", line(activity, 0));
        assertEquals("Do końca miesiączki: 3 dni", line(activity, 1));
        assertEquals("Do dni płodnych: 6 dni", line(activity, 2));
        // Today's entry shows its two symptoms on the ring.
        CurrentCycleDayItem today = (CurrentCycleDayItem) ring.getChildAt(2);
        assertEquals(2, ((LinearLayout) today.findViewById(R.id.symptoms_ct)).getChildCount());

        // Tapping the ovulation day selects it.
        click(ring.getChildAt(13));
        // Index 13 is day 14. Fertile days run from day 9, so this is their sixth day. Day 14 plus
        // 15 days gives day 29, the first day of the next 28 day cycle.
        assertEquals("6. dzień dni płodnych", line(activity, 0));
        assertEquals("Do końca dni płodnych: 2 dni", line(activity, 1));
        assertEquals("Do miesiączki: 15 dni", line(activity, 2));

        // The alarms were refreshed from the loaded cycle; the day's ad was shown once.
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Tomorrow at 9:00 in local time follows from the offset of 1 and the time saved in
        // launch.
        assertEquals(LocalDate.now().plusDays(1).toDateTime(new LocalTime(9, 0)).getMillis(),
                shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        Intent popup = awaitStarted(activity, PopupActivity.class);
        // The day's ad image is loaded from the server's API address.
        assertTrue(popup.getStringExtra("image").startsWith(server.getApiUrl()));
    }

    @Test
    public void calendarItemAndAddSymptomSheetOpenTheirScreens() throws Exception {
        CurrentCycleActivity activity = open(false);
        shadowOf(activity).clickMenuItem(R.id.current_cycle_menu_calendar);
        Intent calendar = awaitStarted(activity, CalendarActivity.class);
        // The calendar receives today as a LocalDate string under the CALENDAR_DATE extra name.
        assertEquals(LocalDate.now().toString(), calendar.getStringExtra(IntentArgument.CALENDAR_DATE.name()));

        click(activity, R.id.add_symptom_button);
        assertTrue(visible(activity.findViewById(R.id.add_symptom_sheet)));
        click(activity, R.id.add_symptom_bleeding);
        // Choosing bleeding closes the sheet before the symptom screen opens.
        assertFalse(visible(activity.findViewById(R.id.add_symptom_sheet)));
        Intent symptom = awaitStarted(activity, SymptomActivity.class);
        assertEquals("BLEEDING", symptom.getStringExtra(IntentArgument.INITIAL_SYMPTOM_TYPE.name()));
        // Today is a menstruation day, and the saved symptom travels serialized in the intent with
        // its MEDIUM bleeding intact.
        assertEquals("MENSTRUATION", symptom.getStringExtra(IntentArgument.DAY_TYPE.name()));
        assertEquals(BleedingValue.MEDIUM,
                ((Symptom) symptom.getSerializableExtra(IntentArgument.SYMPTOM_ENTITY.name())).getBleeding());
    }

    @Test
    public void withoutAConnectionOnlyTheReloadLoads() throws Exception {
        ConnectivityManager manager = (ConnectivityManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager connectivity = shadowOf(manager);
        // The current network is kept so it can be restored. A null active network then makes the
        // screen see no connection.
        NetworkInfo network = manager.getActiveNetworkInfo();
        connectivity.setActiveNetworkInfo(null);
        CurrentCycleActivity activity = launch(false);
        // With no connection nothing is loaded: the progress view stays hidden and a snackbar
        // reports the missing connection.
        assertFalse(visible(activity.findViewById(R.id.progress)));
        assertEquals(activity.getString(R.string.error_no_internet_connection), snackbarText(activity));

        // The network is restored before the snackbar's action is tapped, so the retry loads the
        // cycle as a normal start would.
        connectivity.setActiveNetworkInfo(network);
        click(activity, android.support.design.R.id.snackbar_action);
        LinearLayout info = activity.findViewById(R.id.current_cycle_info_ct);
        idleUntil(() -> info.getChildCount() == 3);
        assertEquals("3. dzień miesiączki", line(activity, 0));
    }

    @Test
    public void firstStartShowsTheFirstTimeAd() throws Exception {
        CurrentCycleActivity activity = open(true);
        Intent popup = awaitStarted(activity, PopupActivity.class);
        // On first start the popup carries this fixed link in its url extra.
        assertEquals("https://www.vendor.example/", popup.getStringExtra("url"));
    }
}
