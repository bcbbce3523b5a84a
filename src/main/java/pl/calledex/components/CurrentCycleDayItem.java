/*
 * Draws one day cell of the current-cycle strip: the day number on a background chosen by its
 * DayType, plus a row of small symptom icons. The constructor inflates the layout into the view
 * itself, binds the fields and stores the base background. clearSelected restores that background
 * after setSelected has swapped in a highlighted one. setSymptoms rebuilds the icon row from a
 * Symptom, drawing each icon through addSymptomIndicator, which caps how many icons appear.
 */
package pl.calledex.components;

import android.content.Context;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.joda.time.LocalDate;

import pl.calledex.R;
import pl.calledex.model.DayType;
import pl.calledex.model.symptom.Symptom;

public class CurrentCycleDayItem extends LinearLayout {
    final LocalDate mDate;
    final DayType mDayType;
    final int mDay;
    /**
     * Drawable resource for the unselected state, kept so clearSelected can return to it.
     */
    final int mBackgroundRes;

    @Bind(R.id.text)
    TextView mTextView;

    @Bind(R.id.symptoms_ct)
    LinearLayout mSymptomsCt;

    public CurrentCycleDayItem(Context context, LocalDate date, DayType dayType, int day) {
        super(context);
        // Inflating with this as parent attaches the layout's views here, and
        // ButterKnife.bind(this) then searches them.
        LayoutInflater.from(context).inflate(R.layout.current_cycle_day_item, this);
        ButterKnife.bind(this);

        mDate = date;
        mDayType = dayType;
        mDay = day;
        mTextView.setText(String.valueOf(day));

        // Every branch assigns the final mBackgroundRes; any day type not listed falls to the
        // default drawable.
        switch (dayType) {
            case OVULATION:
                mBackgroundRes = R.drawable.current_cycle_day_item_ovulation_day;
                break;
            case OVULATION_RANGE:
                mBackgroundRes = R.drawable.current_cycle_day_item_ovulation;
                break;
            case MENSTRUATION:
                mBackgroundRes = R.drawable.current_cycle_day_item_period;
                break;
            default:
                mBackgroundRes = R.drawable.current_cycle_day_item_default;
        }

        mTextView.setBackground(ContextCompat.getDrawable(context, mBackgroundRes));
    }

    public int getDay() {
        return mDay;
    }

    public DayType getDayType() {
        return mDayType;
    }

    public LocalDate getDate() {
        return mDate;
    }

    public void setSelected() {
        // Ovulation days keep a distinct selected look; every other type shares one.
        if (mDayType.equals(DayType.OVULATION)) {
            mTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.current_cycle_day_item_ovulation_day_selected));
        } else {
            mTextView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.current_cycle_day_item_selected));
        }

        // Elevation needs API 21; on older devices selection changes only the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(10);
        }
    }

    public void clearSelected() {
        mTextView.setBackground(ContextCompat.getDrawable(getContext(), mBackgroundRes));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(0);
        }
    }

    public void setSymptoms(Symptom symptom) {
        // A null symptom leaves whatever icons are already shown.
        if(symptom == null) {
           return;
        }

        // Clearing first keeps repeated calls from stacking icons, and the checks below run in a
        // fixed order, which decides which four icons survive the cap.
        mSymptomsCt.removeAllViews();

        if(symptom.getBleeding() != null) {
            addSymptomIndicator(R.drawable.symptom_indicator_bleeding);
        }

        if(symptom.getVigor() != null) {
            addSymptomIndicator(R.drawable.symptom_indicator_vigor);
        }

        if(symptom.getPain() != null) {
            addSymptomIndicator(R.drawable.symptom_indicator_pain);
        }

        if(symptom.getMood() != null) {
            addSymptomIndicator(R.drawable.symptom_indicator_mood);
        }

        if(symptom.getIntercourse() != null) {
            addSymptomIndicator(R.drawable.symptom_indicator_intercourse);
        }

        // A note counts only when non-empty, unlike the other fields, which count whenever they
        // are non-null.
        if(symptom.getNote() != null && !symptom.getNote().isEmpty()) {
            addSymptomIndicator(R.drawable.symptom_indicator_note);
        }

        if(symptom.getSleep() != null) {
            addSymptomIndicator(R.drawable.symptom_indicator_sleep);
        }

        if(symptom.getSkin() != null) {
            addSymptomIndicator(R.drawable.symptom_indicator_skin);
        }

        if(symptom.getExercises() != null) {
            addSymptomIndicator(R.drawable.symptom_indicator_exercises);
        }

        if(symptom.getAppetite() != null) {
            addSymptomIndicator(R.drawable.symptom_indicator_appetite);
        }
    }

    // Shows up to four indicators; the fifth slot becomes a "more" dots marker.
    private void addSymptomIndicator(@DrawableRes int symptomId) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(symptomId);
        int childCount = mSymptomsCt.getChildCount();
        // For example, with six symptoms present, calls one to four add icons, the fifth sees four
        // children and adds the dots, and the sixth sees five and adds nothing, discarding its
        // freshly built icon.
        if(childCount < 4) {
            mSymptomsCt.addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        } else if(childCount == 4) {
            imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.symptom_indicator_dots);
            mSymptomsCt.addView(imageView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }
}
