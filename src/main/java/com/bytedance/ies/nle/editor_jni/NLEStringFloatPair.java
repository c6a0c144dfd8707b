/*
 * Proxy for a native node holding a string/float pair, built on NLENode so it can be used wherever
 * a node is expected. It keeps two handles: its own swigCPtr for the pair calls, and an upcast
 * handle held by the NLENode base. delete and swigSetCMemOwn update both layers.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStringFloatPair extends NLENode {
   private transient long swigCPtr;
   private transient boolean swigCMemOwnDerived;

   protected NLEStringFloatPair(long cPtr, boolean cMemoryOwn) {
      // The base always receives ownership true over the upcast handle. Only the derived handle
      // follows cMemoryOwn.
      super(NLEEditorJniJNI.NLEStringFloatPair_SWIGSmartPtrUpcast(cPtr), true);
      this.swigCMemOwnDerived = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public NLENode clone() {
      long cPtr = NLEEditorJniJNI.NLEStringFloatPair_clone(this.swigCPtr, this);
      // Returns a base NLENode rather than a pair; dynamicCast gets the pair accessors back. A
      // native result of 0 yields null.
      return cPtr == 0L ? null : new NLENode(cPtr, true);
   }

   public NLEStringFloatPair() {
      this(NLEEditorJniJNI.new_NLEStringFloatPair(), true);
   }

   public static NLEStringFloatPair dynamicCast(NLENode node) {
      long cPtr = NLEEditorJniJNI.NLEStringFloatPair_dynamicCast(NLENode.getCPtr(node), node);
      // Null when the native cast yields 0, meaning the node is not this pair type. Otherwise it
      // returns a new owning proxy.
      return cPtr == 0L ? null : new NLEStringFloatPair(cPtr, true);
   }

   protected static long getCPtr(NLEStringFloatPair obj) {
      return obj == null ? 0L : obj.swigCPtr;
   }

   public synchronized void delete() {
      if (this.swigCPtr != 0L) {
         if (this.swigCMemOwnDerived) {
            this.swigCMemOwnDerived = false;
            NLEEditorJniJNI.delete_NLEStringFloatPair(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

      // Runs after the derived handle is released, so the base also frees its upcast handle.
      super.delete();
   }

   protected void finalize() {
      this.delete();
   }

   public String getFirst() {
      return NLEEditorJniJNI.NLEStringFloatPair_getFirst(this.swigCPtr, this);
   }

   public float getSecond() {
      return NLEEditorJniJNI.NLEStringFloatPair_getSecond(this.swigCPtr, this);
   }

   public boolean hasFirst() {
      return NLEEditorJniJNI.NLEStringFloatPair_hasFirst(this.swigCPtr, this);
   }

   public boolean hasSecond() {
      return NLEEditorJniJNI.NLEStringFloatPair_hasSecond(this.swigCPtr, this);
   }

   public void setFirst(String value) {
      NLEEditorJniJNI.NLEStringFloatPair_setFirst(this.swigCPtr, this, value);
   }

   public void setSecond(float value) {
      NLEEditorJniJNI.NLEStringFloatPair_setSecond(this.swigCPtr, this, value);
   }

   protected void swigSetCMemOwn(boolean own) {
      this.swigCMemOwnDerived = own;
      super.swigSetCMemOwn(own);
   }
}
