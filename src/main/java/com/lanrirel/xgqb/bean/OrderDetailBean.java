/*
 * Plain data holder for one order's detail, with its repayment records as a list of the inner
 * RepayMent type.
 */
package com.lanrirel.xgqb.bean;

import java.util.List;

public class OrderDetailBean {

    public String id;
    public String title;
    public int status;
    public String saddtime;
    public String paydate;
    public String monpay;
    public String status_color;
    public String status_desc;
    public String addtime;

    public int upload_status;
    public String upload_desc;
    public String dkpath;
    public String htpath;
    public String price;
    /**
     * next_paytime is a long, the only 64-bit field here, while the other times such as addtime
     * and paydate are strings.
     */
    public long next_paytime;

    public String bz;
    public String divide;
    public String first;

    /**
     * htconfirm is an Object, so it takes whichever JSON type arrives.
     */
    public Object htconfirm;
    public String check;
    public List<RepayMent> repayment;

    public class RepayMent {
        public String id;
        public String money;
        public String fee;
        public String addtime;
        public String remark;
    }
}
