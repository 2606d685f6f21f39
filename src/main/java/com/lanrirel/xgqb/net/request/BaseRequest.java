package com.lanrirel.xgqb.net.request;

import android.util.Log;

import com.google.gson.Gson;
import com.lanrirel.xgqb.common.GlobalConfig;
import com.lanrirel.xgqb.utils.AesCBCUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加密类
 *
 */

public class BaseRequest {

    public String encode() {
        String authToken = "";
        if (GlobalConfig.getUser() != null) {
            authToken = GlobalConfig.getUser().token;
        }
        String jsonData = new Gson().toJson(this);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonData);
            jsonObject.put("token", authToken); //添加token到key中
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = AesCBCUtils.getInstance().encrypt(jsonObject.toString());
        data = data.replaceAll("\\s+", "");
        Log.e("GSON值", "加密后数据：" + data);
        return data;
    }

}
