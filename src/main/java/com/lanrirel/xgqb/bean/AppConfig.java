/*
 * Holds app-wide settings as a plain data holder with public fields and nested list item types.
 * GlobalConfig writes one instance to JSON with Gson and reads it back, so each field name is the
 * exact JSON key it maps to, including the capitalised Share_url and Share_pic.
 */
package com.lanrirel.xgqb.bean;

import java.util.List;

public class AppConfig {

    public float pop_money;
    public float tx_fee;
    public float bb_fee;
    public int fq_min;
    public float fq_fee;
    public int tx_start;
    public int tx_end;
    public int tx_interval;
    public float tx_remain;
    public String baoquan_hint;
    public String kf_phone;
    public String kf_qq;
    public String kf_weixin;
    public String Share_url;
    public String Share_pic;
    public String share_content;
    public String announce;
    public List<Contact> cmr_jhr;
    public List<Contact> cmr_lxr;
    public List<Type> jk_type;
    public List<BannerAdsBean> banner_ads;
    public List<City> api_area;
    public List<BannerAdsBean> v2_banner_ads;
    public List<Bank> bankcode;

    /**
     * Here code is an int, while Type and Bank keep their code as a String.
     */
    public class Contact {

        public String name;
        public int code;

    }

    public class Type {

        public String code;
        public String name;

    }

    public class BannerAdsBean {

        public int id;
        public String thumb;
        public String url;

    }

    public class City {

        public String city;
        public String name;

    }

    public class Bank {

        public String name;
        public String code;

    }
}
