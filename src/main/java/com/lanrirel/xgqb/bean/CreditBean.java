/*
 * Plain data holder for one entry with a title, subtitle, image, link and integer status.
 */
package com.lanrirel.xgqb.bean;

public class CreditBean {
    public String id;
    public String title;
    public String subtitle;
    public String image;
    public String link;
    public int status;
}
