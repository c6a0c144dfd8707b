/*
 * Proxy for a native canvas style node. It holds a type (NLECanvasType), a color, start and end
 * colors, a border color and width, a blur radius, an antialiasing flag and an image resource.
 * Each property has a getter, a setter and a has-check, all forwarding to NLEEditorJniJNI with
 * this object's handle. Enum values cross the boundary as ints: setType sends swigValue, and
 * getType maps the int back through swigToEnum. Like the other node proxies, it layers its own
 * handle over an upcast handle owned by NLENode.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyCanvas extends NLENode {
   /**
    * Handle for the canvas-specific calls; it is 0 after delete.
    */
   private transient long swigCPtr;
   /**
    * Tracks ownership of the derived handle only; the base tracks its own.
    */
   private transient boolean swigCMemOwnDerived;

   protected NLEStyCanvas(long cPtr, boolean cMemoryOwn) {
      super(NLEEditorJniJNI.NLEStyCanvas_SWIGSmartPtrUpcast(cPtr), true);
      this.swigCMemOwnDerived = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public NLENode clone() {
      long cPtr = NLEEditorJniJNI.NLEStyCanvas_clone(this.swigCPtr, this);
      return cPtr == 0L ? null : new NLENode(cPtr, true);
   }

   public NLEStyCanvas() {
      this(NLEEditorJniJNI.new_NLEStyCanvas(), true);
   }

   public static NLEStyCanvas dynamicCast(NLENode node) {
      long cPtr = NLEEditorJniJNI.NLEStyCanvas_dynamicCast(NLENode.getCPtr(node), node);
      return cPtr == 0L ? null : new NLEStyCanvas(cPtr, true);
   }

   protected static long getCPtr(NLEStyCanvas obj) {
      return obj == null ? 0L : obj.swigCPtr;
   }

   public synchronized void delete() {
      if (this.swigCPtr != 0L) {
         if (this.swigCMemOwnDerived) {
            this.swigCMemOwnDerived = false;
            NLEEditorJniJNI.delete_NLEStyCanvas(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

      super.delete();
   }

   protected void finalize() {
      this.delete();
   }

   public boolean getAntialiasing() {
      return NLEEditorJniJNI.NLEStyCanvas_getAntialiasing(this.swigCPtr, this);
   }

   public float getBlurRadius() {
      return NLEEditorJniJNI.NLEStyCanvas_getBlurRadius(this.swigCPtr, this);
   }

   /**
    * Colors and border width are carried as long with no conversion here, so the value is whatever
    * the native side stores.
    */
   public long getBorderColor() {
      return NLEEditorJniJNI.NLEStyCanvas_getBorderColor(this.swigCPtr, this);
   }

   public long getBorderWidth() {
      return NLEEditorJniJNI.NLEStyCanvas_getBorderWidth(this.swigCPtr, this);
   }

   public long getColor() {
      return NLEEditorJniJNI.NLEStyCanvas_getColor(this.swigCPtr, this);
   }

   public long getEndColor() {
      return NLEEditorJniJNI.NLEStyCanvas_getEndColor(this.swigCPtr, this);
   }

   public NLEResourceNode getImage() {
      long cPtr = NLEEditorJniJNI.NLEStyCanvas_getImage(this.swigCPtr, this);
      // Null when the native getter returns 0. Otherwise each call builds a fresh owning
      // NLEResourceNode, so two calls give two distinct Java objects.
      return cPtr == 0L ? null : new NLEResourceNode(cPtr, true);
   }

   public long getStartColor() {
      return NLEEditorJniJNI.NLEStyCanvas_getStartColor(this.swigCPtr, this);
   }

   public NLECanvasType getType() {
      return NLECanvasType.swigToEnum(NLEEditorJniJNI.NLEStyCanvas_getType(this.swigCPtr, this));
   }

   /**
    * The has-checks are separate native calls from the getters. Nothing here stops a getter being
    * called when its has-check is false; the native side decides what it returns then.
    */
   public boolean hasAntialiasing() {
      return NLEEditorJniJNI.NLEStyCanvas_hasAntialiasing(this.swigCPtr, this);
   }

   public boolean hasBlurRadius() {
      return NLEEditorJniJNI.NLEStyCanvas_hasBlurRadius(this.swigCPtr, this);
   }

   public boolean hasBorderColor() {
      return NLEEditorJniJNI.NLEStyCanvas_hasBorderColor(this.swigCPtr, this);
   }

   public boolean hasBorderWidth() {
      return NLEEditorJniJNI.NLEStyCanvas_hasBorderWidth(this.swigCPtr, this);
   }

   public boolean hasColor() {
      return NLEEditorJniJNI.NLEStyCanvas_hasColor(this.swigCPtr, this);
   }

   public boolean hasEndColor() {
      return NLEEditorJniJNI.NLEStyCanvas_hasEndColor(this.swigCPtr, this);
   }

   public boolean hasStartColor() {
      return NLEEditorJniJNI.NLEStyCanvas_hasStartColor(this.swigCPtr, this);
   }

   public boolean hasType() {
      return NLEEditorJniJNI.NLEStyCanvas_hasType(this.swigCPtr, this);
   }

   public void setAntialiasing(boolean value) {
      NLEEditorJniJNI.NLEStyCanvas_setAntialiasing(this.swigCPtr, this, value);
   }

   public void setBlurRadius(float value) {
      NLEEditorJniJNI.NLEStyCanvas_setBlurRadius(this.swigCPtr, this, value);
   }

   public void setBorderColor(long value) {
      NLEEditorJniJNI.NLEStyCanvas_setBorderColor(this.swigCPtr, this, value);
   }

   public void setBorderWidth(long value) {
      NLEEditorJniJNI.NLEStyCanvas_setBorderWidth(this.swigCPtr, this, value);
   }

   public void setColor(long value) {
      NLEEditorJniJNI.NLEStyCanvas_setColor(this.swigCPtr, this, value);
   }

   public void setEndColor(long value) {
      NLEEditorJniJNI.NLEStyCanvas_setEndColor(this.swigCPtr, this, value);
   }

   public void setImage(NLEResourceNode value) {
      // Passes the resource's handle together with its proxy, which keeps the resource reachable
      // during the call.
      NLEEditorJniJNI.NLEStyCanvas_setImage(this.swigCPtr, this, NLEResourceNode.getCPtr(value), value);
   }

   public void setStartColor(long value) {
      NLEEditorJniJNI.NLEStyCanvas_setStartColor(this.swigCPtr, this, value);
   }

   public void setType(NLECanvasType value) {
      // A null value throws NullPointerException here, before any native call, because swigValue
      // is invoked on it.
      NLEEditorJniJNI.NLEStyCanvas_setType(this.swigCPtr, this, value.swigValue());
   }

   protected void swigSetCMemOwn(boolean own) {
      this.swigCMemOwnDerived = own;
      super.swigSetCMemOwn(own);
   }
}
