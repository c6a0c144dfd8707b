/*
 * Collects four string constants that name service message types. The private constructor leaves
 * INSTANCE as the only object, and since the constants are static they are read through the class,
 * not the instance.
 */
package com.lannerex.supervision.feature.alipay;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

/**
 * 支付宝相关的服务消息类型
 */
@StabilityInferred(parameters = 0)
public final class AlipayServiceTypes {
    
    @NotNull
    public static final AlipayServiceTypes INSTANCE = new AlipayServiceTypes();

    public static final int STABILITY_PARAMETERS = 0;

    // 停车服务
    @NotNull
    public static final String CAR_PARKING_SERVICE = "CAR_PARKING";
    
    // 停车消息服务
    @NotNull
    public static final String CAR_PARKING_MESSAGE_SERVICE = "CAR_PARKING_MESSAGE";
    
    // AQ服务
    @NotNull
    public static final String AQ_SERVICE = "AQ_SERVICE";
    
    // 支付服务
    @NotNull
    public static final String PAYMENT_SERVICE = "PAYMENT";
    
    private AlipayServiceTypes() {
    }
}
