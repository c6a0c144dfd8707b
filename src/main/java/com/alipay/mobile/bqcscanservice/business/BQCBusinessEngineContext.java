/*
 * Carries the business type and camera API label into an engine callback.
 */
package com.alipay.mobile.bqcscanservice.business;

public class BQCBusinessEngineContext {
    public String businessType;
    public String cameraAPI;
}
