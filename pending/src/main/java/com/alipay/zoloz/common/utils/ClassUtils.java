/*
 * Reflection helpers that look up fields and methods by name, walk from a class up through its
 * superclasses, and make the member they find accessible. Two further helpers read a public static
 * field and invoke a method. The Object- and Class-based findField and findMethod(Object, String,
 * Class...) throw when no class matches. The String-based lookups, findMethod(Object, String),
 * getStaticProperty and invoke catch failures instead of throwing.
 */
package com.alipay.zoloz.common.utils;

import com.alipay.zoloz.common.log.ComLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

public class ClassUtils {

    public static Field findField(Object instance, String name) throws NoSuchFieldException {
        // Declared fields are searched from the runtime class upward, so a subclass field hides a
        // same-named superclass field; the first match wins.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {

            try {
                Field field = clazz.getDeclaredField(name);

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException e) {
                // ignore and search next
            }
        }

        // Reached only after every class up to and including Object has been checked.
        throw new NoSuchFieldException("Field " + name + " not found in " + instance.getClass());
    }

    public static Method findMethod(Object instance, String name, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {

            try {
                Method method = clazz.getDeclaredMethod(name, parameterTypes);

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                return method;
            } catch (NoSuchMethodException e) {
                // ignore and search next
            }
        }

        throw new NoSuchMethodException("Method " + name + " with parameters " + Arrays.asList(parameterTypes) + " not found in " + instance.getClass());
    }

    /**
     * Same search as findField(Object, String), but it starts at a given class, so no instance is
     * needed.
     */
    public static Field findField(Class<?> originClazz, String name) throws NoSuchFieldException {
        for (Class<?> clazz = originClazz; clazz != null; clazz = clazz.getSuperclass()) {

            try {
                Field field = clazz.getDeclaredField(name);

                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                return field;
            } catch (NoSuchFieldException e) {
                // ignore and search next
            }
        }

        throw new NoSuchFieldException("Field " + name + " not found in " + originClazz);
    }

    public static Method findMethod(String className, String methodName, Class<?>... parameterTypes) {
        Method method = null;

        try {
            // A method missing from the current class throws straight into the catch, which ends
            // the search. The loop only moves up after a match that was already accessible; a
            // later miss then returns that earlier match, and a miss in the first class returns
            // null.
            for (Class<?> clazz = Class.forName(className); clazz != null; clazz = clazz.getSuperclass()) {
                method = clazz.getDeclaredMethod(methodName, parameterTypes);

                if (method != null && !method.isAccessible()) {
                    method.setAccessible(true);
                    return method;
                }
            }
        } catch (Exception e) {
            ComLog.e(e);
        }

        return method;
    }

    public static Method findMethod(String className, String methodName) {
        Method method = null;

        try {
            for (Class<?> clazz = Class.forName(className); clazz != null; clazz = clazz.getSuperclass()) {
                // Behaves like the overload above with no parameter types: an already accessible
                // match is kept, and the first miss ends the search.
                method = clazz.getDeclaredMethod(methodName);

                if (method != null && !method.isAccessible()) {
                    method.setAccessible(true);
                    return method;
                }
            }
        } catch (Exception e) {
            ComLog.e(e);
        }

        return method;
    }

    public static Method findMethod(Object instance, String name)  {
        Method method = null;
        // Here a miss is caught for each class, so the search continues upward. An inaccessible
        // match is returned at once. An accessible match is stored and the loop goes on, so the
        // result is the last match found, or null if none.
        for (Class<?> clazz = instance.getClass(); clazz != null; clazz = clazz.getSuperclass()) {

            try {
                method = clazz.getDeclaredMethod(name);

                if (!method.isAccessible()) {
                    method.setAccessible(true);
                    return method;
                }
            } catch (NoSuchMethodException e) {
                // ignore and search next
            }
        }

        return method;
    }

    public static Object getStaticProperty(String className, String fieldName) {
        Object property = null;
        try {
            Class<?> clazz = Class.forName(className);
            // getField finds only public fields, including inherited ones; for a static field the
            // argument to get is ignored.
            property = clazz.getField(fieldName).get(clazz);
        } catch (Exception ex) {
            ComLog.e(ex);
        }
        // The value is logged even when it is null after a failure.
        ComLog.d("getStaticProperty:" + property);
        return property;
    }

    public static Object invoke(Method method, Object obj, Object ... args){
        Object result = null;
        try {
            // setAccessible changes the passed Method object itself, so the change lasts for later
            // calls. Exceptions thrown by the invoked method are logged, and null is returned.
            if(!method.isAccessible())
                method.setAccessible(true);
            result = method.invoke(obj, args);
        } catch (Exception ex) {
            ComLog.e(ex);
        }
        return result;
    }
}
