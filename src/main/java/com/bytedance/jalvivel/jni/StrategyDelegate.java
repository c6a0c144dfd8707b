/*
 * Wraps a native delegate object behind a handle and exposes one query, StopScan, which native
 * code answers. The native object is freed at most once, by delete() or finalization, and only
 * when this wrapper owns it.
 */
package com.bytedance.jalvivel.jni;

public class StrategyDelegate {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected StrategyDelegate(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(StrategyDelegate obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public boolean StopScan() {
        return JALVIVELDouyinJNI.StrategyDelegate_StopScan(swigCPtr, this);
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                JALVIVELDouyinJNI.delete_StrategyDelegate(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

}
