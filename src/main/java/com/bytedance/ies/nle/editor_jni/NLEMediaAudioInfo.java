/*
 * Wraps a native audio description with four numeric fields, each exposed as a Java long getter
 * and setter that reach the native field directly. The public constructor allocates and owns the
 * native object. delete(), run directly or by finalize(), frees it at most once and zeroes the
 * pointer so later accessors pass zero.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMediaAudioInfo {
   private transient boolean swigCMemOwn;
   private transient long swigCPtr;
   
   protected NLEMediaAudioInfo(long cPtr, boolean cMemoryOwn) {
      this.swigCMemOwn = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public NLEMediaAudioInfo() {
      this(NLEMediaJniJNI.new_NLEMediaAudioInfo(), true);
   }

   protected static long getCPtr(NLEMediaAudioInfo obj) {
      long ptr;
      if (obj == null) {
         ptr = 0L;
      } else {
         ptr = obj.swigCPtr;
      }

      return ptr;
   }

   /**
    * Synchronized so an explicit delete() and the finalizer cannot both free the same pointer.
    */
   public synchronized void delete() {
      long cPtr = this.swigCPtr;
      if (cPtr != 0L) {
         if (this.swigCMemOwn) {
            this.swigCMemOwn = false;
            NLEMediaJniJNI.delete_NLEMediaAudioInfo(cPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   protected void finalize() {
      this.delete();
   }

   /**
    * All four fields cross as Java long values with no range check on the Java side, so a negative
    * value reaches the native call unchanged.
    */
   public long getChannelSize() {
      return NLEMediaJniJNI.NLEMediaAudioInfo_channelSize_get(this.swigCPtr, this);
   }

   public long getDuration() {
      return NLEMediaJniJNI.NLEMediaAudioInfo_duration_get(this.swigCPtr, this);
   }

   public long getSampleFormat() {
      return NLEMediaJniJNI.NLEMediaAudioInfo_sampleFormat_get(this.swigCPtr, this);
   }

   public long getSampleRate() {
      return NLEMediaJniJNI.NLEMediaAudioInfo_sampleRate_get(this.swigCPtr, this);
   }

   public void setChannelSize(long value) {
      NLEMediaJniJNI.NLEMediaAudioInfo_channelSize_set(this.swigCPtr, this, value);
   }

   public void setDuration(long value) {
      NLEMediaJniJNI.NLEMediaAudioInfo_duration_set(this.swigCPtr, this, value);
   }

   public void setSampleFormat(long value) {
      NLEMediaJniJNI.NLEMediaAudioInfo_sampleFormat_set(this.swigCPtr, this, value);
   }

   public void setSampleRate(long value) {
      NLEMediaJniJNI.NLEMediaAudioInfo_sampleRate_set(this.swigCPtr, this, value);
   }

   /**
    * Setting false makes delete() clear the pointer without freeing native memory; true makes it
    * free the object.
    */
   protected void swigSetCMemOwn(boolean own) {
      this.swigCMemOwn = own;
   }
}
