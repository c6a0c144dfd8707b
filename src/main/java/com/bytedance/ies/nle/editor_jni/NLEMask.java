/*
 * Wraps a native mask node that extends NLETimeSpaceNode, with NLEEditorJniJNI calls for cloning,
 * casting, release and the attached NLESegmentMask. The base holds an upcast pointer it always
 * owns, while swigCMemOwnDerived tracks this level's pointer. delete() frees this level and then
 * calls the base.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMask extends NLETimeSpaceNode {
   private transient boolean swigCMemOwnDerived;
   private transient long swigCPtr;
   
   protected NLEMask(long cPtr, boolean cMemoryOwn) {
      // Ownership of the upcast pointer is fixed to true for the base; cMemoryOwn applies only to
      // the derived pointer.
      super(NLEEditorJniJNI.NLEMask_SWIGSmartPtrUpcast(cPtr), true);
      this.swigCMemOwnDerived = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public NLENode clone() {
      long clonedPtr = NLEEditorJniJNI.NLEMask_clone(this.swigCPtr, this);
      return clonedPtr == 0L ? null : new NLENode(clonedPtr, true);
   }

   public NLEMask() {
      this(NLEEditorJniJNI.new_NLEMask(), true);
   }

   public static NLEMask dynamicCast(NLENode node) {
      long castPtr = NLEEditorJniJNI.NLEMask_dynamicCast(NLENode.getCPtr(node), node);
      return castPtr == 0L ? null : new NLEMask(castPtr, true);
   }

   protected static long getCPtr(NLEMask obj) {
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
         if (this.swigCMemOwnDerived) {
            this.swigCMemOwnDerived = false;
            NLEEditorJniJNI.delete_NLEMask(cPtr);
         }

         this.swigCPtr = 0L;
      }

      super.delete();
   }

   protected void finalize() {
      this.delete();
   }

   /**
    * Each call yields a fresh NLESegmentMask wrapper that owns the returned pointer, or null when
    * native returns zero.
    */
   public NLESegmentMask getSegment() {
      long segmentPtr = NLEEditorJniJNI.NLEMask_getSegment(this.swigCPtr, this);
      return segmentPtr == 0L ? null : new NLESegmentMask(segmentPtr, true);
   }

   /**
    * The segment object is passed along with its pointer, and a null segment becomes the zero
    * pointer.
    */
   public void setSegment(NLESegmentMask segment) {
      NLEEditorJniJNI.NLEMask_setSegment(this.swigCPtr, this, NLESegmentMask.getCPtr(segment), segment);
   }

   protected void swigSetCMemOwn(boolean own) {
      this.swigCMemOwnDerived = own;
      super.swigSetCMemOwn(own);
   }
}
