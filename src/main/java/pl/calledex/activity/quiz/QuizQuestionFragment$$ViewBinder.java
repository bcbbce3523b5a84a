/*
 * Wires the quiz question fragment's layout views into its fields and connects its three clickable
 * views to the fragment's answer and next handlers. bind looks up each view by id inside source,
 * casts it to the field's type and assigns it, so it must run after the layout is inflated. unbind
 * nulls the same nine fields, so the fragment holds no views after teardown. The description
 * strings appear only in failure messages that name the field or method whose view is missing.
 */
package pl.calledex.activity.quiz;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import pl.calledex.R;

public class QuizQuestionFragment$$ViewBinder<T extends pl.calledex.activity.quiz.QuizQuestionFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.quiz_img, "field 'mBackgroundImage'");
    target.mBackgroundImage = finder.castView(view, R.id.quiz_img, "field 'mBackgroundImage'");
    view = finder.findRequiredView(source, R.id.quiz_question_card, "field 'mQuestionCard'");
    target.mQuestionCard = finder.castView(view, R.id.quiz_question_card, "field 'mQuestionCard'");
    view = finder.findRequiredView(source, R.id.quiz_header_points, "field 'mPointsTextView'");
    target.mPointsTextView = finder.castView(view, R.id.quiz_header_points, "field 'mPointsTextView'");
    view = finder.findRequiredView(source, R.id.quiz_answer_true, "field 'mAnswerTrueButton' and method 'onAnswerTrue'");
    target.mAnswerTrueButton = finder.castView(view, R.id.quiz_answer_true, "field 'mAnswerTrueButton'");
    // The debouncing listener forwards a tap to onAnswerTrue; the two listeners below do the same
    // for onAnswerFalse and onNextClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAnswerTrue();
      }
    });
    view = finder.findRequiredView(source, R.id.quiz_answer_false, "field 'mAnswerFalseButton' and method 'onAnswerFalse'");
    target.mAnswerFalseButton = finder.castView(view, R.id.quiz_answer_false, "field 'mAnswerFalseButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onAnswerFalse();
      }
    });
    view = finder.findRequiredView(source, R.id.quiz_question_description, "field 'mQuestionDescription'");
    target.mQuestionDescription = finder.castView(view, R.id.quiz_question_description, "field 'mQuestionDescription'");
    view = finder.findRequiredView(source, R.id.quiz_question_next, "field 'mQuestionNext' and method 'onNextClick'");
    target.mQuestionNext = finder.castView(view, R.id.quiz_question_next, "field 'mQuestionNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onNextClick();
      }
    });
    view = finder.findRequiredView(source, R.id.quiz_description, "field 'mQuizDescription'");
    target.mQuizDescription = finder.castView(view, R.id.quiz_description, "field 'mQuizDescription'");
    view = finder.findRequiredView(source, R.id.quiz_answers, "field 'mQuizAnswers'");
    target.mQuizAnswers = finder.castView(view, R.id.quiz_answers, "field 'mQuizAnswers'");
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.mBackgroundImage = null;
    target.mQuestionCard = null;
    target.mPointsTextView = null;
    target.mAnswerTrueButton = null;
    target.mAnswerFalseButton = null;
    target.mQuestionDescription = null;
    target.mQuestionNext = null;
    target.mQuizDescription = null;
    target.mQuizAnswers = null;
  }
}
