package com.lanrirel.xgqb.net.request;

import android.util.Log;

import com.google.gson.Gson;
import com.lanrirel.xgqb.utils.AesCBCUtils;

/**
 * 当请求的参数中不需要token值的时候使用此方法
 *
 */

public class BaseRequest_notoken {

    public String encode() {

        String jsonData = new Gson().toJson(this);

        String data = AesCBCUtils.getInstance().encrypt(jsonData);
        data = data.replaceAll("\\s+", "");
        Log.d("GSON值", "加密后数据：" + data);
        return data;
    }

}
