/*
 * Drives the account screens through Robolectric against the test server set up by AppTestBase.
 * loginScreen reaches LoginActivity as a logged-out user would; open checks which screen the app
 * asked for and builds it from that intent; type fills an input. Checks made on the device refuse
 * before any call, so their toast is read at once. Server answers come back on io threads and are
 * awaited with waitForToast or waitFor. Results are then confirmed on the server's user records or
 * with a direct passwordLogin.
 */
package com.lanrirel.xgqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrirel.xgqb.common.Constant;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.net.BasicResponse;
import com.lanrirel.xgqb.net.request.LoginRequest;
import com.lanrirel.xgqb.ui.home.HomeFragment;
import com.lanrirel.xgqb.ui.login.LoginActivity;
import com.lanrirel.xgqb.ui.login.LoginVerifyActivity;
import com.lanrirel.xgqb.ui.main.MainActivity;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.ui.my.ChangePwdActivity;
import com.lanrirel.xgqb.ui.register.RegisterActivity;
import com.lanrirel.xgqb.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Password login, SMS login, register, change password; and an expired login. */
public class AccountsTest extends AppTestBase {

    private static <T extends Activity> T open(Class<T> screen, Intent started) {
        // Fails when the app started a different screen than expected, before anything is built.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building from the app's own intent hands the screen whatever extras the app put in it;
        // setup takes it through create, start and resume.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** From the start: home, 立即提现, the login screen. */
    private static LoginActivity loginScreen() {
        MainActivity main = startMain();
        // On a fresh, logged-out start, the withdraw button on the home tab leads to the login
        // screen.
        click(main.findFragment(MainFragment.class).findChildFragment(HomeFragment.class).getView().findViewById(R.id.btn_withdraw));
        return open(LoginActivity.class, nextStarted());
    }

    private static BasicResponse<?> passwordLogin(String mobile, String password) {
        // Calls the login endpoint directly with the encoded request and blocks for the first
        // answer; tests use it to read the server's message for a mobile and password.
        return RetrofitHelper.getApiService().userLogin(new LoginRequest(mobile, password).encode()).blockingFirst();
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensHomeLoggedIn() {
        LoginActivity login = loginScreen();
        type(login, R.id.et_mobile, "13800000000");
        type(login, R.id.et_pwd, "123456");
        click(login.findViewById(R.id.btn_login));

        // The toast comes only after the server answers, so it is awaited before GlobalConfig is
        // checked.
        waitForToast("登录成功");
        assertTrue(GlobalConfig.isLogin());
        assertEquals("13800000000", GlobalConfig.getUser().mobile);
        // The stored token must be the one the server issued for this mobile.
        assertEquals(server.user("13800000000").get("token").getAsString(), GlobalConfig.getUser().token);
        // The plain password is kept in preferences under Constant.LOGIN_PW.
        assertEquals("123456", SPUtils.getInstance().getString(Constant.LOGIN_PW));
        assertTrue(login.isFinishing());
        // Login finishes itself and starts MainActivity; opening it makes the app fetch the
        // customer info with the new token, which the test waits for.
        open(MainActivity.class, nextStarted());
        waitFor("the customer info with the new token", () -> GlobalConfig.getUserInfo() != null);
        assertEquals("张三", GlobalConfig.getUserInfo().name);
    }

    @Test
    public void loginChecksItsFieldsAndTheServerRefusesAWrongPassword() {
        LoginActivity login = loginScreen();
        // With both fields empty, the mobile check comes first.
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入手机号", toast());
        type(login, R.id.et_mobile, "13800000000");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", toast());
        // A 10-digit mobile with a password passes both empty checks and fails the format check.
        type(login, R.id.et_mobile, "1380000000");
        type(login, R.id.et_pwd, "123456");
        click(login.findViewById(R.id.btn_login));
        assertEquals("手机号码有误", toast());
        type(login, R.id.et_mobile, "13800000000");
        // 654321 is well formed, so the call reaches the server, which refuses it, and the app
        // stays logged out.
        type(login, R.id.et_pwd, "654321");
        click(login.findViewById(R.id.btn_login));
        waitForToast("密码错误");
        assertFalse(GlobalConfig.isLogin());
    }

    @Test
    public void loginScreenLinksOpenCodeLoginRegisterAndForgotPassword() {
        LoginActivity login = loginScreen();
        // Each link starts its screen at once; nextStarted takes started screens in order, so each
        // one is read right after its own click.
        click(login.findViewById(R.id.tv_register));
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(login.findViewById(R.id.tv_forget));
        assertEquals(ChangePwdActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(login.findViewById(R.id.tv_code));
        assertEquals(LoginVerifyActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void smsLoginWithTheSentCodeLogsInAndAWrongCodeIsRefused() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.tv_code));
        LoginVerifyActivity verify = open(LoginVerifyActivity.class, nextStarted());
        TextView getCode = verify.findViewById(R.id.tv_get_code);
        // Get-code with no mobile is refused on the device before any SMS goes out.
        click(getCode);
        assertEquals("请输入手机号", toast());

        type(verify, R.id.et_mobile, "13800000000");
        // requestCode taps get-code, waits for the SMS and for the screen to hold its number, then
        // returns the code the server issued.
        String code = requestCode(verify, getCode, "13800000000");
        // Once a code is sent, the button shows a 60-second countdown and cannot be tapped.
        assertEquals("60s后重试", getCode.getText().toString());
        assertFalse(getCode.isClickable());

        // Picks a six-digit code sure to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(verify, R.id.et_verify, "000000".equals(code) ? "111111" : "000000");
        click(verify.findViewById(R.id.btn_login));
        waitForToast("验证码错误");
        assertFalse(GlobalConfig.isLogin());

        type(verify, R.id.et_verify, code);
        click(verify.findViewById(R.id.btn_login));
        // Success is shown by the login flag and the started MainActivity, not by a toast.
        waitFor("the login", GlobalConfig::isLogin);
        assertEquals("13800000000", GlobalConfig.getUser().mobile);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void registerChecksInOrderThenRegistersAndATakenMobileIsInvalid() {
        // RegisterActivity is built directly rather than reached through the login screen.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row holds mobile, password, password again, code and the expected toast. The rows
        // show that the empty checks run in field order, before the mobile format check, which in
        // turn comes before the password match check.
        String[][] steps = {
                {"", "", "", "", "请输入手机号"},
                {"13511112222", "", "", "", "密码不能为空"},
                {"13511112222", "abc123", "", "", "确认密码不能为空"},
                {"13511112222", "abc123", "abc123", "", "验证码不能为空"},
                {"1351111222", "abc123", "abc123", "1", "手机号码有误"},
                {"13511112222", "abc123", "abc124", "1", "密码不一致"},
        };
        // Every row overwrites all four fields, so no value carries over between rows.
        for (String[] step : steps) {
            type(register, R.id.et_mobile, step[0]);
            type(register, R.id.et_pwd, step[1]);
            type(register, R.id.et_pwd_again, step[2]);
            type(register, R.id.et_code, step[3]);
            click(register.findViewById(R.id.btn_register));
            assertEquals(step[4], toast());
        }

        // After the last row the confirm field holds abc124 and the code field holds 1; both are
        // replaced before the real submit, while the mobile and password stay valid.
        type(register, R.id.et_pwd_again, "abc123");
        type(register, R.id.et_code, requestCode(register, register.findViewById(R.id.tv_get_code), "13511112222"));
        click(register.findViewById(R.id.btn_register));
        waitForToast("注册成功");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The new account answers a direct password login with success.
        assertEquals("success", passwordLogin("13511112222", "abc123").getMsg());

        // 13800000000 already has an account, so registering it again is refused and its password
        // on the server stays 123456.
        type(register, R.id.et_mobile, "13800000000");
        type(register, R.id.et_code, requestCode(register, register.findViewById(R.id.tv_get_code), "13800000000"));
        click(register.findViewById(R.id.btn_register));
        waitForToast("该手机号无效");
        assertEquals("123456", server.user("13800000000").get("password").getAsString());
    }

    @Test
    public void changePasswordBySmsLogsOutAndOnlyTheNewPasswordWorks() {
        // loginAs stores the user without going through LoginActivity, so the test starts logged
        // in.
        loginAs("13800000000");
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        click(change.findViewById(R.id.btn_modify));
        assertEquals("请输入手机号", toast());
        // Nine digits is refused by the format check.
        type(change, R.id.et_phone, "138000000");
        click(change.findViewById(R.id.btn_modify));
        assertEquals("手机号码有误", toast());
        type(change, R.id.et_phone, "13800000000");
        click(change.findViewById(R.id.btn_modify));
        assertEquals("请输入新密码", toast());

        type(change, R.id.et_new_pwd, "newpass");
        // A one-digit code passes the device checks, so the server is the one that refuses it.
        type(change, R.id.et_code, "1");
        click(change.findViewById(R.id.btn_modify));
        waitForToast("验证码错误");

        type(change, R.id.et_code, requestCode(change, change.findViewById(R.id.tv_get_code), "13800000000"));
        click(change.findViewById(R.id.btn_modify));
        waitForToast("密码修改成功，请重新登录");
        // After success the screen finishes, the app logs out and starts LoginActivity; the server
        // then refuses the old password and accepts the new one.
        assertTrue(change.isFinishing());
        assertFalse(GlobalConfig.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("密码错误", passwordLogin("13800000000", "123456").getMsg());
        assertEquals("success", passwordLogin("13800000000", "newpass").getMsg());
    }

    @Test
    public void aStaleTokenLogsOutAndOpensTheLoginScreen() {
        loginAs("13800000000");
        // Changing the token on the server makes the one stored by loginAs stale.
        server.user("13800000000").addProperty("token", "replaced-by-another-login");
        // Starting MainActivity makes the app call the server with the stale token. The refusal
        // should log the app out, show a toast starting with 登录超时 and open the login screen.
        Robolectric.buildActivity(MainActivity.class).setup();

        waitFor("the expired login", () -> !GlobalConfig.isLogin());
        assertTrue(toast().startsWith("登录超时"));
        Intent started = nextStarted();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
