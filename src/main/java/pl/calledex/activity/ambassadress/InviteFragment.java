/*
 * Provides the form for sending one invitation. After validation it posts the first name and email
 * to the server and reports the result through toasts and through ErrorEvents that the host
 * activity displays. While a send runs, the fields are disabled and the button is hidden;
 * showProgress(false), reached from both the result and the error paths, restores them. Any server
 * response asks the host activity to reload its invitation lists, so the host must be
 * AmbassadressActivity.
 */
package pl.calledex.activity.ambassadress;

import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import pl.calledex.R;
import pl.calledex.components.Progress;
import pl.calledex.model.event.ClearErrorEvent;
import pl.calledex.model.event.ErrorEvent;
import pl.calledex.model.invitation.Invitation;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.InvitationService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.util.ValidationUtil;
import pl.calledex.util.ViewUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteFragment extends Fragment {

    @Bind(R.id.invite_email)
    TextInputEditText mEmail;
    @Bind(R.id.invite_email_ct)
    TextInputLayout mEmailCt;
    @Bind(R.id.invite_firstname)
    TextInputEditText mFirstname;
    @Bind(R.id.invite_firstname_ct)
    TextInputLayout mFirstnameCt;
    @Bind(R.id.progress)
    Progress mProgress;
    @Bind(R.id.invite_button)
    Button mButton;
    private PreferencesService mPreferencesService;
    private ValidationUtil mValidationUtil;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invite, container, false);
        ButterKnife.bind(this, view);
        // These helpers need the attached activity, so they are built here, before any click can
        // reach the handler below.
        mValidationUtil = new ValidationUtil(getActivity());
        mPreferencesService = new PreferencesService(getActivity());
        return view;
    }

    @OnClick(R.id.invite_button)
    public void onLoginButtonClick() {

        // If already in progress cancel operation.
        if (mProgress.isVisible())
            return;
        // Clearing first means an old error does not stay next to the new validation result.
        EventBus.getDefault().post(new ClearErrorEvent());
        // Each check runs even after an earlier one fails, so every invalid field is flagged in
        // one pass.
        boolean valid = true;
        if (!mValidationUtil.validateRequired(mEmailCt, mEmail)) {
            valid = false;
        }
        if (!mValidationUtil.validateRequired(mFirstnameCt, mFirstname)) {
            valid = false;
        }
        if (!mValidationUtil.validateEmail(mEmailCt, mEmail)) {
            valid = false;
        }
        if (!valid)
            return;
        if (!RetrofitService.isConnected(getContext())) {
            setError(R.string.error_no_internet_connection);
            return;
        }
        String credentials = new PreferencesService(getActivity()).getUserCredentials();
        InvitationService invitationService = RetrofitService.createService(InvitationService.class, credentials);
        Invitation invitation = new Invitation();
        invitation.setFirstName(ViewUtil.getText(mFirstname));
        invitation.setEmail(ViewUtil.getText(mEmail));
        mFirstname.setEnabled(false);
        mEmail.setEnabled(false);
        // Hides the button while the request runs. This and the isVisible check above keep a
        // second submit from starting. Hiding the progress enables the fields again.
        showProgress(true);

        invitationService.save(invitation).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(final Call<Void> call, final Response<Void> response) {
                // A fragment that has left its activity has no screen to update.
                if (!isAdded()) {
                    return;
                }
                // Status mapping: 200 is success, 401 and 405 each get their own message, and any
                // other code is reported as a server error.
                switch (response.code()) {
                    case 200:
                        if (response.isSuccessful()) {
                            setOK(R.string.invite_sended);
                            // The form is emptied only after a confirmed send, so a failed send
                            // keeps the typed values for a retry.
                            mFirstname.setText("");
                            mEmail.setText("");
                        } else {
                            setError(R.string.error_server_error);
                            Log.w(InviteFragment.class.getSimpleName(), response.message());
                        }
                        break;
                    case 401:
                        setError(R.string.error_unauthorized);
                        break;
                    case 405:
                        setError(R.string.invite_userreciveinvitation);
                        break;
                    default:
                        setError(R.string.error_server_error);
                        break;
                }

                // Runs for every status. The host then reloads so the status and sent tabs include
                // the new invitation, and the cast requires that host.
                showProgress(false);
                AmbassadressActivity activity = (AmbassadressActivity) getActivity();
                activity.loadData();
            }

            @Override
            public void onFailure(final Call<Void> call, final Throwable t) {
                if (!isAdded()) {
                    return;
                }
                // A network failure reports an error but does not reload the lists.
                setError(R.string.error_server_error);
                Log.e(InviteFragment.class.getSimpleName(), call.toString(), t);
            }
        });
    }

    /**
     * Posts the message for the host's error text, repeats it as a long toast and restores the
     * form.
     */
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

    /**
     * Showing swaps the button for the progress. Hiding reverses the swap and re-enables both
     * fields that were disabled before the send.
     */
    private void showProgress(boolean show) {
        if (show) {
            mProgress.show(R.string.invite_sending);
            mButton.setVisibility(View.GONE);
        } else {
            mProgress.hide();
            mButton.setVisibility(View.VISIBLE);
            mFirstname.setEnabled(true);
            mEmail.setEnabled(true);
        }
    }


}
