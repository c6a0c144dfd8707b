/*
 * A RuntimeException that wraps another throwable and presents it as its own. When one is wrapped,
 * the message is this exception's text followed by the wrapped one's. Stack trace, printing,
 * toString, cause and initCause all come from or go to the wrapped throwable. With none wrapped,
 * each method falls back to normal Throwable behaviour.
 */
package com.alipay.zoloz.common.threadpool.impl;

import android.os.Build;

import androidx.annotation.RequiresApi;

import java.io.PrintStream;
import java.io.PrintWriter;

public class TaskRunnerException extends RuntimeException {

    private final String message;

    private final Throwable throwable;

    /**
     * Throwable's constructor calls fillInStackTrace before throwable is assigned, so here the
     * stack is recorded for this object through the super path.
     */
    TaskRunnerException(String message, Throwable throwable) {
        super(message, throwable);
        this.message = message;
        this.throwable = throwable;
    }

    /**
     * The four-argument Throwable constructor needs API level 24. With writableStackTrace false,
     * no stack is captured for this object.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    private TaskRunnerException(String message, Throwable cause, boolean enableSuppression,
                                boolean writableStackTrace) {
        super(message, cause, enableSuppression, writableStackTrace);
        this.message = message;
        this.throwable = cause;
    }

    /**
     * Turns off both suppression and stack capture, so every stack trace comes from the wrapped
     * throwable.
     */
    public static TaskRunnerException create(String message, Throwable throwable) {
        return new TaskRunnerException(message, throwable, false, false);
    }

    @Override
    public synchronized Throwable fillInStackTrace() {
        if (throwable != null) {
            // Records the current thread's stack into the wrapped throwable and returns that
            // throwable rather than this.
            return throwable.fillInStackTrace();
        }
        return super.fillInStackTrace();
    }

    @Override
    public synchronized Throwable getCause() {
        if (throwable != null) {
            // Skips one level: wrapping an IOException caused by an EOFException makes getCause
            // return the EOFException.
            return throwable.getCause();
        }
        return super.getCause();
    }

    @Override
    public String getLocalizedMessage() {
        if (throwable != null) {
            // The two parts are joined with no separator: "io:" and "closed" give "io:closed".
            return message + throwable.getLocalizedMessage();
        }
        return super.getLocalizedMessage();
    }

    @Override
    public String getMessage() {
        if (throwable != null) {
            return message + throwable.getMessage();
        }
        return super.getMessage();
    }

    @Override
    public StackTraceElement[] getStackTrace() {
        if (throwable != null) {
            return throwable.getStackTrace();
        }
        return super.getStackTrace();
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public synchronized Throwable initCause(Throwable throwable) {
        if (this.throwable != null) {
            // Goes to the wrapped throwable, which throws IllegalStateException if its cause was
            // already set.
            return this.throwable.initCause(throwable);
        }
        return super.initCause(throwable);
    }

    @Override
    public void printStackTrace() {
        if (throwable != null) {
            throwable.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }

    @Override
    public void printStackTrace(PrintWriter err) {
        if (throwable != null) {
            throwable.printStackTrace(err);
        } else {
            super.printStackTrace(err);
        }
    }

    @Override
    public void printStackTrace(PrintStream err) {
        if (throwable != null) {
            throwable.printStackTrace(err);
        } else {
            super.printStackTrace(err);
        }
    }

    @Override
    public void setStackTrace(StackTraceElement[] stackTrace) {
        if (throwable != null) {
            throwable.setStackTrace(stackTrace);
        } else {
            super.setStackTrace(stackTrace);
        }
    }

    @Override
    public String toString() {
        if (throwable != null) {
            // Logs therefore show the wrapped type and message, not TaskRunnerException.
            return throwable.toString();
        }
        return super.toString();
    }

}
