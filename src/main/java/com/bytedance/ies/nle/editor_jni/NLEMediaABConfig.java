/*
 * Holds eight boolean switches in a native config object. Each is read and written through its own
 * NLEMediaJniJNI getter and setter, with no value cached in Java. An instance from the public
 * constructor owns its native object and frees it in delete(), which finalize() also calls. After
 * that, every accessor passes a zero pointer to native.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMediaABConfig {
   private transient boolean swigCMemOwn;
   private transient long swigCPtr;
   
   protected NLEMediaABConfig(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public NLEMediaABConfig() {
      this(NLEMediaJniJNI.new_NLEMediaABConfig(), true);
   }

   protected static long getCPtr(NLEMediaABConfig obj) {
      long ptr;
      if (obj == null) {
         ptr = 0L;
      } else {
         ptr = obj.swigCPtr;
      }

      return ptr;
   }

   /**
    * Clearing swigCMemOwn before the native delete, and zeroing the pointer after it, makes a
    * second call do nothing. An example is finalize() running after an explicit delete().
    */
   public synchronized void delete() {
      long cPtr = this.swigCPtr;
      if (cPtr != 0L) {
         if (this.swigCMemOwn) {
            this.swigCMemOwn = false;
            NLEMediaJniJNI.delete_NLEMediaABConfig(cPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   protected void finalize() {
      this.delete();
   }

   /**
    * Each getter reads the native field at call time, so a value set through another wrapper of
    * the same native pointer is seen here.
    */
   public boolean getEnableHotUpdate() {
      return NLEMediaJniJNI.NLEMediaABConfig_enableHotUpdate_get(this.swigCPtr, this);
   }

   public boolean getEnableRebuildModelWhenMainTrackChange() {
      return NLEMediaJniJNI.NLEMediaABConfig_enableRebuildModelWhenMainTrackChange_get(this.swigCPtr, this);
   }

   public boolean getEnableRenderWithStageModel() {
      return NLEMediaJniJNI.NLEMediaABConfig_enableRenderWithStageModel_get(this.swigCPtr, this);
   }

   public boolean getEnableResourceAsyncRender() {
      return NLEMediaJniJNI.NLEMediaABConfig_enableResourceAsyncRender_get(this.swigCPtr, this);
   }

   public boolean getEnableSyncModelInAudio() {
      return NLEMediaJniJNI.NLEMediaABConfig_enableSyncModelInAudio_get(this.swigCPtr, this);
   }

   public boolean getEnableSyncModelInMainTrack() {
      return NLEMediaJniJNI.NLEMediaABConfig_enableSyncModelInMainTrack_get(this.swigCPtr, this);
   }

   public boolean getForCanvasMode() {
      return NLEMediaJniJNI.NLEMediaABConfig_forCanvasMode_get(this.swigCPtr, this);
   }

   public boolean getHotUpdateSwitchTemplateOpt() {
      return NLEMediaJniJNI.NLEMediaABConfig_hotUpdateSwitchTemplateOpt_get(this.swigCPtr, this);
   }

   /**
    * Setters write the native field immediately, with no batching or checks in Java, and return
    * nothing about whether native kept the value.
    */
   public void setEnableHotUpdate(boolean value) {
      NLEMediaJniJNI.NLEMediaABConfig_enableHotUpdate_set(this.swigCPtr, this, value);
   }

   public void setEnableRebuildModelWhenMainTrackChange(boolean value) {
      NLEMediaJniJNI.NLEMediaABConfig_enableRebuildModelWhenMainTrackChange_set(this.swigCPtr, this, value);
   }

   public void setEnableRenderWithStageModel(boolean value) {
      NLEMediaJniJNI.NLEMediaABConfig_enableRenderWithStageModel_set(this.swigCPtr, this, value);
   }

   public void setEnableResourceAsyncRender(boolean value) {
      NLEMediaJniJNI.NLEMediaABConfig_enableResourceAsyncRender_set(this.swigCPtr, this, value);
   }

   public void setEnableSyncModelInAudio(boolean value) {
      NLEMediaJniJNI.NLEMediaABConfig_enableSyncModelInAudio_set(this.swigCPtr, this, value);
   }

   public void setEnableSyncModelInMainTrack(boolean value) {
      NLEMediaJniJNI.NLEMediaABConfig_enableSyncModelInMainTrack_set(this.swigCPtr, this, value);
   }

   public void setForCanvasMode(boolean value) {
      NLEMediaJniJNI.NLEMediaABConfig_forCanvasMode_set(this.swigCPtr, this, value);
   }

   public void setHotUpdateSwitchTemplateOpt(boolean value) {
      NLEMediaJniJNI.NLEMediaABConfig_hotUpdateSwitchTemplateOpt_set(this.swigCPtr, this, value);
   }

   /**
    * The flag alone decides whether delete() frees the native object; with false, delete() only
    * clears the pointer.
    */
   protected void swigSetCMemOwn(boolean own) {
      this.swigCMemOwn = own;
   }
}
