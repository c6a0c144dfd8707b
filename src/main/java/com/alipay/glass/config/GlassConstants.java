package com.alipay.glass.config;

/**
 * misc glass sdk constants
 */
public class GlassConstants {
    /**
     * capability name for quick mode
     */
    public static final String CAP_QUICK_MODE = "QUICK_MODE";
}
