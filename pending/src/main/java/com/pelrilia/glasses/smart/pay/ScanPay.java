/*
 * Starts a scan-to-pay flow by putting the verify id, trade number and amount into a map under the
 * three key constants and handing it to the glass SDK's scanpay call with a callback. When a pay
 * result arrives, the callback logs the result, reports the result code and memo for the trade
 * number to the parking manager, and then releases the SDK. A scan failure releases the SDK
 * straight away. A Throwable raised while logging the event or starting scanpay is only logged, so
 * the caller never sees an error.
 */
package com.pelrilia.glasses.smart.pay;

import com.alipay.android.glassapi.AlipayScanResult;
import com.alipay.api.AlipayGlassV2Sdk;
import com.alipay.api.callback.IScanPayCallbck;
import com.pelrilia.glasses.framework.log.Logger;
import com.pelrilia.glasses.smart.SmartInterface;
import com.pelrilia.glasses.smart.scene.carparking.CarParkingManager;
import com.pelrilia.glasses.smart.utils.SmartLogUtil;

import java.util.HashMap;
import java.util.Map;

public class ScanPay {
	private static final String TAG = "SmartAgent";
	public static final String KEY_VERIFYID = "verifyId";
	public static final String KEY_TRADE_NO = "tradeNo";
	public static final String KEY_TRADE_AMOUNT = "amount";

	public static void confirmPayment(String verifyId,final String tradeNo,String amount) {
		Map<String , Object> parameters = new HashMap<>();
		parameters.put(KEY_VERIFYID,verifyId);
		parameters.put(KEY_TRADE_NO,tradeNo);
		parameters.put(KEY_TRADE_AMOUNT,amount);
		Logger.debug(TAG,"confirmPayment called");
		// Captured as final so the callback can log elapsed milliseconds in onPayResult, e.g. a
		// result 4200 ms after the start logs time = 4200.
		final long startTime = System.currentTimeMillis();
		try {
			SmartLogUtil.logEvent("AGS-Parking" , "scanpay" , tradeNo);
			AlipayGlassV2Sdk.scanpay(parameters,new IScanPayCallbck() {

				@Override
				public void onScanSuccess(AlipayScanResult scanResult) {
					Logger.debug(TAG,"onScanSuccess scanResult: "+scanResult);

				}

				@Override
				public void onScanProcess(int random, String status) {
					Logger.debug(TAG,"onScanProcess process="+random+",tips="+status);

				}

				@Override
				public void onScanFailed(int errorCode) {
					Logger.error(TAG,"onScanFailed errorCode: "+errorCode);
					// Unlike the two pay-result paths, this release passes true as its second
					// argument.
					SmartInterface.releaseSDK("onScanFailed",true);
				}

				@Override
				public void onPayResult(String resultCode, String memo) {
					Logger.debug(TAG,"onPayResult resultCode="+resultCode+",memo="+memo+",time = "+(System.currentTimeMillis() - startTime));
					SmartLogUtil.logEvent("AGS-Parking" , "scanpay" , memo);
					// Only the code "9000" takes the success branch. A null resultCode would throw
					// NullPointerException here. Both branches send the same notification and
					// differ only in the log level and the release reason.
					if(resultCode.equals("9000"))
					{
						Logger.debug(TAG,"支付成功 memo = "+memo);
						// 上报成功结果
						CarParkingManager.uploadPaymentNotification(tradeNo,memo,resultCode);
						SmartInterface.releaseSDK("支付成功-exit",false);
					}else {
						Logger.error(TAG,"支付失败 memo = "+memo);
						CarParkingManager.uploadPaymentNotification(tradeNo,memo,resultCode);
						SmartInterface.releaseSDK("支付失败-exit",false);
					}
				}


			});
		}catch (Throwable e)
		{
			Logger.error(TAG,"confirmPayment error, e = "+e.getMessage());
		}
	}
}
