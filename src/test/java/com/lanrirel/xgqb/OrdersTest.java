/*
 * Covers the withdrawal screen, the paged order list and the order detail, each opened from home's
 * button for account 99. Tests first edit that user's orders on the fake server, then log in and
 * start the main screen. They check what the screens show and what the server records or logs. The
 * list pages in tens, so the order count a test adds decides whether a second page is loaded and
 * whether a third is ever requested.
 */
package com.lanrirel.xgqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrirel.xgqb.ui.home.HomeFragment;
import com.lanrirel.xgqb.ui.main.MainActivity;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.ui.order.OrderDetailFragment;
import com.lanrirel.xgqb.ui.order.OrderFragment;
import com.lanrirel.xgqb.ui.order.OrderListFragment;
import com.lanrirel.xgqb.ui.web.WebViewFragment;

import org.junit.Test;

/** The withdrawal, the order list with its pages, and the order detail. */
public class OrdersTest extends AppTestBase {

    /**
     * Set by openFromHome, or directly in the unknown-order test, before any screen is looked up.
     */
    private MainActivity activity;

    /** Home's button for a logged-in user: the withdrawal when no order is due, else the order list. */
    private void openFromHome(String mobile, Class<? extends com.lanrirel.xgqb.base.BaseFragment> screen) {
        loginAs(mobile);
        activity = startMain();
        View home = activity.findFragment(MainFragment.class).findChildFragment(HomeFragment.class).getView();
        waitFor("the customer info", () -> com.lanrirel.xgqb.common.GlobalConfig.getUserInfo() != null);
        // The button is visible before its target is known. For the order list, the test also
        // waits for the repay text so that the click goes to the list rather than to the
        // withdrawal.
        waitFor("the panel", () -> home.findViewById(R.id.btn_withdraw).getVisibility() == View.VISIBLE
                && (screen == OrderFragment.class || ((TextView) home.findViewById(R.id.btn_withdraw)).getText().toString().equals("立即还款")));
        click(home.findViewById(R.id.btn_withdraw));
        waitFor(screen.getSimpleName(), () -> activity.findFragment(screen) != null && activity.findFragment(screen).isSupportVisible());
    }

    /**
     * Each copy is of the order at index 1 and gets a new id from 7000 upward, so the list has
     * extra rows that look alike.
     */
    private void addApprovedOrders(String mobile, int count) {
        JsonArray orders = server.user(mobile).getAsJsonArray("orders");
        for (int i = 0; i < count; i++) {
            JsonObject order = orders.get(1).getAsJsonObject().deepCopy();
            order.addProperty("id", String.valueOf(7000 + i));
            orders.add(order);
        }
    }

    /** An approved user (99) with nothing to repay: home's button opens the withdrawal. */
    private JsonArray approvedUserWithNothingDue() {
        JsonObject user = server.user("13900000099");
        // Status 100 on the first order leaves nothing due, and amount 1550 is what the withdrawal
        // screen shows as its amount.
        user.getAsJsonArray("orders").get(0).getAsJsonObject().addProperty("status", 100);
        user.addProperty("amount", 1550);
        return user.getAsJsonArray("orders");
    }

    @Test
    public void withdrawalShowsTheConfigAndFeeThenCreatesTheOrder() {
        // The returned array is the live server list, so orders the server creates show up in it.
        JsonArray orders = approvedUserWithNothingDue();
        openFromHome("13900000099", OrderFragment.class);
        View screen = activity.findFragment(OrderFragment.class).getView();
        // The fee, card number and amount are filled after the server replies, so the test waits
        // on the fee first.
        waitFor("the config", () -> right(screen, R.id.tv_service_charge).equals("300元"));
        assertEquals("6217850000012345678", right(screen, R.id.tv_bankno));
        assertEquals("1550元", right(screen, R.id.tv_recycle_price));

        // With no code entered, the screen stops on a toast before any order is created.
        click(screen.findViewById(R.id.btn_apply));
        assertEquals("请填写验证码", toast());

        String code = requestCode(activity.findFragment(OrderFragment.class), screen.findViewById(R.id.btn_code), "13900000099");
        ((TextView) screen.findViewById(R.id.et_verifycode)).setText(code);
        click(screen.findViewById(R.id.btn_apply));
        // A valid code makes the server add a fourth order with price 1500 and fee 300 and show
        // the success dialog. Its confirm closes the screen.
        Dialog done = waitForDialog("提现成功");
        assertEquals(4, orders.size());
        JsonObject order = orders.get(3).getAsJsonObject();
        assertEquals(1500, order.get("price").getAsInt());
        assertEquals(300, order.get("fee").getAsInt());

        click(done.findViewById(R.id.tv_confirm));
        waitFor("back home", () -> activity.findFragment(OrderFragment.class) == null);
    }

    /**
     * A wrong code gets the server's error text as a toast and adds no order, so the list stays at
     * 3.
     */
    @Test
    public void withdrawalWithAWrongCodeGetsTheServersMessage() {
        JsonArray orders = approvedUserWithNothingDue();
        openFromHome("13900000099", OrderFragment.class);
        View screen = activity.findFragment(OrderFragment.class).getView();
        ((TextView) screen.findViewById(R.id.et_verifycode)).setText("12");
        click(screen.findViewById(R.id.btn_apply));
        waitForToast("验证码错误");
        assertEquals(3, orders.size());
    }

    /**
     * With 11 extra orders, the first page loads 10. Scrolling to row 9 brings the count to 13, so
     * the second page held 3. Because it is short, page 3 must never be requested. Row 9 shows as
     * repaid.
     */
    @Test
    public void orderListLoadsMorePagesWhileTenComeBackAndOpensTheDetail() {
        addApprovedOrders("13900000099", 11);
        openFromHome("13900000099", OrderListFragment.class);
        RecyclerView list = activity.findFragment(OrderListFragment.class).getView().findViewById(R.id.rv_bill);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);

        list.scrollToPosition(9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 13);
        assertEquals("已还款", ((TextView) list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.tv_status)).getText().toString());
        withCallsInline(() -> {
            list.scrollToPosition(12);
            waitFor("the last row", () -> list.findViewHolderForAdapterPosition(12) != null);
        });
        assertFalse(server.requests().stream().anyMatch(call -> call.startsWith("orderList ") && call.contains("\"page\":3")));

        // Going back to the top lets row 0 get a view holder again before it is tapped to open the
        // detail.
        list.scrollToPosition(0);
        waitFor("the first row", () -> list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        waitFor("the detail", () -> activity.findFragment(OrderDetailFragment.class) != null);
    }

    /**
     * With 7 extra orders, 9 load at once. Fewer than 10 came back, so the list is never asked for
     * another page.
     */
    @Test
    public void orderListAsksForNoMorePagesWhenFewerThanTenAreLoaded() {
        addApprovedOrders("13900000099", 7);
        openFromHome("13900000099", OrderListFragment.class);
        RecyclerView list = activity.findFragment(OrderListFragment.class).getView().findViewById(R.id.rv_bill);
        waitFor("the orders", () -> list.getAdapter().getItemCount() == 9);
        // Checks that row 8 is not fully visible yet, so the scroll below really reaches the end
        // of the list.
        assertTrue(((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition() < 8);

        withCallsInline(() -> {
            list.scrollToPosition(8);
            waitFor("the last row", () -> list.findViewHolderForAdapterPosition(8) != null);
        });
        // Exactly one orderList call is logged, even after scrolling to the last row.
        assertEquals(1, server.requests().stream().filter(call -> call.startsWith("orderList ")).count());
    }

    /**
     * List row 1 holds the server's first order, the one being repaid. Row 0 holds an order that
     * is already repaid.
     */
    @Test
    public void repayingOrderDetailOpensTheRepayPageAndARepaidOneIsDisabled() {
        openFromHome("13900000099", OrderListFragment.class);
        RecyclerView list = activity.findFragment(OrderListFragment.class).getView().findViewById(R.id.rv_bill);
        waitFor("the orders", () -> list.findViewHolderForAdapterPosition(1) != null);
        String repayingId = server.user("13900000099").getAsJsonArray("orders").get(0).getAsJsonObject().get("id").getAsString();

        // The detail shows the order id, the amount and the 1500元x1期 term line. Its repay button
        // is enabled.
        click(list.findViewHolderForAdapterPosition(1).itemView);
        waitFor("the detail", () -> activity.findFragment(OrderDetailFragment.class) != null);
        View detail = activity.findFragment(OrderDetailFragment.class).getView();
        TextView repay = detail.findViewById(R.id.btn_repayment);
        waitFor("the order", () -> center(detail, R.id.tv_borrower).equals(repayingId));
        assertEquals("1500元", center(detail, R.id.tv_borrow_amt));
        assertEquals("1500元x1期", center(detail, R.id.tv_order_time));
        assertEquals("立即还款", repay.getText().toString());
        assertTrue(repay.isEnabled());
        click(repay);
        waitFor("the repay page", () -> activity.findFragment(WebViewFragment.class) != null);
        WebView web = activity.findFragment(WebViewFragment.class).getView().findViewById(R.id.web_view);
        // The repay page URL carries the repaying order's id followed by a user query.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/paytrade/create_order/" + repayingId + "?user="));

        // Two back presses close the repay page and then the detail, returning to the list.
        activity.onBackPressed();
        activity.onBackPressed();
        waitFor("the list", () -> activity.findFragment(OrderDetailFragment.class) == null && list.findViewHolderForAdapterPosition(0) != null);
        click(list.findViewHolderForAdapterPosition(0).itemView);
        // The repaid order's detail reads "已还款" on its button, and the button is disabled.
        waitFor("the repaid detail", () -> activity.findFragment(OrderDetailFragment.class) != null
                && ((TextView) activity.findFragment(OrderDetailFragment.class).getView().findViewById(R.id.btn_repayment)).getText().toString().equals("已还款"));
        assertFalse(activity.findFragment(OrderDetailFragment.class).getView().findViewById(R.id.btn_repayment).isEnabled());
    }

    /**
     * The detail is started directly with order id "404", bypassing the list, and the server's
     * not-found message must appear as a toast.
     */
    @Test
    public void anUnknownOrderGetsTheServersMessage() {
        loginAs("13900000099");
        activity = startMain();
        android.os.Bundle unknown = new android.os.Bundle();
        unknown.putString("orderid", "404");
        activity.findFragment(MainFragment.class).startBrotherFragment(OrderDetailFragment.newInstance(unknown));
        waitForToast("订单不存在");
    }
}
