/*
 * Binds a SymptomValueView: finds the icon, the label and the clickable container by id, stores
 * them in the view's fields and forwards debounced container clicks to onClick. unbind sets all
 * three fields to null.
 */
package pl.calledex.components.symptom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

public class SymptomValueView$$ViewBinder<T extends SymptomValueView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.symptom_value_icon, "field 'mIcon'");
    target.mIcon = finder.castView(view, R.id.symptom_value_icon, "field 'mIcon'");
    view = finder.findRequiredView(source, R.id.symptom_value_label, "field 'mLabel'");
    target.mLabel = finder.castView(view, R.id.symptom_value_label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.symptom_value_ct, "field 'mContainer' and method 'onClick'");
    // The container field is a plain View, so no cast is needed.
    target.mContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mIcon = null;
    target.mLabel = null;
    target.mContainer = null;
  }
}
