package com.alroren.audiosdk.structures;

/**
 * Named array of strings, with its count held in a separate field.
 */
public class ListResult {
    public String name;
    public String[] items;
    public int count;
}
