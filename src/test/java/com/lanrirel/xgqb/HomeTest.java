/*
 * Drives the home tab of a logged-in user through the fake server and checks which panel, texts,
 * drawables and button appear for each account state. Each test first edits that user's JSON on
 * the server, then logs in and starts the main screen. To change the state mid-test, it edits the
 * JSON again and sends the local "home" broadcast, then waits for the new texts. The last two
 * tests use an account whose cert entry "206" is set to 2, which makes home show a dialog with a
 * check box, a confirm button and a link to a page.
 */
package com.lanrirel.xgqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.google.gson.JsonObject;
import com.lanrirel.xgqb.ui.certificate.CertificateFragment;
import com.lanrirel.xgqb.ui.home.HomeFragment;
import com.lanrirel.xgqb.ui.main.MainActivity;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.ui.order.OrderFragment;
import com.lanrirel.xgqb.ui.order.OrderListFragment;
import com.lanrirel.xgqb.ui.web.WebViewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Home logged in, its panels and button, the protocol dialog and its page. */
public class HomeTest extends AppTestBase {

    /**
     * Set by startHomeAs, so every test must call it before using the helpers below that read
     * home.
     */
    private MainActivity activity;
    private View home;

    /**
     * The user is logged in before the activity starts, so home's first load already runs as that
     * user. The view comes from the HomeFragment nested inside MainFragment.
     */
    private void startHomeAs(String mobile) {
        loginAs(mobile);
        activity = startMain();
        home = activity.findFragment(MainFragment.class).findChildFragment(HomeFragment.class).getView();
    }

    /**
     * Child 0 of a SuperTextView holds its left text. The matching right text is read through the
     * base class's right(view, id).
     */
    private String left(int id) {
        return ((TextView) ((SuperTextView) home.findViewById(id)).getChildAt(0)).getText().toString();
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Home fills its texts after the server replies, so tests wait for the expected text rather
     * than reading it once.
     */
    private void waitForText(int id, String text) {
        waitFor(text, () -> text.equals(text(id)));
    }

    /**
     * Returns the live server object, not a copy. Changes made to it show up on home's next load.
     */
    private JsonObject repayingOrder(String mobile) {
        return server.user(mobile).getAsJsonArray("orders").get(0).getAsJsonObject();
    }

    /**
     * Account 299 starts with the refused texts and the flag_1 drawable. The borrow panel and the
     * withdraw button must be gone while the review panel shows.
     */
    @Test
    public void refusedAndInReviewPanelsHideTheBorrowPanel() {
        startHomeAs("13700000299");
        waitForText(R.id.tv_order_status, "审核未通过");
        assertEquals("非常抱歉，您本次审核未通过！请过段时间再试", text(R.id.tv_order_tips));
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_review).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.ll_borrow).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_withdraw).getVisibility());
        assertEquals(R.drawable.flag_1, shadowOf(((ImageView) home.findViewById(R.id.iv_order_status)).getBackground()).getCreatedFromResId());

        // Only the server's cstatus changes here. The broadcast makes home load again, and it now
        // shows the in-review texts and flag_3.
        server.user("13700000299").addProperty("cstatus", "-90");
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("home"));
        waitForText(R.id.tv_order_status, "订单审核中");
        assertEquals("款项正在路上，请耐心等待!", text(R.id.tv_order_tips));
        assertEquals(R.drawable.flag_3, shadowOf(((ImageView) home.findViewById(R.id.iv_order_status)).getBackground()).getCreatedFromResId());
    }

    @Test
    public void repayingUserSeesTheAmountDateAndOverdueStateThenTheOrderList() {
        // The pay date is read from the server before start, so the test expects whatever date
        // that account carries.
        String payDate = repayingOrder("13900000099").get("paydate").getAsString();
        startHomeAs("13900000099");
        waitForText(R.id.btn_withdraw, "立即还款");
        assertEquals("应还金额(元)", left(R.id.tv_price));
        assertEquals("1500", right(home, R.id.tv_price));
        assertEquals(payDate, right(home, R.id.tv_time));
        assertEquals("已逾期", right(home, R.id.tv_status));
        // The status's right text is child 2 of the SuperTextView. For the overdue case it must
        // use the red colour resource.
        assertEquals(activity.getResources().getColor(R.color.red), ((TextView) ((SuperTextView) home.findViewById(R.id.tv_status)).getChildAt(2)).getCurrentTextColor());

        // While an order is being repaid, the button opens the order list rather than the
        // withdrawal.
        click(home.findViewById(R.id.btn_withdraw));
        waitFor("the order list", () -> activity.findFragment(OrderListFragment.class) != null);
    }

    @Test
    public void overdueStateFollowsThePayDate() {
        // A pay date of today must give the "已到期" status. The next step, three days ahead, must
        // give "未逾期".
        repayingOrder("13900000099").addProperty("paydate", LocalDate.now().toString());
        startHomeAs("13900000099");
        waitFor("已到期", () -> right(home, R.id.tv_status).equals("已到期"));

        repayingOrder("13900000099").addProperty("paydate", LocalDate.now().plusDays(3).toString());
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("home"));
        waitFor("未逾期", () -> right(home, R.id.tv_status).equals("未逾期"));

        // Setting the order's status to 100, cstatus to "0" and cert 206 to 0 switches home from
        // the repay panel to the borrow panel. The amount then reads 2000 and the button reads
        // "立即提现".
        repayingOrder("13900000099").addProperty("status", 100);
        server.user("13900000099").addProperty("cstatus", "0");
        server.user("13900000099").getAsJsonObject("certs").addProperty("206", 0);
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("home"));
        waitFor("the borrow panel", () -> left(R.id.tv_price).equals("信用额度(元)"));
        assertEquals("2000", right(home, R.id.tv_price));
        assertEquals("借款期限", left(R.id.tv_time));
        assertEquals("到账金额(元)", left(R.id.tv_status));
        assertEquals("立即提现", text(R.id.btn_withdraw));
    }

    /**
     * The first order's status is set to 100 before start, so home opens straight on the credit
     * panel. Its button leads to OrderFragment.
     */
    @Test
    public void withoutARepayingOrderHomeFallsBackToTheCreditAndOpensTheWithdrawal() {
        repayingOrder("13900000099").addProperty("status", 100);
        startHomeAs("13900000099");
        waitFor("the credit panel", () -> left(R.id.tv_price).equals("信用额度(元)") && right(home, R.id.tv_price).equals("2000"));
        assertEquals("立即提现", text(R.id.btn_withdraw));

        click(home.findViewById(R.id.btn_withdraw));
        waitFor("the withdrawal", () -> activity.findFragment(OrderFragment.class) != null);
    }

    /**
     * Account 138 has no dialog on start. The withdraw button sends this user to the 认证 tab
     * instead of a withdrawal screen.
     */
    @Test
    public void borrowingUserIsSentToTheCertificateTab() {
        startHomeAs("13800000000");
        // Waiting for the user info before clicking ensures the button acts on a loaded user, not
        // on the logged-out path.
        waitFor("the customer info", () -> com.lanrirel.xgqb.common.GlobalConfig.getUserInfo() != null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_borrow).getVisibility());
        assertEquals(null, ShadowDialog.getLatestDialog());

        click(home.findViewById(R.id.btn_withdraw));
        MainFragment main = activity.findFragment(MainFragment.class);
        waitFor("the 认证 tab", () -> main.findChildFragment(CertificateFragment.class).isSupportVisible());
    }

    /**
     * With cert 206 set to 2, the protocol dialog shows on start. Its content must name both 1500
     * and 1200.
     */
    @Test
    public void protocolDialogGatesConfirmOnTheCheckAndSendsRecheck() {
        server.user("13800000000").getAsJsonObject("certs").addProperty("206", 2);
        startHomeAs("13800000000");
        waitFor("the protocol dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        String content = ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(content.contains("1500") && content.contains("1200"));
        View confirm = dialog.findViewById(R.id.tv_confirm);
        ImageView check = dialog.findViewById(R.id.iv_check);
        assertFalse(confirm.isEnabled());
        // The check toggles: the first click enables confirm and shows ic_select, and the second
        // click disables confirm again. The third click leaves it checked, so the confirm click
        // below takes effect.
        click(check);
        assertTrue(confirm.isEnabled());
        assertEquals(R.drawable.ic_select, shadowOf(check.getDrawable()).getCreatedFromResId());
        click(check);
        assertFalse(confirm.isEnabled());
        click(check);

        click(confirm);
        // Confirming must set the server's cstatus to "-90" and close the dialog.
        waitFor("the recheck", () -> "-90".equals(server.user("13800000000").get("cstatus").getAsString()));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void protocolLinkOpensTheProtocolPage() {
        server.user("13800000000").getAsJsonObject("certs").addProperty("206", 2);
        startHomeAs("13800000000");
        waitFor("the protocol dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog's protocol link opens a WebViewFragment inside MainFragment that loads the
        // bundled content.html asset.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_protocol));

        MainFragment main = activity.findFragment(MainFragment.class);
        waitFor("the page", () -> main.findChildFragment(WebViewFragment.class) != null);
        View page = main.findChildFragment(WebViewFragment.class).getView();
        assertEquals("file:///android_asset/content.html", shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Child 1 of the common bar acts as the back control and removes the page.
        click(((android.view.ViewGroup) page.findViewById(R.id.common_bar)).getChildAt(1));
        waitFor("back home", () -> main.findChildFragment(WebViewFragment.class) == null);

        // The dialog is still reachable after the page closes, so the link can be used a second
        // time.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_protocol));
        waitFor("the page again", () -> main.findChildFragment(WebViewFragment.class) != null);
        activity.onBackPressed();
        waitFor("back home by the back key", () -> main.findChildFragment(WebViewFragment.class) == null);
        // The back key must pop only the page, leaving the activity running.
        assertFalse(activity.isFinishing());
    }
}
