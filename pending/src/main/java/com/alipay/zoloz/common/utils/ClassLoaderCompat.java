/*
 * Puts a directory at the front of the app class loader's native library search path by
 * reflection. hookNativeLibraryPathElements gets the private pathList object through getPathList.
 * It then builds path elements for the given directory plus the existing
 * systemNativeLibraryDirectories with the private makePathElements. combineArray places them ahead
 * of the current nativeLibraryPathElements, and the result is written back. A failure at any
 * reflective step before that final write is logged and leaves the loader unchanged.
 */
package com.alipay.zoloz.common.utils;

import android.content.Context;

import com.alipay.zoloz.common.log.ComLog;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ClassLoaderCompat
{
    public static final String TAG = "ClassLoaderCompat";

    // 将单so数组插入到当前so数组最前面
    public static Object combineArray(Object firstArray, Object secondArray)
    {
        // The result takes its component type from firstArray, so secondArray's elements must be
        // assignable to it. Indices below secondArrayLength come from secondArray; for example,
        // first of length 3 and second of length 1 give [s0, f0, f1, f2].
        Class componentType = firstArray.getClass().getComponentType();
        ComLog.i(TAG, "insertNativeLibrary localClass " + componentType);
        int firstArrayLength = Array.getLength(firstArray);
        int secondArrayLength = Array.getLength(secondArray);
        int allLength = firstArrayLength + secondArrayLength;

        Object result = Array.newInstance(componentType, allLength);
        for (int k = 0; k < allLength; ++k) {
            if (k < secondArrayLength) {
                Array.set(result, k, Array.get(secondArray, k));
            } else {
                Array.set(result, k, Array.get(firstArray, k - secondArrayLength));
            }
        }
        return result;
    }

    public static Object getPathList(Object object) {
        // Reads the pathList field declared on BaseDexClassLoader from the given loader. Any
        // Throwable, such as the field not existing, is logged and gives null.
        try {
            Class<?> mClass = Class.forName("dalvik.system.BaseDexClassLoader");
            Field mPathListField = mClass.getDeclaredField("pathList");
            mPathListField.setAccessible(true);
            return mPathListField.get(object);
        } catch (Throwable e) {
            ComLog.e(TAG, "getPathList", e);
            return null;
        }
    }

    public static void hookNativeLibraryPathElements(File soDirFile, Context context) {
        ComLog.i(TAG, "hookNativeLibraryPathElements soDirFil" + soDirFile);
        // This cast sits outside the try, so a context whose loader is not a PathClassLoader
        // throws ClassCastException instead of being logged.
        PathClassLoader classLoader = (PathClassLoader) context.getClassLoader();
        Object mPathList = getPathList(classLoader);
        if (mPathList != null) {
            try {
                Method mMakePathElements = mPathList.getClass().getDeclaredMethod(
                        "makePathElements", List.class);
                mMakePathElements.setAccessible(true);
                ArrayList<File> additionalClassPathEntries = new ArrayList<File>();
                Object[] objects = new Object[1];
                ArrayList<File> soDirs = new ArrayList<File>();
                soDirs.add(soDirFile);
                soDirs = new ArrayList<File>(soDirs);
                objects[0] = soDirs;
                Field nativeLibraryDirectoriesField = mPathList.getClass().getDeclaredField(
                        "systemNativeLibraryDirectories");
                nativeLibraryDirectoriesField.setAccessible(true);
                List<File> list = (List<File>) nativeLibraryDirectoriesField.get(mPathList);
                ComLog.i(TAG, "hookNativeLibraryPathElements systemNativeLibraryDirectories "
                        + list);
                // soDirs is the same list held in objects[0], so the system directories added here
                // reach makePathElements after soDirFile, and soDirFile is searched first.
                soDirs.addAll(list);
                Object pathElement =  mMakePathElements.invoke(classLoader, objects);
                ComLog.i(TAG, "hookNativeLibraryPathElements makePathElements " + pathElement);
                Field mNativeLibraryPathElementsFiled = mPathList.getClass().getDeclaredField(
                        "nativeLibraryPathElements");
                mNativeLibraryPathElementsFiled.setAccessible(true);
                Object nativeLibraryPathElements = mNativeLibraryPathElementsFiled.get(mPathList);
                ComLog.i(TAG, "hookNativeLibraryPathElements nativeLibraryPathElements " + nativeLibraryPathElements);
                // The new elements go first in the combined array, so libraries in soDirFile are
                // found before those in the directories already configured, which remain after
                // them.
                Object newNativeLibraryPathElements = combineArray(nativeLibraryPathElements,
                        pathElement);
                mNativeLibraryPathElementsFiled.set(mPathList, newNativeLibraryPathElements);
            } catch (Throwable t) {
                ComLog.e(TAG, "insertNativeLibraryPathElements", t);
            }
        }
    }
}
