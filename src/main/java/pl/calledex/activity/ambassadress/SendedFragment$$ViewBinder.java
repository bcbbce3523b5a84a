/*
 * Binds the sent-invitations fragment's progress view and list to its fields. Both lookups are
 * required, so a missing id fails in bind, and unbind nulls both fields.
 */
package pl.calledex.activity.ambassadress;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import pl.calledex.R;
import pl.calledex.components.Progress;

public class SendedFragment$$ViewBinder<T extends pl.calledex.activity.ambassadress.SendedFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.sended_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.sended_list, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mProgress = null;
    target.mRecyclerView = null;
  }
}
