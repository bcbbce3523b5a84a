/*
 * Wires the notification details layout to NotificationDetailsActivity. For each id, bind looks up
 * the view, casts it to the field's type and stores it. The sound and vibration switches get
 * checked-change listeners, the message field gets a text watcher, and the offset and hour fields
 * get debounced click listeners, each forwarding to an activity handler. unbind nulls the eight
 * view fields and leaves the listeners attached.
 */
package pl.calledex.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

public class NotificationDetailsActivity$$ViewBinder<T extends pl.calledex.activity.NotificationDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view supplies both the field and the listener, so the description names both. A missing
    // id or a view that is not a SwitchCompat throws with that text.
    view = finder.findRequiredView(source, R.id.notifications_details_sound, "field 'mSound' and method 'onSoundChecked'");
    target.mSound = finder.<SwitchCompat>castView(view, R.id.notifications_details_sound, "field 'mSound'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Also fires when the activity calls setChecked and the state actually changes, so the
      // loaded value gets written back into the model during the first bind.
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSoundChecked(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.notifications_details_vibration, "field 'mVibration' and method 'onVibrationChecked'");
    target.mVibration = finder.<SwitchCompat>castView(view, R.id.notifications_details_vibration, "field 'mVibration'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onVibrationChecked(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.notifications_details_message_ct, "field 'mMessageCt'");
    target.mMessageCt = finder.<TextInputLayout>castView(view, R.id.notifications_details_message_ct, "field 'mMessageCt'");
    view = finder.findRequiredView(source, R.id.notifications_details_message, "field 'mMessage' and method 'onMessageChange'");
    target.mMessage = finder.<EditText>castView(view, R.id.notifications_details_message, "field 'mMessage'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged does any work here; the other two TextWatcher callbacks are left empty.
      @Override public void afterTextChanged(Editable p0) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Runs on every edit, including the setText call the activity makes while filling the
        // field. As a result, the model's message and the required-field error follow the text
        // from the start.
        target.onMessageChange(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.notifications_details_reminder_offset_ct, "field 'mReminderOffsetCt'");
    target.mReminderOffsetCt = finder.<TextInputLayout>castView(view, R.id.notifications_details_reminder_offset_ct, "field 'mReminderOffsetCt'");
    view = finder.findRequiredView(source, R.id.notifications_details_reminder_offset, "field 'mReminderOffset' and method 'showOffsetPicker'");
    target.mReminderOffset = finder.<EditText>castView(view, R.id.notifications_details_reminder_offset, "field 'mReminderOffset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // castParam turns the clicked View into the EditText that showOffsetPicker expects as its
        // first parameter. It fails with the named callback, method and index if the view is
        // another type.
        target.showOffsetPicker(finder.<android.widget.EditText>castParam(p0, "doClick", 0, "showOffsetPicker", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.notifications_details_hour_ct, "field 'mHourCt'");
    target.mHourCt = finder.<TextInputLayout>castView(view, R.id.notifications_details_hour_ct, "field 'mHourCt'");
    view = finder.findRequiredView(source, R.id.notifications_details_hour, "field 'mHour' and method 'showTimePicker'");
    target.mHour = finder.<EditText>castView(view, R.id.notifications_details_hour, "field 'mHour'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // showTimePicker takes no parameters, so the clicked view is dropped here.
        target.showTimePicker();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mSound = null;
    target.mVibration = null;
    target.mMessageCt = null;
    target.mMessage = null;
    target.mReminderOffsetCt = null;
    target.mReminderOffset = null;
    target.mHourCt = null;
    target.mHour = null;
  }
}
