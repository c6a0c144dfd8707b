/*
 * Host-implemented hooks for the device serial, the network transport and the device-link
 * exchange.
 */
package com.renneto.api;

public interface VerifyCallback {
    String onGetDeviceSn();
    NetWorkResMessage onNetworkRequest(NetWorkMessage reqMessage);
    DeviceResData onDeviceLink(DeviceReqData reqData);
}
