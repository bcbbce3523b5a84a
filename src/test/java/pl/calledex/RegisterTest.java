/*
 * Robolectric tests of the registration form. The fill helper enters every field, sets the birth
 * date through the picker callback, and ticks the policy checkbox, leaving a form ready to submit.
 * The tests cover a successful sign-up, an address the server already knows, local validation that
 * stops the request, and the date display and policy link.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;

import pl.calledex.activity.PrivacyPolicyActivity;
import pl.calledex.activity.auth.InitialDataActivity;
import pl.calledex.activity.auth.RegisterActivity;
import pl.calledex.service.PreferencesService;

public class RegisterTest extends AppTest {

    /**
     * Fills the whole form with the given email and the shared PASSWORD in both password fields,
     * so only the email differs between tests.
     */
    private RegisterActivity fill(String email) {
        RegisterActivity activity = start(RegisterActivity.class);
        type(activity, R.id.register_first_name, "Ewa");
        type(activity, R.id.register_last_name, "Kowalska");
        type(activity, R.id.register_email, email);
        type(activity, R.id.register_password, PASSWORD);
        type(activity, R.id.register_password_confirm, PASSWORD);
        // What the birth-date picker reports: 15 March 2001, months counted from 0.
        activity.onDateSet(null, 2001, 2, 15);
        click(activity, R.id.register_privacy_policy_checkbox);
        return activity;
    }

    @Test
    public void registrationStoresTheUserAndOpensTheFirstCycleData() {
        RegisterActivity activity = fill("ewa@example.com");
        click(activity, R.id.register_button);
        // Registration goes through the server, so the test waits for the next screen; peek leaves
        // it for nextStarted.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(InitialDataActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // First and last name are stored joined by a space as the username, and credentials are
        // saved.
        assertEquals("Ewa Kowalska", new PreferencesService(activity).getUsername());
        assertTrue(new PreferencesService(activity).hasUserCredentials());
    }

    @Test
    public void takenEmailShowsTheServersMessage() throws Exception {
        // Signing up first registers mEmail, so reusing it makes the server answer with its own
        // message, shown in the error view.
        signUp(null);
        RegisterActivity activity = fill(mEmail);
        click(activity, R.id.register_button);
        TextView error = activity.findViewById(R.id.error);
        idleUntil(() -> visible(error));
        assertEquals("Ten adres e-mail jest już zarejestrowany.", error.getText().toString());
    }

    @Test
    public void emptyFieldAndUncheckedPolicyAreRefusedBeforeSending() {
        RegisterActivity activity = fill("pusta@example.com");
        type(activity, R.id.register_last_name, "");
        // Unticks the policy box that fill ticked.
        click(activity, R.id.register_privacy_policy_checkbox);
        click(activity, R.id.register_button);
        // Both errors appear after one tap, so validation marks every failing field instead of
        // stopping at the first.
        assertEquals(activity.getString(R.string.validation_error_required),
                ((TextInputLayout) activity.findViewById(R.id.register_last_name_ct)).getError());
        assertFalse(((CheckBox) activity.findViewById(R.id.register_privacy_policy_checkbox)).isChecked());
        assertEquals(activity.getString(R.string.validation_error_required),
                ((CheckBox) activity.findViewById(R.id.register_privacy_policy_checkbox)).getError());
        // No screen was started, so nothing was sent.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void birthDatePickerAndPolicyLink() {
        RegisterActivity activity = start(RegisterActivity.class);
        activity.onDateSet(null, 2001, 2, 15);
        // The expected text uses the same Joda pattern in the default locale, with month 3 for the
        // picker's 2.
        assertEquals(new org.joda.time.LocalDate(2001, 3, 15).toString("d MMMM YYYY"),
                ((EditText) activity.findViewById(R.id.register_birth_date)).getText().toString());
        click(activity, R.id.register_privacy_policy_link);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
