/*
 * Holds a user's profile as public fields. GlobalConfig stores it and reads it back with Gson
 * under its own key, so field names must match the JSON keys.
 */
package com.lanrirel.xgqb.bean;

public class BasicInfoBean {

    public String zhima_openid;
    public String mobile;
    public String name;
    public String sfz;
    public String bank;
    public String bankno;
    public String address;
    public String cstatus;
    public String weixin;
    public float amount;
    public String face;
    public String sfz_front;
    public String sfz_back;
    public String face_self;
    /**
     * AddressPrefix and FamilyPrefix have the same three fields but stay separate types, each
     * filled from its own JSON object.
     */
    public AddressPrefix address_prefix;
    public String mobile2;
    public FamilyPrefix family_prefix;
    public String school;
    public String grade;
    public String zhima_score;
    public String zhima_ivs_score;
    public String zhima_is_watch;
    public String bank_img;
    public String marriage;

    public class AddressPrefix {

        public String province;
        public String city;
        public String town;
    }

    public class FamilyPrefix {

        public String province;
        public String city;
        public String town;
    }
}
