/*
 * Collects a new user's first cycle settings and saves them to the server. onCreate fills a
 * Settings object with a default cycle length, menstruation length and today's date and shows
 * them; the date picker and two list dialogs each change one value in that object and refresh its
 * text; the button sends the object with SettingsService. A 200 reply stores the settings in
 * preferences and opens CurrentCycleActivity, a 400 reply lists the server's field messages, and
 * any other outcome shows a generic error above the form.
 */
package pl.calledex.activity.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.IOException;
import java.util.GregorianCalendar;

import org.joda.time.LocalDate;

import pl.calledex.R;
import pl.calledex.activity.CurrentCycleActivity;
import pl.calledex.activity.InfoActivity;
import pl.calledex.components.Progress;
import pl.calledex.model.Settings;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.service.rest.SettingsService;
import pl.calledex.util.ActivityUtil;
import pl.calledex.util.ValidationUtil;

import retrofit2.Call;
import retrofit2.Response;

public class InitialDataActivity extends AppCompatActivity {

    @Bind(R.id.error)
    TextView mError;
    @Bind(R.id.progress)
    Progress mProgress;
    @Bind(R.id.initial_data_ct)
    ScrollView mScrollView;
    @Bind(R.id.initial_data_cycle_start_date)
    EditText mStartDate;
    @Bind(R.id.initial_data_cycle_duration)
    EditText mCycleDuration;
    @Bind(R.id.initial_data_cycle_menstruation_duration)
    EditText mMenstruationDuration;

    /**
     * Settings being edited; the dialogs change it in place, and the same object is both sent to
     * the server and stored locally once saved.
     */
    private Settings mData;

    private PreferencesService mPreferencesService;
    /**
     * Built by RetrofitService from the credentials kept in preferences.
     */
    private SettingsService mSettingsService;

    // -------------- Lifecycle --------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial_data);
        ButterKnife.bind(this);

        mPreferencesService = new PreferencesService(this);
        mSettingsService = RetrofitService.createService(SettingsService.class,
                mPreferencesService.getUserCredentials());

        // Defaults come from string resources parsed with Integer.valueOf, so those strings must
        // hold plain integers or onCreate throws NumberFormatException.
        mData = new Settings(
                Integer.valueOf(getString(R.string.defaults_menstrual_cycle_duration)),
                Integer.valueOf(getString(R.string.defaults_menstruation_duration)),
                LocalDate.now()
        );

        // Fills the three fields from the defaults; each later change calls the matching update
        // again.
        updateStartDateText();
        updateCycleDurationText();
        updateMenstruationDurationText();

        getSupportActionBar().setElevation(0);
    }

    // -------------- Views actions --------------

    @OnClick(R.id.initial_data_cycle_start_date)
    public void onStartDateClick(View v) {
        // The picker allows a start date from 100 days ago up to today, both taken at the start of
        // the day in the default time zone.
        GregorianCalendar min = LocalDate.now()
                .minusDays(100)
                .toDateTimeAtStartOfDay()
                .toGregorianCalendar();
        GregorianCalendar max = LocalDate.now().toDateTimeAtStartOfDay().toGregorianCalendar();

        DatePickerDialog dialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth) {
                        // Joda months run 1 to 12 and the picker's run 0 to 11, so one is added
                        // here and subtracted below: March goes into the picker as 2, and a picked
                        // 2 comes back as March.
                        mData.setCycleStartDate(new LocalDate(year, monthOfYear + 1, dayOfMonth));

                        updateStartDateText();
                    }
                },
                mData.getCycleStartDate().getYear(),
                mData.getCycleStartDate().getMonthOfYear() - 1,
                mData.getCycleStartDate().getDayOfMonth()
        );
        dialog.setMinDate(min);
        dialog.setMaxDate(max);
        dialog.show(getFragmentManager(), "startDatePicker");
    }

    @OnClick(R.id.initial_data_cycle_duration)
    public void onCycleDurationClick(View v) {
        // Each item's text is parsed as an integer, so every entry of this array must be a plain
        // number; the tapped index selects the entry.
        final CharSequence[] items = getResources().getTextArray(R.array.cycle_duration_items);

        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        mData.setMenstrualCycleDuration(Integer.valueOf(items[item].toString()));

                        updateCycleDurationText();
                    }
                })
                .show();
    }

    @OnClick(R.id.initial_data_cycle_menstruation_duration)
    public void onMenstruationDurationClick(View v) {
        // The same parsing rule holds for the menstruation duration list.
        final CharSequence[] items = getResources().getTextArray(R.array.menstruation_duration_items);

        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        mData.setMenstruationDuration(Integer.valueOf(items[item].toString()));

                        updateMenstruationDurationText();
                    }
                })
                .show();
    }

    @OnClick(R.id.initial_data_button)
    public void onButtonClick(View v) {
        // Without a connection the error is shown and no request is made, so the progress view
        // never appears.
        if (!RetrofitService.isConnected(this)) {
            setError(getString(R.string.error_no_internet_connection));

            return;
        }

        mProgress.show(R.string.progress_please_wait);
        // Retrofit delivers this callback on the main thread, so the views and mData can be
        // touched directly.
        mSettingsService.save(mData).enqueue(new retrofit2.Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                switch (response.code()) {
                    case 200:
                        // Saving locally only after a 200 keeps preferences from holding settings
                        // the server rejected.
                        mPreferencesService.setSettings(mData);

                        Intent intent = new Intent(InitialDataActivity.this, CurrentCycleActivity.class);
                        intent.putExtra("firstStart", true);
                        ActivityUtil.startClearActivity(InitialDataActivity.this, intent);
                        break;
                    case 400:
                        badRequestHandler(response);
                        break;
                    default:
                        setError(getString(R.string.error_server_error));
                        break;
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                // Network and conversion failures end here, and the user sees the same generic
                // error as for an unexpected status code.
                setError(getString(R.string.error_server_error));
                Log.e(InitialDataActivity.class.getSimpleName(), call.toString(), t);
            }
        });
    }

    // ---------------- Other methods ---------------

    private void badRequestHandler(Response response) {
        // Expects the error body to be a JSON object mapping field names to arrays of messages.
        // Only these three keys are read. If none is present, an empty message is shown. A body
        // that cannot be read as such an object shows the generic server error.
        try {
            JsonParser parser = new JsonParser();
            JsonObject object = parser.parse(response.errorBody().string()).getAsJsonObject();
            StringBuilder result = new StringBuilder();

            // Messages are appended in a fixed order, start date then cycle length then
            // menstruation length, whatever order the keys have in the body.
            if (object.has("cycleStartDate")) {
                ValidationUtil.appendErrors(result, object.getAsJsonArray("cycleStartDate"));
            }

            if (object.has("menstrualCycleDuration")) {
                ValidationUtil.appendErrors(result, object.getAsJsonArray("menstrualCycleDuration"));
            }

            if (object.has("menstruationDuration")) {
                ValidationUtil.appendErrors(result, object.getAsJsonArray("menstruationDuration"));
            }

            setError(result.toString());
        } catch(IOException | RuntimeException e) {
            Log.e(RegisterActivity.class.getSimpleName(), null, e);
            setError(getString(R.string.error_server_error));
        }
    }

    private void setError(String message) {
        // Used for both local and server errors; it also hides the progress view so the form can
        // be used again.
        mError.setText(message);
        mError.setVisibility(View.VISIBLE);
        mProgress.hide();
        mScrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    private void clearError() {
        mError.setVisibility(View.GONE);
    }

    private void updateStartDateText() {
        // Day without a leading zero, full month name in the default locale, then the year.
        mStartDate.setText(mData.getCycleStartDate().toString("d MMMM YYYY"));
    }

    private void updateCycleDurationText() {
        mCycleDuration.setText(String.format("%d dni", mData.getMenstrualCycleDuration()));
    }

    private void updateMenstruationDurationText() {
        // Values above 1 get the plural unit word and 1 or less the singular one, so 5 shows with
        // the plural form and 1 with the singular.
        if (mData.getMenstruationDuration() > 1) {
            mMenstruationDuration.setText(String.format("%d dni", mData.getMenstruationDuration()));
        } else {
            mMenstruationDuration.setText(String.format("%d dzień", mData.getMenstruationDuration()));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.initial_data_activity, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The info item opens InfoActivity on top of this screen, leaving the form and its unsaved
        // values in place.
        if (item.getItemId() == R.id.initial_data_menu_info) {
            startActivity(new Intent(this, InfoActivity.class));

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
