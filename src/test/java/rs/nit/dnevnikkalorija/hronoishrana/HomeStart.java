/*
 * Finds the launcher activity through the package manager's launch intent and builds it with that
 * intent through setup(). It then idles the main looper and prints the application class, the
 * activity class and every non-empty text on screen. print walks the view tree depth first: a
 * TextView prints its text, and a ViewGroup recurses into its children in child order.
 */
package rs.nit.dnevnikkalorija.hronoishrana;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start: the app runs in Robolectric, its host. Starts the launcher activity of the manifest
 * as Android would (the Application first) and prints the texts that the home screen shows. Not
 * part of the test run; the README gives its command.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1200dp-h1200dp")
public class HomeStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launch intent is null if the manifest declares no launcher activity, and then the
        // next line throws a NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();
        // Without this, texts filled in by posted callbacks would not show yet.
        TestDatabase.idle();
        System.out.println(app.getClass().getSimpleName() + " started " + launcher.getSimpleName());
        print(home.getWindow().getDecorView());
    }

    private static void print(View view) {
        // An empty TextView falls to the else branch, but it is not a ViewGroup, so nothing is
        // printed. EditText and Button are TextViews, so their texts print too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
