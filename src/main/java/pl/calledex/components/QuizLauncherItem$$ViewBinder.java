/*
 * Binds QuizLauncherItem's number label: bind fetches the required R.id.text view from source and
 * casts it into mTextView, and unbind sets that field back to null.
 */
package pl.calledex.components;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.calledex.R;

public class QuizLauncherItem$$ViewBinder<T extends QuizLauncherItem> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.text, "field 'mTextView'");
  }

  @Override public void unbind(T target) {
    target.mTextView = null;
  }
}
