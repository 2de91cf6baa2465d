package utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Digests the download code names files by.
 */
public class EncryptUtils {

    /**
     * Lower-case hex MD5 of the text's UTF-8 bytes, or "" for null.
     */
    public static String md5(String text) {
        if (text == null) {
            // null and a missing MD5 provider both give "", so those inputs share one name.
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking makes each byte non-negative, so it prints as exactly two hex digits (-1
                // gives "ff"), 32 characters in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
