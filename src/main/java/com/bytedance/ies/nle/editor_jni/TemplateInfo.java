/*
 * Wraps a native template description node. Most scalar fields, such as title, description, tag,
 * ids, flags, a compressed JSON payload and its original size, come as has/get/set triples
 * forwarding to NLETemplateJNI. restore builds a new owned node from a JSON string and store
 * serializes it to a string. The node also holds a TemplateConfig, a cover model, a cover resource
 * and a list of mutable mapping nodes. Ownership is split like its NLENode base: the base always
 * owns its upcast address, and delete frees the derived address before delegating to super.
 */
package com.bytedance.ies.nle.editor_jni;

import java.math.BigInteger;

public class TemplateInfo extends NLENode {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected TemplateInfo(long cPtr, boolean cMemoryOwn) {
    // The base handle always owns the upcast address; only the derived flag follows cMemoryOwn.
    super(NLETemplateJNI.TemplateInfo_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TemplateInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Frees the derived handle once, then always calls super.delete so the base handle is released
   * as well.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLETemplateJNI.delete_TemplateInfo(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  protected void swigSetCMemOwn(boolean own) {
    // Sets the derived and base flags together, overriding the true given to the base at
    // construction.
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  public TemplateInfo() {
    this(NLETemplateJNI.new_TemplateInfo(), true);
  }

  @Override
  public NLENode clone() {
    long cPtr = NLETemplateJNI.TemplateInfo_clone(swigCPtr, this);
    // The copy is returned as a plain owning NLENode; use dynamicCast to recover a TemplateInfo.
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public static TemplateInfo dynamicCast(NLENode pNode) {
    long cPtr = NLETemplateJNI.TemplateInfo_dynamicCast(NLENode.getCPtr(pNode), pNode);
    return (cPtr == 0) ? null : new TemplateInfo(cPtr, true);
  }

  public static TemplateInfo restore(String json) {
    // A zero address yields null, so callers must check the result before using it.
    long cPtr = NLETemplateJNI.TemplateInfo_restore(json);
    return (cPtr == 0) ? null : new TemplateInfo(cPtr, true);
  }

  public String store() {
    return NLETemplateJNI.TemplateInfo_store(swigCPtr, this);
  }

  public boolean hasDesc() {
    return NLETemplateJNI.TemplateInfo_hasDesc(swigCPtr, this);
  }

  public String getDesc() {
    return NLETemplateJNI.TemplateInfo_getDesc(swigCPtr, this);
  }

  public void setDesc(String value) {
    NLETemplateJNI.TemplateInfo_setDesc(swigCPtr, this, value);
  }

  public boolean hasTitle() {
    return NLETemplateJNI.TemplateInfo_hasTitle(swigCPtr, this);
  }

  public String getTitle() {
    return NLETemplateJNI.TemplateInfo_getTitle(swigCPtr, this);
  }

  public void setTitle(String value) {
    NLETemplateJNI.TemplateInfo_setTitle(swigCPtr, this, value);
  }

  public boolean hasTemplateId() {
    return NLETemplateJNI.TemplateInfo_hasTemplateId(swigCPtr, this);
  }

  public String getTemplateId() {
    return NLETemplateJNI.TemplateInfo_getTemplateId(swigCPtr, this);
  }

  public void setTemplateId(String value) {
    NLETemplateJNI.TemplateInfo_setTemplateId(swigCPtr, this, value);
  }

  public boolean hasPlatform() {
    return NLETemplateJNI.TemplateInfo_hasPlatform(swigCPtr, this);
  }

  public String getPlatform() {
    return NLETemplateJNI.TemplateInfo_getPlatform(swigCPtr, this);
  }

  public void setPlatform(String value) {
    NLETemplateJNI.TemplateInfo_setPlatform(swigCPtr, this, value);
  }

  public boolean hasTag() {
    return NLETemplateJNI.TemplateInfo_hasTag(swigCPtr, this);
  }

  public String getTag() {
    return NLETemplateJNI.TemplateInfo_getTag(swigCPtr, this);
  }

  public void setTag(String value) {
    NLETemplateJNI.TemplateInfo_setTag(swigCPtr, this, value);
  }

  public boolean hasParentTemplateId() {
    return NLETemplateJNI.TemplateInfo_hasParentTemplateId(swigCPtr, this);
  }

  public String getParentTemplateId() {
    return NLETemplateJNI.TemplateInfo_getParentTemplateId(swigCPtr, this);
  }

  public void setParentTemplateId(String value) {
    NLETemplateJNI.TemplateInfo_setParentTemplateId(swigCPtr, this, value);
  }

  public boolean hasEditable() {
    return NLETemplateJNI.TemplateInfo_hasEditable(swigCPtr, this);
  }

  public boolean getEditable() {
    return NLETemplateJNI.TemplateInfo_getEditable(swigCPtr, this);
  }

  public void setEditable(boolean value) {
    NLETemplateJNI.TemplateInfo_setEditable(swigCPtr, this, value);
  }

  public boolean hasCompressJSON() {
    return NLETemplateJNI.TemplateInfo_hasCompressJSON(swigCPtr, this);
  }

  public String getCompressJSON() {
    return NLETemplateJNI.TemplateInfo_getCompressJSON(swigCPtr, this);
  }

  public void setCompressJSON(String value) {
    NLETemplateJNI.TemplateInfo_setCompressJSON(swigCPtr, this, value);
  }

  public boolean hasOriginalJSONSize() {
    return NLETemplateJNI.TemplateInfo_hasOriginalJSONSize(swigCPtr, this);
  }

  public BigInteger getOriginalJSONSize() {
    // BigInteger carries values beyond the signed long range.
    return NLETemplateJNI.TemplateInfo_getOriginalJSONSize(swigCPtr, this);
  }

  public void setOriginalJSONSize(BigInteger value) {
    NLETemplateJNI.TemplateInfo_setOriginalJSONSize(swigCPtr, this, value);
  }

  public boolean hasVariableRatio() {
    return NLETemplateJNI.TemplateInfo_hasVariableRatio(swigCPtr, this);
  }

  public boolean getVariableRatio() {
    return NLETemplateJNI.TemplateInfo_getVariableRatio(swigCPtr, this);
  }

  public void setVariableRatio(boolean value) {
    NLETemplateJNI.TemplateInfo_setVariableRatio(swigCPtr, this, value);
  }

  public TemplateConfig getConfig() {
    long cPtr = NLETemplateJNI.TemplateInfo_getConfig(swigCPtr, this);
    // Each call wraps the address in a new owning TemplateConfig, so two calls give two distinct
    // Java objects; a zero address yields null.
    return (cPtr == 0) ? null : new TemplateConfig(cPtr, true);
  }

  public void setConfig(TemplateConfig value) {
    // A null value passes address 0 to native code.
    NLETemplateJNI.TemplateInfo_setConfig(swigCPtr, this, TemplateConfig.getCPtr(value), value);
  }

  public NLEVideoFrameModel getCoverModel() {
    long cPtr = NLETemplateJNI.TemplateInfo_getCoverModel(swigCPtr, this);
    // Same pattern as getConfig: a new owning wrapper per call, or null for a zero address.
    return (cPtr == 0) ? null : new NLEVideoFrameModel(cPtr, true);
  }

  public void setCoverModel(NLEVideoFrameModel value) {
    NLETemplateJNI.TemplateInfo_setCoverModel(swigCPtr, this, NLEVideoFrameModel.getCPtr(value), value);
  }

  public NLEResourceNode getCoverRes() {
    long cPtr = NLETemplateJNI.TemplateInfo_getCoverRes(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public void setCoverRes(NLEResourceNode value) {
    NLETemplateJNI.TemplateInfo_setCoverRes(swigCPtr, this, NLEResourceNode.getCPtr(value), value);
  }

  public void addMutableItems(NLEMappingNode value) {
    // A null value is sent as address 0.
    NLETemplateJNI.TemplateInfo_addMutableItems(swigCPtr, this, NLEMappingNode.getCPtr(value), value);
  }

  public boolean removeMutableItems(NLEMappingNode value) {
    // Returns the native result of the removal.
    return NLETemplateJNI.TemplateInfo_removeMutableItems(swigCPtr, this, NLEMappingNode.getCPtr(value), value);
  }

  public void clearMutableItems() {
    NLETemplateJNI.TemplateInfo_clearMutableItems(swigCPtr, this);
  }

  public VecNLEMappingNode getMutableItemss() {
    // Unlike the other getters this never returns null: the vector address is wrapped as owned
    // without a zero check.
    return new VecNLEMappingNode(NLETemplateJNI.TemplateInfo_getMutableItemss(swigCPtr, this), true);
  }

}
