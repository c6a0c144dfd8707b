/*
 * Callback that receives raw device response bytes together with a span context string.
 */
package com.renneto.api;

public interface DeviceResponseHandler {
    void handleResponse(byte[] data, String spanContext);
}
