/*
 * A config provider that ignores its keys and gives back defaults.
 */
package com.alipay.alipaysecuritysdk.modules.common;

public class NullConfigProvider implements ConfigProvider {
    @Override
    public <T> T getValueOr(String appKey, String key, T defaultVal) {
        return defaultVal;
    }

    @Override
    public String getString(String key) {
        // Always "", never null.
        return "";
    }
}
