package com.lanrirel.xgqb.net.request;

public class LoginRequest extends BaseRequest {

    String code;
    String mobile;
    String number;
    String password;

    int hidecode;

    public LoginRequest(String code, String mobile, String number, String password) {
        this.code = code;
        this.mobile = mobile;
        this.number = number;
        this.password = password;
    }

    /**
     * 密码登录
     */
    public LoginRequest(String mobile, String password) {
        this.mobile = mobile;
        this.hidecode = 1;
        this.password = password;
    }

    public LoginRequest(String code, String mobile, String number) {
        this.code = code;
        this.mobile = mobile;
        this.number = number;
    }

    public LoginRequest(String mobile) {
        this.mobile = mobile;
    }
}
