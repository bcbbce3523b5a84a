/*
 * Binds the day item's number text and its symptom-indicator container from the inflated layout,
 * failing if either id is missing, and nulls both fields on unbind.
 */
package pl.calledex.components;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.calledex.R;

public class CurrentCycleDayItem$$ViewBinder<T extends pl.calledex.components.CurrentCycleDayItem> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.text, "field 'mTextView'");
    // mSymptomsCt is the container that setSymptoms clears and refills.
    view = finder.findRequiredView(source, R.id.symptoms_ct, "field 'mSymptomsCt'");
    target.mSymptomsCt = finder.castView(view, R.id.symptoms_ct, "field 'mSymptomsCt'");
  }

  @Override
  public void unbind(T target) {
    target.mTextView = null;
    target.mSymptomsCt = null;
  }
}
