package com.xiaomi.continuity.netbus.appinfo;

/**
 * PackageConstants for AppInfo
 */
public final class PackageConstants {
}
