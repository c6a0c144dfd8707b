/*
 * Sends each log call to the iLogger installed through setOutLogger, or to a built-in SysLog while
 * none is set. Every tag is wrapped as "[anole:" + tag + "]".
 */
package com.alipay.multimedia.common.utils;

import com.alipay.multimedia.common.api.iLogger;

public class Logger {
	static final String TAG = "[anole:";
	private static iLogger sysLogger = new SysLog();
	/**
	 * Null means fall back to sysLogger, so passing null to setOutLogger restores the default
	 * routing.
	 */
	private static iLogger outLogger = null;

	public static void setOutLogger(iLogger logger) {
		outLogger = logger;
	}

	public static void d(String main, String msg) {
		if (outLogger != null) {
			outLogger.d(getTag(main), msg);
		} else {
			sysLogger.d(getTag(main), msg);
		}
	}

	public static void e(String main, String msg) {
		e(main, msg, null);
	}

	public static void e(String main, String msg, Throwable tr) {
		if (outLogger != null) {
			outLogger.e(getTag(main), msg, tr);
		} else {
			sysLogger.e(getTag(main), msg, tr);
		}
	}

	private static String getTag(String main) {
		// Example: "HexUtils" becomes "[anole:HexUtils]".
		return TAG + main + "]";
	}

	public static void i(String main, String msg) {
		if (outLogger != null) {
			outLogger.i(getTag(main), msg);
		} else {
			sysLogger.i(getTag(main), msg);
		}
	}

	public static void w(String main, String msg) {
		if (outLogger != null) {
			outLogger.w(getTag(main), msg);
		} else {
			sysLogger.w(getTag(main), msg);
		}
	}
}
