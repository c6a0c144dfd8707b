/*
 * Request for reportAndQueryDemoStep, carrying a step, a tid and a bindToken. source is an int
 * that stays 0 unless the caller sets it.
 */
package com.alipay.alideviceinfo.core.model.glasspay;

import com.alipay.alideviceinfo.common.service.facade.model.BaseRpcRequest;

import java.io.Serializable;

/**
 * glasspay.reportAndQueryDemoStep 请求
 */
public class GlassPayReportAndQueryDemoStepReq extends BaseRpcRequest implements Serializable {
    /**
     * 步骤标识
     */
    public String step;

    /**
     * 上报tid
     */
    public String tid;

    /**
     * 来源
     */
    public int source = 0;

    public String bindToken;

}
