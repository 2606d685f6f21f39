/*
 * Plain data holder in which every field, status included, is a string.
 */
package com.lanrirel.xgqb.bean;

public class ReviewBean {

    public String id;
    public String status;
    public String status_desc;
    public String bz;
    public String addtime;
    public String ht;
    public String oid;
    public String cid;
}
