/*
 * Drives the phone account screens end to end through their views under Robolectric. It covers
 * login with a phone and password, the automatic login that follows, the validation toasts of
 * login and registration, registering a new phone through the protocol screen, and resetting a
 * password with a code from the test server. Each test makes a fresh phone with newPhone and seeds
 * a member with member when needed, so no two tests share an account. waitFor covers steps that
 * finish only after a server reply.
 */
package com.melvarix.zkungfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvarix.zkungfu.activity.FindPwdActivity;
import com.melvarix.zkungfu.activity.OrderOKReViewActivity;
import com.melvarix.zkungfu.activity.OrderQueryActivity;
import com.melvarix.zkungfu.activity.ProtocolActivity;
import com.melvarix.zkungfu.activity.RegActivity;
import com.melvarix.zkungfu.activity.UserRegFirstActivity;
import com.melvarix.zkungfu.base.ActivityBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Phone login, registration and password reset. */
public class AccountJobTest extends JobTest {

    @Test
    public void aMemberLogsInAndAutoLoginReusesThePassword() throws Exception {
        String phone = newPhone();
        member(phone, "right");
        UserRegFirstActivity login = phoneLogin(R.id.home_sjdc);
        type(login, R.id.usereg_phone_number, phone);
        click(login, R.id.usereg_auto_login);
        click(login, R.id.usereg_into);
        // The password field appears only once the phone has been accepted.
        waitFor(() -> login.mEnterPwdLayout.getVisibility() == View.VISIBLE);
        type(login, R.id.usereg_phone_pwd, "wrong");
        click(login, R.id.usereg_into);
        waitFor(() -> "用户码或密码有误".equals(toast()));
        type(login, R.id.usereg_phone_pwd, "right");
        click(login, R.id.usereg_into);
        waitFor(() -> "登录成功".equals(toast()));
        // A successful login from the home_sjdc entry leads on to OrderOKReViewActivity.
        follow(login, OrderOKReViewActivity.class);

        // the next phone login remembers phone and password and logs in by itself
        ActivityBase.helper.putValue("userid", null);
        // The "cxdd" entry code sends the logged-in member to OrderQueryActivity.
        UserRegFirstActivity again = open(UserRegFirstActivity.class, new android.content.Intent().putExtra("intentCode", "cxdd"));
        assertEquals(phone, ((TextView) again.findViewById(R.id.usereg_phone_number)).getText().toString());
        waitFor(() -> ActivityBase.helper.getValue("userid") != null);
        follow(again, OrderQueryActivity.class);
    }

    @Test
    public void loginRefusesEmptyAndMalformedPhones() throws Exception {
        UserRegFirstActivity login = phoneLogin(R.id.home_hyzx);
        // The toast is reset before each click so that toast reports the toast from that click,
        // not an earlier one.
        ShadowToast.reset();
        click(login, R.id.usereg_into);
        assertEquals("手机号不能为空", toast());
        // too short, not starting with 1, a second digit below 3
        for (String bad : new String[] {"1380013800", "23800138000", "12800138000"}) {
            type(login, R.id.usereg_phone_number, bad);
            ShadowToast.reset();
            click(login, R.id.usereg_into);
            // The bad number is used as the assertion message, so a failure names it.
            assertEquals(bad, "请输入合法的手机号", toast());
        }
        String phone = newPhone();
        member(phone, "pw");
        type(login, R.id.usereg_phone_number, phone);
        click(login, R.id.usereg_into);
        // isShow becomes true once the server confirms that the phone belongs to a member.
        waitFor(() -> login.isShow);
        ShadowToast.reset();
        click(login, R.id.usereg_into);
        assertEquals("手机号和密码均不能为空", toast());
    }

    @Test
    public void aNewPhoneRegistersAndIsLoggedIn() {
        String phone = newPhone();
        UserRegFirstActivity login = phoneLogin(R.id.home_sjdc);
        type(login, R.id.usereg_phone_number, phone);
        click(login, R.id.usereg_into);
        // Waits because the phone check completes after a server reply.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        ProtocolActivity protocol = follow(login, ProtocolActivity.class);
        click(protocol, R.id.pro_agree);
        RegActivity reg = follow(protocol, RegActivity.class);
        assertEquals(phone, ((TextView) reg.findViewById(R.id.reg_phonenum)).getText().toString());
        type(reg, R.id.reg_name, "王五");
        type(reg, R.id.reg_mail, "wang@example.com");
        type(reg, R.id.reg_pwd, "pw1");
        type(reg, R.id.reg_repwd, "pw1");
        click(reg, R.id.reg_next);
        waitFor(reg::isFinishing);
        assertEquals("登录成功", toast());
        follow(reg, OrderOKReViewActivity.class);
        assertTrue(ActivityBase.helper.getValue("userid").startsWith("M"));
    }

    @Test
    public void registrationChecksNameMailPasswordsAndATakenPhone() throws Exception {
        String taken = newPhone();
        member(taken, "pw");
        // The first open creates an activity, so ActivityBase.helper exists before regphone is
        // written and the second RegActivity starts with it stored.
        open(RegActivity.class, null);
        ActivityBase.helper.putValue("regphone", taken);
        RegActivity reg = open(RegActivity.class, null);
        String[][] cases = {
            {"", "", "pw", "pw", "请输入您的姓名"},
            {"王5", "", "pw", "pw", "您输入的姓名中含有非法字符"},
            {"王五", "wang@", "pw", "pw", "请输入合法的email地址"},
            {"王五", "", "", "", "请设置密码"},
            {"王五", "", "pw", "", "请确认密码"},
            {"王五", "", "pw", "px", "两次输入的密码不匹配,请重新输入."},
        };
        for (String[] c : cases) {
            type(reg, R.id.reg_name, c[0]);
            type(reg, R.id.reg_mail, c[1]);
            type(reg, R.id.reg_pwd, c[2]);
            type(reg, R.id.reg_repwd, c[3]);
            click(reg, R.id.reg_next);
            // The expected text doubles as the assertion message.
            assertEquals(c[4], c[4], toast());
        }
        // Only the repeated password changes, leaving name 王五, an empty mail and password pw from
        // the last row, so the server's taken-phone check decides.
        type(reg, R.id.reg_repwd, "pw");
        click(reg, R.id.reg_next);
        waitFor(() -> "该手机号已注册".equals(toast()));
        // The screen stays open after the server refuses the registration.
        assertFalse(reg.isFinishing());
    }

    @Test
    public void aMemberResetsThePasswordWithTheSentCode() throws Exception {
        String phone = newPhone();
        member(phone, "old");
        UserRegFirstActivity login = phoneLogin(R.id.home_sjdc);
        click(login, R.id.find_pwd_tv);
        FindPwdActivity reset = follow(login, FindPwdActivity.class);
        type(reset, R.id.findpwd_phone_et, newPhone());
        click(reset, R.id.findpwd_code_btn);
        waitFor(() -> "您还不是会员请先注册".equals(toast()));

        type(reset, R.id.findpwd_phone_et, phone);
        click(reset, R.id.findpwd_code_btn);
        Button codeButton = reset.findViewById(R.id.findpwd_code_btn);
        // The button text becomes the countdown, starting at 60.
        waitFor(() -> "60".equals(codeButton.getText().toString()));
        assertFalse(codeButton.isEnabled());
        // codeSentTo returns the code the test server recorded for that phone.
        type(reset, R.id.findpwd_code_et, server.codeSentTo(phone));
        type(reset, R.id.findpwd_pwd_et, "new");
        click(reset, R.id.findpwd_into);
        waitFor(reset::isFinishing);

        // Logging in with the new password proves that the reset was stored.
        logIn(R.id.home_sjdc, phone, "new");
    }

    @Test
    public void resetRefusesEmptyFieldsAndAWrongCode() throws Exception {
        String phone = newPhone();
        member(phone, "old");
        FindPwdActivity reset = open(FindPwdActivity.class, new android.content.Intent().putExtra("intentCode", "ksdc"));
        click(reset, R.id.findpwd_into);
        assertEquals("手机号不能为空", toast());
        type(reset, R.id.findpwd_phone_et, phone);
        click(reset, R.id.findpwd_into);
        assertEquals("请输入验证码", toast());
        type(reset, R.id.findpwd_code_et, "000000");
        click(reset, R.id.findpwd_into);
        assertEquals("请输入新密码", toast());
        click(reset, R.id.findpwd_code_btn);
        waitFor(() -> server.codeSentTo(phone) != null);
        // Picks a code that is certain to differ from the one actually sent.
        String wrong = server.codeSentTo(phone).equals("000000") ? "111111" : "000000";
        type(reset, R.id.findpwd_code_et, wrong);
        type(reset, R.id.findpwd_pwd_et, "new");
        click(reset, R.id.findpwd_into);
        waitFor(() -> "验证码错误".equals(toast()));
        // The screen stays open after a rejected code.
        assertFalse(reset.isFinishing());
    }
}
