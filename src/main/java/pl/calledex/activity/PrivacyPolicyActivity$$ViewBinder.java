/*
 * Connects PrivacyPolicyActivity to its layout: bind finds the required full-policy view and sends
 * its clicks to onPrivacyFullPolicyClick, through a listener that suppresses rapid repeat clicks.
 */
package pl.calledex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

public class PrivacyPolicyActivity$$ViewBinder<T extends PrivacyPolicyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_full_privacy_policy, "method 'onPrivacyFullPolicyClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onPrivacyFullPolicyClick();
      }
    });
  }

  /**
   * Nothing to clear here, because bind stores no views in fields of the target.
   */
  @Override public void unbind(T target) {
  }
}
