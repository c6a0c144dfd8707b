/*
 * Maps native request outcome codes to constants numbered by declaration order: SUCCESS is 0,
 * FAILURE 1 and CANCEL 2. Because each code matches its ordinal, swigToEnum resolves every valid
 * code on the index fast path. The linear scan and the IllegalArgumentException serve only codes
 * outside 0..2.
 */
package com.bytedance.jalvivel.jni;

public enum RequestAction {
	SUCCESS,
	FAILURE,
	CANCEL;

	public final int swigValue() {
		return swigValue;
	}

	public static RequestAction swigToEnum(int swigValue) {
		RequestAction[] swigValues = RequestAction.class.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (RequestAction swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + RequestAction.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private RequestAction() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private RequestAction(int swigValue) {
		this.swigValue = swigValue;
		// Sets the counter so that a following constant without an explicit code continues from
		// swigValue+1.
		SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private RequestAction(RequestAction swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	private static class SwigNext {
		private static int next = 0;
	}
}
