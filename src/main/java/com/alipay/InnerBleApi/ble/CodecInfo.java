/*
 * Holds one encoding outcome: success flag, code, squeezed token, error text and algorithm
 * version.
 */
package com.alipay.InnerBleApi.ble;

public class CodecInfo {
    //本次编码是否成功
    public boolean ret;

    public String code;
    public String squeezedToken;

    //异常信息
    public String errMsg;

    //当次动态码使用的算法版本
    public String cryptoVersion;
}
