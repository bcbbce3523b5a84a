/*
 * Shows a calendar of menstrual cycles, one month per pager page, with a bottom sheet listing the
 * symptoms of the selected day. onCreate reads the date, day type and referrer from saved state or
 * the launching intent. It then loads cycles over REST, builds the pager and sheet, and only after
 * that loads symptoms. The symptom step posts a sticky DaySelectedEvent for the initial date and a
 * sticky SymptomsLoadedEvent. Between onStart and onStop the activity is subscribed on EventBus
 * and reacts to day and month selection, symptom add requests, symptom updates and cycle updates.
 * Any load failure shows an indefinite snackbar whose retry starts again from the cycle load.
 */
package pl.calledex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import pl.calledex.R;
import pl.calledex.components.Progress;
import pl.calledex.components.calendar.MonthAdapter;
import pl.calledex.components.calendar.SymptomSheet;
import pl.calledex.components.symptom.AddSymptomSheet;
import pl.calledex.model.Cycle;
import pl.calledex.model.DayType;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.Referred;
import pl.calledex.model.event.AddSymptomEvent;
import pl.calledex.model.event.AddSymptomSheetClosed;
import pl.calledex.model.event.CycleUpdatedCalendarEvent;
import pl.calledex.model.event.DaySelectedEvent;
import pl.calledex.model.event.MonthChangedEvent;
import pl.calledex.model.event.SymptomUpdateCalendarEvent;
import pl.calledex.model.event.SymptomsLoadedEvent;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.model.symptom.SymptomType;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.CycleService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.service.rest.SymptomService;
import pl.calledex.util.ActivityUtil;
import pl.calledex.util.CalendarUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CalendarActivity extends AbstractActivity {

  /**
   * Joda pattern for a day title: day number then full month name, so the fifth of March renders
   * as "5 March" in an English locale.
   */
  private final static String TITLE_DATE_FORMAT_DAY = "d MMMM";

  @Bind(R.id.calendar_month_pager)
  ViewPager          mMonthPager;
  @Bind(R.id.calendar_bottom_sheet)
  SymptomSheet       mBottomSheet;
  @Bind(R.id.add_symptom_button)
  FloatingActionButton mBottomSheetButton;
  @Bind(R.id.progress)
  Progress           mProgress;
  @Bind(R.id.toolbar_title)
  TextView           mTitleView;

  private CalendarUtil             mCalendarUtil;
  /**
   * Replaced in place by loadCycles and handed to the MonthAdapter and to calculateDayType;
   * onCycleUpdated empties it before recreating the activity.
   */
  private ArrayList<Cycle>         mCycles   = new ArrayList<>();
  private LocalDate                mInitialDate;
  /**
   * Replaced by loadSymptoms; onSymptomUpdate replaces or appends single entries.
   */
  private List<Symptom>            mSymptoms = new ArrayList<>();
  private MonthAdapter             mMonthAdapter;
  private SymptomService           mSymptomService;
  private CycleService             mCycleService;
  /**
   * Null until a day is selected and again after each month change; addSymptom ignores requests
   * while it is null.
   */
  private LocalDate      mSelectedDate;
  /**
   * Month names indexed from zero, so month 1 from getMonthOfYear reads MONTHS[0].
   */
  private String[]                 MONTHS;
  /**
   * Drives the action bar colour and is forwarded to SymptomActivity; updateActionBarTheme needs
   * it to be non-null.
   */
  private DayType                  mDayType;
  /**
   * Set only when the intent or saved state carries REFERRER; otherwise it stays null and the
   * normal action bar title is used.
   */
  private Referred                 mReferred;

  /**
   * False until symptoms have loaded. The first page selection seen while it is false posts
   * nothing and only sets the flag. This lets the jump to the initial month skip the month-title
   * change.
   */
  private boolean enableMonthChangeEvent = false;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Builds the shell from AbstractActivity first, so the setContentView below inflates into its
    // coordinator layout.
    super.onCreate(savedInstanceState);
    String userCredentials = new PreferencesService(this).getUserCredentials();
    // Both REST services carry the stored credentials, and they must exist before loadCycles runs
    // at the end of onCreate.
    mSymptomService = RetrofitService.createService(SymptomService.class, userCredentials);
    mCycleService = RetrofitService.createService(CycleService.class, userCredentials);

    setContentView(R.layout.activity_calendar);
    // Binding has to follow setContentView, because the bound views live in the inflated
    // activity_calendar layout.
    ButterKnife.bind(this);

    if (savedInstanceState == null) {
      // On a first launch the intent extras stand in for saved state, so both must use the same
      // keys. onSaveInstanceState writes them back.
      savedInstanceState = getIntent().getExtras();
    }

    MONTHS = getResources().getStringArray(R.array.months);

    // CALENDAR_DATE is needed in either source, as a string in the form LocalDate.toString writes.
    // DAY_TYPE falls back to DEFAULT when absent.
    mInitialDate = LocalDate.parse(savedInstanceState.getString(IntentArgument.CALENDAR_DATE.name()));
    mDayType = DayType.valueOf(savedInstanceState.getString(IntentArgument.DAY_TYPE.name(), DayType.DEFAULT.name()));
    if (savedInstanceState.containsKey(IntentArgument.REFERRER.name())) {
      mReferred = Referred.valueOf(savedInstanceState.getString(IntentArgument.REFERRER.name()));
    }
    mCalendarUtil = new CalendarUtil(this, mInitialDate);

    setupToolbar();

    AddSymptomSheet.init(this);
    loadCycles();
  }

  private void setupToolbar() {
    // When opened from SymptomActivity, a clickable custom title replaces the action bar title.
    // Tapping it returns RESULT_OK with a symptom intent for the selected date and closes this
    // screen.
    if (mReferred != null && mReferred.equals(Referred.SYMPTOM_ACTIVITY)) {
      mTitleView.setVisibility(View.VISIBLE);
      mTitleView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          Intent intent = prepareSymptomActivityIntent(null);
          setResult(Activity.RESULT_OK, intent);
          finish();
        }
      });
      getSupportActionBar().setDisplayShowTitleEnabled(false);
    }
    setTitle(mInitialDate.toString(TITLE_DATE_FORMAT_DAY));
    updateActionBarTheme();
  }

  private void setTitle(String title) {
    // Writes to whichever title is visible, matching the choice made in setupToolbar.
    if (mReferred != null && mReferred.equals(Referred.SYMPTOM_ACTIVITY)) {
      mTitleView.setText(title);
    } else {
      getSupportActionBar().setTitle(title);
    }
  }

  private void loadCycles() {
    // Without a connection only the warning shows; its retry loads again.
    if (!RetrofitService.isConnected(this)) {
      showError(R.string.error_no_internet_connection);
      return;
    }
    mProgress.show(R.string.progress_loading_calendar);

    mCycleService.list().enqueue(new Callback<List<Cycle>>() {
      @Override
      public void onResponse(Call<List<Cycle>> call, Response<List<Cycle>> response) {
        // The pager and sheet are built only after a successful cycle load, and symptoms are
        // requested only after them. A failure at either step leaves the progress indicator as it
        // was and shows the retry snackbar.
        if (response.isSuccessful()) {
          mCycles.clear();
          mCycles.addAll(response.body());

          setupMonthPager();
          setupBottomSheet();

          loadSymptoms();
        } else {
          showError(R.string.error_server_error);
          Log.w(CalendarActivity.class.getSimpleName(), response.message());
        }
      }

      @Override
      public void onFailure(Call<List<Cycle>> call, Throwable t) {
        showError(R.string.error_server_error);
        Log.e(CalendarActivity.class.getSimpleName(), t.getMessage(), t);
      }
    });
  }

  private void loadSymptoms() {
    if (!RetrofitService.isConnected(this)) {
      showError(R.string.error_no_internet_connection);
      return;
    }

    mSymptomService.list().enqueue(new Callback<List<Symptom>>() {
      @Override
      public void onResponse(Call<List<Symptom>> call, Response<List<Symptom>> response) {
        if (response.isSuccessful()) {
          mSymptoms.clear();
          mSymptoms.addAll(response.body());

          // The initial day is posted sticky, so subscribers that register later, including this
          // activity's onDayChanged, still receive it.
          EventBus.getDefault().postSticky(
              new DaySelectedEvent(mInitialDate,
                  mCalendarUtil.calculateDayType(mCycles, mInitialDate),
                  mInitialDate.getMonthOfYear()));

          EventBus.getDefault().removeStickyEvent(SymptomsLoadedEvent.class);
          EventBus.getDefault().postSticky(new SymptomsLoadedEvent(mSymptoms));

          mProgress.hide();

          // From here on, page changes post MonthChangedEvent.
          enableMonthChangeEvent = true;
        } else {
          showError(R.string.error_server_error);
          Log.w(CalendarActivity.class.getSimpleName(), response.message());
        }
      }

      @Override
      public void onFailure(Call<List<Symptom>> call, Throwable t) {
        showError(R.string.error_server_error);
        Log.e(CalendarActivity.class.getSimpleName(), call.toString(), t);
      }
    });
  }

  private void showSymptoms(LocalDate selectedDate) {
    // Picks the first loaded symptom dated on the given day. When none matches, or the date is
    // null, the sheet is shown with null.
    Symptom selectedSymptom = null;
    for (Symptom symptom : mSymptoms) {
      if (symptom.getDate().equals(selectedDate)) {
        selectedSymptom = symptom;
        break;
      }
    }
    mBottomSheet.show(selectedSymptom);
  }

  private void setupMonthPager() {
    mMonthAdapter = new MonthAdapter(this, getSupportFragmentManager(), mInitialDate, mCycles);
    mMonthPager.setAdapter(mMonthAdapter);
    // A retry builds the pager again, and its listener replaces the earlier one.
    mMonthPager.clearOnPageChangeListeners();
    mMonthPager.addOnPageChangeListener(
        new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
          }

          @Override
          public void onPageSelected(int position) {
            if (enableMonthChangeEvent) {
              // The pager position is turned into a date of that month by
              // CalendarUtil.dateByPosition.
              LocalDate date = mCalendarUtil.dateByPosition(position);
              EventBus.getDefault().post(new MonthChangedEvent(date));
            } else {
              enableMonthChangeEvent = true;
            }
          }

          @Override
          public void onPageScrollStateChanged(int state) {
          }
        });
    mMonthPager.setCurrentItem(mCalendarUtil.getInitialIndex());
  }

  private void setupBottomSheet() {
    // The add button starts hidden and is shown only while the sheet is being dragged or is
    // expanded; every other sheet state hides it again.
    mBottomSheetButton.setVisibility(View.GONE);
    mBottomSheet.setupBehavior();
    mBottomSheet.getBehavior().setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
      @Override
      public void onStateChanged(@NonNull View bottomSheet, int newState) {
        if (newState != BottomSheetBehavior.STATE_DRAGGING && newState != BottomSheetBehavior.STATE_EXPANDED) {
          mBottomSheetButton.hide();
        } else {
          mBottomSheetButton.show();
        }
      }

      @Override
      public void onSlide(@NonNull View bottomSheet, float slideOffset) { }
    });
  }

  @Override
  protected int getTitleResource() {
    return R.string.title_calendar;
  }

  @Override
  protected int getMenuResource() {
    return R.menu.calendar_activity;
  }

  @Override
  protected boolean handleOptionsItemSelected(int itemId) {
    switch (itemId) {
      case R.id.calendar_menu_today:
        // The pager jumps to today's month before today's day event is posted, so the selection of
        // today comes after any month-change handling that the jump triggers.
        mMonthPager.setCurrentItem(mCalendarUtil.positionByDate(new LocalDate()));
        LocalDate now = LocalDate.now();
        EventBus.getDefault().postSticky(new DaySelectedEvent(now, mCalendarUtil.calculateDayType(mCycles, now), now.getMonthOfYear()));
        return true;
    }

    // Returning false for other ids lets AbstractActivity fall back to the platform's menu
    // handling.
    return false;
  }

  @Subscribe
  public void onAddSymptomSheetClosed(AddSymptomSheetClosed sheetClosed) {
    // After 500 ms, ActivityUtil.postDelayed raises the symptom sheet and its button back to the
    // front.
    ActivityUtil.postDelayed(new Runnable() {
      @Override
      public void run() {
        mBottomSheet.bringToFront();
        mBottomSheetButton.bringToFront();
      }
    }, 500);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDayChanged(DaySelectedEvent daySelectedEvent) {
    // A selected day updates the stored date and type, the title, the toolbar colour and the sheet
    // contents together.
    mSelectedDate = daySelectedEvent.getDate();
    mDayType = daySelectedEvent.getDayType();
    setTitle(daySelectedEvent.getDate().toString(TITLE_DATE_FORMAT_DAY));
    updateActionBarTheme();
    showSymptoms(daySelectedEvent.getDate());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMonthChanged(MonthChangedEvent monthChangedEvent) {
    // The month title reads as the month name then the year; for example, month 3 uses MONTHS[2].
    setTitle(String.format("%s %d", MONTHS[monthChangedEvent.getDate().getMonthOfYear() - 1], monthChangedEvent.getDate().getYear()));
    mSelectedDate = null;
    mBottomSheet.hide();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void addSymptom(AddSymptomEvent addSymptomEvent) {
    // Ignored until a day is selected. SymptomActivity is started normally here, not for a result.
    if (mSelectedDate != null) {
      Intent intent = prepareSymptomActivityIntent(addSymptomEvent.getSymptomType());
      startActivity(intent);
    }
  }

  /**
   * Sticky delivery means an update posted while this activity was stopped arrives when onStart
   * registers again.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onSymptomUpdate(SymptomUpdateCalendarEvent updateCalendarEvent) {
    // Symptom.equals decides whether the update replaces an existing entry; with no match the
    // symptom is appended.
    int index = mSymptoms.indexOf(updateCalendarEvent.getSymptom());
    if (index > -1) {
      mSymptoms.set(index, updateCalendarEvent.getSymptom());
    } else {
      mSymptoms.add(updateCalendarEvent.getSymptom());
    }

    showSymptoms(mSelectedDate);
    // The sticky event is removed after handling, so the next onStart does not apply it twice.
    EventBus.getDefault().removeStickyEvent(updateCalendarEvent);
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onCycleUpdated(CycleUpdatedCalendarEvent cycleUpdatedCalendarEvent) {
    // Clearing the cycles and detaching the adapter comes before recreate, which rebuilds the
    // screen through onSaveInstanceState and onCreate and so reloads everything from the server.
    mCycles.clear();
    mMonthPager.setAdapter(null);
    EventBus.getDefault().removeStickyEvent(cycleUpdatedCalendarEvent);
    recreate();
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registering also delivers any pending sticky events, which is how the initial
    // DaySelectedEvent and symptom or cycle updates reach this activity.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    // The sheet is hidden before state is saved; it reappears when a DaySelectedEvent arrives
    // after recreation.
    mBottomSheet.hide();

    // These keys mirror what onCreate reads. CALENDAR_DATE is the selected day, else the initial one.
    outState.putString(IntentArgument.DAY_TYPE.name(), mDayType.name());
    outState.putString(IntentArgument.CALENDAR_DATE.name(), mInitialDate.toString());
    if (mSelectedDate != null) {
      outState.putString(IntentArgument.CALENDAR_DATE.name(), mSelectedDate.toString());
    }

    if (mReferred != null) {
      outState.putString(IntentArgument.REFERRER.name(), mReferred.name());
    }

    super.onSaveInstanceState(outState);
  }

  private void showError(int messageId) {
    // The snackbar stays until its action is tapped. The retry always reloads starting from
    // cycles, even when only the symptom load failed.
    final Snackbar snackbar = Snackbar.make(mCoordinatorLayout, getString(messageId), Snackbar.LENGTH_INDEFINITE);
    snackbar.setAction(R.string.action_try_again, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        snackbar.dismiss();
        loadCycles();
      }
    });
    snackbar.show();
  }

  private void updateActionBarTheme() {
    // Menstruation days, active or inactive, get pink; ovulation and the ovulation range,
    // including the inactive range, get teal; every other type, DEFAULT included, gets gray.
    switch (mDayType) {
      case MENSTRUATION:
      case INACTIVE_MENSTRUATION:
        ActivityUtil.setSupportActionBarColor(this, R.color.ad_menstruation_pink, R.color.ad_menstruation_pink_dark);
        break;
      case OVULATION_RANGE:
      case OVULATION:
      case INACTIVE_OVULATION_RANGE:
        ActivityUtil.setSupportActionBarColor(this, R.color.ad_ovulation_teal, R.color.ad_ovulation_teal_dark);
        break;
      default:
        ActivityUtil.setSupportActionBarColor(this, R.color.gray_9E, R.color.gray_75);
    }
  }

  private Intent prepareSymptomActivityIntent(SymptomType initialSymptomType) {
    Intent intent = new Intent(this, SymptomActivity.class);
    // Falls back to a new symptom for the selected date when no loaded symptom matches it.
    Symptom symptom = new Symptom(mSelectedDate);

    // Use the already loaded symptom of the selected date, if there is one
    for (Symptom mSymptom : mSymptoms) {
      if (mSymptom.getDate().equals(mSelectedDate)) {
        symptom = mSymptom;
        break;
      }
    }

    intent.putExtra(IntentArgument.SYMPTOM_ENTITY.name(), symptom);
    intent.putExtra(IntentArgument.DAY_TYPE.name(), mDayType.name());
    // INITIAL_SYMPTOM_TYPE is sent only for a concrete type; the title tap in setupToolbar passes
    // null and so sends none.
    if (initialSymptomType != null) {
      intent.putExtra(IntentArgument.INITIAL_SYMPTOM_TYPE.name(), initialSymptomType.name());
    }
    return intent;
  }
}
