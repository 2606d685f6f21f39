package com.lanrirel.xgqb.net.request;

public class OrderDetailRequest extends BaseRequest{
    public String id;
    public String mobile;

    public OrderDetailRequest(String id, String mobile) {
        this.id = id;
        this.mobile = mobile;
    }
}
