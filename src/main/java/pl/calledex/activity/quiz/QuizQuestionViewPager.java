package pl.calledex.activity.quiz;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The pager of quiz questions. Swiping does nothing: QuizActivity moves to the next question with
 * setCurrentItem once an answer is confirmed.
 */
public class QuizQuestionViewPager extends ViewPager {

    public QuizQuestionViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
