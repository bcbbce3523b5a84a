/*
 * Runs on the plain JVM without Robolectric, using the Gson from GsonService and Symptom directly.
 * LocalDate must round-trip as yyyy-MM-dd, LocalTime is written as HH:mm, and other date patterns
 * throw. A quiz attempt reads its progress from a nested array, a symptom's emptiness ignores an
 * empty note, and equality depends on the date only.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.junit.Test;

import pl.calledex.model.quiz.Attempt;
import pl.calledex.model.symptom.BleedingValue;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.service.gson.GsonService;

/**
 * The JSON formats and the symptom entry's rules, on the plain JVM.
 */
public class ModelRulesTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own configured
     * Gson.
     */
    private final Gson mGson = GsonService.create();

    @Test
    public void datesAndTimesTravelInTheirPatterns() {
        assertEquals("\"2026-03-05\"", mGson.toJson(new LocalDate(2026, 3, 5)));
        assertEquals(new LocalDate(2026, 3, 5), mGson.fromJson("\"2026-03-05\"", LocalDate.class));
        // Seconds are dropped on write: 8:05:59 becomes 08:05, not 08:06.
        assertEquals("\"08:05\"", mGson.toJson(new LocalTime(8, 5, 59)));
        assertEquals(new LocalTime(23, 30), mGson.fromJson("\"23:30\"", LocalTime.class));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aDateInAnotherPatternIsRefused() {
        mGson.fromJson("\"05.03.2026\"", LocalDate.class);
    }

    @Test
    public void attemptReadsItsNestedProgress() {
        // The key is spelled progess at both levels. Points are read directly, while progress, 2,
        // comes from the only element of the inner array.
        Attempt attempt = mGson.fromJson("{\"points\":3,\"progess\":[{\"progess\":2}]}", Attempt.class);
        assertEquals(3, attempt.getPoints());
        assertEquals(2, attempt.getProgress());
        // An empty JSON array in place of an object gives null rather than an error.
        assertNull(mGson.fromJson("[]", Attempt.class));
    }

    @Test(expected = RuntimeException.class)
    public void attemptWithoutProgressIsRefused() {
        // With an empty progess array there is no element to read progress from, so parsing
        // throws.
        mGson.fromJson("{\"points\":3,\"progess\":[]}", Attempt.class);
    }

    @Test
    public void symptomIsEmptyOnlyWithoutValuesAndNote() {
        Symptom symptom = new Symptom(new LocalDate(2026, 3, 5));
        assertTrue(symptom.isEmpty());
        symptom.setNote("");
        // An empty note counts as no note, but a single space does not, so the check is for
        // emptiness rather than blank text.
        assertTrue(symptom.isEmpty());
        symptom.setNote(" ");
        assertFalse(symptom.isEmpty());
        symptom.setNote(null);
        symptom.setBleeding(BleedingValue.SPOTTING);
        assertFalse(symptom.isEmpty());
    }

    @Test
    public void symptomsAreEqualByDateAlone() {
        Symptom first = new Symptom(new LocalDate(2026, 3, 5));
        Symptom second = new Symptom(new LocalDate(2026, 3, 5));
        second.setBleeding(BleedingValue.STRONG);
        // The bleeding value plays no part in equality or hashing.
        assertEquals(first, second);
        assertEquals(first.hashCode(), second.hashCode());
        assertNotEquals(first, new Symptom(new LocalDate(2026, 3, 6)));
        // Two symptoms built with no date also compare equal.
        assertEquals(new Symptom(), new Symptom());
    }
}
