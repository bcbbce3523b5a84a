/*
 * Binds the quiz screen's view pager and progress views to a QuizActivity's fields by resource id,
 * and clears both fields again on unbind.
 */
package pl.calledex.activity.quiz;

import android.view.View;

import butterknife.ButterKnife;

import pl.calledex.R;
import pl.calledex.components.Progress;

public class QuizActivity$$ViewBinder<T extends QuizActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails with the quoted field name in its message when the layout lacks the
    // view, instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
    target.mProgress = null;
  }
}
