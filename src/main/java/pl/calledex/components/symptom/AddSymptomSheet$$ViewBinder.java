/*
 * Connects an AddSymptomSheet to its views. bind looks up each required view by id in source,
 * stores the add button, the sheet container and the overlay in the target's fields, and sets
 * click listeners that forward to the target's handlers. Each symptom option id maps to its own
 * handler, which receives the clicked view. unbind clears only the three stored fields, and the
 * listeners stay on the views.
 */
package pl.calledex.components.symptom;

import android.support.design.widget.FloatingActionButton;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

public class AddSymptomSheet$$ViewBinder<T extends AddSymptomSheet> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so the layout
    // must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.add_symptom_button, "field 'addSymptomButton' and method 'onAddSymptomButtonClick'");
    // castView converts the view to the field's type and reports the description if the view is of
    // another type.
    target.addSymptomButton = finder.castView(view, R.id.add_symptom_button, "field 'addSymptomButton'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the first
    // one, so a rapid double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAddSymptomButtonClick();
      }
    });
    target.mSheetCt = finder.findRequiredView(source, R.id.add_symptom_sheet_ct, "field 'mSheetCt'");
    target.mOverlay = finder.findRequiredView(source, R.id.add_symptom_overlay, "field 'mOverlay'");
    // Option views only get listeners and are not stored, so the target keeps no reference to
    // them.
    view = finder.findRequiredView(source, R.id.add_symptom_bleeding, "method 'addBleeding'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addBleeding(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_symptom_vigor, "method 'addVigor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addVigor(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_symptom_pain, "method 'addPain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addPain(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_symptom_mood, "method 'addMood'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addMood(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_symptom_intercourse, "method 'addIntercourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addIntercourse(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_symptom_sleep, "method 'addSleep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addSleep(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_symptom_skin, "method 'addSkin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addSkin(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_symptom_exercises, "method 'addExercises'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addExercises(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_symptom_appetite, "method 'addAppetite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addAppetite(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_symptom_note, "method 'addNote'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.addNote(p0);
      }
    });
  }

  /**
   * Only the fields are reset; the listeners set in bind keep referring to the target for as long
   * as the views exist.
   */
  @Override public void unbind(T target) {
    target.addSymptomButton = null;
    target.mSheetCt = null;
    target.mOverlay = null;
  }
}
