/*
 * Decides whether a device id falls inside a gray-scale rollout by comparing its trailing
 * characters, each mapped to 0–63 by its position in CHAR_SET, with per-position thresholds parsed
 * from a comma-separated config.
 */
package com.alipay.mobile.common.edge.utils;

import android.text.TextUtils;

import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-edgenetwork", ExportJarName = "unknown", Level = "base-component", Product = "基础组件")
public class ATEdgeGrayUtil {

    private static final String TAG = ATEdgeGrayUtil.class.getSimpleName();

    public static final boolean grayscaleUtdid(String utdid, String grayConfig) {

        if (TextUtils.equals("0", grayConfig) || TextUtils.equals("-1", grayConfig)) {//允许0或-1关闭
            return false;
        }
        int[] graySet = null;
        try{
            String[] grayArr = grayConfig.split(",");
            graySet = new int[grayArr.length];
            for(int i = 0; i< graySet.length;i++){
                graySet[i] = Integer.parseInt(grayArr[i]);
                if(graySet[i] == 0){//无效值
                    return false;
                }
            }
            return grayscaleUtdid(utdid, graySet);

        }catch (Throwable e){//异常情况不走灰度
            ATEdgeLogUtil.e(TAG, "grayscaleUtdid exception");
            return false;
        }
    }

    private static final String CHAR_SET = "0123456789" +
            "abcdefghijklmnopqrstuvwxyz" +
            "ABCDEFGHIJKLMNOPQRSTUVWXYZ" +
            "+/";

    public static final boolean grayscaleUtdid(String mUtdid, int[] graypoint) {
        // target grayscaleUtdid judgment criterion.
        if (mUtdid == null || mUtdid.length() < 2 || graypoint == null || graypoint.length == 0 || graypoint[graypoint.length - 1] == 0) {
            return false;
        }

        // Only as many trailing characters as there are thresholds are checked, capped at the id
        // length.
        int loop = graypoint.length;
        if (loop > mUtdid.length()) {
            loop = mUtdid.length();
        }

        int j = 1;
        for (int i = 0; i < loop; i++) {
            // Walks backwards from the last character, pairing it with the last threshold in use;
            // a character outside CHAR_SET gives -1 and never exceeds a threshold. With thresholds
            // 63,10 and an id ending in "x5", '5' (5) is checked against 10 and 'x' (33) against
            // 63, so the device is included.
            int value = CHAR_SET.indexOf(mUtdid.charAt(mUtdid.length() - j));
            if (value > graypoint[loop - j]) {
                return false;
            }
            j++;
        }
        return true;
    }

}
