/*
 * Supplies the application Context from a static cache, filled either by setContext or on demand
 * by getContext. getContext tries three reflective static calls in turn
 * (ActivityThread.currentApplication, AppGlobals.getInitialApplication,
 * LauncherApplication.getInstance) and stops at the first non-null result. Each failure is logged
 * and passed over.
 */
package com.alipay.mobile.common.unifynetcontrol.util;

import android.content.Context;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.MpaasClassInfo;

@MpaasClassInfo(BundleName = "android-phone-mobilesdk-unifynetcontrol", ExportJarName = "unknown", Level = "product", Product = ":android-phone-mobilesdk-unifynetcontrol")
public class UnifynetCtrlEnv {

	/**
	 * Once non-null it is returned directly and no reflection runs again.
	 */
	private static Context context;

	/** 
	 * @Description: 获取Application实例。
	 */
	public static final Context getContext() {
		if (context != null) {
			return context;
		}
		try {
			// Static method, so invoke gets a null receiver and no arguments.
			Class<?> activityThreadClazz = Class.forName("android.app.ActivityThread");
			context = (Context) activityThreadClazz.getMethod(
					"currentApplication").invoke(null, (Object[]) null);
			if (context != null) {
				return context;
			} else {
				LoggerFactory.getTraceLogger().warn("UnifynetEnv", "context from ActivityThread is null");
			}
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error("UnifynetEnv", "context from ActivityThread exception", e);
		}

		try {
			// Reached when the first lookup returned null or threw.
			Class<?> activityThreadClazz = Class.forName("android.app.AppGlobals");
			context = (Context) activityThreadClazz.getMethod(
					"getInitialApplication").invoke(null, (Object[]) null);
			if (context != null) {
				return context;
			} else {
				LoggerFactory.getTraceLogger().warn("UnifynetEnv", "context from AppGlobals is null");
			}
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error("UnifynetEnv",
					"[getContext] getInitialApplication failed, context is null. Exception: " + e.toString());
		}

		try {
			// Last fallback; its result is returned even when null, so callers must handle null,
			// and a null result means the next call repeats all three lookups.
			Class<?> launcherApplicationClazz = Class.forName("com.alipay.mobile.quinox.LauncherApplication");
			context = (Context) launcherApplicationClazz.getMethod(
					"getInstance").invoke(null, (Object[]) null);
			if (context == null) {
				LoggerFactory.getTraceLogger().warn("UnifynetEnv", "context from LauncherApplication is null");
			}
		} catch (Throwable e) {
			LoggerFactory.getTraceLogger().error("UnifynetEnv", "context from LauncherApplication exception", e);
		}
		return context;
	}
	
	/** 
	 * @Description: 设置context，忽略null。
	 */
	public static final void setContext(Context ctx) {
		// Ignoring null keeps an already cached context from being cleared.
		if (ctx != null) {
			context = ctx;
		}
	}
}
