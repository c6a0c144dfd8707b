/*
 * Wraps a native mapping node as an NLENode subtype, and routes every getter, setter and presence
 * check through NLETemplateJNI with this wrapper's own native pointer. Each object holds two
 * native handles: its own pointer here, and an upcast pointer held by the NLENode base. Ownership
 * of each is tracked separately. Release runs through delete(), either called directly or from
 * finalize(). It frees the derived pointer first and then the base one, and after that every
 * accessor passes a zero pointer.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMappingNode extends NLENode {
   /**
    * True while this wrapper must free swigCPtr. It is cleared before the native delete so the
    * pointer is freed at most once from here.
    */
   private transient boolean swigCMemOwnDerived;
   private transient long swigCPtr;
   
   /**
    * The base is handed the upcast pointer with ownership fixed to true, whatever cMemoryOwn says.
    * cMemoryOwn governs only the derived pointer stored below.
    */
   protected NLEMappingNode(long cPtr, boolean cMemoryOwn) {
      super(NLETemplateJNI.NLEMappingNode_SWIGSmartPtrUpcast(cPtr), true);
      this.swigCMemOwnDerived = cMemoryOwn;
      this.swigCPtr = cPtr;
   }

   public NLENode clone() {
      // The clone comes back as a plain NLENode wrapper that owns its pointer, not as an
      // NLEMappingNode. A zero pointer from native yields null.
      long clonedPtr = NLETemplateJNI.NLEMappingNode_clone(this.swigCPtr, this);
      return clonedPtr == 0L ? null : new NLENode(clonedPtr, true);
   }

   public NLEMappingNode() {
      this(NLETemplateJNI.new_NLEMappingNode(), true);
   }

   /**
    * Returns null when the native cast gives zero. Otherwise it returns a new wrapper that owns
    * the cast pointer, so it is released independently of node.
    */
   public static NLEMappingNode dynamicCast(NLENode node) {
      long castPtr = NLETemplateJNI.NLEMappingNode_dynamicCast(NLENode.getCPtr(node), node);
      return castPtr == 0L ? null : new NLEMappingNode(castPtr, true);
   }

   /**
    * A null wrapper maps to the zero pointer, which is what native calls receive for an absent
    * argument.
    */
   protected static long getCPtr(NLEMappingNode obj) {
      long ptr;
      if (obj == null) {
         ptr = 0L;
      } else {
         ptr = obj.swigCPtr;
      }

      return ptr;
   }

   /**
    * Synchronized so two callers, including the finalizer, cannot both see a nonzero pointer with
    * ownership set. Zeroing swigCPtr even when it is not owned makes repeated calls no-ops at this
    * level. super.delete() runs on every call, so the base pointer is released too.
    */
   public synchronized void delete() {
      long cPtr = this.swigCPtr;
      if (cPtr != 0L) {
         if (this.swigCMemOwnDerived) {
            this.swigCMemOwnDerived = false;
            NLETemplateJNI.delete_NLEMappingNode(cPtr);
         }

         this.swigCPtr = 0L;
      }

      super.delete();
   }

   protected void finalize() {
      this.delete();
   }

   public String getDetectId() {
      return NLETemplateJNI.NLEMappingNode_getDetectId(this.swigCPtr, this);
   }

   public int getDetectType() {
      return NLETemplateJNI.NLEMappingNode_getDetectType(this.swigCPtr, this);
   }

   public String getKeyClassName() {
      return NLETemplateJNI.NLEMappingNode_getKeyClassName(this.swigCPtr, this);
   }

   public String getKeyUUID() {
      return NLETemplateJNI.NLEMappingNode_getKeyUUID(this.swigCPtr, this);
   }

   public String getPreAIGCId() {
      return NLETemplateJNI.NLEMappingNode_getPreAIGCId(this.swigCPtr, this);
   }

   public String getPreAIGCPath() {
      return NLETemplateJNI.NLEMappingNode_getPreAIGCPath(this.swigCPtr, this);
   }

   /**
    * The returned vector wrapper is created as owner of the pointer native returns, so that
    * wrapper frees it on its own delete.
    */
   public SWIGTYPE_p_std__vectorT_cut__model__NLEPreprocessType_t getPreprocessVector() {
      return new SWIGTYPE_p_std__vectorT_cut__model__NLEPreprocessType_t(NLETemplateJNI.NLEMappingNode_getPreprocessVector(this.swigCPtr, this), true);
   }

   public String getReproductionID() {
      return NLETemplateJNI.NLEMappingNode_getReproductionID(this.swigCPtr, this);
   }

   /**
    * Each has* method is a separate native query for the field whose get* and set* share its name.
    * The getter's result alone carries no such presence flag.
    */
   public boolean hasDetectId() {
      return NLETemplateJNI.NLEMappingNode_hasDetectId(this.swigCPtr, this);
   }

   public boolean hasDetectType() {
      return NLETemplateJNI.NLEMappingNode_hasDetectType(this.swigCPtr, this);
   }

   public boolean hasKeyClassName() {
      return NLETemplateJNI.NLEMappingNode_hasKeyClassName(this.swigCPtr, this);
   }

   public boolean hasKeyUUID() {
      return NLETemplateJNI.NLEMappingNode_hasKeyUUID(this.swigCPtr, this);
   }

   public boolean hasPreAIGCId() {
      return NLETemplateJNI.NLEMappingNode_hasPreAIGCId(this.swigCPtr, this);
   }

   public boolean hasPreAIGCPath() {
      return NLETemplateJNI.NLEMappingNode_hasPreAIGCPath(this.swigCPtr, this);
   }

   public boolean hasPreprocessVector() {
      return NLETemplateJNI.NLEMappingNode_hasPreprocessVector(this.swigCPtr, this);
   }

   public boolean hasReproductionID() {
      return NLETemplateJNI.NLEMappingNode_hasReproductionID(this.swigCPtr, this);
   }

   public void setDetectId(String value) {
      NLETemplateJNI.NLEMappingNode_setDetectId(this.swigCPtr, this, value);
   }

   public void setDetectType(int value) {
      NLETemplateJNI.NLEMappingNode_setDetectType(this.swigCPtr, this, value);
   }

   public void setKeyClassName(String value) {
      NLETemplateJNI.NLEMappingNode_setKeyClassName(this.swigCPtr, this, value);
   }

   public void setKeyUUID(String value) {
      NLETemplateJNI.NLEMappingNode_setKeyUUID(this.swigCPtr, this, value);
   }

   public void setPreAIGCId(String value) {
      NLETemplateJNI.NLEMappingNode_setPreAIGCId(this.swigCPtr, this, value);
   }

   public void setPreAIGCPath(String value) {
      NLETemplateJNI.NLEMappingNode_setPreAIGCPath(this.swigCPtr, this, value);
   }

   /**
    * A null value is sent as the zero pointer via getCPtr. Unlike the string setters, only the raw
    * pointer crosses, without the Java object.
    */
   public void setPreprocessVector(SWIGTYPE_p_std__vectorT_cut__model__NLEPreprocessType_t value) {
      NLETemplateJNI.NLEMappingNode_setPreprocessVector(this.swigCPtr, this, SWIGTYPE_p_std__vectorT_cut__model__NLEPreprocessType_t.getCPtr(value));
   }

   public void setReproductionID(String value) {
      NLETemplateJNI.NLEMappingNode_setReproductionID(this.swigCPtr, this, value);
   }

   /**
    * Sets the derived flag and forwards to the base, so both levels agree on whether delete()
    * frees native memory.
    */
   protected void swigSetCMemOwn(boolean own) {
      this.swigCMemOwnDerived = own;
      super.swigSetCMemOwn(own);
   }
}
