/*
 * Optional hooks to show and dismiss a confirmation dialog; the defaults do nothing.
 */
package com.xiaomi.wearable.wear.api;

public interface IShowButtonConfirmDialog {
    default void showButtonConfirmDialog() {
    }

    default void dismissButtonConfirmDialog() {
    }
}
