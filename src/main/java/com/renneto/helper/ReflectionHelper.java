/*
 * Reads fields and calls methods by name through reflection, and builds dynamic proxies that
 * forward selected interface calls to a callback. Lookups use getDeclaredField and
 * getDeclaredMethod on the runtime class, so inherited members are not found, and setAccessible
 * opens private ones. Failures come back as null, which callers cannot tell apart from a genuine
 * null result.
 */
package com.renneto.helper;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

public class ReflectionHelper {
  private static final String TAG = ReflectionHelper.class.getSimpleName() + "vi::log::";

  /**
   * Compares the exact runtime class name, so a subclass does not match; a null object yields
   * false.
   */
  public static boolean isClassNamed(Object object, String className) {
    return object != null && object.getClass().getName().equals(className);
  }

  /**
   * className must name an interface that Class.forName can load; otherwise the failure is logged
   * and null is returned instead of a proxy.
   */
  public static Object createListener(
      String className, String[] methods, BiFunction<String, Object[], Void> callback) {
    try {
      Class<?> listenerClass = Class.forName(className);
      return Proxy.newProxyInstance(
          listenerClass.getClassLoader(),
          new Class<?>[] {listenerClass},
          (proxy, method, args) -> {
            return dispatchProxyCall(methods, callback, proxy, method, args);
          });
    } catch (Exception e) {
      Log.e(TAG, "Create listener failed: " + e.getMessage());
      return null;
    }
  }

  public static Object getFieldValue(Object object, String fieldName) {
    if (object == null) {
      return null;
    }
    try {
      Field field = object.getClass().getDeclaredField(fieldName);
      field.setAccessible(true);
      return field.get(object);
    } catch (IllegalArgumentException | IllegalAccessException | NoSuchFieldException e) {
    }
    return null;
  }

  public static Object invokeNoArgMethod(Object object, String methodName) {
    if (object == null) {
      return null;
    }
    try {
      Method method = object.getClass().getDeclaredMethod(methodName);
      method.setAccessible(true);
      return method.invoke(object);
    } catch (NoSuchMethodException
        | IllegalArgumentException
        | IllegalAccessException
        | InvocationTargetException e) {
    }
    return null;
  }

  /**
   * paramsTypes must match the declared parameter types exactly for the lookup to succeed; an
   * exception thrown by the target arrives wrapped in InvocationTargetException and is swallowed
   * like the rest.
   */
  public static Object invokeMethod(
      Object object, String methodName, Class<?>[] paramsTypes, Object[] params) {
    if (object == null) {
      return null;
    }
    try {
      Method method = object.getClass().getDeclaredMethod(methodName, paramsTypes);
      method.setAccessible(true);
      return method.invoke(object, params);
    } catch (NoSuchMethodException
        | IllegalArgumentException
        | IllegalAccessException
        | InvocationTargetException e) {
    }
    return null;
  }

  public static Object invokeStaticNoArgMethod(String className, String methodName) {
    try {
      Class<?> clazz = Class.forName(className);
      Method method = clazz.getDeclaredMethod(methodName);
      method.setAccessible(true);
      return method.invoke(null);
    } catch (ClassNotFoundException
        | NoSuchMethodException
        | IllegalArgumentException
        | IllegalAccessException
        | InvocationTargetException e) {
    }
    return null;
  }

  /**
   * Unlike the other helpers this catches Throwable, so errors such as a failing static
   * initializer triggered by Class.forName also end as null.
   */
  public static Object invokeStaticMethod(
      String className, String methodName, Class<?>[] paramsTypes, Object[] params) {
    try {
      Class<?> clazz = Class.forName(className);
      Method method = clazz.getDeclaredMethod(methodName, paramsTypes);
      method.setAccessible(true);
      return method.invoke(null, params);
    } catch (Throwable e) {
    }
    return null;
  }

  /**
   * Calls whose names are not in methods return null, including toString on the proxy; equals and
   * hashCode on the proxy use identity. For no-argument methods, args is null.
   */
  private static Object dispatchProxyCall(
      String[] methods, BiFunction<String, Object[], Void> callback, Object proxy, Method method, Object[] args)
      throws Throwable {
    // methods must not be null; matching is by name only, so every overload of a listed name
    // reaches the callback.
    List<String> methodList = Arrays.asList(methods);
    String methodName = method.getName();
    if (method.getDeclaringClass() == Object.class) {
      if (methodName.equals("equals")) {
        return proxy == args[0];
      }
      if (methodName.equals("hashCode")) {
        return System.identityHashCode(proxy);
      }
    }
    if (methodList.contains(methodName)) {
      // The callback's Void type lets it return only null, so a listener method with a primitive
      // return type gets NullPointerException from the proxy.
      return callback.apply(method.getName(), args);
    }
    return null;
  }
}
