/*
 * Walks a ModelTypeSet with a pair of native iterators. startIterator fetches begin and end,
 * hasNext compares them, and next reads the current element before advancing.
 */
package com.bytedance.jalvivel.jni;

import java.util.Iterator;
import java.util.NoSuchElementException;

class ModelTypeSet$1 implements Iterator<ModelType> {

  public boolean hasNext() {
    return ModelTypeSet.Iterator.isNotOf(curr, end);
  }

  public ModelType next() {
    if (!hasNext()) throw new NoSuchElementException();
    ModelType ret = ModelTypeSet.Iterator.derefUncheckedOf(curr);
    ModelTypeSet.Iterator.incrementOf(curr);
    return ret;
  }

  static Iterator<ModelType> startIterator(ModelTypeSet$1 it) {
    return it.init();
  }

  /**
   * Must run before hasNext or next, which would otherwise dereference a null curr.
   */
  private Iterator<ModelType> init() {
    curr = ModelTypeSet.beginOf(outer);
    end = ModelTypeSet.endOf(outer);
    return this;
  }

  ModelTypeSet$1(ModelTypeSet o) {
    outer = o;
  }

  private ModelTypeSet.Iterator curr;
  private ModelTypeSet.Iterator end;
  final ModelTypeSet outer;

}
