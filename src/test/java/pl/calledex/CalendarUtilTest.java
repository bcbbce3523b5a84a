/*
 * Checks CalendarUtil on fixed 2026 dates. It classifies days from the cycle list, using each
 * cycle's own menstruation length and the stored 28 and 5 lengths to predict cycles past the last
 * one. Days outside the shown month get their inactive forms. The static range and count helpers
 * are tested on sample values. Month pages map to dates and back, grids start on Mondays, and
 * durations and reminder offsets render as Polish text.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.calledex.model.Cycle;
import pl.calledex.model.DayType;
import pl.calledex.model.Settings;
import pl.calledex.service.PreferencesService;
import pl.calledex.util.CalendarUtil;

public class CalendarUtilTest extends AppTest {

    private static LocalDate day(int month, int day) {
        return new LocalDate(2026, month, day);
    }

    /**
     * A finished cycle from 1 to 28 January and the current one from 29 January, stored lengths 28
     * and 5.
     */
    private CalendarUtil util() {
        // The settings are stored before the CalendarUtil is built, with 10 February as its
        // reference day.
        new PreferencesService(RuntimeEnvironment.getApplication()).setSettings(new Settings(28, 5, day(1, 1)));
        return new CalendarUtil(RuntimeEnvironment.getApplication(), day(2, 10));
    }

    /**
     * The second cycle has no end date, so it is the current one, and its menstruation length is 4
     * rather than the stored 5.
     */
    private static final List<Cycle> CYCLES = Arrays.asList(
            new Cycle(1, day(1, 1), day(1, 28), 5, 14),
            new Cycle(2, day(1, 29), null, 4, 14));

    @Test
    public void dayTypesFollowTheCycleThatHoldsTheDate() {
        CalendarUtil util = util();
        // A day before the first cycle gets no cycle type.
        assertEquals(DayType.DEFAULT, util.calculateDayType(CYCLES, day(1, 1).minusDays(1)));
        assertEquals(DayType.MENSTRUATION, util.calculateDayType(CYCLES, day(1, 5)));
        // Cycle days 9 to 15 form the ovulation range around day 14, which has its own type.
        assertEquals(DayType.DEFAULT, util.calculateDayType(CYCLES, day(1, 8)));
        assertEquals(DayType.OVULATION_RANGE, util.calculateDayType(CYCLES, day(1, 9)));
        assertEquals(DayType.OVULATION, util.calculateDayType(CYCLES, day(1, 14)));
        assertEquals(DayType.OVULATION_RANGE, util.calculateDayType(CYCLES, day(1, 15)));
        assertEquals(DayType.DEFAULT, util.calculateDayType(CYCLES, day(1, 16)));
        // The current cycle's own menstruation length.
        assertEquals(DayType.MENSTRUATION, util.calculateDayType(CYCLES, day(2, 1)));
        // 2 February is cycle day 5 of a cycle with a 4-day menstruation, so it is already past
        // menstruation.
        assertEquals(DayType.DEFAULT, util.calculateDayType(CYCLES, day(2, 2)));
    }

    @Test
    public void pastTheLastCycleTheStoredLengthsPredictTheNextOnes() {
        CalendarUtil util = util();
        // The current cycle started 29 January: the next is predicted 28 days later, 26 February.
        assertEquals(DayType.DEFAULT, util.calculateDayType(CYCLES, day(2, 25)));
        // 2 March is the fifth predicted day and 3 March the sixth, following the stored length 5.
        // 11 March is predicted day 14, and 26 March starts the next 28-day cycle.
        assertEquals(DayType.MENSTRUATION, util.calculateDayType(CYCLES, day(2, 26)));
        assertEquals(DayType.MENSTRUATION, util.calculateDayType(CYCLES, day(3, 2)));
        assertEquals(DayType.DEFAULT, util.calculateDayType(CYCLES, day(3, 3)));
        assertEquals(DayType.OVULATION, util.calculateDayType(CYCLES, day(3, 11)));
        assertEquals(DayType.MENSTRUATION, util.calculateDayType(CYCLES, day(3, 26)));
    }

    @Test
    public void datesOutsideTheMonthGetTheInactiveForm() {
        CalendarUtil util = util();
        LocalDate first = day(2, 1), last = day(2, 28);
        // Inside the month from 1 to 28 February a day keeps its plain type. Outside it,
        // menstruation turns inactive, and both the ovulation day and its range become
        // INACTIVE_OVULATION_RANGE.
        assertEquals(DayType.MENSTRUATION, util.calculateDayType(CYCLES, first, last, day(2, 1)));
        assertEquals(DayType.INACTIVE_MENSTRUATION, util.calculateDayType(CYCLES, first, last, day(1, 29)));
        assertEquals(DayType.INACTIVE_OVULATION_RANGE, util.calculateDayType(CYCLES, first, last, day(1, 14)));
        assertEquals(DayType.INACTIVE_OVULATION_RANGE, util.calculateDayType(CYCLES, first, last, day(1, 10)));
        // A plain day outside the month becomes INACTIVE.
        assertEquals(DayType.INACTIVE, util.calculateDayType(CYCLES, first, last, day(1, 20)));
    }

    @Test
    public void ovulationRangeEdgesAndTheDaysToCounts() {
        // The caller passes 0-based indexes: index 8 is cycle day 9.
        assertFalse(CalendarUtil.isInOvulationRange(14, 7));
        assertTrue(CalendarUtil.isInOvulationRange(14, 8));
        assertTrue(CalendarUtil.isInOvulationRange(14, 14));
        assertFalse(CalendarUtil.isInOvulationRange(14, 15));

        // The current day counts: with length 5, index 5 leaves 1 day and index 3 leaves 3. With
        // 28, index 28 likewise leaves 1.
        assertEquals(1, CalendarUtil.calculateDaysToMenstruationEnd(5, 5));
        assertEquals(3, CalendarUtil.calculateDaysToMenstruationEnd(5, 3));
        assertEquals(1, CalendarUtil.calculateDaysToMenstruationStart(28, 28));
        // The count to the range start drops from 1 at 8 to 0 at 9.
        assertEquals(1, CalendarUtil.calculateDaysToOvulationStart(14, 8));
        assertEquals(0, CalendarUtil.calculateDaysToOvulationStart(14, 9));
        assertEquals(1, CalendarUtil.calculateDaysToOvulationEnd(14, 15));
        // The day within the range runs from 1 at 9 to 6 at 14.
        assertEquals(1, CalendarUtil.calculateDayOfOvulation(14, 9));
        assertEquals(6, CalendarUtil.calculateDayOfOvulation(14, 14));
    }

    @Test
    public void monthPagesMapBothWays() {
        // 15 March 2026 is the reference day, so the initial page is March 2026.
        CalendarUtil util = new CalendarUtil(RuntimeEnvironment.getApplication(), day(3, 15));
        int initial = util.getInitialIndex();
        // The initial page lies strictly inside the range, leaving pages on both sides.
        assertTrue(initial > 0 && initial < util.getCalendarRange() - 1);
        assertEquals(day(3, 1), util.dateByPosition(initial));
        // Any date maps to its month's page, for example November 2025 is 4 pages back and January
        // 2027 is 10 ahead. Each page maps back to the 1st of its month.
        assertEquals(initial - 4, util.positionByDate(new LocalDate(2025, 11, 20)));
        assertEquals(new LocalDate(2025, 11, 1), util.dateByPosition(initial - 4));
        assertEquals(initial + 10, util.positionByDate(new LocalDate(2027, 1, 31)));
        assertEquals(new LocalDate(2027, 1, 1), util.dateByPosition(initial + 10));
        // 1 March 2026 is a Sunday: its grid starts on the Monday before.
        assertEquals(day(2, 23), CalendarUtil.weekStartDate(day(3, 15)));
        // 1 June 2026 is a Monday, so its grid starts on the 1st itself.
        assertEquals(day(6, 1), CalendarUtil.weekStartDate(day(6, 30)));
        // 2024 is a leap year, so February ends on the 29th.
        assertEquals(new LocalDate(2024, 2, 29), CalendarUtil.lastDayOfMonth(new LocalDate(2024, 2, 10)));
    }

    @Test
    public void durationsAndReminderOffsetsRead() {
        // 1 takes the singular "dzień" and 5 the plural "dni".
        assertEquals("1 dzień", CalendarUtil.durationRenderer(1));
        assertEquals("5 dni", CalendarUtil.durationRenderer(5));
        // A negative offset counts days before and a positive one days after, each shown as a
        // positive number.
        assertEquals("2 dni przed", CalendarUtil.getNotificationOffsetLabel(RuntimeEnvironment.getApplication(), -2));
        assertEquals("1 dzień po", CalendarUtil.getNotificationOffsetLabel(RuntimeEnvironment.getApplication(), 1));
    }
}
