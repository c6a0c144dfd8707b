/*
 * Wraps the platform Bluetooth LE advertiser to run one advertisement at a time for a given type
 * label, which appears only in logs. The advertiser is looked up lazily and cached. The field
 * mAdvertiseCallback marks the active advertisement: startAdvertising sets it, and stopAdvertising
 * and the failure paths clear it. Results reach the caller's AdvertisingCallback as notSupport,
 * onSuccess or onFailed. Start and stop are synchronized on the instance, so a start always stops
 * any earlier advertisement first.
 */
package com.alipay.InnerBleApi.ble;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.ParcelUuid;

import com.alipay.util.LocalLogUtils;
import com.alipay.util.StringUtils;

class BleServerAdvertiser {

	private static final String TAG = "[AR][BleServerAdvertiser]";

	public static final int ADVERTISE_FAILED_UUID_INVALID = -995;// 本地自定义错误码
	public static final int ADVERTISE_FAILED_BEACON_DATA_INVALID = -996;// 本地自定义错误码

	private final String mType;

	private final Context mContext;

	private BluetoothLeAdvertiser mBluetoothLeAdvertiser = null;
	private Object/*AdvertiseCallback*/ mAdvertiseCallback = null;

	public BleServerAdvertiser(Context context, String type) {
		this.mContext = context;
		this.mType = type;
		getBluetoothLeAdvertiser();
	}

	/**
	 * Caches only a non-null advertiser, so each call retries the lookup while none has been found
	 * yet. A null adapter or a thrown exception gives null, and the exception is logged.
	 */
	public BluetoothLeAdvertiser getBluetoothLeAdvertiser() {
		if (this.mBluetoothLeAdvertiser == null) {
			try {
				BluetoothAdapter bluetoothAdapter = GlobalBluetooth.getBluetoothAdapter(this.mContext);
				if (bluetoothAdapter == null) {
					return null;
				}
				this.mBluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
			} catch (Throwable e) {
				LocalLogUtils.e(TAG, "getBluetoothLeAdvertiser error, type=" + mType, e);
			}
		}
		return this.mBluetoothLeAdvertiser;
	}

	/**
	 * Returns true from the moment startAdvertising records its callback, before the platform
	 * confirms the start, until a stop or failure clears it.
	 */
	public synchronized boolean isStartAdvertising() {
		return this.mAdvertiseCallback != null;
	}

	public boolean isSupportAdvertise() {
		BluetoothLeAdvertiser bluetoothLeAdvertiser = this.getBluetoothLeAdvertiser();
		return (bluetoothLeAdvertiser != null);
	}

	@SuppressLint("MissingPermission")
	@TargetApi(21)
	public synchronized void startAdvertising(final IBeaconData beacon, final AdvertisingCallback advertisingCallback) {

		BluetoothLeAdvertiser bluetoothLeAdvertiser = this.getBluetoothLeAdvertiser();
		if (bluetoothLeAdvertiser == null) {
			LocalLogUtils.w(TAG, "startAdvertising fail, BluetoothLeAdvertiser null, type=" + mType);
			if (advertisingCallback != null) {
				advertisingCallback.notSupport();
			}
			return;
		}

		// Stops the previous advertisement while its callback is still stored, so the platform
		// stops the right one before the field is overwritten.
		if (this.mAdvertiseCallback != null) {
			LocalLogUtils.w(TAG, "startAdvertising and stop last, type=" + mType);
			stopAdvertising();
		}

		final AdvertiseCallback bleAdvertiseCallback = new AdvertiseCallback() {
			@Override
			public void onStartSuccess(AdvertiseSettings settingsInEffect) {
				LocalLogUtils.log(TAG, "Advertising start success, type=" + mType + ", " + StringUtils.getSimpleName(mAdvertiseCallback));
				if (advertisingCallback != null) {
					advertisingCallback.onSuccess();
				}
			}

			@Override
			public void onStartFailure(int errorCode) {
				LocalLogUtils.e(TAG, "Advertising start failed with code=" + errorCode + ", type=" + mType + ", " + StringUtils.getSimpleName(mAdvertiseCallback));
				// A replaced advertisement's failure is dropped: BleServiceController forwards every
				// report to the latest caller, whose retry would stop the current advertisement.
				synchronized (BleServerAdvertiser.this) {
					if (mAdvertiseCallback != this) {
						return;
					}
					// Clears the slot, so isStartAdvertising returns false and a later stop does
					// nothing.
					stopAdvertising();
				}
				// Called outside the lock, so the caller can start again from inside onFailed
				// without holding this instance's monitor.
				if (advertisingCallback != null) {
					advertisingCallback.onFailed(errorCode);
				}
			}
		};
		// Stored before the platform call, so the identity check in onStartFailure sees this
		// callback as current, even for a failure reported right away.
		this.mAdvertiseCallback = bleAdvertiseCallback;

		// Used only in the log lines below.
		final String bluetoothMacAddress = BleUtils.getBluetoothMacAddress(GlobalBluetooth.getBluetoothAdapter(this.mContext));
		try {
			Integer txPower = beacon.getTxPower();
			// A beacon with no tx power gets the platform's high power level.
			if (txPower == null) {
				txPower = AdvertiseSettings.ADVERTISE_TX_POWER_HIGH;
			}
			Integer advertiseMode = AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY;

			AdvertiseSettings settings = new AdvertiseSettings.Builder()
					.setAdvertiseMode(advertiseMode)
					.setConnectable(beacon.isConnectable())// 广播连接属性
					.setTimeout(0)// 0 表示不超时
					.setTxPowerLevel(txPower).build();

			ParcelUuid parcelServiceUUID = beacon.getParcelServiceUUID();
			LocalLogUtils.log(TAG, "get manufacture Data : " + StringUtils.encodeHexString(beacon.getManufactureData()));
			AdvertiseData data = new AdvertiseData.Builder()
					.setIncludeTxPowerLevel(false)
					.addManufacturerData(beacon.getManufactureId(), beacon.getManufactureData()).setIncludeDeviceName(false).addServiceUuid(parcelServiceUUID).build();

			// Returns at once; success or failure arrives later through bleAdvertiseCallback.
			bluetoothLeAdvertiser.startAdvertising(settings, data, bleAdvertiseCallback);
			LocalLogUtils.log(TAG, "startAdvertising mac=" + bluetoothMacAddress + ", type=" + mType + ", txPower=" + txPower
					+ ", advertiseMode=" + advertiseMode + ", uuid=" + parcelServiceUUID + ", " + StringUtils.getSimpleName(bleAdvertiseCallback));
		} catch (Throwable e) {
			LocalLogUtils.w(TAG, "startAdvertising error mac=" + bluetoothMacAddress + ", type=" + mType + ", "
					+ StringUtils.getSimpleName(bleAdvertiseCallback), e);
			stopAdvertising();
			if (advertisingCallback != null) {
				advertisingCallback.onFailed(AdvertiseCallback.ADVERTISE_FAILED_INTERNAL_ERROR);
			}
		}
	}

	/**
	 * Safe to call repeatedly, because a second call finds the field null and returns.
	 */
	@SuppressLint("MissingPermission")
	public synchronized void stopAdvertising() {
		if (this.mAdvertiseCallback == null) {
			LocalLogUtils.log(TAG, "stopAdvertising skip callback null");
			return;
		}

		final String callbackInfo = mAdvertiseCallback == null ? "null" : StringUtils.getSimpleName(mAdvertiseCallback);

		if (this.mBluetoothLeAdvertiser != null) {
			try {
				this.mBluetoothLeAdvertiser.stopAdvertising((AdvertiseCallback) this.mAdvertiseCallback);
				LocalLogUtils.log(TAG, "stopAdvertising type=" + mType + ", " + callbackInfo);
			} catch (Throwable e) {
				LocalLogUtils.w(TAG, "stopAdvertising error type=" + mType + ", " + callbackInfo, e);
			}
		} else {
			LocalLogUtils.w(TAG, "stopAdvertising fail, BluetoothLeAdvertiser null, type=" + mType + ", " + callbackInfo);
		}
		// Cleared even when the platform stop threw or no advertiser was found, so the instance
		// always counts as stopped afterwards.
		this.mAdvertiseCallback = null;
	}

}
