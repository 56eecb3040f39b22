package com.brivoria.apps.applocker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.brivoria.apps.applocker.activities.ResetPINActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would: the manifest's Application, then its MAIN/LAUNCHER
 * activity, and prints the screen that it opens. `mvn -B test -Dtest=AppStartTest` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void freshInstallStartsAtThePinScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Robolectric.buildActivity(launcher, launch).setup();
        Activity screen = TestSupport.open(shadowOf(app).getNextStartedActivity());
        System.out.println(app.getClass().getSimpleName() + ": " + launcher.getSimpleName()
                + " -> " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        assertEquals(ResetPINActivity.class, screen.getClass());
    }
}
