/*
 * Carries one Symptom; the field is package-private, so same-package code can reassign it.
 */
package pl.calledex.model.event;

import pl.calledex.model.symptom.Symptom;

public class SymptomUpdateCalendarEvent {
    Symptom symptom;

    public SymptomUpdateCalendarEvent(Symptom symptom) {
        this.symptom = symptom;
    }

    public Symptom getSymptom() {
        return symptom;
    }
}
