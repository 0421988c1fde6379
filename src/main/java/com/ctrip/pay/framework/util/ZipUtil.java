/*
 * Both methods ignore their arguments and return a new empty byte array.
 */
package com.ctrip.pay.framework.util;

public class ZipUtil {
    public static byte[] compress(byte[] headByteArr, byte[] bodyByteArr) {
        return new byte[0];
    }
    public static byte[] unCompress(byte[] content) {
        return new byte[0];
    }
}
