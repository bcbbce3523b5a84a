/*
 * Shows one day's symptom record for editing and uploads it. onCreate reads the Symptom entity,
 * the day type and the symptom to expand, from intent extras or from saved state. It uses them to
 * pick the theme and fill the symptom views. While the activity is started, EventBus events from
 * the symptom views write selected values straight into mSymptom. The note text is copied from its
 * view only when state is saved or a save is requested. Tapping the date opens CalendarActivity,
 * and a picked day replaces the entity and recreates the screen. A successful save posts sticky
 * update events and leaves the screen.
 */
package pl.calledex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.calledex.R;
import pl.calledex.components.Progress;
import pl.calledex.components.symptom.SymptomNoteView;
import pl.calledex.components.symptom.SymptomView;
import pl.calledex.model.DayType;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.Referred;
import pl.calledex.model.event.CycleUpdatedCalendarEvent;
import pl.calledex.model.event.CycleUpdatedEvent;
import pl.calledex.model.event.SymptomExpandEvent;
import pl.calledex.model.event.SymptomUpdateCalendarEvent;
import pl.calledex.model.event.SymptomUpdateEvent;
import pl.calledex.model.event.SymptomValueSelectedEvent;
import pl.calledex.model.symptom.AppetiteValue;
import pl.calledex.model.symptom.BleedingValue;
import pl.calledex.model.symptom.ExercisesValue;
import pl.calledex.model.symptom.IntercourseValue;
import pl.calledex.model.symptom.MoodValue;
import pl.calledex.model.symptom.PainValue;
import pl.calledex.model.symptom.SkinValue;
import pl.calledex.model.symptom.SleepValue;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.model.symptom.SymptomType;
import pl.calledex.model.symptom.VigorValue;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.service.rest.SymptomService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SymptomActivity extends AppCompatActivity {

    /**
     * The record being edited. Selections from the symptom views are written here as they happen,
     * but the note is copied from mNoteView only in onSaveInstanceState and saveSymptoms.
     */
    private Symptom mSymptom;
    /**
     * The symptom view opened on create. SymptomExpandEvent keeps it current, and it is saved with
     * the state, so a recreate reopens the last expanded view.
     */
    private SymptomType mExpanded;
    /**
     * Selects the theme in setupTheme and is passed to the calendar screen.
     */
    private DayType mDayType;
    private PreferencesService mPreferencesService;
    private SymptomService mSymptomService;

    @Bind(R.id.coordinator_layout) CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.toolbar_title) TextView mTitle;
    @Bind(R.id.progress) Progress mProgress;
    @Bind(R.id.symptom_bleeding) SymptomView mBleedingView;
    @Bind(R.id.symptom_vigor) SymptomView mVigorView;
    @Bind(R.id.symptom_pain) SymptomView mPainView;
    @Bind(R.id.symptom_mood) SymptomView mMoodView;
    @Bind(R.id.symptom_intercourse) SymptomView mIntercourseView;
    @Bind(R.id.symptom_sleep) SymptomView mSleepView;
    @Bind(R.id.symptom_skin) SymptomView mSkinView;
    @Bind(R.id.symptom_exercises) SymptomView mExercisesView;
    @Bind(R.id.symptom_appetite) SymptomView mAppetiteView;
    @Bind(R.id.symptom_note) SymptomNoteView mNoteView;
    /**
     * Assigned in onCreateOptionsMenu; showProgress dereferences it, so saving relies on the menu
     * having been created.
     */
    MenuItem mSaveMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPreferencesService = new PreferencesService(this);
        // The REST client is built with the stored user credentials, so every save request goes
        // out as that user.
        mSymptomService = RetrofitService.createService(SymptomService.class, mPreferencesService.getUserCredentials());

        Bundle bundle;
        // After a recreate the saved bundle wins over the original extras; that is how a day
        // picked in the calendar reaches this method. All three keys must be present, since
        // valueOf throws for a null or unknown name.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }
        mSymptom = (Symptom) bundle.getSerializable(IntentArgument.SYMPTOM_ENTITY.name());
        mDayType = DayType.valueOf(bundle.getString(IntentArgument.DAY_TYPE.name()));
        mExpanded = SymptomType.valueOf(bundle.getString(IntentArgument.INITIAL_SYMPTOM_TYPE.name()));

        // The theme has to be applied before setContentView inflates the layout, or the views
        // would not pick it up.
        setupTheme();
        setContentView(R.layout.activity_symptom);
        // Views are bound only after the layout exists; the switch and both setup calls below need
        // them.
        ButterKnife.bind(this);
        // Exactly one section starts open; NOTE has no expandable view, so the note field gets
        // focus instead.
        switch (mExpanded) {
            case BLEEDING:
                mBleedingView.setExpanded(true);
                break;
            case VIGOR:
                mVigorView.setExpanded(true);
                break;
            case PAIN:
                mPainView.setExpanded(true);
                break;
            case MOOD:
                mMoodView.setExpanded(true);
                break;
            case INTERCOURSE:
                mIntercourseView.setExpanded(true);
                break;
            case SLEEP:
                mSleepView.setExpanded(true);
                break;
            case SKIN:
                mSkinView.setExpanded(true);
                break;
            case EXERCISES:
                mExercisesView.setExpanded(true);
                break;
            case APPETITE:
                mAppetiteView.setExpanded(true);
                break;
            case NOTE:
                mNoteView.setFocused();
                break;
        }

        setupToolbar();
        setupSymptoms();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // copy a user input from sub-views back to the entity
        mSymptom.setNote(mNoteView.getValue());
        // These keys are the ones onCreate reads, so the saved bundle can stand in for the intent
        // extras.
        outState.putSerializable(IntentArgument.SYMPTOM_ENTITY.name(), mSymptom);
        outState.putString(IntentArgument.DAY_TYPE.name(), mDayType.name());
        outState.putString(IntentArgument.INITIAL_SYMPTOM_TYPE.name(), mExpanded.name());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Assigning before recreate() matters: the recreate triggers onSaveInstanceState,
            // which writes these fields into the bundle that onCreate then reads. The note view
            // gets the picked day's note too, as onSaveInstanceState copies it back and the view
            // restores its own text. Any result other than RESULT_OK leaves the current day untouched.
            mSymptom = (Symptom) data.getExtras().getSerializable(IntentArgument.SYMPTOM_ENTITY.name());
            mDayType = DayType.valueOf(data.getExtras().getString(IntentArgument.DAY_TYPE.name()));
            mNoteView.setValue(mSymptom.getNote());
            // recreate activity from new data
            recreate();
        }
    }

    private void setupToolbar() {
        mToolbar.setNavigationIcon(R.drawable.ic_clear_white_24dp);
        // The pattern "d MMMM" gives an unpadded day and the full month name, for example "5
        // March".
        mTitle.setText(mSymptom.getDate().toString("d MMMM"));
        mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open calendar to pick another day
                Intent intent = new Intent(SymptomActivity.this, CalendarActivity.class);
                // onActivityResult ignores the request code and acts on any RESULT_OK, so the 1
                // here is not matched anywhere.
                intent.putExtra(IntentArgument.CALENDAR_DATE.name(), mSymptom.getDate().toString());
                intent.putExtra(IntentArgument.DAY_TYPE.name(), mDayType.name());
                intent.putExtra(IntentArgument.REFERRER.name(), Referred.SYMPTOM_ACTIVITY.name());
                startActivityForResult(intent, 1);
            }
        });
        setSupportActionBar(mToolbar);
        // The separate mTitle TextView shows the date, so the action bar's own title is hidden.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void setupTheme() {
        // Day types not listed keep the activity's default theme.
        switch (mDayType) {
            case MENSTRUATION:
                setTheme(R.style.AppTheme_Pink);
                break;
            case OVULATION:
            case OVULATION_RANGE:
            case INACTIVE_OVULATION_RANGE:
                setTheme(R.style.AppTheme_Teal);
                break;
        }
    }

    private void setupSymptoms() {
        mBleedingView.setValue(mSymptom.getBleeding());
        mVigorView.setValue(mSymptom.getVigor());
        mMoodView.setValue(mSymptom.getMood());
        mPainView.setValue(mSymptom.getPain());
        mIntercourseView.setValue(mSymptom.getIntercourse());
        mNoteView.setValue(mSymptom.getNote());
        mSleepView.setValue(mSymptom.getSleep());
        mSkinView.setValue(mSymptom.getSkin());
        mAppetiteView.setValue(mSymptom.getAppetite());
        mExercisesView.setValue(mSymptom.getExercises());
    }

    /**
     * Called from the save menu item. Offline, it stops before touching the entity. With an empty
     * record, it only shows a hint. Otherwise it uploads mSymptom and either leaves the screen or
     * shows an error.
     */
    public void saveSymptoms() {
        // If there is no internet connection
        if (!RetrofitService.isConnected(this)) {
            showError(R.string.error_no_internet_connection, 0, null);
            return;
        }
        // The typed note is copied first so that both the emptiness check and the upload include
        // it.
        mSymptom.setNote(mNoteView.getValue());
        // If the symptom entity is completely empty
        if (mSymptom.isEmpty()) {
            Snackbar.make(mCoordinatorLayout, getString(R.string.error_please_add_symptom_data), Snackbar.LENGTH_LONG).show();
        } else {
            // Disabling the save item while the request runs keeps a second tap from sending a
            // duplicate.
            showProgress(true);
            mSymptomService.save(mSymptom).enqueue(new Callback<Void>() {
                @Override
                public void onResponse(Call<Void> call, Response<Void> response) {
                    if (response.isSuccessful()) {
                        // A 201 response leads to cycle-level update events. Any other successful
                        // code posts the saved entity itself. Sticky posting lets subscribers that
                        // register later still receive them.
                        if (response.code() == 201) {
                            EventBus.getDefault().postSticky(new CycleUpdatedEvent());
                            EventBus.getDefault().postSticky(new CycleUpdatedCalendarEvent());
                        } else {
                            EventBus.getDefault().postSticky(new SymptomUpdateCalendarEvent(mSymptom));
                            EventBus.getDefault().postSticky(new SymptomUpdateEvent(mSymptom));
                        }
                        // The screen closes only on success; showProgress(false) still runs after
                        // this call.
                        onBackPressed();
                    } else {
                        // An unsuccessful code keeps the screen and its edits open, so the user
                        // can retry.
                        showError(R.string.error_server_error, 0, null);
                    }
                    showProgress(false);
                }

                @Override
                public void onFailure(Call<Void> call, Throwable t) {
                    showError(R.string.error_server_error, 0, null);
                    showProgress(false);
                }
            });
        }
    }

    /**
     * MAIN delivery means mSymptom is changed on the UI thread, the same thread that reads it when
     * saving.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSymptomValueSelected(SymptomValueSelectedEvent event) {
        // event.value is cast to the class that matches symptomType, so a mismatched pair throws
        // ClassCastException. NOTE is not handled here because the note comes from mNoteView.
        switch (event.symptomType) {
            case BLEEDING:
                mSymptom.setBleeding((BleedingValue) event.value);
                break;
            case VIGOR:
                mSymptom.setVigor((VigorValue) event.value);
                break;
            case PAIN:
                mSymptom.setPain((PainValue) event.value);
                break;
            case MOOD:
                mSymptom.setMood((MoodValue) event.value);
                break;
            case INTERCOURSE:
                mSymptom.setIntercourse((IntercourseValue) event.value);
                break;
            case SLEEP:
                mSymptom.setSleep((SleepValue) event.value);
                break;
            case SKIN:
                mSymptom.setSkin((SkinValue) event.value);
                break;
            case EXERCISES:
                mSymptom.setExercises((ExercisesValue) event.value);
                break;
            case APPETITE:
                mSymptom.setAppetite((AppetiteValue) event.value);
                break;
        }
    }

    /**
     * No thread mode is given, so this runs on whichever thread posted the event.
     */
    @Subscribe
    public void onSymptomExpandEvent(SymptomExpandEvent event) {
        mExpanded = event.symptomType;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_symptom, menu);
        mSaveMenuItem = menu.findItem(R.id.symptom_menu_save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            // The navigation close icon finishes without saving, so any selections not yet saved
            // are dropped.
            case android.R.id.home:
                finish();
                break;
            case R.id.symptom_menu_save:
                saveSymptoms();
                break;
        }
        // Returning true for every id also consumes items this switch does not handle.
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Subscriptions are active only between onStart and onStop, so selections posted while
        // stopped do not reach mSymptom.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * LENGTH_INDEFINITE keeps the message up until it is dismissed. An action button is added only
     * when a listener is given, and every call here passes none.
     */
    private void showError(int messageRes, int actionRes, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(mCoordinatorLayout,
                getString(messageRes),
                Snackbar.LENGTH_INDEFINITE);
        if (listener != null) {
            snackbar.setAction(actionRes, listener);
        }
        snackbar.show();
    }

    /**
     * Both branches flip the save item's enabled state together with the progress indicator, so
     * the two always change as a pair.
     */
    private void showProgress(boolean show) {
        if (show) {
            mSaveMenuItem.setEnabled(false);
            mProgress.show(R.string.progress_saving);
        } else {
            mProgress.hide();
            mSaveMenuItem.setEnabled(true);
        }
    }
}
