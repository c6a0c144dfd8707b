/*
 * Applies a string-keyed property map to Android views, turning each value into a native setting
 * through PropertyParser. Each per-kind entry point (button, icon, image, rich text, stack, text)
 * returns early if any argument is null, then runs applyBaseProperties (visibility, padding,
 * rotation, background) before its own text or image setters. Flexbox container settings are
 * applied by a separate method that skips the base step. A property changes the view only when its
 * key is in the map, so absent keys leave the view's current value. The class keeps no state.
 */
package com.pelrilia.glasses.ui.render.internal.style;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;

import java.util.Map;

/**
 * Applies string-based style properties to Android Views.
 */
public final class PropertyApplier {
    
    /**
     * Private constructor to prevent instantiation of the utility class.
     */
    private PropertyApplier() {}
    
    /**
     * Applies background styles (color, corner radius, border) to a view.
     */
    private static void applyBackground(Map<String, String> props, View view, Context context) {
        // Returns without touching the view when none of the four background keys is present, so a
        // background of any drawable type set elsewhere survives.
        if (!props.containsKey(PropKeys.BACKGROUND_COLOR) && 
            !props.containsKey(PropKeys.CORNER_RADIUS) && 
            !props.containsKey(PropKeys.BORDER_WIDTH) && 
            !props.containsKey(PropKeys.BORDER_COLOR)) {
            return;
        }

        // An existing GradientDrawable is copied through its constant state and mutated, so its
        // current color, radius and stroke carry over and edits do not reach other drawables
        // sharing that state. Any other background type, such as a plain color drawable, is
        // discarded and replaced by a fresh GradientDrawable.
        GradientDrawable background = view.getBackground() instanceof GradientDrawable
                ? (GradientDrawable) ((GradientDrawable) view.getBackground()).getConstantState().newDrawable().mutate()
                : new GradientDrawable();

        if (props.containsKey(PropKeys.BACKGROUND_COLOR)) {
            String color = props.get(PropKeys.BACKGROUND_COLOR);
            // A null or empty value skips the call and keeps the copied or default color. An
            // unparsable string is still applied, as the fully transparent value parseColor
            // returns on failure.
            if (color != null && !color.isEmpty()) {
                background.setColor(PropertyParser.parseColor(color));
            }
        }
        if (props.containsKey(PropKeys.CORNER_RADIUS)) {
            String radius = props.get(PropKeys.CORNER_RADIUS);
            if (radius != null && !radius.isEmpty()) {
                // Keywords such as "medium" map to fixed dp sizes (8dp here). Other values go
                // through the dp/px parser, and an unparsable value sets a 0 radius.
                background.setCornerRadius(PropertyParser.parseCornerRadius(radius, context));
            }
        }
        // setStroke sets width and color together, so supplying only one key resets the other.
        // With only border_color "#FF0000", the width falls back to 0 px. With only border_width,
        // the color falls back to Color.TRANSPARENT. In both cases any stroke on the copied
        // drawable is overwritten.
        if (props.containsKey(PropKeys.BORDER_WIDTH) || props.containsKey(PropKeys.BORDER_COLOR)) {
            String borderWidthStr = props.get(PropKeys.BORDER_WIDTH);
            String borderColorStr = props.get(PropKeys.BORDER_COLOR);
            
            int borderWidth = (borderWidthStr != null && !borderWidthStr.isEmpty()) 
                ? PropertyParser.parseBorderWidth(borderWidthStr, context) 
                : 0;
            int borderColor = (borderColorStr != null && !borderColorStr.isEmpty()) 
                ? PropertyParser.parseColor(borderColorStr) 
                : Color.TRANSPARENT;

            background.setStroke(borderWidth, borderColor);
        }
        
        // The copy is always installed, even when only one property changed, because edits were
        // made on the copy and not on the view's original drawable.
        view.setBackground(background);
    }

    /**
     * Applies base properties common to all View components.
     */
    public static void applyBaseProperties(Map<String, String> props, View view, Context context) {
        if (props.containsKey(PropKeys.VISIBILITY)) {
            // A key present with a null or unknown value resolves to View.VISIBLE. Numeric strings
            // equal to VISIBLE, INVISIBLE or GONE are taken as they are.
            view.setVisibility(PropertyParser.parseVisibility(props.get(PropKeys.VISIBILITY)));
        }
        if (props.containsKey(PropKeys.PADDING)) {
            // The array is ordered left, top, right, bottom. A present but unparsable or wrongly
            // sized value yields zeros, so it clears any existing padding.
            int[] padding = PropertyParser.parsePadding(props.get(PropKeys.PADDING), context);
            view.setPadding(padding[0], padding[1], padding[2], padding[3]);
        }
        if (props.containsKey(PropKeys.ROTATION)) {
            view.setRotation(PropertyParser.parseRotation(props.get(PropKeys.ROTATION)));
        }
        // Background runs last and keeps its own early return, so views without background keys
        // pay nothing beyond four lookups.
        applyBackground(props, view, context);
    }
    
    /**
     * Applies button-specific properties to a TextView.
     */
    public static void applyButtonProperties(Map<String, String> props, TextView view, Context context) {
        // Null arguments make the call a silent no-op; no exception reaches the caller.
        if (props == null || view == null || context == null) return;
        applyBaseProperties(props, view, context);
        applyButtonSpecificProperties(props, view, context);
    }
    
    private static void applyButtonSpecificProperties(Map<String, String> props, TextView view, Context context) {
        if (props.containsKey(PropKeys.TEXT)) {
            String textValue = props.get(PropKeys.TEXT);
            // A key mapped to null clears the text to an empty string instead of leaving the old
            // text.
            view.setText(textValue != null ? textValue : "");
        }
        if (props.containsKey(PropKeys.TEXT_COLOR)) {
            String colorStr = props.get(PropKeys.TEXT_COLOR);
            if (colorStr != null && !colorStr.isEmpty()) {
                view.setTextColor(PropertyParser.parseColor(colorStr));
            }
        }
        if (props.containsKey(PropKeys.TEXT_SIZE)) {
            String textSizeStr = props.get(PropKeys.TEXT_SIZE);
            if (textSizeStr != null && !textSizeStr.isEmpty()) {
                // parseTextSize returns pixels, hence COMPLEX_UNIT_PX. The keywords "small"
                // through "extra_large" give raw pixel counts (12 to 20) with no density scaling.
                // An unparsable value yields size 0.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, PropertyParser.parseTextSize(textSizeStr, context));
            }
        }
    }
    
    /**
     * Applies flexbox properties to a FlexboxLayout.
     */
    public static void applyFlexboxProperties(Map<String, String> properties, FlexboxLayout container) {
        // Only container-level flex settings are set here; visibility, padding and background need
        // a separate applyBaseProperties call.
        if (properties == null || container == null) return;
        
        if (properties.containsKey(PropKeys.DIRECTION)) {
            String direction = properties.get(PropKeys.DIRECTION);
            // Only null is filtered, so an empty string reaches the parser and resolves to COLUMN.
            // Empty justify and align values likewise resolve to FLEX_START.
            if (direction != null) {
                container.setFlexDirection(PropertyParser.parseFlexDirection(direction));
            }
        }
        if (properties.containsKey(PropKeys.JUSTIFY_CONTENT)) {
            String justify = properties.get(PropKeys.JUSTIFY_CONTENT);
            if (justify != null) {
                container.setJustifyContent(PropertyParser.parseJustifyContent(justify));
            }
        }
        if (properties.containsKey(PropKeys.ALIGN_ITEMS)) {
            String align = properties.get(PropKeys.ALIGN_ITEMS);
            if (align != null) {
                container.setAlignItems(PropertyParser.parseAlignItems(align));
            }
        }
    }
    
    /**
     * Applies icon-specific properties to an ImageView.
     */
    public static void applyIconProperties(Map<String, String> props, ImageView view, Context context) {
        if (props == null || view == null || context == null) return;
        applyBaseProperties(props, view, context);
        applyIconSpecificProperties(props, view);
    }
    
    private static void applyIconSpecificProperties(Map<String, String> props, ImageView view) {
        if (props.containsKey(PropKeys.SCALE_TYPE)) {
            String scaleType = props.get(PropKeys.SCALE_TYPE);
            if (scaleType != null && !scaleType.isEmpty()) {
                // Unknown names fall back to FIT_CENTER in parseScaleType, so a mistyped value
                // still changes the scale type.
                view.setScaleType(PropertyParser.parseScaleType(scaleType));
            }
        }
    }
    
    /**
     * Applies image-specific properties to an ImageView.
     */
    public static void applyImageProperties(Map<String, String> props, ImageView view, Context context) {
        if (props == null || view == null || context == null) return;
        applyBaseProperties(props, view, context);
        applyImageSpecificProperties(props, view);
    }
    
    private static void applyImageSpecificProperties(Map<String, String> props, ImageView view) {
        if (props.containsKey(PropKeys.SCALE_TYPE)) {
            String scaleType = props.get(PropKeys.SCALE_TYPE);
            if (scaleType != null && !scaleType.isEmpty()) {
                // Same handling as the icon path: one key, with FIT_CENTER for unknown names.
                view.setScaleType(PropertyParser.parseScaleType(scaleType));
            }
        }
    }
    
    /**
     * Applies rich text-specific properties to a TextView.
     */
    public static void applyRichTextProperties(Map<String, String> props, TextView view, Context context) {
        if (props == null || view == null || context == null) return;
        applyBaseProperties(props, view, context);
        // Rich text sets only size and color; the text key is not read on this path.
        applyRichTextSpecificProperties(props, view, context);
    }
    
    private static void applyRichTextSpecificProperties(Map<String, String> props, TextView view, Context context) {
        if (props.containsKey(PropKeys.TEXT_SIZE)) {
            String textSizeStr = props.get(PropKeys.TEXT_SIZE);
            if (textSizeStr != null && !textSizeStr.isEmpty()) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, PropertyParser.parseTextSize(textSizeStr, context));
            }
        }
        if (props.containsKey(PropKeys.TEXT_COLOR)) {
            String colorStr = props.get(PropKeys.TEXT_COLOR);
            if (colorStr != null && !colorStr.isEmpty()) {
                view.setTextColor(PropertyParser.parseColor(colorStr));
            }
        }
    }
    
    /**
     * Applies stack properties to a ViewGroup.
     */
    public static void applyStackProperties(Map<String, String> props, ViewGroup container, Context context) {
        if (props == null || container == null || context == null) return;
        // Stacks get only the base properties; child layout comes from LayoutParamsFactory and
        // flex settings from applyFlexboxProperties.
        applyBaseProperties(props, container, context);
    }
    
    /**
     * Applies text-specific properties to a TextView.
     */
    public static void applyTextProperties(Map<String, String> props, TextView view, Context context) {
        if (props == null || view == null || context == null) return;
        applyBaseProperties(props, view, context);
        applyTextSpecificProperties(props, view, context);
    }
    
    private static void applyTextSpecificProperties(Map<String, String> props, TextView view, Context context) {
        if (props.containsKey(PropKeys.TEXT)) {
            String textValue = props.get(PropKeys.TEXT);
            view.setText(textValue != null ? textValue : "");
        }
        if (props.containsKey(PropKeys.TEXT_SIZE)) {
            String textSizeStr = props.get(PropKeys.TEXT_SIZE);
            if (textSizeStr != null && !textSizeStr.isEmpty()) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, PropertyParser.parseTextSize(textSizeStr, context));
            }
        }
        if (props.containsKey(PropKeys.TEXT_COLOR)) {
            String colorStr = props.get(PropKeys.TEXT_COLOR);
            if (colorStr != null && !colorStr.isEmpty()) {
                view.setTextColor(PropertyParser.parseColor(colorStr));
            }
        }
        if (props.containsKey(PropKeys.TEXT_ALIGN)) {
            String alignStr = props.get(PropKeys.TEXT_ALIGN);
            if (alignStr != null && !alignStr.isEmpty()) {
                // setGravity replaces the whole gravity value, so vertical bits are dropped. For
                // example "center" gives CENTER_HORIZONTAL alone, which leaves the text
                // top-aligned.
                view.setGravity(PropertyParser.parseTextAlign(alignStr));
            }
        }
        if (props.containsKey(PropKeys.MAX_LINES)) {
            String maxLinesStr = props.get(PropKeys.MAX_LINES);
            if (maxLinesStr != null && !maxLinesStr.isEmpty()) {
                try {
                    // Only a plain integer string is accepted. "3 lines" throws, is swallowed, and
                    // leaves the previous max-lines setting in place.
                    int maxLines = Integer.parseInt(maxLinesStr);
                    view.setMaxLines(maxLines);
                } catch (NumberFormatException e) {
                }
            }
        }
    }
}
