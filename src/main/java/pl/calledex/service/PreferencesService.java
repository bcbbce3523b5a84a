/*
 * Wraps the default shared preferences for cycle settings, user names, stored credentials, the
 * notification list JSON and the last ad date. Every key is taken from string resources. Values
 * are written with commit, so they are on disk when a setter returns. Numbers are stored as
 * strings and parsed back on each read.
 */
package pl.calledex.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.joda.time.LocalDate;

import pl.calledex.R;
import pl.calledex.model.Settings;
import pl.calledex.model.auth.UserData;

public class PreferencesService {

	private final Context mContext;

	private final SharedPreferences mSharedPreferences;

	public PreferencesService(Context context) {
		mContext = context;
		mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
	}

	/**
	 * Stored as a string and parsed on each read. When the key is absent, the default comes from a
	 * resource string, and a non-numeric value throws NumberFormatException.
	 */
	public int getMenstrualCycleDuration() {
		return Integer.valueOf(mSharedPreferences.getString(
				key(R.string.pref_key_menstrual_cycle_duration),
				key(R.string.defaults_menstrual_cycle_duration)
		));
	}

	/**
	 * Uses the same string storage and parsing as the cycle length.
	 */
	public int getMenstruationDuration() {
		return Integer.valueOf(mSharedPreferences.getString(
				key(R.string.pref_key_menstruation_duration),
				key(R.string.defaults_menstruation_duration)
		));
	}

	/**
	 * Expects setSettings to have stored a start date, which is the ISO text written by
	 * LocalDate.toString.
	 */
	public LocalDate getCyclesStartDate() {
		return LocalDate.parse(mSharedPreferences.getString(key(R.string.pref_key_cycle_start_date), null));
	}

	public void setUserData(UserData userData) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(key(R.string.pref_key_user_first_name), userData.getFirstName());
		editor.putString(key(R.string.pref_key_user_last_name), userData.getLastName());
		editor.commit();
		// Settings are optional in the user data; without them, the stored cycle values stay
		// unchanged.
		if (userData.getSettings() != null) {
			setSettings(userData.getSettings());
		}
	}

	public void setSettings(Settings settings) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(key(R.string.pref_key_menstrual_cycle_duration), String.valueOf(settings.getMenstrualCycleDuration()));
		editor.putString(key(R.string.pref_key_menstruation_duration), String.valueOf(settings.getMenstruationDuration()));
		// A null start date leaves any earlier stored date in place instead of clearing it.
		if (settings.getCycleStartDate() != null) {
			editor.putString(key(R.string.pref_key_cycle_start_date), settings.getCycleStartDate().toString());
		}
		editor.commit();
	}

	public Settings getSettings() {
		return new Settings(
				getMenstrualCycleDuration(),
				getMenstruationDuration(),
				getCyclesStartDate()
		);
	}

	public void setUserCredentials(String credentials) {
		// Null removes the key, so hasUserCredentials turns false afterwards.
		if (credentials != null) {
			mSharedPreferences.edit().putString(key(R.string.pref_key_user_credentials), credentials).commit();
		} else {
			mSharedPreferences.edit().remove(key(R.string.pref_key_user_credentials)).commit();
		}
	}

	public String getUserCredentials() {
		return mSharedPreferences.getString(key(R.string.pref_key_user_credentials), null);
	}

	public boolean hasUserCredentials() {
		return mSharedPreferences.contains(key(R.string.pref_key_user_credentials));
	}

	/**
	 * Missing names become empty strings, so a first name X with no last name gives "X " with a
	 * trailing space.
	 */
	public String getUsername() {
		return String.format(
				"%s %s",
				mSharedPreferences.getString(key(R.string.pref_key_user_first_name), ""),
				mSharedPreferences.getString(key(R.string.pref_key_user_last_name), "")
		);
	}

	public void setNotifications(String notifications) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(key(R.string.pref_key_notifications), notifications);
		editor.commit();
	}

	public String getNotifications() {
		return mSharedPreferences.getString(key(R.string.pref_key_notifications), null);
	}

	public boolean hasNotifications() {
		return mSharedPreferences.contains(key(R.string.pref_key_notifications));
	}

	/**
	 * Preference keys are resource strings, so renaming one in resources leaves values saved under
	 * the old key unread.
	 */
	private String key(int id) {
		return mContext.getString(id);
	}

	/**
	 * Last time when an ad has been shown
	 * @param lastAdDate date string
	 */
	public void setLastAdDate(String lastAdDate) {
		SharedPreferences.Editor editor = mSharedPreferences.edit();
		editor.putString(key(R.string.pref_key_last_ad_date), lastAdDate);
		editor.commit();
	}

	/**
	 * Returns an empty string when no ad date has been saved.
	 */
	public String getLastAdDate() {
		return mSharedPreferences.getString(key(R.string.pref_key_last_ad_date), "");
	}

}
