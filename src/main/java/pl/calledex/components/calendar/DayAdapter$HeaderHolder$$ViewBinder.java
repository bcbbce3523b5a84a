/*
 * Binds the weekday header cell: bind finds the required calendar_header_label view in source and
 * casts it into HeaderHolder's label, and unbind sets label back to null.
 */
package pl.calledex.components.calendar;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.calledex.R;

public class DayAdapter$HeaderHolder$$ViewBinder<T extends DayAdapter.HeaderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_header_label, "field 'label'");
    target.label = finder.castView(view, R.id.calendar_header_label, "field 'label'");
  }

  @Override public void unbind(T target) {
    target.label = null;
  }
}
