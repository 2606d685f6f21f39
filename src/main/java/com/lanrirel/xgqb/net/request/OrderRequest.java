package com.lanrirel.xgqb.net.request;

public class OrderRequest extends BaseRequest {

    public String mobile;
    public String type;

    public OrderRequest(String type, String mobile) {
        this.type = type;
        this.mobile = mobile;
    }

}
