package com.lanrirel.xgqb.net.request;

public class ChangePwdRequest extends BaseRequest {
    private String mobile;//手机号
    private String number;//短信返回的序号
    private String code;//验证码
    private String password;//登录密码

    public ChangePwdRequest(String mobile, String number, String code, String password) {
        this.mobile = mobile;
        this.number = number;
        this.code = code;
        this.password = password;
    }
}
