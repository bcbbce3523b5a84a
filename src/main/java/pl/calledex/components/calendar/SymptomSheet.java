/*
 * Shows one day's recorded symptoms as a vertical list of icon-and-text rows inside a bottom
 * sheet, and collapses the sheet on any touch. Each call to show clears all children and rebuilds
 * them. For each category with a value, it maps the enum value to a label string, a numbered icon
 * and a category color, then appends a TextView row followed by a divider, so a divider separates
 * every pair of rows. A null symptom gives one placeholder row instead. setupBehavior must run
 * first: show does nothing while no BottomSheetBehavior is attached, and hide uses the behavior
 * directly.
 */
package pl.calledex.components.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import pl.calledex.R;
import pl.calledex.model.symptom.AppetiteValue;
import pl.calledex.model.symptom.BleedingValue;
import pl.calledex.model.symptom.ExercisesValue;
import pl.calledex.model.symptom.IntercourseValue;
import pl.calledex.model.symptom.MoodValue;
import pl.calledex.model.symptom.PainValue;
import pl.calledex.model.symptom.SkinValue;
import pl.calledex.model.symptom.SleepValue;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.model.symptom.VigorValue;
import pl.calledex.util.ActivityUtil;
import pl.calledex.util.ResourcesUtil;

public class SymptomSheet extends LinearLayout {

    /**
     * Null until setupBehavior runs. show checks it for null, but hide and the delayed expansion
     * use it without a check.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    /**
     * Row text size in sp. addItem replaces it with EMPTY_TEXT_SIZE for rows that have no icon,
     * such as the empty placeholder.
     */
    private int TEXT_SIZE = 12;
    private int EMPTY_TEXT_SIZE = 14;
    /**
     * Row padding and the gap between icon and text, read once from dimension resources in the
     * constructor and reused for every row. LEFT and RIGHT are applied as start and end padding.
     */
    private int PADDING_TOP;
    private int PADDING_BOTTOM;
    private int PADDING_LEFT;
    private int PADDING_RIGHT;
    private int DRAWABLE_PADDING;

    public SymptomSheet(Context context) {
        this(context, null);
    }

    public SymptomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        PADDING_TOP = ResourcesUtil.getDimension(getContext(), R.dimen.symptom_sheet_padding_top);
        PADDING_BOTTOM = ResourcesUtil.getDimension(getContext(), R.dimen.symptom_sheet_padding_bottom);
        PADDING_LEFT = ResourcesUtil.getDimension(getContext(), R.dimen.symptom_sheet_padding_left);
        PADDING_RIGHT = ResourcesUtil.getDimension(getContext(), R.dimen.symptom_sheet_padding_right);
        DRAWABLE_PADDING = ResourcesUtil.getDimension(getContext(), R.dimen.symptom_sheet_drawable_padding);
    }

    /**
     * Any touch that reaches the sheet collapses it and is consumed, so child rows never receive
     * touches. hide runs again for each event of a gesture, such as down, move and up.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        hide();
        return true;
    }

    /**
     * BottomSheetBehavior.from needs this view's layout params to be CoordinatorLayout params
     * carrying a BottomSheetBehavior, and throws otherwise. Call this only after the sheet has
     * such params from its parent.
     */
    public void setupBehavior() {
        mBottomSheetBehavior = BottomSheetBehavior.from(this);
    }

    public BottomSheetBehavior getBehavior() {
        return mBottomSheetBehavior;
    }

    /**
     * Rebuilds the content from scratch and then expands the sheet. For example, a symptom with
     * only MEDIUM bleeding and a note ends with five children: divider, bleeding row, divider,
     * note row, divider.
     */
    public void show(Symptom symptom) {
        if (mBottomSheetBehavior != null) {
            removeAllViews();
            addDivider();
            if (symptom != null) {
                // The order of these calls fixes the on-screen order of the rows, which differs
                // from the order the add methods are declared in. Each add method skips its
                // category when the value is null.
                addBleeding(symptom.getBleeding());
                addVigor(symptom.getVigor());
                addPain(symptom.getPain());
                addMood(symptom.getMood());
                addIntercourse(symptom.getIntercourse());
                addSleep(symptom.getSleep());
                addSkin(symptom.getSkin());
                addExercises(symptom.getExercises());
                addAppetite(symptom.getAppetite());
                addNote(symptom.getNote());
            } else {
                // A null symptom means nothing was recorded for the day, so a single placeholder
                // row is shown.
                addEmptyItem();
            }
            // The expansion is not set here directly. It is handed to ActivityUtil.postDelayed
            // with a delay argument of 200, after the new rows have been added.
            ActivityUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
            }, 200);
        }
    }

    /**
     * Collapses the sheet rather than hiding it, and needs setupBehavior to have set the behavior.
     */
    public void hide() {
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * Each category method follows the same pattern. A null value means the category was not
     * recorded and adds nothing. Otherwise the enum value picks a label string and an icon
     * numbered 1 to 4 in switch order, and all values of the category share one color. The -1
     * defaults are what addItem tests to decide whether a row gets an icon.
     */
    private void addBleeding(BleedingValue bleeding) {
        if (bleeding == null) {
            return;
        }
        @StringRes int labelResource = -1;
        @DrawableRes int drawableResource = -1;
        switch (bleeding) {
            case SPOTTING:
                labelResource = R.string.dict_symptom_bleeding_spotting;
                drawableResource = R.drawable.ad_bleeding_1;
                break;
            case DELICATE:
                labelResource = R.string.dict_symptom_bleeding_delicate;
                drawableResource = R.drawable.ad_bleeding_2;
                break;
            case MEDIUM:
                labelResource = R.string.dict_symptom_bleeding_medium;
                drawableResource = R.drawable.ad_bleeding_3;
                break;
            case STRONG:
                labelResource = R.string.dict_symptom_bleeding_strong;
                drawableResource = R.drawable.ad_bleeding_4;
                break;
        }
        addItem(labelResource, drawableResource, R.color.bleeding_red);
    }

    /**
     * Sleep icons 1 to 4 run from LONG to VERYSHORT, all tinted with the sleep color.
     */
    private void addSleep(SleepValue sleep) {
        if (sleep == null) {
            return;
        }
        @StringRes int labelResource = -1;
        @DrawableRes int drawableResource = -1;
        switch (sleep) {
            case LONG:
                labelResource = R.string.dict_symptom_sleep_long;
                drawableResource = R.drawable.ad_sleep_1;
                break;
            case AVERAGE:
                labelResource = R.string.dict_symptom_sleep_average;
                drawableResource = R.drawable.ad_sleep_2;
                break;
            case SHORT:
                labelResource = R.string.dict_symptom_sleep_short;
                drawableResource = R.drawable.ad_sleep_3;
                break;
            case VERYSHORT:
                labelResource = R.string.dict_symptom_sleep_veryshort;
                drawableResource = R.drawable.ad_sleep_4;
                break;
        }
        addItem(labelResource, drawableResource, R.color.sleep_color);
    }

    private void addSkin(SkinValue skin) {
        if (skin == null) {
            return;
        }
        @StringRes int labelResource = -1;
        @DrawableRes int drawableResource = -1;
        switch (skin) {
            case NORMAL:
                labelResource = R.string.dict_symptom_skin_normal;
                drawableResource = R.drawable.ad_skin_1;
                break;
            case OILY:
                labelResource = R.string.dict_symptom_skin_oily;
                drawableResource = R.drawable.ad_skin_2;
                break;
            case DRY:
                labelResource = R.string.dict_symptom_skin_dry;
                drawableResource = R.drawable.ad_skin_3;
                break;
            case ACNEIFORM:
                labelResource = R.string.dict_symptom_skin_acneiform;
                drawableResource = R.drawable.ad_skin_4;
                break;
        }
        addItem(labelResource, drawableResource, R.color.skin_orange);
    }

    private void addExercises(ExercisesValue exercises) {
        if (exercises == null) {
            return;
        }
        @StringRes int labelResource = -1;
        @DrawableRes int drawableResource = -1;
        switch (exercises) {
            case RUNNING:
                labelResource = R.string.dict_symptom_exercises_running;
                drawableResource = R.drawable.ad_exercises_1;
                break;
            case YOGA:
                labelResource = R.string.dict_symptom_exercises_yoga;
                drawableResource = R.drawable.ad_exercises_2;
                break;
            case BICYCLE:
                labelResource = R.string.dict_symptom_exercises_bicycle;
                drawableResource = R.drawable.ad_exercises_3;
                break;
            case SWIMMING:
                labelResource = R.string.dict_symptom_exercises_swimming;
                drawableResource = R.drawable.ad_exercises_4;
                break;
        }
        addItem(labelResource, drawableResource, R.color.exercises_green);
    }

    private void addAppetite(AppetiteValue appetite) {
        if (appetite == null) {
            return;
        }
        @StringRes int labelResource = -1;
        @DrawableRes int drawableResource = -1;
        switch (appetite) {
            case SWEET:
                labelResource = R.string.dict_symptom_appetite_sweet;
                drawableResource = R.drawable.ad_appetite_1;
                break;
            case MEAT:
                labelResource = R.string.dict_symptom_appetite_meat;
                drawableResource = R.drawable.ad_appetite_2;
                break;
            case SOUR:
                labelResource = R.string.dict_symptom_appetite_sour;
                drawableResource = R.drawable.ad_appetite_3;
                break;
            case SALTY:
                labelResource = R.string.dict_symptom_appetite_salty;
                drawableResource = R.drawable.ad_appetite_4;
                break;
        }
        addItem(labelResource, drawableResource, R.color.appetite_green);
    }

    /**
     * Vigor values draw their icons from the ad_energy set.
     */
    private void addVigor(VigorValue vigor) {
        if (vigor == null) {
            return;
        }
        @StringRes int labelResource = -1;
        @DrawableRes int drawableResource = -1;
        switch (vigor) {
            case EXHAUSTED:
                labelResource = R.string.dict_symptom_vigor_exhausted;
                drawableResource = R.drawable.ad_energy_1;
                break;
            case DECREASE:
                labelResource = R.string.dict_symptom_vigor_decrease;
                drawableResource = R.drawable.ad_energy_2;
                break;
            case HIGH:
                labelResource = R.string.dict_symptom_vigor_high;
                drawableResource = R.drawable.ad_energy_3;
                break;
            case CHARGED:
                labelResource = R.string.dict_symptom_vigor_charged;
                drawableResource = R.drawable.ad_energy_4;
                break;
        }
        addItem(labelResource, drawableResource, R.color.vigor_orange);
    }

    private void addPain(PainValue pain) {
        if (pain == null) {
            return;
        }
        @StringRes int labelResource = -1;
        @DrawableRes int drawableResource = -1;
        switch (pain) {
            case CONTRACTIONS:
                labelResource = R.string.dict_symptom_pain_contractions;
                drawableResource = R.drawable.ad_pain_1;
                break;
            case HEADACHE:
                labelResource = R.string.dict_symptom_pain_headache;
                drawableResource = R.drawable.ad_pain_2;
                break;
            case OVULATION:
                labelResource = R.string.dict_symptom_pain_ovulation;
                drawableResource = R.drawable.ad_pain_3;
                break;
            case BREAST_PAIN:
                labelResource = R.string.dict_symptom_pain_breast_pain;
                drawableResource = R.drawable.ad_pain_4;
                break;
        }
        addItem(labelResource, drawableResource, R.color.pain_blue);
    }

    private void addMood(MoodValue mood) {
        if (mood == null) {
            return;
        }
        @StringRes int labelResource = -1;
        @DrawableRes int drawableResource = -1;
        switch (mood) {
            case HAPPY:
                labelResource = R.string.dict_symptom_mood_happy;
                drawableResource = R.drawable.ad_mood_1;
                break;
            case SENSITIVE:
                labelResource = R.string.dict_symptom_mood_sensitive;
                drawableResource = R.drawable.ad_mood_2;
                break;
            case SAD:
                labelResource = R.string.dict_symptom_mood_sad;
                drawableResource = R.drawable.ad_mood_3;
                break;
            case PMS:
                labelResource = R.string.dict_symptom_mood_pms;
                drawableResource = R.drawable.ad_mood_4;
                break;
        }
        addItem(labelResource, drawableResource, R.color.mood_purpure);
    }

    /**
     * Two values are mapped here, to icons 1 and 2 of the intercourse set.
     */
    private void addIntercourse(IntercourseValue intercourse) {
        if (intercourse == null) {
            return;
        }
        @StringRes int labelResource = -1;
        @DrawableRes int drawableResource = -1;
        switch (intercourse) {
            case WITH_PROTECTION:
                labelResource = R.string.dict_symptom_intercourse_with_protection;
                drawableResource = R.drawable.ad_intercourse_1;
                break;
            case WITHOUT_PROTECTION:
                labelResource = R.string.dict_symptom_intercourse_without_protection;
                drawableResource = R.drawable.ad_intercourse_2;
                break;
        }
        addItem(labelResource, drawableResource, R.color.intercourse_pink);
    }

    /**
     * The note is free text, so it goes through the String overload of addItem instead of a string
     * resource. A null or empty note adds no row; otherwise the row gets a fixed pencil icon in
     * gray.
     */
    private void addNote(String note) {
        if (note == null || note.isEmpty()) {
            return;
        }
        addItem(note, R.drawable.ic_create_black_24dp, R.color.gray_75);
    }

    /**
     * View.inflate with this view as the root attaches the inflated divider layout as the next
     * child.
     */
    private void addDivider() {
        inflate(getContext(), R.layout.divider, this);
    }

    /**
     * addItem always appends a trailing divider, and removing the last child drops it. The
     * children therefore end as divider, placeholder. Passing -1 as the drawable gives the
     * placeholder no icon and the larger EMPTY_TEXT_SIZE.
     */
    private void addEmptyItem() {
        addItem(R.string.calendar_bottom_sheet_empty, -1, R.color.gray_BD);
        removeViewAt(getChildCount() - 1);
    }

    /**
     * Resolves the label from the context's string resources, then delegates to the String
     * overload.
     */
    private void addItem(@StringRes int labelResource, @DrawableRes int drawableResource, @ColorRes int colorResource) {
        String label = getContext().getString(labelResource);
        addItem(label, drawableResource, colorResource);
    }

    /**
     * Builds one row as a plain TextView, appends it at full width and wrapped height, then
     * appends a divider after it, so each call adds two children.
     */
    private void addItem(String label, @DrawableRes int drawableResource, @ColorRes int colorResource) {
        TextView item = new TextView(getContext());
        item.setPaddingRelative(PADDING_LEFT, PADDING_TOP, PADDING_RIGHT, PADDING_BOTTOM);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        item.setGravity(Gravity.CENTER_VERTICAL);
        // A drawable id of 0 or more gets an icon at the start side, drawn at its intrinsic bounds
        // and tinted with the row color. A value of -1 means no icon, and the text is enlarged
        // instead.
        if (drawableResource > -1) {
            Drawable drawable = ResourcesUtil.getDrawableWithTint(getContext(), drawableResource, colorResource);
            item.setCompoundDrawablePadding(DRAWABLE_PADDING);
            item.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
        } else {
            // Overrides the TEXT_SIZE set above, so a row without an icon is 14 sp instead of 12
            // sp.
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, EMPTY_TEXT_SIZE);
        }
        item.setText(label);
        // The same color resource tints the icon and colors the text, so each category appears in
        // a single color.
        item.setTextColor(ContextCompat.getColor(getContext(), colorResource));
        addView(item, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addDivider();
    }

}
