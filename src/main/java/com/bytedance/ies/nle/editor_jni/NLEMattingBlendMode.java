/*
 * Mirrors a native enum as three Java constants, each carrying the integer used on the native
 * side. swigToEnum maps an integer back to its constant.
 */
package com.bytedance.ies.nle.editor_jni;

public enum NLEMattingBlendMode {
   NLEMattingBlendModeNormal,
   NLEMattingBlendModePreview,
   NLEMattingBlendModeNormalWithBackgroud;

   private final int swigValue;

   /**
    * Constants declared without a value take the shared counter and advance it, so these three get
    * 0, 1 and 2. The counter lives in SwigNext because Java forbids enum constructors from reading
    * the enum's own static fields.
    */
   private NLEMattingBlendMode() {
      this.swigValue = NLEMattingBlendMode.SwigNext.next++;
   }

   /**
    * An explicit value also resets the counter, so a later valueless constant would continue from
    * value + 1.
    */
   private NLEMattingBlendMode(int swigValue) {
      this.swigValue = swigValue;
      NLEMattingBlendMode.SwigNext.next = swigValue + 1;
   }

   private NLEMattingBlendMode(NLEMattingBlendMode swigEnum) {
      this.swigValue = swigEnum.swigValue;
      NLEMattingBlendMode.SwigNext.next = this.swigValue + 1;
   }

   public static NLEMattingBlendMode swigToEnum(int swigValue) {
      NLEMattingBlendMode[] enumConstants = (NLEMattingBlendMode[])NLEMattingBlendMode.class.getEnumConstants();
      // Fast path when values match ordinals, as they do here: swigToEnum(2) returns
      // NLEMattingBlendModeNormalWithBackgroud directly.
      if (swigValue < enumConstants.length && swigValue >= 0) {
         NLEMattingBlendMode mode = enumConstants[swigValue];
         if (mode.swigValue == swigValue) {
            return mode;
         }
      }

      NLEMattingBlendMode[] constants = enumConstants;
      int length = enumConstants.length;

      // Fallback scan for values that differ from their index. Inputs such as -1 or 3 match
      // nothing here and then throw IllegalArgumentException.
      for(int i = 0; i < length; ++i) {
         NLEMattingBlendMode candidate = constants[i];
         if (candidate.swigValue == swigValue) {
            return candidate;
         }
      }

      StringBuilder message = new StringBuilder();
      message.append("No enum ");
      message.append(NLEMattingBlendMode.class);
      message.append(" with value ");
      message.append(swigValue);
      throw new IllegalArgumentException(message.toString());
   }

   public final int swigValue() {
      return this.swigValue;
   }

   private static class SwigNext {
      private static int next;
   }
}
