package com.xiaomi.mis.sdk_common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Data the proxy service hands out by key: 1 a media image by id, 2 a car-model image by view type.
 */
@IntDef({1, 2})
@Retention(RetentionPolicy.SOURCE)
public @interface MisDataType {
}
