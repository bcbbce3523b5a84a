/*
 * Shows an email form that asks the server to reset a password. A tap on the button clears earlier
 * errors, validates the address, checks connectivity and then enqueues an
 * AuthService.passwordReset call, with the progress indicator replacing the button while it runs.
 * Errors are not drawn here but posted as ClearErrorEvent and ErrorEvent on the default EventBus.
 * A 200 response ends in a dialog whose button posts PageChangedEvent(0).
 */
package pl.calledex.activity.auth;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;

import pl.calledex.R;
import pl.calledex.components.Progress;
import pl.calledex.model.auth.PasswordRecovery;
import pl.calledex.model.event.ClearErrorEvent;
import pl.calledex.model.event.ErrorEvent;
import pl.calledex.model.event.PageChangedEvent;
import pl.calledex.service.rest.AuthService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.util.ValidationUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PasswordRecoveryFragment extends Fragment {

    @Bind(R.id.password_recovery_email_ct)
    TextInputLayout mEmailCt;
    @Bind(R.id.password_recovery_email)
    TextInputEditText mEmail;
    @Bind(R.id.progress)
    Progress mProgress;
    @Bind(R.id.password_recovery_button)
    Button mButton;

    private ValidationUtil mValidationUtil;
    private AuthService mAuthService;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_password_recovery, container, false);
        // Fills the @Bind fields from rootView; onButtonClick and both callbacks read them.
        ButterKnife.bind(this, rootView);

        mValidationUtil = new ValidationUtil(getActivity());
        mAuthService = RetrofitService.createService(AuthService.class);

        return rootView;
    }

    @OnClick(R.id.password_recovery_button)
    public void onButtonClick() {
        // A visible progress indicator marks a request in flight, so taps during it are ignored
        // instead of sending a second reset.
        if (mProgress.isVisible()) {
            return;
        }
        EventBus.getDefault().post(new ClearErrorEvent());

        boolean valid = true;

        // Each validator runs before && valid is tested, so both checks run and mark the field
        // even after one has failed; valid stays true only if both pass.
        valid = mValidationUtil.validateRequired(mEmailCt, mEmail) && valid;
        valid = mValidationUtil.validateEmail(mEmailCt, mEmail) && valid;

        if (!valid) {
            return;
        }

        // Offline, nothing is sent and the error goes out through the bus; progress has not been
        // shown yet, so nothing needs restoring.
        if (!RetrofitService.isConnected(getContext())) {
            EventBus.getDefault().post(new ErrorEvent(getString(R.string.error_no_internet_connection)));
            return;
        }

        PasswordRecovery passwordRecovery = new PasswordRecovery();
        passwordRecovery.setEmail(mEmail.getText().toString());

        mProgress.show(R.string.progress_please_wait);
        // The button stays hidden while the request runs; both callbacks bring it back, provided
        // the fragment is still added.
        mButton.setVisibility(View.GONE);

        mAuthService.passwordReset(passwordRecovery).enqueue(new Callback<Void>() {

            @Override
            public void onResponse(final Call call, final Response response) {
                // A fragment that has left its activity has no screen to update.
                if (!isAdded()) {
                    return;
                }
                // Any status other than 200, including other 2xx codes, is reported as a server
                // error.
                if (response.code() != 200) {
                    setError(R.string.error_server_error);
                } else {
                    mEmail.setText(null);
                    showConfirmation();
                }
                // On the error path setError has already done these two steps, so repeating them
                // changes nothing; on success they are the only restore.
                mProgress.hide();
                mButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(final Call call, final Throwable t) {
                if (!isAdded()) {
                    return;
                }
                setError(R.string.error_server_error);
                Log.e(PasswordRecoveryFragment.class.getSimpleName(), call.toString(), t);
            }

        });
    }

    private void showConfirmation() {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity(), R.style.AppTheme_Dialog);
        dialogBuilder.setMessage(R.string.initial_data_confirmation_message);
        dialogBuilder.setPositiveButton(R.string.initial_data_confirmation_button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                dialog.dismiss();
                // Dismissing only closes the dialog; moving to page 0 is left to whatever
                // subscribes to PageChangedEvent.
                EventBus.getDefault().post(new PageChangedEvent(0));
            }
        });
        dialogBuilder.show();
    }

    /**
     * Used by both callbacks: posts the message for a bus subscriber to display and returns the
     * form to its idle state.
     */
    private void setError(final int errorRes) {
        EventBus.getDefault().post(new ErrorEvent(getString(errorRes)));
        mProgress.hide();
        mButton.setVisibility(View.VISIBLE);
    }
}
