/*
 * Exposes one static native measure pass over an NLETimeSpaceNode tree, plus allocation and
 * release of a native NLEMeasure object.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMeasure {
   /**
    * Protected rather than private; this class has no swigSetCMemOwn, so subclasses set ownership
    * through this field directly.
    */
   protected transient boolean swigCMemOwn;
   private transient long swigCPtr;
   
   protected NLEMeasure(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public NLEMeasure() {
      this(NLEEditorJniJNI.new_NLEMeasure(), true);
   }

   protected static long getCPtr(NLEMeasure obj) {
      long ptr;
      if (obj == null) {
         ptr = 0L;
      } else {
         ptr = obj.swigCPtr;
      }

      return ptr;
   }

   /**
    * Needs no instance, and a null root is passed as the zero pointer.
    */
   public static void performMeasure(NLETimeSpaceNode rootNode) {
      NLEEditorJniJNI.NLEMeasure_performMeasure(NLETimeSpaceNode.getCPtr(rootNode), rootNode);
   }

   public synchronized void delete() {
      long cPtr = this.swigCPtr;
      if (cPtr != 0L) {
         if (this.swigCMemOwn) {
            this.swigCMemOwn = false;
            NLEEditorJniJNI.delete_NLEMeasure(cPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   protected void finalize() {
      this.delete();
   }
}
