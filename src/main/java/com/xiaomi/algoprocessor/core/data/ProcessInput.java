/*
 * Describes one processing input: its size, format, frame id, handle and image count, with images
 * as file paths or byte wrappers; the timestamp starts at -1.
 */
package com.xiaomi.algoprocessor.core.data;

import java.util.List;

public class ProcessInput {
    public List<String> files;
    public int format;
    public int frameId;
    public long handle;
    public int height;
    public List<ProcessImage> images;
    public int imgNum;
    public int inputFormatType;
    public long timestamp = -1;
    public int width;
}
