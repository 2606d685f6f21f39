package com.lanrirel.xgqb.net.request;

public class BankRequest extends BaseRequest{

    public String mobile;//手机号码
    public String bank_type;//开户行编号
    public String bankno;//银行卡卡号
    public String picture;
    public String code;//验证码
    public String number;//短信返回的序号

    /**
     * 手动输入银行卡信息的构造方法
     */
    public BankRequest(String mobile, String bank_type, String bankno, String picture, String code, String number) {
        this.mobile = mobile;
        this.bank_type = bank_type;
        this.bankno = bankno;
        this.picture = picture;
        this.code = code;
        this.number = number;
    }


}
