package com.alipay.alideviceinfo.common.service.facade.changecode.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alipay.alideviceinfo.common.service.facade.model.BaseRpcResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 查询绑定状态响应
 */
public class QueryBindStatusRes extends BaseRpcResponse implements Serializable {
    /**
     * 绑定状态
     */
    public String bindStatus;
    /**
     * 功能状态列表
     */
    @JSONField(name = "featureStatusList")
    public List<String> featureStatusList;
}
