/*
 * Splits an image data URL of the form data:image/<subtype>[;base64],<payload> into subtype,
 * base64 flag and payload with one case-insensitive regex. parse never returns null. On null or
 * non-matching input it returns an empty Result with base64 false and both strings null, so
 * callers test isBase64 and the payload instead of the reference.
 */
package com.pelrilia.glasses.ui.render.internal.helper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Data URL 解析工具类。
 */
public class DataUrlParser {

    /** Data URL 解析结果。 */
    public static class Result {
        private boolean base64;
        private String extension;
        private String base64Data;

        public String getBase64Data() {
            return base64Data;
        }

        public String getExtension() {
            return extension;
        }

        public boolean isBase64() {
            return base64;
        }

        @Override
        public String toString() {
            // Shortens the payload to its first 30 characters plus "..." so logging a Result does
            // not dump a whole image.
            return "Result{"
                    + "base64=" + base64
                    + ", extension='" + extension + '\''
                    + ", base64Data='"
                    + (base64Data != null
                            ? (base64Data.length() > 30
                                    ? base64Data.substring(0, 30) + "..."
                                    : base64Data)
                            : null)
                    + '\''
                    + '}';
        }
    }

    /**
     * Group 1 is the subtype (word characters, dot, plus, hyphen) and group 2 is an optional
     * ";base64". Group 3 is a payload of at least one character, and DOTALL lets it span line
     * breaks. For example, "data:image/JPEG;base64,/9j/" yields extension jpg, base64 true and
     * payload "/9j/".
     */
    private static final Pattern DATA_URL_PATTERN = Pattern.compile("^data:image/([\\w.+-]+)(;base64)?,(.+)$", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    /**
     * 解析 image Data URL。
     *
     * @param dataUrl 完整的 data URL 字符串
     * @return 解析结果 Result，若无效则 base64 为 false，extension 与 base64Data 为 null
     */
    public static Result parse(String dataUrl) {
        Result result = new Result();
        if (dataUrl == null) {
            return result;
        }

        // Trimming keeps leading or trailing whitespace from failing the anchored match.
        Matcher matcher = DATA_URL_PATTERN.matcher(dataUrl.trim());
        if (!matcher.matches()) {
            return result;
        }

        String extension = matcher.group(1);
        String isBase64Flag = matcher.group(2);
        String base64 = matcher.group(3);

        // This only records that ";base64" was present; the payload itself is not checked to be
        // valid base64 here.
        result.base64 = isBase64Flag != null;

        if (extension != null) {
            extension = extension.toLowerCase();
            // Maps "jpeg" to "jpg" after lowercasing, so both spellings give the same extension.
            if ("jpeg".equals(extension)) {
                extension = "jpg";
            }
        }
        result.extension = extension;

        result.base64Data = (base64 == null || base64.isEmpty()) ? null : base64;

        return result;
    }
}
