/*
 * Validates form fields and reports each result on the field's TextInputLayout. Each format check
 * computes its verdict from the trimmed text (ViewUtil.getText). It then goes through validate,
 * which runs the required check first, and then through check, which sets or clears the layout
 * error. Only the first failing message is shown. An instance needs a Context only to resolve
 * error strings. appendErrors is static and joins the messages of a server error array into one
 * text.
 */
package pl.calledex.util;

import android.content.Context;
import android.support.design.widget.TextInputLayout;
import android.util.Patterns;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import pl.calledex.R;

/**
 * Form checks. Each returns whether the field is valid, shows its error on the field when it is
 * not and clears the error when it is. An empty field gets the "required" error.
 */
public class ValidationUtil {

    /**
     * Length is counted after trimming, so " abcde " (5 characters) fails.
     */
    private static final int PASSWORD_MIN_LENGTH = 6;
    /**
     * Nine digits, optionally after +48; spaces and dashes between digits are ignored.
     */
    private static final String PHONE_PATTERN = "(\\+48)?\\d{9}";
    /**
     * String.matches must cover the whole text, so "00-950" passes and "00950" or "00-9500" fail.
     */
    private static final String POSTAL_PATTERN = "\\d{2}-\\d{3}";

    private final Context mContext;

    public ValidationUtil(Context context) {
        mContext = context;
    }

    public boolean validateRequired(TextInputLayout layout, EditText editText) {
        // Whitespace-only input counts as empty because getText trims it.
        return check(layout, !ViewUtil.getText(editText).isEmpty(), R.string.validation_error_required);
    }

    public boolean validateRequired(CheckBox checkBox) {
        // A CheckBox has no TextInputLayout, so the error goes onto the box itself.
        checkBox.setError(checkBox.isChecked() ? null : mContext.getString(R.string.validation_error_required));
        return checkBox.isChecked();
    }

    public boolean validateEmail(TextInputLayout layout, EditText editText) {
        return validate(layout, editText, Patterns.EMAIL_ADDRESS.matcher(ViewUtil.getText(editText)).matches(),
                R.string.validation_error_email);
    }

    public boolean validatePassword(TextInputLayout layout, EditText editText) {
        return validate(layout, editText, ViewUtil.getText(editText).length() >= PASSWORD_MIN_LENGTH,
                R.string.validation_error_password);
    }

    public boolean validatePasswordMatch(TextInputLayout layout, EditText password, EditText confirm) {
        // Unlike the other checks, this compares the raw untrimmed texts, so "abc " and "abc" do
        // not match. The required check applies to confirm only.
        return validate(layout, confirm, password.getText().toString().equals(confirm.getText().toString()),
                R.string.validation_error_password_match);
    }

    public boolean validatePhone(TextInputLayout layout, EditText editText) {
        // For example, "+48 600-100-200" becomes "+48600100200" and passes, while "600 10 20"
        // leaves 7 digits and fails.
        return validate(layout, editText, ViewUtil.getText(editText).replaceAll("[ -]", "").matches(PHONE_PATTERN),
                R.string.validation_error_phone);
    }

    public boolean validatePostal(TextInputLayout layout, EditText editText) {
        return validate(layout, editText, ViewUtil.getText(editText).matches(POSTAL_PATTERN),
                R.string.validation_error_postal);
    }

    /**
     * Appends each message of the server's error array on a line of its own.
     */
    public static void appendErrors(StringBuilder builder, JsonArray errors) {
        // The newline goes before a message only when the builder already holds text. An empty
        // builder with ["a","b"] ends as "a\nb", and a builder with earlier text gets its first
        // new message on a fresh line.
        for (JsonElement error : errors) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(error.getAsString());
        }
    }

    private boolean validate(TextInputLayout layout, EditText editText, boolean valid, int errorRes) {
        // The caller has already computed valid, even for empty text. An empty field returns here
        // with the required error, so a format error never replaces it.
        if (!validateRequired(layout, editText)) {
            return false;
        }
        return check(layout, valid, errorRes);
    }

    private boolean check(TextInputLayout layout, boolean valid, int errorRes) {
        // Passing null clears an error left from an earlier failed check.
        layout.setError(valid ? null : mContext.getString(errorRes));
        return valid;
    }
}
