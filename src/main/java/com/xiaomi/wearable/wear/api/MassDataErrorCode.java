/*
 * Source-only annotation that lists integer error codes for mass data transfer, from UNKNOWN (-1)
 * and NONE (0) through send, cancel, timeout, disconnect and target failures.
 */
package com.xiaomi.wearable.wear.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MassDataErrorCode {
    int UNKNOWN = -1;
    int NONE = 0;
    int DUP_SEND_TASK = 1;
    int DATA_SPLIT_FAILED = 2;
    int DATA_SEND_FAILED = 3;
    int DATA_CANCEL = 4;
    int DATA_SEND_TIMEOUT = 5;
    int DISCONNECT = 6;
    int OPEN_MASS_FAILED = 7;
    int ERROR_TARGET = 8;
}
