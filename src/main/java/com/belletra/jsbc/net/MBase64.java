/*
 * Wraps a Base64 codec with string and byte helpers for decoding and encoding text, using UTF-8
 * bytes when encoding strings.
 */
package com.belletra.jsbc.net;

import it.sauronsoftware.base64.Base64;

public class MBase64 {

    public String gameId;
    public String gameName;
    public String EName;

    public MBase64() {

    }

    /**
     * BASE64解密
     */
    public static byte[] decryptBASE64(String key) throws Exception {
        // Decodes to a String, then returns that text's UTF-8 bytes rather than the raw decoded
        // bytes.
        return Base64.decode(key).getBytes("utf-8");
    }

    public static byte[] decryptBASE64(byte[] key) throws Exception {
        return Base64.decode(key);
    }

    public static String decryptBASE64Str(String key) {
        // Turns spaces back into '+', since a '+' in Base64 text becomes a space when it passes
        // through URL form decoding.
        key = key.replace(' ', '+');
        return Base64.decode(key);
    }

    /**
     * BASE64加密
     */
    public static String encryptBASE64(byte[] key) throws Exception {
        return new String(Base64.encode(key));
    }

    /**
     * Encodes the UTF-8 bytes of the text; any failure is printed and yields an empty string.
     */
    public static String encryptBASE64(String key) {

        try {
            return encryptBASE64(key.getBytes("utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
