/*
 * Parses the JSON value of one remote config key into settings for this device and publishes them
 * on the shared DtnAppsConfig singleton. The single listener, obtained through getInstance,
 * receives configChangedEvent calls and ignores any other key or an empty value. It reads every
 * option into local maps, lists and flags first. SwitchGrayscaleUtil, given the device id, turns
 * each gray-scale string into a yes or no for this device. Results are written to config only
 * after all parsing is done, so an error caught by the Throwable handler leaves the previous
 * settings in place.
 */
package com.alipay.mobile.common.transport.config;

import android.text.TextUtils;

import com.alipay.mobile.common.netsdkextdependapi.deviceinfo.DeviceInfoUtil;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.SwitchGrayscaleUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@MpaasClassInfo(BundleName="android-phone-mobilesdk-transport", ExportJarName="unknown", Level="base-component", Product=":android-phone-mobilesdk-transport")
public class DtnAppsConfigChangedListener implements ConfigChangedListener {

	/**
	 * Captured once when the singleton is built. Every successful parse overwrites fields on this
	 * shared DtnAppsConfig object rather than creating a new one.
	 */
	private DtnAppsConfig config = DtnAppsConfig.getInstance();
	/**
	 * volatile so the unsynchronized first check in getInstance sees a fully built listener that
	 * another thread published.
	 */
	private static volatile DtnAppsConfigChangedListener instance;

	private DtnAppsConfigChangedListener() {}

	/**
	 * Double-checked locking: once the instance exists, calls return it without taking the lock.
	 * The second check inside the class lock stops two racing threads from each building an
	 * instance.
	 */
	public static DtnAppsConfigChangedListener getInstance() {
		if (instance != null) {
			return instance;
		}
		synchronized (DtnAppsConfigChangedListener.class) {
			if (instance == null) {
				instance = new DtnAppsConfigChangedListener();
			}
		}
		return instance;
	}

    @Override
	public void configChangedEvent(String key, String value) {
		// Only the key returned by getKey is handled. Any other key is logged and ignored without
		// touching config.
		String targetKey = getKey();
		if (!TextUtils.equals(targetKey, key)) {
			LogCatUtil.error(DtnAppsConfigChangedListener.class.getSimpleName(),
					"wrong config key, expect key:" + targetKey + ", real key: " + key);
			return;
		}
		// An empty value is not a reset: the method returns early and the previous settings stay
		// in effect.
		if (TextUtils.isEmpty(value)) {
			LogCatUtil.warn(DtnAppsConfigChangedListener.class.getSimpleName(),
					"Key:" + key + ", value is empty");
			return;
		}
		try {
			LogCatUtil.info(DtnAppsConfigChangedListener.class.getSimpleName(), "update config, Key:"
					+ key + ", value:" + value);
			JSONObject dtnAppsObj = new JSONObject(value);

			// Built inverted: the keys are the comma-separated entries listed under each appid,
			// and the values say whether this device hits that appid's gray-scale. For
			// {"appid":{"a1":"x,y"}}, both x and y map to the result for "a1". An entry listed
			// under two appids keeps whichever appid was processed last.
			Map<String, Boolean> thirdAppidMap = new HashMap<>();
			JSONObject jAppMap = dtnAppsObj.optJSONObject("appid");
			if (jAppMap != null) {
				Iterator<String> itApps = jAppMap.keys();
				String appid;
				while (itApps.hasNext()) {
					appid = itApps.next();
					if (TextUtils.isEmpty(appid)) {
						continue;
					}
					String utdids = jAppMap.optString(appid);
					if (TextUtils.isEmpty(utdids)) {
						continue;
					}
					String[] utdidArray = utdids.split(",");
					// The appid string itself is the gray-scale value. It is evaluated once per
					// appid, and that result is shared by all of the appid's entries.
					boolean isHit = SwitchGrayscaleUtil.grayscaleUtdid(
					        DeviceInfoUtil.getDeviceId(), appid);
					for (String utdid : utdidArray) {
						if (TextUtils.isEmpty(utdid)) {
							continue;
						}

						thirdAppidMap.put(utdid, isHit);
					}
				}
			}

            // Defaults when the keys are absent: switch "0", 5 detections per hour and 30 days
            // until expiry.
            String fusionSwValue = dtnAppsObj.optString("cdn_fusion_detect_sw", "0");
            boolean fusionDetectSw = SwitchGrayscaleUtil.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), fusionSwValue);
            int fusionTimesPerHour = dtnAppsObj.optInt("cdn_fusion_detect_times", 5);
            int fusionDetectTtd = dtnAppsObj.optInt("cdn_fusion_detect_ttd", 30);
            // 24L forces long arithmetic, because the default 30 days is 30*24*60*60*1000 =
            // 2,592,000,000 ms, which would overflow an int. The expiry is measured from the
            // moment this config arrives.
            long fusionDetectExpiredTimestamp = System.currentTimeMillis() + fusionDetectTtd * 24L * 60 * 60 * 1000;

            // Maps each host to the domain key it was listed under. The map stays empty when the
            // fusion switch misses, and that empty map still replaces the old one.
            Map<String, String> fusionDetectMap = new HashMap<>();
            if (fusionDetectSw) {
                JSONObject jFusionDetect = dtnAppsObj.optJSONObject("cdn_fusion_detect");
                if (jFusionDetect != null) {
                    Iterator<String> itDomain = jFusionDetect.keys();
                    String domain;
                    while (itDomain.hasNext()) {
                        domain = itDomain.next();
                        if (TextUtils.isEmpty(domain)) {
                            continue;
                        }

                        String hostArrayStr = jFusionDetect.optString(domain);
                        if (TextUtils.isEmpty(hostArrayStr)) {
                            continue;
                        }

                        String[] hostArray = hostArrayStr.split(",");
                        for (String host : hostArray) {
                            if (TextUtils.isEmpty(host)) {
                                continue;
                            }

                            fusionDetectMap.put(host, domain);
                        }
                    }
                }
            }

            /**
             * H5 DTN相关开关
             */
            // 控制H5是否使用DTN
            String h5UseDTNValue = dtnAppsObj.optString("h5_use_dtn", "0"); //灰度值字段
            // The h5GraySWHit flag that follows is true for any value other than the literal "0".
            // It records that a gray-scale was configured even when this device is not hit.
            boolean h5UseDTN = SwitchGrayscaleUtil.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), h5UseDTNValue);
            // 标识配置了DTN灰度开关
            boolean h5GraySWHit = !TextUtils.equals("0", h5UseDTNValue);

            // DTN分组灰度值
            String h5AppidGroupValue = dtnAppsObj.optString("h5_appid_group", "0");

			// H5 DTN黑名单
			List<String> h5DTNAppIdBlackList = new ArrayList<String>();
            List<String> h5DTNHostBlackList = new ArrayList<String>();
            List<String> h5DTNMethodBlackList = new ArrayList<String>();
			// Blacklists are filled only on devices hit by h5_use_dtn. On other devices the empty
			// lists are still assigned, which clears any earlier blacklists.
			if (h5UseDTN) {
                JSONObject blackListObj = dtnAppsObj.optJSONObject("h5_black_list");
                if (blackListObj != null) {
                    String appIdStr = blackListObj.optString("appid");
                    if (!TextUtils.isEmpty(appIdStr)) {
                        for (String appId : appIdStr.split(",")) {
                            if (!TextUtils.isEmpty(appId)) {
                                h5DTNAppIdBlackList.add(appId);
                            }
                        }
                    }

                    String hostStr = blackListObj.optString("host");
                    if (!TextUtils.isEmpty(hostStr)) {
                        for (String host : hostStr.split(",")) {
                            if (!TextUtils.isEmpty(host)) {
                                h5DTNHostBlackList.add(host);
                            }
                        }
                    }

                    String methodStr = blackListObj.optString("method");
                    if (!TextUtils.isEmpty(methodStr)) {
                        for (String method : methodStr.split(",")) {
                            if (!TextUtils.isEmpty(method)) {
                                h5DTNMethodBlackList.add(method);
                            }
                        }
                    }
                }
            }
            // H5主动上报
            String h5IntervalActValue = dtnAppsObj.optString("h5_interval_act", "0");
            boolean h5IntervalAct = SwitchGrayscaleUtil.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), h5IntervalActValue);
            int h5BootInterval = dtnAppsObj.optInt("h5_boot_interval", 3);

            String countRespFailValue = dtnAppsObj.optString("count_resp_fail", "64"); //灰度值字段
            boolean countRespFailed = SwitchGrayscaleUtil.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), countRespFailValue);

            // 关键域名资源类型配置
            List<String> keyResTypes = new ArrayList<String>();
            // The default applies only when the key is absent. A key present with an empty string
            // yields an empty list.
            String keyResTypeStr = dtnAppsObj.optString("key_res_type", ".js,.css");
            if (!TextUtils.isEmpty(keyResTypeStr)) {
                for (String restype : keyResTypeStr.split(",")) {
                    if (!TextUtils.isEmpty(restype)) {
                        keyResTypes.add(restype);
                    }
                }
            }
            // 关键资源类型的兜底列表
            List<String> keyResTypesBL = new ArrayList<String>();
            String bottomKeyResTypeStr = dtnAppsObj.optString("key_res_type_bhl", "log.mmstat.com");
            if (!TextUtils.isEmpty(bottomKeyResTypeStr)) {
                for (String bottomKeyResType : bottomKeyResTypeStr.split(",")) {
                    if (!TextUtils.isEmpty(bottomKeyResType)) {
                        keyResTypesBL.add(bottomKeyResType);
                    }
                }
            }

            /*无AppId时是否使用DTN3*/
            String whiteHostBLValue = dtnAppsObj.optString("no_appid_use_dtn3","0");//灰度值
            boolean noAppIdUseDTN = SwitchGrayscaleUtil.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), whiteHostBLValue);

            //观察页无需DTN的列表
            List<String> viewTriggerBList = new ArrayList<String>();
            // optString without a fallback returns an empty string for a missing key, which gives
            // an empty list here.
            String viewTriggerStr = dtnAppsObj.optString("view_trigger_bl");
            if (!TextUtils.isEmpty(viewTriggerStr)) {
                for (String viewtrigger : viewTriggerStr.split(",")) {
                    if (!TextUtils.isEmpty(viewtrigger)) {
                        viewTriggerBList.add(viewtrigger);
                    }
                }
            }

            //DNS失败敢降级开关
            String dnsFailDownDTNValue = dtnAppsObj.optString("dns_fail_down_dtn","0");//灰度值
            boolean dnsFailDownDTN = SwitchGrayscaleUtil.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), dnsFailDownDTNValue);

            //DTN 连续失败是否敢降级的灰度开关
            String dtnContinueFailDownValue = dtnAppsObj.optString("dtn_continue_fail", "64");
            boolean dtnContinueFailDown = SwitchGrayscaleUtil.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), dtnContinueFailDownValue);

            // HTTP错误码降级host列表（默认为空）
            List<String> httpErrDowngradeBL = new ArrayList<String>();
            String httpErrDowngradeListStr = dtnAppsObj.optString("http_err_no_dg_host");
            if (!TextUtils.isEmpty(httpErrDowngradeListStr)) {
                for (String errDowngradeBL : httpErrDowngradeListStr.split(",")) {
                    if (!TextUtils.isEmpty(errDowngradeBL)) {
                        httpErrDowngradeBL.add(errDowngradeBL);
                    }
                }
            }

            String useMemBlValue = dtnAppsObj.optString("mem_bl", "0");
            boolean useMemBL = SwitchGrayscaleUtil.grayscaleUtdid(DeviceInfoUtil.getDeviceId(), useMemBlValue);

            // Write-back starts only after every value is parsed. An exception earlier jumps to
            // the catch and leaves all fields as they were.
            config.thirdAppid = thirdAppidMap;
            config.fusionDetectSw = fusionDetectSw;
            config.fusionDetectExpiredTimestamp = fusionDetectExpiredTimestamp;
            config.fusionDetectMap = fusionDetectMap;
            config.fusionTimesPerHour = fusionTimesPerHour;
            // 是否启用H5 DTN
            config.h5UseDTN = h5UseDTN;
            config.h5GraySWHit = h5GraySWHit;
            // 黑名单
            config.h5DTNAppIdBlackList = h5DTNAppIdBlackList;
            config.h5DTNHostBlackList = h5DTNHostBlackList;
            config.h5DTNMethodBlackList = h5DTNMethodBlackList;
            // DTN分组灰度开关
            config.h5AppidGroup = h5AppidGroupValue;
            // 是否启动H5主动上报
            config.h5IntervalAct = h5IntervalAct;
            // 首次上报间隔时间
            config.h5BootInterval = h5BootInterval;

            config.countRespFailed = countRespFailed;
            config.keyResTypes = keyResTypes;

            config.keyResTypesBL = keyResTypesBL;
            config.noAppIdUseDTN = noAppIdUseDTN;
            config.dnsFailDownDTN = dnsFailDownDTN;
            config.dtnContinueFailDown = dtnContinueFailDown;
            // Unlike the other lists, these two replace the existing values only when non-empty.
            // An absent or empty entry keeps whatever list config already holds.
            if (!viewTriggerBList.isEmpty()) {
                config.viewTriggerBList = viewTriggerBList;
            }

            if (!httpErrDowngradeBL.isEmpty()) {
                config.httpErrDowngradeBL = httpErrDowngradeBL;
            }

            config.useMemBL = useMemBL;
		} catch (Throwable e) {
			// Catching Throwable covers malformed JSON and anything thrown by the gray-scale or
			// device-id calls. The raw value is logged alongside the error.
			LogCatUtil.error(DtnAppsConfigChangedListener.class.getSimpleName(),
					"parse config failed, key: " + key + ", value:" + value, e);
		}
	}

	/**
	 * The config key this listener subscribes to, and the only one configChangedEvent accepts.
	 */
	@Override
	public String getKey() {
		return "android_dtn_apps";
	}
}
