/*
 * Wires a SymptomView to its inflated children: bind looks up four child views by id, casts them,
 * and stores them in the view's fields. It also attaches a click listener on the main area that
 * forwards to the view's onClick. unbind clears the four fields again.
 */
package pl.calledex.components.symptom;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

public class SymptomView$$ViewBinder<T extends pl.calledex.components.symptom.SymptomView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails, naming the quoted field or method, if its id is missing from the
    // inflated layout, so the layout must hold all five ids.
    view = finder.findRequiredView(source, R.id.symptom_label, "field 'mLabel'");
    target.mLabel = (TextView) finder.castView(view, R.id.symptom_label, "field 'mLabel'");
    view = finder.findRequiredView(source, R.id.symptom_selected, "field 'mSelected'");
    target.mSelected = (TextView) finder.castView(view, R.id.symptom_selected, "field 'mSelected'");
    view = finder.findRequiredView(source, R.id.symptom_items, "field 'mItems'");
    target.mItems = (LinearLayout) finder.castView(view, R.id.symptom_items, "field 'mItems'");
    view = finder.findRequiredView(source, R.id.symptom_arrow_bottom, "field 'mArrowBottom'");
    target.mArrowBottom = (ImageView) finder.castView(view, R.id.symptom_arrow_bottom, "field 'mArrowBottom'");
    view = finder.findRequiredView(source, R.id.symptom_main, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks, so one quick double tap toggles expansion
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mLabel = null;
    target.mSelected = null;
    target.mItems = null;
    target.mArrowBottom = null;
  }
}
