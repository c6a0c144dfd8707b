/*
 * Holds the detection counts and one array per kind of result. The counts start at 0, and the
 * arrays stay null until they are assigned.
 */
package com.alipay.api;

import androidx.annotation.Keep;

@Keep
public class DectectorResults {
    public int resultTotalDetectedNums = 0;
    public int resultQRCodeDetectedNums = 0;
    public int resultHandDetectedNums = 0;
    public int resultRingDetectedNums = 0;
    public DectectorCommonResult[] resultQRCodes;
    public DectectorHandResult[] resultHands;
    public DectectorCommonResult[] resultRings;
}
