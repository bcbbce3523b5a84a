/*
 * Pain kinds a Symptom record can hold in its pain field.
 */
package pl.calledex.model.symptom;

public enum PainValue {
	CONTRACTIONS, HEADACHE, OVULATION, BREAST_PAIN;
}
