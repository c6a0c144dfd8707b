/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.xiaomi.wearable.spp.socket;

public final class SocketPlaceholder{
}
