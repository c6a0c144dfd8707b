package com.xiaomi.continuity.netbus.appinfo;

/**
 * Signature constants for AppInfo
 */
public final class SignatureConstants {
}
