/*
 * Binds the launcher's progress view to QuizLauncherActivity.mProgress by resource id, naming that
 * field if the view is missing, and nulls it on unbind.
 */
package pl.calledex.activity.quiz;

import android.view.View;

import butterknife.ButterKnife;

import pl.calledex.R;
import pl.calledex.components.Progress;

public class QuizLauncherActivity$$ViewBinder<T extends QuizLauncherActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
  }

  @Override public void unbind(T target) {
    target.mProgress = null;
  }
}
