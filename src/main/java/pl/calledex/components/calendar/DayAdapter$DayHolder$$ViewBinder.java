/*
 * Wires a calendar day cell's views into DayHolder. bind fetches the required day-name,
 * symptom-container and today-marker views from source, casting the first two to their field types
 * and assigning the marker as a plain View; unbind clears all three fields.
 */
package pl.calledex.components.calendar;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.calledex.R;

public class DayAdapter$DayHolder$$ViewBinder<T extends DayAdapter.DayHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_day_name, "field 'dayName'");
    target.dayName = finder.castView(view, R.id.calendar_day_name, "field 'dayName'");
    view = finder.findRequiredView(source, R.id.calendar_day_symptoms, "field 'mSymptomCt'");
    target.mSymptomCt = finder.castView(view, R.id.calendar_day_symptoms, "field 'mSymptomCt'");
    view = finder.findRequiredView(source, R.id.calendar_day_today, "field 'todayIndicator'");
    target.todayIndicator = view;
  }

  @Override public void unbind(T target) {
    target.dayName = null;
    target.mSymptomCt = null;
    target.todayIndicator = null;
  }
}
