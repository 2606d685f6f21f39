package com.lanrirel.xgqb.net.request;

public class SFRZRequest extends BaseRequest{
    private String mobile;//手机号
    private String sfz_front;
    private String sfz_back;
    private String face;
    public String name;
    public String sfz;
    public String address;

    public SFRZRequest(String mobile,String sfz_front,String sfz_back,String face) {
        this.mobile = mobile;
        this.sfz_front = sfz_front;
        this.sfz_back = sfz_back;
        this.face = face;
    }

    /**
     * 身份证验证提交
     */
    public SFRZRequest(String mobile, String name, String sfz, String address, String sfz_front, String sfz_back, String face) {
        this.mobile = mobile;
        this.name = name;
        this.sfz = sfz;
        this.address = address;
        this.sfz_front = sfz_front;
        this.sfz_back = sfz_back;
        this.face = face;

    }



}
