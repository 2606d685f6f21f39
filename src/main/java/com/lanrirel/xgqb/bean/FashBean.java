/*
 * Plain data holder. divide and limit are integer lists, and the rate fields come in plain and _14
 * pairs, all as doubles.
 */
package com.lanrirel.xgqb.bean;

import java.util.List;

public class FashBean {
    public String bankno;
    public int amount;
    public String title_img;
    public String title_ad;
    public List<Integer> divide;
    public List<Integer> limit;
    public double rate;
    public double rate_14;
    public double fwf_rate;
    public double fwf_rate_14;
}
