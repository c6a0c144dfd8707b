/*
 * Static entry points into the native library. They create Scan objects from a Config and a
 * ModelDelegate, read the database path and table lists, install logger, monitor, network and Tea
 * delegates, and read or replace the global model-name list. Each method passes every wrapper's
 * native pointer together with the wrapper itself to the JNI class.
 */
package com.bytedance.jalvivel.jni;

public class JALVIVELDouyin {
  public static Scan CreateScan(Config config, ModelDelegate modelDelegate, SWIGTYPE_p_std__shared_ptrT_JALVIVEL__DBMgr_t dbMgr) {
    // A zero pointer means no scan was created and is returned as null; otherwise the new Scan
    // owns the native object. dbMgr contributes only its pointer.
    long cPtr = JALVIVELDouyinJNI.CreateScan__SWIG_0(Config.getCPtr(config), config, ModelDelegate.getCPtr(modelDelegate), modelDelegate, SWIGTYPE_p_std__shared_ptrT_JALVIVEL__DBMgr_t.getCPtr(dbMgr));
    return (cPtr == 0) ? null : new Scan(cPtr, true);
  }

  public static Scan CreateScan(Config config, ModelDelegate modelDelegate) {
    long cPtr = JALVIVELDouyinJNI.CreateScan__SWIG_1(Config.getCPtr(config), config, ModelDelegate.getCPtr(modelDelegate), modelDelegate);
    return (cPtr == 0) ? null : new Scan(cPtr, true);
  }

  public static String DBPath(Config config) {
    return JALVIVELDouyinJNI.DBPath(Config.getCPtr(config), config);
  }

  public static StringVector DBTableIndex() {
    // The caller's StringVector wrapper is marked as owner, so its delete frees the native list.
    return new StringVector(JALVIVELDouyinJNI.DBTableIndex(), true);
  }

  public static StringVector DBTableList() {
    return new StringVector(JALVIVELDouyinJNI.DBTableList(), true);
  }

  public static StringVector DBViewMomentDataAddColumn() {
    return new StringVector(JALVIVELDouyinJNI.DBViewMomentDataAddColumn(), true);
  }

  public static void UpdateLoggerDelegate(LoggerDelegate logger) {
    JALVIVELDouyinJNI.UpdateLoggerDelegate(LoggerDelegate.getCPtr(logger), logger);
  }

  public static void UpdateMonitorDelegate(MonitorDelegate monitor) {
    JALVIVELDouyinJNI.UpdateMonitorDelegate(MonitorDelegate.getCPtr(monitor), monitor);
  }

  public static void UpdateNetworkDelegate(NetworkDelegate network) {
    JALVIVELDouyinJNI.UpdateNetworkDelegate(NetworkDelegate.getCPtr(network), network);
  }

  public static void UpdateTeaDelegate(TeaDelegate delegate) {
    JALVIVELDouyinJNI.UpdateTeaDelegate(TeaDelegate.getCPtr(delegate), delegate);
  }

  public static ModelNameInfoVector getKAlgorithmModelNames() {
    long cPtr = JALVIVELDouyinJNI.kAlgorithmModelNames_get();
    // The wrapper is created without ownership, so deleting it leaves the native list in place.
    return (cPtr == 0) ? null : new ModelNameInfoVector(cPtr, false);
  }

  public static void setKAlgorithmModelNames(ModelNameInfoVector value) {
    JALVIVELDouyinJNI.kAlgorithmModelNames_set(ModelNameInfoVector.getCPtr(value), value);
  }

}
