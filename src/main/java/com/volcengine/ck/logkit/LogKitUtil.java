/*
 * Holds no members; the private constructor keeps other classes from creating instances.
 */
package com.volcengine.ck.logkit;

public final class LogKitUtil {

    private LogKitUtil() {
    }
}
