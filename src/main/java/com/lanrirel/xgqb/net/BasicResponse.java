/*
 * Envelope parsed from every API response; the fields have no setters and are filled from the
 * JSON. isSuccess checks code alone, so data can still be null.
 */
package com.lanrirel.xgqb.net;

/**
 * 接口返回的外层结构：code 为 1 表示成功，data 在报文中加密传输
 */
public class BasicResponse<T> {

    private int code;
    private String msg;
    private T data;

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 1;
    }

    @Override
    public String toString() {
        return "BasicResponse{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }
}
