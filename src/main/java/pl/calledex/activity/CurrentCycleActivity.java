/*
 * Shows the current cycle as day items in a CurrentCycleLayout, loaded from REST services, with
 * details for the selected day. onCreate builds the services from stored credentials and starts a
 * chain: loadCurrentCycle fetches the cycle and refreshes alarms, loadSymptoms then fetches
 * symptoms for the cycle's date range, and setupCycle builds one item per day and centres the
 * initial day after a short delay. Selecting an item updates the date label and three info lines.
 * EventBus events, received only between onStart and onStop, open the symptom editor, patch a
 * day's symptoms or reload everything after a cycle change.
 */
package pl.calledex.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import pl.calledex.R;
import pl.calledex.components.CurrentCycleDayItem;
import pl.calledex.components.CurrentCycleLayout;
import pl.calledex.components.Progress;
import pl.calledex.components.symptom.AddSymptomSheet;
import pl.calledex.model.Cycle;
import pl.calledex.model.DayType;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.ads.Ad;
import pl.calledex.model.event.AddSymptomEvent;
import pl.calledex.model.event.CycleUpdatedCalendarEvent;
import pl.calledex.model.event.CycleUpdatedEvent;
import pl.calledex.model.event.SymptomUpdateEvent;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.service.NotificationService;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.AdsService;
import pl.calledex.service.rest.CycleService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.service.rest.SymptomService;
import pl.calledex.util.ActivityUtil;
import pl.calledex.util.CalendarUtil;
import pl.calledex.util.ResourcesUtil;
import pl.calledex.util.ViewUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CurrentCycleActivity extends AbstractActivity {

    @Bind(R.id.current_cycle_circle_layout)
    CurrentCycleLayout mCurrentCycleLayout;

    @Bind(R.id.current_cycle_selected_date)
    TextView mSelectedDateTextView;

    @Bind(R.id.current_cycle_info_ct)
    LinearLayout mInfoCt;

    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;

    @Bind(R.id.progress)
    Progress mProgress;

    @Bind(R.id.add_symptom_button)
    FloatingActionButton mAddSymptomButton;

    /**
     * Cycle length read once in onCreate; setupCycle and calculateCycleEndDate read the preference
     * again, so only the info-line countdowns use this cached value.
     */
    private int DEFAULT_CYCLE_DURATION;

    private PreferencesService mPreferencesService;
    private NotificationService mNotificationService;
    private SymptomService mSymptomService;
    private AdsService mAdsService;
    private CycleService mCycleService;
    /**
     * Symptoms for the loaded date range. loadSymptoms appends to it, so onCycleUpdated must empty
     * it before a reload; onSymptomUpdate patches it in place.
     */
    private List<Symptom> mSymptoms = new ArrayList<>();
    /**
     * Day items keyed by date and rebuilt by setupCycle, so a symptom update can refresh the
     * matching item without rebuilding the layout.
     */
    private HashMap<LocalDate, CurrentCycleDayItem> mDayItems = new HashMap<>();
    /**
     * One-shot task that centres the initial day and ends the loading state; it sets this field
     * back to null when it runs.
     */
    private Runnable mSelectTodayTask;
    private Cycle mCurrentCycle;
    /**
     * Set by the item-selected listener. Both this and mSelectedDate stay null until the first
     * selection, and addSymptom and the calendar menu read them.
     */
    private DayType mSelectedDayType;
    private LocalDate mSelectedDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPreferencesService = new PreferencesService(this);
        mNotificationService = new NotificationService(this);

        mSymptomService = RetrofitService.createService(SymptomService.class, mPreferencesService.getUserCredentials());
        mCycleService = RetrofitService.createService(CycleService.class, mPreferencesService.getUserCredentials());
        mAdsService = RetrofitService.createService(AdsService.class, mPreferencesService.getUserCredentials());
        DEFAULT_CYCLE_DURATION = mPreferencesService.getMenstrualCycleDuration();
        setContentView(R.layout.activity_current_cycle);
        // Binding must follow setContentView so the views exist, and precede loadCurrentCycle,
        // whose error and loading paths use mCoordinatorLayout, mProgress and mAddSymptomButton.
        ButterKnife.bind(this);

        loadCurrentCycle();
        AddSymptomSheet.init(this);

        // ads set up
        Intent mIntent = getIntent();
        // On a first start the first-time ads are requested and the last-ad date is left
        // untouched; otherwise ads are requested at most once per calendar day.
        boolean mFirstStart = mIntent.getBooleanExtra("firstStart", false);

        if (mFirstStart) {
            openAddWindow(true);
        } else {
            Calendar mCalendar = Calendar.getInstance();
            SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String mTodayDate = mDateFormat.format(mCalendar.getTime());

            // The date is saved before the request is sent, so a failed or empty ad response still
            // uses up that day's popup. Dates are compared as yyyy-MM-dd strings in the device's
            // default time zone.
            if (!mTodayDate.equals(mPreferencesService.getLastAdDate())) {
                mPreferencesService.setLastAdDate(mTodayDate);
                openAddWindow(false);
            }
        }
    }

    /**
     * The branches differ only in the endpoint called. Retrofit delivers the response to
     * openImagePopup on the main thread, and network failures are dropped with no message.
     */
    private void openAddWindow(boolean firstTime) {
        if (firstTime) {
            Call<List<Ad>> adsCall = mAdsService.firstTimeAds();
            adsCall.enqueue(new Callback<List<Ad>>() {
                @Override
                public void onResponse(Call<List<Ad>> call, Response<List<Ad>> response) {
                    openImagePopup(response);
                }

                @Override
                public void onFailure(Call<List<Ad>> call, Throwable t) {

                }
            });
        } else {
            Call<List<Ad>> adsCall = mAdsService.TodayAds();
            adsCall.enqueue(new Callback<List<Ad>>() {
                @Override
                public void onResponse(Call<List<Ad>> call, Response<List<Ad>> response) {
                    openImagePopup(response);
                }

                @Override
                public void onFailure(Call<List<Ad>> call, Throwable t) {

                }
            });
        }

    }

    /**
     * Only the first ad of a successful, non-empty list is shown, with its public image address
     * and link passed as extras to PopupActivity. An unsuccessful response or an empty list shows
     * nothing.
     */
    private void openImagePopup(Response<List<Ad>> response) {
        if (response.isSuccessful()) {
            List<Ad> mResponseBody = response.body();
            if (mResponseBody.size() > 0) {
                Ad mAd = mResponseBody.get(0);
                Intent mIntent = new Intent(getBaseContext(), PopupActivity.class);
                mIntent.putExtra("image", mAd.getPublicurl());
                mIntent.putExtra("url", mAd.getLink());
                startActivity(mIntent);
            }

        }
    }

    @Override
    protected int getMenuResource() {
        return R.menu.current_cycle;
    }

    @Override
    protected int getTitleResource() {
        return R.string.title_current_cycle;
    }

    /**
     * Rebuilds the day items from mCurrentCycle and mSymptoms and runs only after both loads
     * succeed. Displayed day numbers start at 1 while i starts at 0.
     */
    private void setupCycle() {
        mCurrentCycleLayout.removeAllViews();
        mDayItems.clear();
        LocalDate startDate = mCurrentCycle.getStartDate();
        int cycleDuration = mPreferencesService.getMenstrualCycleDuration();
        LocalDate now = LocalDate.now();
        // Menstruation is tested first, so it wins over ovulation on overlapping days. Example:
        // menstruation duration 5 and ovulation day 14 give MENSTRUATION for i 0 to 4 (days 1 to
        // 5) and OVULATION for i 13 (day 14); the range check decides the remaining days.
        for (int i = 0; i < cycleDuration; i++) {
            final DayType dayType;
            if (i < mCurrentCycle.getMenstruationDuration()) {
                dayType = DayType.MENSTRUATION;
            } else if (mCurrentCycle.getOvulationDay() == i + 1) {
                dayType = DayType.OVULATION;
            } else if (CalendarUtil.isInOvulationRange(mCurrentCycle.getOvulationDay(), i)) {
                dayType = DayType.OVULATION_RANGE;
            } else {
                dayType = DayType.DEFAULT;
            }
            final LocalDate date = startDate.plusDays(i);
            final CurrentCycleDayItem item = new CurrentCycleDayItem(this, date, dayType, i + 1);
            // findSymptomByDate returns null for a day without symptoms, and that null is passed
            // on as is.
            item.setSymptoms(findSymptomByDate(date));
            mCurrentCycleLayout.addView(item);
            mDayItems.put(date, item);
            // The task is first set for day 1 and replaced whenever an item's date is today, so
            // today is centred when it falls inside the cycle and day 1 otherwise. Example: a
            // 28-day cycle that started 30 days ago has no item for today, so day 1 is centred.
            if (i == 0 || date.equals(now)) {
                mSelectTodayTask = new Runnable() {
                    @Override
                    public void run() {
                        mCurrentCycleLayout.rotateViewToCenter(item);
                        showLoading(false);
                        mSelectTodayTask = null;
                    }
                };
            }
        }
        // Selection drives the rest of the screen: it moves the highlight, records the date and
        // type that addSymptom and the calendar menu use, and refreshes the info lines.
        mCurrentCycleLayout.setOnItemSelectedListener(new CurrentCycleLayout.OnItemSelectedListener() {
            @Override
            public void onItemSelected(CurrentCycleDayItem selectedItem, CurrentCycleDayItem previousItem) {
                if (previousItem != null) {
                    previousItem.clearSelected();
                }
                selectedItem.setSelected();
                setSelectedDate(selectedItem.getDate(), selectedItem.getDayType());
                setupCycleInfo(selectedItem);
            }
        });
        // Posted with a 100 ms delay rather than run at once; the progress is hidden and the add
        // button returns only when this task runs.
        ActivityUtil.postDelayed(mSelectTodayTask, 100);
    }

    /**
     * Builds three lines for the selected day: which day it is, a countdown to the end of the
     * current phase, and the next event. Counts above 1 use a numeric format string, and 1 or less
     * uses the fixed tomorrow text. Does nothing while mCurrentCycle is null, as between
     * onCycleUpdated and the end of the reload.
     */
    private void setupCycleInfo(CurrentCycleDayItem selectedItem) {
        if (mCurrentCycle != null) {
            TextView info1, info2, info3;
            info1 = new TextView(this);
            info2 = new TextView(this);
            info3 = new TextView(this);
            switch (selectedItem.getDayType()) {
                case MENSTRUATION:
                    info1.setText(String.format(getString(R.string.current_cycle_info_day_of_menstruation), selectedItem.getDay()));
                    ViewUtil.setTextAppearance(this, info1, R.style.TextAppearance_AppTheme_CurrentCycle_Info_First_Menstruation);
                    // remaining is declared in this case but scoped to the whole switch block, so
                    // the later cases assign to it without declaring it again.
                    int remaining = CalendarUtil.calculateDaysToMenstruationEnd(mCurrentCycle.getMenstruationDuration(), selectedItem.getDay());
                    if (remaining > 1) {
                        info2.setText(String.format(getString(R.string.current_cycle_info_days_to_menstruation_end), remaining));
                    } else {
                        info2.setText(R.string.current_cycle_info_tomorrow_menstruation_end);
                    }
                    ViewUtil.setTextAppearance(this, info2, R.style.TextAppearance_AppTheme_CurrentCycle_Info_Second);
                    info3.setText(String.format(getString(R.string.current_cycle_info_days_to_ovulation), CalendarUtil.calculateDaysToOvulationStart(mCurrentCycle.getOvulationDay(), selectedItem.getDay())));
                    ViewUtil.setTextAppearance(this, info3, R.style.TextAppearance_AppTheme_CurrentCycle_Info_Third_Ovulation);
                    break;
                case OVULATION:
                case OVULATION_RANGE:
                    info1.setText(String.format(getString(R.string.current_cycle_info_day_of_ovulation), CalendarUtil.calculateDayOfOvulation(mCurrentCycle.getOvulationDay(), selectedItem.getDay())));
                    ViewUtil.setTextAppearance(this, info1, R.style.TextAppearance_AppTheme_CurrentCycle_Info_First_Ovulation);
                    remaining = CalendarUtil.calculateDaysToOvulationEnd(mCurrentCycle.getOvulationDay(), selectedItem.getDay());
                    if (remaining > 1) {
                        info2.setText(String.format(getString(R.string.current_cycle_info_days_to_ovulation_end), remaining));
                    } else {
                        info2.setText(R.string.current_cycle_info_tomorrow_ovulation_end);
                    }
                    ViewUtil.setTextAppearance(this, info2, R.style.TextAppearance_AppTheme_CurrentCycle_Info_Second);
                    // The menstruation countdown here and in the DEFAULT case uses the cached
                    // DEFAULT_CYCLE_DURATION, not data from the cycle itself.
                    info3.setText(String.format(getString(R.string.current_cycle_info_days_to_menstruation), CalendarUtil.calculateDaysToMenstruationStart(DEFAULT_CYCLE_DURATION, selectedItem.getDay())));
                    ViewUtil.setTextAppearance(this, info3, R.style.TextAppearance_AppTheme_CurrentCycle_Info_Third_Menstruation);
                    break;
                case DEFAULT:
                    info1.setText(String.format(getString(R.string.current_cycle_info_day_of_cycle), selectedItem.getDay()));
                    ViewUtil.setTextAppearance(this, info1, R.style.TextAppearance_AppTheme_CurrentCycle_Info_First);
                    remaining = CalendarUtil.calculateDaysToMenstruationStart(DEFAULT_CYCLE_DURATION, selectedItem.getDay());
                    if (remaining > 1) {
                        info2.setText(String.format(getString(R.string.current_cycle_info_days_to_cycle_end), remaining));
                    } else {
                        info2.setText(R.string.current_cycle_info_tomorrow_cycle_end);
                    }
                    ViewUtil.setTextAppearance(this, info2, R.style.TextAppearance_AppTheme_CurrentCycle_Info_Second);
                    // The third line prefers the ovulation countdown; once remainingToOvulation
                    // drops to 0 or below, it falls back to the menstruation countdown, reusing
                    // remaining from the second line. Example: remainingToOvulation 1 shows the
                    // tomorrow-ovulation text, while 0 with remaining 10 shows a 10-day
                    // menstruation countdown.
                    int remainingToOvulation = CalendarUtil.calculateDaysToOvulationStart(mCurrentCycle.getOvulationDay(), selectedItem.getDay());
                    if (remainingToOvulation > 1) {
                        info3.setText(String.format(getString(R.string.current_cycle_info_days_to_ovulation), remainingToOvulation));
                        ViewUtil.setTextAppearance(this, info3, R.style.TextAppearance_AppTheme_CurrentCycle_Info_Third_Ovulation);
                    } else if (remainingToOvulation > 0) {
                        info3.setText(R.string.current_cycle_info_tomorrow_ovulation_start);
                        ViewUtil.setTextAppearance(this, info3, R.style.TextAppearance_AppTheme_CurrentCycle_Info_Third_Ovulation);
                    } else {
                        if (remaining > 1) {
                            info3.setText(String.format(getString(R.string.current_cycle_info_days_to_menstruation), remaining));
                            ViewUtil.setTextAppearance(this, info3, R.style.TextAppearance_AppTheme_CurrentCycle_Info_Third_Menstruation);
                        } else {
                            info3.setText(R.string.current_cycle_info_tomorrow_menstruation_start);
                            ViewUtil.setTextAppearance(this, info3, R.style.TextAppearance_AppTheme_CurrentCycle_Info_Third_Menstruation);
                        }
                    }
                    break;
            }
            // Old lines are removed first so each selection shows exactly three.
            mInfoCt.removeAllViews();
            mInfoCt.addView(info1, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mInfoCt.addView(info2, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mInfoCt.addView(info3, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        }

    }

    /**
     * First step of the load chain. When offline it shows an indefinite snackbar whose reload
     * action retries, and returns before the loading state starts. On success it stores the cycle,
     * refreshes notification alarms for it and continues with loadSymptoms; an error response or
     * network failure shows a message with no retry action.
     */
    private void loadCurrentCycle() {
        if (!RetrofitService.isConnected(this)) {
            showError(R.string.error_no_internet_connection, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCurrentCycle();
                }
            });
            return;
        }
        showLoading(true);
        mCycleService.current().enqueue(new Callback<Cycle>() {
            @Override
            public void onResponse(Call<Cycle> call, Response<Cycle> response) {
                if (response.isSuccessful()) {
                    mCurrentCycle = response.body();
                    mNotificationService.refreshAlarms(mCurrentCycle);
                    loadSymptoms();
                } else {
                    showError(R.string.error_unable_to_load_current_cycle, null);
                    Log.w(CurrentCycleActivity.class.getSimpleName(), response.message());
                }
            }

            @Override
            public void onFailure(Call<Cycle> call, Throwable t) {
                showError(R.string.error_server_error, null);
                Log.e(CurrentCycleActivity.class.getSimpleName(), call.toString(), t);
            }
        });
    }

    /**
     * Second step, which needs mCurrentCycle to be set. Requests symptoms from the cycle start to
     * calculateCycleEndDate, both as Joda ISO yyyy-MM-dd strings, appends them and then builds the
     * layout. Offline handling matches loadCurrentCycle but retries only this step.
     */
    private void loadSymptoms() {
        if (!RetrofitService.isConnected(this)) {
            showError(R.string.error_no_internet_connection, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadSymptoms();
                }
            });
            return;
        }
        mSymptomService.list(mCurrentCycle.getStartDate().toString(), calculateCycleEndDate().toString())
                .enqueue(new Callback<List<Symptom>>() {
                    @Override
                    public void onResponse(Call<List<Symptom>> call, Response<List<Symptom>> response) {
                        if (response.isSuccessful()) {
                            mSymptoms.addAll(response.body());
                            setupCycle();
                        } else {
                            showError(R.string.error_unable_to_load_symptoms, null);
                            Log.w(CurrentCycleActivity.class.getSimpleName(), response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Symptom>> call, Throwable t) {
                        showError(R.string.error_server_error, null);
                        Log.e(CurrentCycleActivity.class.getSimpleName(), call.toString(), t);
                    }
                });
    }

    /**
     * LENGTH_INDEFINITE keeps the message until it is dismissed or replaced; the reload action is
     * added only when a listener is given.
     */
    private void showError(int message, View.OnClickListener listener) {
        Snackbar snackbar = Snackbar.make(mCoordinatorLayout, getString(message), Snackbar.LENGTH_INDEFINITE);
        if (listener != null) {
            snackbar.setAction(R.string.action_reload, listener);
        }
        snackbar.show();
    }

    /**
     * The add-symptom button stays hidden for the whole load and reappears at the same moment the
     * progress is hidden.
     */
    private void showLoading(boolean show) {
        if (show) {
            mProgress.show(R.string.progress_loading_current_cycle);
            mAddSymptomButton.hide();
        } else {
            mProgress.hide();
            mAddSymptomButton.show();
        }
    }

    /**
     * End of the symptom range: start plus the preferred duration, moved forward to today if that
     * is earlier. Example: a cycle started 40 days ago with duration 28 would end 12 days ago, so
     * today is used and the range also covers the overdue days.
     */
    private LocalDate calculateCycleEndDate() {
        int duration = mPreferencesService.getMenstrualCycleDuration();
        LocalDate endDate = mCurrentCycle.getStartDate().plusDays(duration);
        LocalDate today = new LocalDate();
        if (endDate.isBefore(today)) {
            endDate = today;
        }
        return endDate;
    }

    private void setSelectedDate(LocalDate date, DayType dayType) {
        mSelectedDayType = dayType;
        mSelectedDate = date;
        // Joda pattern with an unpadded day and the full month name in the default locale.
        mSelectedDateTextView.setText(date.toString("d MMMM"));
    }

    /**
     * Linear search returning the first symptom with the given date, or null when none matches.
     */
    private Symptom findSymptomByDate(LocalDate date) {
        for (Symptom symptom : mSymptoms) {
            if (symptom.getDate().equals(date)) {
                return symptom;
            }
        }
        return null;
    }

    /**
     * Opens SymptomActivity for the selected day, passing the existing symptom for that date or
     * else a new one for it, plus the requested symptom type and the selected day type. Needs a
     * prior selection, since mSelectedDayType is dereferenced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addSymptom(AddSymptomEvent event) {
        Intent intent = new Intent(this, SymptomActivity.class);
        Symptom symptom = new Symptom(mSelectedDate);
        for (Symptom _symptom : mSymptoms) {
            if (_symptom.getDate().equals(mSelectedDate)) {
                symptom = _symptom;
                break;
            }
        }
        intent.putExtra(IntentArgument.SYMPTOM_ENTITY.name(), symptom);
        intent.putExtra(IntentArgument.INITIAL_SYMPTOM_TYPE.name(), event.getSymptomType().name());
        intent.putExtra(IntentArgument.DAY_TYPE.name(), mSelectedDayType.name());
        startActivity(intent);
    }

    /**
     * Sticky, so an update posted while this activity is stopped, for example from
     * SymptomActivity, is delivered when onStart registers again. Replaces the matching symptom by
     * Symptom's equals or appends it, refreshes the day item only if that date is shown, then
     * removes the sticky event so it is not delivered twice.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSymptomUpdate(SymptomUpdateEvent event) {
        int index = mSymptoms.indexOf(event.getSymptom());
        if (index > -1) {
            mSymptoms.set(index, event.getSymptom());
        } else {
            mSymptoms.add(event.getSymptom());
        }
        if (mDayItems.containsKey(event.getSymptom().getDate())) {
            mDayItems.get(event.getSymptom().getDate()).setSymptoms(event.getSymptom());
        }

        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Also sticky. Discards the cycle and symptoms, removes this event and any pending
     * CycleUpdatedCalendarEvent so neither is redelivered, and restarts the load chain. Clearing
     * mSymptoms matters because loadSymptoms appends.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCycleUpdated(CycleUpdatedEvent event) {
        mSymptoms.clear();
        mCurrentCycle = null;
        EventBus.getDefault().removeStickyEvent(CycleUpdatedEvent.class);
        EventBus.getDefault().removeStickyEvent(CycleUpdatedCalendarEvent.class);
        loadCurrentCycle();
    }

    /**
     * Registration spans onStart to onStop, so events posted while the activity is stopped reach
     * it only if they are sticky.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Only the calendar item is handled: it opens CalendarActivity at the selected date and day
     * type, or does nothing before any selection, and returns true either way. Other ids return
     * false.
     */
    @Override
    public boolean handleOptionsItemSelected(int menuItemId) {
        switch (menuItemId) {
            case R.id.current_cycle_menu_calendar:
                if (mSelectedDate != null) {
                    Intent intent = new Intent(this, CalendarActivity.class);
                    intent.putExtra(IntentArgument.CALENDAR_DATE.name(), mSelectedDate.toString());
                    intent.putExtra(IntentArgument.DAY_TYPE.name(), mSelectedDayType.name());
                    startActivity(intent);
                }
                return true;
        }
        return false;
    }

    /**
     * Swaps the calendar item's icon for a white-tinted one; the item must already be in the menu
     * after super.onCreateOptionsMenu, or findItem returns null.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuItem mCalendarButton = menu.findItem(R.id.current_cycle_menu_calendar);
        Drawable drawable = ResourcesUtil.getDrawableWithTint(this, R.drawable.ad_calendar, android.R.color.white);
        mCalendarButton.setIcon(drawable);
        return true;
    }
}
