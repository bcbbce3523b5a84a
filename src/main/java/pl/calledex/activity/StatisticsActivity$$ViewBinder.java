/*
 * Binds StatisticsActivity's fields to views in its layout: three text views for the averages, the
 * progress indicator, the statistics container, the empty-message view and the history list. There
 * are no click handlers, and unbind sets all seven fields back to null.
 */
package pl.calledex.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.calledex.R;
import pl.calledex.components.Progress;

public class StatisticsActivity$$ViewBinder<T extends StatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the given description if the id is absent, and castView fails
    // the same way if the view is not of the field's type.
    target.mCycleDuration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.statistics_avg_cycle_duration, "field 'mCycleDuration'"), R.id.statistics_avg_cycle_duration, "field 'mCycleDuration'");
    target.mMenstruationDuration = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.statistics_avg_menstruation_duration, "field 'mMenstruationDuration'"), R.id.statistics_avg_menstruation_duration, "field 'mMenstruationDuration'");
    target.mOvulationDay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.statistics_avg_ovulation_day, "field 'mOvulationDay'"), R.id.statistics_avg_ovulation_day, "field 'mOvulationDay'");
    target.mProgress = (Progress) finder.castView((View) finder.findRequiredView(source, R.id.progress, "field 'mProgress'"), R.id.progress, "field 'mProgress'");
    // Fields typed as plain View need no cast step.
    target.mStatisticsCt = (View) finder.findRequiredView(source, R.id.statistics_ct, "field 'mStatisticsCt'");
    target.mEmptyMessage = (View) finder.findRequiredView(source, R.id.statistics_empty, "field 'mEmptyMessage'");
    target.mHistoryCt = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.statistics_history, "field 'mHistoryCt'"), R.id.statistics_history, "field 'mHistoryCt'");
  }

  /**
   * Clearing the references keeps the target from holding views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mCycleDuration = null;
    target.mMenstruationDuration = null;
    target.mOvulationDay = null;
    target.mProgress = null;
    target.mStatisticsCt = null;
    target.mEmptyMessage = null;
    target.mHistoryCt = null;
  }
}
