package com.lanrirel.xgqb.net.request;

public class OrderListRequest extends BaseRequest {

    public static final int TYPE_ALL = 0;
    // 审核通过
    public static final int TYPE_APPROVE = 1;
    //审核未通过
    public static final int TYPE_REFUSE = 2;

    public static final int PAGESIZE = 10;

    public String mobile;

    public int page;
    public int pagesize;
    //0：所有，1：审核通过，2：审核未通过
    public int type;


    public OrderListRequest(String mobile, int page, int pagesize, int type) {
        this.mobile = mobile;
        this.page = page;
        this.pagesize = pagesize;
        this.type = type;
    }

    public OrderListRequest(String mobile, int page,int type) {
        this.mobile = mobile;
        this.page = page;
        this.pagesize = PAGESIZE;
        this.type = type;
    }

    public OrderListRequest(String mobile, int page) {
        this.mobile = mobile;
        this.page = page;
        this.pagesize = PAGESIZE;
    }
}
