/*
 * Pulls a money amount in yuan out of free text. extractAmount first masks fixed phrases with X,
 * then sums every Arabic number that has a unit after it. Only if that sum is not positive does it
 * scan runs of Chinese numerals, convert each through convertChineseNumber and scale it by an
 * explicit or inferred unit. Any exception is logged, and the sum reached so far is returned.
 */
package com.alipay.util;

import android.text.TextUtils;

import com.alipay.glass.log.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AmountExtrator {

    // 中文数字映射表
    private static final Map<Character, Integer> chineseNumMap = new HashMap<Character, Integer>() {{
        put('零', 0); put('一', 1); put('二', 2); put('两', 2); put('三', 3); put('四', 4);
        put('五', 5); put('六', 6); put('七', 7); put('八', 8); put('九', 9);
        put('十', 10); put('百', 100); put('千', 1000); put('万', 10000);
    }};

    // 金额单位映射表
    private static final Map<String, Double> unitMap = new HashMap<String, Double>() {{
        // 主要货币单位
        put("元", 1.0); put("块", 1.0); // 元 - 主要货币单位
        put("角", 0.1); put("毛", 0.1); // 角 - 1/10元
        put("分", 0.01); // 分 - 1/100元

    }};

    /**
     * Each phrase holds a numeral character (二 or 一) that would otherwise be read as a number;
     * maskWholeWords replaces it with an equal-length run of X, which the numeral pattern cannot
     * match.
     */
    private static final String[] wholeWords = new String[]{"二维码","一扫","一下"};

    // 替换成XX避免抽取
    private static String maskWholeWords(String text) {
        for (String word: wholeWords) {
            StringBuilder xString = new StringBuilder();
            for(int i = 0;i<word.length();i++){
                xString.append("X");
            }
            text = text.replace(word, xString.toString());
        }
        return text;
    }

    public static double extractAmount(String text) {
        double totalAmount = 0;
        try {
            // 1. 屏蔽wholeWords中的词
            text = maskWholeWords(text);

            // 2. 优先抽取阿拉伯数字金额
            totalAmount = extractNumAmount(text);
            // Arabic amounts win outright: "3元5角" gives 3 + 0.5 = 3.5, and the Chinese pass is
            // skipped.
            if (totalAmount > 0) return totalAmount;

            // 3. 匹配中文数字及单位（使用贪心匹配）
            Pattern numUnitPattern = Pattern.compile("([零一二两三四五六七八九十百千万点]+)([元块角毛分]?)");
            Matcher matcher = numUnitPattern.matcher(text);
            String lastUnit = "";
            while (matcher.find()) {
                String numPart = matcher.group(1);
                String unitPart = matcher.group(2);
                if(numPart.contains("X")){
                    continue;
                }

                // 如果单位为空，按上一个单位推算下一级单位
                if (TextUtils.isEmpty(unitPart)) {
                    if(TextUtils.equals("块", lastUnit) || TextUtils.equals("元", lastUnit)){
                        lastUnit = "角";
                    }else if(TextUtils.equals("毛",lastUnit) || TextUtils.equals("角",lastUnit)){
                        lastUnit = "分";
                    }else {
                        lastUnit = unitPart;
                    }
                } else {
                    lastUnit = unitPart;
                }

                // 解析中文数字并乘以单位
                double numValue = convertChineseNumber(numPart);
                // An empty or unknown unit falls back to a multiplier of 1.0.
                double unitMultiplier = unitMap.getOrDefault(lastUnit, 1.0);
                totalAmount += numValue * unitMultiplier;
            }

            return totalAmount;
        } catch (Exception e) {
            Log.e("AmountExtrator", "extractAmount err", e); // ignore_security_alert
            return totalAmount;
        }
    }

    // 提取阿拉伯数字金额的方法
    public static double extractNumAmount(String text) {
        // A unit must follow the digits directly, so bare numbers such as "15" add nothing; "1.5元"
        // adds 1.5.
        Pattern arabicNumPattern = Pattern.compile("(\\d+\\.?\\d*)([元块角毛分])");
        Matcher arabicMatcher = arabicNumPattern.matcher(text);
        double totalAmount = 0;

        while (arabicMatcher.find()) {
            double numValue = Double.parseDouble(arabicMatcher.group(1));
            String unit = arabicMatcher.group(2);
            double unitMultiplier = unitMap.getOrDefault(unit, 1.0);
            totalAmount += numValue * unitMultiplier;
        }

        return totalAmount;
    }

    // 中文数字转换函数（支持小数点）
    private static double convertChineseNumber(String chineseNum) {
        if (chineseNum.contains("点")) {
            // "三点五" splits into ["三", "五"], giving 3 + 0.5. A leading 点 ("点五") or a trailing one
            // ("三点" splits to ["三"]) returns 0. Only the first two parts are used.
            String[] parts = chineseNum.split("点");
            if (parts.length <= 1 || parts[0].isEmpty()) return 0;
            return parseChineseInteger(parts[0]) + parseChineseDecimal(parts[1]);
        }
        return parseChineseInteger(chineseNum);
    }

    private static double parseChineseInteger(String chineseNum) {
        if (chineseNum.isEmpty()) return 0;
        int result = 0;
        int temp = 0;
        for (int i = 0; i < chineseNum.length(); i++) {
            char c = chineseNum.charAt(i);
            int value = chineseNumMap.getOrDefault(c, -1);
            if (value < 0) continue;
            // Math.max makes a bare leading 万 count as 10000 instead of 0.
            if (value == 10000) {
                // 万 scales everything before it: 十二万 = 12*10000
                result = Math.max(result + temp, 1) * value;
                temp = 0;
            } else if (value >= 10) {
                if (temp == 0) temp = 1; // 处理"十"开头的情况
                result += temp * value;
                temp = 0;
            } else {
                temp += value;
            }
        }
        // Trailing digits count as ones: in "二十五", the 5 is added to 20.
        result += temp;
        return result;
    }

    private static double parseChineseDecimal(String decimalPart) {
        double result = 0;
        int place = 1;
        for (int i = 0; i < decimalPart.length(); i++) {
            char c = decimalPart.charAt(i);
            int value = chineseNumMap.getOrDefault(c, 0);
            // Each digit takes the next tenths place ("五二" gives 0.5 + 0.02). Characters not in
            // the map count as 0 but still use up a place.
            result += value * Math.pow(0.1, place++);
        }
        return result;
    }}
