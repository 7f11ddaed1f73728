// Stand-in for the library it.sauronsoftware.base64.Base64, handing on to java.util.Base64. Text
// is UTF-8; output is not wrapped into lines; decoding skips line breaks and other characters
// outside the alphabet.
package it.sauronsoftware.base64;

import java.nio.charset.StandardCharsets;

public final class Base64 {

    private Base64() {
    }

    public static byte[] encode(byte[] data) {
        return java.util.Base64.getEncoder().encode(data);
    }

    public static byte[] decode(byte[] data) {
        return java.util.Base64.getMimeDecoder().decode(data);
    }

    public static String decode(String text) {
        return new String(decode(text.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.UTF_8);
    }
}
