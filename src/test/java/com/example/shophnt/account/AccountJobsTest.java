/*
 * Runs the account flows end to end against the server: signing in from the splash screen,
 * registering with an SMS code, resetting and changing the password, logging out and closing the
 * account. Each test types into fields, clicks, and waits for the matching API path in the server
 * log. It then checks the toast, the session stored by SharedPreferencesUtils, the server's user
 * records and which activity starts next. Request counts passed to awaitRequest are running totals
 * for the whole test, so each further call to the same path raises the expected count by one.
 */
package com.example.shophnt.account;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.shophnt.R;
import com.example.shophnt.ShopTestBase;
import com.example.shophnt.activity.*;
import com.example.shophnt.utils.SharedPreferencesUtils;
import com.example.shophnt.utils.SkipUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import shopserver.Store;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends ShopTestBase {
    /**
     * API paths that the tests look for in the server's request log.
     */
    private static final String LOGIN = "/api/member/user/login", SMS = "/api/member/sms/send",
            REG = "/api/member/user/register", DEL = "/api/member/user/delFlag";
    /**
     * The application context, whose preferences hold the session that signIn and the app write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private String userId() {
        // An empty string means no user is signed in; the tests check for it after a failed login,
        // after logout and after closing the account.
        return SharedPreferencesUtils.getUserId(app);
    }

    private LoginActivity start() {
        // Follows the path a user takes: the splash screen, three seconds of countdown on the
        // looper, then the login screen it starts.
        Activity splash = launch(SplashActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return next(splash, LoginActivity.class);
    }

    /**
     * n is the total number of login requests expected so far in the test, not the number for this
     * call.
     */
    private void login(Activity login, String phone, String pwd, int n) {
        type(login, R.id.et_login_phone, phone);
        type(login, R.id.et_login_pwd, pwd);
        click(login, R.id.btn_login);
        awaitRequest(LOGIN, n);
    }

    private void awaitToast(final String t) {
        // Used where the server has been stopped and logs no request, so awaitRequest cannot be
        // used to wait for the answer.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return t.equals(toast());
            }
        });
    }

    @Test
    public void signInFromStartStoresTheSessionAndTheNextStartSkipsLogin() {
        LoginActivity login = start();
        click(login, R.id.btn_login);
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_login_phone, SHOPPER);
        click(login, R.id.btn_login);
        assertEquals("请输入密码", toast());
        // Empty phone or password fields are refused in the app before any request, so no login
        // request has been sent yet.
        assertEquals(0, count(LOGIN));

        login(login, SHOPPER, "654321", 1);
        assertEquals("账号或密码错误", toast());
        // A wrong password stores no session and leaves the login screen open.
        assertEquals("", userId());
        assertFalse(login.isFinishing());

        login(login, SHOPPER, PWD, 2);
        Store.User u = server.store.userByPhone(SHOPPER);
        assertEquals("登录成功", toast());
        assertEquals(u.id, userId());
        assertEquals(u.token, SharedPreferencesUtils.getUserToken(app));
        // The shopper's level is stored as "0"; the level-1 user's is "1", and this value decides
        // whether HomeActivity or YHomeActivity opens.
        assertEquals("0", SharedPreferencesUtils.getUserLevel(app));
        assertEquals(SHOPPER, SharedPreferencesUtils.getUserPhone(app));
        assertEquals("", SharedPreferencesUtils.getUserPwd(app)); // the password is not stored
        next(login, HomeActivity.class);
        assertTrue(login.isFinishing());

        // A fresh splash screen now finds the stored session and goes to HomeActivity instead of
        // the login screen.
        Activity splash = launch(SplashActivity.class);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        next(splash, HomeActivity.class);
    }

    @Test
    public void levelOneUserGetsYHomeAtSignInAndOnReopeningLogin() {
        LoginActivity login = start();
        login(login, LEVEL1, PWD, 1);
        assertEquals("1", SharedPreferencesUtils.getUserLevel(app));
        next(login, YHomeActivity.class);
        // Opening LoginActivity while the level-1 session is stored finishes it at once and
        // forwards to YHomeActivity.
        LoginActivity again = launch(LoginActivity.class);
        assertTrue(again.isFinishing());
        next(again, YHomeActivity.class);
    }

    @Test
    public void registerWithAnSmsCodeThenSignIn() {
        String phone = "13611112222";
        LoginActivity login = start();
        click(login, R.id.tv_login_to_reg);
        RegisterActivity reg = next(login, RegisterActivity.class);
        type(reg, R.id.et_register_phone, "1361111");
        click(reg, R.id.btn_register_code);
        assertEquals("手机号码格式不正确", toast());
        type(reg, R.id.et_register_phone, phone);
        click(reg, R.id.btn_reg);
        assertEquals("请输入验证码", toast());
        // A phone number that is too short is refused before the SMS request, and registering
        // without a code is refused before the register request.
        assertEquals(0, count(SMS) + count(REG));

        click(reg, R.id.btn_register_code);
        awaitRequest(SMS);
        assertEquals("验证码获取成功", toast());
        // While the countdown runs, the code button shows a label in the form "(59s)".
        assertTrue(text(reg, R.id.btn_register_code).matches("\\(\\d+s\\)"));
        // Sixty seconds of looper time run the countdown out, and the button then offers to fetch
        // a code again.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("(重新获取)", text(reg, R.id.btn_register_code));

        // The code the server issued for this phone, read back from the server.
        String code = server.lastSmsCode(phone);
        type(reg, R.id.et_register_code, code);
        type(reg, R.id.et_register_pwd, "abc12");
        click(reg, R.id.btn_reg);
        assertEquals("密码不够6位", toast());
        type(reg, R.id.et_register_pwd, "abc123");
        type(reg, R.id.et_register_pwd_again, "abc124");
        click(reg, R.id.btn_reg);
        assertEquals("两次密码不一致", toast());
        type(reg, R.id.et_register_pwd_again, "abc123");
        click(reg, R.id.btn_reg);
        assertEquals("请阅读并同意用户协议及隐私协议", toast());
        assertEquals(0, count(REG));
        // The agreement row is the last check before the register request. The wrong code then
        // fails on the server: no user is created and the screen stays open.
        click(reg, R.id.ll_agree);
        type(reg, R.id.et_register_code, code + "9");
        click(reg, R.id.btn_reg);
        awaitRequest(REG);
        assertEquals("验证码错误", toast());
        assertNull(server.store.userByPhone(phone));
        assertFalse(reg.isFinishing());

        type(reg, R.id.et_register_code, code);
        click(reg, R.id.btn_reg);
        awaitRequest(REG, 2);
        assertEquals("注册成功", toast());
        // The right code creates the user with the typed password and finishes the registration
        // screen, which leaves the earlier login screen in use.
        assertTrue(reg.isFinishing());
        Store.User u = server.store.userByPhone(phone);
        assertEquals("abc123", u.password);

        // The login screen from the start of the test is still open, so its login request is the
        // first one in this test.
        login(login, phone, "abc123", 1);
        assertEquals(u.id, userId());
        next(login, HomeActivity.class);
    }

    @Test
    public void codeButtonDoesNotCountDownWhenTheServerIsUnreachable() {
        LoginActivity login = start();
        click(login, R.id.tv_login_to_reg);
        RegisterActivity reg = next(login, RegisterActivity.class);
        // With the server stopped, the code request fails with a network toast, and the button
        // keeps its label instead of counting down.
        server.stop();
        type(reg, R.id.et_register_phone, "13611113333");
        click(reg, R.id.btn_register_code);
        awaitToast("网络连接失败");
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(reg, R.id.btn_register_code));
    }

    @Test
    public void resetForgottenPasswordFromLoginScreen() {
        LoginActivity login = start();
        click(login, R.id.tv_login_to_forget_pwd);
        ForgetPwdActivity forget = next(login, ForgetPwdActivity.class);
        type(forget, R.id.et_register_phone, SHOPPER);
        type(forget, R.id.et_register_pwd, "654321");
        click(forget, R.id.btn_reg);
        assertEquals("请输入验证码", toast());
        click(forget, R.id.btn_register_code);
        awaitRequest(SMS);
        // A wrong code reaches the change-password path but leaves the stored password unchanged.
        type(forget, R.id.et_register_code, server.lastSmsCode(SHOPPER) + "9");
        click(forget, R.id.btn_reg);
        awaitRequest("/api/member/user/changePd");
        assertEquals("验证码错误", toast());
        assertEquals(PWD, server.store.userByPhone(SHOPPER).password);

        type(forget, R.id.et_register_code, server.lastSmsCode(SHOPPER));
        click(forget, R.id.btn_reg);
        awaitRequest("/api/member/user/changePd", 2);
        assertEquals("修改成功", toast());
        // On success any stored session is cleared, both screens finish, and a new login screen
        // opens where only the new password is accepted.
        assertEquals("", userId());
        assertTrue(login.isFinishing() && forget.isFinishing());
        LoginActivity again = next(forget, LoginActivity.class);
        login(again, SHOPPER, PWD, 1);
        assertEquals("账号或密码错误", toast());
        login(again, SHOPPER, "654321", 2);
        next(again, HomeActivity.class);
    }

    @Test
    public void changePassword() {
        // signIn returns the server's own user object, so its password field shows changes made on
        // the server directly.
        Store.User u = signIn(SHOPPER);
        Activity home = launch(HomeActivity.class);
        SkipUtils.toUpdatePwdActivity(home);
        MineUpdatePwdActivity up = next(home, MineUpdatePwdActivity.class);
        click(up, R.id.btn_submit);
        assertEquals("旧密码不能为空", toast());
        type(up, R.id.et_pwd_old, PWD);
        type(up, R.id.et_pwd_new, "1234567");
        type(up, R.id.et_pwd_again, "1234568");
        click(up, R.id.btn_submit);
        assertEquals("两次密码不一致", toast());
        // A wrong old password with matching new ones passes the checks in the app, so it reaches
        // the server and is refused there.
        type(up, R.id.et_pwd_old, "111111");
        type(up, R.id.et_pwd_again, "1234567");
        click(up, R.id.btn_submit);
        awaitRequest("/api/member/user/changePwd");
        assertEquals("原密码错误", toast());
        assertEquals(PWD, u.password);
        type(up, R.id.et_pwd_old, PWD);
        click(up, R.id.btn_submit);
        awaitRequest("/api/member/user/changePwd", 2);
        assertEquals("修改成功", toast());
        assertEquals("1234567", u.password);
        assertTrue(up.isFinishing());
    }

    private PopupWindow logoutPopup(Activity settings) {
        click(settings, R.id.btn_logout);
        // The logout prompt is read back as the application's most recently shown popup.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private void confirmLogout(Activity home, Activity settings) {
        // First dismisses the prompt with tv_no and checks that nothing changed. A second prompt
        // confirmed with tv_yes clears the session, finishes both screens and opens login.
        PopupWindow p = logoutPopup(settings);
        p.getContentView().findViewById(R.id.tv_no).performClick();
        assertFalse(p.isShowing());
        assertFalse(settings.isFinishing());
        p = logoutPopup(settings);
        p.getContentView().findViewById(R.id.tv_yes).performClick();
        assertEquals("", userId());
        assertTrue(home.isFinishing() && settings.isFinishing());
        next(settings, LoginActivity.class);
    }

    private Activity mineSettings(HomeActivity home) {
        // The mine tab loads the user info before its user row opens the settings screen.
        click(home, R.id.nav_mine);
        awaitRequest("/api/member/user/info");
        click(home, R.id.ll_user_msg);
        return next(home, MineSettingActivity.class);
    }

    @Test
    public void logOutFromSettings() {
        signIn(SHOPPER);
        HomeActivity home = launch(HomeActivity.class);
        confirmLogout(home, mineSettings(home));
    }

    @Test
    public void logOutFromYSettings() {
        signIn(LEVEL1);
        Activity yhome = launch(YHomeActivity.class);
        click(yhome, R.id.ll_set);
        confirmLogout(yhome, next(yhome, YSettingActivity.class));
    }

    @Test
    public void closeTheAccountFromBothSettingsScreens() {
        signIn(SHOPPER);
        HomeActivity home = launch(HomeActivity.class);
        Activity settings = mineSettings(home);
        click(settings, R.id.ll_cancel);
        Activity cancel = next(settings, MineCancelActivity.class);
        click(cancel, R.id.btn_cacel);
        awaitRequest(DEL);
        assertEquals("", userId());
        assertTrue(home.isFinishing() && settings.isFinishing() && cancel.isFinishing());
        assertNull(server.store.userByPhone(SHOPPER));
        LoginActivity login = next(cancel, LoginActivity.class);
        login(login, SHOPPER, PWD, 1);
        assertEquals("账号或密码错误", toast());

        // The second half uses the level-1 user; the delete and login counts continue from the
        // first half, so they become 2.
        signIn(LEVEL1);
        Activity yhome = launch(YHomeActivity.class);
        click(yhome, R.id.ll_set);
        Activity ys = next(yhome, YSettingActivity.class);
        click(ys, R.id.ll_cancel);
        Activity ycancel = next(ys, YCancelActivity.class);
        click(ycancel, R.id.btn_cacel);
        awaitRequest(DEL, 2);
        assertEquals("", userId());
        assertTrue(yhome.isFinishing() && ys.isFinishing());
        assertNull(server.store.userByPhone(LEVEL1));
        login = next(ycancel, LoginActivity.class);
        login(login, LEVEL1, PWD, 2);
        assertEquals("账号或密码错误", toast());
    }
}
