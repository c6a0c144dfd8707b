package com.alroren.audiosdk.structures;

/**
 * Start, end and step integers; scale starts at 1, not 0.
 */
public class ValueRange {
    public int start;
    public int end;
    public int step;
    public int scale = 1;
}
