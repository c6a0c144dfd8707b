package com.alipay.alideviceinfo.core.model.glasspay;

import com.alipay.alideviceinfo.common.service.facade.model.BaseRpcResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 识别码响应体
 */
public class GlassPayCodeRouteResponse extends BaseRpcResponse implements Serializable {
    /**
     * 二维码校验token
     */
    public String token;
    /**
     * 昵称
     */
    public String nickName;
    /**
     * 人头像
     */
    public String avatar;
    /**
     * 登录Id
     */
    public String loginId;
    /**
     * 扩展信息
     */
    public String extInfo;
    /**
     * 二维码类型
     */
    public String codeType;
    /**
     * 金额
     */
    public String amount;
    /**
     * 币种
     */
    public String transCurrency;
    /**
     * 币种描述
     */
    public String transCurrencyName;
    /**
     * 命中路由列表
     */
    public List<String> routeInfos;

}
