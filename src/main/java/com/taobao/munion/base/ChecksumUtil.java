/*
 * Turns any text into a fixed-length hex checksum.
 */
package com.taobao.munion.base;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ChecksumUtil {

    /**
     * The MD5 digest of the text's UTF-8 bytes as 32 lower-case hex digits.
     */
    public static String compute(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger with signum 1 reads the digest as unsigned, and %032x pads leading zeros, so
        // a digest starting with a zero byte still gives 32 digits.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
