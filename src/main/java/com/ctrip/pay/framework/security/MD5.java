package com.ctrip.pay.framework.security;

public class MD5 {
    //TODO do real md5
    public static String getMD5(byte[] source) {
        return "temp";
    }
}
