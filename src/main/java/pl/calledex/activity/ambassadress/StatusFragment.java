/*
 * Shows the ambassador's invitation status: onCreateView inflates and binds the layout, reads the
 * accepted and total invitation counts from the host AmbassadressActivity, draws a row of ten
 * stars from the accepted count and writes both counts as text. The counts are read once per view
 * creation, so later changes show only when the view is created again. The private helpers report
 * a message by toast, setError also posting an ErrorEvent on the EventBus, and then hide the
 * Progress view.
 */
package pl.calledex.activity.ambassadress;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import pl.calledex.R;
import pl.calledex.components.Progress;
import pl.calledex.model.event.ErrorEvent;
import pl.calledex.util.ResourcesUtil;

public class StatusFragment extends Fragment {

    @Bind(R.id.progress)
    Progress mProgress;
    @Bind(R.id.fragment_status_stars)
    LinearLayout mfragmentStatusStars;
    @Bind(R.id.status_acceptedinvitation)
    TextView status_acceptedinvitation;
    @Bind(R.id.status_allinvitation)
    TextView status_allinvitation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status, container, false);
        ButterKnife.bind(this, view);
        Drawable starDrawable;
        // The cast requires the host activity to be an AmbassadressActivity; any other host throws
        // ClassCastException here.
        AmbassadressActivity parent = (AmbassadressActivity) getActivity();
        for(int i = 1; i <=10; i++) {
            // Star i is pink when i is at most the accepted count: with 3 accepted, stars 1 to 3
            // are pink and 4 to 10 gray; 0 or less leaves all gray, and more than 10 makes all
            // pink.
            if(i<= parent.acceptedInvitation){
                 starDrawable = ResourcesUtil.getDrawableWithTint(getContext(), R.drawable.ad_star, R.color.ad_starpink);
            }else {
                 starDrawable = ResourcesUtil.getDrawableWithTint(getContext(), R.drawable.ad_star, R.color.gray_75);
            }
            final ImageView maddStar = new ImageView(getContext());
            maddStar.setImageDrawable(starDrawable);
            // Zero width with weight 0.1 makes the ten stars split the row's width equally, each
            // 100 pixels high.
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 100);
            layoutParams.weight = 0.1f;
            maddStar.setLayoutParams(layoutParams);
            mfragmentStatusStars.addView(maddStar);
        }
        status_acceptedinvitation.setText(String.valueOf(parent.acceptedInvitation));
        status_allinvitation.setText(String.valueOf(parent.totalInvitation));
        return view;
    }

    private void setError(int message) {
        EventBus.getDefault().post(new ErrorEvent(getString(message)));

        String text = getString(message);

        Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
        showProgress(false);
    }
    private void setOK(int message) {
        String text = getString(message);

        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
        showProgress(false);
    }

    private void showProgress(boolean value) {
        if (value) {
            mProgress.show(R.string.invite_recive_invite);
        } else {
            mProgress.hide();
        }
    }


}
