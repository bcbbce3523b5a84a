/*
 * Binds MonthFragment's grid: bind fetches the required calendar_month_recycler view from source
 * and casts it into mRecyclerView, and unbind sets that field back to null.
 */
package pl.calledex.components.calendar;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pl.calledex.R;

public class MonthFragment$$ViewBinder<T extends MonthFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.calendar_month_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.calendar_month_recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
