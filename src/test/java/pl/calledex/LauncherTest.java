/*
 * Covers where the launcher sends a user, based on stored credentials and the account's state.
 * Saved valid credentials log in and open the current cycle. An account signed up without a cycle
 * date goes to the initial data screen. Rejected credentials reveal the login buttons after
 * loading, and with no credentials the buttons show at once.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.calledex.activity.CurrentCycleActivity;
import pl.calledex.activity.LauncherActivity;
import pl.calledex.activity.auth.InitialDataActivity;
import pl.calledex.activity.auth.LoginActivity;
import pl.calledex.model.auth.LoginCredentials;
import pl.calledex.service.PreferencesService;

public class LauncherTest extends AppTest {

    @Test
    public void savedCredentialsLogInAndOpenTheCurrentCycle() throws Exception {
        signUp(LocalDate.now());
        LauncherActivity activity = start(LauncherActivity.class);
        // Either finishing or a started activity ends the wait, since the launcher may finish as
        // it hands over to the next screen.
        idleUntil(() -> activity.isFinishing() || nextStartedPeek(activity) != null);
        Intent next = nextStarted(activity);
        assertEquals(CurrentCycleActivity.class.getName(), next.getComponent().getClassName());
        // Logging in also stores the user's name from the server in preferences.
        assertEquals("Anna Nowak", new PreferencesService(activity).getUsername());
    }

    @Test
    public void userWithoutSettingsGoesToTheFirstCycleData() throws Exception {
        signUp(null);
        LauncherActivity activity = start(LauncherActivity.class);
        idleUntil(() -> nextStartedPeek(activity) != null);
        assertEquals(InitialDataActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void rejectedCredentialsShowTheButtons() throws Exception {
        signUp(null);
        // The stored credentials are swapped for a wrong password, encoded with toBase64, so the
        // launcher's automatic login is rejected.
        new PreferencesService(RuntimeEnvironment.getApplication())
                .setUserCredentials(new LoginCredentials(mEmail, "zlehaslo").toBase64());
        LauncherActivity activity = start(LauncherActivity.class);
        idleUntil(() -> visible(activity.findViewById(R.id.launcher_ct)));
        // After the rejection the loading view gives way to the buttons.
        assertFalse(visible(activity.findViewById(R.id.launcher_loading)));

        click(activity, R.id.launcher_login);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void withoutCredentialsTheButtonsShowAtOnce() {
        LauncherActivity activity = start(LauncherActivity.class);
        assertTrue(visible(activity.findViewById(R.id.launcher_ct)));
    }

    /**
     * Looks at the next started intent without consuming it, so nextStarted can still take it
     * afterwards.
     */
    private static Intent nextStartedPeek(LauncherActivity activity) {
        return org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
    }
}
