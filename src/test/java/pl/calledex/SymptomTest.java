/*
 * Robolectric tests of the symptom entry form. The open helper signs up with a chosen cycle start
 * and opens the form for today with the bleeding section active. The tests check what a save
 * stores, which sticky event it posts, how a cycle-changing entry redraws the open cycle ring, and
 * that an empty entry is refused.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.calledex.activity.CurrentCycleActivity;
import pl.calledex.activity.SymptomActivity;
import pl.calledex.components.CurrentCycleDayItem;
import pl.calledex.components.CurrentCycleLayout;
import pl.calledex.model.DayType;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.event.CycleUpdatedEvent;
import pl.calledex.model.event.SymptomUpdateEvent;
import pl.calledex.model.symptom.BleedingValue;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.service.NotificationService;

public class SymptomTest extends AppTest {

    /**
     * Passes today's Symptom as the entity, and the day type and initial section as enum-name
     * strings, so the bleeding section opens expanded.
     */
    private SymptomActivity open(int daysSinceCycleStart) throws Exception {
        signUp(LocalDate.now().minusDays(daysSinceCycleStart));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SymptomActivity.class);
        intent.putExtra(IntentArgument.SYMPTOM_ENTITY.name(), new Symptom(LocalDate.now()));
        intent.putExtra(IntentArgument.DAY_TYPE.name(), "MENSTRUATION");
        intent.putExtra(IntentArgument.INITIAL_SYMPTOM_TYPE.name(), "BLEEDING");
        return start(SymptomActivity.class, intent);
    }

    /**
     * Taps the value at that position of the bleeding section.
     */
    private static void pickBleeding(SymptomActivity activity, int position) {
        // The value rows sit in the symptom_items group of the bleeding section; it must be
        // visible before a tap can reach them.
        ViewGroup items = activity.findViewById(R.id.symptom_bleeding).findViewById(R.id.symptom_items);
        assertTrue(visible(items));
        click(items.getChildAt(position).findViewById(R.id.symptom_value_ct));
    }

    @Test
    public void pickedValuesAndNoteAreSaved() throws Exception {
        SymptomActivity activity = open(2);
        pickBleeding(activity, 2);
        type(activity, R.id.symptom_note_text, "Ból brzucha");
        shadowOf(activity).clickMenuItem(R.id.symptom_menu_save);
        // The save is asynchronous; the form finishes once it is done.
        idleUntil(activity::isFinishing);

        Symptom saved = symptoms().get(0);
        assertEquals(BleedingValue.MEDIUM, saved.getBleeding());
        assertEquals("Ból brzucha", saved.getNote());
        // An update of an existing cycle: the cycle screens get the entry itself.
        assertNotNull(EventBus.getDefault().getStickyEvent(SymptomUpdateEvent.class));
        // Sticky events stay on the default bus after posting, so both can be checked after the
        // form has closed.
        assertEquals(null, EventBus.getDefault().getStickyEvent(CycleUpdatedEvent.class));
    }

    @Test
    public void bleedingThatChangesTheCycleRedrawsTheRing() throws Exception {
        // Bleeding on the cycle's first day alone: its menstruation now lasts that one day.
        SymptomActivity activity = open(0);
        // Reminders are initialised before the cycle screen starts, as that screen needs.
        new NotificationService(RuntimeEnvironment.getApplication()).init();
        CurrentCycleActivity cycle = start(CurrentCycleActivity.class);
        CurrentCycleLayout ring = cycle.findViewById(R.id.current_cycle_circle_layout);
        // The ring has one child per day of the 28-day cycle; before the save, day two (child 1)
        // is still marked as menstruation.
        idleUntil(() -> ring.getChildCount() == 28);
        assertEquals(DayType.MENSTRUATION, ((CurrentCycleDayItem) ring.getChildAt(1)).getDayType());
        pickBleeding(activity, 0);
        shadowOf(activity).clickMenuItem(R.id.symptom_menu_save);
        // After the save, the ring redraws with day two back to DEFAULT and only day one as
        // menstruation.
        idleUntil(() -> ring.getChildCount() == 28 && ((CurrentCycleDayItem) ring.getChildAt(1)).getDayType() == DayType.DEFAULT);
        assertEquals(DayType.MENSTRUATION, ((CurrentCycleDayItem) ring.getChildAt(0)).getDayType());
    }

    @Test
    public void emptyEntryIsNotSent() throws Exception {
        SymptomActivity activity = open(2);
        // Saving with nothing picked shows the snackbar, keeps the form open, and stores nothing.
        shadowOf(activity).clickMenuItem(R.id.symptom_menu_save);
        assertEquals(activity.getString(R.string.error_please_add_symptom_data), snackbarText(activity));
        assertFalse(activity.isFinishing());
        assertTrue(symptoms().isEmpty());
    }
}
