/*
 * Binds PasswordRecoveryFragment's four view fields to the views with matching ids inside source
 * and sends clicks on the recovery button to onButtonClick; unbind drops the four references
 * again.
 */
package pl.calledex.activity.auth;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

public class PasswordRecoveryFragment$$ViewBinder<T extends PasswordRecoveryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is absent, so
    // the layout must contain all four views.
    view = finder.findRequiredView(source, R.id.password_recovery_email_ct, "field 'mEmailCt'");
    target.mEmailCt = finder.castView(view, R.id.password_recovery_email_ct, "field 'mEmailCt'");
    view = finder.findRequiredView(source, R.id.password_recovery_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.password_recovery_email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.password_recovery_button, "field 'mButton' and method 'onButtonClick'");
    target.mButton = finder.castView(view, R.id.password_recovery_button, "field 'mButton'");
    // The debouncing listener ignores further clicks until its posted reset runs, so a quick
    // double tap normally reaches onButtonClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonClick();
        }
      });
  }

  @Override public void unbind(final T target) {
    target.mEmailCt = null;
    target.mEmail = null;
    target.mProgress = null;
    target.mButton = null;
  }
}
