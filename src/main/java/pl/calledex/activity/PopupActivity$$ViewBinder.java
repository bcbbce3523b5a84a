/*
 * Binds the popup's close and image views as AppCompatImageView fields. Clicks on both go to the
 * single onViewClicked handler, which tells them apart by view id. Each listener is debounced.
 * unbind nulls both fields and leaves the listeners in place.
 */
package pl.calledex.activity;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

public class PopupActivity$$ViewBinder<T extends pl.calledex.activity.PopupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Binding throws, using the quoted field and method names, if this id is absent from the
    // layout or the view is not an AppCompatImageView.
    view = finder.findRequiredView(source, R.id.popupCloseButton, "field 'popupCloseButton' and method 'onViewClicked'");
    target.popupCloseButton = finder.<AppCompatImageView>castView(view, R.id.popupCloseButton, "field 'popupCloseButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.popupImageButton, "field 'popupImageButton' and method 'onViewClicked'");
    target.popupImageButton = finder.<AppCompatImageView>castView(view, R.id.popupImageButton, "field 'popupImageButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.popupCloseButton = null;
    target.popupImageButton = null;
  }
}
