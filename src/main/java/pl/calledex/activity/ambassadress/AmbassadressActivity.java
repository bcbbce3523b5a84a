/*
 * Hosts the three-tab invitation screen. It fetches the user's invitations from the server, sorts
 * them into waiting and accepted lists shared as public fields, and refreshes the pager so the
 * tabs read the new lists. Errors travel over EventBus: setError posts an ErrorEvent that this
 * activity shows in its error text while it is started, and switching tabs clears that text. The
 * invite tab calls loadData again after each send, so the lists and counters are rebuilt from
 * scratch each time.
 */
package pl.calledex.activity.ambassadress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.calledex.R;
import pl.calledex.activity.AbstractActivity;
import pl.calledex.activity.InfoActivity;
import pl.calledex.components.Progress;
import pl.calledex.model.event.ClearErrorEvent;
import pl.calledex.model.event.ErrorEvent;
import pl.calledex.model.invitation.Invitation;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.InvitationService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.util.ViewUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AmbassadressActivity extends AbstractActivity {
    private static Context mContext;
    @Bind(R.id.coordinator_layout)
    CoordinatorLayout mCoordinatorLayout;
    @Bind(R.id.progress)
    Progress mProgress;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.view_pager)
    ViewPager mPager;
    @Bind(R.id.error)
    TextView mErrorTextView;
    /**
     * Full list from the last successful load. The two lists below split it by acceptance, and the
     * tab fragments read all of them directly.
     */
    public ArrayList<Invitation> mInvitation = new ArrayList<>();
    public ArrayList<Invitation> mInvitation_waiting = new ArrayList<>();
    public ArrayList<Invitation> mInvitation_approved = new ArrayList<>();
    /**
     * Recomputed on each successful load: the total is the list size, and the accepted count
     * counts entries with an acceptance time.
     */
    public int totalInvitation;
    public int acceptedInvitation;
    private InvitationService mInvitationService;
    private PreferencesService mPreferencesService;

    public static Context getContext() {
        return mContext;
    }

    @Override
    protected int getMenuResource() {
        return R.menu.ambassadress_activity;
    }

    @Override
    protected int getTitleResource() {
        return R.string.title_beambassadress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ambassadress);
        ButterKnife.bind(this);
        loadData();
        // loadData only enqueues the request. Its callback runs later on the main thread, after
        // this adapter is set, so the notifyDataSetChanged call there finds it.
        mPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), getBaseContext()));
        mTabLayout.setupWithViewPager(mPager);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Moving to another tab calls the clear handler directly, so an error from one tab
            // does not stay on the next.
            public void onPageSelected(int position) {
                onError(new ClearErrorEvent());
            }

            public void onPageScrollStateChanged(int state) {

            }
        });

        // Optional tab index passed by the caller as text; for example, "2" selects the third tab.
        // Text that is not an integer throws NumberFormatException.
        String loadFragmentNumber = getIntent().getStringExtra("selectTab");

        if(loadFragmentNumber != null && !loadFragmentNumber.isEmpty() && loadFragmentNumber != "") {
            mTabLayout.getTabAt(Integer.parseInt(loadFragmentNumber)).select();
        }

    }

    public void loadData() {
        // The service is rebuilt on every call with the stored credentials, so each reload uses
        // whatever credentials are current.
        mInvitationService = RetrofitService.createService(InvitationService.class, new PreferencesService(this).getUserCredentials());
        // When offline, the error is shown and neither the request nor the progress starts.
        if (!RetrofitService.isConnected(this)) {
            setError(R.string.error_no_internet_connection);
            return;
        }
        mProgress.show(R.string.progress_load_invitation);
        mInvitationService.list().enqueue(new Callback<List<Invitation>>() {
            @Override
            public void onResponse(final Call<List<Invitation>> call, final Response<List<Invitation>> response) {
                if (response.isSuccessful()) {
                    // Clearing first makes each load replace the previous result instead of
                    // appending to it.
                    mInvitation.clear();
                    mInvitation.addAll(response.body());

                    totalInvitation = mInvitation.size();
                    acceptedInvitation = 0;
                    mInvitation_waiting.clear();
                    mInvitation_approved.clear();
                    // Example: five invitations, two of them with an acceptance time, give total
                    // 5, accepted 2, three waiting and two approved.
                    for (Invitation invitation : mInvitation) {
                        if(invitation.getAccepted_at() == null) {
                            mInvitation_waiting.add(invitation);
                        } else {
                            acceptedInvitation++;
                            mInvitation_approved.add(invitation);
                        }
                    }
                    // Because getItemPosition returns POSITION_NONE, this rebuilds the pages, so
                    // the fragments pick up the refreshed lists.
                    mPager.getAdapter().notifyDataSetChanged();
                    mProgress.hide();
                } else {
                    // On a failed status, setError also hides the progress through
                    // showProgress(false).
                    setError(R.string.error_server_error);
                    Log.w(StatusFragment.class.getSimpleName(), response.message());
                }
            }

            @Override
            public void onFailure(final Call<List<Invitation>> call, final Throwable t) {
                setError(R.string.error_server_error);
                Log.e(StatusFragment.class.getSimpleName(), t.getMessage(), t);
            }
        });

    }

    @Override
    protected boolean handleOptionsItemSelected(int itemId) {
        if (itemId == R.id.current_cycle_menu_info) {
            Intent startInfoActivity = new Intent(this, InfoActivity.class);
            startActivity(startInfoActivity);
            return true;
        }

        return false;
    }

    /**
     * EventBus picks the handler by event type, and this one shows the posted message.
     * ThreadMode.MAIN lets posts from any thread update the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorEvent event) {
        mErrorTextView.setText(event.getMessage());
        mErrorTextView.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ClearErrorEvent event) {
        // Also closes the keyboard, so a tab change or a new send hides it along with the error.
        ViewUtil.hideSoftInput(this, getCurrentFocus());
        mErrorTextView.setText(null);
        mErrorTextView.setVisibility(View.GONE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered while started, like the other screens, so the invite form's errors show.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the register call in onStart; events posted while the activity is stopped are
        // not delivered here.
        EventBus.getDefault().unregister(this);
    }

    private void showError(int resourceId) {
        final Snackbar snackbar = Snackbar.make(mCoordinatorLayout, getString(resourceId), Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.invite_hidesnackbar, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                snackbar.dismiss();
            }
        });
        snackbar.show();
    }

    /**
     * Reports an error three ways: the ErrorEvent reaches onError above while the activity is
     * registered, a long toast repeats the message, and the progress is hidden.
     */
    private void setError(int resourceId) {
        EventBus.getDefault().post(new ErrorEvent(getString(resourceId)));
        String messageToRead = getString(resourceId);
        Toast.makeText(this, messageToRead, Toast.LENGTH_LONG).show();
        showProgress(false);
    }

    private void setOK(int resourceId) {
        String messageText = getString(resourceId);
        Toast.makeText(this, messageText, Toast.LENGTH_SHORT).show();
        showProgress(false);
    }

    private void showProgress(boolean show) {
        if (show) {
            mProgress.show(R.string.invite_recive_invite);
        } else {
            mProgress.hide();
        }
    }

    /**
     * A fixed set of three pages built once in the constructor. Each position returns the same
     * fragment instance for the adapter's lifetime.
     */
    public class PagerAdapter extends FragmentPagerAdapter {

        private List<Tab> tabs = new ArrayList<>();

        public PagerAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
            setupTabs(context);
        }

        @Override
        public Fragment getItem(int position) {
            return tabs.get(position).fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabs.get(position).title;
        }

        private void setupTabs(Context context) {
            // This order sets the indexes used by the selectTab extra: 0 is invite, 1 is status
            // and 2 is sent.
            tabs.add(new Tab(new InviteFragment(), context.getString(R.string.ambassadress_activity_invite_header)));
            tabs.add(new Tab(new StatusFragment(), context.getString(R.string.ambassadress_activity_status_header)));
            tabs.add(new Tab(new SendedFragment(), context.getString(R.string.ambassadress_activity_sended_header)));
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes notifyDataSetChanged detach and re-add each
            // fragment. That reruns onCreateView, so each view is rebound to the refreshed lists.
            return POSITION_NONE;
        }

        /**
         * Pair of fragment and its title.
         */
        private class Tab {
            Fragment fragment;
            String title;

            public Tab(Fragment fragment, String title) {
                this.fragment = fragment;
                this.title = title;
            }
        }

    }
}
