package com.melvarix.zkungfu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.melvarix.zkungfu.stub.OrderServer;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the ordering server's stand-in once for the run and drives screens as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static OrderServer server;
    private static int nextPhone = 1000;

    @Before
    public void startServer() throws Exception {
        synchronized (JobTest.class) {
            if (server == null) {
                server = new OrderServer(new File("stubs/server"));
                server.start(9088, 9087);
            }
        }
    }

    /** A mobile number no other test has used. */
    protected static String newPhone() {
        return "1380013" + (nextPhone++);
    }

    /** Runs the main looper until the condition holds, as the screen's tasks answer. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the screen that the given one started last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no screen started", next != null);
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(screen.getName()));
        return open(screen, next);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
    }
}
