/*
 * Proxy for a native clip node described by four corner points, each read and written as an
 * NLEPoint. Unlike the pair and canvas proxies, its pointer constructor, getCPtr and
 * swigSetCMemOwn are public. Code outside this package can therefore wrap a raw handle or read one
 * out. Storage and cleanup follow the same two-handle NLENode layering.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyClip extends NLENode {
   private transient long swigCPtr;
   private transient boolean swigCMemOwnDerived;

   /**
    * Public, so any caller can adopt a raw pointer. Passing cMemoryOwn true makes this proxy
    * responsible for freeing it.
    */
   public NLEStyClip(long cPtr, boolean cMemoryOwn) {
      super(NLEEditorJniJNI.NLEStyClip_SWIGSmartPtrUpcast(cPtr), true);
      this.swigCMemOwnDerived = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public NLENode clone() {
      long cPtr = NLEEditorJniJNI.NLEStyClip_clone(this.swigCPtr, this);
      return cPtr == 0L ? null : new NLENode(cPtr, true);
   }

   public NLEStyClip() {
      this(NLEEditorJniJNI.new_NLEStyClip(), true);
   }

   public static NLEStyClip dynamicCast(NLENode node) {
      long cPtr = NLEEditorJniJNI.NLEStyClip_dynamicCast(NLENode.getCPtr(node), node);
      return cPtr == 0L ? null : new NLEStyClip(cPtr, true);
   }

   public static long getCPtr(NLEStyClip obj) {
      return obj == null ? 0L : obj.swigCPtr;
   }

   public synchronized void delete() {
      if (this.swigCPtr != 0L) {
         if (this.swigCMemOwnDerived) {
            this.swigCMemOwnDerived = false;
            NLEEditorJniJNI.delete_NLEStyClip(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

      // Runs after the derived handle is cleared, so the base releases its upcast handle too.
      super.delete();
   }

   protected void finalize() {
      this.delete();
   }

   public NLEPoint getLeftLower() {
      long cPtr = NLEEditorJniJNI.NLEStyClip_getLeftLower(this.swigCPtr, this);
      // Each corner getter builds a new owning NLEPoint per call, or returns null when the native
      // side yields 0.
      return cPtr == 0L ? null : new NLEPoint(cPtr, true);
   }

   public NLEPoint getLeftUpper() {
      long cPtr = NLEEditorJniJNI.NLEStyClip_getLeftUpper(this.swigCPtr, this);
      return cPtr == 0L ? null : new NLEPoint(cPtr, true);
   }

   public NLEPoint getRightLower() {
      long cPtr = NLEEditorJniJNI.NLEStyClip_getRightLower(this.swigCPtr, this);
      return cPtr == 0L ? null : new NLEPoint(cPtr, true);
   }

   public NLEPoint getRightUpper() {
      long cPtr = NLEEditorJniJNI.NLEStyClip_getRightUpper(this.swigCPtr, this);
      return cPtr == 0L ? null : new NLEPoint(cPtr, true);
   }

   public void setLeftLower(NLEPoint value) {
      // Setters pass the point's handle together with its proxy, so the point stays reachable for
      // the duration of the native call.
      NLEEditorJniJNI.NLEStyClip_setLeftLower(this.swigCPtr, this, NLEPoint.getCPtr(value), value);
   }

   public void setLeftUpper(NLEPoint value) {
      NLEEditorJniJNI.NLEStyClip_setLeftUpper(this.swigCPtr, this, NLEPoint.getCPtr(value), value);
   }

   public void setRightLower(NLEPoint value) {
      NLEEditorJniJNI.NLEStyClip_setRightLower(this.swigCPtr, this, NLEPoint.getCPtr(value), value);
   }

   public void setRightUpper(NLEPoint value) {
      NLEEditorJniJNI.NLEStyClip_setRightUpper(this.swigCPtr, this, NLEPoint.getCPtr(value), value);
   }

   public void swigSetCMemOwn(boolean own) {
      this.swigCMemOwnDerived = own;
      super.swigSetCMemOwn(own);
   }
}
