/*
 * One selectable value of a symptom type, shown as an icon and a label. Selection runs through the
 * default EventBus: a tap posts a SymptomValueSelectedEvent, and every attached view of the same
 * type receives it. The view whose value matches styles itself active, and the one that was
 * selected before returns to normal. A selection made while detached is kept in mSelected and
 * posted on attach.
 */
package pl.calledex.components.symptom;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.calledex.R;
import pl.calledex.model.event.SymptomValueSelectedEvent;
import pl.calledex.model.symptom.SymptomType;
import pl.calledex.util.ResourcesUtil;
import pl.calledex.util.ViewUtil;

public class SymptomValueView extends RelativeLayout {

    @Bind(R.id.symptom_value_icon)
    ImageView mIcon;
    @Bind(R.id.symptom_value_label)
    TextView mLabel;
    @Bind(R.id.symptom_value_ct)
    View mContainer;

    private final SymptomType mSymptomType;
    /**
     * True while this view is the chosen value of its type; also holds a pending selection made
     * before registration.
     */
    private boolean mSelected = false;
    private final Enum mValue;
    private final int mLabelRes;
    private final int mIconRes;

    public SymptomValueView(Context context, int labelRes, int iconRes, SymptomType symptomType, Enum value) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.symptom_value_view, this);
        ButterKnife.bind(this);

        this.mSymptomType = symptomType;
        this.mValue = value;
        this.mLabelRes = labelRes;
        this.mIconRes = iconRes;
        mLabel.setText(labelRes);
        mIcon.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
    }

    @OnClick(R.id.symptom_value_ct)
    public void onClick(View v) {
        setSelected();
    }

    public SymptomType getSymptomType(){
        return mSymptomType;
    }

    public Enum getValue() {
        return mValue;
    }

    public void setSelected(){
        // A detached view is not registered and would not receive its own post, so it only records
        // the choice.
        if (EventBus.getDefault().isRegistered(this)) {
            // The label and icon resources travel with the event; this class reads only the type
            // and the value.
            EventBus.getDefault().post(new SymptomValueSelectedEvent(mSymptomType, mValue, mLabelRes, mIconRes));
        } else {
            mSelected = true;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onValueSelected(SymptomValueSelectedEvent event){
        if (mSymptomType == event.symptomType) {
           // Example: views for values A and B of one type, with B selected; an event for A styles
           // A active, and because B's mSelected is true, B returns to the normal style. Views of
           // other types ignore the event.
           if (mValue == event.value) {
               mSelected = true;
               ViewUtil.setTextAppearance(getContext(), mLabel, R.style.TextAppearance_AppTheme_SymptomValueView_Label_Active);
               // The active style uses a different top padding; the bottom padding is the same
               // dimension in both states.
               mContainer.setPadding(0, ResourcesUtil.getDimension(getContext(), R.dimen.symptom_value_view_active_padding_top), 0, ResourcesUtil.getDimension(getContext(), R.dimen.symptom_value_view_padding_bottom));
           } else if (mSelected) {
               mSelected = false;
               ViewUtil.setTextAppearance(getContext(), mLabel, R.style.TextAppearance_AppTheme_SymptomValueView_Label);
               mContainer.setPadding(0, ResourcesUtil.getDimension(getContext(), R.dimen.symptom_value_view_padding_top), 0, ResourcesUtil.getDimension(getContext(), R.dimen.symptom_value_view_padding_bottom));
           }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // Re-posts a choice recorded while detached, now that this view and the other registered
        // views can receive it.
        if (mSelected) {
            setSelected();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

}
