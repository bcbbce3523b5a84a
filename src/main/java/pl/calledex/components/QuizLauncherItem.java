/*
 * A numbered quiz-level tile that is unlocked through the event bus. The constructor reads the
 * level from the quizLevel XML attribute and shows it. While the view is attached to a window, it
 * is registered with the default EventBus. Each QuizLauncherConfigEvent restyles the tile relative
 * to the active level, and once the tile is unlocked its label posts a QuizItemClickedEvent
 * carrying that level.
 */
package pl.calledex.components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.calledex.R;
import pl.calledex.model.event.QuizItemClickedEvent;
import pl.calledex.model.event.QuizLauncherConfigEvent;

public class QuizLauncherItem extends FrameLayout {

    @Bind(R.id.text) TextView mTextView;

    private int mLevel;

    public QuizLauncherItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.quiz_launcher_item, this);
        ButterKnife.bind(this);

        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.QuizLauncherItem);
        String levelAttr = attributes.getString(R.styleable.QuizLauncherItem_quizLevel);
        attributes.recycle();
        // quizLevel must be present and hold a decimal integer; otherwise Integer.valueOf throws
        // and construction fails.
        mLevel = Integer.valueOf(levelAttr);

        mTextView.setText(String.valueOf(mLevel));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigEvent(QuizLauncherConfigEvent event) {
        // With active level 3, tiles 1 and 2 get the completed background and tile 3 the active
        // one. Tiles 4 and up are left unchanged and get no click listener.
        if (mLevel <= event.getActiveLevel()) {
            int drawableRes = R.drawable.quiz_launcher_item_completed;
            if (mLevel == event.getActiveLevel()) {
                drawableRes = R.drawable.quiz_launcher_item_active;
            }

            mTextView.setBackground(ContextCompat.getDrawable(getContext(), drawableRes));
            mTextView.setTextColor(Color.WHITE);
            mTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new QuizItemClickedEvent(mLevel));
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }
}
