/*
 * Opens every screen of the app under Robolectric and drives two of the older screens by hand.
 * Each test opens HomeActivity before it writes to ActivityBase.helper or ZKFApp.customerMap, and
 * the screens opened later read that shared state. The first test lists the activities from the
 * package manager and starts each one with a copy of a single Intent holding every extra. The
 * other two click through the region picker and the order confirmation, checking the next screen,
 * a wheel's text size and the order the server then reports.
 */
package com.melvarix.zkungfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.melvarix.zkungfu.activity.HomeActivity;
import com.melvarix.zkungfu.activity.OrderOKInfoActivity;
import com.melvarix.zkungfu.activity.ScRegionActivity;
import com.melvarix.zkungfu.activity.SelectInfo;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.CustomDetail;
import com.melvarix.zkungfu.entity.YHuiFood;
import com.melvarix.zkungfu.widget.WheelView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Every screen of the manifest, the older ones that no screen opens included. */
public class ScreensTest extends JobTest {

    /**
     * Fills the static ZKFApp.customerMap under the key "customer" with every delivery field set,
     * so a screen that reads the customer finds no empty field; the map is static, so the entry
     * stays for the screens opened afterwards.
     */
    private static void customer() {
        CustomDetail customer = new CustomDetail();
        customer.setCustomName("张三");
        customer.setCustomPhone("13800138000");
        customer.setCustomAddress("天河城店:体育西路1号");
        customer.setShopId("S001");
        customer.setSendTime("预计成功提交订单后,45分钟左右送达");
        ZKFApp.customerMap.put("customer", customer);
    }

    @Test
    public void everyScreenOpensWithTheExtrasItReads() throws Exception {
        open(HomeActivity.class, null);
        ActivityBase.helper.putValue("YSFYMIN", "50");
        customer();
        // One Intent carries the extras of all screens; each screen gets its own copy through new
        // Intent(extras), so a screen that changes its Intent cannot change what the next one
        // receives.
        Intent extras = new Intent().putExtra("intentCode", "ksdc").putExtra("smallId", "M01").putExtra("code", "home")
                .putExtra("express", "5").putExtra("order_result", "ok").putExtra("yHuiFoods", new ArrayList<YHuiFood>());
        ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        // Pins the manifest: adding or removing an activity fails here until the number is
        // changed, so no screen is left out of the loop.
        assertEquals(27, screens.length);
        for (ActivityInfo screen : screens) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen.name);
            Activity activity = open(type, new Intent(extras).setClassName(RuntimeEnvironment.getApplication(), screen.name));
            // The screen's name is the failure message, so a screen that fails to build its
            // content is named in the report.
            assertNotNull(screen.name, activity.findViewById(android.R.id.content));
        }
    }

    /**
     * The qualifiers give 360 by 780 dp at xxhdpi, three pixels per dp, so 360 × 3 = 1080 and 780
     * × 3 = 2340; the expected wheel size below holds for this screen only.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void theOlderRegionScreenGoesOnBeforeItsShopsLoadAndSizesItsWheelsOnATallScreen() {
        open(HomeActivity.class, null);
        // Only the selected shop name is stored; nothing loads the shop list before the click on
        // R.id.into.
        ActivityBase.helper.putValue("selectedshop", "天河城店");
        ScRegionActivity region = open(ScRegionActivity.class, new Intent().putExtra("intentCode", "ksdc"));
        click(region, R.id.into);
        // getNextStartedActivity returns the Intent the screen started, so this proves the click
        // went on to SelectInfo.
        assertEquals(SelectInfo.class.getName(), shadowOf(region).getNextStartedActivity().getComponent().getClassName());
        // 1080x2340 pixels
        click(region, R.id.sexgirl);
        click(region, R.id.macktime);
        // getLatestDialog is the dialog the click on R.id.macktime opened; its hour wheel's
        // TEXT_SIZE is compared with 40.
        assertEquals(40, ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.hour)).TEXT_SIZE);
    }

    @Test
    public void theOlderConfirmScreenSubmitsItsOrder() throws Exception {
        String phone = newPhone();
        // The returned id is stored as userid and later sent as memberId, so the history query
        // below sees exactly this member's orders.
        String id = member(phone, "pw");
        open(HomeActivity.class, null);
        ActivityBase.helper.putValue("userid", id);
        ActivityBase.helper.putValue("YSSJ", "30分钟");
        customer();
        inCart("P003", "花旗参乌鸡汤", "12", "2");
        OrderOKInfoActivity confirm = open(OrderOKInfoActivity.class, new Intent().putExtra("express", "5"));
        assertEquals("29.0", ((android.widget.TextView) confirm.findViewById(R.id.orderokinfo_total)).getText().toString());
        click(confirm, R.id.orderokinfo_next);
        press(waitForDialog("您确认信息无误"), AlertDialog.BUTTON_POSITIVE);
        // The success text carries the YSSJ value stored above, so the two must change together.
        press(waitForDialog("下单成功\n预计送达时间:30分钟"), AlertDialog.BUTTON_POSITIVE);
        follow(confirm, HomeActivity.class);
        // The member was created in this test, so the order just placed is the only one and sits
        // at index 0.
        JSONObject order = post("queryHistoryOrderList", new JSONObject().put("memberId", id)).getJSONArray("result").getJSONObject(0);
        assertEquals(29.0, order.getDouble("totalprice"), 0);
        // yl5 is what the order total exceeds its lines by, 29 − 24 = 5, so it checks that the
        // express amount reached the order.
        assertEquals(5, order.getInt("yl5"));
    }
}
