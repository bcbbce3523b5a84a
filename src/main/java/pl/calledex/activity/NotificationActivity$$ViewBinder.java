/*
 * Finds the notifications list view in the bound source, casts it to RecyclerView and stores it in
 * mRecyclerView; unbind sets that field back to null. The cast fails with the quoted field
 * description if the id names a view of another type.
 */
package pl.calledex.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pl.calledex.R;

public class NotificationActivity$$ViewBinder<T extends pl.calledex.activity.NotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notifications_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.<RecyclerView>castView(view, R.id.notifications_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
