/*
 * Unchecked exception that carries an ErrorType alongside its message. Callers can branch on
 * getType() without catching it explicitly.
 */
package com.pelrilia.glasses.navi.core;

import androidx.annotation.NonNull;

public class NavigationException extends RuntimeException {
  public enum ErrorType {
    PERMISSION, // 权限错误
    NETWORK,    // 网络错误
    LOGIC,      // 逻辑错误
    UNKNOWN     // 未知错误
  }

  private final ErrorType type;

  public NavigationException(ErrorType type, String message) {
    super(message);
    this.type = type;
  }

  public NavigationException(ErrorType type, String message, Throwable cause) {
    super(message, cause);
    this.type = type;
  }

  public ErrorType getType() {
    return type;
  }

  @NonNull
  @Override
  public String toString() {
    // For type NETWORK and message "timeout" this gives "NavigationException[NETWORK]: timeout"; a
    // null type prints as "null".
    return String.format("NavigationException[%s]: %s", type, getMessage());
  }

}
