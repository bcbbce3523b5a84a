package pl.calledex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import pl.calledex.model.Settings;
import pl.calledex.model.auth.LoginCredentials;
import pl.calledex.model.auth.RegisterData;
import pl.calledex.model.symptom.Symptom;
import pl.calledex.service.PreferencesService;
import pl.calledex.service.rest.AuthService;
import pl.calledex.service.rest.RetrofitService;
import pl.calledex.service.rest.SettingsService;
import pl.calledex.service.rest.SymptomService;
import pl.calledex.stub.StubServer;

/**
 * Starts the stand-in server once on a free localhost port and points the app at it; gives each
 * test a fresh EventBus and a way to let the server answer and the main looper run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StubServer server;
    private static int sUsers;
    private static final Map<Activity, ActivityController<?>> sControllers = new HashMap<>();

    protected static final String PASSWORD = "haslo123";
    protected String mEmail;

    @Before
    public void setUpApp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("calledex.api.url", server.getApiUrl());
            System.setProperty("calledex.site.url", server.getSiteUrl());
        }
        sControllers.clear();
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
        // ButterKnife ignores a click until the main looper has run after the previous one.
        Field clicksEnabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicksEnabled.setAccessible(true);
        clicksEnabled.set(null, true);
    }

    /**
     * Runs the main looper, advancing its clock, until the condition holds; the server answers on
     * other threads meanwhile.
     */
    protected static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Registers a new user on the server and stores her credentials as a login would; with a
     * start date, also her first cycle data (28 and 5 days).
     */
    protected String signUp(LocalDate cycleStart) throws Exception {
        mEmail = "user" + (++sUsers) + "@example.com";
        RegisterData data = new RegisterData();
        data.setFirstName("Anna");
        data.setLastName("Nowak");
        data.setEmail(mEmail);
        data.setPassword(PASSWORD);
        data.setBirthDate(new LocalDate(2000, 1, 1));
        RetrofitService.createService(AuthService.class).register(data).execute();
        String credentials = new LoginCredentials(mEmail, PASSWORD).toBase64();
        PreferencesService preferences = new PreferencesService(RuntimeEnvironment.getApplication());
        preferences.setUserCredentials(credentials);
        if (cycleStart != null) {
            Settings settings = new Settings(28, 5, cycleStart);
            RetrofitService.createService(SettingsService.class, credentials).save(settings).execute();
        }
        preferences.setUserData(RetrofitService.createService(AuthService.class, credentials).login().execute().body());
        return credentials;
    }

    protected void saveSymptom(Symptom symptom) throws Exception {
        RetrofitService.createService(SymptomService.class,
                new PreferencesService(RuntimeEnvironment.getApplication()).getUserCredentials())
                .save(symptom).execute();
    }

    protected List<Symptom> symptoms() throws Exception {
        return RetrofitService.createService(SymptomService.class,
                new PreferencesService(RuntimeEnvironment.getApplication()).getUserCredentials())
                .list().execute().body();
    }

    protected static String snackbarText(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.TextView text = activity.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent);
        T activity = controller.setup().get();
        sControllers.put(activity, controller);
        return activity;
    }

    /**
     * The activity that replaced this one once its recreate() has run.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T recreated(T activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (T) sControllers.get(activity).get();
    }

    /**
     * Closes the screen as leaving it does: pause, stop and destroy.
     */
    protected static void leave(Activity activity) {
        sControllers.get(activity).pause().stop().destroy();
    }

    /**
     * Runs the steps while the server holds its answers back, then waits for the next answer to
     * reach the main looper and runs it.
     */
    protected static void answerAfter(Runnable steps) {
        synchronized (server.getBackend()) {
            steps.run();
        }
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hands the activity's 400 handler an answer whose body is an HTML error page, not JSON.
     */
    protected static void badRequestWithHtml(Activity activity) throws Exception {
        java.lang.reflect.Method handler = activity.getClass().getDeclaredMethod("badRequestHandler", retrofit2.Response.class);
        handler.setAccessible(true);
        handler.invoke(activity, retrofit2.Response.error(400,
                okhttp3.ResponseBody.create(okhttp3.MediaType.parse("text/html"), "<html><body>Bad Request</body></html>")));
    }

    protected static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Waits until the activity has started the given screen and returns that intent.
     */
    protected static Intent awaitStarted(Activity activity, Class<?> target) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            Intent intent;
            while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(target.getName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks an item of the list dialog shown last.
     */
    protected static void clickDialogItem(int position) {
        android.widget.ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every view of that class below the root, in layout order.
     */
    protected static <T extends View> List<T> viewsOf(View root, Class<T> viewClass) {
        List<T> views = new java.util.ArrayList<>();
        if (viewClass.isInstance(root)) {
            views.add(viewClass.cast(root));
        } else if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                views.addAll(viewsOf(group.getChildAt(i), viewClass));
            }
        }
        return views;
    }

    protected static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
