package com.zy.cowa.utility;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the values handed to the school's web pages (AES/CBC/PKCS5Padding, the key and
 * IV below, which the web side shares); the result is Base64 text.
 */
public class AESOperator {
    /** 密钥, 16 bytes (AES-128). */
    private String sKey = "CowaTeacherKey16";
    /** 偏移量, 16 bytes. */
    private String ivParameter = "CowaTeacherIv016";

    private static AESOperator instance = null;

    private AESOperator() {
    }

    public static synchronized AESOperator getInstance() {
        if (instance == null) {
            instance = new AESOperator();
        }
        return instance;
    }

    /**
     * 加密
     */
    public String encrypt(String sSrc) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes("UTF-8"), "AES");
        IvParameterSpec iv = new IvParameterSpec(ivParameter.getBytes("UTF-8"));
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
        byte[] encrypted = cipher.doFinal(sSrc.getBytes("UTF-8"));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
