package com.pelrilia.glasses.ui.render.internal.style;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.AlignSelf;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.JustifyContent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stateless utility for parsing string-based style properties into Android-specific native types.
 */
public class PropertyParser {

    /**
     * Parses a layout dimension string, which can be a specific dimension, "wrap", or "match"/"fill".
     * @param value The string to parse.
     * @param context The context for dimension conversion.
     * @return The integer value for the layout dimension.
     */
    public static int parseLayoutParam(String value, Context context) {
        // Null or empty means WRAP_CONTENT. Keywords are matched after trimming and ignoring case,
        // so " Match " gives MATCH_PARENT.
        if (value == null || value.isEmpty()) {
            return ViewGroup.LayoutParams.WRAP_CONTENT; // Default to wrap_content
        }

        String trimmedValue = value.trim();

        // Check standard string constants in case-insensitive manner
        String lowerValue = value.trim().toLowerCase();
        switch (lowerValue) {
            case "match":
            case "fill":
                return ViewGroup.LayoutParams.MATCH_PARENT;
            case "wrap":
                return ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        // Try to parse as dimension information
        try {
            // "32px" gives 32 px, and a plain "4" is converted from dp. Anything else, for example
            // "auto", is logged and becomes WRAP_CONTENT.
            return parseSingleDimensionValue(trimmedValue, context);
        } catch (NumberFormatException e) {
            android.util.Log.w("DimensionResolver", "Cannot parse dimension: '" + value + "'. Defaulting to WRAP_CONTENT.");
            return ViewGroup.LayoutParams.WRAP_CONTENT; // Safe default
        }
    }

    /**
     * Parses a padding string (e.g., "10dp" or "10dp 20px").
     * @param value The string to parse.
     * @param context The context for dimension conversion.
     * @return An integer array of [left, top, right, bottom].
     */
    public static int[] parsePadding(String value, Context context) {
        // Returns a new four-element array on every call, never null.
        return parseBoxModelDimension(value, context);
    }

    /**
     * Parses a margin string (e.g., "10dp" or "10dp 20px").
     * @param value The string to parse.
     * @param context The context for dimension conversion.
     * @return An integer array of [left, top, right, bottom].
     */
    public static int[] parseMargin(String value, Context context) {
        return parseBoxModelDimension(value, context);
    }

    /**
     * Parses a generic Flexbox grow value.
     * @param value The string to parse (can contain units, which will be ignored).
     * @param defaultValue The default value if parsing fails.
     * @return The parsed grow factor, at least 0.
     */
    public static int parseFlexGrow(String value, int defaultValue) {
        // Every character except digits, '.' and '-' is removed, so "2fr" gives 2. A leftover like "--"
        // fails parseInt and returns defaultValue.
        if (value == null || value.isEmpty()) {
            return defaultValue;
        }
        // Remove any non-numeric characters (except - and .)
        String cleanedValue = value.trim().replaceAll("[^0-9.-]", "");
        if (cleanedValue.isEmpty() || cleanedValue.contains(".")) {
            return defaultValue;
        }
        try {
            // Negative values clamp to 0, for example "-3" gives 0.
            return Math.max(0,Integer.parseInt(cleanedValue));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Parses a gravity string (e.g., "center|top").
     * @param value The string to parse.
     * @return The android.view.Gravity integer, or Gravity.CENTER if parsing fails.
     */
    public static int parseGravity(String value) {
        // A missing gravity means CENTER, not 0.
        if (value == null || value.isEmpty()) {
            return Gravity.CENTER;
        }
        // Parts are OR-ed together and unknown parts are ignored. For example, "top|right" gives
        // TOP|END and "center|foo" gives CENTER. "left" and "right" map to the relative START and
        // END.
        int gravity = 0;
        // Handle multiple gravity values, e.g., "center|right"
        for (String part : value.trim().toLowerCase().split("\\|")) {
            switch (part.trim()) {
                case "center":
                    gravity |= Gravity.CENTER;
                    break;
                case "center_horizontal":
                    gravity |= Gravity.CENTER_HORIZONTAL;
                    break;
                case "center_vertical":
                    gravity |= Gravity.CENTER_VERTICAL;
                    break;
                case "left":
                case "start":
                    gravity |= Gravity.START;
                    break;
                case "right":
                case "end":
                    gravity |= Gravity.END;
                    break;
                case "top":
                    gravity |= Gravity.TOP;
                    break;
                case "bottom":
                    gravity |= Gravity.BOTTOM;
                    break;
                case "fill":
                    gravity |= Gravity.FILL;
                    break;
                case "fill_horizontal":
                    gravity |= Gravity.FILL_HORIZONTAL;
                    break;
                case "fill_vertical":
                    gravity |= Gravity.FILL_VERTICAL;
                    break;
            }
        }
        // If no known gravity was found, default to CENTER
        return gravity != 0 ? gravity : Gravity.CENTER;
    }

    /**
     * Parses a flex-direction string.
     * @param value "row" or anything else for column.
     * @return FlexDirection.ROW or FlexDirection.COLUMN.
     */
    public static int parseFlexDirection(String value) {
        // Every value except "row" gives COLUMN.
        if (value == null || value.isEmpty()) {
            return FlexDirection.COLUMN;
        }
        switch (value.trim().toLowerCase()) {
            case "row":
                return FlexDirection.ROW;
            case "column":
            default:
                return FlexDirection.COLUMN;
        }
    }

    /**
     * Parses a justify-content string.
     * @param value Flexbox justify-content value.
     * @return The FlexboxLayout JustifyContent constant.
     */
    public static int parseJustifyContent(String value) {
        // Unrecognised values fall back to FLEX_START, the same as a missing value.
        if (value == null || value.isEmpty()) return JustifyContent.FLEX_START;
        switch (value.trim().toLowerCase()) {
            case "center":
                return JustifyContent.CENTER;
            case "flex_end":
                return JustifyContent.FLEX_END;
            case "space_between":
                return JustifyContent.SPACE_BETWEEN;
            case "space_around":
                return JustifyContent.SPACE_AROUND;
            case "space_evenly":
                return JustifyContent.SPACE_EVENLY;
            case "flex_start":
            default:
                return JustifyContent.FLEX_START;
        }
    }

    /**
     * Parses an align-items string.
     * @param value Flexbox align-items value.
     * @return The FlexboxLayout AlignItems constant.
     */
    public static int parseAlignItems(String value) {
        if (value == null || value.isEmpty()) return AlignItems.FLEX_START;
        switch (value.trim().toLowerCase()) {
            case "flex_end":
                return AlignItems.FLEX_END;
            case "center":
                return AlignItems.CENTER;
            case "flex_start":
            default:
                return AlignItems.FLEX_START;
        }
    }

    /**
     * Parses an align-self string.
     * @param value Flexbox align-self value.
     * @return The FlexboxLayout AlignSelf constant.
     */
    public static int parseAlignSelf(String value) {
        // AUTO leaves the child aligned by its container's align_items.
        if (value == null || value.isEmpty()) return AlignSelf.AUTO;
        switch (value.trim().toLowerCase()) {
            case "flex_start":
                return AlignSelf.FLEX_START;
            case "flex_end":
                return AlignSelf.FLEX_END;
            case "center":
                return AlignSelf.CENTER;
            case "baseline":
                return AlignSelf.BASELINE;
            case "stretch":
                return AlignSelf.STRETCH;
            case "auto":
            default:
                return AlignSelf.AUTO;
        }
    }

    /**
     * Parses a hex color string.
     * @param value The color string (e.g., "#FF0000").
     * @return The integer color value, or a default color if parsing fails.
     */
    public static int parseColor(String value) {
        if (value == null || value.isEmpty()) {
            // Nearly transparent white if not specified
            return 0x0FFFFFFF;
        }
        try {
            // Color.parseColor accepts #RRGGBB, #AARRGGBB and a few color names. Anything else
            // throws and takes the fallback below.
            return Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            // Fully transparent white on parsing failure
            return 0x00FFFFFF;
        }
    }

    /**
     * Parses a corner radius string.
     * @param value The string to parse (e.g., "8dp").
     * @param context The context for dimension conversion.
     * @return The radius value in pixels.
     */
    public static int parseCornerRadius(String value, Context context) {
        // Keywords map to fixed dp sizes, from small = 6dp up to extra_large = 12dp. Other values
        // are parsed as px or dp. Any parse failure gives 0.
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            // Support both predefined size constants and custom values
            String lowerValue = value.trim().toLowerCase();
            switch (lowerValue) {
                case "extra_large":
                    return UnitConverter.dpToPx(12, context);
                case "large":
                    return UnitConverter.dpToPx(10, context);
                case "medium":
                    return UnitConverter.dpToPx(8, context);
                case "small":
                    return UnitConverter.dpToPx(6, context);
                default:
                    // The untrimmed value is passed on, which works because
                    // parseSingleDimensionValue trims it itself.
                    return parseSingleDimensionValue(value, context);
            }
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses a border width string.
     * @param value The string to parse (e.g., "2dp").
     * @param context The context for dimension conversion.
     * @return The width in pixels.
     */
    public static int parseBorderWidth(String value, Context context) {
        // Keywords map to fixed dp widths, from small = 1dp up to extra_large = 4dp. Any parse
        // failure gives 0.
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            // Support both predefined size constants and custom values
            String lowerValue = value.trim().toLowerCase();
            switch (lowerValue) {
                case "extra_large":
                    return UnitConverter.dpToPx(4, context);
                case "large":
                    return UnitConverter.dpToPx(3, context);
                case "medium":
                    return UnitConverter.dpToPx(2, context);
                case "small":
                    return UnitConverter.dpToPx(1, context);
                default:
                    return parseSingleDimensionValue(value, context);
            }
        } catch (NumberFormatException e) {
            return 0; 
        }
    }

    /**
     * Parses a text size string (e.g., "16px", "18sp", "small", "large").
     * Predefined sizes are returned as raw pixel values; other values without a unit are treated as dp.
     * @param value The string to parse.
     * @param context The context for dimension conversion.
     * @return The text size in pixels.
     */
    public static int parseTextSize(String value, Context context) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        try {
            String lowerValue = value.trim().toLowerCase();
            
            // Keywords return raw pixels with no density scaling. For example, "large" is 16 px on
            // every screen, while "16" is converted from dp.
            switch (lowerValue) {
                case "small":
                    return 12;
                case "medium":
                    return 14;
                case "large":
                    return 16;
                case "extra_large":
                    return 20;
            }
            
            // A px value is rounded, so "15.6px" gives 16.
            if (lowerValue.endsWith("px")) {
                String numericPart = lowerValue.substring(0, lowerValue.length() - 2).trim();
                return Math.round(Float.parseFloat(numericPart));
            }
            // An sp value goes through UnitConverter.spToPx rather than the dp conversion.
            if (lowerValue.endsWith("sp")) {
                String numericPart = lowerValue.substring(0, lowerValue.length() - 2).trim();
                return UnitConverter.spToPx(Float.parseFloat(numericPart), context);
            }

            // A plain number is treated as dp.
            return parseSingleDimensionValue(lowerValue, context);
            
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses a rotation value from a string by taking the first number in it.
     * @param value The string to parse.
     * @return The rotation angle in degrees.
     */
    public static float parseRotation(String value) {
        if (value == null || value.isEmpty()) {
            return 0.0f;
        }
        // Use regex to extract numeric part
        Matcher matcher = Pattern.compile("-?\\d+(\\.\\d+)?").matcher(value);
        if (matcher.find()) {
            try {
                return Float.parseFloat(matcher.group(0));
            } catch (NumberFormatException e) {
                return 0.0f; // Fallback for parsing error
            }
        }
        return 0.0f;
    }

    /**
     * Parses an ImageView.ScaleType string.
     * @param value The string to parse (e.g., "fit_center", "center_crop").
     * @return The corresponding ImageView.ScaleType.
     */
    public static ImageView.ScaleType parseScaleType(String value) {
        // Unknown names fall back to FIT_CENTER, the same as a missing value.
        if (value == null || value.isEmpty()) {
            return ImageView.ScaleType.FIT_CENTER;
        }
        String lowerValue = value.trim().toLowerCase();
        switch (lowerValue) {
            case "center":
                return ImageView.ScaleType.CENTER;
            case "center_crop":
                return ImageView.ScaleType.CENTER_CROP;
            case "center_inside":
                return ImageView.ScaleType.CENTER_INSIDE;
            case "fit_center":
                return ImageView.ScaleType.FIT_CENTER;
            case "fit_end":
                return ImageView.ScaleType.FIT_END;
            case "fit_start":
                return ImageView.ScaleType.FIT_START;
            case "fit_xy":
                return ImageView.ScaleType.FIT_XY;
            default:
                return ImageView.ScaleType.FIT_CENTER;
        }
    }

    /**
     * Parses a single dimension value which can be "32px" or "4" (dp).
     * Assumes dp for any value without a "px" suffix.
     * @param value The string value to parse.
     * @return The dimension value in pixels.
     * @throws NumberFormatException if parsing fails.
     */
    public static int parseSingleDimensionValue(String value, Context context) {
        // value must not be null. The suffix check ignores case, so "32PX" gives 32. Values are
        // rounded half up, so "2.5px" gives 3. Any other text throws NumberFormatException, which
        // every caller here catches.
        String trimmed = value.trim();
        String lowerCaseTrimmed = trimmed.toLowerCase();
        if (lowerCaseTrimmed.endsWith("px")) {
            // If it ends with px, remove the 'px' and parse as pixels.
            String numericPart = trimmed.substring(0, trimmed.length() - 2);
            return Math.round(Float.parseFloat(numericPart));
        } else {
            // Otherwise, assume dp and convert to pixels.
            String dpPart = lowerCaseTrimmed.endsWith("dp") ? trimmed.substring(0, trimmed.length() - 2) : trimmed;
            return UnitConverter.dpToPx(Float.parseFloat(dpPart), context);
        }
    }

    /**
     * Parses a visibility string (a View visibility constant, "invisible" or "hidden").
     * @param value The string to parse.
     * @return The View visibility constant, View.VISIBLE by default.
     */
    public static int parseVisibility(String value) {
        if (value == null || value.isEmpty()) {
            return View.VISIBLE;
        }
        final int parsedInt;
        try {
            // A number is accepted only when it equals one of View's visibility constants. Other
            // numbers fall through to the switch and become VISIBLE.
            parsedInt = Integer.parseInt(value.trim());

            if (parsedInt == View.VISIBLE || parsedInt == View.INVISIBLE || parsedInt == View.GONE) {
                return parsedInt;
            }
        } catch (NumberFormatException ignored) {
        }

        // "hidden" means INVISIBLE, which keeps its layout space. GONE is only reachable through
        // its numeric constant.
        switch (value.toLowerCase().trim()) {
            case "invisible":
            case "hidden":
            case "4":
                return View.INVISIBLE;
            case "visible":
            default:
                return View.VISIBLE;
        }
    }
    
    /**
     * Parses a text alignment string.
     * @param value The string to parse (e.g., "left", "center", "right").
     * @return The corresponding Gravity constant.
     */
    public static int parseTextAlign(String value) {
        // Only horizontal gravity is returned; "left" and unknown values give START.
        if (value == null || value.isEmpty()) {
            return Gravity.START;
        }
        String lowerValue = value.trim().toLowerCase();
        switch (lowerValue) {
            case "center":
                return Gravity.CENTER_HORIZONTAL;
            case "right":
            case "end":
                return Gravity.END;
            default:
                return Gravity.START;
        }
    }

    /**
     * Parses a box model dimension string (padding/margin) into a 4-element array.
     *
     * @param value   CSS-like string (e.g., "10dp", "8dp 12px", "8dp 16px 8dp 12px")
     * @param context Context for dimension conversion
     * @return int array of [left, top, right, bottom] in px
     */
    private static int[] parseBoxModelDimension(String value, Context context) {
        // Always returns a new four-element array in left, top, right, bottom order. Empty input
        // yields all zeros.
        int[] result = new int[4];
        if (value == null || value.trim().isEmpty()) {
            return result;
        }

        try {
            // Splits on runs of whitespace, so "8   12px" is two parts.
            String[] parts = value.trim().split("\\s+");

            switch (parts.length) {
                case 1: {
                    int all = parseSingleDimensionValue(parts[0], context);
                    result[0] = result[1] = result[2] = result[3] = all;
                    break;
                }
                case 2: {
                    // With two values the first is horizontal and the second vertical. For
                    // example, "8 12px" gives left = right = 8dp in px and top = bottom = 12.
                    int horizontal = parseSingleDimensionValue(parts[0], context);
                    int vertical = parseSingleDimensionValue(parts[1], context);
                    result[0] = horizontal; // left
                    result[1] = vertical;   // top
                    result[2] = horizontal; // right
                    result[3] = vertical;   // bottom
                    break;
                }
                case 4: {
                    // Four values are taken as left, top, right, bottom in that order.
                    result[0] = parseSingleDimensionValue(parts[0], context); // left
                    result[1] = parseSingleDimensionValue(parts[1], context); // top
                    result[2] = parseSingleDimensionValue(parts[2], context); // right
                    result[3] = parseSingleDimensionValue(parts[3], context); // bottom
                    break;
                }
                // Three or five or more values are logged and give all zeros.
                default: {
                    Log.w("PropertyParser", "Invalid number of arguments for padding/margin: '" + value + "'. Expected 1, 2, or 4 values.");
                    break;
                }
            }
        } catch (NumberFormatException e) {
            Log.w("PropertyParser", "Failed to parse padding/margin value: '" + value + "'.", e);
            // A single bad part discards all of them, so "8 x" gives [0, 0, 0, 0].
            return new int[4];
        }

        return result;
    }

}
