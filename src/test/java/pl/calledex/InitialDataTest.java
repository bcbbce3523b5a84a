/*
 * Tests the first-cycle data screen, as reached by a signed-up user with no cycle settings. Both
 * lengths are chosen from list dialogs by item index. Saving stores them in preferences and opens
 * the current cycle with firstStart set, while an HTML bad request shows the generic server error.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import pl.calledex.activity.CurrentCycleActivity;
import pl.calledex.activity.auth.InitialDataActivity;
import pl.calledex.service.PreferencesService;

public class InitialDataTest extends AppTest {

    @Test
    public void chosenLengthsAreSavedAndTheCurrentCycleOpens() throws Exception {
        signUp(null);
        InitialDataActivity activity = start(InitialDataActivity.class);
        // Before any choice the cycle length reads 28 days.
        assertEquals("28 dni", ((EditText) activity.findViewById(R.id.initial_data_cycle_duration)).getText().toString());

        click(activity, R.id.initial_data_cycle_duration);
        // Item index 9 yields a 30 day cycle, as the check below shows.
        clickDialogItem(9);
        click(activity, R.id.initial_data_cycle_menstruation_duration);
        // Item index 2 of the menstruation list is saved as 4 days.
        clickDialogItem(2);
        assertEquals("30 dni", ((EditText) activity.findViewById(R.id.initial_data_cycle_duration)).getText().toString());

        click(activity, R.id.initial_data_button);
        // Saving goes through the server, so the test waits until the next activity has been
        // started.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = nextStarted(activity);
        assertEquals(CurrentCycleActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("firstStart", false));
        PreferencesService preferences = new PreferencesService(activity);
        assertEquals(30, preferences.getMenstrualCycleDuration());
        assertEquals(4, preferences.getMenstruationDuration());
    }

    @Test
    public void aBadRequestThatIsNotJsonShowsTheServerError() throws Exception {
        signUp(null);
        InitialDataActivity activity = start(InitialDataActivity.class);
        badRequestWithHtml(activity);
        TextView error = activity.findViewById(R.id.error);
        assertTrue(visible(error));
        assertEquals(activity.getString(R.string.error_server_error), error.getText().toString());
    }
}
