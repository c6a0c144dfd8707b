/*
 * Shared response for confirmPay, queryPay and reportNearbyDevices, adding order fields and a
 * payload string to the base RPC response.
 */
package com.alipay.alideviceinfo.core.model.glasspay;

import com.alipay.alideviceinfo.common.service.facade.model.BaseRpcResponse;

import java.io.Serializable;

public class GlassPayBaseResponse extends BaseRpcResponse implements Serializable {
    /**
     * 预下单标识
     */
    public String payToken;
    /**
     * 支付状态
     */
    public String orderStatus;
    /**
     * 支付金额
     */
    public String amount;
    /**
     * 订单号
     */
    public String tradeNo;

    public String payload;

}
