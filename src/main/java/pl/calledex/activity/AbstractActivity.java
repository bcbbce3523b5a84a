/*
 * Base activity that gives every screen the same shell: a toolbar, a navigation drawer whose
 * header shows the stored username, and a coordinator layout that holds the subclass's own
 * content. onCreate installs the shell layout and finds its views. A subclass must therefore call
 * super.onCreate before its own setContentView, which this class redirects into the coordinator
 * layout. Drawer items start the app's other screens through ActivityUtil. Options-menu inflation
 * and item handling are handed to the three abstract hooks each subclass implements.
 */
package pl.calledex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import org.joda.time.LocalDate;

import pl.calledex.R;
import pl.calledex.activity.ambassadress.AmbassadressActivity;
import pl.calledex.activity.quiz.QuizLauncherActivity;
import pl.calledex.model.IntentArgument;
import pl.calledex.service.PreferencesService;
import pl.calledex.util.ActivityUtil;

public abstract class AbstractActivity extends AppCompatActivity
    implements NavigationView.OnNavigationItemSelectedListener {

  /**
   * Created in onCreate; it supplies the username for the drawer header and clears the credentials
   * on logout.
   */
  protected PreferencesService mPreferencesService;

  /**
   * Package-visible views of the shell layout, set in onCreate; subclasses use them too, such as
   * CalendarActivity using the coordinator layout as its snackbar parent.
   */
  Toolbar           mToolbar;
  DrawerLayout      mDrawerLayout;
  NavigationView    mNavigationView;
  CoordinatorLayout mCoordinatorLayout;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Calls the superclass method directly, because this class's override inflates into
    // mCoordinatorLayout, which is still null at this point.
    super.setContentView(R.layout.activity_abstract);
    mPreferencesService = new PreferencesService(this);
    mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
    mCoordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
    mToolbar = (Toolbar) findViewById(R.id.toolbar);
    mNavigationView = (NavigationView) findViewById(R.id.nav_view);

    // The title is set on the toolbar before the toolbar becomes the support action bar.
    mToolbar.setTitle(getTitleResource());
    setSupportActionBar(mToolbar);

    setupNavigationView();
    setupActionBarDrawerToggle();
  }

  private void setupNavigationView() {
    mNavigationView.setNavigationItemSelectedListener(this);
    View header = mNavigationView.inflateHeaderView(R.layout.nav_header);
    TextView username = (TextView) header.findViewById(R.id.nav_header_username);
    username.setText(mPreferencesService.getUsername());
  }

  private void setupActionBarDrawerToggle() {
    // Activities that ActivityUtil reports as clear get the drawer toggle icon. Others show an up
    // arrow, which onOptionsItemSelected routes to onBackPressed.
    if (ActivityUtil.isClearActivity(this)) {
      ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
          this,
          mDrawerLayout,
          mToolbar,
          R.string.navigation_drawer_open,
          R.string.navigation_drawer_close);
      mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
      // syncState makes the toggle icon match the drawer's current open or closed state.
      actionBarDrawerToggle.syncState();
    } else {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
  }

  @Override
  public void setContentView(@LayoutRes int layoutResID) {
    LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(layoutResID, mCoordinatorLayout, true);
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open drawer, and leaves the screen only when the drawer is already
    // closed.
    if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
      mDrawerLayout.closeDrawer(GravityCompat.START);
    } else {
      super.onBackPressed();
    }
  }

  @SuppressWarnings("StatementWithEmptyBody")
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    // The drawer is closed before the next screen starts; every branch, including unknown ids,
    // reports the item as handled.
    mDrawerLayout.closeDrawer(GravityCompat.START);

    switch (item.getItemId()) {
      case R.id.nav_quiz:
        ActivityUtil.startClearActivity(this, QuizLauncherActivity.class);
        break;

      case R.id.nav_current_cycle:
        ActivityUtil.startClearActivity(this, CurrentCycleActivity.class);
        break;

      case R.id.nav_contest:
        // Unlike the other items, the contest screen starts through ActivityUtil.startActivity
        // rather than startClearActivity.
        ActivityUtil.startActivity(this, ContestActivity.class);
        break;

      case R.id.nav_calendar:
        Intent calendarIntent = new Intent(this, CalendarActivity.class);
        // The calendar opens on today, passed as the string LocalDate.toString writes, which
        // CalendarActivity reads back with LocalDate.parse.
        calendarIntent.putExtra(IntentArgument.CALENDAR_DATE.name(), new LocalDate().toString());
        ActivityUtil.startClearActivity(this, calendarIntent);
        break;

      case R.id.nav_points:
        // Points and ambassadress both open AmbassadressActivity and differ only in the trailing
        // int: 1 here and 0 below.
        ActivityUtil.startClearActivity(this, AmbassadressActivity.class, 1);
        break;

      case R.id.nav_stats:
        ActivityUtil.startClearActivity(this, StatisticsActivity.class);
        break;

      case R.id.nav_ambassadress:
        ActivityUtil.startClearActivity(this, AmbassadressActivity.class, 0);
        break;

      case R.id.nav_notifications:
        ActivityUtil.startClearActivity(this, NotificationActivity.class);
        break;

      case R.id.nav_knowledge_base:
        ActivityUtil.startClearActivity(this, InfoActivity.class);
        break;

      case R.id.nav_settings:
        ActivityUtil.startClearActivity(this, SettingsActivity.class);
        break;

      case R.id.nav_logout:
        mPreferencesService.setUserCredentials(null);
        ActivityUtil.startClearActivity(this, LauncherActivity.class);
        break;

      default:
        return true;
    }

    return true;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // A subclass returns 0 or less from getMenuResource to show no menu of its own.
    if (getMenuResource() > 0) {
      getMenuInflater().inflate(getMenuResource(), menu);
      return true;
    } else {
      return super.onCreateOptionsMenu(menu);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The up arrow acts like back, so it also closes an open drawer first.
      case android.R.id.home:
        onBackPressed();
        return true;
        default:
          // Other items go to the subclass first; when it returns false, the platform's default
          // handling runs.
          return handleOptionsItemSelected(item.getItemId()) || super.onOptionsItemSelected(item);
    }
  }

  /**
   * String resource id that onCreate shows as the toolbar title.
   */
  protected abstract int getTitleResource();

  /**
   * Menu resource id to inflate, or 0 or less for no menu.
   */
  protected abstract int getMenuResource();

  /**
   * Returns true when the subclass handled the given menu item id.
   */
  protected abstract boolean handleOptionsItemSelected(int itemId);
}
