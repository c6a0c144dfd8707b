/*
 * Records count events: each call with a non-null, non-empty promoter and value builds a
 * CountField, writes its formatted form to the trace logger under the inside tag, and passes it to
 * the LogCollect singleton. Calls where either string is null or empty are dropped without
 * logging.
 */
package com.alipay.android.phone.inside.log.count;

import android.text.TextUtils;

import com.alipay.android.phone.inside.log.LogCollect;
import com.alipay.android.phone.inside.log.api.LoggerFactory;
import com.alipay.android.phone.inside.log.api.count.CountLogger;
import com.alipay.android.phone.inside.log.field.CountField;

public class CountLoggerImpl implements CountLogger {
	
	static final String TAG = "inside";

	@Override
	public void addCount(String promoter, String value) {
		if (TextUtils.isEmpty(promoter) || TextUtils.isEmpty(value)) {
			return;
		}

		CountField field = new CountField(promoter, value);
		LoggerFactory.getTraceLogger().info(TAG, "count logger: " + field.format());		
		LogCollect.getInstance().putField(field);
	}

	@Override
	public void addCount(String promoter, String value, String... bizparam) {
		if (TextUtils.isEmpty(promoter) || TextUtils.isEmpty(value)) {
			return;
		}
		// bizparam is passed to CountField as given; this method does not check whether it is null
		// or empty.
		CountField field = new CountField(promoter, value, bizparam);
		LoggerFactory.getTraceLogger().info(TAG, "count logger: " + field.format());		
		LogCollect.getInstance().putField(field);
	}
}
