/*
 * Bind flow listener that combines connect, bond, OOB, local-bind and confirm-dialog hooks, plus a
 * final success with identifiers or a failure with a code.
 */
package com.xiaomi.wearable.wear.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BindCallback extends ConnectCallback, BondCallback, OnShowOOBCallback, LocalBindCallback, IShowButtonConfirmDialog {

    void onBindSuccess(@NonNull String deviceId, @NonNull String productId, @NonNull String mac, @Nullable String model);

    void onBindFailure(int code, @Nullable String error);

}
