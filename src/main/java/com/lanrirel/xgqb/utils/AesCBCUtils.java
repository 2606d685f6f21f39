/*
 * Encrypts and decrypts text with AES/CBC/PKCS5Padding under the fixed KEY and IV. encrypt turns
 * UTF-8 text into Base64 ciphertext, and decrypt takes that Base64 back to text. Each builds a
 * fresh Cipher through cipher(), so the shared instance keeps no cipher state between calls. Any
 * failure inside either method, including bad Base64 or bad padding, comes out as
 * IllegalStateException with the cause attached. A static helper gives the uppercase hex MD5 of
 * UTF-8 text.
 */
package com.lanrirel.xgqb.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 接口报文的 AES/CBC 加解密（PKCS5 填充，Base64 编码），密钥与偏移量和服务端约定
 */
public class AesCBCUtils {

    public static final String KEY = "xgqb2018lanrirel";
    public static final String IV = "0102030405060708";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final AesCBCUtils INSTANCE = new AesCBCUtils();

    public static AesCBCUtils getInstance() {
        return INSTANCE;
    }

    public String encrypt(String content) {
        try {
            byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalStateException("加密失败", e);
        }
    }

    public String decrypt(String content) {
        try {
            byte[] decrypted = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("解密失败", e);
        }
    }

    private Cipher cipher(int mode) throws Exception {
        // A Cipher keeps per-operation state, so a new one per call keeps callers on different
        // threads apart.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    /**
     * MD5 摘要，大写十六进制
     */
    public static String encryptMD5ToString(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Formatter treats a negative byte as unsigned, so each byte gives exactly two
                // digits (for example -1 gives FF), and the 16-byte digest becomes 32 characters.
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}
