/*
 * Holds the loaded Symptom list and looks entries up by date.
 */
package pl.calledex.model.event;

import java.util.List;

import org.joda.time.LocalDate;

import pl.calledex.model.symptom.Symptom;

public class SymptomsLoadedEvent {
    private List<Symptom> symptoms;

    public SymptomsLoadedEvent(List<Symptom> symptoms) {
        this.symptoms = symptoms;
    }

    public List<Symptom> getSymptoms() {
        return symptoms;
    }

    public Symptom getSymptomByDate(LocalDate date) {
        // Builds a probe Symptom from a copy of the date and matches it through List.indexOf,
        // which uses Symptom.equals and returns the first match or -1; -1 leads to null.
        int indexOf = symptoms.indexOf(new Symptom(new LocalDate(date)));
        if (indexOf > -1) {
            return symptoms.get(indexOf);
        } else {
            return null;
        }
    }

}
