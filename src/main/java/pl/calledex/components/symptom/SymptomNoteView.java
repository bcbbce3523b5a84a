/*
 * Compound view holding an editable symptom note, where a visible cursor marks that the note is
 * being edited. Tapping the text shows the cursor and posts a NOTE SymptomExpandEvent. While
 * attached, the view listens for that event type and, when a different symptom type expands, hides
 * the cursor and the keyboard. setValue and getValue write and read the text.
 */
package pl.calledex.components.symptom;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.calledex.R;
import pl.calledex.model.event.SymptomExpandEvent;
import pl.calledex.model.symptom.SymptomType;

public class SymptomNoteView extends ConstraintLayout {

    @Bind(R.id.symptom_note_text)
    EditText mText;
    private InputMethodManager inputMethodManager;

    public SymptomNoteView(Context context) {
        super(context, null);
    }

    public SymptomNoteView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates into this layout and then binds, so mText exists only after this constructor
        // has run.
        LayoutInflater.from(context).inflate(R.layout.symptom_note_view, this);
        ButterKnife.bind(this);

        inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void setValue(String value){
        mText.setText(value);
    }

    public String getValue() {
        return mText.getText().toString();
    }

    @OnClick(R.id.symptom_note_text)
    public void onEditClick(View v){
        mText.setCursorVisible(true);

        EventBus.getDefault().post(new SymptomExpandEvent(SymptomType.NOTE));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSymptomExpandEvent(SymptomExpandEvent event) {
        // The view also receives its own NOTE event and ignores it; only a different type ends
        // editing, and only if the cursor was showing.
        if (mText.isCursorVisible() && event.symptomType != SymptomType.NOTE) {
            mText.setCursorVisible(false);
            hideKeyboard();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription lasts from attach to detach, so expand events posted while detached are
        // not received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    public void hideKeyboard() {
        inputMethodManager.hideSoftInputFromWindow(mText.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void setFocused() {
        mText.setCursorVisible(true);
        mText.requestFocus();
        // toggleSoftInput hides the keyboard if it is already showing and shows it otherwise.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
