/*
 * Fills the view fields of a SymptomActivity by looking up fourteen ids in a source, then clears
 * the same fields again. bind and unbind are meant to be called as a pair. bind runs each lookup
 * and casts the view to the field's type before storing it. unbind sets every one of those fields
 * back to null so the activity holds no view references afterwards.
 */
package pl.calledex.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.calledex.R;
import pl.calledex.components.Progress;
import pl.calledex.components.symptom.SymptomNoteView;
import pl.calledex.components.symptom.SymptomView;

public class SymptomActivity$$ViewBinder<T extends pl.calledex.activity.SymptomActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView finds the view for an id in source, and castView
   * converts it to the field's declared type. The quoted field name is used in the error raised
   * when a view is missing or of the wrong type. Because every lookup is required, a layout that
   * lacks any of these ids makes bind fail instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The order of lookups follows the field declarations in SymptomActivity; any field with a
    // matching @Bind must also appear here and in unbind.
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.toolbar_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.symptom_bleeding, "field 'mBleedingView'");
    target.mBleedingView = finder.castView(view, R.id.symptom_bleeding, "field 'mBleedingView'");
    view = finder.findRequiredView(source, R.id.symptom_vigor, "field 'mVigorView'");
    target.mVigorView = finder.castView(view, R.id.symptom_vigor, "field 'mVigorView'");
    view = finder.findRequiredView(source, R.id.symptom_pain, "field 'mPainView'");
    target.mPainView = finder.castView(view, R.id.symptom_pain, "field 'mPainView'");
    view = finder.findRequiredView(source, R.id.symptom_mood, "field 'mMoodView'");
    target.mMoodView = finder.castView(view, R.id.symptom_mood, "field 'mMoodView'");
    view = finder.findRequiredView(source, R.id.symptom_intercourse, "field 'mIntercourseView'");
    target.mIntercourseView = finder.castView(view, R.id.symptom_intercourse, "field 'mIntercourseView'");
    view = finder.findRequiredView(source, R.id.symptom_sleep, "field 'mSleepView'");
    target.mSleepView = finder.castView(view, R.id.symptom_sleep, "field 'mSleepView'");
    view = finder.findRequiredView(source, R.id.symptom_skin, "field 'mSkinView'");
    target.mSkinView = finder.castView(view, R.id.symptom_skin, "field 'mSkinView'");
    view = finder.findRequiredView(source, R.id.symptom_exercises, "field 'mExercisesView'");
    target.mExercisesView = finder.castView(view, R.id.symptom_exercises, "field 'mExercisesView'");
    view = finder.findRequiredView(source, R.id.symptom_appetite, "field 'mAppetiteView'");
    target.mAppetiteView = finder.castView(view, R.id.symptom_appetite, "field 'mAppetiteView'");
    view = finder.findRequiredView(source, R.id.symptom_note, "field 'mNoteView'");
    target.mNoteView = finder.castView(view, R.id.symptom_note, "field 'mNoteView'");
  }

  /**
   * Clears exactly the fields that bind set, so adding a bound field means adding a line in both
   * methods.
   */
  @Override public void unbind(T target) {
    target.mCoordinatorLayout = null;
    target.mToolbar = null;
    target.mTitle = null;
    target.mProgress = null;
    target.mBleedingView = null;
    target.mVigorView = null;
    target.mPainView = null;
    target.mMoodView = null;
    target.mIntercourseView = null;
    target.mSleepView = null;
    target.mSkinView = null;
    target.mExercisesView = null;
    target.mAppetiteView = null;
    target.mNoteView = null;
  }
}
