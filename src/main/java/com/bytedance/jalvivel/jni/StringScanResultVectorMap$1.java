/*
 * Map entry for StringScanResultVectorMap that reads the key and value through a native iterator
 * on every call instead of storing them, so setValue changes the native map itself. The owning map
 * attaches the iterator through wrapEntry, and until then the iterator field is null.
 */
package com.bytedance.jalvivel.jni;

import java.util.Map;

class StringScanResultVectorMap$1 implements Map.Entry<String, ScanResultVector> {
  private StringScanResultVectorMap.Iterator iterator;

  @Override
  public String getKey() {
    return StringScanResultVectorMap.Iterator.keyOf(iterator);
  }

  @Override
  public ScanResultVector getValue() {
    return StringScanResultVectorMap.Iterator.valueOf(iterator);
  }

  @Override
  public ScanResultVector setValue(final ScanResultVector value) {
    // The old value is read before the overwrite so it can still be returned afterwards, as
    // Map.Entry.setValue requires.
    final ScanResultVector old = StringScanResultVectorMap.Iterator.valueOf(iterator);
    StringScanResultVectorMap.Iterator.assignValue(iterator, value);
    return old;
  }

  final StringScanResultVectorMap owner;

  StringScanResultVectorMap$1(final StringScanResultVectorMap owner) {
    this.owner = owner;
  }

  static Map.Entry<String, ScanResultVector> wrapEntry(
      final StringScanResultVectorMap$1 self, final StringScanResultVectorMap.Iterator iterator) {
    return self.init(iterator);
  }

  private Map.Entry<String, ScanResultVector> init(final StringScanResultVectorMap.Iterator iterator) {
    this.iterator = iterator;
    return this;
  }

}
