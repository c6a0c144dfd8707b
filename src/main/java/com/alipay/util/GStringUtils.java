/*
 * Validation, formatting and conversion helpers for strings. The two amount checkers first ask
 * InterCodeUtil how many decimal places the currency uses, match the text against a regex chosen
 * from that answer, reject a trailing dot, and then parse the number and compare it with the
 * limits. The quantity check reuses the int-returning amount check with its own pattern. The other
 * helpers are independent of one another, except the private timestamp generator, which shares the
 * static sLastUniqueId across calls under the class lock.
 */
package com.alipay.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alipay.glass.log.Log;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class GStringUtils {
    private static final String TAG = "StringUtils";

    public static final double PAY_AMOUNT_MIN = 0.01; // 最小支付金额
    /**
     * Upper limit used by both checkers: the int-returning check always compares against it, while
     * the range check uses it only through its two-argument overload.
     */
    public static final double PAY_AMOUNT_MAX = 1000f; // 最大支付金额

    /**
     * Integer part is either a single 0 or has no leading zero, followed by an optional dot with
     * zero to two digits. "0.5" and "12.34" match, "012" and "1.234" do not, and "12." also
     * matches because zero fraction digits are allowed.
     */
    private static final Pattern AMOUNT_PATTERN = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
    /**
     * Whole numbers only, with no leading zeros and no dot, for currencies that have zero decimal
     * places.
     */
    private static final Pattern NO_DECIMAL_AMOUNT_PATTERN = Pattern.compile("^(([1-9]\\d*)|(0))$");
    /**
     * Same shape as AMOUNT_PATTERN but allows up to ten fraction digits.
     */
    private static final Pattern QUANTITY_PATTERN = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,10})?$");

    /**
     * Results of checkAmountValidityRange, in the same roles as the int codes of
     * checkAmountInvalid: -1 INVALID, 1 INVALID_BELOW_MIN, 0 VALID, 2 VALID_EXCEED_MAX.
     */
    public enum PayAmountValidity {
        INVALID, // 不合法：非数字
        INVALID_BELOW_MIN, // 非法，小于最小限额
        VALID, // 合法
        VALID_EXCEED_MAX // 超过最大限额
    }

    /**
     * 校验金额合法性（金额格式+额度校验）
     */
    public static int checkAmountInvalid(String amountStr, double min, String currency) {
        return checkAmountInvalid(amountStr, min, AMOUNT_PATTERN, currency);
    }

    /**
     * 校验金额合法性（金额格式+额度校验）
     * @param amountStr 被校验的字符串
     * @param min 额度小值
     * @param pattern pattern（可自定义）
     * @return -1: 不合法：非数字, 1: 非法，小于最小限额，2: 非法，超过最大限额, 0: 合法
     */
    public static int checkAmountInvalid(String amountStr, double min, Pattern pattern, String currency) {
        int vailed = -1;
        if (TextUtils.isEmpty(amountStr)) {
            return vailed;
        }
        try {
            // A zero-decimal currency overrides whatever pattern the caller passed, including a
            // custom one. CNY yields 2, so checkQuantityInvalid keeps QUANTITY_PATTERN.
            if (InterCodeUtil.getCurrencyDecimalPlaces(currency) == 0) {
                pattern = NO_DECIMAL_AMOUNT_PATTERN;
            }
            Matcher matcher = pattern.matcher(amountStr);
            if (!matcher.matches()) {
                Log.i(TAG, "checkAmountInvalid invalid " + amountStr);
                return vailed;
            }
            // The patterns accept a bare trailing dot, so "12." passes the regex and is rejected
            // here.
            if (amountStr.endsWith(".")) {
                Log.i(TAG, "checkAmountInvalid invalid end with, " + amountStr);
                return vailed;
            }
            double amount = 0.0f;
            try {
                amount = Double.parseDouble(amountStr);
            } catch (NumberFormatException e) {
                Log.w(TAG, "parse fail", e);
            }
            // With min 0.01, both "0" and "0.00" parse to 0.0 and return 1.
            if (amount < min) {
                Log.i(TAG, "checkAmountInvalid less min " + amount);
                return 1;
            }
            // The maximum is fixed and does not come from a parameter: "1000" returns 0 and
            // "1000.01" returns 2.
            if (amount > PAY_AMOUNT_MAX) {
                Log.i(TAG, "checkAmountInvalid more max " + amount);
                return 2;
            }
            vailed = 0;
        } catch (Throwable e) {
            // Any unexpected exception leaves vailed at -1, so the input is reported as not a
            // number.
            Log.e(TAG, "checkAmountInvalid error " + amountStr, e);
        }
        return vailed;
    }

    public static PayAmountValidity checkAmountValidityRange(String amountStr, String currency) {
        return checkAmountValidityRange(amountStr, PAY_AMOUNT_MIN, PAY_AMOUNT_MAX, currency);
    }

    /**
     * 校验金额合法性（金额格式+额度校验）
     * @param amountStr 被校验的字符串
     * @param min 额度最小值
     * @param max 额度最大值
     */
    public static PayAmountValidity checkAmountValidityRange(String amountStr, double min, double max, String currency) {
        // Null and "" are both INVALID.
        if (TextUtils.isEmpty(amountStr)) {
            return PayAmountValidity.INVALID;
        }
        try {
            int currencyDecimalPlaces = InterCodeUtil.getCurrencyDecimalPlaces(currency);
            Pattern pattern = AMOUNT_PATTERN;
            if (currencyDecimalPlaces == 0) {
                pattern = NO_DECIMAL_AMOUNT_PATTERN;
            }
            Matcher matcher = pattern.matcher(amountStr);
            if (!matcher.matches()) {
                Log.i(TAG, "checkAmountInvalid invalid " + amountStr);
                return PayAmountValidity.INVALID;
            }
            // With zero decimal places, NO_DECIMAL_AMOUNT_PATTERN already excludes any dot, so
            // this check only matters when the currency has decimals.
            if (currencyDecimalPlaces > 0 && amountStr.endsWith(".")) {
                Log.i(TAG, "checkAmountInvalid invalid end with, " + amountStr);
                return PayAmountValidity.INVALID;
            }
            double amount;
            try {
                amount = Double.parseDouble(amountStr);
            } catch (NumberFormatException e) {
                Log.w(TAG, "parse fail", e);
                return PayAmountValidity.INVALID;
            }
            // The minimum is tested first, so when min is greater than max, a value below min
            // reports INVALID_BELOW_MIN and not VALID_EXCEED_MAX.
            if (amount < min) {
                Log.i(TAG, "checkAmountInvalid less min " + amount);
                return PayAmountValidity.INVALID_BELOW_MIN;
            }
            if (amount > max) {
                Log.i(TAG, "checkAmountInvalid more max " + amount);
                return PayAmountValidity.VALID_EXCEED_MAX;
            }
            return PayAmountValidity.VALID;
        } catch (Throwable e) {
            Log.e(TAG, "checkAmountInvalid error " + amountStr, e);
            Log.i(TAG, "checkAmountInvalid invalid " + amountStr);
            return PayAmountValidity.INVALID;
        }
    }
    /**
     * Prepends padChar until the string reaches size, so leftPad("7", 3, '0') computes pads = 2
     * and returns "007". A null string stays null, and a string already at or above size is
     * returned as is.
     */
    public static String leftPad(String str, int size, char padChar) {
        if (str == null) {
            return null;
        }
        int pads = size - str.length();
        if (pads <= 0) {
            return str;
        }
        if (pads > PAD_LIMIT) {
            // Above PAD_LIMIT the String overload builds the padding itself. Its single-char
            // shortcut requires pads <= PAD_LIMIT, so it does not call back into this method.
            return leftPad(str, size, String.valueOf(padChar));
        }
        return padding(pads, padChar).concat(str);
    }
    private static final int PAD_LIMIT = 8192;
    public static String leftPad(String str, int size, String padStr) {
        if (str == null) {
            return null;
        }
        // Validate
        if (TextUtils.isEmpty(padStr)) {
            padStr = " ";
        }
        final int padLen = padStr.length();
        final int strLen = str.length();
        final int pads = size - strLen;
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        if (padLen == 1 && pads <= PAD_LIMIT) {
            return leftPad(str, size, padStr.charAt(0));
        }

        // The padding is either padStr exactly, a prefix of padStr, or padStr repeated and cut to
        // length. leftPad("5", 6, "ab") has pads = 5 and gives "ababa5". leftPad("5", 3, "xyz")
        // has pads = 2 and gives "xy5".
        if (pads == padLen) {
            return padStr.concat(str);
        } else if (pads < padLen) {
            return padStr.substring(0, pads).concat(str);
        } else {
            final char[] padding = new char[pads];
            final char[] padChars = padStr.toCharArray();
            for (int i = 0; i < pads; i++) {
                padding[i] = padChars[i % padLen];
            }
            return new String(padding).concat(str);
        }
    }
    /**
     * Returns padding using the specified delimiter repeated
     * to a given length.
     *
     *   padding(0, 'e')  = ""
     *   padding(3, 'e')  = "eee"
     *   padding(-2, 'e') = IndexOutOfBoundsException
     *
     * @param repeat  number of times to repeat delim
     * @param padChar  character to repeat
     * @return String with repeated character
     * @throws IndexOutOfBoundsException if {@code repeat < 0}
     */
    private static String padding(int repeat, char padChar) throws IndexOutOfBoundsException {
        if (repeat < 0) {
            throw new IndexOutOfBoundsException("Cannot pad a negative amount: " + repeat);
        }
        final char[] buf = new char[repeat];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = padChar;
        }
        return new String(buf);
    }

    /**
     * 校验数量合法性
     * @param quantityStr 被校验的字符串
     * @param min 额度小值
     * @return -1: 不合法：非数字, 1: 非法，小于最小限额，2: 非法，超过最大限额, 0: 合法
     */
    public static int checkQuantityInvalid(String quantityStr, double min) {
        // CNY has two decimal places, so QUANTITY_PATTERN stays in force, and the upper limit is
        // still PAY_AMOUNT_MAX.
        return checkAmountInvalid(quantityStr, min, QUANTITY_PATTERN, InterCodeUtil.CNY);
    }

    /**
     * 对比Version
     * @param newVersion 新版本号
     * @param oldVersion 旧版本号
     * @return 1: newVersion 较大, -1: oldVersion 较大, 0: 相同
     */
    public static int compareVersion(String newVersion, String oldVersion) {
        // Equal strings, including two nulls, compare as 0. Otherwise a version that is present
        // beats one that is null or empty.
        if (TextUtils.equals(newVersion, oldVersion)) {
            return 0;
        } else if (!TextUtils.isEmpty(newVersion) && TextUtils.isEmpty(oldVersion)) {
            return 1;
        } else if (TextUtils.isEmpty(newVersion) && !TextUtils.isEmpty(oldVersion)) {
            return -1;
        } else {
            try {
                // Dot-separated parts are compared as longs, not as text, so "1.10" against "1.9"
                // gives 1.
                String[] newParts = newVersion.split("\\.");
                String[] oldParts = oldVersion.split("\\.");
                int commonLength = Math.min(newParts.length, oldParts.length);

                int index;
                long newNumber;
                long oldNumber;
                for(index = 0; index < commonLength; ++index) {
                    newNumber = Long.parseLong(newParts[index]);
                    oldNumber = Long.parseLong(oldParts[index]);
                    if (newNumber > oldNumber) {
                        return 1;
                    }

                    if (newNumber < oldNumber) {
                        return -1;
                    }
                }

                // Extra trailing parts of either version count only when nonzero: "1.2.1" against
                // "1.2" gives 1, "1.2" against "1.2.1" gives -1, "1.2.0" against "1.2" gives 0.
                if (commonLength == oldParts.length) {
                    for(index = commonLength; index < newParts.length; ++index) {
                        newNumber = Long.parseLong(newParts[index]);
                        if (newNumber > 0L) {
                            return 1;
                        }

                        if (newNumber < 0L) {
                            return -1;
                        }
                    }
                } else {
                    for(index = commonLength; index < oldParts.length; ++index) {
                        oldNumber = Long.parseLong(oldParts[index]);
                        if (oldNumber > 0L) {
                            return -1;
                        }

                        if (oldNumber < 0L) {
                            return 1;
                        }
                    }
                }
            } catch (Throwable e) {
                // A non-numeric part such as in "1.a" makes Long.parseLong throw. A null paired
                // with "" also reaches the split and throws. In both cases the exception is logged
                // and the method falls through to return 0.
                Log.w("compareVersion", "compareVersion(" + newVersion + ", " + oldVersion + ")", e);
            }

            return 0;
        }
    }

    /**
     * Joins elements with commas in the set's iteration order, and an empty set yields null. While
     * the joined result is still empty, the next element replaces it instead of being appended, so
     * leading empty strings disappear.
     */
    public static String convertSetToString(Set<String> hitSet) {
        if (hitSet == null) {
            return null;
        }
        String results = null;
        Iterator iterator = hitSet.iterator();
        while (iterator.hasNext()) {
            String s = (String) iterator.next();
            if (TextUtils.isEmpty(results)) {
                results = s;
            } else {
                results = results + "," + s;
            }
        }
        return results;
    }

    /**
     * Removes grouping commas and truncates toward zero to two decimals: "1,234.567" gives
     * "1234.56" and "5" gives "5.00". Empty or unparsable input gives "".
     */
    public static String formatAmount(String amount) {
        try {
            String result = "";
            if (!TextUtils.isEmpty(amount)) {
                String plainAmount = amount.replace(",", "");
                BigDecimal bigDecimal = new BigDecimal(plainAmount).setScale(2, RoundingMode.DOWN);
                if (bigDecimal != null) {
                    result = bigDecimal.toString();
                }
            }
            return result;
        } catch (Throwable e) {
            Log.e(TAG, "formatAmount error " + amount, e);
        }
        return "";
    }

    /**
     * Returns the part after the last slash: "a/b/c.png" gives "c.png", "dir/" gives "", and a
     * path without a slash is returned whole.
     */
    public static String getFileName(String path) {
        String name = path;
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        int index = name.lastIndexOf("/");
        if (index == -1) {
            return name;
        }
        return name.substring(index + 1);
    }

    public static String getProgress(float length) {
        // Always produces at least one integer digit and exactly one fraction digit, so 12 becomes
        // "12.0".
        DecimalFormat format = new DecimalFormat("#0.0");
        String progress = "";
        try {
            progress = format.format((double) length);
        } catch (NumberFormatException e) {
            Log.e(TAG, "numberFormat exception", e);
        }
        return progress;
    }

    public static String getSimpleName(Object object) {
        if (object == null) {
            return "null";
        }
        // Class simple name followed by the hash code in hex, separated by "@".
        return object.getClass().getSimpleName() + "@" + Integer.toHexString(object.hashCode());
    }

    public static String getStackTrace() {
        // Every frame of the current thread is appended with no separator between frames.
        final StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
        StringBuilder trace = new StringBuilder("");
        for (final StackTraceElement stack : stacks) {
            trace.append(stack);
        }
        return trace.toString();
    }

    /**
     * Last value handed out by getUniqueTimestamp. The method is synchronized, so every read and
     * write of this field happens under the class lock.
     */
    private static long sLastUniqueId = 0L;
    private static synchronized long getUniqueTimestamp() {
        long curTime = System.currentTimeMillis();
        long id = sLastUniqueId;
        // If the clock has not moved past the last value, the last value plus one is used instead,
        // so results strictly increase. With last = 1000 and now = 1000 the result is 1001, and a
        // further call still at 1000 gives 1002.
        if ((id > 0) && (id >= curTime)) {
            Log.w(TAG, "generateUniqueId same time, now=" + curTime + ", last=" + sLastUniqueId);
            if (id == curTime) {
                curTime = sLastUniqueId + 1;
            } else {
                curTime = sLastUniqueId + 1;
            }
        }
        sLastUniqueId = curTime;
        return curTime;
    }

    /**
     * Matches the Unicode replacement character U+FFFD, which decoders insert for bytes they
     * cannot map.
     */
    private static final Pattern GARBLED_CODE_PATTERN = Pattern.compile("[\uFFFD]");
    private static Pattern CONFIG_GARBLED_CODE_PATTERN = null;

    /**
     * 检查乱码（是否含有替换字符 U+FFFD）
     */
    public static boolean hasGarbledCode(String content) {
        // find() succeeds if the character appears anywhere in the content.
        return GARBLED_CODE_PATTERN.matcher(content).find();
    }

    /**
     * 手机号码脱敏
     */
    public static String hidePhoneNumber(String cellphone) {
        // Only 11-character strings are masked, hiding the middle four: "13812345678" becomes
        // "138****5678". Anything else, including null, is returned unchanged.
        if (!TextUtils.isEmpty(cellphone) && cellphone.length() == 11) {
            return cellphone.substring(0, 3) + "****" + cellphone.substring(7);
        }
        return cellphone;
    }

    /**
     * 对于json是否合法判断
     */
    public static boolean isJSONValid(String test) {
        try {
            // Only a fastjson JSONException maps to false.
            JSON.parse(test);
        } catch (JSONException ex) {
            Log.e(TAG, "Invalid JSON" + ex);
            return false;
        }
        return true;
    }

    /**
     * Exact textual matches only: "0.000" and "0.5" both return false.
     */
    public static boolean isZeroAmount(String amount) {
        return ("0".equals(amount) || "0.0".equals(amount) || "0.00".equals(amount)
                || "00".equals(amount) || "000".equals(amount) || "0000".equals(amount)
                || "00000".equals(amount));
    }

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String toLowHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        // Two hex characters per byte. The mask after the shift keeps negative bytes in range, so
        // byte -1 (0xFF) gives "ff".
        final StringBuilder ret = new StringBuilder(bytes.length << 1);
        for (byte b : bytes) {
            ret.append(HEX[(b >> 4) & 0x0F]);
            ret.append(HEX[(b) & 0x0F]);
        }
        return ret.toString();
    }


    /**
     * 截取string
     */
    public static String truncateText(String text, int max) {
        // Null or empty text gives "". Otherwise at most the first max characters are kept.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        if (text.length() <= max) {
            return text;
        } else {
            return text.substring(0, max);
        }
    }

    /**
     * key 和 value 都不为空时才放入 json
     */
    public static void putToJsonIfNotNull(JSONObject json, String key, String value) {
        // Only null is filtered out, so an empty key or value is still put.
        if (key == null || value == null) {
            return;
        }

        json.put(key, value);
    }

    /**
     * key 和 value 都不为空时才放入 map
     */
    public static void putToMapIfNotNull(Map<String, Object> map, String key, String value) {
        // As with the JSON variant, only null is filtered, so empty strings are still stored.
        if (key == null || value == null) {
            return;
        }

        map.put(key, value);
    }
}
