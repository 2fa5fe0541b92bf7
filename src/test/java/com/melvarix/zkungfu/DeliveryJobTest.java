/*
 * Covers the delivery-details screen that a logged-in member reaches from the phone-ordering
 * entry: its validation, the appointment time and receipt flags, picking a saved contact or
 * address, and adding an address for a shop found by search. Each test starts from deliveryDetails
 * with a fresh phone, so the member has exactly one saved contact and address. Outcomes are read
 * from the screens' views, from the customer stored in ZKFApp.customerMap and, at the end, from
 * the address list the server returns.
 */
package com.melvarix.zkungfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvarix.zkungfu.activity.AddNewUserActivity;
import com.melvarix.zkungfu.activity.AllUserAddressActivity;
import com.melvarix.zkungfu.activity.AllUserNamePhoneActivity;
import com.melvarix.zkungfu.activity.OrderOKReViewActivity;
import com.melvarix.zkungfu.activity.SelectAddressActivity;
import com.melvarix.zkungfu.activity.SelectCityActivity;
import com.melvarix.zkungfu.activity.SelectInfo;
import com.melvarix.zkungfu.base.ActivityBase;
import com.melvarix.zkungfu.entity.CustomDetail;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery details, contacts and addresses. */
public class DeliveryJobTest extends JobTest {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void deliveryDetailsAreFilledAndOpenTheShopsMenu() throws Exception {
        String phone = newPhone();
        OrderOKReViewActivity review = deliveryDetails(phone);
        // The name and phone shown are the member's own registration values, while the address is
        // the one saved in deliveryDetails.
        assertEquals("张三", text(review, R.id.oor_name));
        assertEquals(phone, text(review, R.id.oor_phone));
        assertEquals("天河城店:体育西路1号", text(review, R.id.oor_address));
        click(review, R.id.oor_into);
        SelectInfo menu = follow(review, SelectInfo.class);
        waitFor(() -> menu.adapter != null);
        // Entering the menu stores the chosen address's shop id in the helper. With no time
        // chosen, the customer's send time holds the default estimate text.
        assertEquals("S001", ActivityBase.helper.getValue("shopid"));
        assertEquals(2, menu.adapter.getGroupCount());
        assertEquals("预计成功提交订单后,45分钟左右送达", ((CustomDetail) ZKFApp.customerMap.get("customer")).getSendTime());
    }

    @Test
    public void deliveryDetailsRefuseEmptyFieldsABadPhoneAndAnUnchosenTime() throws Exception {
        OrderOKReViewActivity review = deliveryDetails(newPhone());
        // The checks run in order: empty fields first, then the phone format, then the time. Each
        // case is fixed before the next is tried.
        type(review, R.id.oor_name, "");
        click(review, R.id.oor_into);
        assertEquals("用户名、电话、地址均不能为空", toast());
        type(review, R.id.oor_name, "张三");
        type(review, R.id.oor_phone, "12345");
        click(review, R.id.oor_into);
        assertEquals("请输入合法手机号", toast());
        type(review, R.id.oor_phone, "13912345678");

        // Opening the picker and dismissing it without a time is what makes the time check fail.
        // In the first test the picker is never opened and the details pass.
        click(review, R.id.oor_time_selected);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.dismiss();
        click(review, R.id.oor_into);
        assertEquals("请先选择选择送餐时间", toast());
        click(review, R.id.oor_time_selected);
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(12, 5);
        press(picker, AlertDialog.BUTTON_POSITIVE);
        assertEquals("预约送餐时间:12:05", text(review, R.id.oor_ordertime));
        click(review, R.id.oor_fp_yes);
        // the stored customer is gone, as when home is destroyed, and the screen comes back
        ZKFApp.customerMap.clear();
        // After returnTo, clicking into still stores a customer built from the screen, carrying
        // over the time, the appointment and receipt flags and the typed phone.
        returnTo(review);
        click(review, R.id.oor_into);
        follow(review, SelectInfo.class);
        CustomDetail customer = (CustomDetail) ZKFApp.customerMap.get("customer");
        assertEquals("12:05", customer.getSendTime());
        assertTrue(customer.isYy());
        assertTrue(customer.isReceipt());
        assertEquals("13912345678", customer.getCustomPhone());
    }

    @Test
    public void aContactIsAddedAndPicked() throws Exception {
        OrderOKReViewActivity review = deliveryDetails(newPhone());
        click(review, R.id.oor_select_user_name);
        AllUserNamePhoneActivity contacts = follow(review, AllUserNamePhoneActivity.class);
        waitFor(() -> contacts.mListView.getAdapter() != null);
        assertEquals(1, contacts.mListView.getAdapter().getCount());

        click(contacts, R.id.all_namephone_add);
        Dialog dialog = contacts.dialog;
        // Saving checks emptiness first, then the phone: a seven-digit number is refused as not a
        // mobile number.
        dialog.findViewById(R.id.add_dialog_save).performClick();
        assertEquals("用户名和电话均不能为空", toast());
        ((TextView) dialog.findViewById(R.id.add_dialog_name)).setText("赵六");
        ((TextView) dialog.findViewById(R.id.add_dialog_phone)).setText("0201234");
        dialog.findViewById(R.id.add_dialog_save).performClick();
        assertEquals("请输入合法手机号", toast());
        ((TextView) dialog.findViewById(R.id.add_dialog_phone)).setText("13700001111");
        dialog.findViewById(R.id.add_dialog_save).performClick();
        // A valid save reloads the list to two rows and closes the dialog.
        waitFor(() -> contacts.mListView.getAdapter().getCount() == 2);
        assertTrue(!dialog.isShowing());

        View row = contacts.mListView.getAdapter().getView(1, null, contacts.mListView);
        assertEquals("赵六", ((TextView) row.findViewById(R.id.item_all_namephone_name)).getText().toString());
        // Selecting the new row closes the contact list. Delivery details, once resumed, shows the
        // chosen name and phone.
        row.findViewById(R.id.item_all_namephone_select).performClick();
        assertTrue(contacts.isFinishing());
        returnTo(review);
        assertEquals("赵六", text(review, R.id.oor_name));
        assertEquals("13700001111", text(review, R.id.oor_phone));
    }

    @Test
    public void anAddressIsAddedForAFoundShopAndPicked() throws Exception {
        String phone = newPhone();
        OrderOKReViewActivity review = deliveryDetails(phone);
        click(review, R.id.oor_select_user);
        AllUserAddressActivity addresses = follow(review, AllUserAddressActivity.class);
        waitFor(() -> addresses.mCustomerLV.getAdapter() != null);
        click(addresses, R.id.allcustomer_add);
        AddNewUserActivity add = follow(addresses, AddNewUserActivity.class);

        // The city button runs a request behind a progress dialog before it starts the city list,
        // hence the wait.
        click(add, R.id.btn_selectcity);
        waitForProgress();
        SelectCityActivity city = follow(add, SelectCityActivity.class);
        ListView cities = city.findViewById(R.id.country_lvcountry);
        assertEquals(3, cities.getAdapter().getCount());
        cities.performItemClick(null, 0, 0);
        // The city list was started for a result, so returnResult delivers the picked first city
        // back to the add screen.
        returnResult(add, city);
        assertEquals("广州", text(add, R.id.add_newuser_city));

        // A one-character keyword is refused. A two-character keyword with no match offers a phone
        // call instead, and 天河 matches two shops.
        type(add, R.id.add_newuser_shop, "天");
        click(add, R.id.bt_selectshop);
        assertEquals("请输入查找关键字", toast());
        type(add, R.id.add_newuser_shop, "王府");
        click(add, R.id.bt_selectshop);
        waitForDialog("是否拨打4001234567查询?");
        type(add, R.id.add_newuser_shop, "天河");
        click(add, R.id.bt_selectshop);
        waitForProgress();
        SelectAddressActivity shop = follow(add, SelectAddressActivity.class);
        ListView shops = shop.findViewById(R.id.country_lvcountry);
        assertEquals(2, shops.getAdapter().getCount());
        // Position 1 picks the second match, whose id S002 later appears on the stored customer
        // and on the saved address.
        shops.performItemClick(null, 1, 1);
        returnResult(add, shop);
        assertEquals("天河北店", text(add, R.id.add_newuser_shop));

        click(add, R.id.add_newuser_next);
        assertEquals("以上信息均不能为空", toast());
        type(add, R.id.add_newuser_address, "天河北路2号");
        // a shop typed but not picked from the search is refused
        type(add, R.id.add_newuser_shop, "天河");
        // Clearing the toasts makes the next assertion see a new toast. The earlier toast had the
        // same text and would otherwise pass on its own.
        ShadowToast.reset();
        click(add, R.id.add_newuser_next);
        assertEquals("以上信息均不能为空", toast());
        type(add, R.id.add_newuser_shop, "天河北店");
        type(add, R.id.add_newuser_name, "钱七");
        type(add, R.id.add_newuser_phone, "13600002222");
        click(add, R.id.add_newuser_next);
        // A successful save closes the add screen and starts a fresh address list, which loads
        // both the saved and the new address.
        waitFor(add::isFinishing);
        AllUserAddressActivity list = follow(add, AllUserAddressActivity.class);
        waitFor(() -> list.mCustomerLV.getAdapter() != null && list.mCustomerLV.getAdapter().getCount() == 2);
        // tapping one address, then another, selects the other
        list.mCustomerLV.performItemClick(null, 0, 0);
        list.mCustomerLV.performItemClick(null, 1, 1);
        assertEquals(1, list.currentPosition);
        View row = list.mCustomerLV.getAdapter().getView(1, null, list.mCustomerLV);
        assertEquals("天河北店:天河北路2号", ((TextView) row.findViewById(R.id.address)).getText().toString());
        // The row's isflag control stores that address, with its shop id, as the customer.
        row.findViewById(R.id.isflag).performClick();
        CustomDetail customer = (CustomDetail) ZKFApp.customerMap.get("customer");
        assertEquals("天河北店:天河北路2号", customer.getCustomAddress());
        assertEquals("S002", customer.getShopId());

        // The server's own list confirms that index 1 holds the new address, with its shop in
        // reserved3, its contact name and its phone.
        JSONArray saved = post("queryAddressList", new JSONObject().put("memberId", ActivityBase.helper.getValue("userid"))).getJSONArray("result");
        assertEquals("S002", saved.getJSONObject(1).getString("reserved3"));
        assertEquals("钱七", saved.getJSONObject(1).getString("memberName"));
        assertEquals("13600002222", saved.getJSONObject(1).getString("tel1"));
    }
}
