/*
 * Supplies the calendar's month pages. The page count comes from CalendarUtil.getCalendarRange,
 * and each position maps through dateByPosition to a date for a new MonthFragment. Every page
 * receives the same cycle list object this adapter was given.
 */
package pl.calledex.components.calendar;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

import org.joda.time.LocalDate;

import pl.calledex.model.Cycle;
import pl.calledex.util.CalendarUtil;

public class MonthAdapter extends FragmentStatePagerAdapter {

    private final CalendarUtil mCalendarUtil;
    private final ArrayList<Cycle> mCycles;

    public MonthAdapter(Context context, FragmentManager fm, LocalDate date, ArrayList<Cycle> cycles) {
        super(fm);
        mCalendarUtil = new CalendarUtil(context, date);
        mCycles = cycles;
    }

    @Override
    public Fragment getItem(int position) {
        LocalDate date = mCalendarUtil.dateByPosition(position);
        return MonthFragment.newInstance(date, mCycles);
    }

    @Override
    public int getCount() {
        return mCalendarUtil.getCalendarRange();
    }
}
