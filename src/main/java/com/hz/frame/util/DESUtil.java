/*
 * Encrypts a UTF-8 string and returns Base64 text without line breaks. Any exception, including
 * one from a null input, is printed and becomes an empty string; padded output is never empty, so
 * "" marks failure.
 */
package com.hz.frame.util;

import android.util.Base64;

import com.hz.browser.constant.Constant;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/ECB/PKCS5Padding 加密，密钥为 Constant.MY_KEY，结果 Base64(NO_WRAP)
 */
public class DESUtil {

    public static String encode(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Constant.MY_KEY.getBytes("UTF-8"), "DES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
