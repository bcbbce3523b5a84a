/*
 * Event object carrying one SymptomType, set at construction; there is no setter, so it stays
 * fixed.
 */
package pl.calledex.model.event;

import pl.calledex.model.symptom.SymptomType;

public class AddSymptomEvent {
    private SymptomType symptomType;

    public AddSymptomEvent(SymptomType symptomType) {
        this.symptomType = symptomType;
    }

    public SymptomType getSymptomType() {
        return symptomType;
    }
}
