/*
 * Connects the activity's layout views to its fields: bind looks up each id as a required view and
 * casts it to the field's type, and unbind clears the same five fields. bind reads from the given
 * source, so the content view must already be set.
 */
package pl.calledex.activity.ambassadress;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.calledex.R;
import pl.calledex.components.Progress;

public class AmbassadressActivity$$ViewBinder<T extends pl.calledex.activity.ambassadress.AmbassadressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted text names the
    // field in that error. castView then fits the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    target.mCoordinatorLayout = finder.castView(view, R.id.coordinator_layout, "field 'mCoordinatorLayout'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.view_pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.error, "field 'mErrorTextView'");
    target.mErrorTextView = finder.castView(view, R.id.error, "field 'mErrorTextView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field lets the target drop its references to the views once unbound.
    target.mCoordinatorLayout = null;
    target.mProgress = null;
    target.mTabLayout = null;
    target.mPager = null;
    target.mErrorTextView = null;
  }
}
