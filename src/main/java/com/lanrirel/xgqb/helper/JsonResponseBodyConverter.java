/*
 * Converts a Retrofit response body into the target type with Gson, decrypting an encrypted data
 * field along the way. convert reads the whole body into one string and, when angle brackets
 * appear, trims any text outside the outermost braces. It then parses the string as a JSONObject.
 * A non-empty data value is decrypted through AesCBCUtils and put back as a JSON object, array or
 * plain string, depending on what the decrypted text parses as. The rebuilt object is then handed
 * to Gson with the stored type.
 */
package com.lanrirel.xgqb.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.orhanobut.logger.Logger;
import com.lanrirel.xgqb.utils.AesCBCUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import retrofit2.Converter;

/**
 * 自定义Gson字符流解码器
 *
 * @param <T>
 */
public class JsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson mGson;
    private final Type type;

    public JsonResponseBodyConverter(Gson mGson, Type type) {
        this.mGson = mGson;
        this.type = type;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        Reader reader = value.charStream();
        //转换成String
        BufferedReader strReader = new BufferedReader(reader);
        StringBuilder builder = new StringBuilder();
        String strTemp;
        // readLine drops line breaks, so lines are joined without them. JSON strings cannot hold
        // raw line breaks, so valid JSON is unaffected.
        while ((strTemp = strReader.readLine()) != null) {
            builder.append(strTemp);
        }
        // Closed before parsing, since the full text is already held in the builder.
        value.close();
        String strJson = builder.toString();

        //判断响应字符串是否带有tag，如果有证明接受到非json报文，剔除tag
        if (strJson.contains("<") && strJson.contains(">")) {
            int startTag = strJson.indexOf("{");
            int endTag = strJson.lastIndexOf("}") + 1;
            if (startTag >= 0 && endTag > startTag) {
                strJson = strJson.substring(startTag, endTag);
            }
        }
        Logger.e("json报文" + strJson);
        Reader encryptReader = new StringReader(strJson);
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            if (jsonObject.has("data")) {
                String data = jsonObject.optString("data");
                // An empty data string skips decryption, and the body is parsed as received.
                if (TextUtils.isEmpty(data)) {
                    encryptReader = new StringReader(jsonObject.toString());
                    return mGson.fromJson(encryptReader, type);
                }

                String decData = AesCBCUtils.getInstance().decrypt(data);

                // The key is removed and put back so that data becomes a nested JSON value rather
                // than a quoted string. Gson can then bind it to an object or list field.
                jsonObject.remove("data");
                //判断是否为Json数组
                Object dataObject = new JSONTokener(decData).nextValue();
                if (dataObject instanceof JSONObject) {
                    JSONObject decJson = new JSONObject(decData);
                    jsonObject.put("data", decJson);
                } else if (dataObject instanceof JSONArray) {
                    JSONArray decArray = new JSONArray(decData);
                    jsonObject.put("data", decArray);
                } else {
                    jsonObject.put("data", decData);
                }
                encryptReader = new StringReader(jsonObject.toString());
                Logger.e("收到的解密报文" + jsonObject.toString());
            }
        } catch (JSONException e) {
            // org.json errors, including a body that is not a JSON object, are rethrown as Gson's
            // JsonParseException, which the observer and subscriber classes report as PARSE_ERROR.
            throw new JsonParseException(e.getMessage(), e);
        }
        try {
            // When there is no data key, encryptReader still holds the trimmed original text.
            return mGson.fromJson(encryptReader, type);
        } finally {
            try {
                encryptReader.close();
            } catch (IOException ignored) {
            }
        }
    }
}
