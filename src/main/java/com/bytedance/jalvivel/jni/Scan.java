/*
 * Drives a native scanning engine: each method passes this object's pointer and the pointers of
 * its argument wrappers to a matching native call on the bridge class. The asynchronous entry
 * points (CVRecognize, BeautifyRecognize and the void AggregateMoment overloads) take delegate
 * objects that native code can call back into. The query methods wrap the returned native
 * containers in new owning wrappers. The task-control methods take a task id string and return the
 * native int result unchanged.
 */
package com.bytedance.jalvivel.jni;

public class Scan {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected Scan(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Scan obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native engine only if this wrapper owns it; the pointer is zeroed either way.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_Scan(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public void ReInitBachSystem() {
    JALVIVELDouyinJNI.Scan_ReInitBachSystem(swigCPtr, this);
  }

  public void DownloadModels() {
    JALVIVELDouyinJNI.Scan_DownloadModels(swigCPtr, this);
  }

  public int BeginScan() {
    return JALVIVELDouyinJNI.Scan_BeginScan(swigCPtr, this);
  }

  /**
   * Each argument's pointer is read with getCPtr, so a null argument reaches native code as a null
   * pointer. The Java objects travel with their pointers and stay reachable during the call. The
   * returned String comes straight from native code.
   */
  public String CVRecognize(AssetVector assets, ScanTaskConfig config, ScanProgressDelegate progressDelegate, ScanFinishDelegate finishDelegate) {
    return JALVIVELDouyinJNI.Scan_CVRecognize(swigCPtr, this, AssetVector.getCPtr(assets), assets, ScanTaskConfig.getCPtr(config), config, ScanProgressDelegate.getCPtr(progressDelegate), progressDelegate, ScanFinishDelegate.getCPtr(finishDelegate), finishDelegate);
  }

  public String BeautifyRecognize(AssetVector assets, ScanTaskConfig config, StringStringMap options, ScanBeautifyDelegate scan_delegate) {
    return JALVIVELDouyinJNI.Scan_BeautifyRecognize(swigCPtr, this, AssetVector.getCPtr(assets), assets, ScanTaskConfig.getCPtr(config), config, StringStringMap.getCPtr(options), options, ScanBeautifyDelegate.getCPtr(scan_delegate), scan_delegate);
  }

  public int CancelTask(String task_id) {
    return JALVIVELDouyinJNI.Scan_CancelTask(swigCPtr, this, task_id);
  }

  public int CancelAllTask() {
    return JALVIVELDouyinJNI.Scan_CancelAllTask(swigCPtr, this);
  }

  public int PauseTask(String task_id) {
    return JALVIVELDouyinJNI.Scan_PauseTask(swigCPtr, this, task_id);
  }

  public int PauseAllTask() {
    return JALVIVELDouyinJNI.Scan_PauseAllTask(swigCPtr, this);
  }

  public int ResumeAllTask() {
    return JALVIVELDouyinJNI.Scan_ResumeAllTask(swigCPtr, this);
  }

  public int ResumeTask(String task_id) {
    return JALVIVELDouyinJNI.Scan_ResumeTask(swigCPtr, this, task_id);
  }

  public int UpdateAsset(AssetVector assets) {
    return JALVIVELDouyinJNI.Scan_UpdateAsset(swigCPtr, this, AssetVector.getCPtr(assets), assets);
  }

  public int DeleteAsset(StringVector asset_ids) {
    return JALVIVELDouyinJNI.Scan_DeleteAsset(swigCPtr, this, StringVector.getCPtr(asset_ids), asset_ids);
  }

  public StringAssetMap QueryAsset(StringVector asset_ids) {
    // The result wrapper is built with ownership true, so delete or finalize on the returned map
    // frees its native memory.
    return new StringAssetMap(JALVIVELDouyinJNI.Scan_QueryAsset(swigCPtr, this, StringVector.getCPtr(asset_ids), asset_ids), true);
  }

  public TagVector QueryTag(TagType tag_type) {
    // tag_type is converted with swigValue before any native call, so a null enum throws
    // NullPointerException in Java.
    return new TagVector(JALVIVELDouyinJNI.Scan_QueryTag(swigCPtr, this, tag_type.swigValue()), true);
  }

  public StringVector QueryAssetIdsByTagId(String tag_id, TagType tag_type) {
    return new StringVector(JALVIVELDouyinJNI.Scan_QueryAssetIdsByTagId(swigCPtr, this, tag_id, tag_type.swigValue()), true);
  }

  public StringScanResultVectorMap QueryScanResult(StringVector asset_ids) {
    return new StringScanResultVectorMap(JALVIVELDouyinJNI.Scan_QueryScanResult(swigCPtr, this, StringVector.getCPtr(asset_ids), asset_ids), true);
  }

  /**
   * Installs a callback object on the native engine; getCPtr turns a null delegate into a null
   * pointer.
   */
  public void UpdateDecodeAsset(DecodeAssetDelegate delegate) {
    JALVIVELDouyinJNI.Scan_UpdateDecodeAsset(swigCPtr, this, DecodeAssetDelegate.getCPtr(delegate), delegate);
  }

  public void UpdateExtraFrame(ExtraFrameDelegate delegate) {
    JALVIVELDouyinJNI.Scan_UpdateExtraFrame(swigCPtr, this, ExtraFrameDelegate.getCPtr(delegate), delegate);
  }

  public void UpdateAssetCmp(AssetCmpDelegate delegate) {
    JALVIVELDouyinJNI.Scan_UpdateAssetCmp(swigCPtr, this, AssetCmpDelegate.getCPtr(delegate), delegate);
  }

  public void UpdateReadAssetLatLng(ReadAssetLatLngDelegate delegate) {
    JALVIVELDouyinJNI.Scan_UpdateReadAssetLatLng(swigCPtr, this, ReadAssetLatLngDelegate.getCPtr(delegate), delegate);
  }

  public int UpdatePermissionState(PermissionState state) {
    return JALVIVELDouyinJNI.Scan_UpdatePermissionState(swigCPtr, this, state.swigValue());
  }

  public void UpdateThresholdValue(DeviceInfo info) {
    JALVIVELDouyinJNI.Scan_UpdateThresholdValue(swigCPtr, this, DeviceInfo.getCPtr(info), info);
  }

  /**
   * Overloads with and without silent go to separate native entry points; the shorter form at the
   * next overload omits silent entirely.
   */
  public MomentVector AggregateMoment(MomentConfigVector config, boolean silent) {
    return new MomentVector(JALVIVELDouyinJNI.Scan_AggregateMoment__SWIG_0(swigCPtr, this, MomentConfigVector.getCPtr(config), config, silent), true);
  }

  public MomentVector QueryMoment(String scan_id, MomentOrderType moment_order, boolean silent) {
    return new MomentVector(JALVIVELDouyinJNI.Scan_QueryMoment__SWIG_0(swigCPtr, this, scan_id, moment_order.swigValue(), silent), true);
  }

  public MomentVector AggregateMoment(MomentConfigVector config) {
    return new MomentVector(JALVIVELDouyinJNI.Scan_AggregateMoment__SWIG_1(swigCPtr, this, MomentConfigVector.getCPtr(config), config), true);
  }

  public MomentVector QueryMoment(String scan_id, MomentOrderType moment_order) {
    return new MomentVector(JALVIVELDouyinJNI.Scan_QueryMoment__SWIG_1(swigCPtr, this, scan_id, moment_order.swigValue()), true);
  }

  /**
   * Unlike the config-only overloads, this form returns no MomentVector; it passes the assets and
   * both delegates to native code.
   */
  public void AggregateMoment(AssetVector assets, int moment_actual_type, MomentConfigVector config, ScanProgressDelegate progressDelegate, MomentFinishDelegate finishDelegate, boolean silent) {
    JALVIVELDouyinJNI.Scan_AggregateMoment__SWIG_2(swigCPtr, this, AssetVector.getCPtr(assets), assets, moment_actual_type, MomentConfigVector.getCPtr(config), config, ScanProgressDelegate.getCPtr(progressDelegate), progressDelegate, MomentFinishDelegate.getCPtr(finishDelegate), finishDelegate, silent);
  }

  public void AggregateMoment(AssetVector assets, int moment_actual_type, MomentConfigVector config, ScanProgressDelegate progressDelegate, MomentFinishDelegate finishDelegate) {
    JALVIVELDouyinJNI.Scan_AggregateMoment__SWIG_3(swigCPtr, this, AssetVector.getCPtr(assets), assets, moment_actual_type, MomentConfigVector.getCPtr(config), config, ScanProgressDelegate.getCPtr(progressDelegate), progressDelegate, MomentFinishDelegate.getCPtr(finishDelegate), finishDelegate);
  }

  public int initAlgorithms(ModelTypeSet modelSet) {
    return JALVIVELDouyinJNI.Scan_initAlgorithms(swigCPtr, this, ModelTypeSet.getCPtr(modelSet), modelSet);
  }

  /**
   * Nothing new is returned here; the caller supplies the ScanResultVector, and its native pointer
   * goes into the call together with the asset's pointer.
   */
  public int runAlgorithms(Asset asset, ScanResultVector asset_results) {
    return JALVIVELDouyinJNI.Scan_runAlgorithms(swigCPtr, this, Asset.getCPtr(asset), asset, ScanResultVector.getCPtr(asset_results), asset_results);
  }

  /**
   * With ownership false, delete only zeros the pointer and leaves the native engine alive.
   */
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
