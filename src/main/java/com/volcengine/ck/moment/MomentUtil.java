/*
 * Holds no members; the private constructor keeps other classes from creating instances.
 */
package com.volcengine.ck.moment;

public final class MomentUtil {

    private MomentUtil() {
    }
}
