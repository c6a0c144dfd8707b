/*
 * Optional hooks for bond and bond-removal outcomes; every method does nothing by default.
 */
package com.xiaomi.wearable.wear.api;

public interface BondCallback {

    default void onBondSuccess() {}

    default void onBondFailure(int errorCode) {}

    default void onRemoveSuccess() {}

    default void onRemoveFailure(int errorCode) {}
}
