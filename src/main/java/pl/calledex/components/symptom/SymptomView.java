/*
 * Collapsible row for one symptom category: the XML attribute symptomType picks a label, an icon,
 * an accent color and a fixed set of value views, which sit in a strip shown only while expanded.
 * While attached to a window, rows coordinate through the default EventBus. Tapping a row posts a
 * SymptomExpandEvent that collapses any other expanded row, and a SymptomValueSelectedEvent for
 * the same type shows the chosen label and icon in the accent color. setExpanded derives all
 * visual state from the expanded flag, mColorRes and mIconRes, which the constructor must set
 * first.
 */
package pl.calledex.components.symptom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.calledex.R;
import pl.calledex.model.event.SymptomExpandEvent;
import pl.calledex.model.event.SymptomValueSelectedEvent;
import pl.calledex.model.symptom.AppetiteValue;
import pl.calledex.model.symptom.BleedingValue;
import pl.calledex.model.symptom.ExercisesValue;
import pl.calledex.model.symptom.IntercourseValue;
import pl.calledex.model.symptom.MoodValue;
import pl.calledex.model.symptom.PainValue;
import pl.calledex.model.symptom.SkinValue;
import pl.calledex.model.symptom.SleepValue;
import pl.calledex.model.symptom.SymptomType;
import pl.calledex.model.symptom.VigorValue;
import pl.calledex.util.ResourcesUtil;

public class SymptomView extends ConstraintLayout {

    /**
     * These fields are package-private rather than private because the binder assigns them
     * directly during ButterKnife.bind.
     */
    @Bind(R.id.symptom_label)
    TextView mLabel;

    @Bind(R.id.symptom_selected)
    TextView mSelected;

    @Bind(R.id.symptom_items)
    LinearLayout mItems;

    @Bind(R.id.symptom_arrow_bottom)
    ImageView mArrowBottom;

    /**
     * Tracks whether the value strip is open; it changes only through setExpanded.
     */
    private boolean expanded = false;

    /**
     * Read once from XML, this value filters bus events so that each row reacts only to events for
     * its own type.
     */
    private SymptomType symptomType;

    /**
     * Accent color resource id, recorded by setBgColor and reused for the expanded label, the icon
     * tint and the selected-value text.
     */
    private int mColorRes;
    /**
     * Remembers the last icon passed to setIcon, so setExpanded can redraw the same icon with a
     * different tint.
     */
    private int mIconRes;

    public SymptomView(Context context) {
        super(context, null);
    }

    /**
     * The layout is inflated and the fields bound before anything else, because the switch below
     * writes to mLabel and mItems.
     */
    public SymptomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.symptom_view, this);
        ButterKnife.bind(this);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.SymptomView);
        // valueOf throws if the attribute is absent (null) or does not match a SymptomType
        // constant name exactly, so each XML use must set it, e.g. symptomType="SLEEP".
        symptomType = SymptomType.valueOf(ta.getString(R.styleable.SymptomView_symptomType));
        // The TypedArray is recycled right after the single read; it must not be touched
        // afterwards.
        ta.recycle();

        // Each case follows the same order: label, gray collapsed icon, setBgColor to record the
        // accent, then the values left to right. INTERCOURSE adds two items and the other cases
        // four.
        switch (symptomType) {
            case BLEEDING:
                mLabel.setText(R.string.dict_symptom_bleeding);
                setIcon(R.drawable.ad_bleeding, R.color.gray_75);
                setBgColor(R.color.bleeding_red);
                addItem(BleedingValue.SPOTTING, R.string.dict_symptom_bleeding_spotting, R.drawable.ad_bleeding_1);
                addItem(BleedingValue.DELICATE, R.string.dict_symptom_bleeding_delicate, R.drawable.ad_bleeding_2);
                addItem(BleedingValue.MEDIUM, R.string.dict_symptom_bleeding_medium, R.drawable.ad_bleeding_3);
                addItem(BleedingValue.STRONG, R.string.dict_symptom_bleeding_strong, R.drawable.ad_bleeding_4);
                break;
            case VIGOR:
                mLabel.setText(R.string.dict_symptom_vigor);
                setIcon(R.drawable.ad_energy, R.color.gray_75);
                setBgColor(R.color.vigor_orange);
                addItem(VigorValue.EXHAUSTED, R.string.dict_symptom_vigor_exhausted, R.drawable.ad_energy_1);
                addItem(VigorValue.DECREASE, R.string.dict_symptom_vigor_decrease, R.drawable.ad_energy_2);
                addItem(VigorValue.HIGH, R.string.dict_symptom_vigor_high, R.drawable.ad_energy_3);
                addItem(VigorValue.CHARGED, R.string.dict_symptom_vigor_charged, R.drawable.ad_energy_4);
                break;
            case PAIN:
                mLabel.setText(R.string.dict_symptom_pain);
                setIcon(R.drawable.ad_pain, R.color.gray_75);
                setBgColor(R.color.pain_blue);
                addItem(PainValue.CONTRACTIONS, R.string.dict_symptom_pain_contractions, R.drawable.ad_pain_1);
                addItem(PainValue.HEADACHE, R.string.dict_symptom_pain_headache, R.drawable.ad_pain_2);
                addItem(PainValue.OVULATION, R.string.dict_symptom_pain_ovulation, R.drawable.ad_pain_3);
                addItem(PainValue.BREAST_PAIN, R.string.dict_symptom_pain_breast_pain, R.drawable.ad_pain_4);
                break;
            case MOOD:
                mLabel.setText(R.string.dict_symptom_mood);
                setIcon(R.drawable.ad_mood, R.color.gray_75);
                setBgColor(R.color.mood_purpure);
                addItem(MoodValue.HAPPY, R.string.dict_symptom_mood_happy, R.drawable.ad_mood_1);
                addItem(MoodValue.SENSITIVE, R.string.dict_symptom_mood_sensitive, R.drawable.ad_mood_2);
                addItem(MoodValue.SAD, R.string.dict_symptom_mood_sad, R.drawable.ad_mood_3);
                addItem(MoodValue.PMS, R.string.dict_symptom_mood_pms, R.drawable.ad_mood_4);
                break;
            case INTERCOURSE:
                mLabel.setText(R.string.dict_symptom_intercourse);
                setIcon(R.drawable.ad_intercourse, R.color.gray_75);
                setBgColor(R.color.intercourse_pink);
                addItem(IntercourseValue.WITH_PROTECTION, R.string.dict_symptom_intercourse_with_protection, R.drawable.ad_intercourse_1);
                addItem(IntercourseValue.WITHOUT_PROTECTION, R.string.dict_symptom_intercourse_without_protection, R.drawable.ad_intercourse_2);
                break;
            case SLEEP:
                mLabel.setText(R.string.dict_symptom_sleep);
                setIcon(R.drawable.ad_sleep, R.color.gray_75);
                setBgColor(R.color.sleep_color);
                addItem(SleepValue.LONG, R.string.dict_symptom_sleep_long, R.drawable.ad_sleep_1);
                addItem(SleepValue.AVERAGE, R.string.dict_symptom_sleep_average, R.drawable.ad_sleep_2);
                addItem(SleepValue.SHORT, R.string.dict_symptom_sleep_short, R.drawable.ad_sleep_3);
                addItem(SleepValue.VERYSHORT, R.string.dict_symptom_sleep_veryshort, R.drawable.ad_sleep_4);
                break;
            case SKIN:
                mLabel.setText(R.string.dict_symptom_skin);
                setIcon(R.drawable.ad_skin, R.color.gray_75);
                setBgColor(R.color.skin_orange);
                addItem(SkinValue.NORMAL, R.string.dict_symptom_skin_normal, R.drawable.ad_skin_1);
                addItem(SkinValue.OILY, R.string.dict_symptom_skin_oily, R.drawable.ad_skin_2);
                addItem(SkinValue.DRY, R.string.dict_symptom_skin_dry, R.drawable.ad_skin_3);
                addItem(SkinValue.ACNEIFORM, R.string.dict_symptom_skin_acneiform, R.drawable.ad_skin_4);
                break;
            case EXERCISES:
                mLabel.setText(R.string.dict_symptom_exercises);
                setIcon(R.drawable.ad_exercises, R.color.gray_75);
                setBgColor(R.color.exercises_green);
                addItem(ExercisesValue.RUNNING, R.string.dict_symptom_exercises_running, R.drawable.ad_exercises_1);
                addItem(ExercisesValue.YOGA, R.string.dict_symptom_exercises_yoga, R.drawable.ad_exercises_2);
                addItem(ExercisesValue.BICYCLE, R.string.dict_symptom_exercises_bicycle, R.drawable.ad_exercises_3);
                addItem(ExercisesValue.SWIMMING, R.string.dict_symptom_exercises_swimming, R.drawable.ad_exercises_4);
                break;
            case APPETITE:
                mLabel.setText(R.string.dict_symptom_appetite);
                setIcon(R.drawable.ad_appetite, R.color.gray_75);
                setBgColor(R.color.appetite_green);
                addItem(AppetiteValue.SWEET, R.string.dict_symptom_appetite_sweet, R.drawable.ad_appetite_1);
                addItem(AppetiteValue.MEAT, R.string.dict_symptom_appetite_meat, R.drawable.ad_appetite_2);
                addItem(AppetiteValue.SOUR, R.string.dict_symptom_appetite_sour, R.drawable.ad_appetite_3);
                addItem(AppetiteValue.SALTY, R.string.dict_symptom_appetite_salty, R.drawable.ad_appetite_4);
                break;
        }
    }

    /**
     * Marks the first child whose value equals the given enum. Null or no match changes nothing,
     * and an enum of another type never compares equal. The cast assumes every child of mItems is
     * a SymptomValueView, as added by addItem.
     */
    public void setValue(Enum symptomValue) {
        if (symptomValue != null) {
            for (int i = 0, cnt = mItems.getChildCount(); i < cnt; i++) {
                SymptomValueView view = (SymptomValueView) mItems.getChildAt(i);
                if (symptomValue.equals(view.getValue())) {
                    view.setSelected();
                    break;
                }
            }
        }
    }

    /**
     * Toggles this row, then announces the change. This row also receives its own event, but
     * ignores it because the type matches.
     */
    @OnClick(R.id.symptom_main)
    public void onClick(View view) {
        setExpanded(!expanded);
        EventBus.getDefault().post(new SymptomExpandEvent(symptomType));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with unregistering on detach, so only rows currently on screen
        // receive expand and selection events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSymptomExpandEvent(SymptomExpandEvent event) {
        // Only an expanded row of a different type collapses, so tapping one row closes whichever
        // other row was open and leaves the tapped row alone.
        if (expanded && event.symptomType != symptomType) {
            setExpanded(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSymptomValueSelected(SymptomValueSelectedEvent event) {
        // The label and icon come from the event, but the tint is this row's accent. For example,
        // a SLEEP value selected is shown in sleep_color.
        if (event.symptomType == symptomType) {
            mSelected.setVisibility(VISIBLE);
            mSelected.setText(event.labelRes);
            mSelected.setTextColor(ContextCompat.getColor(getContext(), mColorRes));
            mSelected.setCompoundDrawablesWithIntrinsicBounds(ResourcesUtil.getDrawableWithTint(getContext(), event.iconRes, mColorRes), null, null, null);
        }
    }

    /**
     * Expanded shows the strip and arrow and draws a bold label with the label and icon in the
     * accent color. Collapsed hides both and returns to the default typeface and gray_75. No event
     * is posted, so calling this directly leaves other rows unchanged.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;

        mItems.setVisibility(expanded ? VISIBLE : GONE);
        mArrowBottom.setVisibility(expanded ? VISIBLE : GONE);
        mLabel.setTypeface(expanded ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        setLabelColor(expanded ? mColorRes : R.color.gray_75);
        setIcon(mIconRes, expanded ? mColorRes : R.color.gray_75);
    }

    /**
     * A width of 0 with weight 1 gives each value an equal share of the strip: a quarter each for
     * four items, half each for two.
     */
    private void addItem(Enum value, int labelRes, int iconRes) {
        SymptomValueView view = new SymptomValueView(getContext(), labelRes, iconRes, symptomType, value);
        view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
        mItems.addView(view);
    }

    /**
     * Takes a color resource id, not a color int. setBackgroundResource accepts the id directly,
     * while the arrow's color filter needs the color resolved through ContextCompat.
     */
    private void setBgColor(int color) {
        this.mColorRes = color;
        mItems.setBackgroundResource(color);
        mArrowBottom.setColorFilter(ContextCompat.getColor(getContext(), color));
    }

    private void setLabelColor(int color) {
        mLabel.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Stores the id, then sets the tinted icon as the label's left compound drawable, clearing the
     * top, right and bottom drawables.
     */
    private void setIcon(int iconRes, int colorRes) {
        this.mIconRes = iconRes;
        mLabel.setCompoundDrawablesWithIntrinsicBounds(ResourcesUtil.getDrawableWithTint(getContext(), iconRes, colorRes), null, null, null);
    }
}
