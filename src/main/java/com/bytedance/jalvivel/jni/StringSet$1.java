/*
 * Iterates a StringSet by holding a native cursor and a native end marker taken from the owning
 * set. bindCursor must run before hasNext or next, because it fills both fields. next reads the
 * current string and then moves the cursor in place.
 */
package com.bytedance.jalvivel.jni;

import java.util.NoSuchElementException;

class StringSet$1 implements java.util.Iterator<String> {
  private StringSet.Iterator curr;
  private StringSet.Iterator end;

  final StringSet owner;

  StringSet$1(final StringSet owner) {
    this.owner = owner;
  }

  static java.util.Iterator<String> bindCursor(final StringSet$1 self) {
    return self.init();
  }

  private java.util.Iterator<String> init() {
    this.curr = StringSet.beginOf(owner);
    this.end = StringSet.endOf(owner);
    return this;
  }

  @Override
  public boolean hasNext() {
    return StringSet.Iterator.notEqual(this.curr, this.end);
  }

  @Override
  public String next() {
    if (!this.hasNext()) {
      throw new NoSuchElementException();
    }

    final String val = StringSet.Iterator.currentOf(this.curr);
    StringSet.Iterator.advance(this.curr);
    return val;
  }

}
