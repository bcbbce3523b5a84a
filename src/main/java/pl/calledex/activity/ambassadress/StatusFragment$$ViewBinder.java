/*
 * Connects StatusFragment's four view fields to its inflated layout: bind looks each id up in the
 * source, casts the view to the field's type and assigns it, and unbind sets the same fields back
 * to null.
 */
package pl.calledex.activity.ambassadress;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import pl.calledex.R;
import pl.calledex.components.Progress;

public class StatusFragment$$ViewBinder<T extends pl.calledex.activity.ambassadress.StatusFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so a
    // layout missing any of these four ids cannot be bound.
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.fragment_status_stars, "field 'mfragmentStatusStars'");
    target.mfragmentStatusStars = finder.castView(view, R.id.fragment_status_stars, "field 'mfragmentStatusStars'");
    view = finder.findRequiredView(source, R.id.status_acceptedinvitation, "field 'status_acceptedinvitation'");
    target.status_acceptedinvitation = finder.castView(view, R.id.status_acceptedinvitation, "field 'status_acceptedinvitation'");
    view = finder.findRequiredView(source, R.id.status_allinvitation, "field 'status_allinvitation'");
    target.status_allinvitation = finder.castView(view, R.id.status_allinvitation, "field 'status_allinvitation'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the old view tree.
    target.mProgress = null;
    target.mfragmentStatusStars = null;
    target.status_acceptedinvitation = null;
    target.status_allinvitation = null;
  }
}
