/*
 * Follows a logged-in member from delivery details through the dish list, the cart and the
 * confirmation screen to a submitted order, and also covers the order history. The private helpers
 * chain together: dishes opens the first menu entry, order expands a dish row and confirms a
 * count, cart taps the badge into the cart, and confirm opens the confirmation screen and waits
 * for its promotion dialog. Totals are asserted as the screens format them, and server state is
 * checked through post.
 */
package com.melvarix.zkungfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvarix.zkungfu.activity.HomeActivity;
import com.melvarix.zkungfu.activity.OrderFoodActivity;
import com.melvarix.zkungfu.activity.OrderOKReViewActivity;
import com.melvarix.zkungfu.activity.OrderQueryActivity;
import com.melvarix.zkungfu.activity.SelectInfo;
import com.melvarix.zkungfu.activity.ShoppingCartActivity;
import com.melvarix.zkungfu.activity.YHOrderOKInfoActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Ordering dishes, the cart, confirming and submitting, and the order history. */
public class OrderJobTest extends JobTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** From delivery details to the dish list of 蒸饭套餐 at the member's shop. */
    private static OrderFoodActivity dishes(OrderOKReViewActivity review) throws Exception {
        click(review, R.id.oor_into);
        SelectInfo menu = follow(review, SelectInfo.class);
        waitFor(() -> menu.adapter != null);
        // When logged in, the menu starts OrderFoodActivity rather than the browse-only list, and
        // openChild returns that class here.
        OrderFoodActivity dishes = BrowseJobTest.openChild(menu, 0, 0);
        waitFor(() -> dishes.list.getAdapter() != null);
        return dishes;
    }

    /** Taps a dish row, raises its count with + and confirms it into the cart. */
    private static void order(OrderFoodActivity dishes, int position, int count) {
        // The tap expands the row's count controls. The row is then rebuilt from the adapter, so
        // the check and the clicks act on its current state.
        dishes.list.performItemClick(null, position, position);
        View row = dishes.list.getAdapter().getView(position, null, dishes.list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_other).getVisibility());
        // Each + adds one portion from zero; the first test's toast confirms that two clicks give
        // 2 items.
        for (int i = 0; i < count; i++) {
            row.findViewById(R.id.jiabtn).performClick();
        }
        row.findViewById(R.id.isok).performClick();
    }

    /** A cart holding count 香汁排骨饭 at 25 each, for the shop of the delivery details. */
    private static ShoppingCartActivity cart(OrderOKReViewActivity review, int count) throws Exception {
        OrderFoodActivity dishes = dishes(review);
        order(dishes, 0, count);
        click(dishes, R.id.orderdood_num);
        // Peeking waits for the cart intent and leaves it queued for follow to consume.
        waitFor(() -> shadowOf(dishes).peekNextStartedActivity() != null);
        return follow(dishes, ShoppingCartActivity.class);
    }

    @Test
    public void dishesGoIntoTheCartAndTheBadgeCountsThem() throws Exception {
        OrderFoodActivity dishes = dishes(deliveryDetails(newPhone()));
        assertEquals(2, dishes.list.getAdapter().getCount());
        View row = dishes.list.getAdapter().getView(1, null, dishes.list);
        assertEquals("冬菇鸡腿饭", text(row, R.id.title));
        assertEquals("22", text(row, R.id.price));
        assertEquals(View.GONE, row.findViewById(R.id.layout_other).getVisibility());
        order(dishes, 0, 2);
        // The toast counts portions across the cart, 2 and then 2 + 1 = 3, while totalSave holds
        // one entry per dish.
        assertEquals("一共有2件商品已添加到购物车", toast());
        order(dishes, 1, 1);
        assertEquals("一共有3件商品已添加到购物车", toast());
        assertEquals(View.VISIBLE, dishes.orderNum.getVisibility());
        assertEquals("3", dishes.orderNum.getText().toString());
        assertEquals(2, ZKFApp.totalSave.size());

        dishes.list.getAdapter().getView(1, null, dishes.list).findViewById(R.id.img).performClick();
        // The picture's detail alert holds the dish's serving dates, with the dish name as its
        // title.
        AlertDialog detail = waitForDialog("供应日期：2026-12-01--2027-02-28");
        assertEquals("冬菇鸡腿饭", shadowOf(detail).getTitle().toString());
    }

    @Test
    public void theCartChargesTheFeeUpToTheMinimumAndRecomputes() throws Exception {
        // shop S002: fee 6, free above 60
        ShoppingCartActivity cart = cart(deliveryDetails(newPhone(), "S002", "天河北店:天河北路2号"), 2);
        // Two portions at 25 give 50.0. That is below the free threshold, so the fee of 6 applies
        // and the total is 56.0.
        assertEquals("50.0", cart.mSub.getText().toString());
        assertEquals("6", cart.mExpress.getText().toString());
        assertEquals("56.0", cart.mTotal.getText().toString());
        ListView lines = cart.findViewById(R.id.shoppingcart_list);
        View row = lines.getAdapter().getView(0, null, lines);
        assertEquals("香汁排骨饭", text(row, R.id.shoppingcart_name));
        assertEquals("50.0", text(row, R.id.shoppingcart_totalprice));

        // A third portion makes 75.0, which is above 60, so the fee drops to 0 and the total
        // equals the subtotal.
        row.findViewById(R.id.shoppingcart_plus).performClick();
        assertEquals("75.0", cart.mSub.getText().toString());
        assertEquals("0", cart.mExpress.getText().toString());
        assertEquals("75.0", cart.mTotal.getText().toString());
        // The row is fetched again so its minus button acts on the updated line. Three portions go
        // to 2 (50.0, total 56.0), then to 1 (25.0).
        row = lines.getAdapter().getView(0, null, lines);
        row.findViewById(R.id.shoppingcart_minus).performClick();
        assertEquals("50.0", cart.mSub.getText().toString());
        assertEquals("56.0", cart.mTotal.getText().toString());
        row.findViewById(R.id.shoppingcart_minus).performClick();
        assertEquals("25.0", cart.mSub.getText().toString());
        // Minus at a count of 1 asks to delete the line. Once confirmed, the cart is empty with a
        // subtotal of 0.0, yet the total still adds the fee, 6.0.
        row.findViewById(R.id.shoppingcart_minus).performClick();
        press(waitForDialog("删除"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, lines.getAdapter().getCount());
        assertEquals("0.0", cart.mSub.getText().toString());
        assertEquals("6.0", cart.mTotal.getText().toString());

        click(cart, R.id.shopping_next);
        assertEquals("您的购物车是空的,请先选择商品再结算", toast());
    }

    private static YHOrderOKInfoActivity confirm(ShoppingCartActivity cart) {
        click(cart, R.id.shopping_next);
        YHOrderOKInfoActivity confirm = follow(cart, YHOrderOKInfoActivity.class);
        // The promotion dialog counts as ready once its yhfood_list view exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.yhfood_list) != null);
        return confirm;
    }

    private static LinearLayout promotions(YHOrderOKInfoActivity confirm) {
        return confirm.findViewById(R.id.ll_yh_order_ok_info);
    }

    @Test
    public void theOrderIsConfirmedWithAPromotionAndSubmitted() throws Exception {
        String phone = newPhone();
        YHOrderOKInfoActivity confirm = confirm(cart(deliveryDetails(phone), 2));
        assertEquals("张三", text(confirm.getWindow().getDecorView(), R.id.orderokinfo_customer_name));
        assertEquals(phone, text(confirm.getWindow().getDecorView(), R.id.orderokinfo_customer_phone));
        assertEquals("预计成功提交订单后,45分钟左右送达", text(confirm.getWindow().getDecorView(), R.id.orderokinfo_sendtime));
        assertEquals("天河城店:体育西路1号", text(confirm.getWindow().getDecorView(), R.id.orderokinfo_sendaddress));
        LinearLayout lines = confirm.findViewById(R.id.lv_order_ok_info);
        assertEquals("香汁排骨饭", text(lines.getChildAt(0), R.id.caiming_noyh));
        assertEquals("50.0", text(lines.getChildAt(0), R.id.jiage_noyh));
        // Shop S001 charges 5 on a 50.0 subtotal.
        assertEquals("5", text(confirm.getWindow().getDecorView(), R.id.orderokinfo_express));

        Dialog offers = ShadowDialog.getLatestDialog();
        ListView offered = offers.findViewById(R.id.yhfood_list);
        assertEquals(2, offered.getAdapter().getCount());
        // Accepting the offer dialog lists the offers on the screen. Choosing the second one, a
        // soup, adds nothing, so the subtotal stays 50.0 and the total is 50 + 5 = 55.0.
        offers.findViewById(R.id.yhfood_yes).performClick();
        assertEquals(2, promotions(confirm).getChildCount());
        assertEquals("例汤", text(promotions(confirm).getChildAt(1), R.id.caiming_yh));
        promotions(confirm).getChildAt(1).findViewById(R.id.xuanzhong_yh).performClick();
        assertEquals("50.0", text(confirm.getWindow().getDecorView(), R.id.orderokinfo_subtotal));
        assertEquals("55.0", text(confirm.getWindow().getDecorView(), R.id.orderokinfo_total));

        click(confirm, R.id.orderokinfo_next);
        // Submitting takes two alerts, a confirmation and then the success message. Afterwards the
        // cart is cleared and home is started.
        press(waitForDialog("您确认信息无误,要提交订单么?"), AlertDialog.BUTTON_POSITIVE);
        press(waitForDialog("下单成功\n预计送达时间:30分钟"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(ZKFApp.totalSave.isEmpty());
        follow(confirm, HomeActivity.class);

        // The server's history shows one order at 55.0 whose second line is the chosen soup.
        JSONArray orders = post("queryHistoryOrderList", new JSONObject().put("memberId",
                com.melvarix.zkungfu.base.ActivityBase.helper.getValue("userid"))).getJSONArray("result");
        assertEquals(1, orders.length());
        assertEquals(55.0, orders.getJSONObject(0).getDouble("totalprice"), 0);
        assertEquals("例汤", orders.getJSONObject(0).getJSONArray("childs").getJSONObject(1).getString("xmmc"));
    }

    @Test
    public void aRefusedOrderKeepsTheCartAndTheScreen() throws Exception {
        YHOrderOKInfoActivity confirm = confirm(cart(deliveryDetails(newPhone()), 2));
        // the server no longer knows the member
        com.melvarix.zkungfu.base.ActivityBase.helper.putValue("userid", "M0");
        // With an unknown userid the order is refused. After the failure alert, the one cart line
        // remains and the screen stays open.
        click(confirm, R.id.orderokinfo_next);
        press(waitForDialog("您确认信息无误,要提交订单么?"), AlertDialog.BUTTON_POSITIVE);
        press(waitForDialog("下单失败"), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, ZKFApp.totalSave.size());
        assertTrue(!confirm.isFinishing());
    }

    @Test
    public void theBrowsedMenusBadgeOpensTheCartAndConfirmWithoutAStoredCustomer() throws Exception {
        HomeActivity home = open(HomeActivity.class, null);
        waitForProgress();
        // The dish goes into the cart before the menu opens, so the menu's badge leads to a cart
        // worth 2 × 25 = 50.0.
        inCart("P001", "香汁排骨饭", "25", "2");
        click(home, R.id.home_cdll);
        SelectInfo menu = follow(home, SelectInfo.class);
        click(menu, R.id.scselect_num);
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        ShoppingCartActivity cart = follow(menu, ShoppingCartActivity.class);
        assertEquals("50.0", cart.mSub.getText().toString());
        click(cart, R.id.shopping_next);
        YHOrderOKInfoActivity confirm = follow(cart, YHOrderOKInfoActivity.class);
        assertEquals("50.0", text(confirm.getWindow().getDecorView(), R.id.orderokinfo_subtotal));
        click(confirm, R.id.orderokinfo_next);
        // With no customer stored, submitting stops at the same empty-fields check as delivery
        // details.
        assertEquals("用户名、电话、地址均不能为空", toast());
    }

    @Test
    public void choosingAPromotionAndItsCountRecomputesTheTotals() throws Exception {
        // Three portions make 75.0, which brings three offers instead of two.
        YHOrderOKInfoActivity confirm = confirm(cart(deliveryDetails(newPhone()), 3));
        View root = confirm.getWindow().getDecorView();
        assertEquals("75.0", text(root, R.id.orderokinfo_subtotal));
        assertEquals(3, promotions(confirm).getChildCount());
        // 满30元加5元换购: each one costs 5, between 1 and 2 of them
        promotions(confirm).getChildAt(0).findViewById(R.id.xuanzhong_yh).performClick();
        // Choosing the first offer adds one portion at 5: 75 + 5 = 80.0.
        assertEquals("80.0", text(root, R.id.orderokinfo_subtotal));
        promotions(confirm).getChildAt(0).findViewById(R.id.shuliang_yh_jia).performClick();
        // Two pluses from 1 stop at the maximum of 2, giving 75 + 2 × 5 = 85.0. Two minuses then
        // stop at 1.
        promotions(confirm).getChildAt(0).findViewById(R.id.shuliang_yh_jia).performClick();
        assertEquals("2", text(promotions(confirm).getChildAt(0), R.id.shuliang_yh));
        assertEquals("85.0", text(root, R.id.orderokinfo_subtotal));
        promotions(confirm).getChildAt(0).findViewById(R.id.shuliang_yh_jian).performClick();
        promotions(confirm).getChildAt(0).findViewById(R.id.shuliang_yh_jian).performClick();
        assertEquals("1", text(promotions(confirm).getChildAt(0), R.id.shuliang_yh));
        // 满60减10 replaces the first choice
        promotions(confirm).getChildAt(2).findViewById(R.id.xuanzhong_yh).performClick();
        assertTrue(!((android.widget.CheckBox) promotions(confirm).getChildAt(0).findViewById(R.id.xuanzhong_yh)).isChecked());
        // The subtotal is 75 − 10 = 65.0 and the total matches it, so no fee is added at this
        // amount.
        assertEquals("65.0", text(root, R.id.orderokinfo_subtotal));
        assertEquals("65.0", text(root, R.id.orderokinfo_total));
        // choosing it again takes it back
        promotions(confirm).getChildAt(2).findViewById(R.id.xuanzhong_yh).performClick();
        // Unchecking restores the plain 75.0, because the first offer was already cleared.
        assertEquals("75.0", text(root, R.id.orderokinfo_subtotal));
    }

    @Test
    public void theMembersOrdersAreListed() throws Exception {
        String phone = newPhone();
        String id = member(phone, "pw");
        // Two lines, a dish at 50.0 and a free soup, are stored directly at the server under the
        // member's id with a total of 55.0.
        JSONArray lines = new JSONArray()
                .put(new JSONObject().put("xmbh", "P001").put("xmmc", "香汁排骨饭").put("xmdj", "25").put("xmsl", "2").put("totalprice", 50.0))
                .put(new JSONObject().put("xmbh", "P004").put("xmmc", "例汤").put("xmdj", 0).put("xmsl", 1).put("totalprice", 0));
        post("confirmBtYdd", new JSONObject().put("totalprice", "55.0").put("btydxm2string", lines)
                .put("btYddBean", new JSONObject().put("hybh", id)));

        OrderQueryActivity history = follow(logIn(R.id.home_hyzx, phone, "pw"), OrderQueryActivity.class);
        waitFor(() -> history.mLayout.getChildCount() == 1);
        View order = history.mLayout.getChildAt(0);
        // The stored total of 55.0 appears with a 50.0 subtotal from the lines and a fee of 5.
        assertEquals("50.0", text(order, R.id.sub_subtotal_cost));
        assertEquals("5", text(order, R.id.sub_express_cost));
        assertEquals("55.0", text(order, R.id.sub_total_cost));
        // The posted order carries no time, so only the prefix of the time the server recorded is
        // checked.
        assertTrue(text(order, R.id.sub_order_time).startsWith("20"));
        LinearLayout items = order.findViewById(R.id.sub_orderdetail_list);
        assertEquals(2, items.getChildCount());
        assertEquals("香汁排骨饭", text(items.getChildAt(0), R.id.order_detail_name));
        assertEquals("2", text(items.getChildAt(0), R.id.order_detail_count));
        assertEquals("50.0", text(items.getChildAt(0), R.id.order_detail_price));
    }
}
