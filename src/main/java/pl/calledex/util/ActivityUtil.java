package pl.calledex.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;

/**
 * Starting screens. A "clear" start replaces the whole task and marks the screen, so that it shows
 * the drawer toggle rather than the up arrow (see isClearActivity).
 */
public class ActivityUtil {

    private static final String EXTRA_CLEAR = "clearActivity";
    /**
     * AmbassadressActivity reads the tab to open as a String under this name.
     */
    private static final String EXTRA_SELECT_TAB = "selectTab";

    public static void startActivity(Activity activity, Class<?> activityClass) {
        activity.startActivity(new Intent(activity, activityClass));
    }

    public static void startClearActivity(Activity activity, Class<?> activityClass) {
        startClearActivity(activity, new Intent(activity, activityClass));
    }

    public static void startClearActivity(Activity activity, Class<?> activityClass, int tab) {
        Intent intent = new Intent(activity, activityClass);
        intent.putExtra(EXTRA_SELECT_TAB, String.valueOf(tab));
        startClearActivity(activity, intent);
    }

    public static void startClearActivity(Activity activity, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_CLEAR, true);
        activity.startActivity(intent);
    }

    public static boolean isClearActivity(Activity activity) {
        return activity.getIntent().getBooleanExtra(EXTRA_CLEAR, false);
    }

    /**
     * Runs the task on the main thread after the delay in milliseconds.
     */
    public static void postDelayed(Runnable task, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delay);
    }

    public static void setSupportActionBarColor(AppCompatActivity activity, int colorRes, int darkColorRes) {
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(activity, colorRes)));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, darkColorRes));
        }
    }
}
