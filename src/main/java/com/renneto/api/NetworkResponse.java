/*
 * Status code and body of a network reply; this class gives the private body no setter, only a
 * getter.
 */
package com.renneto.api;

public class NetworkResponse {
    public int statusCode;
    private String responseBody;

    // 获取返回结果
    public String getResponseBody() {
        return responseBody;
    }

    // 获取状态码
    public int getStatusCode() {
        return statusCode;
    }
}
