/*
 * Starts the app on this machine, where Robolectric is its host in place of a device: the
 * stand-in server on a free localhost port, then LauncherActivity against it. Prints what the
 * start screen shows and which screen it opens next. See README.md for the command.
 */
package pl.calledex.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.calledex.activity.LauncherActivity;

public class AppHost {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            StubServer server = StubServer.start(0);
            System.setProperty("calledex.api.url", server.getApiUrl());
            System.setProperty("calledex.site.url", server.getSiteUrl());
            System.out.println("Stand-in server: " + server.getApiUrl() + " and " + server.getSiteUrl());

            LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("LauncherActivity shows:");
            print(activity.getWindow().getDecorView());
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                System.out.println("and opens " + next.getComponent().getClassName());
            }
            server.stop();
        }

        private static void print(View view) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            } else if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
