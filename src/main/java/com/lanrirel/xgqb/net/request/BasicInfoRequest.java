package com.lanrirel.xgqb.net.request;

public class BasicInfoRequest extends BaseRequest{

    public String mobile;
    public String name;//真实姓名
    public String sfz;
    public String address;
    public String province;
    public String city;
    public String town;
    public String marriage;
    public String weixin;
    public String company_name;
    public String company_tel;
    public String company_address;
    public String province_p;
    public String city_p;
    public String town_p;
    public String pay_date;//发薪日期


    public String sfz_front;
    public String sfz_back;
    public String face;


    public BasicInfoRequest(String mobile, String name, String sfz, String address, String province, String city, String town, String marriage, String weixin, String company_name, String company_tel, String company_address, String province_p, String city_p, String town_p) {
        this.mobile = mobile;
        this.name = name;
        this.sfz = sfz;
        this.address = address;
        this.province = province;
        this.city = city;
        this.town = town;
        this.marriage = marriage;
        this.weixin = weixin;
        this.company_name = company_name;
        this.company_tel = company_tel;
        this.company_address = company_address;
        this.province_p = province_p;
        this.city_p = city_p;
        this.town_p = town_p;
    }

    public BasicInfoRequest(String mobile, String name, String sfz, String address, String sfz_front, String sfz_back, String face) {
        this.mobile = mobile;
        this.name = name;
        this.sfz = sfz;
        this.address = address;
        this.sfz_front = sfz_front;
        this.sfz_back = sfz_back;
        this.face = face;

    }

    public BasicInfoRequest(String mobile) {
        this.mobile = mobile;
    }
}
