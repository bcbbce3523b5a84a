/*
 * Builds two text rows from one finished Cycle: the date range, always shown, and the details,
 * hidden until tapped. The cycle needs an end date, since both the range and the length use it.
 * Opening a row posts a CycleStatisticsExpandEvent with its cycle id; each attached row receives
 * it, and every row with another id hides its details, so at most one row stays open. A row is
 * subscribed only while attached to a window.
 */
package pl.calledex.components;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.Days;

import pl.calledex.R;
import pl.calledex.model.Cycle;
import pl.calledex.model.event.CycleStatisticsExpandEvent;
import pl.calledex.util.CalendarUtil;
import pl.calledex.util.ViewUtil;

/**
 * A finished cycle in the statistics history: its dates, and once tapped open its length,
 * menstruation length and ovulation day. Opening one row closes the others.
 */
public class CycleStatistics extends LinearLayout {

    /**
     * Joda pattern: day without padding, full month name, four-digit year.
     */
    private static final String DATE_FORMAT = "d MMMM yyyy";

    private final Cycle mCycle;
    private final TextView mDetails;

    public CycleStatistics(Context context, Cycle cycle) {
        super(context);
        mCycle = cycle;
        setOrientation(VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.symptom_sheet_padding_left);
        setPadding(padding, padding / 2, padding, padding / 2);

        TextView dates = new TextView(context);
        dates.setText(String.format("%s – %s", cycle.getStartDate().toString(DATE_FORMAT),
                cycle.getEndDate().toString(DATE_FORMAT)));
        ViewUtil.setTextAppearance(context, dates, R.style.TextAppearance_AppTheme_CurrentCycle_Info_Second);
        addView(dates);

        // Counts both ends: 1 March to 28 March gives 27 + 1 = 28 days.
        int duration = Days.daysBetween(cycle.getStartDate(), cycle.getEndDate()).getDays() + 1;
        mDetails = new TextView(context);
        mDetails.setText(context.getString(R.string.cycle_statistics_details,
                CalendarUtil.durationRenderer(duration),
                CalendarUtil.durationRenderer(cycle.getMenstruationDuration()),
                CalendarUtil.dayRenderer(cycle.getOvulationDay())));
        mDetails.setVisibility(GONE);
        addView(mDetails);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an open row closes it and posts nothing.
                boolean expand = mDetails.getVisibility() != VISIBLE;
                mDetails.setVisibility(expand ? VISIBLE : GONE);
                if (expand) {
                    EventBus.getDefault().post(new CycleStatisticsExpandEvent(mCycle.getId()));
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExpand(CycleStatisticsExpandEvent event) {
        // The posting row gets its own event too and stays open, because the ids match.
        if (event.getId() != mCycle.getId()) {
            mDetails.setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so a detached row no longer reacts to
        // other rows.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
