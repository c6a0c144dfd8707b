/*
 * Java handle for a native editor session: it owns a native editor and hands out model and branch
 * wrappers. It records edits with done or commit, moves through history with undo, redo and goTo,
 * and saves state with store, restoring it from JSON or from paths. Listener objects given to
 * addConsumer and setListener are also kept in a Java list, so they stay reachable as long as the
 * editor does.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.List;

public class NLEEditor {
  /**
   * Strong references to registered listeners; adding the same listener twice stores it twice, and
   * removeConsumer drops only the first match.
   */
  private final List<NLEEditorListener> listeners = new ArrayList<>();

  protected transient boolean swigCMemOwn;

  private transient long swigCPtr;

  protected NLEEditor(final long cPtr, final boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(final NLEEditor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public boolean done(final String desc) {
    // Overload with a description; the no-argument done below calls a separate native entry.
    return NLEEditorJniJNI.NLEEditor_done__SWIG_0(swigCPtr, this, desc);
  }

  public boolean redo(final int step) {
    // Passes step to native code; the argument-free redo and undo use separate native entries.
    return NLEEditorJniJNI.NLEEditor_redo__SWIG_0(swigCPtr, this, step);
  }

  public boolean undo(final int step) {
    return NLEEditorJniJNI.NLEEditor_undo__SWIG_0(swigCPtr, this, step);
  }

  public boolean done() {
    return NLEEditorJniJNI.NLEEditor_done__SWIG_1(swigCPtr, this);
  }

  public boolean redo() {
    return NLEEditorJniJNI.NLEEditor_redo__SWIG_1(swigCPtr, this);
  }

  public boolean undo() {
    return NLEEditorJniJNI.NLEEditor_undo__SWIG_1(swigCPtr, this);
  }

  public NLEEditor() {
    this(NLEEditorJniJNI.new_NLEEditor(), true);
  }

  public void addConsumer(final NLEEditorListener consumer) {
    listeners.add(consumer);
    // The listener is recorded in Java before it is handed to native code along with its pointer.
    NLEEditorJniJNI.NLEEditor_addConsumer(swigCPtr, this, NLEEditorListener.getCPtr(consumer),
        consumer);
  }

  public boolean canRedo() {
    return NLEEditorJniJNI.NLEEditor_canRedo(swigCPtr, this);
  }

  public boolean canUndo() {
    return NLEEditorJniJNI.NLEEditor_canUndo(swigCPtr, this);
  }

  public boolean commit() {
    return NLEEditorJniJNI.NLEEditor_commit(swigCPtr, this);
  }

  /**
   * The deprecation warning is silenced because Object.finalize is deprecated in current Java; the
   * method only delegates to delete.
   */
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Frees the native editor only when owned, then zeroes the pointer so later calls, such as the
    // one from finalize, do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_NLEEditor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public NLEError exportEditor(final String path) {
    // The native int result is converted to NLEError by its swigToEnum.
    return NLEError.swigToEnum(NLEEditorJniJNI.NLEEditor_exportEditor(swigCPtr, this, path));
  }

  public VecNLEResourceNodeSPtr getAllResources() {
    return new VecNLEResourceNodeSPtr(NLEEditorJniJNI.NLEEditor_getAllResources(swigCPtr, this), true);
  }

  public NLEBranch getBranch() {
    final long cPtr = NLEEditorJniJNI.NLEEditor_getBranch(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEBranch(cPtr, true);
  }

  public String getGlobalExtra(final String toKey) {
    return NLEEditorJniJNI.NLEEditor_getGlobalExtra(swigCPtr, this, toKey);
  }

  public NLEModel getModel() {
    final long cPtr = NLEEditorJniJNI.NLEEditor_getModel(swigCPtr, this);
    // Each call builds a new owning wrapper, so two calls give two distinct Java objects; null
    // when native returns 0.
    return (cPtr == 0) ? null : new NLEModel(cPtr, true);
  }

  public NLEModel getStageModel() {
    final long cPtr = NLEEditorJniJNI.NLEEditor_getStageModel(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEModel(cPtr, true);
  }

  public boolean goTo(final String id) {
    return NLEEditorJniJNI.NLEEditor_goTo(swigCPtr, this, id);
  }

  public NLEError importEditor(final String path) {
    return NLEError.swigToEnum(NLEEditorJniJNI.NLEEditor_importEditor(swigCPtr, this, path));
  }

  public void removeConsumer(final NLEEditorListener consumer) {
    // Removes one Java reference, then detaches the listener natively.
    listeners.remove(consumer);
    NLEEditorJniJNI.NLEEditor_removeConsumer(swigCPtr, this, NLEEditorListener.getCPtr(consumer),
        consumer);
  }

  public boolean resetHead() {
    return NLEEditorJniJNI.NLEEditor_resetHead(swigCPtr, this);
  }

  public NLEError restore(final String json) {
    return NLEError.swigToEnum(NLEEditorJniJNI.NLEEditor_restore(swigCPtr, this, json));
  }

  public void setBranchListener(final NLEBranchListener consumer) {
    NLEEditorJniJNI.NLEEditor_setBranchListener(swigCPtr, this, NLEBranchListener.getCPtr(consumer),
        consumer);
  }

  public void setGlobalExtra(final String toKey, final String toValue) {
    NLEEditorJniJNI.NLEEditor_setGlobalExtra(swigCPtr, this, toKey, toValue);
  }

  public void setListener(final NLEEditorListener consumer) {
    // Recorded in the same list as addConsumer listeners, so removeConsumer also takes it out of
    // the Java list.
    listeners.add(consumer);
    NLEEditorJniJNI.NLEEditor_setListener(swigCPtr, this, NLEEditorListener.getCPtr(consumer),
        consumer);
  }

  public void setMeasureOption(final boolean opened) {
    NLEEditorJniJNI.NLEEditor_setMeasureOption(swigCPtr, this, opened);
  }

  public void setModel(final NLEModel toModel) {
    NLEEditorJniJNI.NLEEditor_setModel(swigCPtr, this, NLEModel.getCPtr(toModel), toModel);
  }

  public void setSynchronizer(final SWIGTYPE_p_std__shared_ptrT_nle__resource__NLEResourceSynchronizer_t synchronizer) {
    // Only the raw pointer is passed, without the Java object.
    NLEEditorJniJNI.NLEEditor_setSynchronizer(swigCPtr, this, SWIGTYPE_p_std__shared_ptrT_nle__resource__NLEResourceSynchronizer_t.getCPtr(
        synchronizer));
  }

  public String store() {
    return NLEEditorJniJNI.NLEEditor_store(swigCPtr, this);
  }

  public String storeWithoutLock() {
    return NLEEditorJniJNI.NLEEditor_storeWithoutLock(swigCPtr, this);
  }

  public void trim(final long maxRedoCount,
      final long maxUndoCount) {
    NLEEditorJniJNI.NLEEditor_trim(swigCPtr, this, maxRedoCount, maxUndoCount);
  }

  public boolean trimRange(final String from,
      final String to) {
    return NLEEditorJniJNI.NLEEditor_trimRange(swigCPtr, this, from, to);
  }
}
