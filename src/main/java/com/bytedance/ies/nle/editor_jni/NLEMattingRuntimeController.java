/*
 * Controls matting tasks held by a native runtime object: removing all tasks or the task for one
 * slot UUID, and setting or clearing a listener. There is no public constructor, so instances come
 * only through the protected one. Whether delete() frees native memory depends on the ownership
 * flag passed there.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMattingRuntimeController {
   private transient boolean swigCMemOwn;
   private transient long swigCPtr;
   
   protected NLEMattingRuntimeController(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   protected static long getCPtr(NLEMattingRuntimeController obj) {
      long ptr;
      if (obj == null) {
         ptr = 0L;
      } else {
         ptr = obj.swigCPtr;
      }

      return ptr;
   }

   public synchronized void delete() {
      long cPtr = this.swigCPtr;
      if (cPtr != 0L) {
         if (this.swigCMemOwn) {
            this.swigCMemOwn = false;
            NLEMediaPublicJniJNI.delete_NLEMattingRuntimeController(cPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   protected void finalize() {
      this.delete();
   }

   public void removeAllTask() {
      NLEMediaPublicJniJNI.NLEMattingRuntimeController_removeAllTask(this.swigCPtr, this);
   }

   public void removeMattingListener() {
      NLEMediaPublicJniJNI.NLEMattingRuntimeController_removeMattingListener(this.swigCPtr, this);
   }

   /**
    * Passes the slot UUID string unchanged to native, which selects the task to remove.
    */
   public void removeMattingTask(String nleSlotUUID) {
      NLEMediaPublicJniJNI.NLEMattingRuntimeController_removeMattingTask(this.swigCPtr, this, nleSlotUUID);
   }

   /**
    * The listener object travels with its pointer, and a null listener becomes the zero pointer.
    */
   public void setMattingListener(INLEMattingListener listener) {
      NLEMediaPublicJniJNI.NLEMattingRuntimeController_setMattingListener(this.swigCPtr, this, INLEMattingListener.getCPtr(listener), listener);
   }

   protected void swigSetCMemOwn(boolean own) {
      this.swigCMemOwn = own;
   }
}
