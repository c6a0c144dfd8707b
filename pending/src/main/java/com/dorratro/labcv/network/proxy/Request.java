/*
 * Holds one request's URL, method, sync flag, ID, headers and body as public mutable fields, with
 * no behaviour of its own.
 */
package com.dorratro.labcv.network.proxy;

import com.amazing.annotation.EffectKeep;

import java.nio.ByteBuffer;
import java.util.HashMap;

@EffectKeep
public class Request {

    /**
     * Sets nothing, so fields stay null, false or zero until assigned; requestId is
     * package-private, so only code in this package can set it.
     */
    @EffectKeep
    public Request() {

    }

    /**
     * 请求链接
     */
    public String url;

    /**
     * 请求方式
     */
    public Method method;

    /**
     * 本次是否为同步请求
     */
    public boolean sync;

    /**
     * 本次请求的 ID
     */
    long requestId;

    /**
     * 请求的 Headers
     */
    public HashMap<String, String> headers;

    /**
     * 请求的数据
     */
    public ByteBuffer body;

}
