/*
 * Final class declaring nothing, so its instances carry no state of their own.
 */
package com.volcengine.zeus.wrapper;

public final class R2 {
}
