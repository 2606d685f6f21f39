/*
 * Checks the main screen's start-up, its three tabs, the local broadcasts it listens to, and home
 * for a user who is not logged in. Starting the activity loads the app config from the fake server
 * into GlobalConfig and then builds MainFragment with the home, 认证 and 我的 child fragments. If that
 * config call fails, a toast shows and no fragment or config is created. The broadcasts "tab2" and
 * "main" switch tabs and pop screens, and their receivers must be gone once the activity is
 * destroyed.
 */
package com.lanrirel.xgqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.ui.certificate.CertificateFragment;
import com.lanrirel.xgqb.ui.home.HomeFragment;
import com.lanrirel.xgqb.ui.login.LoginActivity;
import com.lanrirel.xgqb.ui.main.MainActivity;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.ui.my.ContactusFragment;
import com.lanrirel.xgqb.ui.my.MyFragment;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.Map;

/** The start, the tabs, and home while logged out. */
public class MainActivityTest extends AppTestBase {

    /**
     * The tab bar's child 0 is a row with one item per tab, so index 0 is home, 1 is 认证 and 2 is
     * 我的.
     */
    private static View tabItem(MainFragment main, int index) {
        ViewGroup row = (ViewGroup) ((ViewGroup) main.getView().findViewById(R.id.tab)).getChildAt(0);
        return row.getChildAt(index);
    }

    /**
     * The WeChat id and the four bank codes come from the server's config. They prove that the
     * config reached GlobalConfig before the tabs were built.
     */
    @Test
    public void startStoresTheConfigAndShowsThreeTabsWithHomeFirst() {
        MainActivity activity = startMain();

        assertEquals("xgqb_kefu", GlobalConfig.getAppConfig().kf_weixin);
        assertEquals(4, GlobalConfig.getAppConfig().bankcode.size());
        MainFragment main = activity.findFragment(MainFragment.class);
        String[] titles = {"首页", "认证", "我的"};
        for (int i = 0; i < 3; i++) {
            // Each tab item wraps a column whose child 1 is the title text.
            ViewGroup column = (ViewGroup) ((ViewGroup) tabItem(main, i)).getChildAt(0);
            assertEquals(titles[i], ((TextView) column.getChildAt(1)).getText().toString());
        }
        assertTrue(main.findChildFragment(HomeFragment.class).isSupportVisible());
        assertTrue(main.findChildFragment(CertificateFragment.class).isHidden());
        assertTrue(main.findChildFragment(MyFragment.class).isHidden());
    }

    @Test
    public void failingConfigCallShowsItsToastAndLoadsNoTabs() {
        // The API host is pointed at a port where the connection fails, so the config call errors
        // out. The activity is built directly rather than through startMain.
        System.setProperty(RetrofitHelper.API_HOST_SETTING, "http://127.0.0.1:1/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The config error must show only this toast and leave both MainFragment and the stored
        // config null.
        waitForToast("服务器异常");
        assertNull(activity.findFragment(MainFragment.class));
        assertNull(GlobalConfig.getAppConfig());
    }

    /**
     * The tabs are hide/show switches over fragments created once, so the same instances are
     * checked after each tap.
     */
    @Test
    public void tappingATabShowsItsPageAndHidesTheOldOne() {
        MainFragment main = startMain().findFragment(MainFragment.class);
        HomeFragment home = main.findChildFragment(HomeFragment.class);
        CertificateFragment certificate = main.findChildFragment(CertificateFragment.class);
        MyFragment my = main.findChildFragment(MyFragment.class);

        click(tabItem(main, 1));
        assertTrue(certificate.isSupportVisible());
        assertTrue(home.isHidden());

        click(tabItem(main, 2));
        assertTrue(my.isSupportVisible());
        assertTrue(certificate.isHidden());
        assertFalse(home.isSupportVisible());
    }

    @Test
    public void broadcastsSelectTheCertificateTabAndPopBackToMain() {
        MainActivity activity = startMain();
        MainFragment main = activity.findFragment(MainFragment.class);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);

        // The "tab2" broadcast selects the 认证 tab, marks its tab item as selected and hides home.
        broadcasts.sendBroadcast(new Intent("tab2"));
        waitFor("the 认证 tab", () -> main.findChildFragment(CertificateFragment.class).isSupportVisible());
        assertTrue(tabItem(main, 1).isSelected());
        assertTrue(main.findChildFragment(HomeFragment.class).isHidden());

        // A screen started above MainFragment is popped by the "main" broadcast, which brings
        // MainFragment back into view.
        main.startBrotherFragment(ContactusFragment.newInstance());
        waitFor("contact us", () -> activity.findFragment(ContactusFragment.class) != null);
        broadcasts.sendBroadcast(new Intent("main"));
        waitFor("MainFragment again", () -> activity.findFragment(ContactusFragment.class) == null && main.isSupportVisible());

        // After the activity is destroyed, the LocalBroadcastManager's private receiver map, read
        // through fieldOf, must be empty. Every receiver registered during the test must therefore
        // have been unregistered.
        mainController.pause().stop().destroy();
        assertTrue(((Map<?, ?>) fieldOf(broadcasts, "mReceivers")).isEmpty());
    }

    /**
     * The banner holds one image view per configured image plus one more view. The first image
     * must be visible once its drawable loads.
     */
    @Test
    public void loggedOutHomeShowsTheConfigBannerAndWithdrawOpensLogin() {
        MainFragment main = startMain().findFragment(MainFragment.class);
        View home = main.findChildFragment(HomeFragment.class).getView();
        Banner banner = home.findViewById(R.id.banner);

        ImageView first = (ImageView) banner.getChildAt(0);
        ImageView second = (ImageView) banner.getChildAt(1);
        assertEquals(3 + 1, banner.getChildCount());
        waitFor("the banner images", () -> first.getDrawable() != null);
        assertEquals(View.VISIBLE, first.getVisibility());
        // Advancing the main looper by three seconds must move the banner on, so the second image
        // shows and the first is gone.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, second.getVisibility());
        assertEquals(View.GONE, first.getVisibility());

        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_borrow).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_review).getVisibility());
        TextView withdraw = home.findViewById(R.id.btn_withdraw);
        assertEquals("立即提现", withdraw.getText().toString());
        // A logged-out tap on withdraw starts LoginActivity instead of any withdrawal screen.
        click(withdraw);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
