package com.evveno.lib.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class EncryptUtils {
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * The MD5 of text's UTF-8 bytes as 32 upper-case hex digits ("abc" gives
     * "900150983CD24FB0D6963F7D28E17F72"); callers lower-case it where the server wants that.
     */
    public static String encryptMD5ToString(String text) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        char[] hex = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            hex[i * 2] = HEX[(digest[i] >> 4) & 0xF];
            hex[i * 2 + 1] = HEX[digest[i] & 0xF];
        }
        return new String(hex);
    }
}
