/*
 * Connects CurrentCycleActivity's six view fields to the views in its layout for ButterKnife. bind
 * looks up each id in the source and casts the view to the field's declared type, and unbind sets
 * the same fields back to null. The activity triggers this through ButterKnife.bind(this), which
 * must run after setContentView so the ids can be found.
 */
package pl.calledex.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.calledex.R;
import pl.calledex.components.CurrentCycleLayout;
import pl.calledex.components.Progress;

public class CurrentCycleActivity$$ViewBinder<T extends pl.calledex.activity.CurrentCycleActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing instead of returning null, and the description
   * string names the field in that error; castView then converts the view to the type of the
   * target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.current_cycle_circle_layout, "field 'mCurrentCycleLayout'");
    target.mCurrentCycleLayout = finder.castView(view, R.id.current_cycle_circle_layout, "field 'mCurrentCycleLayout'");
    view = finder.findRequiredView(source, R.id.current_cycle_info_ct, "field 'mInfoCt'");
    target.mInfoCt = finder.castView(view, R.id.current_cycle_info_ct, "field 'mInfoCt'");
    view = finder.findRequiredView(source, R.id.add_symptom_button, "field 'mAddSymptomButton'");
    target.mAddSymptomButton = finder.castView(view, R.id.add_symptom_button, "field 'mAddSymptomButton'");
    view = finder.findRequiredView(source, R.id.current_cycle_selected_date, "field 'mSelectedDateTextView'");
    target.mSelectedDateTextView = finder.castView(view, R.id.current_cycle_selected_date, "field 'mSelectedDateTextView'");
  }

  /**
   * Clears the same six fields that bind set, so the activity no longer holds references to these
   * views.
   */
  @Override public void unbind(T target) {
    target.mCoordinatorLayout = null;
    target.mProgress = null;
    target.mCurrentCycleLayout = null;
    target.mInfoCt = null;
    target.mAddSymptomButton = null;
    target.mSelectedDateTextView = null;
  }
}
