/*
 * Wires RegisterActivity's registration form: each required view is looked up in source, cast into
 * its field, and given the listeners the activity declares. The email, password and confirmation
 * inputs get text watchers that revalidate on every edit. The birth-date field, privacy-policy
 * checkbox, register button and policy link get debounced click listeners. The register button and
 * link are looked up only to attach listeners and have no field. unbind nulls the sixteen field
 * references.
 */
package pl.calledex.activity.auth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so the layout must
    // contain every view looked up here.
    view = finder.findRequiredView(source, R.id.error, "field 'mErrorTextView'");
    target.mErrorTextView = finder.castView(view, R.id.error, "field 'mErrorTextView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.register_ct, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.register_ct, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.register_first_name_ct, "field 'mFirstNameCt'");
    target.mFirstNameCt = finder.castView(view, R.id.register_first_name_ct, "field 'mFirstNameCt'");
    view = finder.findRequiredView(source, R.id.register_first_name, "field 'mFirstName'");
    target.mFirstName = finder.castView(view, R.id.register_first_name, "field 'mFirstName'");
    view = finder.findRequiredView(source, R.id.register_last_name_ct, "field 'mLastNameCt'");
    target.mLastNameCt = finder.castView(view, R.id.register_last_name_ct, "field 'mLastNameCt'");
    view = finder.findRequiredView(source, R.id.register_last_name, "field 'mLastName'");
    target.mLastName = finder.castView(view, R.id.register_last_name, "field 'mLastName'");
    view = finder.findRequiredView(source, R.id.register_email_ct, "field 'mEmailCt'");
    target.mEmailCt = finder.castView(view, R.id.register_email_ct, "field 'mEmailCt'");
    view = finder.findRequiredView(source, R.id.register_email, "field 'mEmail' and method 'emailValidation'");
    target.mEmail = finder.castView(view, R.id.register_email, "field 'mEmail'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s carries the new text, but emailValidation reads mEmail itself; when onTextChanged
        // runs, the field already holds the edited text.
        target.emailValidation(s);
      }
    });
    view = finder.findRequiredView(source, R.id.register_password_ct, "field 'mPasswordCt'");
    target.mPasswordCt = finder.castView(view, R.id.register_password_ct, "field 'mPasswordCt'");
    view = finder.findRequiredView(source, R.id.register_password, "field 'mPassword' and method 'passwordValidation'");
    target.mPassword = finder.castView(view, R.id.register_password, "field 'mPassword'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit of the password rechecks only the password rules; the match with the
        // confirmation is rechecked only by the confirmation field's own watcher.
        target.passwordValidation(s);
      }
    });
    view = finder.findRequiredView(source, R.id.register_password_confirm_ct, "field 'mPasswordConfirmCt'");
    target.mPasswordConfirmCt = finder.castView(view, R.id.register_password_confirm_ct, "field 'mPasswordConfirmCt'");
    view = finder.findRequiredView(source, R.id.register_password_confirm, "field 'mPasswordConfirm' and method 'passwordConfirmValidation'");
    target.mPasswordConfirm = finder.castView(view, R.id.register_password_confirm, "field 'mPasswordConfirm'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rechecks the confirmation against the current password on each edit of the confirmation
        // field.
        target.passwordConfirmValidation(s);
      }
    });
    view = finder.findRequiredView(source, R.id.register_birth_date_ct, "field 'mBirthDateCt'");
    target.mBirthDateCt = finder.castView(view, R.id.register_birth_date_ct, "field 'mBirthDateCt'");
    view = finder.findRequiredView(source, R.id.register_birth_date, "field 'mBirthDate' and method 'showDatePicker'");
    target.mBirthDate = finder.castView(view, R.id.register_birth_date, "field 'mBirthDate'");
    // A click on the birth-date input opens the picker; the clicked view is passed on because
    // showDatePicker takes a View.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showDatePicker(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_privacy_policy_checkbox, "field 'mPrivacyPolicy' and method 'onPrivacyPolicyCheckboxClick'");
    target.mPrivacyPolicy = finder.castView(view, R.id.register_privacy_policy_checkbox, "field 'mPrivacyPolicy'");
    // Each toggle of the checkbox rechecks it right away rather than waiting for the register
    // button.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPrivacyPolicyCheckboxClick();
        }
      });
    view = finder.findRequiredView(source, R.id.register_button, "method 'onButtonClick'");
    // The debouncer ignores repeated clicks until its posted reset runs; onButtonClick also
    // refuses taps while progress is visible.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onButtonClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.register_privacy_policy_link, "method 'onPrivacyPolicyLinkClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onPrivacyPolicyLinkClick();
        }
      });
  }

  /**
   * Only the stored fields are cleared; the click listeners and text watchers stay attached to
   * their views.
   */
  @Override public void unbind(final T target) {
    target.mErrorTextView = null;
    target.mProgress = null;
    target.mScrollView = null;
    target.mFirstNameCt = null;
    target.mFirstName = null;
    target.mLastNameCt = null;
    target.mLastName = null;
    target.mEmailCt = null;
    target.mEmail = null;
    target.mPasswordCt = null;
    target.mPassword = null;
    target.mPasswordConfirmCt = null;
    target.mPasswordConfirm = null;
    target.mBirthDateCt = null;
    target.mBirthDate = null;
    target.mPrivacyPolicy = null;
  }
}
