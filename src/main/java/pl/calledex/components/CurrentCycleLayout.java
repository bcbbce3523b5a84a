/*
 * Places its children at equal angles on a circle and keeps one of them selected. mRotation is the
 * angle of child 0, and child i sits at mRotation + 360·i/count degrees. rotateViewToCenter picks
 * mRotation so that the chosen child lands at SELECTED_ANGLE and asks for a new layout;
 * onViewAdded wires every child's click to it. Children must be CurrentCycleDayItem, because the
 * selected view is cast to that type, and removeAllViews resets both the selection and the
 * rotation.
 */
package pl.calledex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * The ring of CurrentCycleActivity: lays its CurrentCycleDayItem children out on a circle, in
 * order, clockwise. Selecting a day, by a tap or by rotateViewToCenter, turns the ring so that the
 * day stands at the top and reports it to the listener.
 */
public class CurrentCycleLayout extends ViewGroup {

    /**
     * previousItem is null on the first selection after creation or removeAllViews, and equals
     * selectedItem when the selected day is tapped again.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(CurrentCycleDayItem selectedItem, CurrentCycleDayItem previousItem);
    }

    /**
     * Where the selected day stands, in degrees clockwise from three o'clock: the top.
     */
    private static final double SELECTED_ANGLE = -90;

    /**
     * Angle of child 0 in degrees; starting at SELECTED_ANGLE puts the first child at the top
     * before any selection.
     */
    private double mRotation = SELECTED_ANGLE;
    private CurrentCycleDayItem mSelectedItem;
    private OnItemSelectedListener mOnItemSelectedListener;

    public CurrentCycleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void rotateViewToCenter(View view) {
        int index = indexOfChild(view);
        // A view that is not a child is ignored: no rotation and no callback.
        if (index < 0) {
            return;
        }
        // With 28 children and index 7, mRotation = -90 - 90 = -180, and onLayout gives child 7
        // the angle -180 + 90 = -90, the top.
        mRotation = SELECTED_ANGLE - 360.0 * index / getChildCount();
        requestLayout();

        CurrentCycleDayItem previousItem = mSelectedItem;
        mSelectedItem = (CurrentCycleDayItem) view;
        if (mOnItemSelectedListener != null) {
            mOnItemSelectedListener.onItemSelected(mSelectedItem, previousItem);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Replaces any click listener that the child had before it was added.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                rotateViewToCenter(view);
            }
        });
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mSelectedItem = null;
        mRotation = SELECTED_ANGLE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children take their wanted size with no limit; the ring itself takes the default size
        // its specs allow.
        measureChildren(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int count = getChildCount();
        int centerX = (right - left) / 2;
        int centerY = (bottom - top) / 2;
        int childSize = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            childSize = Math.max(childSize, Math.max(child.getMeasuredWidth(), child.getMeasuredHeight()));
        }
        // Keeps the largest child inside the bounds: in 600 x 800 with an 80 px child, min(300,
        // 400) - 40 = 260; the result is clamped at 0 when children are larger than the view.
        int radius = Math.max(0, Math.min(centerX, centerY) - childSize / 2);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double angle = Math.toRadians(mRotation + 360.0 * i / count);
            // Screen y grows downward, so a growing angle moves the child clockwise.
            int x = centerX + (int) (radius * Math.cos(angle)) - child.getMeasuredWidth() / 2;
            int y = centerY + (int) (radius * Math.sin(angle)) - child.getMeasuredHeight() / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
