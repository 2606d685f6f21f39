package com.lanrirel.xgqb.net.request;

public class VerifyCodeRequest extends BaseRequest {
    public int cid;
    public int type;
    public String mobile;

    public VerifyCodeRequest(int cid, int type, String mobile) {
        this.cid = cid;
        this.type = type;
        this.mobile = mobile;
    }
}
