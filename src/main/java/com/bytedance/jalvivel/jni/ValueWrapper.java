/*
 * Wraps a native record holding a key name, a type tag, and int, float and string value slots.
 * Each getter and setter forwards to the native bridge with the record's address.
 */
package com.bytedance.jalvivel.jni;

public class ValueWrapper {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ValueWrapper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ValueWrapper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ValueWrapper(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setKey_name_(String value) {
    JALVIVELDouyinJNI.ValueWrapper_key_name__set(swigCPtr, this, value);
  }

  public String getKey_name_() {
    return JALVIVELDouyinJNI.ValueWrapper_key_name__get(swigCPtr, this);
  }

  public void setType_(ValueType value) {
    // Stores the enum's integer code; a null value throws NullPointerException here, before any
    // native call.
    JALVIVELDouyinJNI.ValueWrapper_type__set(swigCPtr, this, value.swigValue());
  }

  public ValueType getType_() {
    // Converts the stored code back through swigToEnum, which throws IllegalArgumentException if
    // the record holds a code other than 0, 1 or 2.
    return ValueType.swigToEnum(JALVIVELDouyinJNI.ValueWrapper_type__get(swigCPtr, this));
  }

  public void setInt_value_(int value) {
    JALVIVELDouyinJNI.ValueWrapper_int_value__set(swigCPtr, this, value);
  }

  public int getInt_value_() {
    return JALVIVELDouyinJNI.ValueWrapper_int_value__get(swigCPtr, this);
  }

  public void setFloat_value_(float value) {
    JALVIVELDouyinJNI.ValueWrapper_float_value__set(swigCPtr, this, value);
  }

  public float getFloat_value_() {
    return JALVIVELDouyinJNI.ValueWrapper_float_value__get(swigCPtr, this);
  }

  public void setStr_value_(String value) {
    JALVIVELDouyinJNI.ValueWrapper_str_value__set(swigCPtr, this, value);
  }

  public String getStr_value_() {
    return JALVIVELDouyinJNI.ValueWrapper_str_value__get(swigCPtr, this);
  }

  /**
   * Java overload resolution on the second argument picks among the three constructors. For
   * example, ("n", 1) builds the int form, ("n", 1f) the float form and ("n", "x") the string
   * form. Each constructor owns the new native record it creates.
   */
  public ValueWrapper(String name, int value) {
    this(JALVIVELDouyinJNI.new_ValueWrapper__SWIG_0(name, value), true);
  }

  public ValueWrapper(String name, float value) {
    this(JALVIVELDouyinJNI.new_ValueWrapper__SWIG_1(name, value), true);
  }

  public ValueWrapper(String name, String str_value) {
    this(JALVIVELDouyinJNI.new_ValueWrapper__SWIG_2(name, str_value), true);
  }

}
