package com.xiaomi.ai.api.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for the closed speech SDK's annotation marking a payload field as required. */
@Retention(RetentionPolicy.RUNTIME)
public @interface Required {
}
