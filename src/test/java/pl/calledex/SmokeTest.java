package pl.calledex;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pl.calledex.activity.LauncherActivity;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void launcher() {
        LauncherActivity a = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.launcher_ct).getVisibility());
    }
}
