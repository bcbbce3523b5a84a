/*
 * Looks up five required views of a CalendarActivity by resource id, casts each one and stores it
 * in the matching package-visible field; unbind clears the same five fields.
 */
package pl.calledex.activity;

import android.view.View;

import butterknife.ButterKnife;

import pl.calledex.R;

public class CalendarActivity$$ViewBinder<T extends pl.calledex.activity.CalendarActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView and then cast to its field's type; the quoted field
   * name labels any error these calls raise for that id.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_month_pager, "field 'mMonthPager'");
    target.mMonthPager = finder.castView(view, R.id.calendar_month_pager, "field 'mMonthPager'");
    view = finder.findRequiredView(source, R.id.calendar_bottom_sheet, "field 'mBottomSheet'");
    target.mBottomSheet = finder.castView(view, R.id.calendar_bottom_sheet, "field 'mBottomSheet'");
    view = finder.findRequiredView(source, R.id.add_symptom_button, "field 'mBottomSheetButton'");
    target.mBottomSheetButton = finder.castView(view, R.id.add_symptom_button, "field 'mBottomSheetButton'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.toolbar_title, "field 'mTitleView'");
  }

  /**
   * Sets every bound field to null, so the activity keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.mMonthPager = null;
    target.mBottomSheet = null;
    target.mBottomSheetButton = null;
    target.mProgress = null;
    target.mTitleView = null;
  }
}
