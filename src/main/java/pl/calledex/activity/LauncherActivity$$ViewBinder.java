/*
 * Connects the launcher layout to LauncherActivity. bind looks up the content container and the
 * loading view by id and stores them in the activity's fields, then puts debounced click listeners
 * on the login and register buttons that forward the clicked view to the activity's handlers.
 * unbind clears only the two view fields; the click listeners stay on their views.
 */
package pl.calledex.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

public class LauncherActivity$$ViewBinder<T extends pl.calledex.activity.LauncherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description when the id is absent from the bound
    // source, so every id used here must exist in the layout the activity sets.
    view = finder.findRequiredView(source, R.id.launcher_ct, "field 'mLauncherCt'");
    target.mLauncherCt = view;
    view = finder.findRequiredView(source, R.id.launcher_loading, "field 'mLauncherLoading'");
    target.mLauncherLoading = view;
    view = finder.findRequiredView(source, R.id.launcher_login, "method 'onLoginButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLoginButtonClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.launcher_register, "method 'onRegisterButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRegisterButtonClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mLauncherCt = null;
    target.mLauncherLoading = null;
  }
}
