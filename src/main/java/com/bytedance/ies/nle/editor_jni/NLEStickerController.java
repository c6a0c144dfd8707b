/*
 * Wraps a native sticker controller behind a long handle. Each query and setter forwards to
 * NLEMediaPublicJniJNI, passing the handle plus this proxy. Most calls take a track-slot id string
 * naming the sticker and return the native int, float, boolean, string or byte array unchanged.
 * Native object results (NLERectF, VecFloat, VecString, NLEPosition) come back in new proxies that
 * own their memory. The handle stays usable until delete runs, either called explicitly or from
 * finalize, and then swigCPtr is 0.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStickerController {
   /**
    * Address of the native controller, and the value getCPtr hands to other wrappers; it is 0 once
    * delete has run.
    */
   private transient long swigCPtr;
   /**
    * True when this proxy must free the native object. delete clears it before freeing, so the
    * native destructor is reached at most once.
    */
   private transient boolean swigCMemOwn;

   /**
    * Only adopts the pointer and makes no native call. With cMemoryOwn false, delete just drops
    * the handle and leaves freeing to another owner.
    */
   protected NLEStickerController(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
   }

   protected static long getCPtr(NLEStickerController obj) {
      return obj == null ? 0L : obj.swigCPtr;
   }

   /**
    * Like the other forwarders, this passes this next to the raw handle, so the proxy stays
    * reachable during the native call and finalize cannot free the controller mid-call.
    */
   public int beginInfoStickerPin(String nle_track_slot_id) {
      return NLEMediaPublicJniJNI.NLEStickerController_beginInfoStickerPin(this.swigCPtr, this, nle_track_slot_id);
   }

   public int cancelInfoStickerPin(String nle_track_slot_id) {
      return NLEMediaPublicJniJNI.NLEStickerController_cancelInfoStickerPin(this.swigCPtr, this, nle_track_slot_id);
   }

   /**
    * Synchronized so an explicit delete and the finalizer cannot both free the handle. A
    * non-owning proxy skips the native delete but still zeroes swigCPtr. A second call finds 0 and
    * does nothing.
    */
   public synchronized void delete() {
      if (this.swigCPtr != 0L) {
         if (this.swigCMemOwn) {
            // Cleared before the native delete so that a repeated call never frees the same
            // pointer twice.
            this.swigCMemOwn = false;
            NLEMediaPublicJniJNI.delete_NLEStickerController(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

   }

   public int enableStickerAnimationPreview(String nle_track_slot_id, boolean enable) {
      return NLEMediaPublicJniJNI.NLEStickerController_enableStickerAnimationPreview(this.swigCPtr, this, nle_track_slot_id, enable);
   }

   /**
    * Frees an owned controller when the collector reclaims the proxy, even if delete was never
    * called.
    */
   protected void finalize() {
      this.delete();
   }

   /**
    * The result is wrapped with ownership true, so the new NLERectF frees its own native box
    * independently of this controller.
    */
   public NLERectF getInfoStickerBoundingBox(String nle_track_slot_id, boolean transformed) {
      return new NLERectF(NLEMediaPublicJniJNI.NLEStickerController_getInfoStickerBoundingBox(this.swigCPtr, this, nle_track_slot_id, transformed), true);
   }

   public byte[] getInfoStickerPinData(String nle_track_slot_id) {
      return NLEMediaPublicJniJNI.NLEStickerController_getInfoStickerPinData(this.swigCPtr, this, nle_track_slot_id);
   }

   public int getInfoStickerPinState(String nle_track_slot_id) {
      return NLEMediaPublicJniJNI.NLEStickerController_getInfoStickerPinState(this.swigCPtr, this, nle_track_slot_id);
   }

   public float getInfoStickerRotate(String nle_track_slot_id) {
      return NLEMediaPublicJniJNI.NLEStickerController_getInfoStickerRotate(this.swigCPtr, this, nle_track_slot_id);
   }

   public float getInfoStickerScale(String nle_track_slot_id) {
      return NLEMediaPublicJniJNI.NLEStickerController_getInfoStickerScale(this.swigCPtr, this, nle_track_slot_id);
   }

   public String getInfoStickerTemplateParams(String nle_track_slot_id) {
      return NLEMediaPublicJniJNI.NLEStickerController_getInfoStickerTemplateParams(this.swigCPtr, this, nle_track_slot_id);
   }

   public boolean getInfoStickerVisible(String nle_track_slot_id) {
      return NLEMediaPublicJniJNI.NLEStickerController_getInfoStickerVisible(this.swigCPtr, this, nle_track_slot_id);
   }

   /**
    * Batch form of the bounding-box query. The ids go over as a VecString handle plus proxy, and
    * the floats come back in one owned VecFloat.
    */
   public VecFloat getSeriesInfoStickerBoundingBox(VecString nle_track_slot_ids, boolean transformed) {
      return new VecFloat(NLEMediaPublicJniJNI.NLEStickerController_getSeriesInfoStickerBoundingBox(this.swigCPtr, this, VecString.getCPtr(nle_track_slot_ids), nle_track_slot_ids, transformed), true);
   }

   public VecString getSeriesInfoStickerTemplateParams(VecString nle_track_slot_ids) {
      return new VecString(NLEMediaPublicJniJNI.NLEStickerController_getSeriesInfoStickerTemplateParams(this.swigCPtr, this, VecString.getCPtr(nle_track_slot_ids), nle_track_slot_ids), true);
   }

   public NLEPosition getSrtInfoStickerInitPosition(String nle_track_slot_id) {
      return new NLEPosition(NLEMediaPublicJniJNI.NLEStickerController_getSrtInfoStickerInitPosition(this.swigCPtr, this, nle_track_slot_id), true);
   }

   /**
    * Unlike getInfoStickerBoundingBox, this writes the box into the caller-supplied
    * out_bounding_box. The return value is only a status, mapped through NLEError.swigToEnum.
    */
   public NLEError getStickerBoundingBox(NLETrackSlot nle_track_slot, NLERectF out_bounding_box, boolean transformed) {
      return NLEError.swigToEnum(NLEMediaPublicJniJNI.NLEStickerController_getStickerBoundingBox(this.swigCPtr, this, NLETrackSlot.getCPtr(nle_track_slot), nle_track_slot, NLERectF.getCPtr(out_bounding_box), out_bounding_box, transformed));
   }

   public boolean getStickerIsDynamic(String nle_track_slot_id) {
      return NLEMediaPublicJniJNI.NLEStickerController_getStickerIsDynamic(this.swigCPtr, this, nle_track_slot_id);
   }

   public boolean isInfoStickerAnimatable(String nle_track_slot_id) {
      return NLEMediaPublicJniJNI.NLEStickerController_isInfoStickerAnimatable(this.swigCPtr, this, nle_track_slot_id);
   }

   public int setInfoStickerBufferCallback(NLEInfoStickerBufferCallbackWrapper info_sticker_buffer_callback) {
      return NLEMediaPublicJniJNI.NLEStickerController_setInfoStickerBufferCallback(this.swigCPtr, this, NLEInfoStickerBufferCallbackWrapper.getCPtr(info_sticker_buffer_callback), info_sticker_buffer_callback);
   }

   public int setInfoStickerRestoreMode(int mode) {
      return NLEMediaPublicJniJNI.NLEStickerController_setInfoStickerRestoreMode(this.swigCPtr, this, mode);
   }

   public int setInfoStickerTransform(String nle_track_slot_id, float x, float y, float rotation, float scale, float alpha) {
      return NLEMediaPublicJniJNI.NLEStickerController_setInfoStickerTransform(this.swigCPtr, this, nle_track_slot_id, x, y, rotation, scale, alpha);
   }

   public int setSrtManipulateState(String nle_track_slot_id, boolean manipulate) {
      return NLEMediaPublicJniJNI.NLEStickerController_setSrtManipulateState(this.swigCPtr, this, nle_track_slot_id, manipulate);
   }

   public int setTextTemplateTransform(String nle_track_slot_id, float x, float y, float rotation, float scale) {
      return NLEMediaPublicJniJNI.NLEStickerController_setTextTemplateTransform(this.swigCPtr, this, nle_track_slot_id, x, y, rotation, scale);
   }

   public int startStickerAnimationPreview(long time, int mode) {
      return NLEMediaPublicJniJNI.NLEStickerController_startStickerAnimationPreview(this.swigCPtr, this, time, mode);
   }

   /**
    * Four overloads share this name, each dropping one more trailing argument and calling its own
    * numbered native entry (__SWIG_0 to __SWIG_3). Java supplies no values for the omitted
    * arguments.
    */
   public int stickerIsPixelTransparent(String nle_track_slot_id, float abs_canvas_x, float abs_canvas_y, float preview_width, float preview_height, float threshold) {
      return NLEMediaPublicJniJNI.NLEStickerController_stickerIsPixelTransparent__SWIG_0(this.swigCPtr, this, nle_track_slot_id, abs_canvas_x, abs_canvas_y, preview_width, preview_height, threshold);
   }

   public int stickerIsPixelTransparent(String nle_track_slot_id, float abs_canvas_x, float abs_canvas_y, float preview_width, float preview_height) {
      return NLEMediaPublicJniJNI.NLEStickerController_stickerIsPixelTransparent__SWIG_1(this.swigCPtr, this, nle_track_slot_id, abs_canvas_x, abs_canvas_y, preview_width, preview_height);
   }

   public int stickerIsPixelTransparent(String nle_track_slot_id, float abs_canvas_x, float abs_canvas_y, float preview_width) {
      return NLEMediaPublicJniJNI.NLEStickerController_stickerIsPixelTransparent__SWIG_2(this.swigCPtr, this, nle_track_slot_id, abs_canvas_x, abs_canvas_y, preview_width);
   }

   public int stickerIsPixelTransparent(String nle_track_slot_id, float abs_canvas_x, float abs_canvas_y) {
      return NLEMediaPublicJniJNI.NLEStickerController_stickerIsPixelTransparent__SWIG_3(this.swigCPtr, this, nle_track_slot_id, abs_canvas_x, abs_canvas_y);
   }

   public int stopStickerAnimationPreview() {
      return NLEMediaPublicJniJNI.NLEStickerController_stopStickerAnimationPreview(this.swigCPtr, this);
   }

   /**
    * Changes only who frees the native object and leaves the handle untouched. Setting it false
    * makes delete release nothing natively.
    */
   protected void swigSetCMemOwn(boolean own) {
      this.swigCMemOwn = own;
   }
}
