package com.ctrip.pay.framework.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

public class StringUtil {

    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    /**
     * The throwable's stack trace as text, for the error log.
     */
    public static String getExceptionInfo(Throwable throwable) {
        if (throwable == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public static byte[] String2bytes(String content) {
        if (content == null) {
            return new byte[0];
        }
        try {
            return content.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            return content.getBytes();
        }
    }

    /**
     * UTF-8 text of the bytes; null gives an empty string.
     */
    public static String bytes2String(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        try {
            return new String(bytes, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return new String(bytes);
        }
    }

    /**
     * 0 when the text is not an integer.
     */
    public static int toInt(String content) {
        return toInt(content, 0);
    }

    public static int toInt(String content, int defaultValue) {
        if (content == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Length in half-width units: a full-width (double-byte) character counts 2.
     */
    public static int getSBCCaseLength(String content) {
        if (content == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < content.length(); i++) {
            length += content.charAt(i) > 255 ? 2 : 1;
        }
        return length;
    }

    /**
     * An 18-character resident ID number: 17 digits and a check character (digit or X) that
     * matches the weighted sum of the digits.
     */
    public static boolean isIDCardRight(String idCardNo) {
        if (idCardNo == null || !idCardNo.matches("^\\d{17}[\\dXx]$")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCardNo.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return ID_CARD_CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idCardNo.charAt(17));
    }

    /**
     * The symbol shown before an amount for a currency code; an unknown code is shown as it is.
     */
    public static String formatCurrency(String currency) {
        if (currency == null) {
            return "";
        }
        if ("CNY".equalsIgnoreCase(currency) || "RMB".equalsIgnoreCase(currency)) {
            return "¥";
        } else if ("USD".equalsIgnoreCase(currency)) {
            return "$";
        } else if ("HKD".equalsIgnoreCase(currency)) {
            return "HK$";
        } else if ("EUR".equalsIgnoreCase(currency)) {
            return "€";
        }
        return currency.toUpperCase();
    }

    /**
     * The label of a currency in a secondary price line: "RMB" for yuan, the code for others.
     */
    public static String formatCNYCurrency(String currency) {
        if (currency == null) {
            return "";
        }
        if ("CNY".equalsIgnoreCase(currency)) {
            return "RMB";
        }
        return currency.toUpperCase();
    }
}
