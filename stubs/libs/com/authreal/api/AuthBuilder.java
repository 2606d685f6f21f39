/*
 * Plain stand-in for the ID card and face verification SDK (com.authreal.api), a sign-in style
 * service that is not rebuilt here. faceAuth hands the callback, on the main thread, the scan
 * result held in the JSON file that the system property "authreal.result" names; with none given
 * it answers a failed scan (result_auth "F") with empty fields.
 */
package com.authreal.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AuthBuilder {

    static final String FAILED = "{\"url_frontcard\":\"\",\"url_backcard\":\"\",\"url_photoliving\":\"\",\"url_photoget\":\"\","
            + "\"id_no\":\"\",\"id_name\":\"\",\"addr_card\":\"\",\"result_auth\":\"F\"}";

    private final OnResultListener listener;

    public interface OnResultListener {
        void onResult(String result);
    }

    public AuthBuilder(String partnerOrderId, String pubKey, String notifyUrl, OnResultListener listener) {
        this.listener = listener;
    }

    public void faceAuth(Activity activity) {
        String file = System.getProperty("authreal.result");
        String result = FAILED;
        if (file != null) {
            try {
                result = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            } catch (IOException e) {
                result = FAILED;
            }
        }
        String answer = result;
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(answer));
    }
}
