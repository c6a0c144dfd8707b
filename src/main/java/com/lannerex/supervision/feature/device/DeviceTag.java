/*
 * Holds one constant string, "Device", exposed as TAG so callers can share the same label.
 */
package com.lannerex.supervision.feature.device;

import org.jetbrains.annotations.NotNull;

public final class DeviceTag {
  @NotNull
  public static final String TAG = "Device";
}
