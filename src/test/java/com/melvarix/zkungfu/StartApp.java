/*
 * Starts the activity that answers the launcher intent for this package and prints the visible
 * home screen as text. The launcher intent is resolved through the package manager, its activity
 * class is loaded by name, and the same intent opens it. After the progress step ends, print walks
 * the decor view's tree depth-first, and the latest toast is printed last.
 */
package com.melvarix.zkungfu;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would, in Robolectric against the server stand-in, and prints what
 * the home screen shows. Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends JobTest {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) fails with IndexOutOfBoundsException when no activity is a launcher, and takes
        // the first when several are.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity home = open(screen, launch.setClassName(RuntimeEnvironment.getApplication(), launcher.activityInfo.name));
        waitForProgress();
        System.out.println("Started " + screen.getSimpleName() + ":");
        print(home.getWindow().getDecorView());
        System.out.println("Latest notice: " + toast());
    }

    private static void print(View view) {
        // A hidden view skips its whole subtree, so children of a gone container never print.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is tested first, so buttons and edit fields print their text too, as they
        // extend TextView.
        if (view instanceof TextView) {
            System.out.println("  [" + ((TextView) view).getText() + "]");
        } else if (view instanceof ImageView && view.getId() == R.id.home_image) {
            System.out.println("  home image shown: " + (((ImageView) view).getDrawable() != null));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
