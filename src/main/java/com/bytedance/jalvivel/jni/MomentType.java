/*
 * Maps native moment type codes to Java constants whose codes are fixed explicitly rather than by
 * declaration order. swigToEnum first tries the code as an array index, then falls back to a
 * linear scan. For example, code 5 hits index 5, which is MomentTypeAddrStoryTravel with code 8;
 * that mismatches, so the scan returns MomentTypeAddrStory.
 */
package com.bytedance.jalvivel.jni;

public enum MomentType {
	MomentTypeDefault(0),
	MomentTypeTagVidaWeight(4),
	MomentTypeAddrStory(5),
	MomentTypeAddrStoryOneDay(6),
	MomentTypeAddrStoryDiffDay(7),
	MomentTypeAddrStoryTravel(8);

	public final int swigValue() {
		return swigValue;
	}

	public static MomentType swigToEnum(int swigValue) {
		MomentType[] swigValues = MomentType.class.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (MomentType swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		// Codes with no matching constant, such as 1, end here.
		throw new IllegalArgumentException("No enum " + MomentType.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private MomentType() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private MomentType(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private MomentType(MomentType swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	/**
	 * Holds the running counter in a nested class because an enum constructor may not read the
	 * enum's own non-constant static fields.
	 */
	private static class SwigNext {
		private static int next = 0;
	}
}
