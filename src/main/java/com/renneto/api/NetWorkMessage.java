/*
 * Outbound network request; doRpc fills params with the JSON envelope string.
 */
package com.renneto.api;

public class NetWorkMessage {
    public String actionName;
    public String params;
}
