/*
 * Fills one month's calendar grid with a row of seven weekday headers followed by 56 day cells,
 * counted from a start date that CalendarUtil derives from the month's date. Each bind computes a
 * cell's date and day type from the cycle list, restores selection and symptoms from sticky
 * EventBus events, and records the cell in a date-to-holder map. Event handlers, active once
 * MonthFragment registers the adapter, use that map to restyle cells already on screen.
 */
package pl.calledex.components.calendar;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import pl.calledex.R;
import pl.calledex.model.Cycle;
import pl.calledex.model.DayType;
import pl.calledex.model.event.DaySelectedEvent;
import pl.calledex.model.event.MonthChangedEvent;
import pl.calledex.model.event.SymptomUpdateCalendarEvent;
import pl.calledex.model.event.SymptomsLoadedEvent;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.util.CalendarUtil;
import pl.calledex.util.ResourcesUtil;

public class DayAdapter extends RecyclerView.Adapter {

    private final int TYPE_HEADER = 1;
    private final int TYPE_DAY = 2;

    private final LayoutInflater mInflater;
    private final Context mContext;
    private final CalendarUtil mCalendarUtil;
    private final String[] WEEK_DAYS;
    /**
     * The date the grid was built for. It is also used to test whether a DaySelectedEvent refers
     * to this month and to supply the month number for the events this adapter posts.
     */
    private final LocalDate mInitialDate;
    private final LocalDate mStartDayOfMonth;
    private final LocalDate mLastDayOfMonth;
    /**
     * Date of the first day cell (adapter position 7); each later position adds one day.
     */
    private final LocalDate mStartDate;

    /**
     * Maps each currently bound date to its holder so that events can find an on-screen cell.
     * Entries are replaced or removed as holders are recycled, and unbound dates are simply
     * absent.
     */
    private Map<LocalDate, DayHolder> mDayHolders = new HashMap<>();
    private ArrayList<Cycle> mCycles = new ArrayList<>();
    /**
     * The holder currently drawn as selected, or null; DayHolder.setSelected and DayHolder.reset
     * write it directly.
     */
    private DayHolder mSelected;

    public DayAdapter(Context context, LocalDate initialDate, ArrayList<Cycle> cycles) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mCalendarUtil = new CalendarUtil(context, initialDate);
        WEEK_DAYS = context.getResources().getStringArray(R.array.week_days);
        mInitialDate = initialDate;
        mStartDayOfMonth = CalendarUtil.firstDayOfMonth(mInitialDate);
        mLastDayOfMonth = CalendarUtil.lastDayOfMonth(mInitialDate);
        mStartDate = CalendarUtil.weekStartDate(initialDate);
        mCycles.addAll(cycles);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(mInflater.inflate(R.layout.calendar_header_view, parent, false));
        }

        return new DayHolder(mInflater.inflate(R.layout.calendar_day_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions 0 to 6 index WEEK_DAYS directly, so the week_days array needs at least seven
        // entries. Day positions are shifted by 7 so the first day cell gets offset 0.
        if (holder instanceof HeaderHolder) {
            ((HeaderHolder) holder).label.setText(WEEK_DAYS[position]);
        } else {
            bindDayHolder((DayHolder) holder, position - 7);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMonthChanged(MonthChangedEvent event) {
        if (mSelected != null) {
            mSelected.reset();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDaySelected(DaySelectedEvent event) {
        // Because the subscription is sticky, the latest selection is also delivered on
        // registration. It is applied only when it refers to this month and its date is currently
        // bound; otherwise bindDayHolder may apply it later from the sticky store.
        if (event.isReferred(mInitialDate) && mDayHolders.containsKey(event.getDate())) {
            setSelected(mDayHolders.get(event.getDate()));
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSymptomsLoaded(SymptomsLoadedEvent event) {
        // Marks each loaded symptom whose date has a bound cell. Other dates are skipped here and
        // picked up from the sticky event when their cell is bound.
        for (Symptom symptom : event.getSymptoms()) {
            if (mDayHolders.containsKey(symptom.getDate())) {
                DayHolder dayHolder = mDayHolders.get(symptom.getDate());
                dayHolder.setSymptom(symptom);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSymptomUpdate(SymptomUpdateCalendarEvent event) {
        if (mDayHolders.containsKey(event.getSymptom().getDate())) {
            DayHolder dayHolder = mDayHolders.get(event.getSymptom().getDate());
            dayHolder.setSymptom(event.getSymptom());
        }
    }

    private void setSelected(DayHolder dayHolder) {
        // Clears the previous highlight first; reset also nulls mSelected before the new holder
        // sets it again.
        if (mSelected != null) {
            mSelected.reset();
        }

        dayHolder.setSelected();
    }

    private void bindDayHolder(final DayHolder holder, int position) {
        // position is the day offset, e.g. adapter position 10 gives offset 3, which is mStartDate
        // plus three days.
        LocalDate date = mStartDate.plusDays(position);
        // A recycled holder leaves its old date, and the today marker and symptoms shown there.
        if (holder.date != null && mDayHolders.get(holder.date) == holder) {
            // The identity check keeps the entry if another holder has since been bound to the old
            // date.
            mDayHolders.remove(holder.date);
        }
        holder.todayIndicator.setVisibility(View.GONE);
        holder.mSymptomCt.removeAllViews();
        holder.setDate(date);
        // setType also resets the text colour and background, which wipes any selected look left
        // over from the previous date.
        holder.setType(mCalendarUtil.calculateDayType(mCycles, mStartDayOfMonth, mLastDayOfMonth, date));

        if (CalendarUtil.isToday(date)) {
            holder.setToday();
        }

        DaySelectedEvent daySelectedEvent = EventBus.getDefault().getStickyEvent(DaySelectedEvent.class);
        // A matching selection is drawn and then removed from the sticky store, so later binds, in
        // this adapter or in others, no longer see it.
        if (daySelectedEvent != null && daySelectedEvent.isReferred(mInitialDate) && daySelectedEvent.getDate().equals(date)) {
            holder.setSelected();
            EventBus.getDefault().removeStickyEvent(DaySelectedEvent.class);
        }

        // The listener reads holder.date and holder.type at click time, so it follows rebinds. The
        // event is posted non-sticky and reaches onDaySelected like any other DaySelectedEvent.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DaySelectedEvent(holder.date, holder.type, mInitialDate.getMonthOfYear()));
            }
        });

        // Covers symptoms that were loaded before this cell was bound, which onSymptomsLoaded
        // could not reach.
        SymptomsLoadedEvent stickyEvent = EventBus.getDefault().getStickyEvent(SymptomsLoadedEvent.class);
        if (stickyEvent != null) {
            Symptom symptom = stickyEvent.getSymptomByDate(date);
            if (symptom != null) {
                holder.setSymptom(symptom);
            }
        }

        // Recorded last, so a holder appears in the map only after it is fully bound for this
        // date.
        mDayHolders.put(date, holder);
    }

    @Override
    public int getItemCount() {
        // 7 header cells plus 8 weeks of days
        return 63;
    }

    @Override
    public int getItemViewType(int position) {
        return position < 7 ? TYPE_HEADER : TYPE_DAY;
    }

    /**
     * One day cell that holds its date and day type and draws colours, selection and symptom
     * indicators. As an inner class it reads mContext and writes the adapter's mSelected.
     */
    class DayHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.calendar_day_name)
        TextView dayName;
        @Bind(R.id.calendar_day_symptoms)
        LinearLayout mSymptomCt;
        @Bind(R.id.calendar_day_today)
        View todayIndicator;

        View container;
        LocalDate date;
        DayType type;

        public DayHolder(View itemView) {
            super(itemView);
            container = itemView;
            ButterKnife.bind(this, itemView);
        }

        void setDate(LocalDate date) {
            this.date = date;
            this.dayName.setText(String.valueOf(this.date.getDayOfMonth()));
        }

        void setToday() {
            todayIndicator.setVisibility(View.VISIBLE);
        }

        /**
         * Restores the colours for the current type and sets the adapter's mSelected to null,
         * whichever holder it pointed to.
         */
        void reset() {
            dayName.setTextColor(ContextCompat.getColor(mContext, getInitialFontColor()));
            container.setBackgroundResource(getInitialBackground());
            mSelected = null;
        }

        void setSelected() {
            dayName.setTextColor(ContextCompat.getColor(mContext, android.R.color.white));
            container.setBackgroundResource(R.drawable.calendar_day_selected);
            mSelected = this;
        }

        void setType(DayType type) {
            this.type = type;
            dayName.setTextColor(ContextCompat.getColor(mContext, getInitialFontColor()));
            container.setBackgroundResource(getInitialBackground());
        }

        /**
         * type must already be set through setType; switching on a null type throws
         * NullPointerException.
         */
        @DrawableRes
        int getInitialBackground() {
            switch (type) {
                case INACTIVE:
                    return R.drawable.calendar_day_inactive;
                case MENSTRUATION:
                    return R.drawable.calendar_day_menstruation;
                case INACTIVE_MENSTRUATION:
                    return R.drawable.calendar_day_menstruation_inactive;
                case OVULATION:
                    return R.drawable.calendar_day_ovulation;
                case OVULATION_RANGE:
                    return R.drawable.calendar_day_ovulation_range;
                case INACTIVE_OVULATION_RANGE:
                    return R.drawable.calendar_day_ovulation_inactive;
                default:
                    return R.drawable.calendar_day_default;
            }
        }

        @ColorRes
        int getInitialFontColor() {
            // White text is used only for menstruation, ovulation and ovulation-range days; all
            // others, including the inactive variants, use gray.
            switch (type) {
                case MENSTRUATION:
                case OVULATION_RANGE:
                case OVULATION:
                    return android.R.color.white;
                default:
                    return R.color.gray_9E;
            }
        }

        void setSymptom(Symptom symptom) {
            // Rebuilds the indicators from scratch in a fixed order, and a note counts only when
            // it is non-empty. The order decides which four fit: e.g. bleeding, pain, mood, sleep
            // and skin show the first four icons plus the dots image.
            mSymptomCt.removeAllViews();

            if (symptom.getBleeding() != null) addSymptomIndicator(R.drawable.symptom_indicator_bleeding);
            if (symptom.getVigor() != null) addSymptomIndicator(R.drawable.symptom_indicator_vigor);
            if (symptom.getPain() != null) addSymptomIndicator(R.drawable.symptom_indicator_pain);
            if (symptom.getMood() != null) addSymptomIndicator(R.drawable.symptom_indicator_mood);
            if (symptom.getIntercourse() != null) addSymptomIndicator(R.drawable.symptom_indicator_intercourse);
            if (symptom.getNote() != null && !symptom.getNote().isEmpty()) addSymptomIndicator(R.drawable.symptom_indicator_note);
            if (symptom.getSleep() != null) addSymptomIndicator(R.drawable.symptom_indicator_sleep);
            if (symptom.getSkin() != null) addSymptomIndicator(R.drawable.symptom_indicator_skin);
            if (symptom.getExercises() != null) addSymptomIndicator(R.drawable.symptom_indicator_exercises);
            if (symptom.getAppetite() != null) addSymptomIndicator(R.drawable.symptom_indicator_appetite);
        }

        private void addSymptomIndicator(@DrawableRes int res) {
            ImageView imageView = new ImageView(mContext);
            int margin = ResourcesUtil.getDimension(mContext, R.dimen.symptom_indicator_margin_bottom);
            imageView.setImageResource(res);
            imageView.setPadding(0, 0, 0, margin);

            // At most four icons are shown. The fifth request adds the dots image instead, and
            // later requests find five children and add nothing.
            int symptomsCount = mSymptomCt.getChildCount();
            if (symptomsCount < 4) {
                mSymptomCt.addView(imageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else if (symptomsCount == 4) {
                ImageView dotsImageView = new ImageView(mContext);
                dotsImageView.setImageResource(R.drawable.symptom_indicator_dots2);
                dotsImageView.setPadding(0, 0, 0, margin);
                mSymptomCt.addView(dotsImageView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    class HeaderHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.calendar_header_label)
        TextView label;

        public HeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
