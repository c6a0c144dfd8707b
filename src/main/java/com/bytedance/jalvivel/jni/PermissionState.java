/*
 * Maps native permission codes to Java constants. With no explicit codes, each constant takes the
 * next counter value, so Disable is 0 and Enable is 1. swigToEnum(1) hits the index fast path; a
 * code outside 0..1 fails the scan and throws IllegalArgumentException.
 */
package com.bytedance.jalvivel.jni;

public enum PermissionState {
	Disable,
	Enable;

	public final int swigValue() {
		return swigValue;
	}

	public static PermissionState swigToEnum(int swigValue) {
		PermissionState[] swigValues = PermissionState.class.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (PermissionState swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + PermissionState.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private PermissionState() {
		// The post-increment assigns the current counter value and advances it for the next
		// constant.
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private PermissionState(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private PermissionState(PermissionState swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
