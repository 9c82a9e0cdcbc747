package com.ew.sdk.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

    public static String GetMD5Code(String source) {
        try {

            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(source.getBytes());

            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest.digest()) {
                int num = b;
                if (num < 0) {
                    num += 256;
                }
                if (num < 16) {
                    stringBuilder.append("0");
                }
                stringBuilder.append(Integer.toHexString(num));
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
