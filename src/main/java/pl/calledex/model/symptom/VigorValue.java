/*
 * Vigor levels a Symptom record can hold in its vigor field.
 */
package pl.calledex.model.symptom;

public enum VigorValue {
	EXHAUSTED, DECREASE, HIGH, CHARGED;
}
