package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the SWIG wrapper of class type NLENode in the closed NLE video-editing engine (native library not available).
 * The native model is replaced by a per-handle property map: wrappers made for the same handle share their state,
 * so a node keeps what was set on it (uuid, extras, times, children) while nothing is rendered.
 */
public class NLENode {
  private static final AtomicLong NEXT_HANDLE = new AtomicLong(1L << 32);
  private static final Map<Long, Map<String, Object>> STATES = new ConcurrentHashMap<>();

  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public NLENode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr != 0 ? cPtr : NEXT_HANDLE.getAndIncrement();
    if (!STATES.containsKey(swigCPtr)) {
      Map<String, Object> state = new ConcurrentHashMap<>();
      state.put("__class", getClass().getName());
      state.put("uuid", UUID.randomUUID().toString());
      STATES.put(swigCPtr, state);
    }
  }

  public NLENode() {
    this(0, true);
  }

  public static long getCPtr(NLENode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  protected Map<String, Object> state() {
    return STATES.get(swigCPtr);
  }

  @SuppressWarnings("unchecked")
  protected <T> T prop(String key, T fallback) {
    Object v = state().get(key);
    return v == null ? fallback : (T) v;
  }

  protected void setProp(String key, Object value) {
    if (value == null) state().remove(key); else state().put(key, value);
  }

  @SuppressWarnings("unchecked")
  protected <T> List<T> propList(String key) {
    Object v = state().get(key);
    if (v == null) {
      v = new ArrayList<T>();
      state().put(key, v);
    }
    return (List<T>) v;
  }

  @SuppressWarnings("unchecked")
  private Map<String, String> extras() {
    Object v = state().get("__extra");
    if (v == null) {
      v = new HashMap<String, String>();
      state().put("__extra", v);
    }
    return (Map<String, String>) v;
  }

  /** The wrapper for an existing handle, or null when the node is not of that type. */
  protected static <T extends NLENode> T cast(NLENode node, Class<T> type) {
    if (node == null) return null;
    try {
      Class<?> actual = Class.forName((String) node.state().get("__class"));
      if (!type.isAssignableFrom(actual)) return null;
      return type.getConstructor(long.class, boolean.class).newInstance(node.swigCPtr, true);
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }

  public String getUuid() {
    return prop("uuid", "");
  }

  public void setUuid(String uuid) {
    setProp("uuid", uuid);
  }

  public String getName() {
    return prop("name", "");
  }

  public void setName(String name) {
    setProp("name", name);
  }

  public String getExtra(String key) {
    String v = extras().get(key);
    return v == null ? "" : v;
  }

  public void setExtra(String key, String value) {
    extras().put(key, value);
  }

  public boolean hasExtra(String key) {
    return extras().containsKey(key);
  }

  public void removeExtraWithKey(String key) {
    extras().remove(key);
  }

  public void clearExtra() {
    extras().clear();
  }

  /** A copy with its own handle; child nodes are copied too when deep is true. */
  private static Map<String, Object> copyState(Map<String, Object> src, boolean deep) {
    Map<String, Object> copy = new ConcurrentHashMap<>();
    for (Map.Entry<String, Object> e : src.entrySet()) {
      Object v = e.getValue();
      if (v instanceof NLENode && deep) {
        v = ((NLENode) v).deepClone();
      } else if (v instanceof List) {
        List<Object> items = new ArrayList<>();
        for (Object item : (List<?>) v) items.add(deep && item instanceof NLENode ? ((NLENode) item).deepClone() : item);
        v = items;
      } else if (v instanceof Map) {
        v = new HashMap<>((Map<?, ?>) v);
      }
      copy.put(e.getKey(), v);
    }
    return copy;
  }

  public NLENode deepClone() {
    return deepClone(false);
  }

  public NLENode deepClone(boolean newUuid) {
    long handle = NEXT_HANDLE.getAndIncrement();
    Map<String, Object> copy = copyState(state(), true);
    if (newUuid) copy.put("uuid", UUID.randomUUID().toString());
    STATES.put(handle, copy);
    return new NLENode(handle, true);
  }

  public NLENode clone() {
    long handle = NEXT_HANDLE.getAndIncrement();
    STATES.put(handle, copyState(state(), false));
    return new NLENode(handle, true);
  }

  /** Copies this node's state into target (its own handle stays). */
  public void cloneToNode(NLENode target, boolean deep) {
    if (target == null) return;
    Map<String, Object> copy = copyState(state(), deep);
    copy.put("__class", target.state().get("__class"));
    STATES.put(target.swigCPtr, copy);
  }

  public String toJsonString() {
    return "{\"uuid\":\"" + getUuid() + "\",\"class\":\"" + state().get("__class") + "\"}";
  }

  @Override
  public boolean equals(Object other) {
    return other instanceof NLENode && ((NLENode) other).swigCPtr == swigCPtr;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(swigCPtr);
  }
}
