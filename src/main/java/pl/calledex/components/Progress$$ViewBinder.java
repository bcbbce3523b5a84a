/*
 * Binds Progress's label field: bind looks up the required progress_text view in source and casts
 * it into mText, and unbind clears that field to null again.
 */
package pl.calledex.components;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.calledex.R;

public class Progress$$ViewBinder<T extends Progress> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress_text, "field 'mText'");
    target.mText = finder.castView(view, R.id.progress_text, "field 'mText'");
  }

  @Override public void unbind(T target) {
    target.mText = null;
  }
}
