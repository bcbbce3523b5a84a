/*
 * Shows the host activity's waiting and accepted invitations in a vertical list. The adapter
 * receives the activity's own list objects, which loadData clears and refills in place. The
 * pager's POSITION_NONE rebuild reruns onCreateView, which creates a new adapter after each load.
 */
package pl.calledex.activity.ambassadress;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

import pl.calledex.R;
import pl.calledex.components.Progress;
import pl.calledex.components.sended.SendedAdapter;
import pl.calledex.model.event.ErrorEvent;

public class SendedFragment extends Fragment {
    @Bind(R.id.progress)
    Progress mProgress;
    @Bind(R.id.sended_list)
    RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sended, container, false);
        ButterKnife.bind(this, view);
        // The cast requires the host to be AmbassadressActivity. Its lists are created with the
        // activity, so before the first load finishes they are empty rather than null.
        AmbassadressActivity activity = (AmbassadressActivity) getActivity();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The first list holds invitations without an acceptance time and the second those with
        // one, as split in loadData.
        mRecyclerView.setAdapter(new SendedAdapter(getContext(), activity.mInvitation_waiting, activity.mInvitation_approved));
        return view;
    }


    private void setError(int resourceId) {
        EventBus.getDefault().post(new ErrorEvent(getString(resourceId)));
        String messageToRead = getString(resourceId);
        Toast.makeText(getContext(), messageToRead, Toast.LENGTH_LONG).show();
        showProgress(false);
    }

    private void setOK(int resourceId) {
        String messageToRead = getString(resourceId);
        Toast.makeText(getContext(), messageToRead, Toast.LENGTH_SHORT).show();
        showProgress(false);
    }

    private void showProgress(boolean show) {
        if (show) {
            mProgress.show(R.string.invite_recive_invite);
        } else {
            mProgress.hide();
        }
    }
}
