/*
 * Holds what was recorded for one day: at most one value from each symptom enum plus a free-text
 * note, keyed by its date. Equality and hashing look only at the date, so in sets and maps the
 * class acts as one entry per day. isEmpty tells whether anything besides the date was filled in.
 */
package pl.calledex.model.symptom;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class Symptom implements Serializable {

	/**
	 * Every field except date stays null until set, and null means nothing was recorded for that
	 * category.
	 */
	LocalDate date;
	BleedingValue bleeding;
	VigorValue vigor;
	PainValue pain;
	MoodValue mood;
	IntercourseValue intercourse;
	String note;
	SleepValue sleep;
	SkinValue skin;
	ExercisesValue exercises;
	AppetiteValue appetite;

	/**
	 * Leaves every field null, including the date.
	 */
	public Symptom() {
	}

	public Symptom(LocalDate date) {
		this.date = date;
	}

	public LocalDate getDate() {
		return date;
	}

	public void setDate(LocalDate date) {
		this.date = date;
	}

	public BleedingValue getBleeding() {
		return bleeding;
	}

	public void setBleeding(BleedingValue bleeding) {
		this.bleeding = bleeding;
	}

	public VigorValue getVigor() {
		return vigor;
	}

	public void setVigor(VigorValue vigor) {
		this.vigor = vigor;
	}

	public PainValue getPain() {
		return pain;
	}

	public void setPain(PainValue pain) {
		this.pain = pain;
	}

	public MoodValue getMood() {
		return mood;
	}

	public void setMood(MoodValue mood) {
		this.mood = mood;
	}

	public IntercourseValue getIntercourse() {
		return intercourse;
	}

	public void setIntercourse(IntercourseValue intercourse) {
		this.intercourse = intercourse;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public SleepValue getSleep() {
		return sleep;
	}

	public void setSleep(SleepValue sleep) {
		this.sleep = sleep;
	}

	public SkinValue getSkin() {
		return skin;
	}

	public void setSkin(SkinValue skin) {
		this.skin = skin;
	}

	public ExercisesValue getExercises() {
		return exercises;
	}

	public void setExercises(ExercisesValue exercises) {
		this.exercises = exercises;
	}

	public AppetiteValue getAppetite() {
		return appetite;
	}

	public void setAppetite(AppetiteValue appetite) {
		this.appetite = appetite;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Symptom symptom = (Symptom) o;

		// Two records for the same day are equal even when their symptom values differ, and two
		// records with null dates are also equal.
		return date != null ? date.equals(symptom.date) : symptom.date == null;

	}

	@Override
	public int hashCode() {
		// Matches equals: only the date contributes, and a null date hashes to 0.
		return date != null ? date.hashCode() : 0;
	}

	/**
	 * True only when every symptom field is null and the note is null or empty; the date is
	 * ignored, and a note of only spaces counts as content.
	 */
	public boolean isEmpty() {
		return bleeding == null
			   && vigor == null
			   && pain == null
			   && mood == null
			   && intercourse == null
			   && sleep == null
			   && skin == null
			   && exercises == null
			   && appetite == null
			   && (note == null || note.isEmpty());
	}
}
