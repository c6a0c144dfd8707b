/*
 * Source-only annotation that lists the int codes for bulk-transfer data kinds, from GNSS at 0
 * through ROUTER_TRACK at 6.
 */
package com.xiaomi.fitness.device.contact.export;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MassDataType {
    int ASSET_FILE = 3;
    int AUDIO_FILE = 5;
    int GNSS = 0;
    int OTA_FILE = 2;
    int ROUTER_TRACK = 6;
    int THIRD_APP = 4;
    int WATCH_FACE_FILE = 1;
}
