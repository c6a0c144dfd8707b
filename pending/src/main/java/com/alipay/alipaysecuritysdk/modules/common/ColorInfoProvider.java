/*
 * Contract for building a color-info text from a result code, business type, version string and
 * property map, and for storing an updated color code per business type.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import com.alipay.alipaysecuritysdk.common.exception.APSecException;

import java.util.Map;

/**
 * Colorlnfo文本的提供接口。
 * 
 */
public interface ColorInfoProvider {

    public String getColorInfo(int inResult, String inBizType, String outlookVersion, Map<String, String> properties) throws APSecException;

    public void updateColorCode(String inBizType, String inPropertyValue);
}
