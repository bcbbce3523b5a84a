/*
 * Robolectric tests of the calendar screen on a user whose cycle started two days ago, with
 * today's symptom saved on the stub server. They check the month pager, the title and bottom sheet
 * for the selected day, the "today" menu action, changing the month and recreating the screen.
 * They also check that adding a symptom opens the symptom screen for the selected day, and that
 * the calendar, opened from the symptom screen, returns a picked day that the symptom screen then
 * shows. Results depend on the date the tests run, since TODAY comes from the clock.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.calledex.activity.CalendarActivity;
import pl.calledex.activity.SymptomActivity;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.Referred;
import pl.calledex.model.symptom.BleedingValue;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.util.CalendarUtil;

public class CalendarTest extends AppTest {

    /**
     * Read once when the class loads, so all tests in one run share the same day.
     */
    private static final LocalDate TODAY = LocalDate.now();
    /**
     * Another day of this month.
     */
    private static final LocalDate OTHER = TODAY.getDayOfMonth() == 1 ? TODAY.plusDays(1) : TODAY.withDayOfMonth(1);

    /**
     * Signing up with a start two days back makes today the third day of the cycle. The screen
     * opens on today, and the method returns only once the sheet shows today's saved bleeding, so
     * callers start from loaded data.
     */
    private CalendarActivity open(String referrer, Symptom... others) throws Exception {
        signUp(TODAY.minusDays(2));
        saveSymptom(today());
        for (Symptom other : others) {
            saveSymptom(other);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class);
        // LocalDate.toString gives the ISO form, for example "2026-03-15".
        intent.putExtra(IntentArgument.CALENDAR_DATE.name(), TODAY.toString());
        if (referrer != null) {
            intent.putExtra(IntentArgument.REFERRER.name(), referrer);
        }
        CalendarActivity activity = start(CalendarActivity.class, intent);
        idleUntil(() -> sheetText(activity).contains(activity.getString(R.string.dict_symptom_bleeding_medium)));
        return activity;
    }

    private static Symptom today() {
        Symptom today = new Symptom(TODAY);
        today.setBleeding(BleedingValue.MEDIUM);
        today.setNote("Dobry dzień");
        return today;
    }

    /**
     * The texts of the rows of the day's symptom sheet.
     */
    private static String sheetText(Activity activity) {
        // Only direct TextView children are read, each followed by a newline. A sheet holding just
        // the empty message reads as that message plus "\n".
        StringBuilder text = new StringBuilder();
        ViewGroup sheet = activity.findViewById(R.id.calendar_bottom_sheet);
        for (int i = 0; i < sheet.getChildCount(); i++) {
            if (sheet.getChildAt(i) instanceof TextView) {
                text.append(((TextView) sheet.getChildAt(i)).getText()).append('\n');
            }
        }
        return text.toString();
    }

    /**
     * The cell of the date on the page of the current month.
     */
    private static View cell(CalendarActivity activity, LocalDate date) {
        ViewPager pager = activity.findViewById(R.id.calendar_month_pager);
        // For a page that already exists, instantiateItem hands back its fragment, so this reads
        // the page on screen.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        RecyclerView days = page.getView().findViewById(R.id.calendar_month_recycler);
        // The first seven adapter positions come before the first date of the grid. For TODAY on
        // 15 March 2026, the grid starts on 23 February, so 1 March is at 7 + 6 = 13.
        int position = 7 + Days.daysBetween(CalendarUtil.weekStartDate(TODAY), date).getDays();
        return days.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String title(CalendarActivity activity) {
        return activity.getSupportActionBar().getTitle().toString();
    }

    @Test
    public void monthPagerShowsTheDayAndItsSymptoms() throws Exception {
        CalendarActivity activity = open(null);
        ViewPager pager = activity.findViewById(R.id.calendar_month_pager);
        // The pager opens on the page CalendarUtil computes for today.
        assertEquals(new CalendarUtil(activity, TODAY).getInitialIndex(), pager.getCurrentItem());
        assertEquals(TODAY.toString("d MMMM"), title(activity));
        assertEquals(String.valueOf(TODAY.getDayOfMonth()),
                ((TextView) cell(activity, TODAY).findViewById(R.id.calendar_day_name)).getText().toString());
        // The cell of today carries its marker.
        assertTrue(visible(cell(activity, TODAY).findViewById(R.id.calendar_day_today)));

        // OTHER has no symptom in this test, so the sheet shows only the empty message.
        click(cell(activity, OTHER));
        assertEquals(OTHER.toString("d MMMM"), title(activity));
        idleUntil(() -> sheetText(activity).equals(activity.getString(R.string.calendar_bottom_sheet_empty) + "\n"));

        // "Today" brings the selection back.
        shadowOf(activity).clickMenuItem(R.id.calendar_menu_today);
        // Waits for the menu action's title change before reading the sheet.
        idleUntil(() -> title(activity).equals(TODAY.toString("d MMMM")));
        assertTrue(sheetText(activity).contains(activity.getString(R.string.dict_symptom_bleeding_medium)));

        // Changing the month shows its name and clears the selection.
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        // Runs the looper so the page-change handling updates the title.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        LocalDate next = TODAY.plusMonths(1);
        // Joda months are 1-based, so April reads index 3 of the months array, followed by the
        // year.
        assertEquals(activity.getResources().getStringArray(R.array.months)[next.getMonthOfYear() - 1] + " " + next.getYear(),
                title(activity));
        // With no day selected, the screen still survives being recreated.
        activity.recreate();
        // The recreated screen is titled with today's date again, not the month that was showing.
        assertEquals(TODAY.toString("d MMMM"), title(recreated(activity)));
    }

    @Test
    public void addSymptomOpensTheSymptomScreenForTheSelectedDay() throws Exception {
        CalendarActivity activity = open(null);
        // The add button shows the choices, and the note choice opens the symptom screen.
        click(activity, R.id.add_symptom_button);
        click(activity, R.id.add_symptom_note);
        Intent symptom = awaitStarted(activity, SymptomActivity.class);
        assertEquals("NOTE", symptom.getStringExtra(IntentArgument.INITIAL_SYMPTOM_TYPE.name()));
        // The selected day travels as a serialized Symptom whose date is today.
        assertEquals(TODAY, ((Symptom) symptom.getSerializableExtra(IntentArgument.SYMPTOM_ENTITY.name())).getDate());
    }

    @Test
    public void openedFromTheSymptomScreenItReturnsThePickedDay() throws Exception {
        Symptom other = new Symptom(OTHER);
        other.setNote("Skurcze rano");
        // With the symptom screen as referrer, the toolbar title is shown and pressing it confirms
        // the picked day. OTHER gets its own note here.
        CalendarActivity activity = open(Referred.SYMPTOM_ACTIVITY.name(), other);
        click(cell(activity, OTHER));
        TextView title = activity.findViewById(R.id.toolbar_title);
        assertTrue(visible(title));
        click(title);
        // The picked day goes back as an OK result, and the calendar closes.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // Today's symptom screen, which opened it, shows the picked day with its own note.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymptomActivity.class);
        // The symptom screen is set up as if opened for today's note with a menstruation day type.
        intent.putExtra(IntentArgument.SYMPTOM_ENTITY.name(), today());
        intent.putExtra(IntentArgument.DAY_TYPE.name(), "MENSTRUATION");
        intent.putExtra(IntentArgument.INITIAL_SYMPTOM_TYPE.name(), "NOTE");
        SymptomActivity symptom = start(SymptomActivity.class, intent);
        // Pressing the title starts the calendar. The calendar's result intent from above is then
        // delivered as the answer to that start.
        click(symptom, R.id.toolbar_title);
        shadowOf(symptom).receiveResult(shadowOf(symptom).getNextStartedActivity(), Activity.RESULT_OK,
                shadowOf(activity).getResultIntent());
        // Handling the result replaces the symptom screen, so the test reads the new instance.
        symptom = recreated(symptom);
        assertEquals(OTHER.toString("d MMMM"), ((TextView) symptom.findViewById(R.id.toolbar_title)).getText().toString());
        // The note of OTHER, not today's "Dobry dzień", shows that the screen loaded the picked
        // day's symptom.
        assertEquals("Skurcze rano", ((TextView) symptom.findViewById(R.id.symptom_note_text)).getText().toString());
    }
}
