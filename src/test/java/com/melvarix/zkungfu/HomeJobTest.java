/*
 * Checks the home screen's start, its version check and back-press exit, and the footer tabs the
 * screens share. Home compares the installed app's version code with the server's. Lowering the
 * version code through Robolectric's package manager forces the update offer. The footer test
 * opens a fresh HelpActivity with intentCode bzzx for each tab, because every tab click finishes
 * it.
 */
package com.melvarix.zkungfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ImageView;
import android.widget.RadioButton;

import org.robolectric.RuntimeEnvironment;

import com.melvarix.zkungfu.activity.HelpActivity;
import com.melvarix.zkungfu.activity.HomeActivity;
import com.melvarix.zkungfu.activity.OrderQueryActivity;
import com.melvarix.zkungfu.activity.SelectInfo;
import com.melvarix.zkungfu.activity.UserRegFirstActivity;
import com.melvarix.zkungfu.activity.YhuiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeJobTest extends JobTest {

    @Test
    public void startShowsHomeChecksTheVersionAndLeavesOnTheSecondBack() {
        HomeActivity home = open(HomeActivity.class, null);
        waitForProgress();
        // All five home entries must be shown once the startup progress dialog has closed.
        for (int entry : new int[] {R.id.home_sjdc, R.id.home_czcx, R.id.home_hyzx, R.id.home_cdll, R.id.home_bzzx}) {
            assertTrue(home.findViewById(entry).isShown());
        }
        waitFor(() -> ((ImageView) home.findViewById(R.id.home_image)).getDrawable() != null);
        // the server's latest version is the app's own, so no update is offered
        assertFalse(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("存在更新"));

        // The first back press only warns through a toast, and a second press finishes home.
        home.onBackPressed();
        assertTrue(toast().startsWith("再按一次退出"));
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void anOlderVersionIsOfferedTheUpdate() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // Version code 0 makes the installed app older than the server's latest, so home offers
        // the update.
        info.setLongVersionCode(0);
        open(HomeActivity.class, null);
        waitForDialog("存在更新.是否立即更新?");
    }

    @Test
    public void theFooterChecksTheCurrentTabAndOpensTheOthers() {
        Class<?>[] screens = {UserRegFirstActivity.class, SelectInfo.class, YhuiActivity.class, UserRegFirstActivity.class};
        int[] tabs = {R.id.footer_ksdc, R.id.footer_ylcd, R.id.footer_zxhd, R.id.footer_cxdd};
        // Each tab is clicked on a fresh screen. Without a login, both 快速订餐 and 查询订单 lead to phone
        // login.
        for (int i = 0; i < tabs.length; i++) {
            HelpActivity help = open(HelpActivity.class, new Intent().putExtra("intentCode", "bzzx"));
            RadioButton current = help.findViewById(R.id.footer_bzzx);
            assertTrue(current.isChecked());
            assertFalse(current.isEnabled());
            click(help, tabs[i]);
            Intent next = shadowOf(help).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertTrue(help.isFinishing());
        }
        // logged in, 查询订单 opens the order history
        HelpActivity help = open(HelpActivity.class, new Intent().putExtra("intentCode", "bzzx"));
        // Setting userid after the screen has opened is enough, because the footer reads the login
        // state when the tab is clicked.
        com.melvarix.zkungfu.base.ActivityBase.helper.putValue("userid", "M1");
        click(help, R.id.footer_cxdd);
        assertEquals(OrderQueryActivity.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
    }
}
