/*
 * Turns stack traces into strings for logging: the frames of every live thread, of the main
 * Looper's thread, of one exception and its direct cause, or the top frames of an exception as an
 * array. The single-line forms end every frame with '>', while getAllStackMsg puts one frame on
 * each line.
 */
package com.alipay.zoloz.common.utils;

import android.os.Looper;

import java.util.Map;

public class LoggingUtils {
    /**
     * Thread names are not written, only frames; three newlines follow each thread's block, even
     * when its trace is empty.
     */
    public static String getAllStackMsg() {
        StringBuilder sb = new StringBuilder();
        Map<Thread, StackTraceElement[]> all = Thread.getAllStackTraces();
        if (all != null && all.size() > 0) {
            for (Map.Entry<Thread, StackTraceElement[]> entry : all.entrySet()) {
                StackTraceElement[] stackTraceArray = entry.getValue();
                if (stackTraceArray != null && stackTraceArray.length > 0) {
                    for (StackTraceElement stackTraceElement : stackTraceArray) {
                        sb.append(stackTraceElement.toString());
                        sb.append("\n");
                    }
                }
                sb.append("\n\n\n");
            }
        }
        String allStackMsg = sb.toString();
        return allStackMsg;
    }

    /**
     * Gets the exception message.
     *
     * @param exception the exception.
     * @return the exception message.
     */
    private static String getExceptionMessage(Throwable exception) {
        if (exception == null) {
            return "";
        }
        StringBuffer cause = new StringBuffer();
        cause.append(exception.getClass().getName());
        cause.append(":");
        // A null message is appended as the text null.
        cause.append(exception.getMessage());
        cause.append(">");

        StackTraceElement[] stackTraceElements = exception.getStackTrace();
        if (stackTraceElements != null) {
            for (int elementIndex = 0; elementIndex < stackTraceElements.length; elementIndex++) {
                cause.append(stackTraceElements[elementIndex].toString() + ">");
            }
        }

        return cause.toString();
    }

    /**
     * Reads the main thread's stack from whichever thread calls this, so the frames show where the
     * main thread is at that moment.
     */
    public static String getMainLooperStackTraceMessage() {
        Thread thread = android.os.Looper.getMainLooper().getThread();
        StackTraceElement[] stackTraceElements = thread.getStackTrace();
        StringBuffer msg = new StringBuffer();
        msg.append(thread.getName());
        msg.append(":");
        if (stackTraceElements != null) {
            for (int elementIndex = 0; elementIndex < stackTraceElements.length; elementIndex++) {
                msg.append(stackTraceElements[elementIndex].toString() + ">");
            }
        }
        return msg.toString();
    }

    /**
     * Gets the top stack trace elements of Exception object.
     *
     * @param exception the exception.
     * @param maxLineSize the maximum number of lines; all lines if not positive.
     * @return the top stack trace elements of Exception object.
     */
    public static String[] getStackTraceArray(Exception exception, int maxLineSize) {
        StackTraceElement[] stackTraceElements = exception.getStackTrace();
        String[] stackTraceArray;
        // With 10 frames, maxLineSize 3 gives an array of 3, while 0 or a negative value keeps all
        // 10; the loop below breaks once the array is full.
        if (maxLineSize > 0) {
            stackTraceArray = new String[Math.min(maxLineSize, stackTraceElements.length)];
        } else {
            stackTraceArray = new String[stackTraceElements.length];
        }

        int stackLineIndex = 0;
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            stackTraceArray[stackLineIndex++] = stackTraceElement.toString();
            if (stackLineIndex >= stackTraceArray.length) {
                break;
            }
        }
        return stackTraceArray;
    }

    /**
     * Gets the stack trace message.
     *
     * @param exception the exception.
     * @return the stack trace message.
     */
    public static String getStackTraceMessage(Throwable exception) {
        String stackTraceMessage = "";
        try {
            stackTraceMessage += getExceptionMessage(exception);
            // If exception is null, getExceptionMessage returns empty text and getCause then
            // throws, which the catch swallows, so the result is empty. If the cause is null, the
            // result ends with " >> " and nothing after it; only the first cause is included.
            if (exception != exception.getCause()) {
                stackTraceMessage += " >> ";
                stackTraceMessage += getExceptionMessage(exception.getCause());
            }
        } catch (Throwable t) {
        }
        return stackTraceMessage;
    }

}
