/*
 * Lets the user edit the cycle and menstruation durations and save them to the server. onCreate
 * reads the stored settings into mData and shows them. Each duration field opens a list dialog,
 * whose choice is written into mData and rendered again. The save menu item sends mData through
 * SettingsService and writes it back to PreferencesService only after a successful response. Every
 * outcome hides the progress through showInfo or showError, and mProgress doubles as the guard
 * against starting a second save while one is running.
 */
package pl.calledex.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.calledex.R;
import pl.calledex.components.Progress;
import pl.calledex.model.Settings;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.service.rest.SettingsService;
import pl.calledex.util.ActivityUtil;
import pl.calledex.util.CalendarUtil;
import pl.calledex.util.ResourcesUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingsActivity extends AbstractActivity {

    private PreferencesService mPreferencesService;

    private SettingsService mSettingsService;

    /**
     * Working copy of the settings. Dialog choices change it at once, but it reaches local
     * preferences only after a successful save, so a failed save leaves the edits shown but not
     * stored.
     */
    private Settings mData;

    @Bind(R.id.settings_cycle_duration)
    EditText mCycleDuration;

    @Bind(R.id.settings_menstruation_duration)
    EditText mMenstruationDuration;

    @Bind(R.id.progress)
    Progress mProgress;

    @OnClick(R.id.settings_cycle_duration)
    public void onCycleDurationClick(View view) {
        final CharSequence[] items = getResources().getTextArray(R.array.cycle_duration_items);

        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The array entries must be plain integer strings, or Integer.valueOf
                        // throws. For example, picking an entry "28" sets the cycle duration to 28
                        // before the field is refreshed.
                        mData.setMenstrualCycleDuration(Integer.valueOf(items[which].toString()));

                        updateCycleDurationText();
                    }
                })
                .show();
    }

    @OnClick(R.id.settings_menstruation_duration)
    public void onMenstruationDurationClick(View view) {
        final CharSequence[] items = getResources().getTextArray(R.array.menstruation_duration_items);

        new AlertDialog.Builder(this)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mData.setMenstruationDuration(Integer.valueOf(items[which].toString()));

                        updateMenstruationDurationText();
                    }
                })
                .show();
    }

    @OnClick(R.id.settings_privacy_policy)
    public void onPrivacyPolicyClick() {
        ActivityUtil.startActivity(this, PrivacyPolicyActivity.class);
    }

    private void updateCycleDurationText() {
        mCycleDuration.setText(CalendarUtil.durationRenderer(mData.getMenstrualCycleDuration()));
    }

    private void updateMenstruationDurationText() {
        mMenstruationDuration.setText(CalendarUtil.durationRenderer(mData.getMenstruationDuration()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPreferencesService = new PreferencesService(this);
        // The credentials are read once, when the service is created.
        mSettingsService = RetrofitService.createService(SettingsService.class, mPreferencesService.getUserCredentials());

        setContentView(R.layout.activity_settings);

        ButterKnife.bind(this);

        // mData must be set before the two update calls, which read it, and after binding, because
        // they write into the bound fields.
        mData = mPreferencesService.getSettings();

        updateCycleDurationText();
        updateMenstruationDurationText();

        // Tinted arrow on the right side of the text view
        TextView tv = ButterKnife.findById(this, R.id.settings_privacy_policy);

        Drawable arrow = ResourcesUtil.getDrawableWithTint(this, R.drawable.ic_keyboard_arrow_right_black_24dp, R.color.colorPrimary);

        tv.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
    }

    private void saveSettings() {
        // A visible progress means a save is in flight, so a repeated tap on Save is ignored until
        // showInfo or showError hides it.
        if (mProgress.isVisible()) {
            return;
        }

        if (!RetrofitService.isConnected(this)) {
            showError(R.string.error_no_internet_connection);

            return;
        }

        mProgress.show(R.string.progress_saving);

        // enqueue runs the request asynchronously, so the callbacks below run later, after
        // saveSettings has returned.
        mSettingsService.save(mData).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    // Local preferences are updated only after the server has accepted the
                    // settings.
                    mPreferencesService.setSettings(mData);

                    showInfo(R.string.progress_saved_settings);
                } else {
                    showError(R.string.error_unable_to_save_settings);

                    // The response message goes only to the log; the user sees the generic error.
                    Log.w(getLocalClassName(), response.message());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showError(R.string.error_unable_to_save_settings);

                Log.e(getLocalClassName(), t.getMessage(), t);
            }
        });
    }

    private void showError(@StringRes final int messageResId) {
        // The message stays on screen until the user taps OK, which dismisses it.
        final Snackbar snackbar = Snackbar.make(mCoordinatorLayout, getString(messageResId), Snackbar.LENGTH_INDEFINITE);

        snackbar.setAction(R.string.action_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snackbar.dismiss();
            }
        });
        snackbar.setActionTextColor(Color.YELLOW);

        // Hiding the progress here also releases the guard in saveSettings, so a failed attempt
        // can be retried.
        mProgress.hide();

        snackbar.show();
    }

    private void showInfo(@StringRes final int messageResId) {
        mProgress.hide();

        Snackbar.make(mCoordinatorLayout, getString(messageResId), Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected boolean handleOptionsItemSelected(int itemId) {
        // Returning true marks the save item as handled. Any other id returns false and is left
        // unhandled here.
        if (itemId == R.id.settings_menu_save) {
            saveSettings();

            return true;
        }

        return false;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.settings_activity;
    }

    @Override
    protected int getTitleResource() {
        return R.string.title_settings;
    }
}
