package com.lanrirel.xgqb.net.request;

public class WithdrawRequest extends BaseRequest{
    private String mobile;
    private String number;
    private String code;

    private float price;
    private float fee;
    private String yongtu;
    private String divide;
    private String type2;


    public WithdrawRequest(String mobile, String number, String code, float price, float fee, String yongtu, String divide, String type2) {
        this.mobile = mobile;
        this.number = number;
        this.code = code;
        this.price = price;
        this.fee = fee;
        this.yongtu = yongtu;
        this.divide = divide;
        this.type2 = type2;
    }
}
