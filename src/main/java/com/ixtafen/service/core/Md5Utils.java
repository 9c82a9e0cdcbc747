/*
 * Hex helpers: toHex formats an int's low byte as two lowercase hex digits. md5 returns the
 * 32-digit lowercase hex MD5 of a string's UTF-8 bytes, or null for null or empty input.
 */
package com.ixtafen.service.core;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Md5Utils {
    public static String toHex(int value) {
        // Example: -1 & 255 is 255, giving ff; 10 gives a, padded to 0a.
        String hexStr = Integer.toHexString(value & 255);
        return hexStr.length() < 2 ? "0".concat(hexStr) : hexStr;
    }

    public static String md5(String source) {
        try {
            if (source != null && !source.isEmpty()) {
                MessageDigest instance = MessageDigest.getInstance("MD5");
                instance.update(source.getBytes(StandardCharsets.UTF_8));
                byte[] digest = instance.digest();
                StringBuilder sb = new StringBuilder();
                for (int signed : digest) {
                    int value = signed;
                    // Digest bytes are signed: -16 becomes 240, written f0; values under 16 get a
                    // leading zero so each byte takes two digits.
                    if (signed < 0) {
                        value = signed + 256;
                    }
                    if (value < 16) {
                        sb.append("0");
                    }
                    sb.append(Integer.toHexString(value));
                }
                return sb.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
}
