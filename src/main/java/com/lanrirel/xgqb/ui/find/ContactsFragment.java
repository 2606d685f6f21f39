/*
 * Collects two contacts and an address and posts them to the contacts endpoint. Name and number
 * come from the system contact picker, whose result is routed to the first or second row by
 * request code; each relation comes from a list in the app config and is kept as a code. Saving
 * validates the rows in a fixed order, shows a loading dialog, sends an encoded ContactsRequest
 * and pops the page on success. It extends BaseFragment without type arguments, so it has no
 * presenter and calls the API directly.
 */
package com.lanrirel.xgqb.ui.find;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.bean.AppConfig;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.ContactsRequest;
import com.lanrirel.xgqb.utils.ToastUtils;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;
import com.lanrirel.xgqb.widget.SuperEditView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人：两位联系人（从通讯录选姓名和号码，关系从配置中选）和联系地址
 */
public class ContactsFragment extends BaseFragment {

    /**
     * Request codes tell onActivityResult which contact row the picked entry fills.
     */
    private static final int PICK_CONTACT = 3001;
    private static final int PICK_CONTACT2 = 3002;

    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.contact_name)
    SuperTextView contactName;
    @BindView(R.id.contact_mobile)
    SuperTextView contactMobile;
    @BindView(R.id.contact_relation)
    SuperTextView contactRelation;
    @BindView(R.id.contact_addr)
    SuperEditView contactAddr;
    @BindView(R.id.contact_name2)
    SuperTextView contactName2;
    @BindView(R.id.contact_mobile2)
    SuperTextView contactMobile2;
    @BindView(R.id.contact_relation2)
    SuperTextView contactRelation2;
    @BindView(R.id.btn_save)
    Button btnSave;

    /**
     * 所选关系的编号，未选为 -1
     */
    private int relation = -1;
    /**
     * Same rule for the second contact; while it is -1, checkView rejects the form.
     */
    private int relation2 = -1;

    public static ContactsFragment newInstance() {
        Bundle args = new Bundle();
        ContactsFragment fragment = new ContactsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(v -> pop());
    }

    public void onViewClicked(View view) {
        // Name and mobile rows of a contact open the same picker because one pick fills both; the
        // relation rows use separate config lists, cmr_jhr for the first contact and cmr_lxr for
        // the second.
        switch (view.getId()) {
            case R.id.contact_name:
            case R.id.contact_mobile:
                pickContact(PICK_CONTACT);
                break;
            case R.id.contact_name2:
            case R.id.contact_mobile2:
                pickContact(PICK_CONTACT2);
                break;
            case R.id.contact_relation:
                chooseRelation(GlobalConfig.getAppConfig().cmr_jhr, contactRelation, true);
                break;
            case R.id.contact_relation2:
                chooseRelation(GlobalConfig.getAppConfig().cmr_lxr, contactRelation2, false);
                break;
            case R.id.btn_save:
                if (checkView()) {
                    saveContacts();
                }
                break;
        }
    }

    private void pickContact(int requestCode) {
        // Picking from the phone-number table returns the URI of one number row, which carries
        // both the display name and the number.
        startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result leaves the rows unchanged.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        // try-with-resources closes the cursor on every exit; a null resource is allowed by the
        // language and is simply not closed.
        try (Cursor cursor = _mActivity.getContentResolver().query(data.getData(), projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            String name = cursor.getString(0);
            // Spaces and hyphens are stripped, e.g. 123 4567-890 becomes 1234567890.
            String mobile = cursor.getString(1).replaceAll("[\\s-]", "");
            if (requestCode == PICK_CONTACT) {
                contactName.setRightString(name);
                contactMobile.setRightString(mobile);
            } else if (requestCode == PICK_CONTACT2) {
                contactName2.setRightString(name);
                contactMobile2.setRightString(mobile);
            }
        }
    }

    private void chooseRelation(List<AppConfig.Contact> relations, SuperTextView row, boolean first) {
        // names mirrors relations index for index, so the tapped position also selects the code.
        String[] names = new String[relations.size()];
        for (int i = 0; i < relations.size(); i++) {
            names[i] = relations.get(i).name;
        }
        new AlertDialog.Builder(_mActivity)
                .setTitle("选择关系")
                .setItems(names, (dialog, which) -> {
                    dialog.dismiss();
                    row.setRightString(names[which]);
                    if (first) {
                        relation = relations.get(which).code;
                    } else {
                        relation2 = relations.get(which).code;
                    }
                })
                .show();
    }

    /**
     * Checks in form order and stops at the first gap with a toast: first mobile, first relation,
     * address, second mobile, second relation. Only mobiles are checked because a pick sets the
     * name and the mobile together.
     */
    private boolean checkView() {
        if (TextUtils.isEmpty(contactMobile.getRightString())) {
            ToastUtils.showShort("请选择第一联系人");
            return false;
        }
        if (relation == -1) {
            ToastUtils.showShort("请选择与第一联系人的关系");
            return false;
        }
        // The address is trimmed, so whitespace alone counts as empty.
        if (TextUtils.isEmpty(contactAddr.getEditText().trim())) {
            ToastUtils.showShort("请输入联系地址");
            return false;
        }
        if (TextUtils.isEmpty(contactMobile2.getRightString())) {
            ToastUtils.showShort("请选择第二联系人");
            return false;
        }
        if (relation2 == -1) {
            ToastUtils.showShort("请选择与第二联系人的关系");
            return false;
        }
        return true;
    }

    private void saveContacts() {
        ContactsRequest request = new ContactsRequest();
        request.mobile = GlobalConfig.getUser().mobile;
        String address = contactAddr.getEditText().trim();
        List<ContactsRequest.Contact> contacts = new ArrayList<>();
        // Contact is an inner class of ContactsRequest, so each one is created through the
        // request; both contacts share the one address.
        contacts.add(request.new Contact(contactMobile.getRightString(), contactName.getRightString(), relation, address));
        contacts.add(request.new Contact(contactMobile2.getRightString(), contactName2.getRightString(), relation2, address));
        request.contacts = contacts;
        showLoadingDialog();
        // Bound after the thread switch, so a save still running when the fragment pauses is ended
        // there.
        RetrofitHelper.getApiService().contacts(request.encode())
                .compose(RxSchedulers.applyScheduler())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onSuccess(Object response) {
                        // The dialog is hidden on both outcomes; only success leaves the page.
                        hideLoadingDialog();
                        ToastUtils.showShort("保存成功");
                        pop();
                    }

                    @Override
                    public void onFailure(String msg) {
                        hideLoadingDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    @Override
    public void showLoadingDialog() {
        // The dialog text is set again on each show.
        dialog.setTextView("提交中...");
        dialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        dialog.dismiss();
    }
}
