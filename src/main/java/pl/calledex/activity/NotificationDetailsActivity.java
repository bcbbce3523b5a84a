/*
 * Edits one notification setting, chosen by the NotificationType name in the intent extra.
 * onCreate loads the notification for that type, picks the range of reminder offsets to offer, and
 * copies the model into the views. The switch, text and picker handlers then write each change
 * straight into mNotification. save checks that the message, offset and time are set, and marks
 * each missing one with an error. Only when all three pass does it store the model, return
 * RESULT_OK and close. The back and home paths close the screen without calling save or setting a
 * result.
 */
package pl.calledex.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.joda.time.LocalTime;

import pl.calledex.R;
import pl.calledex.components.notification.ReminderOffsetAdapter;
import pl.calledex.model.IntentArgument;
import pl.calledex.model.notification.Notification;
import pl.calledex.model.notification.NotificationType;
import pl.calledex.model.notification.ReminderOffsetItem;
import pl.calledex.service.NotificationService;
import pl.calledex.util.CalendarUtil;
import pl.calledex.util.ResourcesUtil;

public class NotificationDetailsActivity extends AppCompatActivity {
    private NotificationService mNotificationService;
    private ReminderOffsetAdapter reminderOffsetAdapter;
    private Notification mNotification;

    @Bind(R.id.notifications_details_sound)
    SwitchCompat mSound;

    @Bind(R.id.notifications_details_vibration)
    SwitchCompat mVibration;

    @Bind(R.id.notifications_details_message_ct)
    TextInputLayout mMessageCt;

    @Bind(R.id.notifications_details_message)
    EditText mMessage;

    @Bind(R.id.notifications_details_reminder_offset_ct)
    TextInputLayout mReminderOffsetCt;

    @Bind(R.id.notifications_details_reminder_offset)
    EditText mReminderOffset;

    @Bind(R.id.notifications_details_hour_ct)
    TextInputLayout mHourCt;

    @Bind(R.id.notifications_details_hour)
    EditText mHour;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mNotificationService = new NotificationService(this);

        setContentView(R.layout.activity_notification_details);
        ButterKnife.bind(this);

        // The extra must hold an exact NotificationType name; valueOf throws
        // IllegalArgumentException for any other string.
        NotificationType type = NotificationType.valueOf(getIntent().getExtras().getString(IntentArgument.NOTIFICATION_TYPE.name()));
        getSupportActionBar().setTitle(ResourcesUtil.getNotificationLabel(this, type));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mNotification = mNotificationService.get(type);

        // Application usage and late menstruation reminders offer offsets from 1 to 10. Every
        // other type offers -10 to -1. The adapter builds the rows from these bounds.
        switch (type) {
            case APPLICATION_USAGE:
            case COMING_LATE_MENSTRUATION:
                reminderOffsetAdapter = new ReminderOffsetAdapter(this, 1, 10);
                break;
            default:
                reminderOffsetAdapter = new ReminderOffsetAdapter(this, -10, -1);
                break;
        }

        // Must run after mNotification is loaded and the views are bound, because it reads the one
        // and writes into the others.
        bindModelValues();
    }

    private void bindModelValues() {
        mSound.setChecked(mNotification.isSound());
        mVibration.setChecked(mNotification.isVibration());
        mMessage.setText(mNotification.getMessage());
        // An offset of 0 counts as "not chosen", the same test save applies. The field is left
        // blank, and save rejects it until a row is picked.
        if (mNotification.getReminderOffset() != 0) {
            mReminderOffset.setText(CalendarUtil.getNotificationOffsetLabel(this, mNotification.getReminderOffset()));
        }
        if (mNotification.getTime() != null) {
            mHour.setText(hourRenderer(mNotification.getTime()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            // Returns true even when validation fails. In that case the screen stays open with the
            // field errors shown.
            case R.id.notifications_menu_save:
                save();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.notification_details_activity, menu);
        return true;
    }

    @OnCheckedChanged(R.id.notifications_details_sound)
    public void onSoundChecked(CompoundButton view, boolean isChecked) {
        mNotification.setSound(isChecked);
    }

    @OnCheckedChanged(R.id.notifications_details_vibration)
    public void onVibrationChecked(CompoundButton view, boolean isChecked) {
        mNotification.setVibration(isChecked);
    }

    @OnClick(R.id.notifications_details_hour)
    public void showTimePicker() {
        LocalTime time;
        if (mNotification.getTime() != null) {
            time = mNotification.getTime();
        }
        else {
            // Without a stored time the picker opens at 12:00. The model stays unchanged until the
            // user confirms a time.
            time = new LocalTime(12, 0);
        }
        // The final argument true asks for 24-hour mode, which matches the HH:mm text that
        // hourRenderer produces.
        TimePickerDialog timePickerDialog = TimePickerDialog
                .newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                        // The picker's seconds value is dropped and only hour and minute are
                        // stored. The error is cleared because save's null-time check now passes.
                        LocalTime time = new LocalTime(hourOfDay, minute);
                        mNotification.setTime(time);
                        mHour.setText(hourRenderer(time));
                        mHourCt.setError(null);
                    }
                }, time.getHourOfDay(), time.getMinuteOfHour(), true);

        timePickerDialog.show(getFragmentManager(), "hourPicker");
    }

    @OnClick(R.id.notifications_details_reminder_offset)
    public void showOffsetPicker(final EditText editText) {
        new AlertDialog.Builder(this)
                .setAdapter(reminderOffsetAdapter, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the clicked row's position. The item at that position gives
                        // both the stored offset and the label shown. That label comes from the
                        // adapter, while bindModelValues uses CalendarUtil's label.
                        ReminderOffsetItem item = reminderOffsetAdapter.getItem(which);
                        mNotification.setReminderOffset(item.getOffset());
                        editText.setText(item.getLabel());
                        mReminderOffsetCt.setError(null);
                    }
                })
                .show();
    }

    @OnTextChanged(R.id.notifications_details_message)
    public void onMessageChange(CharSequence s) {
        // An empty message shows the required error at once, and the empty text is still stored.
        // save then sees it and fails too.
        if (s.length() < 1) {
            mMessageCt.setError(getString(R.string.validation_error_required));
        }
        else {
            mMessageCt.setError(null);
        }
        mNotification.setMessage(mMessage.getText().toString());
    }

    private String hourRenderer(LocalTime time) {
        // The Joda pattern HH:mm gives zero-padded 24-hour text, for example 9:05 becomes "09:05"
        // and 21:30 becomes "21:30".
        return time.toString("HH:mm");
    }

    private void save() {
        // All three checks run even after one fails, so every missing field is marked in a single
        // tap of save.
        boolean valid = true;

        if (mNotification.getMessage().isEmpty()) {
            valid = false;
            mMessageCt.setError(getString(R.string.validation_error_required));
        }

        if (mNotification.getReminderOffset() == 0) {
            valid = false;
            mReminderOffsetCt.setError(getString(R.string.validation_error_required));
        }

        if (mNotification.getTime() == null) {
            valid = false;
            mHourCt.setError(getString(R.string.validation_error_required));
        }

        if (valid) {
            mNotificationService.save(mNotification);
            // NotificationActivity reloads its list only when this result is RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }
}
