/*
 * Callback type that receives a completed NetworkResponse.
 */
package com.renneto.api;

public interface NetworkResponseHandler {
    void handleResponse(NetworkResponse response);
}
