/*
 * Final class with no fields or methods, so it holds no state and cannot be subclassed.
 */
package com.volcengine.zeus.wrapper;

public final class EventValue {
}
