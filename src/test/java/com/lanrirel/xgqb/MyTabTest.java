/*
 * Opens the 我的 tab and walks its rows to the screens they start, with and without a logged-in
 * user. open() taps a row and waits until the screen's fragment is present and visible. back()
 * taps the title bar's back control and waits until that fragment is removed, so one test can open
 * several screens in turn. Bank binding, message paging and feedback are checked against what the
 * fake server stores and logs.
 */
package com.lanrirel.xgqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.ui.login.LoginActivity;
import com.lanrirel.xgqb.ui.main.MainActivity;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.ui.my.ChangePwdActivity;
import com.lanrirel.xgqb.ui.my.ContactusFragment;
import com.lanrirel.xgqb.ui.my.FeedBackFragment;
import com.lanrirel.xgqb.ui.my.MessageFragment;
import com.lanrirel.xgqb.ui.my.MyBankFragment;
import com.lanrirel.xgqb.ui.my.MyFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** The 我的 tab and the screens it opens. */
public class MyTabTest extends AppTestBase {

    private MainActivity activity;
    private View my;

    /**
     * A null mobile skips the login, so the tab opens logged out.
     */
    private void openMyTab(String mobile) {
        if (mobile != null) {
            loginAs(mobile);
        }
        activity = startMain();
        MainFragment main = activity.findFragment(MainFragment.class);
        // Tab item 2 in the tab bar row is 我的. The wait lets the hide/show switch finish before
        // the view is read.
        click(((ViewGroup) ((ViewGroup) main.getView().findViewById(R.id.tab)).getChildAt(0)).getChildAt(2));
        waitFor("the 我的 tab", () -> main.findChildFragment(MyFragment.class).isSupportVisible());
        my = main.findChildFragment(MyFragment.class).getView();
    }

    /**
     * Screens are found on the activity, not inside MainFragment, because rows start them as
     * siblings of MainFragment.
     */
    private View open(int row, Class<? extends com.lanrirel.xgqb.base.BaseFragment> screen) {
        click(my.findViewById(row));
        waitFor(screen.getSimpleName(), () -> activity.findFragment(screen) != null && activity.findFragment(screen).isSupportVisible());
        return activity.findFragment(screen).getView();
    }

    /**
     * Child 1 of the common bar is the back control. The wait needs the screen's fragment to be
     * fully removed.
     */
    private void back(View screen, Class<? extends com.lanrirel.xgqb.base.BaseFragment> shown) {
        click(((ViewGroup) screen.findViewById(R.id.common_bar)).getChildAt(1));
        waitFor("back", () -> activity.findFragment(shown) == null);
    }

    /**
     * Message, bank and feedback each open and close in turn. Change password is a separate
     * activity, so it is checked through the next started intent.
     */
    @Test
    public void rowsOpenTheirScreens() {
        openMyTab("13800000000");
        back(open(R.id.tv_message, MessageFragment.class), MessageFragment.class);
        back(open(R.id.tv_my_bank, MyBankFragment.class), MyBankFragment.class);
        back(open(R.id.tv_feedback, FeedBackFragment.class), FeedBackFragment.class);
        click(my.findViewById(R.id.tv_change_pwd));
        assertEquals(ChangePwdActivity.class.getName(), nextStarted().getComponent().getClassName());

        View contact = open(R.id.tv_contact_us, ContactusFragment.class);
        // The contact screen shows the WeChat id taken from the app config.
        assertEquals("客服微信号：xgqb_kefu", ((TextView) contact.findViewById(R.id.tv_kfwechat)).getText().toString());
    }

    /**
     * Bank and message rows need a user and open LoginActivity when logged out. The contact row
     * still opens its screen.
     */
    @Test
    public void loggedOutRowsThatNeedAUserOpenLogin() {
        openMyTab(null);
        click(my.findViewById(R.id.tv_my_bank));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(my.findViewById(R.id.tv_message));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        open(R.id.tv_contact_us, ContactusFragment.class);
    }

    /**
     * The bank screen fills the bank name, card number and holder from the loaded user info, so
     * the test waits for that info first.
     */
    @Test
    public void myBankShowsTheCardChecksAndBindsANewOne() {
        openMyTab("13800000000");
        waitFor("the customer info", () -> GlobalConfig.getUserInfo() != null);
        View bank = open(R.id.tv_my_bank, MyBankFragment.class);
        assertEquals("工商银行", right(bank, R.id.bank_name));
        TextView card = bank.findViewById(R.id.bank_number);
        assertEquals("6222020200112233445", card.getText().toString());
        assertEquals("张三", right(bank, R.id.id_holder));

        click(bank.findViewById(R.id.bank_name));
        // Item 3 of the bank picker dialog must be 农业银行.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals("农业银行", right(bank, R.id.bank_name));
        card.setText("6228480000111122223");
        // An empty code is caught on the client with a toast. The wrong code "000" reaches the
        // server, which replies with its error message.
        click(bank.findViewById(R.id.btn_submit));
        assertEquals("验证码不能为空!", toast());
        ((TextView) bank.findViewById(R.id.et_verifycode)).setText("000");
        click(bank.findViewById(R.id.btn_submit));
        waitForToast("验证码错误");

        ((TextView) bank.findViewById(R.id.et_verifycode)).setText(requestCode(activity.findFragment(MyBankFragment.class), bank.findViewById(R.id.btn_code), "13800000000"));
        // A code from requestCode binds the card. The screen closes, and the server's bank and
        // bankno now hold the picked bank and the new card number.
        click(bank.findViewById(R.id.btn_submit));
        waitForToast("绑定银行卡成功");
        waitFor("back", () -> activity.findFragment(MyBankFragment.class) == null);
        assertEquals("0103", server.user("13800000000").get("bank").getAsString());
        assertEquals("6228480000111122223", server.user("13800000000").get("bankno").getAsString());

        // With no app config, the bank name falls back to 中国银行. Tapping it must not throw, since
        // the test ends with that click.
        GlobalConfig.setAppConfig(null);
        View noConfig = open(R.id.tv_my_bank, MyBankFragment.class);
        assertEquals("中国银行", right(noConfig, R.id.bank_name));
        click(noConfig.findViewById(R.id.bank_name));
    }

    /**
     * Eleven copies of the first message, with ids 2 to 12, give the user 12 messages if the seed
     * has one. The first page loads 10 and scrolling to row 9 loads 2 more. That second page is
     * short, so no page 3 may be requested.
     */
    @Test
    public void messagesLoadMorePagesUntilOneComesBackShort() {
        JsonArray messages = server.user("13800000000").getAsJsonArray("messages");
        for (int i = 2; i <= 12; i++) {
            JsonObject message = messages.get(0).getAsJsonObject().deepCopy();
            message.addProperty("id", String.valueOf(i));
            message.addProperty("content", "消息" + i);
            messages.add(message);
        }
        openMyTab("13800000000");
        RecyclerView list = open(R.id.tv_message, MessageFragment.class).findViewById(R.id.rv_message);
        waitFor("the first page", () -> list.getAdapter().getItemCount() == 10);
        assertEquals("欢迎使用本平台", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());

        // Scrolling to the last loaded row of the first page triggers the next page request.
        list.scrollToPosition(9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 12);
        withCallsInline(() -> {
            list.scrollToPosition(11);
            waitFor("the last row", () -> list.findViewHolderForAdapterPosition(11) != null);
        });
        // The server's request log must hold no getMessage call for page 3 after the short page.
        assertFalse(server.requests().stream().anyMatch(call -> call.startsWith("getMessage ") && call.contains("\"page\":3")));
        assertEquals(12, list.getAdapter().getItemCount());
        assertEquals("消息12", ((TextView) list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Feedback works logged out. An empty submit is stopped by a toast, and any text lets the
     * screen close.
     */
    @Test
    public void feedbackNeedsTextThenGoesBack() {
        openMyTab(null);
        View feedback = open(R.id.tv_feedback, FeedBackFragment.class);
        click(feedback.findViewById(R.id.btn_submit));
        assertEquals("请输入意见内容", toast());
        ((TextView) feedback.findViewById(R.id.et_feedback)).setText("希望增加更多银行");
        click(feedback.findViewById(R.id.btn_submit));
        waitFor("back", () -> activity.findFragment(FeedBackFragment.class) == null);
    }
}
