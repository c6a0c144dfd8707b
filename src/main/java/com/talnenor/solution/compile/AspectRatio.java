/*
 * Defines the output aspect ratios as string constants written width:height, with decimals allowed
 * on either side as in 2.35:1, plus an original option that keeps the source shape.
 */
package com.talnenor.solution.compile;

import org.jetbrains.annotations.NotNull;

/**
 * 视频输出比例配置
 */
public final class AspectRatio {
    
    @NotNull
    public static final String ORIGINAL = "original";
    
    @NotNull
    public static final String RATIO_9_16 = "9:16";
    
    @NotNull
    public static final String RATIO_16_9 = "16:9";
    
    @NotNull
    public static final String RATIO_1_1 = "1:1";
    
    @NotNull
    public static final String RATIO_3_4 = "3:4";
    
    @NotNull
    public static final String RATIO_4_3 = "4:3";
    
    @NotNull
    public static final String RATIO_2_1 = "2:1";
    
    @NotNull
    public static final String RATIO_2_35_1 = "2.35:1";
    
    @NotNull
    public static final String RATIO_1_85_1 = "1.85:1";
    
    @NotNull
    public static final String RATIO_1_125_2_436 = "1.125:2.436";
    
    /**
     * Single shared instance; the private constructor keeps other code from creating more, and
     * every other member is a static constant.
     */
    @NotNull
    public static final AspectRatio INSTANCE = new AspectRatio();
    
    private AspectRatio() {
        // Utility class
    }
}
