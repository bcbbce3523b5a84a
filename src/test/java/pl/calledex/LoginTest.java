/*
 * Tests the login screen's two pager pages, login at index 0 and password recovery at index 1,
 * against the backend. A correct login stores credentials and opens the current cycle, while a
 * wrong password shows the unauthorized message. Recovery confirms in a dialog and returns to the
 * login page. The last test lets replies arrive only after each activity has been left.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import pl.calledex.activity.CurrentCycleActivity;
import pl.calledex.activity.auth.LoginActivity;
import pl.calledex.service.PreferencesService;

public class LoginTest extends AppTest {

    @Test
    public void loginStoresTheCredentialsAndOpensTheCurrentCycle() throws Exception {
        signUp(LocalDate.now());
        // Credentials left by signUp are cleared, so the final check shows that this login stored
        // new ones.
        new PreferencesService(RuntimeEnvironment.getApplication()).setUserCredentials(null);
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.login_email, mEmail);
        type(activity, R.id.login_password, PASSWORD);
        click(activity, R.id.login_button);
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(CurrentCycleActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(new PreferencesService(activity).hasUserCredentials());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() throws Exception {
        signUp(LocalDate.now());
        LoginActivity activity = start(LoginActivity.class);
        type(activity, R.id.login_email, mEmail);
        type(activity, R.id.login_password, "zlehaslo");
        click(activity, R.id.login_button);
        TextView error = activity.findViewById(R.id.error);
        idleUntil(() -> visible(error));
        assertEquals(activity.getString(R.string.error_unauthorized), error.getText().toString());
    }

    @Test
    public void passwordRecoveryConfirmsAndReturnsToLogin() throws Exception {
        signUp(null);
        LoginActivity activity = start(LoginActivity.class);
        ViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setCurrentItem(1);
        // The main looper is idled so the page change settles before typing into the recovery
        // page's field.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        type(activity, R.id.password_recovery_email, mEmail);
        click(activity, R.id.password_recovery_button);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Confirming the dialog should take the pager back to the login page, which the wait below
        // checks.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> pager.getCurrentItem() == 0);
    }

    @Test
    public void answersThatArriveAfterLeavingAreDropped() throws Exception {
        signUp(null);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.login_email, mEmail);
        type(login, R.id.login_password, "zlehaslo");
        // The click and leaving both run inside answerAfter, so the reply to the wrong password is
        // expected only after the activity is gone. Nothing is asserted: the test passes as long
        // as handling the late reply throws nothing.
        answerAfter(() -> {
            click(login, R.id.login_button);
            leave(login);
        });

        LoginActivity recovery = start(LoginActivity.class);
        ((ViewPager) recovery.findViewById(R.id.view_pager)).setCurrentItem(1);
        // An address with no account, giving the same late-reply check for the recovery request.
        type(recovery, R.id.password_recovery_email, "nieznana@example.com");
        answerAfter(() -> {
            click(recovery, R.id.password_recovery_button);
            leave(recovery);
        });
    }
}
