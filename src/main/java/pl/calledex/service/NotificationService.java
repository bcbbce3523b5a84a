/*
 * Keeps the reminder settings as a JSON list in shared preferences and turns them into
 * AlarmManager alarms. init stores the default list once, and list, get and save read and rewrite
 * that stored list. Each save of one notification calls refreshAlarms, which fetches the current
 * cycle over REST. It then calls setAlarm for each reminder type, with a date worked out from the
 * cycle and the stored cycle length. setAlarm builds the system notification up front and puts it
 * in the alarm's broadcast intent, or cancels the alarm when the reminder is inactive.
 */
package pl.calledex.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

import pl.calledex.R;
import pl.calledex.activity.LauncherActivity;
import pl.calledex.model.Cycle;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.notification.Notification;
import pl.calledex.model.notification.NotificationType;
import pl.calledex.service.gson.GsonService;
import pl.calledex.service.notification.NotificationPublisher;
import pl.calledex.service.rest.CycleService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.util.CalendarUtil;
import pl.calledex.util.ResourcesUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationService {

	private Context mContext;

	private AlarmManager mAlarmManager;

	private PreferencesService mPreferencesService;

	private CycleService mCycleService;

	private Gson mGson;

	/**
	 * Credentials are read once, at construction, and handed to the REST client.
	 */
	public NotificationService(Context context) {
		mContext = context;
		mPreferencesService = new PreferencesService(context);
		mCycleService = RetrofitService.createService(CycleService.class, mPreferencesService.getUserCredentials());
		mGson = GsonService.create();
		mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	}

	/**
	 * Runs asynchronously and returns at once; alarms are rescheduled only when the server answers
	 * successfully. An error status or a network failure is only logged, and the existing alarms
	 * stay as they were.
	 */
	public void refreshAlarms() {
		mCycleService.current().enqueue(new Callback<Cycle>() {
			@Override
			public void onResponse(Call<Cycle> call, Response<Cycle> response) {
				if (response.isSuccessful()) {
					refreshAlarms(response.body());
				} else {
					Log.w(NotificationService.class.getSimpleName(), response.message());
				}
			}

			@Override
			public void onFailure(Call<Cycle> call, Throwable t) {
				Log.e(NotificationService.class.getSimpleName(), t.getMessage(), t);
			}
		});
	}

	/**
	 * The menstruation, late-menstruation and PMS reminders share one anchor, cycle start plus the
	 * stored cycle length, for example start plus 28 days; any difference between them comes from
	 * each notification's reminder offset and time.
	 */
	public void refreshAlarms(Cycle cycle) {
		// The usage reminder is anchored on today instead of the cycle.
		setAlarm(NotificationType.APPLICATION_USAGE, LocalDate.now());
		setAlarm(NotificationType.MENSTRUATION, cycle.getStartDate().plusDays(mPreferencesService.getMenstrualCycleDuration()));
		setAlarm(NotificationType.COMING_LATE_MENSTRUATION, cycle.getStartDate().plusDays(mPreferencesService.getMenstrualCycleDuration()));
		setAlarm(NotificationType.APPROACHING_PMS, cycle.getStartDate().plusDays(mPreferencesService.getMenstrualCycleDuration()));
		setAlarm(NotificationType.APPROACHING_OVULATION, cycle.getStartDate().plusDays(
				CalendarUtil.calculateDaysToOvulationStart(cycle.getOvulationDay(), 1)));
		// The ovulation day is 1-based, with day 1 being the cycle start, so ovulation day 14
		// falls 13 days after the start date.
		setAlarm(NotificationType.OVULATION, cycle.getStartDate().plusDays(cycle.getOvulationDay() - 1));
	}

	/**
	 * Needs init to have stored the list first, because get looks the type up there.
	 */
	public void setAlarm(NotificationType type, LocalDate startDate) {
		Notification notification = get(type);
		Intent intent = new Intent(mContext, NotificationPublisher.getPublisherByNotificationType(type));
		intent.putExtra(IntentArgument.NOTIFICATION_TYPE.name(), notification.getType().name());
		intent.putExtra(IntentArgument.NOTIFICATION.name(), createSystemNotification(notification));
		// An inactive reminder cancels the matching pending alarm. The match compares the intent's
		// component and request code 0, not its extras, so the freshly built extras make no
		// difference here.
		if (! notification.isActive()) {
			Log.d(NotificationService.class.getSimpleName(), "Should cancel alarm for " + notification.getType().name());
			mAlarmManager.cancel(PendingIntent.getBroadcast(mContext, 0, intent, 0));
			return;
		}
		// The alarm time is the anchor date moved by the reminder offset in days, at the
		// notification's time of day; for example, an offset of 2 puts it two days after
		// startDate.
		long time = startDate.plusDays(notification.getReminderOffset()).toDateTime(notification.getTime()).getMillis();
		Log.d(NotificationService.class.getSimpleName(), String.format("Should setup alarm for %s at %s", type.name(), new DateTime(time).toString()));
		// RTC fires at wall-clock time without waking the device. FLAG_UPDATE_CURRENT replaces the
		// extras of an existing matching pending intent, so rescheduling keeps a single alarm for
		// that intent instead of adding another.
		mAlarmManager.set(AlarmManager.RTC, time, PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
	}

	/**
	 * Stores the defaults only when no list has ever been saved, so later calls keep the user's
	 * edits; it schedules no alarms.
	 */
	public void init() {
		if (! mPreferencesService.hasNotifications()) {
			save(createInitialNotifications());
		}
	}

	/**
	 * Deserializes the stored JSON on every call, so each call returns a new list, and changes to
	 * it are not kept until passed to save. It returns null when nothing is stored, since Gson
	 * returns null for null input.
	 */
	public ArrayList<Notification> list() {
		Type type = new TypeToken<ArrayList<Notification>>() {
		}.getType();
		return mGson.fromJson(mPreferencesService.getNotifications(), type);
	}

	/**
	 * Linear search that returns the first entry of the given type, or null when the list has
	 * none.
	 */
	public Notification get(NotificationType type) {
		for (Notification notification : list()) {
			if (notification.getType().equals(type)) {
				return notification;
			}
		}
		return null;
	}

	/**
	 * Replaces the stored entry of the same type in place, keeping the list order. If no entry has
	 * that type, nothing is written, but alarms are still refreshed from the server either way.
	 */
	public void save(Notification notification) {
		ArrayList<Notification> list = list();
		int position = getIndexByType(list, notification.getType());
		if (position > - 1) {
			list.remove(position);
			list.add(position, notification);
			save(list);
		}
		refreshAlarms();
	}

	/**
	 * Rewrites the whole list as one JSON string, overwriting whatever was stored.
	 */
	private void save(ArrayList<Notification> list) {
		Type type = new TypeToken<ArrayList<Notification>>() {
		}.getType();
		mPreferencesService.setNotifications(mGson.toJson(list, type));
	}

	/**
	 * Index of the first entry with the given type, or -1 when there is none.
	 */
	private int getIndexByType(ArrayList<Notification> list, NotificationType type) {
		for (int i = 0, s = list.size(); i < s; ++ i) {
			if (list.get(i).getType().equals(type)) {
				return i;
			}
		}
		return - 1;
	}

	/**
	 * One entry for each of the six types refreshAlarms schedules, each with a localized message;
	 * the other settings come from the Notification constructor.
	 */
	private ArrayList<Notification> createInitialNotifications() {
		ArrayList<Notification> list = new ArrayList<Notification>();
		list.add(new Notification(NotificationType.MENSTRUATION, mContext.getString(R.string.notifications_menstruation_message)));
		list.add(new Notification(NotificationType.COMING_LATE_MENSTRUATION, mContext.getString(R.string.notifications_coming_late_menstruation_message)));
		list.add(new Notification(NotificationType.APPROACHING_PMS, mContext.getString(R.string.notifications_approaching_pms_message)));
		list.add(new Notification(NotificationType.APPLICATION_USAGE, mContext.getString(R.string.notifications_application_usage_message)));
		list.add(new Notification(NotificationType.APPROACHING_OVULATION, mContext.getString(R.string.notifications_approaching_ovulation_message)));
		list.add(new Notification(NotificationType.OVULATION, mContext.getString(R.string.notifications_ovulation_message)));
		return list;
	}

	/**
	 * Built when the alarm is set, so the title and message are the ones stored at scheduling
	 * time, not when the alarm fires.
	 */
	private android.app.Notification createSystemNotification(Notification notification) {
		android.app.Notification.Builder systemNotificationBuilder = new android.app.Notification.Builder(mContext);

		if (notification.getType() == NotificationType.APPLICATION_USAGE) {
			systemNotificationBuilder.setContentTitle(mContext.getString(R.string.app_name));
		} else {
			systemNotificationBuilder.setContentTitle(ResourcesUtil.getNotificationLabel(mContext, notification.getType()));
		}

		systemNotificationBuilder.setContentText(notification.getMessage());
		systemNotificationBuilder.setSmallIcon(R.drawable.ic_notification);
		systemNotificationBuilder.setAutoCancel(true);

		// Lights are added whenever sound or vibration is on; with both off, no defaults are set
		// and the notification is silent.
		if (notification.isSound() && notification.isVibration()) {
			systemNotificationBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_VIBRATE | android.app.Notification.DEFAULT_LIGHTS);
		} else if (notification.isSound()) {
			systemNotificationBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND | android.app.Notification.DEFAULT_LIGHTS);
		} else if (notification.isVibration()) {
			systemNotificationBuilder.setDefaults(android.app.Notification.DEFAULT_VIBRATE | android.app.Notification.DEFAULT_LIGHTS);
		}

		// Tapping the notification opens LauncherActivity, and auto-cancel removes it from the
		// shade after the tap.
		Intent intent = new Intent(mContext, LauncherActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		systemNotificationBuilder.setContentIntent(pendingIntent);

		return systemNotificationBuilder.build();
	}

}
