/*
 * Exposes its one SymptomType as a public final field instead of a getter.
 */
package pl.calledex.model.event;

import pl.calledex.model.symptom.SymptomType;

public class SymptomExpandEvent {
    public final SymptomType symptomType;

    public SymptomExpandEvent(SymptomType symptomType) {
        this.symptomType = symptomType;
    }
}
