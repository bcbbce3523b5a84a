/*
 * Wires InitialDataActivity to its layout: bind assigns six view fields by id and routes clicks on
 * the start date, cycle duration, menstruation duration and save button to the activity's matching
 * handlers, while unbind nulls the six fields again.
 */
package pl.calledex.activity.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;
import pl.calledex.components.Progress;

public class InitialDataActivity$$ViewBinder<T extends pl.calledex.activity.auth.InitialDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an error naming the quoted field or method when the id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.error, "field 'mError'");
    target.mError = finder.castView(view, R.id.error, "field 'mError'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.initial_data_ct, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.initial_data_ct, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.initial_data_cycle_start_date, "field 'mStartDate' and method 'onStartDateClick'");
    target.mStartDate = finder.castView(view, R.id.initial_data_cycle_start_date, "field 'mStartDate'");
    // DebouncingOnClickListener drops a click that comes right after another debounced click, so a
    // quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStartDateClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.initial_data_cycle_duration, "field 'mCycleDuration' and method 'onCycleDurationClick'");
    target.mCycleDuration = finder.castView(view, R.id.initial_data_cycle_duration, "field 'mCycleDuration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCycleDurationClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.initial_data_cycle_menstruation_duration, "field 'mMenstruationDuration' and method 'onMenstruationDurationClick'");
    target.mMenstruationDuration = finder.castView(view, R.id.initial_data_cycle_menstruation_duration, "field 'mMenstruationDuration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenstruationDurationClick(p0);
      }
    });
    // The save button gets only a click handler; the activity keeps no field for it, so the view
    // is looked up but never stored.
    view = finder.findRequiredView(source, R.id.initial_data_button, "method 'onButtonClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields releases the activity's references to the bound views.
    target.mError = null;
    target.mProgress = null;
    target.mScrollView = null;
    target.mStartDate = null;
    target.mCycleDuration = null;
    target.mMenstruationDuration = null;
  }
}
