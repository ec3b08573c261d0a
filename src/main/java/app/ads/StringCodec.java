package app.ads;

import java.security.MessageDigest;
import java.util.Locale;

/**
 * Text helpers of the DNS check: an MD5 hex digest, and the plain form host names are compared in.
 */
public class StringCodec {
    public static String digest(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** Trims and lower-cases a host name. */
    public static String transform(String host) {
        return host == null ? "" : host.trim().toLowerCase(Locale.US);
    }
}
