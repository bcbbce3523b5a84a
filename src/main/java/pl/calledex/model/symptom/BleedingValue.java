/*
 * Bleeding levels a Symptom record can hold in its bleeding field.
 */
package pl.calledex.model.symptom;

public enum BleedingValue {
	SPOTTING, DELICATE, MEDIUM, STRONG;
}
