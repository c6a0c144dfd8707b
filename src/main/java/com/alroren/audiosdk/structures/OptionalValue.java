package com.alroren.audiosdk.structures;

/**
 * Coded, labelled option with enabled flag, level, summary, group and order.
 */
public class OptionalValue {
    public int code;
    public String label;
    public boolean enabled;
    public int level;
    public String summary;
    public String group;
    public int order;
}
