/*
 * Maps algorithm choices to the integer codes used on the native side, and swigToEnum turns a code
 * back into a constant.
 */
package com.bytedance.ies.nle.editor_jni;

public enum NLEAutoFillAlgType {
    UM(0),
    COVE,
    UMHighPerformance;

    private final int swigValue;

    public final int swigValue() {
        return this.swigValue;
    }

    public static NLEAutoFillAlgType swigToEnum(int swigValue) {
        NLEAutoFillAlgType[] swigValues = (NLEAutoFillAlgType[]) NLEAutoFillAlgType.class.getEnumConstants();
        // Fast path: here the constants are numbered 0, 1, 2 in order, so the code doubles as an
        // array index. swigToEnum(1) returns COVE at once, while 7 falls through to the scan and
        // then throws.
        if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue) {
            return swigValues[swigValue];
        }
        for (NLEAutoFillAlgType swigEnum : swigValues) {
            if (swigEnum.swigValue == swigValue) {
                return swigEnum;
            }
        }
        throw new IllegalArgumentException("No enum " + NLEAutoFillAlgType.class + " with value " + swigValue);
    }

    private NLEAutoFillAlgType() {
        // A constant without an explicit value takes the running counter. UM(0) leaves it at 1, so
        // COVE gets 1 and UMHighPerformance gets 2.
        this.swigValue = SwigNext.next++;
    }

    private NLEAutoFillAlgType(int swigValue) {
        this.swigValue = swigValue;
        SwigNext.next = swigValue + 1;
    }

    private NLEAutoFillAlgType(NLEAutoFillAlgType swigEnum) {
        this.swigValue = swigEnum.swigValue;
        SwigNext.next = this.swigValue + 1;
    }

    private static class SwigNext {
        private static int next = 0;

        private SwigNext() {
        }
    }
}
