/*
 * Wires SettingsActivity to its layout. Both duration fields are stored on the target and made
 * clickable, the progress view is only stored, and the privacy-policy row only gets a click
 * handler. Every lookup is required, and unbind clears the stored views.
 */
package pl.calledex.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;
import pl.calledex.components.Progress;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with this description if the id is missing from the layout. The same
    // view is then cast for the field and given the listener.
    view = finder.findRequiredView(source, R.id.settings_cycle_duration, "field 'mCycleDuration' and method 'onCycleDurationClick'");
    target.mCycleDuration = (EditText) finder.castView(view, R.id.settings_cycle_duration, "field 'mCycleDuration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCycleDurationClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.settings_menstruation_duration, "field 'mMenstruationDuration' and method 'onMenstruationDurationClick'");
    target.mMenstruationDuration = (EditText) finder.castView(view, R.id.settings_menstruation_duration, "field 'mMenstruationDuration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMenstruationDurationClick(p0);
      }
    });
    target.mProgress = (Progress) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'mProgress'"), R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.settings_privacy_policy, "method 'onPrivacyPolicyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPrivacyPolicyClick();
      }
    });
  }

  /**
   * Drops the references to the bound views; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mCycleDuration = null;
    target.mMenstruationDuration = null;
    target.mProgress = null;
  }
}
