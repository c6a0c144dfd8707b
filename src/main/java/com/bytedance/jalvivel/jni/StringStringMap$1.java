/*
 * Map entry for StringStringMap that keeps a native iterator and reads the key and value through
 * it on every call, so setValue writes straight into the native map. The map creates each entry
 * with its owner first and then attaches the iterator through wrapEntry; the iterator field stays
 * null until then.
 */
package com.bytedance.jalvivel.jni;

import java.util.Map;

class StringStringMap$1 implements Map.Entry<String, String> {
  private StringStringMap.Iterator iterator;

  @Override
  public String getKey() {
    return StringStringMap.Iterator.keyOf(iterator);
  }

  @Override
  public String getValue() {
    return StringStringMap.Iterator.valueOf(iterator);
  }

  @Override
  public String setValue(final String value) {
    final String old = StringStringMap.Iterator.valueOf(iterator);
    StringStringMap.Iterator.assignValue(iterator, value);
    return old;
  }

  final StringStringMap owner;

  StringStringMap$1(final StringStringMap owner) {
    this.owner = owner;
  }

  static Map.Entry<String, String> wrapEntry(
      final StringStringMap$1 self, final StringStringMap.Iterator iterator) {
    return self.init(iterator);
  }

  private Map.Entry<String, String> init(final StringStringMap.Iterator iterator) {
    this.iterator = iterator;
    return this;
  }

}
