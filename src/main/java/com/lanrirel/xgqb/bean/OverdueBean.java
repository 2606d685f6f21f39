/*
 * Plain data holder that keeps both an int is_overdue and a boolean overdue, each filled on its
 * own.
 */
package com.lanrirel.xgqb.bean;

public class OverdueBean {

    public String id;
    public String paytime;
    public int is_overdue;
    public float price;
    public boolean overdue;
}
