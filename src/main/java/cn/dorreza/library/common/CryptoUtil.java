/*
 * Encodes the text as UTF-8, digests it with SHA-1, and writes each byte as two hex digits, giving
 * 40 characters for SHA-1's 20 bytes.
 */
package cn.dorreza.library.common;

import java.security.MessageDigest;

/**
 * Hashes.
 */
public class CryptoUtil {

    /** The SHA-1 digest of a text (UTF-8) in lower-case hex. */
    public static String hash(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a signed byte into 0..255, so -1 prints as "ff" and 10 as "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Checked failures, and a NullPointerException for a null text, leave as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
