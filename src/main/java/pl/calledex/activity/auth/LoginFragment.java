/*
 * Signs a user in by email and password. onLoginButtonClick clears earlier errors, runs four form
 * checks, checks the connection, then calls the login endpoint with credentials encoded by
 * LoginCredentials.toBase64. On 200 the encoded credentials and returned user data are stored in
 * preferences and ActivityUtil.startClearActivity opens InitialDataActivity when the user has no
 * settings yet, otherwise CurrentCycleActivity. Errors go out as ErrorEvent and clearing as
 * ClearErrorEvent on the EventBus, while showProgress swaps the login button and the progress
 * view.
 */
package pl.calledex.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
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
import pl.calledex.activity.CurrentCycleActivity;
import pl.calledex.components.Progress;
import pl.calledex.model.auth.LoginCredentials;
import pl.calledex.model.auth.UserData;
import pl.calledex.model.event.ClearErrorEvent;
import pl.calledex.model.event.ErrorEvent;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.AuthService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.util.ActivityUtil;
import pl.calledex.util.ValidationUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends Fragment {

    @Bind(R.id.login_email_ct)
    TextInputLayout mEmailCt;
    @Bind(R.id.login_email)
    TextInputEditText mEmail;
    @Bind(R.id.login_password_ct)
    TextInputLayout mPasswordCt;
    @Bind(R.id.login_password)
    TextInputEditText mPassword;
    @Bind(R.id.progress)
    Progress mProgress;
    @Bind(R.id.login_button)
    Button mButton;

    private PreferencesService mPreferencesService;

    private ValidationUtil mValidationUtil;

    // ---------------- Lifecycle ---------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.bind(this, view);

        // Both helpers are built from the host activity, which is available once the view is being
        // created; a new pair is made each time the view is.
        mValidationUtil = new ValidationUtil(getActivity());
        mPreferencesService = new PreferencesService(getActivity());

        return view;
    }

    // ---------------- Button actions --------------

    @OnClick(R.id.login_button)
    public void onLoginButtonClick() {
        // A visible progress view means a login request is in flight, so a second tap starts no
        // second request.
        if (mProgress.isVisible()) {
            return;
        }

        EventBus.getDefault().post(new ClearErrorEvent());

        boolean valid = true;

        // validate form
        if (!mValidationUtil.validateRequired(mEmailCt, mEmail)) valid = false;
        if (!mValidationUtil.validateRequired(mPasswordCt, mPassword)) valid = false;
        if (!mValidationUtil.validateEmail(mEmailCt, mEmail)) valid = false;
        if (!mValidationUtil.validatePassword(mPasswordCt, mPassword)) valid = false;

        if (!valid) {
            return;
        }

        if (!RetrofitService.isConnected(getContext())) {
            setError(R.string.error_no_internet_connection);
            return;
        }

        final LoginCredentials credentials = new LoginCredentials();
        credentials.setEmail(mEmail.getText().toString());
        credentials.setPassword(mPassword.getText().toString());

        showProgress(true);

        // The service is built per attempt from the entered credentials rather than from stored
        // ones.
        AuthService authService = RetrofitService.createService(AuthService.class, credentials.toBase64());

        authService.login().enqueue(new Callback<UserData>() {
            @Override
            public void onResponse(Call<UserData> call, Response<UserData> response) {
                // A fragment that has left its activity has no screen to update.
                if (!isAdded()) {
                    return;
                }
                switch (response.code()) {
                    case 200:
                        // Credentials are stored only after the server accepts them, encoded the
                        // same way as in the request.
                        mPreferencesService.setUserCredentials(credentials.toBase64());
                        mPreferencesService.setUserData(response.body());

                        // A null settings object sends the user to InitialDataActivity, which
                        // collects and saves those settings.
                        if (response.body().getSettings() == null) {
                            ActivityUtil.startClearActivity(getActivity(), InitialDataActivity.class);
                        } else {
                            Intent intent = new Intent(getActivity(), CurrentCycleActivity.class);
                            ActivityUtil.startClearActivity(getActivity(), intent);
                        }

                        break;
                    // A 401 shows the unauthorized message and any other code the generic server
                    // error, both through setError, which also restores the button.
                    case 401:
                        setError(R.string.error_unauthorized);
                        break;
                    default:
                        setError(R.string.error_server_error);
                        break;
                }
            }

            @Override
            public void onFailure(Call<UserData> call, Throwable t) {
                // Same guard as in onResponse, since getString inside setError needs the fragment
                // to be attached.
                if (!isAdded()) {
                    return;
                }
                setError(R.string.error_server_error);
                Log.e(LoginFragment.class.getSimpleName(), call.toString(), t);
            }
        });
    }

    // ---------------- Other methods --------------

    private void setError(int message) {
        // The error text goes out as an ErrorEvent for whoever listens on the default EventBus;
        // this fragment only resets its own progress view and button.
        EventBus.getDefault().post(new ErrorEvent(getString(message)));

        showProgress(false);
    }

    private void showProgress(boolean value) {
        if (value) {
            mProgress.show(R.string.progress_logging);
            // Hiding the button while the request runs keeps it from being tapped; every error
            // path brings it back through showProgress(false).
            mButton.setVisibility(View.GONE);
        } else {
            mProgress.hide();
            mButton.setVisibility(View.VISIBLE);
        }
    }
}
