/*
 * Binds a SymptomNoteView: finds the required note text view, stores it in mText and forwards
 * debounced clicks on it to onEditClick; unbind clears mText.
 */
package pl.calledex.components.symptom;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

public class SymptomNoteView$$ViewBinder<T extends SymptomNoteView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing, binding fails with this description.
    view = finder.findRequiredView(source, R.id.symptom_note_text, "field 'mText' and method 'onEditClick'");
    target.mText = finder.castView(view, R.id.symptom_note_text, "field 'mText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEditClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mText = null;
  }
}
