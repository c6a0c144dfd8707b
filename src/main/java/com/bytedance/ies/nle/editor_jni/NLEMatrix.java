/*
 * Wraps a native record of seven fields, five float, one long and one int, each read or written
 * straight through NLEEditorJniJNI. There is no Java-side copy, so a set followed by a get returns
 * whatever the native field now holds. The no-argument constructor allocates a native object that
 * this wrapper owns. delete(), called directly or from finalize(), frees it once and zeroes the
 * pointer.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMatrix {
   private transient boolean swigCMemOwn;
   private transient long swigCPtr;
   
   protected NLEMatrix(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public NLEMatrix() {
      this(NLEEditorJniJNI.new_NLEMatrix(), true);
   }

   protected static long getCPtr(NLEMatrix obj) {
      long ptr;
      if (obj == null) {
         ptr = 0L;
      } else {
         ptr = obj.swigCPtr;
      }

      return ptr;
   }

   /**
    * There is no base wrapper to release, so only this pointer is freed.
    */
   public synchronized void delete() {
      long cPtr = this.swigCPtr;
      if (cPtr != 0L) {
         if (this.swigCMemOwn) {
            this.swigCMemOwn = false;
            NLEEditorJniJNI.delete_NLEMatrix(cPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   protected void finalize() {
      this.delete();
   }

   public float getRelativeHeight() {
      return NLEEditorJniJNI.NLEMatrix_relativeHeight_get(this.swigCPtr, this);
   }

   public float getRelativeWidth() {
      return NLEEditorJniJNI.NLEMatrix_relativeWidth_get(this.swigCPtr, this);
   }

   public float getRotation() {
      return NLEEditorJniJNI.NLEMatrix_rotation_get(this.swigCPtr, this);
   }

   /**
    * startTime crosses as a Java long while transformZ is an int, so each keeps that width on the
    * Java side.
    */
   public long getStartTime() {
      return NLEEditorJniJNI.NLEMatrix_startTime_get(this.swigCPtr, this);
   }

   public float getTransformX() {
      return NLEEditorJniJNI.NLEMatrix_transformX_get(this.swigCPtr, this);
   }

   public float getTransformY() {
      return NLEEditorJniJNI.NLEMatrix_transformY_get(this.swigCPtr, this);
   }

   public int getTransformZ() {
      return NLEEditorJniJNI.NLEMatrix_transformZ_get(this.swigCPtr, this);
   }

   public void setRelativeHeight(float value) {
      NLEEditorJniJNI.NLEMatrix_relativeHeight_set(this.swigCPtr, this, value);
   }

   public void setRelativeWidth(float value) {
      NLEEditorJniJNI.NLEMatrix_relativeWidth_set(this.swigCPtr, this, value);
   }

   public void setRotation(float value) {
      NLEEditorJniJNI.NLEMatrix_rotation_set(this.swigCPtr, this, value);
   }

   public void setStartTime(long value) {
      NLEEditorJniJNI.NLEMatrix_startTime_set(this.swigCPtr, this, value);
   }

   public void setTransformX(float value) {
      NLEEditorJniJNI.NLEMatrix_transformX_set(this.swigCPtr, this, value);
   }

   public void setTransformY(float value) {
      NLEEditorJniJNI.NLEMatrix_transformY_set(this.swigCPtr, this, value);
   }

   public void setTransformZ(int value) {
      NLEEditorJniJNI.NLEMatrix_transformZ_set(this.swigCPtr, this, value);
   }

   protected void swigSetCMemOwn(boolean own) {
      this.swigCMemOwn = own;
   }

   /**
    * The text comes from native, not from Java fields, so it reflects the native state at call
    * time.
    */
   public String toString() {
      return NLEEditorJniJNI.NLEMatrix_toString(this.swigCPtr, this);
   }
}
