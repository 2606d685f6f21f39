package com.lanrirel.xgqb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.lanrirel.xgqb.bean.UserBean;
import com.lanrirel.xgqb.common.Constant;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.net.request.LoginRequest;
import com.lanrirel.xgqb.ui.main.MainActivity;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.utils.SPUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import apistub.ApiServer;

/** Starts the API stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ApiServer server;
    /** Drives the activity that startMain started through its lifecycle. */
    protected static ActivityController<MainActivity> mainController;

    @Before
    public void startApiStandIn() throws Exception {
        server = ApiServer.get();
        System.setProperty(RetrofitHelper.API_HOST_SETTING, server.baseUrl());
    }

    /**
     * Each test is a new app process, but Glide is one per JVM: an image load left running when a
     * test ends would never finish, and the next test's load of the same URL would wait on it.
     */
    @After
    public void stopImageLoading() {
        Glide.tearDown();
    }

    /** The scan result (its JSON) that the verification stand-in hands the app for the rest of the test. */
    protected static void givenScan(String json) throws IOException {
        File file = File.createTempFile("scan", ".json");
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
        System.setProperty("authreal.result", file.getPath());
    }

    @After
    public void forgetScanResult() {
        System.clearProperty("authreal.result");
    }

    /** Runs the main looper until the condition holds: answers come back from io threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the action with the app's io work done at once on this thread: its calls have reached the stand-in and been answered when this returns. */
    protected static void withCallsInline(Runnable action) {
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        try {
            action.run();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the get-code button and returns the code once the screen holds the SMS's number. */
    protected String requestCode(Object screen, View button, String mobile) {
        int sent = server.outbox.size();
        click(button);
        waitFor("the SMS", () -> server.outbox.size() > sent);
        String number = server.outbox.get(sent).replaceAll(".*序号(\\d+).*", "$1");
        waitFor("the answer", () -> number.equals(fieldOf(screen, "number")));
        return server.lastCode(mobile);
    }

    /** A field the screen keeps to itself, such as the code's number or a photo it holds. */
    protected static Object fieldOf(Object screen, String name) {
        try {
            Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for a dialog on screen whose content reads this text, and returns it. */
    protected static Dialog waitForDialog(String content) {
        waitFor("the dialog " + content, () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            TextView text = latest == null || !latest.isShowing() ? null : latest.findViewById(R.id.tv_content);
            return text != null && content.equals(text.getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }

    /** The right-hand text of a SuperTextView row. */
    protected static String right(View screen, int id) {
        return ((SuperTextView) screen.findViewById(id)).getRightString();
    }

    /** The centre text of a SuperTextView row. */
    protected static String center(View screen, int id) {
        return ((SuperTextView) screen.findViewById(id)).getCenterString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(toast()));
    }

    /** The next activity the app started, or null. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Logs in the way LoginActivity does on success: the user, the password and the flag stored. */
    protected static void loginAs(String mobile) {
        UserBean user = RetrofitHelper.getApiService().userLogin(new LoginRequest(mobile, "123456").encode())
                .blockingFirst().getData();
        SPUtils.getInstance().put(Constant.LOGIN_PW, "123456");
        GlobalConfig.setUser(user);
        GlobalConfig.setLogin(true);
    }

    /** MainActivity as the launcher starts it, once its config has arrived and the tabs show. */
    protected static MainActivity startMain() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = mainController.get();
        waitFor("the main tabs", () -> {
            MainFragment main = activity.findFragment(MainFragment.class);
            return main != null && main.isSupportVisible() && main.getView().findViewById(R.id.btn_withdraw) != null;
        });
        return activity;
    }
}
