/*
 * Checked exception that either wraps another throwable, taking its message, or carries a plain
 * message.
 */
package com.alipay.alipaysecuritysdk.modules.common;

/**
 * Security 异常封装类
 * 
 */
public class SecWrapException extends Exception {

	public Throwable cause = null;

	public SecWrapException(Throwable cause) {
		// getMessage is called before the field is set, so a null cause throws
		// NullPointerException here.
		super(cause.getMessage());
		this.cause = cause;
	}

	public SecWrapException(String message) {
		super(message);
	}

	@Override
	public Throwable getCause() {
		// Returns null for exceptions built from a message alone.
		return cause;
	}

}
