/*
 * One constant for each of the ten things a Symptom records besides its date.
 */
package pl.calledex.model.symptom;

public enum SymptomType {
	BLEEDING, VIGOR, PAIN, MOOD, INTERCOURSE, NOTE, SLEEP, SKIN, EXERCISES, APPETITE;
}
