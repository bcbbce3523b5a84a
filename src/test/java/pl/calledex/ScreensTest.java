/*
 * Checks the shown texts, then reads each Intent a tap starts (component, action, data, flags,
 * extras) without running the target screen. The drawer test walks a table of menu ids and
 * expected activities, checks the task flag and per-item extras, and ends with logout.
 */
package pl.calledex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import pl.calledex.activity.CalendarActivity;
import pl.calledex.activity.ContestActivity;
import pl.calledex.activity.CurrentCycleActivity;
import pl.calledex.activity.InfoActivity;
import pl.calledex.activity.LauncherActivity;
import pl.calledex.activity.NotificationActivity;
import pl.calledex.activity.PopupActivity;
import pl.calledex.activity.PrivacyPolicyActivity;
import pl.calledex.activity.SettingsActivity;
import pl.calledex.activity.StatisticsActivity;
import pl.calledex.activity.ambassadress.AmbassadressActivity;
import pl.calledex.activity.quiz.QuizLauncherActivity;
import pl.calledex.model.IntentArgument;
import pl.calledex.service.PreferencesService;

/**
 * Info, privacy policy, the ad popup and the navigation drawer.
 */
public class ScreensTest extends AppTest {

    @Test
    public void infoAndPrivacyPolicyShowTheirTexts() {
        InfoActivity info = start(InfoActivity.class);
        assertEquals(info.getString(R.string.title_info), info.getSupportActionBar().getTitle().toString());
        // assertFalse over noneMatch passes only when at least one TextView in the window shows
        // the info text.
        assertFalse(viewsOf(info.getWindow().getDecorView(), TextView.class).stream()
                .noneMatch(text -> text.getText().toString().equals(info.getString(R.string.info_text))));

        PrivacyPolicyActivity policy = start(PrivacyPolicyActivity.class);
        click(policy, R.id.settings_full_privacy_policy);
        Intent page = nextStarted(policy);
        // The full-policy link opens the web page through ACTION_VIEW, not inside the app.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://www.vendor.example/privacy/pl/", page.getDataString());
    }

    @Test
    public void adPopupOpensItsLinkOrCloses() {
        // The image comes from the stub server's ads path; the url extra is the link the image
        // opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PopupActivity.class)
                .putExtra("image", server.getApiUrl() + "ads/ad.png")
                .putExtra("url", "https://www.vendor.example/");
        PopupActivity popup = start(PopupActivity.class, intent);
        // Tapping the image starts the link and finishes the popup.
        click(popup, R.id.popupImageButton);
        assertEquals("https://www.vendor.example/", nextStarted(popup).getDataString());
        assertTrue(popup.isFinishing());

        // The first popup has finished, so a new instance tests the close button, which finishes
        // without starting anything.
        PopupActivity closed = start(PopupActivity.class, intent);
        click(closed, R.id.popupCloseButton);
        assertEquals(null, nextStarted(closed));
        assertTrue(closed.isFinishing());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndLogoutForgetsTheUser() throws Exception {
        // Signing up gives the user whose name the drawer header shows.
        signUp(LocalDate.now());
        InfoActivity activity = start(InfoActivity.class);
        NavigationView drawer = activity.findViewById(R.id.nav_view);
        assertEquals("Anna Nowak", ((TextView) drawer.getHeaderView(0).findViewById(R.id.nav_header_username)).getText().toString());

        // Pairs each menu id with the activity it should start. Points and ambassadress both open
        // AmbassadressActivity and differ only by the selectTab string extra.
        Object[][] items = {
                {R.id.nav_current_cycle, CurrentCycleActivity.class}, {R.id.nav_calendar, CalendarActivity.class},
                {R.id.nav_stats, StatisticsActivity.class}, {R.id.nav_notifications, NotificationActivity.class},
                {R.id.nav_quiz, QuizLauncherActivity.class}, {R.id.nav_points, AmbassadressActivity.class},
                {R.id.nav_ambassadress, AmbassadressActivity.class}, {R.id.nav_contest, ContestActivity.class},
                {R.id.nav_knowledge_base, InfoActivity.class}, {R.id.nav_settings, SettingsActivity.class},
        };
        for (Object[] item : items) {
            // Calls the selection handler directly with the menu item, so the drawer never has to
            // open.
            activity.onNavigationItemSelected(drawer.getMenu().findItem((Integer) item[0]));
            Intent started = nextStarted(activity);
            assertEquals(((Class<?>) item[1]).getName(), started.getComponent().getClassName());
            // Screens opened from the drawer replace the task and show the drawer toggle; the contest form does not.
            assertEquals(!item[0].equals(R.id.nav_contest), (started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
            // The tab is passed as a string, "1" for points and "0" for ambassadress.
            if (item[0].equals(R.id.nav_points)) {
                assertEquals("1", started.getStringExtra("selectTab"));
            } else if (item[0].equals(R.id.nav_ambassadress)) {
                assertEquals("0", started.getStringExtra("selectTab"));
            } else if (item[0].equals(R.id.nav_calendar)) {
                // The calendar opens on today's date, passed as Joda's ISO string under
                // CALENDAR_DATE.
                assertEquals(LocalDate.now().toString(), started.getStringExtra(IntentArgument.CALENDAR_DATE.name()));
            }
        }
        // Logout returns to the launcher and removes the stored credentials.
        activity.onNavigationItemSelected(drawer.getMenu().findItem(R.id.nav_logout));
        assertEquals(LauncherActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertFalse(new PreferencesService(activity).hasUserCredentials());
    }
}
