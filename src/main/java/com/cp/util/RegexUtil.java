/*
 * Pulls digits from text: it strips non-digits, tests for an all-digit string, and finds a
 * one-time code.
 */
package com.cp.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {
    public static String giveNumericTextOnly(String source) {
        return source.replaceAll("[^0-9]","");
    }

    public static boolean isTextNumber(String source) {
        return source != null && source.matches("\\d+");
    }

    public static String getOtpFromMessage (String message, int patternSize) {
        String otp = null;
        // The lookarounds require exactly patternSize digits: with size 4, "123456" gives null.
        Pattern pattern = Pattern.compile("(?<!\\d)\\d{" + patternSize + "}(?!\\d)");
        Matcher matcher = pattern.matcher(message);
        if (matcher.find())
        {
            otp = matcher.group(0); // get OTP
        }
        return otp;
    }

}
