/*
 * Holds the property-map keys, written in lowercase snake_case. Map lookups by key are
 * case-sensitive, so a key written as "Text_Color" is never matched. PropertyApplier and
 * LayoutParamsFactory read the style and layout keys here.
 */
package com.pelrilia.glasses.ui.render.internal.style;

/**
 * String keys of the supported style properties.
 */
public final class PropKeys {
    /**
     * Private constructor to prevent instantiation of the utility class.
     */
    private PropKeys() {}
    
    /**
     * TEXT is read by the text and button appliers; a key mapped to null clears the text.
     */
    public static final String TEXT = "text";
    public static final String SRC = "src";
    public static final String ALT = "alt";
    public static final String CONTENT = "content";
    public static final String ICON_TOKEN = "icon_token";
    public static final String SRC_TYPE = "src_type";
    public static final String INTERACTIVE = "interactive";
    public static final String TYPE = "type";
    
    // Common keys
    public static final String HEIGHT = "height";
    /**
     * WIDTH and HEIGHT accept "match", "fill", "wrap" or a dimension such as "32px" or "4" (dp). A
     * missing or unparsable value gives WRAP_CONTENT.
     */
    public static final String WIDTH = "width";
    public static final String DIRECTION = "direction";
    /**
     * MARGIN and PADDING take 1, 2 or 4 space-separated values. Two values mean horizontal then
     * vertical, so "8dp 4px" sets 8dp left and right and 4px top and bottom.
     */
    public static final String MARGIN = "margin";
    public static final String PADDING = "padding";
    /**
     * Non-numeric characters are stripped and negatives clamped, so "2fr" gives 2 and "-3" gives
     * 0.
     */
    public static final String FLEX_GROW = "flex_grow";
    public static final String ALIGN_SELF = "align_self";
    /**
     * GRAVITY takes pipe-separated names such as "top|end" and is applied only under FrameLayout
     * parents.
     */
    public static final String GRAVITY = "gravity";
    public static final String BACKGROUND_COLOR = "background_color";
    public static final String CORNER_RADIUS = "corner_radius";
    public static final String BORDER_WIDTH = "border_width";
    public static final String BORDER_COLOR = "border_color";
    public static final String TEXT_SIZE = "text_size";
    public static final String TEXT_COLOR = "text_color";
    public static final String VISIBILITY = "visibility";
    /**
     * ROTATION uses the first number in the value, so "45deg" gives 45 degrees.
     */
    public static final String ROTATION = "rotation";
    
    // Flexbox keys
    public static final String JUSTIFY_CONTENT = "justify_content";
    public static final String ALIGN_ITEMS = "align_items";
    
    // Image and icon keys
    public static final String SCALE_TYPE = "scale_type";
    
    // Text specific keys
    public static final String TEXT_ALIGN = "text_align";
    /**
     * MAX_LINES must be a plain integer string.
     */
    public static final String MAX_LINES = "max_lines";
    
    // Scroll keys
    public static final String SLICES = "slices";
    public static final String SCROLLABLE = "scrollable";
    public static final String SHOW_SCROLL_BAR = "show_scroll_bar";
    public static final String AUTO_SCROLL_INTERVAL = "auto_scroll_interval";
    public static final String AUTO_SCROLL_START_DELAY = "auto_scroll_start_delay";
    public static final String AUTO_SCROLL_STEP = "auto_scroll_step";
    public static final String AUTO_SCROLL_TYPE = "auto_scroll_type";
    public static final String CURRENT_INDEX = "current_index";
    
    // Playback keys
    public static final String AUTO_PLAY = "auto_play";
    public static final String DURATION = "duration";
    public static final String REPEAT = "repeat";
    public static final String REPEAT_MODE = "repeat_mode";
}
