/*
 * Drives the screens reachable from home without logging in: the offers pager, the help center and
 * the browse-only menu. Each test goes through fromHome, which opens home, lets its startup task
 * finish, taps an entry and opens the screen that tap started. Assertions read the activities' own
 * fields and freshly built list rows. Every wait goes through waitFor, so server replies and
 * timers can land. openChild is shared with OrderJobTest.
 */
package com.melvarix.zkungfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvarix.zkungfu.activity.HelpActivity;
import com.melvarix.zkungfu.activity.HomeActivity;
import com.melvarix.zkungfu.activity.OrderFoodLiuLan;
import com.melvarix.zkungfu.activity.SelectInfo;
import com.melvarix.zkungfu.activity.UserRegFirstActivity;
import com.melvarix.zkungfu.activity.YhuiActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Offers, help and the menu: the jobs that need no login. */
public class BrowseJobTest extends JobTest {

    /**
     * The progress wait lets home's startup request finish before the tap. follow fails with an
     * AssertionError if the tap started no activity of that class.
     */
    private static <T extends android.app.Activity> T fromHome(int entry, Class<T> screen) {
        HomeActivity home = open(HomeActivity.class, null);
        waitForProgress();
        click(home, entry);
        return follow(home, screen);
    }

    @Test
    public void offersPageTheServersOffersAndMoveOn() {
        YhuiActivity offers = fromHome(R.id.home_czcx, YhuiActivity.class);
        // Waiting on the adapter lets the offers request complete before its count and texts are
        // read.
        waitFor(() -> offers.mAdPager.getAdapter() != null);
        assertEquals(2, offers.mAdPager.getAdapter().getCount());
        assertEquals("2026-12-01-2026-12-31", offers.mTitle.getText().toString());
        assertEquals("新品蒸饭全线上市，欢迎品尝。", offers.mContent.getText().toString());
        ImageView image = offers.viewList.get(0).findViewById(R.id.gallery_image);
        // A 32 px bitmap shows the first offer's picture was downloaded and is no longer a
        // placeholder.
        waitFor(() -> served(image));
        // the timer moves to the second offer after 5 s
        waitFor(() -> offers.mAdPager.getCurrentItem() == 1);
        assertEquals("2026-12-10-2027-01-10", offers.mTitle.getText().toString());
        assertEquals("网上订餐满60元立减10元。", offers.mContent.getText().toString());
    }

    @Test
    public void helpShowsTitlesQuestionsAndTheVersion() {
        HelpActivity help = fromHome(R.id.home_bzzx, HelpActivity.class);
        // Two children means the first title's questions are loaded. That title starts selected,
        // hence its white text.
        waitFor(() -> help.mHelpContent.getChildCount() == 2);
        Button first = help.mHelpTitle.getChildAt(0).findViewById(R.id.subtitle);
        assertEquals("订餐\n流程", first.getText().toString());
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertEquals("怎样在手机上订餐？", text(help.mHelpContent.getChildAt(0), R.id.content_question));
        assertEquals("登录后填写送餐信息，选择菜品加入购物车，确认订单后提交。", text(help.mHelpContent.getChildAt(0), R.id.content_answer));
        assertEquals("怎样在手机上订餐？", help.contentList.get(0).getQuestion());

        ((Button) help.mHelpTitle.getChildAt(1).findViewById(R.id.subtitle)).performClick();
        // Tapping the second title reloads the content with that title's single question and swaps
        // the colours: the selected title turns white, the other black.
        waitFor(() -> help.mHelpContent.getChildCount() == 1);
        assertEquals("配送费怎么收？", text(help.mHelpContent.getChildAt(0), R.id.content_question));
        Button second = help.mHelpTitle.getChildAt(1).findViewById(R.id.subtitle);
        assertEquals(Color.WHITE, second.getCurrentTextColor());
        assertEquals(Color.BLACK, ((Button) help.mHelpTitle.getChildAt(0).findViewById(R.id.subtitle)).getCurrentTextColor());

        click(help, R.id.download);
        // getLatestDialog returns the dialog the download click just showed, and its version label
        // is read directly.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("当前版本:V1.0", ((TextView) dialog.findViewById(R.id.qrcode_dialog_version)).getText().toString());
    }

    @Test
    public void theMenuListsCategoriesDishesAndDetailsAndOrderingAsksForLogin() {
        SelectInfo menu = fromHome(R.id.home_cdll, SelectInfo.class);
        waitFor(() -> menu.adapter != null);
        assertEquals(2, menu.adapter.getGroupCount());
        assertEquals("经典主餐", menu.adapter.getGroup(0));
        // From home the menu starts the browse-only dish list, so openChild returns an
        // OrderFoodLiuLan here.
        OrderFoodLiuLan dishes = openChild(menu, 0, 0);
        waitFor(() -> dishes.list.getAdapter() != null);
        assertEquals(2, dishes.list.getAdapter().getCount());
        View row = dishes.list.getAdapter().getView(0, null, dishes.list);
        assertEquals("香汁排骨饭", text(row, R.id.title));
        assertEquals("25", text(row, R.id.price));
        ImageView image = row.findViewById(R.id.img);
        waitFor(() -> served(image));

        image.performClick();
        AlertDialog detail = waitForDialog("供应时间：10:00--20:00");
        assertEquals("香汁排骨饭", shadowOf(detail).getTitle().toString());

        // Without a login, ordering starts phone login with intentCode ksdc and closes the dish
        // list. Handing the dish list's result back to the menu then closes the menu too.
        row.findViewById(R.id.diancanbtn).performClick();
        Intent login = shadowOf(dishes).getNextStartedActivity();
        assertEquals(UserRegFirstActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("ksdc", login.getStringExtra("intentCode"));
        assertTrue(dishes.isFinishing());
        returnResult(menu, dishes);
        assertTrue(menu.isFinishing());
    }

    @Test
    public void anEmptyClassSaysSo() {
        SelectInfo menu = fromHome(R.id.home_cdll, SelectInfo.class);
        waitFor(() -> menu.adapter != null);
        // Group 1, child 1 is a class with no dishes. The dish list reports this in an alert and
        // closes once it is acknowledged.
        OrderFoodLiuLan dishes = openChild(menu, 1, 1);
        AlertDialog empty = waitForDialog("当前并无套餐信息请重新选择。");
        press(empty, AlertDialog.BUTTON_POSITIVE);
        assertTrue(dishes.isFinishing());
    }

    /**
     * Opens the dish list for one menu entry and returns it as whichever class the menu started.
     */
    static <T extends android.app.Activity> T openChild(SelectInfo menu, int group, int child) {
        ExpandableListView list = menu.exList;
        // Expanding first gives the child a flat position. For example, with group 0 expanded,
        // group 0, child 0 maps to flat position 1, just after its group row.
        list.expandGroup(group);
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        list.performItemClick(null, flat, 0);
        // peek leaves the intent queued so that follow can consume it. A class name ending in
        // LiuLan selects the browse-only list; anything else selects OrderFoodActivity.
        Intent next = shadowOf(menu).peekNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<T> screen = (Class<T>) (next.getComponent().getClassName().endsWith("LiuLan")
                ? OrderFoodLiuLan.class : com.melvarix.zkungfu.activity.OrderFoodActivity.class);
        return follow(menu, screen);
    }

    /** The image shows a picture from the server: those are 32 px wide, the app's placeholders 16. */
    private static boolean served(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 32;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
