/*
 * Plain data holder for one message. mobile is typed as Object, so whatever JSON value arrives is
 * bound to it.
 */
package com.lanrirel.xgqb.bean;

public class MessageBean {

    public String id;
    public String type;
    public String isread;
    public String content;
    public Object mobile;
    public String fromid;
    public String toid;
    public String name;
    public String addtime;
}
