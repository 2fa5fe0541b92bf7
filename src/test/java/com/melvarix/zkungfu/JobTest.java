/*
 * Base for the job tests. It starts one OrderServer for the whole run and provides the helpers
 * each test uses to act as a user. Screens are opened through Robolectric controllers, kept per
 * activity so they can be resumed later. follow and returnResult turn the intents a screen
 * recorded into the next opened screen or a delivered result. waitFor drives the main looper until
 * a condition holds, which is how every asynchronous reply is awaited. The other helpers seed the
 * server and the cart, or bring a logged-in member to delivery details.
 */
package com.melvarix.zkungfu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.melvarix.zkungfu.activity.HomeActivity;
import com.melvarix.zkungfu.activity.OrderOKReViewActivity;
import com.melvarix.zkungfu.activity.UserRegFirstActivity;
import com.melvarix.zkungfu.entity.FoodInfo;
import com.melvarix.zkungfu.stub.OrderServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the ordering server's stand-in once for the run and drives screens as a person would. */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    /**
     * Shared by every subclass and created by the first test only. Later tests reuse the same
     * running server and the data it has stored.
     */
    protected static OrderServer server;
    private static int nextPhone = 1000;

    @Before
    public void startServer() throws Exception {
        // The lock and null check make the start happen once. The server listens on 9088, which
        // post uses, and on 9087.
        synchronized (JobTest.class) {
            if (server == null) {
                server = new OrderServer(new File("stubs/server"));
                server.start(9088, 9087);
            }
        }
    }

    /** A mobile number no other test has used. */
    protected static String newPhone() {
        // The first call gives 13800131000, eleven digits, which passes the screens' mobile-number
        // check.
        return "1380013" + (nextPhone++);
    }

    /** Runs the main looper until the condition holds, as the screen's tasks answer. */
    protected static void waitFor(BooleanSupplier condition) {
        // The condition is tested before any idle, so one that already holds returns at once.
        // Otherwise the method fails with "timed out" after ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs posted main-thread work such as task callbacks. The short sleep gives
            // background threads time to answer.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Maps each activity opened through open to its controller, so returnTo can drive its
     * lifecycle.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup runs create, start, post-create, resume and visible, so the returned activity is
        // on screen.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        controllers.put(controller.get(), controller);
        return controller.get();
    }

    /** Comes back to a screen that another one covered. */
    protected static void returnTo(Activity activity) {
        // Pauses and stops, then restarts, starts and resumes, as when a covering screen closes,
        // so the resume callbacks see changes made meanwhile.
        controllers.get(activity).pause().stop().restart().start().resume();
    }

    /** Opens the screen of the given class that the given one started. */
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Started intents are consumed in order. Those for other classes are dropped, and the
        // matching intent is passed on so its extras reach the new screen.
        for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null;) {
            if (next.getComponent().getClassName().equals(screen.getName())) {
                return open(screen, next);
            }
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /** Hands the result of a closed screen back to the screen that started it for a result. */
    protected static void returnResult(Activity from, Activity opened) {
        for (ShadowActivity.IntentForResult request; (request = shadowOf(from).getNextStartedActivityForResult()) != null;) {
            if (request.intent.getComponent().getClassName().equals(opened.getClass().getName())) {
                // receiveResult matches this intent's request code and calls onActivityResult with
                // the opened screen's result code and data.
                shadowOf(from).receiveResult(request.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
                return;
            }
        }
        throw new AssertionError(opened.getClass().getSimpleName() + " was not started for a result");
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The assertion fails when the view has no click listener, since performClick then returns
        // false.
        assertTrue(view.performClick());
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the newest alert dialog, once it shows one that holds the text. */
    protected static AlertDialog waitForDialog(String text) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of a dialog and lets its handler run. */
    protected static void press(AlertDialog dialog, int which) {
        assertTrue(dialog.getButton(which).performClick());
        // Idling lets work posted by the button's handler run before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the progress dialog of the screen's last task has closed. */
    protected static void waitForProgress() {
        // Passes as soon as the latest alert is hidden, or at once if no alert has been shown yet.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    /** Sends one request to the stand-in, as a setting-up step that no screen of the job takes. */
    protected static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:9088/app/mobile/" + path).openConnection();
        // setDoOutput switches HttpURLConnection to POST. The body is the JSON in UTF-8, and the
        // whole reply is parsed as one JSON object.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Puts a count of one dish into the cart, as the dish list's confirm does. */
    protected static void inCart(String code, String name, String price, String count) {
        FoodInfo dish = new FoodInfo();
        dish.setCmbh(code);
        dish.setFoodName(name);
        dish.setFoodPrice(price);
        dish.setFoodCount(count);
        // Adds directly to the app's shared cart list, bypassing the dish screens.
        ZKFApp.totalSave.add(dish);
    }

    /** Registers a member at the stand-in and returns its id. */
    protected static String member(String phone, String password) throws Exception {
        // The reply's result field is the new member's id.
        return post("registUser", new JSONObject().put("name", "张三").put("mobile", phone).put("email", "")
                .put("reserved1", "").put("password", password).put("sex", "M")).getString("result");
    }

    /** Opens phone login from the home entry with the given id. */
    protected static UserRegFirstActivity phoneLogin(int entry) {
        HomeActivity home = open(HomeActivity.class, null);
        waitForProgress();
        click(home, entry);
        return follow(home, UserRegFirstActivity.class);
    }

    /** Logs a member in through phone login from the home entry, typing phone and password. */
    protected static UserRegFirstActivity logIn(int entry, String phone, String password) {
        UserRegFirstActivity login = phoneLogin(entry);
        type(login, R.id.usereg_phone_number, phone);
        click(login, R.id.usereg_into);
        // The first press with only the phone reveals the password field, signalled by isShow. The
        // second press logs in, confirmed by the success toast.
        waitFor(() -> login.isShow);
        type(login, R.id.usereg_phone_pwd, password);
        click(login, R.id.usereg_into);
        waitFor(() -> "登录成功".equals(toast()));
        return login;
    }

    /** A member with one saved contact and address at shop S001, logged in, on delivery details. */
    protected static OrderOKReViewActivity deliveryDetails(String phone) throws Exception {
        return deliveryDetails(phone, "S001", "天河城店:体育西路1号");
    }

    /** The same, with the saved address at the given shop. */
    protected static OrderOKReViewActivity deliveryDetails(String phone, String shop, String address) throws Exception {
        // Every member gets one saved address and contact, so the contact and address lists start
        // with one row.
        String id = member(phone, "secret");
        post("saveAddress", new JSONObject().put("memberId", id).put("memberName", "李四").put("tel1", "13912345678")
                .put("address", address).put("reserved3", shop));
        OrderOKReViewActivity review = follow(logIn(R.id.home_sjdc, phone, "secret"), OrderOKReViewActivity.class);
        // The address fills in after the screen opens, so the wait keeps callers from reading an
        // empty field.
        waitFor(() -> ((android.widget.TextView) review.findViewById(R.id.oor_address)).getText().length() > 0);
        return review;
    }
}
