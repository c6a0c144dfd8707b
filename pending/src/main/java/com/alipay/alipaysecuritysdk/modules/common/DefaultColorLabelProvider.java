/*
 * No-op ColorLabelProvider: getColorLabel returns an empty string whatever its arguments, and
 * updateColorLabel ignores its input.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;

import java.util.Map;

public class DefaultColorLabelProvider implements ColorLabelProvider {

    @Override
    public String getColorLabel(int id, String bizCode2, Map<String, String> extMap) throws APSecException {
        //提供默认实现
        return "";
    }

    @Override
    public void updateColorLabel(String bizData, String token) {
        //提供默认实现
    }

}
