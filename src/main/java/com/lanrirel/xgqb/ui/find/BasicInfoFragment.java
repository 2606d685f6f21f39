/*
 * Shows a form for personal and employer details and submits it. viewCreate loads the province,
 * city and district tree from the areas.json asset into three index-aligned lists and fills the
 * marriage options. onLazyInitView then copies stored user info into the form and sends a
 * credit-config request. Tapping a picker row opens chained AlertDialog lists whose choices land
 * in the select* string fields. The save button checks the text fields, packs everything into an
 * encoded BasicInfoRequest and hands it to the presenter, and submitResult then opens
 * ContactsFragment through the parent MainFragment.
 */
package com.lanrirel.xgqb.ui.find;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lanrirel.xgqb.R;
import com.lanrirel.xgqb.base.BaseFragment;
import com.lanrirel.xgqb.bean.Areas;
import com.lanrirel.xgqb.bean.BasicInfoBean;
import com.lanrirel.xgqb.bean.CreditBean;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.helper.BaseSubscriber;
import com.lanrirel.xgqb.helper.RetrofitHelper;
import com.lanrirel.xgqb.helper.RxSchedulers;
import com.lanrirel.xgqb.net.request.BasicInfoRequest;
import com.lanrirel.xgqb.net.request.LoginRequest;
import com.lanrirel.xgqb.ui.main.MainFragment;
import com.lanrirel.xgqb.utils.AppUtils;
import com.lanrirel.xgqb.utils.ToastUtils;
import com.lanrirel.xgqb.widget.CommonNavigatorBar;
import com.lanrirel.xgqb.widget.SuperEditView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the BasicInfoView; mPresenter, dialog, _mActivity and pop() used below come from
 * BaseFragment.
 */
public class BasicInfoFragment extends BaseFragment<BasicInfoPresenter,BasicInfoModel> implements BasicInfoContract.BasicInfoView {
    @BindView(R.id.common_bar)
    CommonNavigatorBar commonBar;
    @BindView(R.id.edit_username)
    SuperEditView editUsername;
    @BindView(R.id.et_idno)
    SuperEditView etIdno;
    @BindView(R.id.tv_marriage)
    SuperTextView tvMarriage;
    @BindView(R.id.tv_inhabitaddr)
    SuperTextView tvInhabitAddr;
    @BindView(R.id.et_address)
    SuperEditView etAddress;
    @BindView(R.id.et_wexin)
    SuperEditView etWexin;
    @BindView(R.id.et_company_name)
    SuperEditView etCompanyName;
    @BindView(R.id.et_company_tel)
    SuperEditView etCompanyTel;
    @BindView(R.id.tv_companyaddr)
    SuperTextView tvCompanyAddr;
    @BindView(R.id.et_company_addr)
    SuperEditView etCompanyAddr;
    @BindView(R.id.et_pay_date)
    SuperEditView etPayDate;

    private BasicInfoBean basicInfo;

    /**
     * The arguments Bundle is empty; starting data is read from GlobalConfig instead.
     */
    public static BasicInfoFragment newInstance() {
        Bundle args = new Bundle();

        BasicInfoFragment fragment = new BasicInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The pickers read the lists filled here, so these calls must have run before any row can be
     * tapped.
     */
    @Override
    protected void viewCreate(Bundle savedInstanceState) {
        commonBar.setLeftImageOnClickListener(v -> pop());
        initCityData();
        initMarriage();
    }

    /**
     * Copies the stored user info into the form. basicInfo is assigned only here.
     */
    private void initView() {
        // With no stored info the form stays blank and the three residence select fields keep
        // their empty-string defaults.
        if(GlobalConfig.getUserInfo() != null){
            basicInfo = GlobalConfig.getUserInfo();
            editUsername.setEditText(basicInfo.name);
            // Empty ID, address and WeChat values are skipped, so those fields are left as they
            // were.
            if(!TextUtils.isEmpty(basicInfo.sfz)){
                etIdno.setEditText(basicInfo.sfz);
            }
            tvMarriage.setCenterString(basicInfo.marriage);
            if(!TextUtils.isEmpty(basicInfo.address)){
                etAddress.setEditText(basicInfo.address);
            }
            if(!TextUtils.isEmpty(basicInfo.weixin)){
                etWexin.setEditText(basicInfo.weixin);
            }
            // Seeding the residence selections from the stored prefix means a save resends that
            // area even if the user never opens the residence picker; the row shows the three
            // parts joined with no separator, e.g. "A" + "B" + "C" shows "ABC".
            BasicInfoBean.AddressPrefix address_prefix = basicInfo.address_prefix;
            selectProvince = address_prefix.province;
            selectCity = address_prefix.city;
            selectTown = address_prefix.town;
            tvInhabitAddr.setCenterString(address_prefix.province + address_prefix.city + address_prefix.town);
        }

    }

    /**
     * Picker index 0 is the first entry and 1 the second; showMarriage writes the chosen label,
     * not the index, to the row.
     */
    private void initMarriage() {
        marriageList.add("未婚");
        marriageList.add("已婚");
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initView();
        // GlobalConfig.getUser() is dereferenced directly, so a user must be stored; only its
        // mobile is sent, encoded by LoginRequest.
        LoginRequest request = new LoginRequest(GlobalConfig.getUser().mobile);
        RetrofitHelper.getApiService().GetCreditConfig(request.encode())
                .compose(RxSchedulers.applyScheduler())
                .subscribe(new BaseSubscriber<List<List<CreditBean>>>() {
                    @Override
                    public void onSuccess(List<List<CreditBean>> creditConfig) {

                    }

                    @Override
                    public void onFailure(String msg) {

                    }
                });

    }

    /**
     * Residence area tree as three parallel lists: inhabitProvince[p] is a province name,
     * inhabitCity[p][c] a city in it, and inhabitTown[p][c][t] a district in that city; chooseArea
     * relies on these indices lining up.
     */
    private ArrayList<String> inhabitProvince = new ArrayList<>();
    private ArrayList<ArrayList<String>> inhabitCity = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> inhabitTown = new ArrayList<>();

    private ArrayList<String> companyProvince = new ArrayList<>();
    private ArrayList<ArrayList<String>> companyCity = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> companyTown = new ArrayList<>();

    private ArrayList<String> marriageList = new ArrayList<>();

    /**
     * Empty strings until initView or a pick sets them; the save request sends whatever they hold.
     */
    private String selectProvince = "";
    private String selectCity = "";
    private String selectTown = "";

    /**
     * Written only by the company-address picker.
     */
    private String select_company_province = "";
    private String select_company_city = "";
    private String select_company_town = "";

    /**
     * Reads the whole asset into one string, parses it with Gson into Areas, then flattens each
     * province into the three inhabit lists.
     */
    private void initCityData() {
        Gson gson = new Gson();
        try {
            InputStreamReader isr = new InputStreamReader(AppUtils.getApp().getAssets().open("areas.json"));
            BufferedReader reader = new BufferedReader(isr);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();

            JsonParser parser = new JsonParser();
            JsonObject o = (JsonObject) parser.parse(builder.toString());
            Areas areas = gson.fromJson(o.toString(), new TypeToken<Areas>() {
            }.getType());

            // Example: a province with cities X (districts d1, d2) and Y (child null) adds its
            // name to inhabitProvince, [X, Y] to inhabitCity and [[d1, d2], []] to inhabitTown.
            for (int i = 0; i < areas.areas.size(); i++) {
                Areas.AreasBean bean = areas.areas.get(i);
                inhabitProvince.add(bean.name);

                ArrayList<String> mCity = new ArrayList<>();
                ArrayList<ArrayList<String>> cityList = new ArrayList<>();
                for (int j = 0; j < bean.child.size(); j++) {
                    mCity.add(bean.child.get(j).name);
                    ArrayList<String> mTown = new ArrayList<>();
                    // A city without children still gets an empty district list, keeping
                    // inhabitTown[p] the same length as inhabitCity[p]; chooseArea treats that
                    // empty list as no district step.
                    if(bean.child.get(j).child != null){
                        for (int k = 0; k < bean.child.get(j).child.size(); k++) {
                            mTown.add(bean.child.get(j).child.get(k).name);
                        }
                    }

                    cityList.add(mTown);
                }
                // Both adds happen once per province, so index p points at the same province in
                // all three lists.
                inhabitTown.add(cityList);
                inhabitCity.add(mCity);
            }

        } catch (IOException e) {
            // Only IOException is caught; a failed read leaves every list empty and the pickers
            // then open with no items.
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_basic_info;
    }

    @Override
    public void showLoadingDialog() {
        dialog.setTextView("提交中...");
        dialog.show();
    }

    @Override
    public void hideLoadingDialog() {
        dialog.dismiss();
    }
    /**
     * Receives the clicks forwarded by the binding for the three picker rows and the save button;
     * picker rows also close the soft keyboard.
     */
    @OnClick({R.id.tv_marriage, R.id.tv_inhabitaddr, R.id.tv_companyaddr, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_marriage:
                showMarriage();
                hideSoftInput();
                break;
            case R.id.tv_inhabitaddr:
                showInhabitAdrr();
                hideSoftInput();
                break;
            case R.id.tv_companyaddr:
                showCompanyAddr();
                hideSoftInput();
                break;
            case R.id.btn_save:
                // checkView covers only the eight text fields; marriage and both area selections
                // are sent as currently held.
                if(checkView()){
                    // Marriage is read back from the row's centre text, so it is whatever initView
                    // or the last marriage pick displayed.
                    BasicInfoRequest baseInfoRequest = new BasicInfoRequest(GlobalConfig.getUser().mobile,
                            editUsername.getEditText(),
                            etIdno.getEditText(),
                            etAddress.getEditText(),
                            selectProvince,selectCity,selectTown,
                            tvMarriage.getCenterString(),
                            etWexin.getEditText(),
                            etCompanyName.getEditText(),
                            etCompanyTel.getEditText(),
                            etCompanyAddr.getEditText(),
                            select_company_province,select_company_city,select_company_town);
                    baseInfoRequest.pay_date = etPayDate.getEditText();
                    // encode() gives the single string the presenter passes to the model; the
                    // outcome comes back through submitResult.
                    mPresenter.submitBasicInfo(baseInfoRequest.encode());
                }
                break;
        }
    }

    private void showMarriage() {
        chooseItem("婚姻状况", marriageList, which -> tvMarriage.setCenterString(marriageList.get(which)));
    }

    /**
     * Uses the same area lists as the residence picker; only the fields written differ.
     */
    private void showCompanyAddr() {
        chooseArea(tvCompanyAddr, (province, city, town) -> {
            select_company_province = province;
            select_company_city = city;
            select_company_town = town;
        });
    }

    private void showInhabitAdrr() {
        chooseArea(tvInhabitAddr, (province, city, town) -> {
            selectProvince = province;
            selectCity = city;
            selectTown = town;
        });
    }

    /**
     * Receives the chosen names; town is "" when the chosen city has no districts.
     */
    private interface AreaListener {
        void onChosen(String province, String city, String town);
    }

    /**
     * 依次选择省、市、区（来自 areas.json），选完后显示在该行并交给 listener
     */
    private void chooseArea(SuperTextView row, AreaListener listener) {
        // Three chained dialogs: the province index p selects the city list, and p with the city
        // index c selects the district list. Example: p=2, c=0 with an empty district list shows
        // province+city on the row and reports town as "", skipping the third dialog.
        chooseItem("选择省份", inhabitProvince, p -> chooseItem("选择城市", inhabitCity.get(p), c -> {
            ArrayList<String> towns = inhabitTown.get(p).get(c);
            String province = inhabitProvince.get(p);
            String city = inhabitCity.get(p).get(c);
            if (towns.isEmpty()) {
                row.setCenterString(province + city);
                listener.onChosen(province, city, "");
                return;
            }
            chooseItem("选择区县", towns, t -> {
                row.setCenterString(province + city + towns.get(t));
                listener.onChosen(province, city, towns.get(t));
            });
        }));
    }

    private interface IndexListener {
        void onChosen(int index);
    }

    /**
     * Shows the items as a plain AlertDialog list; a tap closes the dialog and which is that
     * item's position in items.
     */
    private void chooseItem(String title, List<String> items, IndexListener listener) {
        new AlertDialog.Builder(_mActivity)
                .setTitle(title)
                .setItems(items.toArray(new String[0]), (dialog, which) -> listener.onChosen(which))
                .show();
    }

    @Override
    public void showBasicInfo(BasicInfoBean basicInfo) {

    }

    /**
     * The parent fragment must be a MainFragment or the cast throws ClassCastException;
     * ContactsFragment is opened as a sibling screen.
     */
    @Override
    public void submitResult() {
        ((MainFragment)getParentFragment()).startBrotherFragment(ContactsFragment.newInstance());
    }

    /**
     * Checks fields in form order and stops at the first blank one with its own toast; trim()
     * makes whitespace-only input count as blank.
     */
    private boolean checkView(){
        if(TextUtils.isEmpty(editUsername.getEditText().toString().trim())){
            ToastUtils.showShort("请输入真实姓名");
            return false;
        }else if(TextUtils.isEmpty(etIdno.getEditText().toString().trim())){
            ToastUtils.showShort("请输入有效证件号");
            return false;
        }else if(TextUtils.isEmpty(etAddress.getEditText().toString().trim())){
            ToastUtils.showShort("请输入详细地址");
            return false;
        }else if(TextUtils.isEmpty(etWexin.getEditText().toString().trim())){
            ToastUtils.showShort("请输入微信号");
            return false;
        }else if(TextUtils.isEmpty(etCompanyName.getEditText().toString().trim())){
            ToastUtils.showShort("请输入单位名称");
            return false;
        }else if(TextUtils.isEmpty(etCompanyTel.getEditText().toString().trim())){
            ToastUtils.showShort("请输入单位电话");
            return false;
        }else if(TextUtils.isEmpty(etCompanyAddr.getEditText().toString().trim())){
            ToastUtils.showShort("请输入单位地址");
            return false;
        }else if(TextUtils.isEmpty(etPayDate.getEditText().toString().trim())){
            ToastUtils.showShort("请输入发薪日期");
            return false;
        }

        return true;
    }
}
