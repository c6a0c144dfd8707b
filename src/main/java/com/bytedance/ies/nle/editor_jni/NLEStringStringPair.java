/*
 * Wraps a native pair of two strings as an NLENode subclass. Getters, setters and has-checks
 * forward to NLEEditorJniJNI with the derived handle, while node-level behaviour uses the upcast
 * handle kept by the base. Teardown has two stages: delete frees the pair handle first, then calls
 * NLENode.delete.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStringStringPair extends NLENode {
   private transient long swigCPtr;
   private transient boolean swigCMemOwnDerived;

   protected NLEStringStringPair(long cPtr, boolean cMemoryOwn) {
      // The upcast must be done inside the super call, which has to come before the field
      // assignments below. The base owns its upcast handle regardless of cMemoryOwn.
      super(NLEEditorJniJNI.NLEStringStringPair_SWIGSmartPtrUpcast(cPtr), true);
      this.swigCMemOwnDerived = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public NLENode clone() {
      long cPtr = NLEEditorJniJNI.NLEStringStringPair_clone(this.swigCPtr, this);
      return cPtr == 0L ? null : new NLENode(cPtr, true);
   }

   public NLEStringStringPair() {
      // Allocates a new native pair and owns it, so delete or finalize frees it.
      this(NLEEditorJniJNI.new_NLEStringStringPair(), true);
   }

   public static NLEStringStringPair dynamicCast(NLENode node) {
      long cPtr = NLEEditorJniJNI.NLEStringStringPair_dynamicCast(NLENode.getCPtr(node), node);
      return cPtr == 0L ? null : new NLEStringStringPair(cPtr, true);
   }

   protected static long getCPtr(NLEStringStringPair obj) {
      return obj == null ? 0L : obj.swigCPtr;
   }

   public synchronized void delete() {
      if (this.swigCPtr != 0L) {
         if (this.swigCMemOwnDerived) {
            this.swigCMemOwnDerived = false;
            NLEEditorJniJNI.delete_NLEStringStringPair(this.swigCPtr);
         }

         this.swigCPtr = 0L;
      }

      super.delete();
   }

   protected void finalize() {
      this.delete();
   }

   public String getFirst() {
      return NLEEditorJniJNI.NLEStringStringPair_getFirst(this.swigCPtr, this);
   }

   public String getSecond() {
      return NLEEditorJniJNI.NLEStringStringPair_getSecond(this.swigCPtr, this);
   }

   public boolean hasFirst() {
      return NLEEditorJniJNI.NLEStringStringPair_hasFirst(this.swigCPtr, this);
   }

   public boolean hasSecond() {
      return NLEEditorJniJNI.NLEStringStringPair_hasSecond(this.swigCPtr, this);
   }

   public void setFirst(String value) {
      NLEEditorJniJNI.NLEStringStringPair_setFirst(this.swigCPtr, this, value);
   }

   public void setSecond(String value) {
      NLEEditorJniJNI.NLEStringStringPair_setSecond(this.swigCPtr, this, value);
   }

   protected void swigSetCMemOwn(boolean own) {
      this.swigCMemOwnDerived = own;
      // Passes the same flag to the base so that both handles agree on who frees them.
      super.swigSetCMemOwn(own);
   }
}
