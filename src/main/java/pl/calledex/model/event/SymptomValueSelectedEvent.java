/*
 * Immutable event with four public final fields: a SymptomType, a value of any enum type, and two
 * ints named as label and icon resources.
 */
package pl.calledex.model.event;

import pl.calledex.model.symptom.SymptomType;

public class SymptomValueSelectedEvent {

    public final SymptomType symptomType;
    public final Enum value;
    public final int labelRes;
    public final int iconRes;

    public SymptomValueSelectedEvent(SymptomType symptomType, Enum value, int labelRes, int iconRes) {
        this.symptomType = symptomType;
        this.value = value;
        this.labelRes = labelRes;
        this.iconRes = iconRes;
    }

    @Override
    public String toString() {
        // Prints only symptomType and value through name(); if either is null, this throws
        // NullPointerException.
        return String.format("SymptomValueSelectedEvent {symptomType: %s, value: %s}", symptomType.name(),
                value.name());
    }
}
