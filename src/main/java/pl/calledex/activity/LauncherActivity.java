/*
 * Entry screen that either signs in automatically or offers the login and register choices.
 * onCreate builds the preferences and notification helpers, binds the views, runs the notification
 * setup, and calls logIn when credentials are stored; otherwise it shows the button container.
 * logIn sends a login request through a Retrofit service built with the stored credentials and
 * routes the reply. Success opens the initial data screen or the current cycle screen. A 401
 * reveals the buttons. Other codes, failures or a missing connection show an indefinite snackbar
 * whose reload action calls logIn again.
 */
package pl.calledex.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import java.net.HttpURLConnection;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pl.calledex.R;
import pl.calledex.activity.auth.InitialDataActivity;
import pl.calledex.activity.auth.LoginActivity;
import pl.calledex.activity.auth.RegisterActivity;
import pl.calledex.model.auth.UserData;
import pl.calledex.service.NotificationService;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.AuthService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.util.ActivityUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LauncherActivity extends AppCompatActivity {
    @Bind(R.id.launcher_ct)
    View mLauncherCt;

    @Bind(R.id.launcher_loading)
    View mLauncherLoading;

    private PreferencesService mPreferences;
    private NotificationService mNotificationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPreferences = new PreferencesService(this);
        mNotificationService = new NotificationService(this);
        setContentView(R.layout.activity_launcher);

        // Binding has to follow setContentView and come before setLoadingVisible, because
        // mLauncherCt and mLauncherLoading stay null until this call.
        ButterKnife.bind(this);

        mNotificationService.init();

        // When credentials exist, this method leaves the loading and container views as the layout
        // defines them. Only the 401 and no-credentials paths call setLoadingVisible(false).
        if (mPreferences.hasUserCredentials()) {
            logIn();
        }
        else {
            setLoadingVisible(false);
        }
    }

    @OnClick(R.id.launcher_login)
    public void onLoginButtonClick(View view) {
        ActivityUtil.startActivity(this, LoginActivity.class);
    }

    @OnClick(R.id.launcher_register)
    public void onRegisterButtonClick(View view) {
        ActivityUtil.startActivity(this, RegisterActivity.class);
    }

    /**
     * Shows exactly one of the two views. true sets loading VISIBLE and the container GONE, and
     * false does the reverse.
     */
    private void setLoadingVisible(boolean visible) {
        mLauncherLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        mLauncherCt.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void showError(int stringResource) {
        // LENGTH_INDEFINITE keeps the message on screen until its reload action is tapped, which
        // reruns logIn. Each error builds and shows a new snackbar.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), getString(stringResource), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.action_reload, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logIn();
            }
        });
        snackbar.show();
    }

    private void logIn() {
        if (RetrofitService.isConnected(this)) {
            Call<UserData> loginCall = RetrofitService.createService(AuthService.class, mPreferences.getUserCredentials()).login();
            loginCall.enqueue(new Callback<UserData>() {
                @Override
                public void onResponse(Call<UserData> call, Response<UserData> response) {
                    switch (response.code()) {
                        case HttpURLConnection.HTTP_OK: //200
                            // A user with null settings goes to the initial data flow, and the
                            // response is not stored in preferences on that path. Otherwise the
                            // user data is saved first and then the current cycle screen opens.
                            if (response.body().getSettings() == null) {
                                ActivityUtil.startClearActivity(LauncherActivity.this, InitialDataActivity.class);
                            }
                            else {
                                mPreferences.setUserData(response.body());
                                ActivityUtil.startClearActivity(LauncherActivity.this, CurrentCycleActivity.class);
                            }
                            break;
                        // 401 means the stored credentials were rejected. The launcher then shows
                        // the login and register buttons instead of an error message.
                        case HttpURLConnection.HTTP_UNAUTHORIZED: //401
                            setLoadingVisible(false);
                            break;
                        default:
                            // Logs the status code and message, for example code 500 is written as
                            // "500 " followed by the response's message text.
                            Log.w(LauncherActivity.class.getSimpleName(), String.format("%d %s", response.code(), response.message()));
                            showError(R.string.error_server_error);
                            break;
                    }
                }

                @Override
                public void onFailure(Call<UserData> call, Throwable t) {
                    Log.e(LauncherActivity.class.getSimpleName(), call.toString(), t);
                    showError(R.string.error_server_error);
                }
            });
        }
        else {
            showError(R.string.error_no_internet_connection);
        }
    }
}
