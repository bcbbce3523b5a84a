/*
 * Drives the floating add-symptom button and the sheet of symptom options it opens, with the
 * animation of the MaterialSheetFab base class. The constructor hands the library the button,
 * sheet and overlay found in the activity, then binds fields and click handlers through
 * ButterKnife. Picking an option hides the sheet and posts the chosen SymptomType on the default
 * EventBus for subscribers elsewhere.
 */
package pl.calledex.components.symptom;

import android.app.Activity;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gordonwong.materialsheetfab.MaterialSheetFab;

import org.greenrobot.eventbus.EventBus;

import pl.calledex.R;
import pl.calledex.model.event.AddSymptomEvent;
import pl.calledex.model.event.AddSymptomSheetClosed;
import pl.calledex.model.symptom.SymptomType;
import pl.calledex.util.ViewUtil;

public class AddSymptomSheet extends MaterialSheetFab {

    @Bind(R.id.add_symptom_button)
    FloatingActionButton addSymptomButton;
    @Bind(R.id.add_symptom_overlay)
    View mOverlay;
    @Bind(R.id.add_symptom_sheet_ct)
    View mSheetCt;

    public static AddSymptomSheet init(Activity activity) {
        return new AddSymptomSheet(activity);
    }

    /**
     * The activity's layout must already contain the button, sheet and overlay ids; the sheet is
     * colored white and the button gets the accent color.
     */
    public AddSymptomSheet(Activity activity) {
        super((FloatingActionButton) ButterKnife.findById(activity, R.id.add_symptom_button),
                ButterKnife.findById(activity, R.id.add_symptom_sheet),
                ButterKnife.findById(activity, R.id.add_symptom_overlay),
                ContextCompat.getColor(activity, android.R.color.white),
                ContextCompat.getColor(activity, R.color.colorAccent));

        ViewUtil.setTextViewDrawableTint(activity, R.id.add_symptom_note, R.drawable.ic_create_black_24dp, R.color.gray_75);
        // Fills the three fields and attaches the click handlers declared below.
        ButterKnife.bind(this, activity);
    }

    @OnClick(R.id.add_symptom_button)
    public void onAddSymptomButtonClick(){
        // The overlay is raised first and the sheet container second, so the sheet ends up above
        // the overlay and both above sibling views.
        mOverlay.bringToFront();
        mSheetCt.bringToFront();
        showSheet();
    }

    @OnClick(R.id.add_symptom_bleeding)
    void addBleeding(View v){
        addSymptom(SymptomType.BLEEDING);
    }

    @OnClick(R.id.add_symptom_vigor)
    void addVigor(View v){
        addSymptom(SymptomType.VIGOR);
    }

    @OnClick(R.id.add_symptom_pain)
    void addPain(View v){
        addSymptom(SymptomType.PAIN);
    }

    @OnClick(R.id.add_symptom_mood)
    void addMood(View v){
        addSymptom(SymptomType.MOOD);
    }

    @OnClick(R.id.add_symptom_intercourse)
    void addIntercourse(View v){
        addSymptom(SymptomType.INTERCOURSE);
    }

    @OnClick(R.id.add_symptom_sleep)
    void addSleep(View v){
        addSymptom(SymptomType.SLEEP);
    }

    @OnClick(R.id.add_symptom_skin)
    void addSkin(View v){
        addSymptom(SymptomType.SKIN);
    }

    @OnClick(R.id.add_symptom_exercises)
    void addExercises(View v){
        addSymptom(SymptomType.EXERCISES);
    }

    @OnClick(R.id.add_symptom_appetite)
    void addAppetite(View v){
        addSymptom(SymptomType.APPETITE);
    }

    @OnClick(R.id.add_symptom_note)
    void addNote(View v){
        addSymptom(SymptomType.NOTE);
    }

    /**
     * Because hideSheet runs first, AddSymptomSheetClosed is posted before the AddSymptomEvent for
     * the chosen type.
     */
    private void addSymptom(SymptomType symptomType) {
        hideSheet();
        EventBus.getDefault().post(new AddSymptomEvent(symptomType));
    }

    @Override
    public void hideSheet() {
        super.hideSheet(null);
        EventBus.getDefault().post(new AddSymptomSheetClosed());
    }
}
