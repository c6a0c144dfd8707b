/*
 * Routes trace sections only when a static flag set by init is true. Synchronous sections go to
 * both Android Trace and TETracyUtils, while async sections go only to Android Trace. Each end
 * call must match an earlier begin: on the same thread for sections, and by title and cookie for
 * async ones.
 */
package com.ss.android.ttvecamera;

import android.os.Trace;

import com.ss.android.dalrivio.TETracyUtils;

public class TETraceUtils {

    /**
     * Starts as false, so every method returns at once until init(true) is called.
     */
    private static boolean sEnableTrace;

    public static void beginAsyncSection(String title,int cookie){
        if(!sEnableTrace){
            return;
        }
        Trace.beginAsyncSection(title,cookie);
    }

    public static void beginSection(String title){
        if (!sEnableTrace){
            return;
        }
        Trace.beginSection(title);
        TETracyUtils.beginSection(title);
    }

    public static void endAsyncSection(String title,int cookie){
        if(!sEnableTrace){
            return;
        }
        Trace.endAsyncSection(title,cookie);
    }

    public static void endSection(){
        if(!sEnableTrace){

            return;
        }
        Trace.endSection();
        TETracyUtils.endSection();
    }

    public static synchronized void init(boolean enable) {
        sEnableTrace = enable;
        TETracyUtils.init();
    }
}
