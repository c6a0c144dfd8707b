package com.alroren.audiosdk.structures;

/**
 * Key and value strings with a description and an integer priority.
 */
public class NamedEntry {
    public String key;
    public String value;
    public String description;
    public int priority;
}
