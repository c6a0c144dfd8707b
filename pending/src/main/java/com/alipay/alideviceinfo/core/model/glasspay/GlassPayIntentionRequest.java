/*
 * Request body for the facade's intention call, carrying speech text, channel identifiers and the
 * device brand on top of the base RPC request.
 */
package com.alipay.alideviceinfo.core.model.glasspay;

import com.alipay.alideviceinfo.common.service.facade.model.BaseRpcRequest;

import java.io.Serializable;
import java.util.Map;

public class GlassPayIntentionRequest extends BaseRpcRequest implements Serializable {
    /**
     * request id
     */
    public String traceid;
    /**
     * 语音解析结果
     */
    public String asrText;
    /**
     * 渠道侧用户uid
     */
    public String userId;
    /**
     * 渠道侧会话
     */
    public String bizSession;
    /**
     * 渠道侧事务id
     */
    public String bizTid;
    /**
     * 渠道侧入口
     */
    public String source;
    /**
     * 设备品牌
     */
    public String deviceBrand;

    public String tid;

    /**
     * Extra key-value strings whose keys this class does not fix, unlike the typed fields above.
     */
    public Map<String, String> extInfo;
}
