/*
 * Connects LoginFragment to its layout: bind assigns the two input containers, the two text
 * fields, the progress view and the login button by id, and makes a click on that button call
 * onLoginButtonClick; unbind nulls the same six fields.
 */
package pl.calledex.activity.auth;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;
import pl.calledex.components.Progress;

public class LoginFragment$$ViewBinder<T extends pl.calledex.activity.auth.LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes the lookup fail with an error naming the quoted field, so the layout must
    // contain all six.
    view = finder.findRequiredView(source, R.id.login_email_ct, "field 'mEmailCt'");
    target.mEmailCt = finder.castView(view, R.id.login_email_ct, "field 'mEmailCt'");
    view = finder.findRequiredView(source, R.id.login_email, "field 'mEmail'");
    target.mEmail = finder.castView(view, R.id.login_email, "field 'mEmail'");
    view = finder.findRequiredView(source, R.id.login_password_ct, "field 'mPasswordCt'");
    target.mPasswordCt = finder.castView(view, R.id.login_password_ct, "field 'mPasswordCt'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'mPassword'");
    target.mPassword = finder.castView(view, R.id.login_password, "field 'mPassword'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.login_button, "field 'mButton' and method 'onLoginButtonClick'");
    target.mButton = finder.castView(view, R.id.login_button, "field 'mButton'");
    // Debouncing drops a click that follows another too closely; the handler takes no view
    // argument, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginButtonClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After this the fragment holds no references to the views it was bound to.
    target.mEmailCt = null;
    target.mEmail = null;
    target.mPasswordCt = null;
    target.mPassword = null;
    target.mProgress = null;
    target.mButton = null;
  }
}
