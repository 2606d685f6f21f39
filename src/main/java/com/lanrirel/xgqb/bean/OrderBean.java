/*
 * Plain data holder for one order row. status and amount are ints, price, monpay and first are
 * kept as strings, and limit is a list of ints.
 */
package com.lanrirel.xgqb.bean;

import java.util.List;

public class OrderBean {

    public String id;
    public String title;
    public int status;
    public String monpay;
    public String status_color;
    public String status_desc;
    public String addtime;

    public String title_img;
    public String title_ad;
    public String bankno;
    public String price;
    public String first;

    public int amount;
    public List<Integer> limit;
}
