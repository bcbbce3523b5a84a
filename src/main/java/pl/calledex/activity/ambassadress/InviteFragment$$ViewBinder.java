/*
 * Binds the invitation form's views to the fragment's fields and routes invite button clicks to
 * onLoginButtonClick. Every lookup is required, so a layout missing one of these ids fails in
 * bind, and the quoted text names the field in that error. unbind clears the same six fields and
 * leaves the click listener on the view.
 */
package pl.calledex.activity.ambassadress;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;
import pl.calledex.components.Progress;

public class InviteFragment$$ViewBinder<T extends pl.calledex.activity.ambassadress.InviteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.invite_email_ct, "field 'mEmailCt'");
    target.mEmailCt = finder.castView(view, R.id.invite_email_ct, "field 'mEmailCt'");
    view = finder.findRequiredView(source, R.id.invite_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.invite_email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.invite_firstname_ct, "field 'mFirstnameCt'");
    target.mFirstnameCt = finder.castView(view, R.id.invite_firstname_ct, "field 'mFirstnameCt'");
    view = finder.findRequiredView(source, R.id.invite_firstname, "field 'mFirstname'");
    target.mFirstname = finder.castView(view, R.id.invite_firstname, "field 'mFirstname'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.invite_button, "field 'mButton' and method 'onLoginButtonClick'");
    target.mButton = finder.castView(view, R.id.invite_button, "field 'mButton'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the first. This adds to the progress check inside onLoginButtonClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEmailCt = null;
    target.mEmail = null;
    target.mFirstnameCt = null;
    target.mFirstname = null;
    target.mProgress = null;
    target.mButton = null;
  }
}
