/*
 * Client entry point that asks a remote device service, bound through an explicit Intent, for
 * device lists, device and local info, link addresses and service ids. Each public query creates
 * an AsyncResult and wraps it in a ResultReceiver that parses the reply Bundle under the "result"
 * key. It then hands the service call and an error callback to a ServiceExecutor and returns the
 * AsyncResult at once. Later, either the receiver or handleException completes it. getInstance
 * lazily creates one shared manager, and unbindService releases the executor's binding.
 */
package com.xiaomi.continuity.netbus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.continuity.ContinuityServiceManager;
import com.xiaomi.continuity.netbus.utils.Log;

import java.util.List;
import java.util.Objects;

/**
 * Entrance to obtain device information
 */
public final class DeviceManager {

    private static final String TAG = "NetBusDeviceManager";

    private static final String DEVICE_SERVICE_CLASS_NAME =
            "com.xiaomi.continuity.netbus.service.DeviceService";

    /**
     * Turns the success Bundle of one call into the typed value given to AsyncResult.success.
     */
    public interface ResultParser<T> {
        T parse(Bundle result);
    }

    /**
     * All queries go through this executor, which holds the service binding that unbindService
     * releases.
     */
    private final ServiceExecutor<IDeviceService> mExecutor;
    private final Context mContext;
    /**
     * The caller's package name, sent along with the link-address queries.
     */
    private final String mPkg;

    /**
     * Set once by getInstance under the class lock, so the Context from the first call is the one
     * kept.
     */
    private static DeviceManager sInstance;

    private DeviceManager(@NonNull Context context) {
        mContext = context.getApplicationContext();

        Intent it = new Intent();
        // Explicit component: the package name comes from NetBusUtils and the class name is fixed.
        it.setClassName(NetBusUtils.getServicePackageName(), DEVICE_SERVICE_CLASS_NAME);
        mExecutor = new ServiceExecutor<>(context, it, TAG, IDeviceService.Stub::asInterface, () -> {
        });
        mPkg = context.getPackageName();
    }

    private static <T> ResultReceiver createResultReceiver(
            AsyncResult<T> result, ResultParser<T> parser) {

        // name of the public API method that requested this receiver, for logging
        String method = new Throwable().getStackTrace()[1].getMethodName();

        // With a null Handler, onReceiveResult runs on whichever thread delivers the result
        // instead of being posted to a looper, so the AsyncResult is completed on that thread.
        return new ResultReceiver(null) {
            @Override
            public void onReceiveResult(int resultCode, Bundle resultData) {
                // Lets the Bundle unparcel DeviceInfo and LinkAddress with this library's class
                // loader; without it getParcelable may not find those classes.
                resultData.setClassLoader(getClass().getClassLoader());
                // Code 0 means success and reads no message. Any other code reads "message" and is
                // forwarded as is: code 5 with message "busy" becomes result.error(5, "busy").
                String msg = resultCode == 0 ? "" : resultData.getString("message");
                Log.d(TAG, "%s result code:%s,message:%s", method, resultCode, msg);
                if (resultCode == 0) {
                    result.success(parser.parse(resultData));
                } else {
                    result.error(resultCode, msg);
                }
            }
        };
    }

    /**
     * synchronized so that two threads racing on first use cannot create two managers; a different
     * Context passed on a later call is ignored.
     */
    public synchronized static DeviceManager getInstance(@NonNull Context context) {
        Objects.requireNonNull(context);
        if (sInstance == null) {
            sInstance = new DeviceManager(context);
        }
        return sInstance;
    }

    /**
     * Maps any exception reported through the executor's error callback to code -1 with the
     * exception message, which may be null.
     */
    private static <T> void handleException(Exception e, AsyncResult<T> result) {
        Log.e(TAG, e.getMessage(), e);
        result.error(-1, e.getMessage());
    }

    /**
     * Get all devices
     */
    public AsyncResult<List<DeviceInfo>> getAllDeviceList() {
        AsyncResult<List<DeviceInfo>> result = new AsyncResult<>();
        ResultReceiver receiver =
                createResultReceiver(
                        result, (bundle) -> bundle.getParcelableArrayList("result"));

        // The first lambda calls the bound service. The second receives any exception the executor
        // reports and completes the same AsyncResult through handleException.
        mExecutor.execute(
                (service) -> service.getAllDeviceList(receiver),
                (e) -> handleException(e, result));
        return result;
    }

    /**
     * Gets the specified device info
     */
    public AsyncResult<DeviceInfo> getDeviceInfo(@NonNull String deviceId) {
        // A null id fails here synchronously with NullPointerException, before any service call.
        Objects.requireNonNull(deviceId);
        AsyncResult<DeviceInfo> result = new AsyncResult<>();
        ResultReceiver receiver =
                createResultReceiver(result, (bundle) -> bundle.getParcelable("result"));
        mExecutor.execute(
                (service) -> service.getDeviceInfo(deviceId, receiver),
                (e) -> handleException(e, result));
        return result;
    }

    /**
     * Obtain the link address based on the device id
     *
     * @param mediumType {@link ConnectionMedium}
     */
    public AsyncResult<LinkAddress> getDeviceLinkAddress(
            @NonNull String deviceId, @ConnectionMedium int mediumType) {
        Objects.requireNonNull(deviceId);
        AsyncResult<LinkAddress> result = new AsyncResult<>();
        ResultReceiver receiver =
                createResultReceiver(result, (bundle) -> bundle.getParcelable("result"));
        mExecutor.execute(
                (service) -> service.getDeviceLinkAddress(deviceId, mediumType, mPkg, receiver),
                (e) -> handleException(e, result));
        return result;
    }

    public AsyncResult<List<LinkAddress>> getDeviceLinkAddressList(@NonNull String deviceId) {
        Objects.requireNonNull(deviceId);
        AsyncResult<List<LinkAddress>> result = new AsyncResult<>();
        // Checked before any service call: without the feature, the result fails at once with
        // 1400001 and the service is never contacted.
        if (!ContinuityServiceManager.getServiceManager(mContext)
                .hasFeature("device.GET_LINK_ADDRESS_LIST")) {
            result.error(1400001, "api not support");
            return result;
        }

        ResultReceiver receiver =
                createResultReceiver(result, (bundle) -> bundle.getParcelableArrayList("result"));

        mExecutor.execute(
                (service) -> service.getDeviceLinkAddressList(deviceId, mPkg, receiver),
                (e) -> handleException(e, result));
        return result;
    }

    /**
     * Gets the specified service device list
     *
     * @param filter {@link DeviceFilter}
     */
    public AsyncResult<List<DeviceInfo>> getDeviceList(
            @NonNull String serviceId, @Nullable DeviceFilter filter) {
        // Logging runs before the null check, so a null serviceId is logged and then throws.
        Log.d(TAG, "getDeviceList() serviceId:" + serviceId + ", deviceFilter:" + filter);
        Objects.requireNonNull(serviceId);
        AsyncResult<List<DeviceInfo>> result = new AsyncResult<>();
        ResultReceiver receiver =
                createResultReceiver(
                        result, (bundle) -> bundle.getParcelableArrayList("result"));
        // filter may be null and is passed to the service unchanged.
        mExecutor.execute(
                (service) -> service.getDeviceList(serviceId, filter, receiver),
                (e) -> handleException(e, result));
        return result;
    }

    /**
     * Gets information about the local device
     *
     * @return {@link DeviceInfo}
     */
    public AsyncResult<DeviceInfo> getLocalDeviceInfo() {
        AsyncResult<DeviceInfo> result = new AsyncResult<>();

        ResultReceiver receiver =
                createResultReceiver(result, (bundle) -> bundle.getParcelable("result"));
        mExecutor.execute(
                (service) -> service.getLocalDeviceInfo(receiver), (e) -> handleException(e, result));
        return result;
    }

    /**
     * Acquire the link address of the local device
     *
     * @param mediumType {@link ConnectionMedium}
     * @return {@link LinkAddress}
     */
    public AsyncResult<LinkAddress> getLocalDeviceLinkAddress(@ConnectionMedium int mediumType) {
        AsyncResult<LinkAddress> result = new AsyncResult<>();

        ResultReceiver receiver =
                createResultReceiver(result, (bundle) -> bundle.getParcelable("result"));
        mExecutor.execute(
                (service) -> service.getLocalDeviceLinkAddress(mediumType, mPkg, receiver),
                (e) -> handleException(e, result));
        return result;
    }

    /**
     * Get the service list of the specified device
     */
    public AsyncResult<List<String>> getServiceList(@NonNull String deviceId) {
        Objects.requireNonNull(deviceId);
        AsyncResult<List<String>> result = new AsyncResult<>();

        ResultReceiver receiver =
                createResultReceiver(result, (bundle) -> bundle.getStringArrayList("result"));
        mExecutor.execute(
                (service) -> service.getServiceList(deviceId, receiver),
                (e) -> handleException(e, result));
        return result;
    }

    /**
     * Unbind the service
     */
    public void unbindService() {
        // Releases the executor's binding; the shared manager itself stays in place.
        mExecutor.unbindService();
    }
}
