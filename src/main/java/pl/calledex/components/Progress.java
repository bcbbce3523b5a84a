/*
 * A text-label overlay that starts hidden. The constructor inflates the progress layout into this
 * RelativeLayout, show makes it visible with a string resource as its label, hide collapses it to
 * GONE, and isVisible reports the current state.
 */
package pl.calledex.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import pl.calledex.R;

public class Progress extends RelativeLayout {

    @Bind(R.id.progress_text)
    TextView mText;

    public Progress(Context context) {
        this(context, null);
    }

    public Progress(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.progress, this);
        // In layout-editor preview the binding is skipped, so mText stays null there.
        if (!isInEditMode()) ButterKnife.bind(this);
        setVisibility(GONE);
    }

    public void show(int label) {
        setVisibility(VISIBLE);
        mText.setText(label);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
}
