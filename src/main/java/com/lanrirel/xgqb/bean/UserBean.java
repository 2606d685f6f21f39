/*
 * Holds the logged-in user's account data. GlobalConfig writes it with the shared GlobalApp.mGson
 * and reads it back with a new Gson, so field names are the JSON keys.
 */
package com.lanrirel.xgqb.bean;

public class UserBean {

    public String bankno;
    public int cid;
    public String token;
    public int backnum;
    public String lastlogin;
    public String lasttx;
    public int overhalf;
    public int canfenqi;
    public int fqlimit;
    public int amount;
    /**
     * c_amount is a String next to the int amount, and cstatus is also kept as a String.
     */
    public String c_amount;
    public int status;
    public String addtime;
    public String preservationId;
    public int cashed;
    public String type;
    public int today;
    public int lasttime;
    public int remain;
    public int newmsg;
    public int qblimit;
    public String cstatus;
    public String htpath;

    public String name;
    public String face;
    public String mobile;
    public String sfz;
    public String city;
    public String province;
    public String zhima_score;
    public String bank;
    public String htconfirm;
}
