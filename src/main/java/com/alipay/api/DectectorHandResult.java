/*
 * Hand bounding box plus a single finger point; @Keep preserves the field names so they can be set
 * directly.
 */
package com.alipay.api;

import androidx.annotation.Keep;

@Keep
public class DectectorHandResult {
    public int resultPosX;
    public int resultPosY;
    public int resultPosW;
    public int resultPosH;
    public int resultFingerX;
    public int resultFingerY;
}
