/*
 * Wraps a bound Android service exposed as IGlass2PayService and turns each public request into a
 * remote call made on one private worker thread. Most public methods post a task to mHandler. If
 * mGlassToPayService is null, that task binds first and blocks the worker until onServiceConnected
 * releases the connection latch or TIMEOUT runs out. It then posts the do-method behind the
 * initSDK call that onServiceConnected placed at the front of the queue. The do-methods forward to
 * the service and wrap callers' callbacks in binder stubs, and a DeadObjectException or
 * TransactionTooLargeException from a call leads to unbindService, which clears the binding,
 * reports an error event and schedules a rebind two seconds later. startService, onIntent,
 * doOnGateDataReceived and the audio methods called without ext entries call the service on the
 * caller's thread instead.
 */
package com.alipay.glass;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.android.glassapi.GlassConnectCallback;
import com.alipay.android.glassapi.IBindStatusCallBack;
import com.alipay.android.glassapi.IBindingCallBack;
import com.alipay.android.glassapi.ICustomInfoCallback;
import com.alipay.android.glassapi.IGlass2PayService;
import com.alipay.android.glassapi.service.AlipayCallback;
import com.alipay.android.glassapi.service.AppInfo;
import com.alipay.android.glassapi.service.GlassResponse;
import com.alipay.android.glassapi.service.IServiceCallback;
import com.alipay.api.callback.BindStatusCallBack;
import com.alipay.api.callback.BindingCallBack;
import com.alipay.api.callback.CustomInfoCallback;
import com.alipay.api.callback.GlassSDKCallback;
import com.alipay.api.callback.IScanPayCallbck;
import com.alipay.api.utils.BPaaSUtils;
import com.alipay.glass.log.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class GlassV3SDKImpl {
	/**
	 * bindService sets both this package and the action below on the intent, so the bind resolves
	 * only to a service with that action inside this package.
	 */
	private static final String GLASS2PAY_PACKAGE = "com.eg.android.AlipayGGlasses";

	private static final String GLASS2PAY_ACTION = "com.alipay.android.glass2pay.service.Glass2PayService";

	private static final String TAG = "GlassV3SDKImpl";

	/**
	 * Seconds bindService waits for a connection; if the bind succeeds but no connect arrives
	 * within 15 seconds, the worker moves on with mGlassToPayService still null and the queued
	 * do-method takes its null branch.
	 */
	private static final int TIMEOUT = 15;

	private final Context mContext;

	/**
	 * Handler on the daemon worker thread; tasks run one at a time in post order, which is what
	 * lets a task posted after bindService rely on the connection attempt having finished.
	 */
	private final Handler mHandler;

	private final Handler mMainHandler;

	/**
	 * Connection for the current bind attempt; replaced on each attempt and nulled by
	 * unbindService, so a non-null value with a null service means an attempt that has not
	 * connected.
	 */
	private GlassServiceConnection mServiceConnection;

	/**
	 * Remote proxy, null whenever not connected. Several methods read it once into a local so the
	 * null check and the call use the same reference even if another thread clears the field
	 * between them.
	 */
	private IGlass2PayService mGlassToPayService;

	/**
	 * Parameters sent to the service's initSDK on each connect and on initSDK calls made while
	 * connected; setIsvInfo refills this map in place.
	 */
	private Map<String, Object> mExtInfo = new HashMap<String, Object>();

	private BindingCallBack mBindingCallback;

	private IScanPayCallbck mScanPayCallback;

	private GlassConnectCallback mConnectCallback;

	/**
	 * Set by initSDK; unbindService reports error code Q9990 to it whenever the binding is torn
	 * down.
	 */
	private GlassSDKCallback mGlassCallback;

	/**
	 * Binder stub built by initSDK around the caller's GlassSDKCallback and handed to the
	 * service's initSDK each time that is called.
	 */
	private GlassSDKCallbackStub mGlassCallbackStub;

	/**
	 * Uses the application context so the binding is not tied to the caller's component, and runs
	 * all queued work on a single daemon HandlerThread; MAX_PRIORITY is a Java thread priority.
	 */
	public GlassV3SDKImpl(Context context) {
		mContext = context.getApplicationContext();
		final HandlerThread handlerThread = new HandlerThread(TAG + "_instance");
		handlerThread.setDaemon(true);
		handlerThread.setPriority(Thread.MAX_PRIORITY);
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper());
		Log.w(TAG, "new GlassV3SDKImpl() : HandlerThread(" + TAG + "_instance).start()");
		mMainHandler = new Handler(Looper.getMainLooper());
	}

	public void setWearingState(boolean isform) {
	}

	/**
	 * Only logs the message that QCodeConstants.getMessage returns for errorId.
	 */
	private void handleException(String errorId, BindingCallBack callBack, IScanPayCallbck payCallbck) {
		Log.w(TAG, QCodeConstants.getMessage(errorId));
	}

	/**
	 * Connection for one bind attempt; its latch is released on connect or on disconnect, so the
	 * bindService call waiting on it can continue.
	 */
	private class GlassServiceConnection implements ServiceConnection {

		/**
		 * Count of one: the first countDown releases the waiting bindService, and later calls have
		 * no effect.
		 */
		CountDownLatch countDownLatch = new CountDownLatch(1);

		@Override
		public void onServiceConnected(final ComponentName name, IBinder service) {
			Log.w(TAG, getClass().getSimpleName() + ".onServiceConnected() : name=" + name + ", service=" + service);
			// Android delivers connection callbacks on the main thread while bindService waits on
			// the worker, so the latch wait does not block this callback.
			mGlassToPayService = IGlass2PayService.Stub.asInterface(service);

			// postAtFrontOfQueue puts the service's initSDK ahead of anything already queued, and
			// posting it before the countDown below means it is queued before the waiting caller
			// resumes and posts its do-method to the back, so each request reaches an initialised
			// service.
			mHandler.postAtFrontOfQueue(new Runnable() {
				@Override
				public void run() {
					try {
						Log.d(TAG, "mGlassToPayService.install(mExtInfo) : mExtInfo=" + mExtInfo);
						mGlassToPayService.initSDK(mExtInfo, mGlassCallbackStub);
					} catch (Throwable e) {
						Log.e(TAG, "Failed to call Glass2PayService.install()", e);
						// A dead binder or an oversized transaction drops the connection and
						// schedules a rebind; other failures are only logged.
						if (e instanceof DeadObjectException || e instanceof TransactionTooLargeException) {
							unbindService();
							return;
						}
					}
				}
			});

			Log.d(TAG, "countDownLatch.countDown() 1");
			countDownLatch.countDown();

			// Runs after the latch opens, so the worker may already be continuing with the
			// caller's request when onConnect fires.
			if(mConnectCallback != null) {
				mConnectCallback.onConnect(true, name);
			}
		}

		@Override
		public void onServiceDisconnected(final ComponentName name) {
			Log.w(TAG, getClass().getSimpleName() + ".onServiceDisconnected() : name=" + name);
			Log.e(TAG, "mContext.unbindService(this)");
			// unbindService nulls the fields and schedules a rebind after 2000 ms; the finally
			// block releases the latch so a bindService still waiting does not sit out the full
			// TIMEOUT.
			try {
				unbindService();
			} catch (Throwable t) {
				Log.w(TAG, "", t);
			} finally {
				Log.d(TAG, "countDownLatch.countDown() 2");
				countDownLatch.countDown();
				mServiceConnection = null;
				mGlassToPayService = null;
			}
			handleException(QCodeConstants.DISCONNECT_ERROR, null, null);
		}
	}

	/**
	 * Must run on the worker thread because it blocks up to TIMEOUT seconds on the latch; returns
	 * at once if a service is already connected.
	 */
	private void bindService() {
		if (mGlassToPayService != null) {
			Log.i(TAG, "bindService : already bind");
			return;
		}
		final Intent intent = new Intent();
		intent.setAction(GLASS2PAY_ACTION);
		intent.setPackage(GLASS2PAY_PACKAGE);
		// A leftover connection from an earlier attempt that never connected is unbound first, so
		// two registrations are not active at once.
		if (mServiceConnection != null) {
			try {
				mContext.unbindService(mServiceConnection);
			} catch (Throwable t) {
				Log.w(TAG, "unbindService err", t);
			}
		}
		// A fresh connection brings a fresh latch at count one for this attempt.
		mServiceConnection = new GlassServiceConnection();
		boolean ret = false;
		try {
			Log.i(TAG, "bindService : begin");
			ret = mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
			Log.i(TAG, "bindService : ret = " + ret);
			if (ret) {
				Log.d(TAG, "serviceConnection.countDownLatch.await(5, TimeUnit.SECONDS) begin.");
				// The await result is not checked; after a timeout the caller simply finds
				// mGlassToPayService still null.
				mServiceConnection.countDownLatch.await(TIMEOUT, TimeUnit.SECONDS);
				Log.d(TAG, "serviceConnection.countDownLatch.await(5, TimeUnit.SECONDS) end. mGlassToPayService=" + mGlassToPayService);
			}
		} catch (Throwable t) {
			Log.w(TAG, t);
		}
		// When the bind returns false or throws before returning, unbindService schedules another
		// bindService in 2000 ms, so attempts repeat every two seconds for as long as the bind
		// keeps failing.
		if (!ret) {
			unbindService();
		}
	}

	/**
	 * Tears down the current binding. The finally block runs even when Android's unbindService
	 * throws, so the fields are always cleared, any registered GlassSDKCallback gets Q9990, and a
	 * new bindService is posted 2000 ms later.
	 */
	private void unbindService() {
		Log.e(TAG, "mContext.unbindService() serviceConnection=" + mServiceConnection);
		try {
			if (mServiceConnection != null) {
				mContext.unbindService(mServiceConnection);
			}
		} catch (Throwable t) {
			Log.w(TAG, "unbindService err", t);
		} finally {
			mServiceConnection = null;
			mGlassToPayService = null;
			if (mGlassCallback != null) {
				mGlassCallback.onErrorEvent("Q9990", "眼镜SDK退出，厂商侧语音助手退出技能，恢复到Idle状态等待下次唤醒");
			}
			// Posting instead of calling inline lets the current task finish before the rebind
			// blocks the worker on its latch.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					bindService();
				}
			}, 2000L);
		}
	}

	/**
	 * Runs on the caller's thread or on the worker, depending on how receiveDenoiseAudio routed
	 * it; with no service the audio is dropped without a bind or retry.
	 */
	private void doReceiveDenoiseAudio(final byte[] audioData, final String codeName, final int sampleFormat,
			final int channelNum, final int samplePerSecond, final Map<String, String> ext) {
		final IGlass2PayService glassToPayService = mGlassToPayService;
		if (glassToPayService == null) {
			Log.w(TAG, "receiveDenoiseAudio but mGlassToPayService is null");
			return;
		}
		try {
			glassToPayService.receiveDenoiseAudio(audioData, codeName, sampleFormat, channelNum, samplePerSecond, ext);
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
		}
	}

	/**
	 * Same flow as doReceiveDenoiseAudio but forwards to receiveAudioRawData; the warning text
	 * names the denoise path for both.
	 */
	private void doReceiveAudioRawData(final byte[] audioData, final String codeName, final int sampleFormat,
									 final int channelNum, final int samplePerSecond, final Map<String, String> ext) {
		final IGlass2PayService glassToPayService = mGlassToPayService;
		if (glassToPayService == null) {
			Log.w(TAG, "receiveDenoiseAudio but mGlassToPayService is null");
			return;
		}
		try {
			glassToPayService.receiveAudioRawData(audioData, codeName, sampleFormat, channelNum, samplePerSecond, ext);
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
		}
	}

	/**
	 * Asks the service to unbind, and does nothing when not connected.
	 */
	private void doUnbinded() {
		final IGlass2PayService glassToPayService = mGlassToPayService;
		if (glassToPayService == null) {
			return;
		}
		try {
			glassToPayService.unbind();
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
		}
	}

	/**
	 * Runs on the worker. Each remote callback is forwarded unchanged to callBack on whatever
	 * binder thread delivers it, and onGetBindExtInfo sends callBack's returned map back across
	 * the binder as the reply.
	 */
	private void doStartBinding(final Map<String, Object> extInfo, final BindingCallBack callBack) {
		Log.i(TAG,"doStartBinding() begin, params=" + (extInfo == null ? "null" : TextUtils.join(",", extInfo.keySet()))
				+ ", mGlassToPayService=" + mGlassToPayService);
		// Reached after a failed or timed-out bind; the caller hears GLASS_APP_ERROR through
		// onBindingFailed.
		if (mGlassToPayService == null) {
			Log.w(TAG, new IllegalStateException("null == mGlassToPayService"));
			callBack.onBindingFailed(QCodeConstants.GLASS_APP_ERROR);
			return;
		}
		// The timing covers only the outgoing call, not the remote callbacks, which arrive later.
		final long begin = System.currentTimeMillis();
		try {
			mGlassToPayService.startBinding(extInfo, new IBindingCallBack.Stub() {

				@Override
				public void onBindingFailed(final String outCode) throws RemoteException {
					callBack.onBindingFailed(outCode);
				}

				@Override
				public void onBindingSuccess() throws RemoteException {
					callBack.onBindingSuccess();
				}

				@Override
				public Map onGetBindExtInfo(final Map extInfo, final String outCode) throws RemoteException {
					return callBack.onGetBindExtInfo(extInfo, outCode);
				}

				@Override
				public void onGetBindingSchemeSuccess(String scheme, String outCode) throws RemoteException {
					callBack.onGetBindingSchemeSuccess(scheme,outCode);
				}
			});
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
			handleException(QCodeConstants.GLASSPAY_ERROR, callBack, null);
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"doStartBinding() end, cost " + (end - begin) + " ms.");
		}
	}

	/**
	 * Returns without invoking callBack when not connected; needCloudStatus is passed through to
	 * the service unchanged.
	 */
	private void doGetBindStatus(final BindStatusCallBack callBack, final boolean needCloudStatus) {
		if (mGlassToPayService == null) {
			Log.w(TAG, new IllegalStateException("null == mGlassToPayService"));
			return;
		}

		final long begin = System.currentTimeMillis();
		try {
			mGlassToPayService.getBindStatus(new IBindStatusCallBack.Stub() {
				@Override
				public void onGetBindStatus(final boolean isBinding, Map extInfo) throws RemoteException {
					callBack.onGetBindStatus(isBinding, extInfo);
				}
			}, needCloudStatus);
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"doGetBindStatus() end, cost " + (end - begin) + " ms.");
		}
	}

	/**
	 * A failed call also reports GLASSPAY_ERROR to callBack, so the caller hears back both when
	 * not connected and when the call throws.
	 */
	private void doGetCustomInfo(final String[] keyList, final CustomInfoCallback callBack) {
		Log.i(TAG,"doGetCustomInfo() begin, params="
				+ (keyList == null ? "null" : TextUtils.join(",", keyList)) + ", mGlassToPayService="
				+ mGlassToPayService);
		if (mGlassToPayService == null) {
			Log.w(TAG, new IllegalStateException("null == mGlassToPayService"));
			callBack.onCustomInfo(QCodeConstants.GLASS_APP_ERROR, null);
			return;
		}
		final long begin = System.currentTimeMillis();
		try {
			mGlassToPayService.getCustomInfo(keyList, new ICustomInfoCallback.Stub() {

				@Override
				public void onCustomInfo(String responseCode, Map extInfo) throws RemoteException {
					callBack.onCustomInfo(responseCode,extInfo);
				}
			});
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
			handleException(QCodeConstants.GLASSPAY_ERROR, null, null);
			callBack.onCustomInfo(QCodeConstants.GLASSPAY_ERROR, null);
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"doGetCustomInfo() end, cost " + (end - begin) + " ms.");
		}
	}

	/**
	 * Same flow as doGetCustomInfo but sends the request map to getCustomInfoV2; a thrown call is
	 * logged and mapped through handleException only.
	 */
	private void doGetCustomInfoV2(final Map<String, Object> requstMaps, final CustomInfoCallback callBack) {
		Log.i(TAG,"doGetCustomInfo() begin, params=" + requstMaps.keySet() + ", mGlassToPayService="
				+ mGlassToPayService);
		if (mGlassToPayService == null) {
			Log.w(TAG, new IllegalStateException("null == mGlassToPayService"));
			callBack.onCustomInfo(QCodeConstants.GLASS_APP_ERROR, null);
			return;
		}
		final long begin = System.currentTimeMillis();
		try {
			mGlassToPayService.getCustomInfoV2(requstMaps, new ICustomInfoCallback.Stub() {

				@Override
				public void onCustomInfo(String responseCode, Map extInfo) throws RemoteException {
					callBack.onCustomInfo(responseCode,extInfo);
				}
			});
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
			handleException(QCodeConstants.GLASSPAY_ERROR, null, null);
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"doGetCustomInfo() end, cost " + (end - begin) + " ms.");
		}
	}

	/**
	 * Wraps callBack in the service-side IScanPayCallbck stub, a different type from the imported
	 * interface, and forwards the four events unchanged.
	 */
	private void doScanPay(final Map<String, Object> extInfo, final IScanPayCallbck callBack) {
		Log.i(TAG,"doScanPay() begin, params=" + (extInfo == null ? "null" : TextUtils.join(",", extInfo.keySet()))
				+ ", mGlassToPayService=" + mGlassToPayService);
		if (mGlassToPayService == null) {
			Log.w(TAG, new IllegalStateException("null == mGlassToPayService"));
			handleException(QCodeConstants.GLASS_APP_ERROR, null, callBack);
			return;
		}
		final long begin = System.currentTimeMillis();
		try {
			mGlassToPayService.scanpay(extInfo, new com.alipay.android.glassapi.IScanPayCallbck.Stub() {

				@Override
				public void onScanProcess(int processCode, String processText) throws RemoteException {
					callBack.onScanProcess(processCode,processText);
				}

				@Override
				public void onScanSuccess(AlipayScanResult response) throws RemoteException {
					callBack.onScanSuccess(response);
				}

				@Override
				public void onScanFailed(int errorCode) throws RemoteException {
					callBack.onScanFailed(errorCode);
				}

				@Override
				public void onPayResult(String resultCode, String outCode) throws RemoteException {
					callBack.onPayResult(resultCode,outCode);
				}
			});
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
			handleException(QCodeConstants.GLASSPAY_ERROR, null, callBack);
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"doScanPay() end, cost " + (end - begin) + " ms.");
		}
	}

	/**
	 * Forwards the advertise result; being not connected or a failed call produces only log
	 * output.
	 */
	private void doOnBluetoothAdvertiseReult(final boolean succssed, final int errorCode) {
		Log.i(TAG,"doOnBluetoothAdvertiseReult() begin, isSuccess=" + succssed + ", errCode=" + errorCode);
		if (mGlassToPayService == null) {
			Log.w(TAG, new IllegalStateException("null == mGlassToPayService"));
			handleException(QCodeConstants.GLASS_APP_ERROR, null, null);
			return;
		}

		final long begin = System.currentTimeMillis();
		try {
			mGlassToPayService.onBluetoothAdvertiseReult(succssed, errorCode);
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
			handleException(QCodeConstants.GLASS_SERVICE_ERROR, null, null);
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"doOnBluetoothAdvertiseReult() end, cost " + (end - begin) + " ms.");
		}
	}

	/**
	 * serviceData crosses the binder as a Bundle, so an oversized one raises
	 * TransactionTooLargeException and drops the connection.
	 */
	private void doOnBluetoothScanResult(final boolean succssed, final Bundle serviceData, final int rssi, final String macAddress, final int code) {
		Log.i(TAG,"doOnBluetoothScanResult() begin, isSuccess=" + succssed + ", errCode=" + code);
		if (mGlassToPayService == null) {
			Log.w(TAG, new IllegalStateException("null == mGlassToPayService"));
			handleException(QCodeConstants.GLASS_APP_ERROR, null, null);
			return;
		}

		final long begin = System.currentTimeMillis();
		try {
			mGlassToPayService.onBluetoothScanResult(succssed, serviceData, rssi, macAddress, code);
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
			handleException(QCodeConstants.GLASS_SERVICE_ERROR, null, null);
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"doOnBluetoothScanResult() end, cost " + (end - begin) + " ms.");
		}
	}

	/**
	 * Stops ultrasound on the service and returns quietly when not connected.
	 */
	private void doInterruptUltraSound(){
		Log.i(TAG,"doInterruptUltraSound, mGlassToPayService=" + mGlassToPayService);
		if (mGlassToPayService == null) {
			Log.w(TAG, "doInterruptUltraSound but mGlassToPayService is null");
			return;
		}

		final long begin = System.currentTimeMillis();
		try {
			mGlassToPayService.interruptUltraSound();
		} catch (Throwable t) {
			Log.w(TAG, "doInterruptUltraSound err", t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"doInterruptUltraSound() end, cost " + (end - begin) + " ms");
		}
	}

	/**
	 * Skips the call without any warning when not connected.
	 */
	private void doSetConfig(final Map<String, Object> paramMap){
		Log.i(TAG,"doSetConfig() begin, params=" + paramMap + ", mGlassToPayService=" + mGlassToPayService);
		if (mGlassToPayService == null) {
			return;
		}

		final long begin = System.currentTimeMillis();

		try {
			mGlassToPayService.setConfig(paramMap);
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"doSetConfig() end, cost " + (end - begin) + " ms");
		}
	}

	private void doCommand(final Map<String, Object> paramMap){
		Log.i(TAG,"doCommand() begin, params="
				+ (paramMap == null ? "null" : TextUtils.join(",", paramMap.entrySet()))
				+ ", mGlassToPayService=" + mGlassToPayService);
		// commandCode is read through toString, so both the Integer 0 and the String "0" clear the
		// stored binding and scan-pay callbacks, while a non-numeric code is logged and ignored.
		// This runs before the connection check, so it applies even when the command itself is not
		// sent.
		if (paramMap != null) {
			Object commandCode = paramMap.get("commandCode");
			if( commandCode != null ) {
				try {
					if(Integer.parseInt(commandCode.toString()) == 0) {
						mBindingCallback = null;
						mScanPayCallback = null;
					}
				}catch (Throwable t){
					Log.w(TAG, t);
				}
			}
		}

		if (mGlassToPayService == null) {
			Log.w(TAG, new IllegalStateException("null == mGlassToPayService"));
			handleException(QCodeConstants.GLASS_APP_ERROR, null, null);
			return;
		}

		final long begin = System.currentTimeMillis();
		try {
			mGlassToPayService.command(paramMap);
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
			handleException(QCodeConstants.GLASS_SERVICE_ERROR, null, null);
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"doCommand() end, cost " + (end - begin) + " ms.");
		}
	}

	/**
	 * Keeps the same mExtInfo map and swaps its entries, so the next connect sends the latest
	 * values; a null info leaves the previous entries in place.
	 */
	private void setIsvInfo(Map<String, Object> info) {
		final String infoStr = info == null ? "null" : TextUtils.join(",", info.entrySet());
		final String mExtInfoStr = mExtInfo != null ? TextUtils.join(",", mExtInfo.entrySet()) : "null";
		Log.d(TAG, "setIsvInfo() info=[" + infoStr + "], mExtInfo=[" + mExtInfoStr + "]");
		if (info != null) {
			mExtInfo.clear();
			mExtInfo.putAll(info);
		}
	}

	/**
	 * The callback stub is set on the caller's thread before posting, so a connect during the
	 * posted task already sees it. When not connected, onServiceConnected makes the remote initSDK
	 * call; when connected, it is made directly here.
	 */
	public void initSDK(final Map<String, Object> extInfo, final GlassSDKCallback callback) {
		Log.d(TAG, "initSDK : extInfo=" + extInfo + ",callback=" + callback);
		mGlassCallback = callback;
		mGlassCallbackStub = new GlassSDKCallbackStub(mContext, callback);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (extInfo != null) {
					setIsvInfo(extInfo);
				}
				if (mGlassToPayService == null) {
					bindService();
				} else {
					try {
						mGlassToPayService.initSDK(mExtInfo, mGlassCallbackStub);
					} catch (Throwable e) {
						Log.e(TAG, "call service initSDK error:", e);
					}
				}
			}
		});
	}

	/**
	 * Binds first if needed, only so that the service's unbind can be delivered.
	 */
	public void unbind() {
		Log.i(TAG, "unbind begin");
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mGlassToPayService == null) {
					bindService();
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							doUnbinded();
						}
					});
				} else {
					doUnbinded();
				}
			}
		});
	}

	/**
	 * The posted task binds if needed, then posts doStartBinding to the back of the queue so it
	 * runs after the initSDK that onServiceConnected queued at the front. Example: not connected,
	 * and the service connects after 300 ms; the worker waits 300 ms, runs initSDK, then runs
	 * doStartBinding.
	 */
	public void startBinding(final Map<String, Object> extInfo, final BindingCallBack callBack) {
		Log.i(TAG, "startBinding begin, params=" + (extInfo == null ? "null" : TextUtils.join(",", extInfo.keySet())));
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Log.i(TAG,"startBinding in worker thread begin, mGlassToPayService="
						+ mGlassToPayService);
				try {
					if (mGlassToPayService == null) {
						bindService();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								doStartBinding(extInfo, callBack);
							}
						});
					} else {
						doStartBinding(extInfo, callBack);
					}
				} catch (Throwable t) {
					// bindService catches its own failures, so this mainly covers a throw from the
					// direct doStartBinding call; the caller then gets GLASS_APP_ERROR.
					Log.w(TAG, t);
					callBack.onBindingFailed(QCodeConstants.GLASS_APP_ERROR);
				}
			}
		});
	}

	/**
	 * Same bind-then-call pattern as startBinding; failures are only logged.
	 */
	public void getBindStatus(final BindStatusCallBack callBack, final boolean needCloudStatus) {
		Log.i(TAG, "getBindStatus begin, needCloudStatus=" + needCloudStatus);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (mGlassToPayService == null) {
						bindService();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								doGetBindStatus(callBack, needCloudStatus);
							}
						});
					} else {
						doGetBindStatus(callBack, needCloudStatus);
					}
				} catch (Throwable t) {
					Log.w(TAG, t);
				}
			}
		});
	}

	/**
	 * The joined parameter string is built once here and reused in both log lines.
	 */
	public void getCustomInfo(final String[] params, final CustomInfoCallback customInfoCallback) {
		final String paramsStr = params == null ? "null" : TextUtils.join(",", params);
		Log.i(TAG,"getCustomInfo() begin, params="
				+ paramsStr + ", customInfoCallback="
				+ customInfoCallback);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Log.i(TAG,"getCustomInfo() in worker thread begin, params="
						+ paramsStr
						+ ", mGlassToPayService=" + mGlassToPayService);
				try {
					if (mGlassToPayService == null) {
						bindService();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								doGetCustomInfo(params, customInfoCallback);
							}
						});
					} else {
						doGetCustomInfo(params, customInfoCallback);
					}
				} catch (Throwable t) {
					Log.w(TAG, t);
					handleException(QCodeConstants.GLASS_APP_ERROR, null, null);
				}
			}
		});
	}

	/**
	 * requstMaps must be non-null, because its keySet is read here on the caller's thread before
	 * anything is posted.
	 */
	public void getCustomInfoV2(final Map<String, Object> requstMaps, final CustomInfoCallback customInfoCallback) {
		Log.i(TAG,"getCustomInfoV2 begin, params=" + requstMaps.keySet()
				+ ", customInfoCallback=" + customInfoCallback);
		final Set paramKeys = requstMaps.keySet();
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Log.i(TAG,"getCustomInfo() in worker thread begin, params=" + paramKeys
						+ ", mGlassToPayService=" + mGlassToPayService);
				try {
					if (mGlassToPayService == null) {
						bindService();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								doGetCustomInfoV2(requstMaps, customInfoCallback);
							}
						});
					} else {
						doGetCustomInfoV2(requstMaps, customInfoCallback);
					}
				} catch (Throwable t) {
					Log.w(TAG, t);
					handleException(QCodeConstants.GLASS_APP_ERROR, null, null);
				}
			}
		});
	}

	/**
	 * Same bind-then-call pattern as startBinding, with baseCallback passed straight through to
	 * doScanPay.
	 */
	public void scanpay(final Map<String, Object> extInfo, final IScanPayCallbck baseCallback) {
		Log.i(TAG, "scanpay begin, params=" + extInfo);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Log.i(TAG,"scanpay in worker thread begin: "
						+ " mGlassToPayService=" + mGlassToPayService);
				try {
					if (mGlassToPayService == null) {
						bindService();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								doScanPay(extInfo, baseCallback);
							}
						});
					} else {
						doScanPay(extInfo, baseCallback);
					}
				} catch (Throwable t) {
					Log.w(TAG, t);
					handleException(QCodeConstants.GLASS_APP_ERROR, null, baseCallback);
				}
			}
		});
	}

	/**
	 * Audio with a non-empty ext map goes through the worker queue and so waits behind any pending
	 * bind. Audio with null or empty ext is sent at once on the caller's thread and is dropped if
	 * not connected.
	 */
	public void receiveDenoiseAudio(final byte[] audioData, final String codeName, final int sampleFormat,
			final int channelNum, final int samplePerSecond, final Map<String, String> ext) {
		if (ext != null && !ext.isEmpty()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					doReceiveDenoiseAudio(audioData, codeName, sampleFormat, channelNum, samplePerSecond, ext);
				}
			});
		} else {
			doReceiveDenoiseAudio(audioData, codeName, sampleFormat, channelNum, samplePerSecond, ext);
		}
	}

	/**
	 * Same routing rule as receiveDenoiseAudio.
	 */
	public void receiveAudioRawData(final byte[] audioData, final String codeName, final int sampleFormat,
									final int channelNum, final int samplePerSecond, final Map<String, String> ext) {
		if (ext != null && !ext.isEmpty()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					doReceiveAudioRawData(audioData, codeName, sampleFormat, channelNum, samplePerSecond, ext);
				}
			});
		} else {
			doReceiveAudioRawData(audioData, codeName, sampleFormat, channelNum, samplePerSecond, ext);
		}
	}

	/**
	 * Runs on the caller's thread and never binds. Returns an empty string when not connected;
	 * otherwise it returns the session id from BPaaSUtils.sessionId, even when the remote call
	 * fails.
	 */
	public String startService(final String appId, final String serviceCode, final Map<String, Object> params, final AlipayCallback callback) {
		Log.i(TAG,"startService appId="+ appId +",serviceId="+serviceCode
				+ ",params=" + params
				+ ",callback="+callback);
		final IGlass2PayService glassToPayService = mGlassToPayService;
		if (glassToPayService == null) {
			Log.w(TAG, "onIntent but mGlassToPayService is null");
			return "";
		}
		final String lifeId = BPaaSUtils.sessionId(appId,serviceCode);
		final long begin = System.currentTimeMillis();
		try {
			// The version and package given to AppInfo are fixed strings, and the callback stub
			// ignores every event and response.
			final AppInfo appInfo = new AppInfo(appId, "1.0.0", "com.alipay.test.todo");
			glassToPayService.startService(appId ,serviceCode, appInfo, BPaaSUtils.map2Bundle(params), new IServiceCallback.Stub() {
				@Override public void onEvent(String eventCode, String content, Bundle extInfo) {}
				@Override public void onResponse(GlassResponse response) {}
			});
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
			handleException(QCodeConstants.GLASSPAY_ERROR, null, null);
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"onIntent end, cost " + (end - begin) + " ms.");
		}
		return lifeId;
	}

	/**
	 * Same bind-then-call pattern as startBinding; failures are only logged.
	 */
	public void setConfig(final Map<String, Object> params) {
		Log.i(TAG, "setConfig begin, params=" + params);
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (mGlassToPayService == null) {
						bindService();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								doSetConfig(params);
							}
						});
					} else {
						doSetConfig(params);
					}
				} catch (Throwable t) {
					Log.w(TAG, t);
				}
			}
		});

	}

	/**
	 * params may be null: the log string handles it, and doCommand forwards null to the service.
	 */
	public void command(final Map<String, Object> params) {
		final String paramsStr = params == null ? "null" : TextUtils.join(",", params.entrySet());
		Log.i(TAG, "command() begin, params=" + paramsStr + ", mGlassToPayService=" + mGlassToPayService);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "command() in worker thread begin, params=" + paramsStr
						+ ", mGlassToPayService=" + mGlassToPayService);
				try {
					if (mGlassToPayService == null) {
						bindService();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								doCommand(params);
							}
						});
					} else {
						doCommand(params);
					}
				} catch (Throwable t) {
					Log.w(TAG, t);
					handleException(QCodeConstants.GLASS_APP_ERROR, null, null);
				}
			}
		});
	}

	/**
	 * Same bind-then-call pattern as startBinding.
	 */
	public void interruptUltraSound() {
		Log.i(TAG, "interruptUltraSound");

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				try {
					if (mGlassToPayService == null) {
						bindService();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								doInterruptUltraSound();
							}
						});
					} else {
						doInterruptUltraSound();
					}
				} catch (Throwable t) {
					Log.w(TAG, t);
				}
			}
		});

	}

	/**
	 * Synchronous and never binds, like startService: when not connected the action is dropped,
	 * otherwise it goes to the service's onIntent2.
	 */
	public void onIntent(final String action, final Bundle request) {
		Log.i(TAG, "onIntent begin, params=" + action+ " extInfo=" + request);
		final IGlass2PayService glassToPayService = mGlassToPayService;
		if (glassToPayService == null) {
			Log.w(TAG, "onIntent but mGlassToPayService is null");
			return;
		}
		final long begin = System.currentTimeMillis();
		try {
			glassToPayService.onIntent2(action, request);
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
			handleException(QCodeConstants.GLASSPAY_ERROR, null, null);
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG,"onIntent end, cost " + (end - begin) + " ms.");
		}
	}

	/**
	 * Same bind-then-call pattern as startBinding, with the result forwarded by
	 * doOnBluetoothAdvertiseReult.
	 */
	public void onBluetoothAdvertiseReult(final boolean succssed, final int errorCode) {
		Log.i(TAG, "onBluetoothAdvertiseReult begin, isSuccess=" + succssed + ", errCode=" + errorCode);

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Log.i(TAG,"onBluetoothAdvertiseReult() in worker thread begin, isSuccess=" + succssed + ", errCode=" + errorCode);
				try {
					if (mGlassToPayService == null) {
						bindService();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								doOnBluetoothAdvertiseReult(succssed, errorCode);
							}
						});
					} else {
						doOnBluetoothAdvertiseReult(succssed, errorCode);
					}
				} catch (Throwable t) {
					Log.w(TAG, t);
					handleException(QCodeConstants.GLASS_APP_ERROR, null, null);
				}
			}
		});
	}

	/**
	 * Same bind-then-call pattern as startBinding; the scan Bundle is held until the queued call
	 * runs.
	 */
	public void onBluetoothScanResult(final boolean succssed, final Bundle scanResult, final int rssi,
									  final String macAddress, final int errorCode) {
		Log.i(TAG, "onBluetoothScanResult begin, isSuccess=" + succssed + ", errorCode=" + errorCode);

		mHandler.post(new Runnable() {

			@Override
			public void run() {
				Log.i(TAG,"onBluetoothScanResult() in worker thread begin, isSuccess=" + succssed + ", errCode=" + errorCode);
				try {
					if (mGlassToPayService == null) {
						bindService();
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								doOnBluetoothScanResult(succssed, scanResult, rssi, macAddress, errorCode);
							}
						});
					} else {
						doOnBluetoothScanResult(succssed, scanResult, rssi, macAddress, errorCode);
					}
				} catch (Throwable t) {
					Log.w(TAG, t);
					handleException(QCodeConstants.GLASS_APP_ERROR, null, null);
				}
			}
		});
	}

	/**
	 * 无论binder对象是否存在，都同步执行
	 */
	public String doOnGateDataReceived(String params) {
		// Reads mGlassToPayService without a null check; if it is null, the call throws inside the
		// try, the catch logs it without unbinding, and the method returns an empty string.
		Log.i(TAG, "doOnGateDataReceived begin, params=" + params);
		final long begin = System.currentTimeMillis();
		try {
			return mGlassToPayService.onGateDataReceived(params);
		} catch (Throwable t) {
			Log.w(TAG, t);
			if (t instanceof DeadObjectException || t instanceof TransactionTooLargeException) {
				unbindService();
			}
			handleException(QCodeConstants.GLASSPAY_ERROR, null, null);
		} finally {
			final long end = System.currentTimeMillis();
			Log.i(TAG, "doOnGateDataReceived end, cost " + (end - begin) + " ms.");
		}
		return "";
	}

	/**
	 * 跟随binder连接
	 */
	public String onGateDataReceived(final String params) {
		Log.i(TAG,"onGateDataReceived() begin, params=" + params + ", mGlassToPayService=" + mGlassToPayService);
		// When connected, the service's reply is returned synchronously. When not connected, the
		// request is inspected to decide whether to queue it, and null is returned.
		if (mGlassToPayService != null) {
			return doOnGateDataReceived(params);
		}else{
			boolean needSync = false;
			try {
				// params is a JSON object whose "data" field holds another JSON document as a
				// string. Example: {"data":"{\"action\":\"scanpay\"}"} yields action scanpay and
				// needSync true, while an action of "other" yields false. Any parse failure is
				// logged and leaves needSync false.
				JSONObject jsonObject = JSON.parseObject(params);
				String data = jsonObject.getString("data");
				if( data != null ) {
					JSONObject jsonData = JSON.parseObject(data);
					if(jsonData != null) {
						final String action = jsonData.getString("action");
						Log.i(TAG, "onGateDataReceived read action:" + action);
						// Only these nine actions are queued for delivery after binding; any other
						// action is dropped while disconnected.
						if (action != null && ("getBindStatus".equals(action) ||
								"getCustomInfo".equals(action) ||
								"scanpay".equals(action) ||
								"initSDK".equals(action) ||
								"unbind".equals(action) ||
								"getCustomInfoV2".equals(action) ||
								"startAlipayService".equals(action) ||
								"stopAlipayService".equals(action) ||
								"command".equals(action))) {
							needSync = true;
						}
					}
				}
			}catch (Exception e){
				Log.e(TAG, "onGateDataReceived error", e);
			}
			Log.i(TAG, "onGateDataReceived binder is null, wait connect, "
					+ "needSync=" + needSync);
			// The reply from the queued doOnGateDataReceived is discarded, since the caller has
			// already received null.
			if( needSync ){
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						Log.i(TAG,"onGateDataReceived() in worker thread begin, params=" + params
								+ ", mGlassToPayService=" + mGlassToPayService);
						try {
							if (mGlassToPayService == null) {
								bindService();
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										doOnGateDataReceived(params);
									}
								});
							} else {
								doOnGateDataReceived(params);
							}
						} catch (Throwable t) {
							Log.w(TAG, t);
							handleException(QCodeConstants.GLASS_APP_ERROR, null, null);
						}
					}
				});
			}
			// Returned whether or not the request was queued; it differs from the empty string
			// that doOnGateDataReceived returns when a call fails.
			return null;
		}
	}

}
