/*
 * Shows two tabbed pages in a ViewPager above one shared error line, and reacts to EventBus events
 * that the pages post. onCreate must run first, since the three event handlers use mPager and
 * mErrorTextView, which it binds. Events reach this activity only between onStart and onStop,
 * while it is registered, so an event posted while it is stopped is not delivered to it. All
 * handlers run on the main thread and may touch views directly.
 */
package pl.calledex.activity.auth;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.calledex.R;
import pl.calledex.model.event.ClearErrorEvent;
import pl.calledex.model.event.ErrorEvent;
import pl.calledex.model.event.PageChangedEvent;

/**
 * Hosts the login page and the password recovery page. Both post their errors as events, and the
 * recovery page returns to the login page with a PageChangedEvent.
 */
public class LoginActivity extends AppCompatActivity {

    /**
     * Bound in onCreate; onPageChanged switches its page.
     */
    private ViewPager mPager;
    /**
     * Shared by both pages: ErrorEvent replaces its text and shows it, ClearErrorEvent empties and
     * collapses it.
     */
    private TextView mErrorTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mPager = ButterKnife.findById(this, R.id.view_pager);
        mErrorTextView = ButterKnife.findById(this, R.id.error);

        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position, so the new instances below are not built again on every page change.
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the login page; any other position, which here can only be 1, is
                // password recovery.
                return position == 0 ? new LoginFragment() : new PasswordRecoveryFragment();
            }

            @Override
            public int getCount() {
                // Must stay in step with the two cases of getItem and getPageTitle.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.login_tab_login : R.string.login_tab_password_recovery);
            }
        });
        ((TabLayout) ButterKnife.findById(this, R.id.tab_layout)).setupWithViewPager(mPager);

        // The up arrow is handled in onOptionsItemSelected; elevation 0 removes the action bar's
        // shadow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setElevation(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves as a back press and leaves the screen instead of going to a parent
        // activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ErrorEvent event) {
        mErrorTextView.setText(event.getMessage());
        mErrorTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Shares its name with the ErrorEvent handler; EventBus tells them apart by the parameter
     * type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(ClearErrorEvent event) {
        mErrorTextView.setText(null);
        mErrorTextView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPageChanged(PageChangedEvent event) {
        // The position is a page index: 0 for login, 1 for password recovery.
        mPager.setCurrentItem(event.getPosition());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so register never runs twice in a row, which EventBus
        // rejects.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
