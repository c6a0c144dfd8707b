/*
 * Single-method contract that initializes with an Android Context and reports the outcome as an
 * int.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import android.content.Context;

/**
 * 初始化接口
 */
public interface SecurityInitializer {
    int initialize(Context context);
}
