/*
 * Same shape as SymptomUpdateCalendarEvent: one package-private Symptom with a getter.
 */
package pl.calledex.model.event;

import pl.calledex.model.symptom.Symptom;

public class SymptomUpdateEvent {
    Symptom symptom;

    public SymptomUpdateEvent(Symptom symptom) {
        this.symptom = symptom;
    }

    public Symptom getSymptom() {
        return symptom;
    }
}
