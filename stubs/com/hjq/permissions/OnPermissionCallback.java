/*
 * Stand-in for the XXPermissions runtime-permission library (com.hjq.permissions), which no
 * registry here serves: the result callback of a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
