/*
 * Says whether the whole text is an 11-digit number starting with 1 and then 3 to 9. For example,
 * 13800000000 matches, while the 10-digit 1380000000 and 12800000000 do not, and null gives false.
 */
package com.lanrirel.xgqb.utils;

import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 手机号：1 开头，第二位 3-9，共 11 位
     */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
