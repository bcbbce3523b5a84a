/*
 * Runs the registration screen: a form of first and last name, email, password with confirmation,
 * birth date and a privacy-policy checkbox, rechecked live by text and click handlers and fully
 * when register is tapped. A valid form becomes a RegisterData sent with AuthService.register.
 * Status 200 stores credentials and user data through PreferencesService and opens
 * InitialDataActivity, 400 turns the server's per-field messages into one error text, and anything
 * else shows a generic server error. The birth date is kept as display text and converted to and
 * from LocalDate by one shared formatter.
 */
package pl.calledex.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.DateTimeFormatterBuilder;

import pl.calledex.R;
import pl.calledex.activity.PrivacyPolicyActivity;
import pl.calledex.components.Progress;
import pl.calledex.model.auth.LoginCredentials;
import pl.calledex.model.auth.RegisterData;
import pl.calledex.model.auth.UserData;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.AuthService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.util.ActivityUtil;
import pl.calledex.util.ResourcesUtil;
import pl.calledex.util.ValidationUtil;
import pl.calledex.util.ViewUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * Used by the picker, onDateSet and the request builder alike, so the text written into
     * mBirthDate is read back with the same pattern: unpadded day, full month name in the default
     * locale, four-digit year, such as 5 March 2000 in an English locale.
     */
    private static final DateTimeFormatter birthDateFormatter = new DateTimeFormatterBuilder()
            .appendPattern("d MMMM YYYY")
            .toFormatter();

    @Bind(R.id.register_ct)
    ScrollView mScrollView;
    @Bind(R.id.error)
    TextView mErrorTextView;
    @Bind(R.id.progress)
    Progress mProgress;
    @Bind(R.id.register_first_name_ct)
    TextInputLayout mFirstNameCt;
    @Bind(R.id.register_first_name)
    TextInputEditText mFirstName;
    @Bind(R.id.register_last_name_ct)
    TextInputLayout mLastNameCt;
    @Bind(R.id.register_last_name)
    TextInputEditText mLastName;
    @Bind(R.id.register_email_ct)
    TextInputLayout mEmailCt;
    @Bind(R.id.register_email)
    TextInputEditText mEmail;
    @Bind(R.id.register_password_ct)
    TextInputLayout mPasswordCt;
    @Bind(R.id.register_password)
    TextInputEditText mPassword;
    @Bind(R.id.register_password_confirm_ct)
    TextInputLayout mPasswordConfirmCt;
    @Bind(R.id.register_password_confirm)
    TextInputEditText mPasswordConfirm;
    @Bind(R.id.register_birth_date_ct)
    TextInputLayout mBirthDateCt;
    @Bind(R.id.register_birth_date)
    TextInputEditText mBirthDate;
    @Bind(R.id.register_privacy_policy_checkbox)
    CheckBox mPrivacyPolicy;

    private ValidationUtil mValidationUtil;
    private PreferencesService mPreferencesService;
    private AuthService mAuthService;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);

        mValidationUtil = new ValidationUtil(this);
        mPreferencesService = new PreferencesService(this);
        mAuthService = RetrofitService.createService(AuthService.class);
        mPrivacyPolicy.setButtonDrawable(ResourcesUtil.getDrawableWithTint(this, R.drawable.abc_btn_check_material, R.color.gray_CD));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.register_birth_date)
    public void showDatePicker(View v) {
        DatePickerDialog datePickerDialog;
        // An empty field opens the picker on 1 January 2000; otherwise the current text is parsed
        // so the picker starts at the date already chosen.
        if (mBirthDate.getText().length() > 0) {
            LocalDate birthDate = LocalDate.parse(ViewUtil.getText(mBirthDate), birthDateFormatter);
            // The picker counts months from 0 while LocalDate counts from 1: 5 March 2000 opens as
            // year 2000, month 2, day 5.
            datePickerDialog = DatePickerDialog.newInstance(this, birthDate.getYear(), birthDate.getMonthOfYear() - 1, birthDate.getDayOfMonth());
        } else {
            datePickerDialog = DatePickerDialog.newInstance(this, 2000, 0, 1);
        }
        datePickerDialog.show(getFragmentManager(), "birthDatePicker");
    }

    @Override
    public void onDateSet(final DatePickerDialog view, final int year, final int monthOfYear, final int dayOfMonth) {
        // The reverse step: picker month 2 becomes LocalDate month 3 and is printed as 5 March
        // 2000; any earlier error on the field is cleared since a date is now set.
        mBirthDate.setText(birthDateFormatter.print(new LocalDate(year, monthOfYear + 1, dayOfMonth)));
        mBirthDateCt.setError(null);
    }

    @OnClick(R.id.register_button)
    public void onButtonClick(final View v) {
        // Visible progress means a registration request is running, so another tap is ignored.
        if (mProgress.isVisible()) {
            return;
        }
        clearError();

        boolean valid = true;
        // Each validator runs before && valid is tested, so every check marks its own field even
        // after a failure; valid stays true only if all ten pass.
        valid = mValidationUtil.validateRequired(mFirstNameCt, mFirstName) && valid;
        valid = mValidationUtil.validateRequired(mLastNameCt, mLastName) && valid;
        valid = mValidationUtil.validateRequired(mEmailCt, mEmail) && valid;
        valid = mValidationUtil.validateRequired(mPasswordCt, mPassword) && valid;
        valid = mValidationUtil.validateRequired(mPasswordConfirmCt, mPasswordConfirm) && valid;
        valid = mValidationUtil.validateRequired(mBirthDateCt, mBirthDate) && valid;
        valid = mValidationUtil.validateRequired(mPrivacyPolicy) && valid;

        valid = mValidationUtil.validateEmail(mEmailCt, mEmail) && valid;
        valid = mValidationUtil.validatePassword(mPasswordCt, mPassword) && valid;
        valid = mValidationUtil.validatePasswordMatch(mPasswordConfirmCt, mPassword, mPasswordConfirm) && valid;

        if (!valid) {
            return;
        }

        // Offline, no request is made; setError shows the message and hides the progress, which is
        // not visible yet here.
        if (!RetrofitService.isConnected(this)) {
            setError(getString(R.string.error_no_internet_connection));
            return;
        }

        final RegisterData registerData = new RegisterData();
        registerData.setFirstName(ViewUtil.getText(mFirstName));
        registerData.setLastName(ViewUtil.getText(mLastName));
        registerData.setEmail(ViewUtil.getText(mEmail));
        registerData.setPassword(ViewUtil.getText(mPassword));
        // The birth date is parsed from its display text with the formatter that wrote it, not
        // taken from the picker values.
        registerData.setBirthDate(birthDateFormatter.parseLocalDate(ViewUtil.getText(mBirthDate)));

        // Progress stays visible until setError hides it; on status 200 the next screen is started
        // instead.
        mProgress.show(R.string.progress_please_wait);
        mAuthService.register(registerData).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(final Call call, final Response response) {
                switch (response.code()) {
                    case 200:
                        // Credentials are rebuilt from the submitted email and password and stored
                        // as the string toBase64 returns, and user data is derived from the same
                        // RegisterData, before InitialDataActivity starts.
                        final LoginCredentials loginCredentials = new LoginCredentials(registerData.getEmail(), registerData.getPassword());
                        mPreferencesService.setUserCredentials(loginCredentials.toBase64());
                        mPreferencesService.setUserData(UserData.fromRegisterData(registerData));
                        startActivity(new Intent(RegisterActivity.this, InitialDataActivity.class));
                        break;
                    case 400:
                        // A 400 carries per-field messages in its error body.
                        badRequestHandler(response);
                        break;
                    default:
                        setError(getString(R.string.error_server_error));
                        break;
                }
            }

            @Override
            public void onFailure(final Call call, final Throwable t) {
                // Network or conversion failures get the same generic message as an unexpected
                // status and are logged with the call.
                setError(getString(R.string.error_server_error));
                Log.e(RegisterActivity.class.getSimpleName(), call.toString(), t);
            }

        });
    }

    @OnClick(R.id.register_privacy_policy_checkbox)
    public void onPrivacyPolicyCheckboxClick() {
        mValidationUtil.validateRequired(mPrivacyPolicy);
    }

    @OnClick(R.id.register_privacy_policy_link)
    public void onPrivacyPolicyLinkClick() {
        ActivityUtil.startActivity(this, PrivacyPolicyActivity.class);
    }

    @OnTextChanged(R.id.register_email)
    public void emailValidation(final CharSequence s) {
        // Revalidates on every edit; the CharSequence goes unused because the field is read
        // directly.
        mValidationUtil.validateEmail(mEmailCt, mEmail);
    }

    @OnTextChanged(R.id.register_password)
    public void passwordValidation(final CharSequence s) {
        mValidationUtil.validatePassword(mPasswordCt, mPassword);
    }

    @OnTextChanged(R.id.register_password_confirm)
    public void passwordConfirmValidation(final CharSequence s) {
        mValidationUtil.validatePasswordMatch(mPasswordConfirmCt, mPassword, mPasswordConfirm);
    }

    private void setError(String message) {
        // Hides the keyboard and progress, shows the message above the form and scrolls to the top
        // so the message is in view.
        ViewUtil.hideSoftInput(this, getCurrentFocus());
        mErrorTextView.setText(message);
        mErrorTextView.setVisibility(View.VISIBLE);
        mProgress.hide();
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    private void clearError() {
        ViewUtil.hideSoftInput(this, getCurrentFocus());
        mErrorTextView.setVisibility(View.GONE);
    }

    /**
     * Builds one error text from a 400 body laid out as a JSON object that maps field names to
     * arrays of messages.
     */
    private void badRequestHandler(final Response response) {
        try {
            // An IOException while reading the body, or a RuntimeException from text that is not
            // JSON, a body that is not an object or a field that is not an array, ends in the
            // catch below.
            final JsonObject responseBody = new JsonParser().parse(response.errorBody().string()).getAsJsonObject();
            final StringBuilder message = new StringBuilder();

            // Fields are checked in form order, so first-name messages come first and birth-date
            // messages last; other keys in the body are ignored.
            if (responseBody.has("firstName")) {
                ValidationUtil.appendErrors(message, responseBody.getAsJsonArray("firstName"));
            }
            if (responseBody.has("lastName")) {
                ValidationUtil.appendErrors(message, responseBody.getAsJsonArray("lastName"));
            }
            if (responseBody.has("email")) {
                ValidationUtil.appendErrors(message, responseBody.getAsJsonArray("email"));
            }
            if (responseBody.has("password")) {
                ValidationUtil.appendErrors(message, responseBody.getAsJsonArray("password"));
            }
            if (responseBody.has("birthDate")) {
                ValidationUtil.appendErrors(message, responseBody.getAsJsonArray("birthDate"));
            }

            // If none of the five keys is present, the message is empty and the error view shows
            // empty text.
            setError(message.toString());
        } catch (IOException | RuntimeException e) {
            Log.e(RegisterActivity.class.getSimpleName(), null, e);
            setError(getString(R.string.error_server_error));
        }
    }
}
