package pl.calledex.util;

import android.content.Context;

import java.util.List;

import org.joda.time.DateTimeConstants;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Months;

import pl.calledex.R;
import pl.calledex.model.Cycle;
import pl.calledex.model.DayType;
import pl.calledex.service.PreferencesService;

/**
 * Cycle arithmetic and the month pages of the calendar. Cycle days count from 1, the cycle's start
 * date. The "days to" counts give 1 for tomorrow.
 */
public class CalendarUtil {

    /**
     * The ovulation range runs from this many days before the ovulation day to this many after.
     */
    private static final int OVULATION_RANGE_BEFORE = 5;
    private static final int OVULATION_RANGE_AFTER = 1;
    /**
     * A predicted cycle ovulates this many days before its end.
     */
    private static final int LUTEAL_PHASE = 14;
    /**
     * Month pages before and after the initial month.
     */
    private static final int MONTHS_BEFORE = 24;
    private static final int MONTHS_AFTER = 12;

    private final PreferencesService mPreferencesService;
    private final LocalDate mInitialMonth;

    public CalendarUtil(Context context, LocalDate initialDate) {
        mPreferencesService = new PreferencesService(context);
        mInitialMonth = firstDayOfMonth(initialDate);
    }

    // ---------------- Month pages ---------------

    public int getCalendarRange() {
        return MONTHS_BEFORE + 1 + MONTHS_AFTER;
    }

    public int getInitialIndex() {
        return MONTHS_BEFORE;
    }

    /**
     * The first day of the month shown on that page.
     */
    public LocalDate dateByPosition(int position) {
        return mInitialMonth.plusMonths(position - MONTHS_BEFORE);
    }

    public int positionByDate(LocalDate date) {
        return MONTHS_BEFORE + Months.monthsBetween(mInitialMonth, firstDayOfMonth(date)).getMonths();
    }

    // ---------------- Day types ---------------

    /**
     * The type of the date in the cycle that holds it. Past the last cycle, cycles follow with the
     * stored cycle and menstruation lengths; before the first one the date has no type.
     */
    public DayType calculateDayType(List<Cycle> cycles, LocalDate date) {
        for (Cycle cycle : cycles) {
            if (!date.isBefore(cycle.getStartDate()) && (cycle.getEndDate() == null || !date.isAfter(cycle.getEndDate()))) {
                int cycleDuration = mPreferencesService.getMenstrualCycleDuration();
                int day = Days.daysBetween(cycle.getStartDate(), date).getDays() + 1;
                if (cycle.getEndDate() != null || day <= cycleDuration) {
                    return calculateDayType(cycle.getMenstruationDuration(), cycle.getOvulationDay(), day);
                }
                // Predicted cycles follow the current one, each of the stored length.
                int predictedDay = (day - 1 - cycleDuration) % cycleDuration + 1;
                return calculateDayType(mPreferencesService.getMenstruationDuration(),
                        cycleDuration - LUTEAL_PHASE, predictedDay);
            }
        }
        return DayType.DEFAULT;
    }

    /**
     * As calculateDayType, in the inactive form for dates outside the month from firstOfMonth to
     * lastOfMonth. The ovulation day has no inactive form of its own and becomes part of the range.
     */
    public DayType calculateDayType(List<Cycle> cycles, LocalDate firstOfMonth, LocalDate lastOfMonth, LocalDate date) {
        DayType dayType = calculateDayType(cycles, date);
        if (!date.isBefore(firstOfMonth) && !date.isAfter(lastOfMonth)) {
            return dayType;
        }
        switch (dayType) {
            case MENSTRUATION:
                return DayType.INACTIVE_MENSTRUATION;
            case OVULATION:
            case OVULATION_RANGE:
                return DayType.INACTIVE_OVULATION_RANGE;
            default:
                return DayType.INACTIVE;
        }
    }

    private static DayType calculateDayType(int menstruationDuration, int ovulationDay, int day) {
        if (day <= menstruationDuration) {
            return DayType.MENSTRUATION;
        } else if (day == ovulationDay) {
            return DayType.OVULATION;
        } else if (isInOvulationRange(ovulationDay, day - 1)) {
            return DayType.OVULATION_RANGE;
        }
        return DayType.DEFAULT;
    }

    /**
     * index counts from 0, so index i is cycle day i + 1.
     */
    public static boolean isInOvulationRange(int ovulationDay, int index) {
        int day = index + 1;
        return day >= ovulationRangeStart(ovulationDay) && day <= ovulationRangeEnd(ovulationDay);
    }

    private static int ovulationRangeStart(int ovulationDay) {
        return ovulationDay - OVULATION_RANGE_BEFORE;
    }

    private static int ovulationRangeEnd(int ovulationDay) {
        return ovulationDay + OVULATION_RANGE_AFTER;
    }

    // ---------------- Counts ---------------

    public static int calculateDaysToMenstruationEnd(int menstruationDuration, int day) {
        return menstruationDuration + 1 - day;
    }

    public static int calculateDaysToMenstruationStart(int cycleDuration, int day) {
        return cycleDuration + 1 - day;
    }

    /**
     * 1 on the day before the range starts, 0 or less once it has started.
     */
    public static int calculateDaysToOvulationStart(int ovulationDay, int day) {
        return ovulationRangeStart(ovulationDay) - day;
    }

    public static int calculateDaysToOvulationEnd(int ovulationDay, int day) {
        return ovulationRangeEnd(ovulationDay) + 1 - day;
    }

    /**
     * The day of the ovulation range, 1 on its first day.
     */
    public static int calculateDayOfOvulation(int ovulationDay, int day) {
        return day - ovulationRangeStart(ovulationDay) + 1;
    }

    // ---------------- Dates ---------------

    public static LocalDate firstDayOfMonth(LocalDate date) {
        return date.dayOfMonth().withMinimumValue();
    }

    public static LocalDate lastDayOfMonth(LocalDate date) {
        return date.dayOfMonth().withMaximumValue();
    }

    /**
     * The Monday on or before the first day of the date's month.
     */
    public static LocalDate weekStartDate(LocalDate date) {
        return firstDayOfMonth(date).withDayOfWeek(DateTimeConstants.MONDAY);
    }

    public static boolean isToday(LocalDate date) {
        return date.equals(LocalDate.now());
    }

    // ---------------- Texts ---------------

    public static String durationRenderer(int days) {
        return String.format(days > 1 ? "%d dni" : "%d dzień", days);
    }

    public static String dayRenderer(int day) {
        return String.format("%d. dzień cyklu", day);
    }

    /**
     * A negative offset is that many days before the event, a positive one after it.
     */
    public static String getNotificationOffsetLabel(Context context, int offset) {
        return context.getString(offset < 0 ? R.string.notifications_offset_before : R.string.notifications_offset_after,
                durationRenderer(Math.abs(offset)));
    }
}
