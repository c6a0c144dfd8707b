/*
 * Final class with no members; its only constructor is the implicit public one.
 */
package com.volcengine.zeus.wrapper;

public final class LazyValue {
}
