/*
 * Plain bounding box holding position and size; @Keep preserves the field names.
 */
package com.alipay.api;

import androidx.annotation.Keep;

@Keep
public class DectectorCommonResult {
    public int resultPosX;
    public int resultPosY;
    public int resultPosW;
    public int resultPosH;
}
