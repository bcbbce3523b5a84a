/*
 * Unit tests of ValidationUtil against real views. One shared layout and field serve every check:
 * each check sets the text, runs a rule, asserts its boolean, and returns the error the rule left
 * on the layout. Null means the error was cleared. The tests also cover the checkbox rule and the
 * static joining of server error lists.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.view.ContextThemeWrapper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.calledex.util.ValidationUtil;

public class ValidationUtilTest extends AppTest {

    /**
     * TextInputLayout needs an AppCompat-based theme, so the views are created through a wrapper
     * carrying the app theme.
     */
    private final Context mContext = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final ValidationUtil mValidation = new ValidationUtil(mContext);
    private final TextInputLayout mLayout = new TextInputLayout(mContext);
    /**
     * The layout and field are not linked as parent and child; each rule takes both and writes its
     * error on the layout.
     */
    private final EditText mField = new EditText(mContext);

    /**
     * The input text doubles as the assertion message, so a failure names the value that broke.
     * The layout error is read after the rule runs, so each call's outcome overwrites the previous
     * one.
     */
    private CharSequence check(String text, java.util.function.BooleanSupplier rule, boolean expected) {
        mField.setText(text);
        assertEquals(text, expected, rule.getAsBoolean());
        return mLayout.getError();
    }

    @Test
    public void requiredFieldAndCheckbox() {
        // Whitespace alone counts as empty.
        assertEquals(mContext.getString(R.string.validation_error_required),
                check("  ", () -> mValidation.validateRequired(mLayout, mField), false));
        assertNull(check("Anna", () -> mValidation.validateRequired(mLayout, mField), true));

        CheckBox checkBox = new CheckBox(mContext);
        // For a checkbox, the error is set on the CheckBox itself and cleared once it is checked.
        assertFalse(mValidation.validateRequired(checkBox));
        assertEquals(mContext.getString(R.string.validation_error_required), checkBox.getError());
        checkBox.setChecked(true);
        assertTrue(mValidation.validateRequired(checkBox));
        assertNull(checkBox.getError());
    }

    @Test
    public void emailAndPassword() {
        assertEquals(mContext.getString(R.string.validation_error_email),
                check("anna@", () -> mValidation.validateEmail(mLayout, mField), false));
        // A blank email gets the required-field error, not the format error.
        assertEquals(mContext.getString(R.string.validation_error_required),
                check("", () -> mValidation.validateEmail(mLayout, mField), false));
        assertNull(check("anna@example.com", () -> mValidation.validateEmail(mLayout, mField), true));
        // Five characters fail and six pass, so passwords need at least six.
        assertEquals(mContext.getString(R.string.validation_error_password),
                check("12345", () -> mValidation.validatePassword(mLayout, mField), false));
        assertNull(check("123456", () -> mValidation.validatePassword(mLayout, mField), true));

        EditText password = new EditText(mContext);
        password.setText("haslo123");
        // The confirmation is compared with the other field's text; one changed character fails.
        assertEquals(mContext.getString(R.string.validation_error_password_match),
                check("haslo124", () -> mValidation.validatePasswordMatch(mLayout, password, mField), false));
        assertNull(check("haslo123", () -> mValidation.validatePasswordMatch(mLayout, password, mField), true));
    }

    @Test
    public void polishPhoneAndPostalCode() {
        // Nine digits pass, as do a +48 prefix, spaces and dashes; eight digits fail.
        assertNull(check("600100200", () -> mValidation.validatePhone(mLayout, mField), true));
        assertNull(check("+48 600-100-200", () -> mValidation.validatePhone(mLayout, mField), true));
        assertEquals(mContext.getString(R.string.validation_error_phone),
                check("60010020", () -> mValidation.validatePhone(mLayout, mField), false));
        // A postal code needs the dash after two digits, so five digits alone fail.
        assertNull(check("00-950", () -> mValidation.validatePostal(mLayout, mField), true));
        assertEquals(mContext.getString(R.string.validation_error_postal),
                check("00950", () -> mValidation.validatePostal(mLayout, mField), false));
    }

    @Test
    public void serverErrorsGoOnePerLine() {
        JsonArray errors = new JsonArray();
        errors.add("Pierwszy.");
        errors.add("Drugi.");
        StringBuilder message = new StringBuilder();
        // Called twice on one builder: each message goes on its own line, the second call
        // continues after a newline instead of replacing the text, and no newline is left at the
        // end.
        ValidationUtil.appendErrors(message, errors);
        ValidationUtil.appendErrors(message, errors);
        assertEquals("Pierwszy.\nDrugi.\nPierwszy.\nDrugi.", message.toString());
    }
}
