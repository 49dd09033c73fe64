/*
 * Resolves the app's launch intent and checks that it names MainActivity and that the application
 * object is MyApplication. It then builds that activity through its full start-up and checks that
 * each login control exists and is visible. Along the way it collects each control's id name, view
 * class, text and hint into one listing, printed at the end.
 */
package com.example.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as Android would: the manifest's application and launcher activity. Run alone, it is the
 * README's start command, and prints what the login screen shows.
 */
public class LauncherTest extends ScreenTest {

    @Test
    public void launcherOpensTheLoginScreen() throws Exception {
        assertTrue(context instanceof MyApplication);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launch);
        // The class is loaded from the intent's component, so the check follows the manifest
        // rather than a hard-coded class.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(MainActivity.class, launcher);

        // setup() runs create, start and resume and makes the window visible, so the visibility
        // checks below have meaning.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        StringBuilder screen = new StringBuilder("Login screen of " + activity.getTitle() + ":\n");
        int[] ids = {R.id.email, R.id.password, R.id.signIn, R.id.register, R.id.forgotPassword, R.id.mChangeLang, R.id.btnCloud};
        for (int id : ids) {
            View view = activity.findViewById(id);
            assertNotNull(view);
            assertEquals(View.VISIBLE, view.getVisibility());
            // getResourceEntryName turns the id into its resource name, for example email.
            screen.append("  ").append(activity.getResources().getResourceEntryName(id)).append(": ")
                    .append(view.getClass().getSimpleName());
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                screen.append(" \"").append(text.getText()).append("\"");
                // The hint part is added only for fields that have a hint.
                if (text.getHint() != null) {
                    screen.append(" (hint \"").append(text.getHint()).append("\")");
                }
            }
            screen.append('\n');
        }
        System.out.print(screen);
    }
}
