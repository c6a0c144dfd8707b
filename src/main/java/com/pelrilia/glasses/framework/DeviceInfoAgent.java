/*
 * Singleton store for four device attributes (serial number, ISV name, model and screen type) that
 * callers set through plain setters. Values are kept as given, and each getter passes its field
 * through StringUtils.safeString before returning it.
 */
package com.pelrilia.glasses.framework;

import com.pelrilia.glasses.framework.utils.StringUtils;

public class DeviceInfoAgent {

    private static volatile DeviceInfoAgent instance;
    private String deviceSN = "";
    private String isvName = "";
    private String deviceModel = "";
    private String glassScreenType = "";

    /**
     * Double-checked locking on the volatile instance field creates at most one agent, even when
     * first called from several threads.
     */
    public static DeviceInfoAgent getInstance() {
        if (instance == null) {
            synchronized (DeviceInfoAgent.class) {
                if (instance == null) {
                    instance = new DeviceInfoAgent();
                }
            }
        }
        return instance;
    }

    public String getDeviceModel() {
        return StringUtils.safeString(deviceModel);
    }

    public String getDeviceSN() {
        return StringUtils.safeString(deviceSN);
    }

    public String getGlassScreenType() {
        return StringUtils.safeString(glassScreenType);
    }

    public String getIsvName() {
        return StringUtils.safeString(isvName);
    }

    /**
     * Setters store the argument unchanged, including null.
     */
    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setGlassScreenType(String glassScreenType) {
        this.glassScreenType = glassScreenType;
    }

    public void setIsvName(String isvName) {
        this.isvName = isvName;
    }

}
