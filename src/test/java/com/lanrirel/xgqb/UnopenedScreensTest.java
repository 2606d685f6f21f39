/*
 * Robolectric tests that open screens directly on top of the main screen and drive them with
 * clicks, list-dialog choices and faked replies from other apps. They then check texts, toasts,
 * fields the screen keeps, and the user state the API server holds afterwards. startScreen starts
 * MainActivity once per test and keeps it in activity. answer then uses activity to take the
 * pending for-result request and reply to it, so answer only works after a click that started such
 * a request. PhoneContacts serves picked contacts once a test registers it under the contacts
 * authority.
 */
package com.lanrirel.xgqb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.ui.certificate.CertificateBankCardFragment;
import com.lanrirel.xgqb.ui.certificate.CertificateIDCardFragment;
import com.lanrirel.xgqb.ui.certificate.SignedFragment;
import com.lanrirel.xgqb.ui.find.BasicInfoFragment;
import com.lanrirel.xgqb.ui.find.ContactsFragment;
import com.lanrirel.xgqb.ui.home.DeviceMonitorFragment;
import com.lanrirel.xgqb.ui.home.HomeFragment;
import com.lanrirel.xgqb.ui.main.MainActivity;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.utils.PhotoUtils;
import com.lanrirel.xgqb.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** The screens nothing in the app opens, each placed the way its code needs. */
public class UnopenedScreensTest extends AppTestBase {

    /**
     * Null at the start of each test, since JUnit makes a new instance for every test method; it
     * is set by the first startScreen call or directly by a test that starts MainActivity itself.
     */
    private MainActivity activity;

    /** The phone's address book: two people, by the row id at the end of the picked uri. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Segment "1" gives the first person and any other segment the second, e.g. .../data/2
            // gives 李小红 with "137 0000 2222". The row fills the projection's columns in order, so
            // the query must ask for exactly two columns, name then number, or MatrixCursor
            // rejects the row.
            boolean first = uri.getLastPathSegment().equals("1");
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{first ? "王小明" : "李小红", first ? "139-0000 1111" : "137 0000 2222"});
            return cursor;
        }

        /**
         * Writes change nothing here: getType and insert give null, and delete and update report
         * zero rows.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Pushes the screen beside MainFragment with startBrotherFragment. The root view is returned
     * only once the screen is visible, since getView gives nothing before the view is made.
     */
    private View startScreen(com.lanrirel.xgqb.base.BaseFragment screen) {
        if (activity == null) {
            activity = startMain();
        }
        activity.findFragment(MainFragment.class).startBrotherFragment(screen);
        waitFor("the screen", () -> screen.isSupportVisible());
        return screen.getView();
    }

    /**
     * The id names a compound view; the EditText is its child with id edit, hence the second
     * lookup.
     */
    private static void typeIn(View screen, int superEditView, String text) {
        ((EditText) screen.findViewById(superEditView).findViewById(R.id.edit)).setText(text);
    }

    private static void choose(int item) {
        // Idling the main looper lets the choice take effect before the next choose reads the
        // latest dialog, for example an address picker opening its next list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    /** Answers the last activity the screen started for a result, as the other app would. */
    private void answer(int requestCode, Intent data) {
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // A support-library fragment's request reaches the activity with the fragment's index in
        // the upper 16 bits, and masking recovers the code the screen used: (1 << 16) + 3001 =
        // 68537, and 68537 & 0xffff = 3001. getNextStartedActivityForResult also removes the
        // request, so each answer consumes one.
        assertEquals(requestCode, request.requestCode & 0xffff);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, data);
        ShadowLooper.idleMainLooper();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void deviceCheckShowsTheModelAndCountsToDone() {
        Bundle device = new Bundle();
        device.putString("model", "Pixel 8");
        device.putString("rom", "Android 15");
        View screen = startScreen(DeviceMonitorFragment.newInstance(device));
        assertEquals("Pixel 8", ((TextView) screen.findViewById(R.id.tv_model)).getText().toString());
        assertEquals("(Android 15)", ((TextView) screen.findViewById(R.id.tv_rom)).getText().toString());
        TextView percent = screen.findViewById(R.id.tv_percent);
        assertEquals("0%", percent.getText().toString());
        // At xhdpi the density is 2, so a 20sp size at font scale 1 is 40 px; the delta of 1
        // allows for rounding.
        assertEquals(20 * 2, percent.getTextSize(), 1);

        TextView check = screen.findViewById(R.id.tv_check);
        check.performClick();
        assertEquals("检测中", check.getText().toString());
        // Runs two seconds of scheduled main-thread work at once, which must be enough for the
        // count to reach 100% and the check to finish.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("100%", percent.getText().toString());
        assertEquals("检测完成", check.getText().toString());
        assertFalse(check.isEnabled());
    }

    /** A scan with only the front image, as the ID card screen reads it, passed ("T") or not ("F"). */
    private static void scanResult(String front, String result) throws Exception {
        // The back image and the address are always empty and the photo is face.png; only the
        // front url and result_auth vary between calls.
        givenScan("{\"url_frontcard\":\"" + front + "\",\"url_backcard\":\"\",\"url_photoget\":\"face.png\","
                + "\"id_no\":\"360102199501015678\",\"id_name\":\"钱七\",\"addr_card\":\"\",\"result_auth\":\"" + result + "\"}");
    }

    @Test
    public void idCardNeedsImagesAndATakenOrPickedPhotoIsCompressedAndKept() throws Exception {
        loginAs("13800000000");
        scanResult("front.png", "F");
        CertificateIDCardFragment idCard = CertificateIDCardFragment.newInstance();
        View screen = startScreen(idCard);
        // The scan reaches the screen after it shows, so the test waits until mFrontUrl holds the
        // front image before it saves.
        waitFor("the scan", () -> "front.png".equals(fieldOf(idCard, "mFrontUrl")));
        // With the failed scan and no photo taken yet, saving stops at the prompt to upload the ID
        // photos.
        click(screen.findViewById(R.id.btn_save));
        assertEquals("请先上传身份证证件照", toast());

        click(screen.findViewById(R.id.iv_self));
        // Peeked rather than taken, so answer can still remove this request. The camera app is
        // expected to write to the EXTRA_OUTPUT uri, which the test does itself before answering
        // with an empty intent.
        Intent camera = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = activity.getContentResolver().openOutputStream(photo)) {
            writePicture(out, "face.png");
        }
        answer(PhotoUtils.CAMERA_REQUEST_CODE, new Intent());
        // Passing null means any kept photo ends the wait; the result is kept so the album photo
        // can later be told apart from it.
        String taken = waitForKeptPhoto(idCard, null);

        // CAMERA is granted before the front image is tapped, and the tap must open a chooser
        // dialog whose tv_photo entry starts an album pick.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(screen.findViewById(R.id.iv_front));
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        click(chooser.findViewById(R.id.tv_photo));
        File picked = new File(activity.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picked)) {
            writePicture(out, "id_front.png");
        }
        // The album reply carries the picked file's uri as its data, and the kept photo must then
        // change from the camera one.
        answer(PhotoUtils.ALBUM_REQUEST_CODE, new Intent().setData(Uri.fromFile(picked)));
        waitForKeptPhoto(idCard, taken);

        // With result "T", a freshly opened ID card screen moves straight on to the bank card
        // screen and stores the scanned id number in SPUtils.
        scanResult("front.png", "T");
        activity.findFragment(MainFragment.class).startBrotherFragment(CertificateIDCardFragment.newInstance());
        waitFor("the bank card screen", () -> activity.findFragment(CertificateBankCardFragment.class) != null);
        assertEquals("360102199501015678", SPUtils.getInstance().getString("id_number"));
    }

    /** A stand-in image padded past the 100 KB under which Luban keeps a file as it is. */
    private static void writePicture(OutputStream out, String image) throws Exception {
        out.write(Files.readAllBytes(new File(UnopenedScreensTest.class.getResource("/apistub/img/" + image).toURI()).toPath()));
        // 300 × 1024 = 307200 zero bytes follow the image, so every written file exceeds 100 KB
        // whatever the image's own size.
        out.write(new byte[300 * 1024]);
    }

    /** Waits until the screen keeps a photo other than the previous one, and returns it. */
    private static String waitForKeptPhoto(CertificateIDCardFragment idCard, String previous) {
        waitFor("the compressed photo", () -> {
            Object now = fieldOf(idCard, "photoBase64");
            // previous may be null, and equals(null) is false, so on the first wait any non-null
            // value ends it.
            return now != null && !now.equals(previous);
        });
        String photo = (String) fieldOf(idCard, "photoBase64");
        assertFalse(photo.isEmpty());
        return photo;
    }

    @Test
    public void basicInfoFillsChoosesChecksInOrderAndSendsTheForm() {
        loginAs("13800000000");
        activity = startMain();
        // The form fills from the loaded customer info, so it is opened only once GlobalConfig
        // holds that info.
        waitFor("the customer info", () -> GlobalConfig.getUserInfo() != null);
        HomeFragment home = activity.findFragment(MainFragment.class).findChildFragment(HomeFragment.class);
        BasicInfoFragment basicInfo = BasicInfoFragment.newInstance();
        home.start(basicInfo);
        waitFor("the form", basicInfo::isSupportVisible);
        View form = basicInfo.getView();
        // The prefilled values come from the customer info: married, and a living address in
        // Nanchang.
        assertEquals("已婚", center(form, R.id.tv_marriage));
        assertEquals("江西省南昌市东湖区", center(form, R.id.tv_inhabitaddr));

        click(form.findViewById(R.id.tv_marriage));
        choose(0);
        assertEquals("未婚", center(form, R.id.tv_marriage));
        // Each address takes three list choices, for province, city and district, and each choice
        // opens the next list. Choices 1, 1, 0 give 广东省深圳市南山区, and 0, 0, 2 give 北京市北京市朝阳区.
        click(form.findViewById(R.id.tv_inhabitaddr));
        choose(1);
        choose(1);
        choose(0);
        assertEquals("广东省深圳市南山区", center(form, R.id.tv_inhabitaddr));
        click(form.findViewById(R.id.tv_companyaddr));
        choose(0);
        choose(0);
        choose(2);
        assertEquals("北京市北京市朝阳区", center(form, R.id.tv_companyaddr));

        // Each row holds a field's view id as text, a valid value, and the toast expected while
        // that field is blank. The rows follow the order in which the screen checks the fields.
        String[][] fields = {
                {String.valueOf(R.id.edit_username), "张三", "请输入真实姓名"},
                {String.valueOf(R.id.et_idno), "360102199001011234", "请输入有效证件号"},
                {String.valueOf(R.id.et_address), "八一大道1号", "请输入详细地址"},
                {String.valueOf(R.id.et_wexin), "zhangsan", "请输入微信号"},
                {String.valueOf(R.id.et_company_name), "南昌某公司", "请输入单位名称"},
                {String.valueOf(R.id.et_company_tel), "079188888888", "请输入单位电话"},
                {String.valueOf(R.id.et_company_addr), "朝阳路8号", "请输入单位地址"},
                {String.valueOf(R.id.et_pay_date), "15", "请输入发薪日期"},
        };
        for (String[] field : fields) {
            // One space per field; the assertions below expect a space alone to count as blank.
            typeIn(form, Integer.parseInt(field[0]), " ");
        }
        // Each save reports the first blank field left, which is then filled. After the last row
        // every field holds a valid value, so the next save goes through.
        for (String[] field : fields) {
            click(form.findViewById(R.id.btn_save));
            assertEquals(field[2], toast());
            typeIn(form, Integer.parseInt(field[0]), field[1]);
        }

        click(form.findViewById(R.id.btn_save));
        waitFor("the contacts screen", () -> activity.findFragment(ContactsFragment.class) != null);
        // The server keeps the fields the form sent: the living-address city under address_prefix,
        // and the company address as province_p and town_p.
        JsonObject user = server.user("13800000000");
        assertEquals("未婚", user.get("marriage").getAsString());
        assertEquals("深圳市", user.getAsJsonObject("address_prefix").get("city").getAsString());
        assertEquals("北京市", user.get("province_p").getAsString());
        assertEquals("朝阳区", user.get("town_p").getAsString());
        assertEquals("南昌某公司", user.get("company_name").getAsString());
        assertEquals("15", user.get("pay_date").getAsString());

        // A local "main" broadcast must close the contacts screen and return to the main tabs.
        LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("main"));
        waitFor("back to the main tabs", () -> activity.findFragment(ContactsFragment.class) == null);
        // Without customer info the form opens empty, and filling every field must still send a
        // second base_info call.
        GlobalConfig.setUserInfo(null);
        BasicInfoFragment empty = BasicInfoFragment.newInstance();
        home.start(empty);
        waitFor("the empty form", empty::isSupportVisible);
        for (String[] field : fields) {
            typeIn(empty.getView(), Integer.parseInt(field[0]), field[1]);
        }
        click(empty.getView().findViewById(R.id.btn_save));
        // The server logs each call as its path, a space and the decrypted request, so the
        // "base_info " prefix counts only those calls.
        waitFor("the second form", () -> server.requests().stream().filter(call -> call.startsWith("base_info ")).count() == 2);
    }

    @Test
    public void contactsArePickedCheckedAndSaved() {
        // Registered under the contacts authority so that the screen's queries on
        // ContactsContract.Data uris reach PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        loginAs("13800000000");
        View screen = startScreen(ContactsFragment.newInstance());
        click(screen.findViewById(R.id.btn_save));
        assertEquals("请选择第一联系人", toast());

        click(screen.findViewById(R.id.contact_name));
        // 3001 is the request code for the first contact and 3002 for the second. Row id 1 picks
        // 王小明, and the shown number has its dash and space removed.
        answer(3001, new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1")));
        assertEquals("王小明", right(screen, R.id.contact_name));
        assertEquals("13900001111", right(screen, R.id.contact_mobile));
        click(screen.findViewById(R.id.btn_save));
        assertEquals("请选择与第一联系人的关系", toast());
        click(screen.findViewById(R.id.contact_relation));
        // The first relation list has three items. Item 1 shows 配偶 but is saved as relation 2, and
        // item 0 of the second list (同事) is saved as 4, so the screen sends a code rather than the
        // list index.
        assertEquals(3, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        choose(1);
        assertEquals("配偶", right(screen, R.id.contact_relation));
        click(screen.findViewById(R.id.btn_save));
        assertEquals("请输入联系地址", toast());
        typeIn(screen, R.id.contact_addr, "东湖区八一大道1号");
        click(screen.findViewById(R.id.btn_save));
        assertEquals("请选择第二联系人", toast());

        // The second contact is picked from its mobile row, not from a name row.
        click(screen.findViewById(R.id.contact_mobile2));
        answer(3002, new Intent().setData(Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "2")));
        click(screen.findViewById(R.id.btn_save));
        assertEquals("请选择与第二联系人的关系", toast());
        click(screen.findViewById(R.id.contact_relation2));
        choose(0);
        assertEquals("同事", right(screen, R.id.contact_relation2));

        click(screen.findViewById(R.id.btn_save));
        // A complete form closes the screen. The server then holds both contacts in order, with
        // the second carrying the address that was typed once.
        waitFor("back", () -> activity.findFragment(ContactsFragment.class) == null);
        JsonArray saved = server.user("13800000000").getAsJsonArray("contacts");
        assertEquals(2, saved.size());
        JsonObject second = saved.get(1).getAsJsonObject();
        assertEquals("李小红", second.get("name").getAsString());
        assertEquals("13700002222", second.get("re_mobile").getAsString());
        assertEquals(4, second.get("relation").getAsInt());
        assertEquals(2, saved.get(0).getAsJsonObject().get("relation").getAsInt());
        assertEquals("东湖区八一大道1号", second.get("address").getAsString());
    }

    @Test
    public void signedScreenShowsItsLayout() {
        View screen = startScreen(new SignedFragment());
        // The root is a ViewGroup whose first child is the TextView with the signed-status text.
        assertTrue(((TextView) ((android.view.ViewGroup) screen).getChildAt(0)).getText().toString().contains("已签约"));
    }
}
