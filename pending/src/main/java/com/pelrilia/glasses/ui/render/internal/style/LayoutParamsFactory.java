package com.pelrilia.glasses.ui.render.internal.style;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelrilia.glasses.ui.ral.RenderCommand;
import com.google.android.flexbox.FlexboxLayout;

import java.util.Map;

/**
 * Builds layout parameters for child views from render command properties.
 */
public class LayoutParamsFactory {
    
    /**
     * Create layout parameters suitable for the view's parent container
     * @param cmd Render command containing layout properties
     * @param context Android context for dimension parsing
     * @param parentView Parent view to determine appropriate LayoutParams type
     * @return Appropriate LayoutParams for the parent container
     */
    public static ViewGroup.LayoutParams createLayoutParamsForChild(RenderCommand cmd, 
                                                                   Context context, 
                                                                   ViewGroup parentView) {
        // cmd must not be null, because its property map is read without a check.
        Map<String, String> props = getProps(cmd);
        
        // Parse layout parameters once
        LayoutParamsData params = parseLayoutParamsData(props, context);
        
        // Create appropriate LayoutParams based on parent container type
        if (parentView instanceof FrameLayout) {
            // FrameLayout parents receive margins and gravity. FlexboxLayout parents receive
            // margins, flex_grow and align_self. Every other parent gets width and height only.
            return createFrameLayoutParams(params);
        } else if (parentView instanceof FlexboxLayout) {
            return createFlexboxLayoutParams(params);
        } else {
            // Default to basic ViewGroup.LayoutParams
            return createDefaultLayoutParams(params);
        }
    }
    
    /**
     * Extract properties map from RenderCommand
     */
    private static Map<String, String> getProps(RenderCommand cmd) {
        Map<String, String> props = cmd.getProperties();
        return props;
    }
    
    /**
     * Parse all layout parameter data once
     */
    private static LayoutParamsData parseLayoutParamsData(Map<String, String> props, Context context) {
        // A missing or unparseable width or height becomes WRAP_CONTENT.
        int width = PropertyParser.parseLayoutParam(props.get(PropKeys.WIDTH), context);
        int height = PropertyParser.parseLayoutParam(props.get(PropKeys.HEIGHT), context);
        // A missing or bad margin yields all zeros. The array always has four entries, which the
        // builders below index directly.
        int[] margins = PropertyParser.parseMargin(props.get(PropKeys.MARGIN), context);
        // flex_grow defaults to 0 and is clamped so it is never negative.
        int flexGrow = PropertyParser.parseFlexGrow(props.get(PropKeys.FLEX_GROW), 0);
        int gravity = PropertyParser.parseGravity(props.get(PropKeys.GRAVITY));
        int alignSelf = PropertyParser.parseAlignSelf(props.get(PropKeys.ALIGN_SELF));
        
        return new LayoutParamsData(width, height, margins, flexGrow, gravity, alignSelf);
    }
    
    /**
     * Create FrameLayout.LayoutParams with parsed data
     */
    private static FrameLayout.LayoutParams createFrameLayoutParams(LayoutParamsData params) {
        FrameLayout.LayoutParams frameLp = new FrameLayout.LayoutParams(params.width, params.height);
        // The margins order is left, top, right, bottom, as produced by parseBoxModelDimension.
        frameLp.setMargins(params.margins[0], params.margins[1], params.margins[2], params.margins[3]);
        
        // Use top-start gravity if the gravity is -1
        int gravity = (params.gravity == -1) ? (Gravity.TOP | Gravity.START) : params.gravity;
        frameLp.gravity = gravity;
        
        return frameLp;
    }
    
    /**
     * Create basic ViewGroup.LayoutParams with parsed data
     */
    private static ViewGroup.LayoutParams createDefaultLayoutParams(LayoutParamsData params) {
        return new ViewGroup.LayoutParams(params.width, params.height);
    }
    
    /**
     * Create FlexboxLayout.LayoutParams with parsed data
     */
    private static FlexboxLayout.LayoutParams createFlexboxLayoutParams(LayoutParamsData params) {
        FlexboxLayout.LayoutParams flexLp = new FlexboxLayout.LayoutParams(params.width, params.height);
        flexLp.setMargins(params.margins[0], params.margins[1], params.margins[2], params.margins[3]);
        
        // Apply flexbox-specific properties
        flexLp.setFlexGrow(params.flexGrow);
        
        // Explicit align-self, or AUTO (-1) when none is set
        flexLp.setAlignSelf(params.alignSelf);
        
        return flexLp;
    }
    
    /**
     * Internal data class to hold parsed layout parameters
     */
    private static class LayoutParamsData {
        final int width;
        final int height;
        final int[] margins;
        final int flexGrow;
        final int gravity;
        final int alignSelf;
        
        LayoutParamsData(int width, int height, int[] margins, int flexGrow, int gravity, int alignSelf) {
            this.width = width;
            this.height = height;
            this.margins = margins;
            this.flexGrow = flexGrow;
            this.gravity = gravity;
            this.alignSelf = alignSelf;
        }
    }
}
