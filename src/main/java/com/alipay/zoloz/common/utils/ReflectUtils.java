/*
 * Calls methods and reads fields by name through reflection, either on an object or on a class
 * named by a string. Lookups use getDeclaredMethod and getDeclaredField on the exact class, and
 * setAccessible(true) lets private members be reached. Each method returns null for a null target
 * and for the checked reflection failures it catches, so null can mean failure as well as a real
 * null or void result.
 */
package com.alipay.zoloz.common.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    //----------------------------------------------------
    // 对象
    //----------------------------------------------------

    public static Object invokeMethod(Object object, String name) {
        if (object == null) {
            return null;
        }
        try {
            // getDeclaredMethod sees only methods declared on the object's runtime class, so an
            // inherited method is not found and the result is null; the null array means no
            // parameters.
            Method method = object.getClass().getDeclaredMethod(name, (Class<?>[]) null);
            if (method != null) {
                method.setAccessible(true);
                Object retValue = method.invoke(object, (Object[]) null);
                return retValue;
            }
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return null;
    }

    public static Object invokeMethod(Object object, String name, Class[] argsClass, Object[] args) {
        if (object == null) {
            return null;
        }
        try {
            // argsClass must match the declared parameter types exactly, for example int.class for
            // a primitive int, and args must line up with it.
            Method method = object.getClass().getDeclaredMethod(name, argsClass);
            if (method != null) {
                method.setAccessible(true);
                // An exception thrown by the called method arrives wrapped in
                // InvocationTargetException and is swallowed, giving null.
                Object retValue = method.invoke(object, args);
                return retValue;
            }
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return null;
    }

    public static Object invokeStaticMethod(String className, String name) {
        try {
            // Class.forName with one argument uses the caller's class loader and initializes the
            // class, so its static initializers run on first use.
            Class<?> cls = Class.forName(className);
            Method method = cls.getDeclaredMethod(name, (Class<?>[]) null);
            if (method != null) {
                method.setAccessible(true);
                // The null receiver suits only a static method; if the method found is an instance
                // method, invoke throws NullPointerException, which none of the catches below
                // handle.
                Object retValue = method.invoke(null, (Object[]) null);
                return retValue;
            }
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return null;
    }

    public static Object invokeStaticMethod(String className, String name,
                                            Class[] argsClass, Object[] args) {
        try {
            Class<?> cls = Class.forName(className);
            Method method = cls.getDeclaredMethod(name, argsClass);
            if (method != null) {
                method.setAccessible(true);
                // Same rule as the no-argument form: args go to a null receiver, so only a static
                // method with these exact parameter types can run here.
                Object retValue = method.invoke(null, args);
                return retValue;
            }
        } catch (ClassNotFoundException e) {
        } catch (NoSuchMethodException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (InvocationTargetException e) {
        }
        return null;
    }

    public static boolean checkType(Object objTarget, String className) {
        if (objTarget == null) {
            return false;
        } else {
            // Compares the exact runtime class name, so a superclass or interface name does not
            // match; nested classes use the binary name with '$'.
            return objTarget.getClass().getName().equals(className);
        }
    }

    /**
     * 获取Object中名为strFieldName上成员变量的值
     *
     * @param object 所要获取的对像
     * @param strFieldName 所要获取的变量名
     *
     * @return --成员变量的值object
     */
    public static Object getFieldValue(final Object object, final String strFieldName) {
        if (object == null) {
            return null;
        }
        try {
            // Only fields declared on the runtime class itself are found; a field from a
            // superclass gives null.
            Field field = object.getClass().getDeclaredField(strFieldName);
            if (field != null) {
                field.setAccessible(true);
                Object retValue = field.get(object);
                return retValue;
            }
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        } catch (NoSuchFieldException e) {
        }
        return null;
    }


}
