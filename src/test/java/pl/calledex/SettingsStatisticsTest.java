/*
 * Robolectric tests of the settings form and the statistics screen. The settings test checks that
 * a changed cycle length reaches both the local preferences and the server account. The statistics
 * tests record bleeding entries through saveSymptom so that finished cycles exist, then check the
 * averages, the expandable history and the empty state.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.joda.time.LocalDate;
import org.junit.Test;

import pl.calledex.activity.PrivacyPolicyActivity;
import pl.calledex.activity.SettingsActivity;
import pl.calledex.activity.StatisticsActivity;
import pl.calledex.components.CycleStatistics;
import pl.calledex.model.auth.UserData;
import pl.calledex.model.symptom.BleedingValue;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.AuthService;
import pl.calledex.service.rest.RetrofitService;

public class SettingsStatisticsTest extends AppTest {

    @Test
    public void settingsSaveTheChosenLengths() throws Exception {
        String credentials = signUp(LocalDate.now().minusDays(2));
        SettingsActivity activity = start(SettingsActivity.class);
        // A new account starts with a 28-day cycle.
        assertEquals("28 dni", ((EditText) activity.findViewById(R.id.settings_cycle_duration)).getText().toString());
        click(activity, R.id.settings_cycle_duration);
        clickDialogItem(9);
        assertEquals("30 dni", ((EditText) activity.findViewById(R.id.settings_cycle_duration)).getText().toString());

        shadowOf(activity).clickMenuItem(R.id.settings_menu_save);
        // Saving goes to the server, so the test waits for the snackbar that confirms it before
        // reading the stored values.
        idleUntil(() -> activity.getString(R.string.progress_saved_settings).equals(snackbarText(activity)));
        assertEquals(30, new PreferencesService(activity).getMenstrualCycleDuration());
        // Logging in again returns the user data from the server, showing the 30 days were stored
        // there and not only in preferences.
        UserData user = RetrofitService.createService(AuthService.class, credentials).login().execute().body();
        assertEquals(30, user.getSettings().getMenstrualCycleDuration());

        click(activity, R.id.settings_privacy_policy);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    /**
     * Records strong bleeding on the given date through the test's saveSymptom. It is static, so
     * it takes the test instance to reach that method.
     */
    private static void bleeding(SettingsStatisticsTest test, LocalDate date) throws Exception {
        Symptom symptom = new Symptom(date);
        symptom.setBleeding(BleedingValue.STRONG);
        test.saveSymptom(symptom);
    }

    @Test
    public void statisticsShowAveragesAndTheFinishedCycles() throws Exception {
        LocalDate today = LocalDate.now();
        // The cycle starts 60 days ago, and bleeding 30 and 2 days ago starts two more cycles: the
        // finished ones last 30 and 28 days, and (30 + 28) / 2 gives the 29-day average below.
        signUp(today.minusDays(60));
        bleeding(this, today.minusDays(30));
        bleeding(this, today.minusDays(2));
        StatisticsActivity activity = start(StatisticsActivity.class);
        idleUntil(() -> visible(activity.findViewById(R.id.statistics_ct)));
        assertFalse(visible(activity.findViewById(R.id.statistics_empty)));
        assertEquals("29 dni", ((TextView) activity.findViewById(R.id.statistics_avg_cycle_duration)).getText().toString());
        assertEquals("3 dni", ((TextView) activity.findViewById(R.id.statistics_avg_menstruation_duration)).getText().toString());
        assertEquals("15. dzień cyklu", ((TextView) activity.findViewById(R.id.statistics_avg_ovulation_day)).getText().toString());

        LinearLayout history = activity.findViewById(R.id.statistics_history);
        // Only the two finished cycles are listed; the current one is not.
        assertEquals(2, history.getChildCount());
        CycleStatistics first = (CycleStatistics) history.getChildAt(0);
        CycleStatistics second = (CycleStatistics) history.getChildAt(1);
        // Child 1 of a history card holds its details; tapping one card opens them and closes any
        // other open card.
        click(first);
        assertTrue(visible(first.getChildAt(1)));
        assertEquals("Długość cyklu: 30 dni\nMiesiączka: 5 dni\nOwulacja: 16. dzień cyklu",
                ((TextView) first.getChildAt(1)).getText().toString());
        click(second);
        assertFalse(visible(first.getChildAt(1)));
        assertTrue(visible(second.getChildAt(1)));
    }

    @Test
    public void statisticsWaitForTheFirstFinishedCycle() throws Exception {
        // Two days into the first cycle, no cycle has finished yet.
        signUp(LocalDate.now().minusDays(2));
        StatisticsActivity activity = start(StatisticsActivity.class);
        // The empty view is checked only after loading ends, when the progress indicator hides.
        idleUntil(() -> !visible(activity.findViewById(R.id.progress)));
        assertTrue(visible(activity.findViewById(R.id.statistics_empty)));
        assertFalse(visible(activity.findViewById(R.id.statistics_ct)));
    }
}
