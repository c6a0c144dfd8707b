package com.xiaomi.aimiwear.sdk.base;

import com.lannerex.supervision.library.base.basecommon.tools.DeviceInfo2;

/**
 * Build constants of the voice-assistant module: its tracking app ids are the app's.
 */
public final class BuildConfig {
    public static final String ONETRACK_APPID_FORAPP = DeviceInfo2.ONETRACK_APPID_FORAPP;
    public static final String ONETRACK_APPID_FORDEVICE = DeviceInfo2.ONETRACK_APPID_FORDEVICE;
}
