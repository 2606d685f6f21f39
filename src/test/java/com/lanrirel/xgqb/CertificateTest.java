/*
 * Drives the 认证 tab and the bank card screen against the test server. Each test first shapes the
 * server's user record, for example by setting an entry of its certs object. openCertificateTab
 * then logs in, starts MainActivity, switches tabs with a local broadcast, and keeps the activity
 * and the tab's root view in fields the other helpers read. openedPage and bankCardScreen wait for
 * the fragment the certify button should push, then return its loaded URL or its view. The scan
 * tests also feed a scan result through givenScan.
 */
package com.lanrirel.xgqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.liulishuo.okdownload.OkDownloadProvider;
import com.lanrirel.xgqb.ui.certificate.CertificateBankCardFragment;
import com.lanrirel.xgqb.ui.certificate.CertificateFragment;
import com.lanrirel.xgqb.ui.login.LoginActivity;
import com.lanrirel.xgqb.ui.main.MainActivity;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.ui.web.WebViewFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

/** The 认证 tab's steps and the bank card screen. */
public class CertificateTest extends AppTestBase {

    /**
     * Set by openCertificateTab and null until then, so every helper below needs that call first.
     */
    private MainActivity activity;
    private View tab;

    /** Logs in (when a mobile is given), starts the app and opens the 认证 tab. */
    private void openCertificateTab(String mobile) {
        // A null mobile leaves the app logged out.
        if (mobile != null) {
            loginAs(mobile);
        }
        activity = startMain();
        // The "tab2" broadcast switches MainFragment to this tab; the child fragment is then found
        // and awaited until it is visible.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("tab2"));
        CertificateFragment certificate = activity.findFragment(MainFragment.class).findChildFragment(CertificateFragment.class);
        waitFor("the 认证 tab", certificate::isSupportVisible);
        tab = certificate.getView();
    }

    private String openedPage() {
        waitFor("a web page", () -> activity.findFragment(WebViewFragment.class) != null);
        // The URL is read from the WebView's shadow, since Robolectric's WebView renders nothing.
        return shadowOf((WebView) activity.findFragment(WebViewFragment.class).getView().findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private View bankCardScreen() {
        // Being present is not enough: the test waits until the pushed fragment is also the
        // visible one.
        waitFor("the bank card screen", () -> activity.findFragment(CertificateBankCardFragment.class) != null
                && activity.findFragment(CertificateBankCardFragment.class).isSupportVisible());
        return activity.findFragment(CertificateBankCardFragment.class).getView();
    }

    @Test
    public void rowsShowEachItemAndTheButtonOpensTheFirstStepNotDone() {
        openCertificateTab("13800000000");
        // Items arrive from the server, so the rows are awaited. For an unchanged 13800000000 the
        // test expects zhima and yys undone, and ocr and bank done.
        waitFor("the items", () -> right(tab, R.id.tv_zhima).equals("未认证") && right(tab, R.id.tv_ocr).equals("已认证"));
        assertEquals("已认证", right(tab, R.id.tv_bank));
        assertEquals("未认证", right(tab, R.id.tv_yys));

        click(tab.findViewById(R.id.btn_certify));
        // The first undone row here is zhima, so the button opens its page with the user's mobile
        // in the query.
        assertTrue(openedPage().startsWith("https://api.lending.example/v2/auth2/zmauth?mobile=13800000000"));
    }

    @Test
    public void carrierStepAndAllDoneAndTheUpdateBroadcast() {
        // With entry 207 set to 3 before the tab opens, the test expects zhima to show as done and
        // the button to lead to the carriers page.
        server.user("13800000000").getAsJsonObject("certs").addProperty("207", 3);
        openCertificateTab("13800000000");
        waitFor("the items", () -> right(tab, R.id.tv_zhima).equals("已认证"));
        click(tab.findViewById(R.id.btn_certify));
        assertTrue(openedPage().startsWith("https://api.lending.example/v3/api/carriers?mobile=13800000000"));
        // Back closes the web page and returns to the tab.
        activity.onBackPressed();

        server.user("13800000000").getAsJsonObject("certs").addProperty("206", 3);
        // The "update" broadcast makes the tab fetch its items again, which picks up entry 206,
        // now set to 3.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("update"));
        waitFor("the refreshed items", () -> right(tab, R.id.tv_yys).equals("已认证"));
        click(tab.findViewById(R.id.btn_certify));
        // With every row done, the button only shows a toast, which is read at once since no call
        // is awaited.
        assertEquals("已经认证过了，无需再认证！", toast());
    }

    @Test
    public void loggedOutCertifyOpensLoginAndTheBankCardScreenOpensWithNoUser() {
        openCertificateTab(null);
        // When logged out, the button starts LoginActivity instead of a step.
        click(tab.findViewById(R.id.btn_certify));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The bank card screen is pushed directly with an empty Bundle; with no user, its reserved
        // mobile row stays empty.
        activity.findFragment(MainFragment.class).startBrotherFragment(CertificateBankCardFragment.newInstance(new android.os.Bundle()));
        assertEquals("", right(bankCardScreen(), R.id.reserve_mobile));
    }

    @Test
    public void aFailedScanAsksToCertifyAgain() {
        openCertificateTab("13500000001");
        // The scan row for 13500000001 starts undone.
        waitFor("the items", () -> right(tab, R.id.tv_ocr).equals("未认证"));
        click(tab.findViewById(R.id.btn_certify));
        // With no scan result given, the test expects a dialog asking to certify again and entry
        // 102 to stay 0.
        waitForDialog("认证失败请重新认证");
        assertEquals(0, server.user("13500000001").getAsJsonObject("certs").get("102").getAsInt());
    }

    /** A passed scan whose back image the stand-in serves under this name, run from the 认证 tab. */
    private void certifyWithAPassedScan(String backImage) throws Exception {
        String img = server.baseUrl() + "img/";
        // Each image URL points at the test server's img/ path with a name parameter; the back
        // image uses the file name the test passes in.
        givenScan("{\"url_frontcard\":\"" + img + "id_front.png?name=front.png\","
                + "\"url_backcard\":\"" + img + backImage + "?name=back.png\","
                + "\"url_photoliving\":\"" + img + "face.png?name=face.png\","
                + "\"id_no\":\"360102199501015678\",\"id_name\":\"钱七\",\"addr_card\":\"南昌市东湖区\",\"result_auth\":\"T\"}");
        // Android creates the manifest's providers at process start; Robolectric only on first use.
        Robolectric.setupContentProvider(OkDownloadProvider.class, "com.lanrirel.xgqb.com.liulishuo.okdownload");
        // Room on the device for the downloads, which Robolectric's storage reports as full.
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().getCacheDir(), 100, 100, 100);
        openCertificateTab("13500000001");
        waitFor("the items", () -> right(tab, R.id.tv_ocr).equals("未认证"));
        click(tab.findViewById(R.id.btn_certify));
    }

    @Test
    public void aPassedScanUploadsTheThreeImagesSendsTheIdAndOpensTheBankCard() throws Exception {
        String img = server.baseUrl() + "img/";
        certifyWithAPassedScan("id_back.png");

        View bank = bankCardScreen();
        JsonObject user = server.user("13500000001");
        // After the uploads and the ID call, entry 102 is 3 and the server holds the scan's name
        // and ID number.
        assertEquals(3, user.getAsJsonObject("certs").get("102").getAsInt());
        assertEquals("钱七", user.get("name").getAsString());
        assertEquals("360102199501015678", user.get("sfz").getAsString());
        // The server names uploaded images upload_N.jpg; the test expects the face image as upload
        // 3 and the front image as upload 1.
        assertEquals(img + "upload_3.jpg", user.get("face").getAsString());
        assertEquals(img + "upload_1.jpg", user.get("sfz_front").getAsString());
        // The bank card screen opens prefilled with the scanned holder and ID number.
        assertEquals("钱七", right(bank, R.id.id_holder));
        assertEquals("360102199501015678", right(bank, R.id.id_number));
    }

    @Test
    public void aScanImageThatCannotBeDownloadedStopsTheUploads() throws Exception {
        // The server does not serve this back image, so its download fails.
        certifyWithAPassedScan("missing.png");
        waitForToast("图片下载失败，请重新认证");
        // No base_info call reaches the server after the failed download.
        assertFalse(server.requests().stream().anyMatch(call -> call.startsWith("base_info ")));
    }

    @Test
    public void bankCardChecksThenBindsTheChosenBankAndOpensTheCreditPage() {
        // With entry 202 at 0, the test expects the certify button to open the bank card screen,
        // prefilled from the user's info.
        server.user("13800000000").getAsJsonObject("certs").addProperty("202", 0);
        openCertificateTab("13800000000");
        waitFor("the items", () -> right(tab, R.id.tv_ocr).equals("已认证"));
        click(tab.findViewById(R.id.btn_certify));
        View bank = bankCardScreen();
        assertEquals("张三", right(bank, R.id.id_holder));
        assertEquals("360102199001011234", right(bank, R.id.id_number));
        assertEquals("13800000000", right(bank, R.id.reserve_mobile));

        click(bank.findViewById(R.id.bank_name));
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The chooser lists four banks; item 2 is 建设银行, which the server later stores as 0105.
        assertEquals(4, chooser.getListView().getAdapter().getCount());
        shadowOf(chooser).clickOnItem(2);
        assertEquals("建设银行", right(bank, R.id.bank_name));

        TextView card = bank.findViewById(R.id.bank_number);
        // 15 digits is refused and so are the 20 digits below, while the 16-digit number after
        // them passes the length check.
        card.setText("622202020011223");
        click(bank.findViewById(R.id.btn_submit));
        assertEquals("银行卡长度不正确!", toast());
        card.setText("62220202001122334455");
        click(bank.findViewById(R.id.btn_submit));
        assertEquals("银行卡长度不正确!", toast());
        card.setText("6227000011112222");
        click(bank.findViewById(R.id.btn_submit));
        // The code check follows the length check and makes no server call.
        assertEquals("验证码不能为空!", toast());

        ((TextView) bank.findViewById(R.id.et_verifycode)).setText("000");
        // Three digits pass the device check, so the server is the one that refuses them.
        click(bank.findViewById(R.id.btn_submit));
        waitForToast("验证码错误");

        ((TextView) bank.findViewById(R.id.et_verifycode)).setText(requestCode(activity.findFragment(CertificateBankCardFragment.class), bank.findViewById(R.id.btn_code), "13800000000"));
        click(bank.findViewById(R.id.btn_submit));
        // Binding the card moves straight on to the zmauth page, opened with the user's mobile.
        assertTrue(openedPage().startsWith("https://api.lender.example/v2/auth2/zmauth?mobile=13800000000"));
        JsonObject user = server.user("13800000000");
        // The server keeps the chosen bank's code and the card number.
        assertEquals("0105", user.get("bank").getAsString());
        assertEquals("6227000011112222", user.get("bankno").getAsString());
        // The update broadcast sent after binding refreshes the tab, whose bank row then reads
        // done.
        waitFor("the update broadcast", () -> right(tab, R.id.tv_bank).equals("已认证"));
    }

    @Test
    public void unknownBankNameAndCodeFallBackToTheDefaults() {
        server.user("13800000000").getAsJsonObject("certs").addProperty("202", 0);
        // 9999 is a bank code the screen does not know.
        server.user("13800000000").addProperty("bank", "9999");
        openCertificateTab("13800000000");
        // Waits for the user info as well as the row, so the bank card screen opens after the info
        // carrying bank 9999 has loaded.
        waitFor("the info", () -> com.lanrirel.xgqb.common.GlobalConfig.getUserInfo() != null && right(tab, R.id.tv_ocr).equals("已认证"));
        click(tab.findViewById(R.id.btn_certify));
        CertificateBankCardFragment fragment = activity.findFragment(CertificateBankCardFragment.class);
        View bank = bankCardScreen();
        // The unknown code shows 中国银行.
        assertEquals("中国银行", right(bank, R.id.bank_name));
        // getBankCode maps an unknown name to 0308 and 工商银行 to 0102.
        assertEquals("0308", fragment.getBankCode("没有这家银行"));
        assertEquals("0102", fragment.getBankCode("工商银行"));
    }
}
