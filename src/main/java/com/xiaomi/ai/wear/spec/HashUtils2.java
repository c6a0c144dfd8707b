/*
 * Adds a string's hash code to a seed, then multiplies the sum by a multiplier.
 */
package com.xiaomi.ai.wear.spec;

public abstract class HashUtils2 {
    public static int combineHash(String str, int seed, int multiplier) {
        return (seed + str.hashCode()) * multiplier;
    }
}
