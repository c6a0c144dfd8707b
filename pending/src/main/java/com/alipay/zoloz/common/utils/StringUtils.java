package com.alipay.zoloz.common.utils;

import com.alipay.zoloz.common.log.ComLog;

public class StringUtils {

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     *
     * @param versionName0 版本号
     * @param versionName1 版本号
     *
     * @return 版本差距.0:相等；1:versionName0 > versionName1；-1:versionName0 < versionName1；-2：异常情况
     */
    public static int compareVersion(String versionName0, String versionName1) {
        // -2 marks unusable input. Callers must test for it before reading a negative result as
        // "older".
        if (isEmpty(versionName0) || isEmpty(versionName1)) {
            return -2;
        }
        String[] v0 = versionName0.split("\\.");//注意此处为正则匹配，不能用"."；
        // split drops trailing empty parts, so "1.2." compares the same as "1.2".
        String[] v1 = versionName1.split("\\.");
        int len0 = v0.length;
        int len1 = v1.length;
        // Pads the shorter version with "0", so "1.2" equals "1.2.0" and is lower than "1.2.1".
        if (len0 < len1) {
            String[] tv0 = new String[len1];
            System.arraycopy(v0, 0, tv0, 0, len0);
            for (int i = len0; i < len1; ++i) {
                tv0[i] = "0";
            }
            v0 = tv0;
        } else if (len0 > len1) {
            String[] tv1 = new String[len0];
            System.arraycopy(v1, 0, tv1, 0, len1);
            for (int i = len1; i < len0; ++i) {
                tv1[i] = "0";
            }
            v1 = tv1;
        }
        try {
            for (int i = 0; i < v0.length; ++i) {
                // Empty parts from consecutive or leading dots, as in "1..3", count as 0.
                if (isEmpty(v0[i])) {
                    v0[i] = "0";
                }
                if (isEmpty(v1[i])) {
                    v1[i] = "0";
                }
                // A non-numeric or out-of-int-range part throws and returns -2. For example
                // "1.2-beta" against "1.2" gives -2.
                int tmpv0 = Integer.parseInt(v0[i]);
                int tmpv1 = Integer.parseInt(v1[i]);
                // The first differing part decides, compared as numbers: "1.10" is greater than
                // "1.9".
                if (tmpv1 < tmpv0) {
                    return 1;
                } else if (tmpv1 > tmpv0) {
                    return -1;
                }
            }
        } catch (Throwable e) {
            ComLog.e(e);
            return -2;
        }
        return 0;
    }

    /**
     * Appends the given strings into one string.
     *
     * @param strings the strings.
     * @return the appendString
     */
    public static String getAppendString(String... strings) {
        // A null array returns null, but null elements are appended as the text "null".
        if (strings == null) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            for (String str : strings) {
                builder.append(str);
            }
            return builder.toString();
        }

    }

    /**
     * <p>Checks if a CharSequence is empty ("") or null.</p>
     *
     * <pre>
     * isEmpty(null)      = true
     * isEmpty("")        = true
     * isEmpty(" ")       = false
     * isEmpty("bob")     = false
     * isEmpty("  bob  ") = false
     * </pre>
     *
     * @param cs  the CharSequence to check, may be <code>null</code>
     * @return <code>true</code> if the CharSequence is empty or null
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * <p>Checks if the CharSequence contains only Unicode digits.
     * A decimal point is not a Unicode digit and returns false.</p>
     *
     * <p><code>null</code> will return <code>false</code>.
     * An empty CharSequence (length()=0) will return <code>false</code>.</p>
     *
     * <p>Note that the method does not allow for a leading sign, either positive or negative.
     * Also, if a String passes the numeric test, it may still generate a NumberFormatException
     * when parsed by Integer.parseInt or Long.parseLong, e.g. if the value is outside the range
     * for int or long respectively.</p>
     *
     * <pre>
     * isNumeric(null)   = false
     * isNumeric("")     = false
     * isNumeric("  ")   = false
     * isNumeric("123")  = true
     * isNumeric("-123")  = false
     * isNumeric("12 3") = false
     * isNumeric("a")    = false
     * isNumeric("e")    = false
     * isNumeric("/")    = false
     * isNumeric(":")    = false
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if only contains digits, and is non-null
     */
    public static boolean isNumeric(CharSequence cs) {
        if (isEmpty(cs)) {
            return false;
        }
        final int sz = cs.length();
        // Steps by code point so a supplementary character is tested once. Character.isDigit also
        // accepts non-ASCII decimal digits.
        for (int i = 0; i < sz; i += Character.charCount(Character.codePointAt(cs, i))) {
            if (Character.isDigit(Character.codePointAt(cs, i)) == false) {
                return false;
            }
        }
        return true;
    }

}
