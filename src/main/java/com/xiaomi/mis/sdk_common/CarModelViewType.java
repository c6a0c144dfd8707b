/*
 * Holds three string constants that identify car model view types: side dark, top dark and oblique
 * half.
 */
package com.xiaomi.mis.sdk_common;

public class CarModelViewType {

    public static final String VIEW_TYPE_SIDE_DARK = "SIDE_VIEW_DARK";

    public static final String VIEW_TYPE_TOP_DARK = "TOP_VIEW_DARK";

    public static final String VIEW_TYPE_OBLIQUE_HALF = "OBLIQUE_VIEW_HALF";
}
