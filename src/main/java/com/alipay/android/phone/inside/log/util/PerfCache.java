/*
 * Keeps one static map, shared by every PerfCache instance in the process, from a string key to an
 * item holding a type, a code and a list of remarks.
 */
package com.alipay.android.phone.inside.log.util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 单process内缓存程序时间(本次先不实现), 方便做 perf 运行时间 **/
public class PerfCache {
	
	private static Map<String, PerfCacheItem> mCacheItem = new HashMap<String, PerfCacheItem>();
	
	/**从某一时间开始计时**/
	public void start(String sourceFlag, String startPoint) {
		
	}
	/**从某一时间开始计时，可带多个备注信息**/
	public void start(String sourceFlag, String startPoint, String... message) {
		
	}

	class PerfCacheItem {
		public String mType;
		public String mCode;
		public List<String> mRemarks;
	}
}
