/*
 * Defines the fixed set of voice prompts for the glasses' payment, binding, door and coffee flows,
 * each carrying a base text, a variant used when BLE pay is on, a tip text and an integer id.
 * Every text is resolved at call time: a remote JSON config keyed first by constant name and then
 * by field key can override any default. `initVoiceEnum` loads that config into a shared static
 * map and registers a listener that replaces the map whenever the config changes; until it runs,
 * the built-in defaults are used. `getVoiceMessage` picks the variant for the current channel and
 * fills its `%s` placeholders from the caller's arguments.
 */
package com.alipay.glass.ui.voice;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.glass.config.BizLocalConfig;
import com.alipay.glass.config.GlobalConfig;
import com.alipay.glass.log.Log;

public enum GlassVoiceEnum {
	/**
	 * Constructor argument order is base text, BLE-pay text, tip text, id; the first two are
	 * spoken via `getVoiceMessage`, the third is returned by `getTipMessage`.
	 */
	GV_START_BINDING_ON_PHONE("请在手机端支付宝完成绑定流程，绑定过程中请勿摘下眼镜", "请在手机端支付宝完成绑定流程，绑定过程中请勿摘下眼镜",
			"请在手机端支付宝完成绑定流程，绑定过程中请勿摘下眼镜", 1001),
	GV_BIND_FAILED("绑定失败，请稍后再试", "绑定失败，请稍后再试", "绑定失败，请稍后再试", 1002),
	GV_BIND_SUCCESS("绑定成功", "绑定成功", "绑定成功", 1003),
	GV_BIND_MINAPP_DISCONNECT("绑定失败，请在手机上重新尝试", " 绑定失败，请在手机上重新尝试", "绑定失败，请在手机上重新尝试", 1004),
	GV_EXIT_BINDING("绑定已退出", "绑定已退出", "绑定已退出", 1005),
	GV_PLEASE_LOOK_ALIPAYCODE("看一下支付宝收款码", "看一下支付宝收款码", "看一下支付宝收款码，或者看一下碰设备「蓝环」",
			1020),
	GV_PLEASE_SCANCODE_FIRST("先看收款码 再说指令哦", "先看收款码 再说指令哦", "先看收款码 再说指令哦", 1021),
	GV_SAY_PAY_AMOUNT("要付多少钱", "要付多少钱", "要付多少钱", 1022),
	/**
	 * The two `%s` slots are filled in order by `getVoiceMessage` arguments, e.g. ("12.5", "元")
	 * gives "即将支付12.5元，请说确认支付"; the tip text has no slot.
	 */
	GV_WILL_PAYXXYUAN_AND_SAY_CONFIRMPAY("即将支付%s%s，请说确认支付", "即将支付%s%s，请说确认支付", "请说“确认支付”", 1023),
	GV_WILL_PAYXXYUAN_AND_SAY_OK("即将支付%s%s，可以吗？", "即将支付%s%s，可以吗？", "请说“确认支付”", 1024),
	GV_SCAN_TIMEOUT_EXIT_PAY("想付钱了，再叫我哦", "想付钱了，再叫我哦", "想付钱了，再叫我哦", 1024),
	GV_INVLIAD_QRCODE_SCAN_ALIPAY_QRCODE("无效二维码，请看支付宝付款码", "无效二维码，请看支付宝付款码", "无效二维码，请看支付宝付款码", 1025),
	GV_AMOUNT_NEED_ABOVE_O("金额太小，至少大于%s", "金额太小，至少大于%s", "金额太小，至少大于%s", 1026),
	GV_AMOUNT_EXCEED_MAX_LIMIT("金额太大，不要超过%s哦", "金额太大，不要超过%s哦", "金额太大，不要超过%s哦", 1027),
	GV_SAY_COMFIRMPAY("请说确认支付", "请说确认支付", "请说“确认支付”", 1028),
	GV_OK_EXIT("好的，退出了", "好的，退出了", "好的，退出了", 1029),
	GV_PROCESS_RECOGNIZE_MULTICODE("检测到多个码请手指选择", "检测到多个码请手指选择", "检测到多个码请手指选择", 1030),
	GV_PROCESS_FINGER_INVALIDCODE("二维码无效请重新选择", "二维码无效请重新选择", "二维码无效请重新选择", 1031),
	GV_NEAR_OVERTIME_EXIT("要付钱的时候，再叫我哦", "要付钱的时候，再叫我哦", "要付钱的时候，再叫我哦", 1032),
	GV_DEMO_MODE_FAIL("模拟失败，在支付宝搜智能设备，可重新体验", "模拟失败，在支付宝搜智能设备，可重新体验", "模拟失败，在支付宝搜智能设备，可重新体验",
			1033),
	GV_PAYSERVER_ISPENDING_CONFIRM_AGAIN("没听清，请说确认支付", "没听清，请说确认支付", "没听清，请说确认支付", 1034),
	
	GV_CLICK_COMFIRMPAY("点击确认支付", "点击确认支付", "点击确认支付", 1035),
	
	////////////////////////////////////////////////////////支付中////////////////////////////////////////
	GV_ORDERAMOUNT_CANNOT_MODIFY("这个%s%s订单改不了金额，还要支付吗", "这个%s%s订单改不了金额，还要支付吗", "二维码中支付金额固定，不支持修改", 1040),
	GV_PAY_SUCCESS("支付成功，请在手机端查看账单", "支付成功，请在手机端查看账单", "支付成功", 1041),
	GV_PAY_FAIL_EXCEED_LIMIT("支付失败，超出限额", "支付失败，超出限额", "支付失败，超出限额", 1042),
	GV_PAY_FAIL_INSUFFICIENT_BALANCE("资金不⾜，⽀付失败", "资金不⾜，⽀付失败", "资金不⾜，⽀付失败", 1043),
	GV_PAY_FAIL_PAYFUNCTION_ALREADY_CLOSE("支付失败，付款功能已关闭", "支付失败，付款功能已关闭", "支付失败，付款功能已关闭", 1044),
	GV_NFC_PAY_AMOUNT_CANNOT_MODIFY("这个订单改不了金额，请联系收银员", "这个订单改不了金额，请联系收银员", "这个订单改不了金额，请联系收银员", 1045),
	GV_PAY_SUCCESS_DEMO_MODE("支付成功，模拟体验不会扣款哦", "支付成功，模拟体验不会扣款哦", "支付成功", 1046),

	GV_PAY_FAIL_USE_PHONE_ALIPAY("支付异常，请使用手机支付宝付款", "支付异常，请使用手机支付宝付款", "支付异常，请使用手机支付宝付款", 1050),

	GV_PAY_TIMEOUT_TRY_LATER("支付超时，请稍后再试", "支付超时，请稍后再试", "支付超时，请稍后再试", 1051),

	GV_PAY_UNKNOWN_CONFIRM_WITH_MERCHANT("支付结果未知，请与商家确认", "支付结果未知，请与商家确认", "支付结果未知，请与商家确认", 1052),
	GV_EXIT_PAY("已退出支付", "已退出支付", "已退出支付", 1053),
	GV_CHECK_NOTSELF_OPERATE("疑似非本人操作，支付已退出", "疑似非本人操作，支付已退出", "疑似非本人操作，支付已退出", 1054),
	GV_PAYSERVICE_INTERRUPT("支付服务已断开", "支付服务已断开", "支付服务已断开", 1055),
	GV_PAY_PAYING("身份核验中", "身份核验中", "身份核验中", 1056),
	GV_PAY_SAY_MODIFY_AMOUNT("改成多少钱", "改成多少钱", "改成多少钱？", 1057),
	GV_PAY_NON_NETWORK("出了点问题，请用手机支付宝支付", "出了点问题，请用手机支付宝支付", "网路或蓝牙连接异常", 1058),

	GV_PAY_FAR_CODE("请靠近一点", "请靠近一点", "请靠近一点", 1059),

	GV_PAY_EDGE_CODE("请正对收款码，避免斜视", "请正对收款码，避免斜视", "请正对收款码，避免斜视", 1060),
	GV_SAY_COMFIRMOPENDOOR("请说确认开门", "请说确认开门", "请说“确认开门”", 1061),
	GV_NEAR_OPEN_DOOR_OVERTIME_EXIT("要开门的时候，再叫我哦", "要开门的时候，再叫我哦", "要开门的时候，再叫我哦", 1062),

	GV_PAY_COVERED_CODE("收款码被遮挡", "收款码被遮挡", "收款码被遮挡", 1063),

	GV_PAY_CLOSE_CODE("请离远一点", "请离远一点", "请离远一点", 1064),
	GV_INVLIAD_QRCODE_SCAN_ALIPAY_QRCODE_GENIE("二维码无效，请看支付宝收款码", "二维码无效，请看支付宝收款码", "二维码无效，请看支付宝收款码", 1065),
	GV_NEAR_OVERTIME_EXIT_GENIE("二维码无法识别，需要看商家支付宝收款码", "二维码无法识别，需要看商家支付宝收款码", "二维码无法识别，需要看商家支付宝收款码",
			1066),

	GV_CONFIRM_PAY_OVERTIME_EXIT_GENIE("要付钱的时候再叫我哦", "要付钱的时候再叫我哦", "要付钱的时候再叫我哦", 1067),
	GV_PAY_CURRENCY_NOT_ALLOW("仅支持人民币付款哦", "仅支持人民币付款哦", "仅支持人民币付款哦", 1068),

	GV_COFFEE_RECOMMEND_START("想喝什么咖啡，直接告诉我哦", "想喝什么咖啡，直接告诉我哦", "想喝什么咖啡，直接告诉我哦", 1070),
	GV_COFFEE_BIND_PHONE_START("瑞幸将获取手机号码以提供服务，同意请说好的", "瑞幸将获取手机号码以提供服务，同意请说好的",
			"瑞幸将获取手机号码以提供服务，同意请说好的", 1071),
	GV_COFFEE_CART_ADD("您点的是%s，%s元，下单请说确认下单，想修改直接告诉我", "您点的是%s，%s元，下单请说确认下单，想修改直接告诉我",
			"您点的是%s，%s元，下单请说确认下单，想修改直接告诉我", 1072),
	GV_COFFEE_ORDER_REVIEW("您点的是%s，%s元，下单请说确认支付，想修改直接告诉我", "您点的是%s，%s元，下单请说确认支付，想修改直接告诉我",
			"您点的是%s，%s元，下单请说确认支付，想修改直接告诉我", 1073),
	GV_COFFEE_SHOP_SELECT_START("请选择门店", "请选择门店", "请选择门店", 1074),
	GV_COFFEE_PICK_NUM_START("您的取单号为%s", "您的取单号为%s", "您的取单号为%s", 1075),
	GV_COFFEE_CANNOT_IDENTIFY("我没听懂，请再说一次或说点别的内容", "我没听懂，请再说一次或说点别的内容", "我没听懂，请再说一次或说点别的内容", 1076),
	GV_COFFEE_ORDER_COMPLETE("点单成功", "点单成功", "点单成功", 1077),
	GV_COFFEE_ORDER_UPDATE_DONE("订单已更新", "订单已更新", "订单已更新", 1078),

	GV_PAY_INVALID_ANGLE_DEVICE("请正对蓝环，避免斜视", "请正对蓝环，避免斜视", "请正对蓝环，避免斜视", 1079),

	GV_PAY_COVERED_DEVICE("蓝环被遮挡", "蓝环被遮挡", "蓝环被遮挡", 1080),

	GV_COFFEE_EXIT("想点咖啡的时候再叫我哦", "想点咖啡的时候再叫我哦", "想点咖啡的时候再叫我哦", 1090),
	GV_COFFEE_EXIT_WITH_CLEAR_CART("购物车已清空，想点咖啡的时候再叫我哦", "购物车已清空，想点咖啡的时候再叫我哦", "购物车已清空，想点咖啡的时候再叫我哦", 1091),
	GV_COFFEE_EXIT_WITH_NO_LOCATION("请先在眼镜的手机app上开启定位授权", "请先在眼镜的手机app上开启定位授权", "请先在眼镜的手机app上开启定位授权", 1092),
	GV_COFFEE_NOT_SUPPORT_COFFEE("本款设备暂不支持瑞幸点咖啡", "本款设备暂不支持瑞幸点咖啡", "本款设备暂不支持瑞幸点咖啡", 1093),
	GV_COFFEE_EXIT_WITH_TIME_END("出了点问题，请使用手机下单", "出了点问题，请使用手机下单", "出了点问题，请使用手机下单", 1094),
	GV_COFFEE_COMMON_ERROR("请说“推荐一下”或“点杯拿铁”", "请说“推荐一下”或“点杯拿铁”", "请说“推荐一下”或“点杯拿铁”", 1095),

	GV_PAY_FAR_CODE_GENIE("请保持1米内，对准支付宝收款码", "请保持1米内，对准支付宝收款码", "请保持1米内，对准支付宝收款码", 1096),
	GV_PAYSERVER_ISPENDING_CONFIRM_OPENDOOR_AGAIN("没听清，请再说确认开门", "没听清，请再说确认开门", "没听清，请再说确认开门", 1097),
	GV_CONFIRM_AMOUNT_OVERTIME_EXIT_GENIE("输入金额超时，支付即将退出", "输入金额超时，支付即将退出", "输入金额超时，支付即将退出", 1098),
	GV_AMOUNT_NEED_ABOVE_O_GENIE("金额太少，至少大于0.01元", "金额太少，至少大于0.01元", "金额太少，至少大于0.01元", 1099),
	GV_PLEASE_LOOK_ALIPAYCODE_GENIE("看一下支付宝收款码", "看一下支付宝收款码", "看一下支付宝收款码", 1100),
	GV_AMOUNT_EXCEED_MAX_LIMIT_GENIE("超过每日支付额度，请在支付宝搜索[智能设备]，修改每日额度", "超过每日支付额度，请在支付宝搜索[智能设备]，修改每日额度",
			"超过每日支付额度，请在支付宝搜索[智能设备]，修改每日额度", 1101),
	GV_PAY_COVERED_DEVICE_GENIE("二维码无法识别，需要看商家支付宝收款码哦", "二维码无法识别，需要看商家支付宝收款码哦", "二维码无法识别，需要看商家支付宝收款码哦", 1102),
	GV_SCAN_NO_BIND_GENIE("请到手机App绑定支付账号", "请到手机App绑定支付账号", "请到手机App绑定支付账号", 1103),
	/**
	 * Here the tip text has one `%s` while the spoken texts have two, and `getTipMessage` returns
	 * it unformatted, so a caller must format it with a single argument.
	 */
	GV_AMOUNT_LIMIT("金额超过每日支付额度。推荐调整至%s%s/天，同意请说好的", "金额超过每日支付额度。推荐调整至%s%s/天，同意请说好的",
			"超过每日额度\n推荐调整至%s/天", 1104),
	GV_AMOUNT_LIMIT_DAILY("金额超过每日支付额度，当前每日累计支付最高%s%s", "金额超过每日支付额度，当前每日累计支付最高%s%s",
			"金额超过每日支付额度，当前每日累计支付最高%s%s", 1105),
	GV_AMOUNT_LIMIT_REPEAT("请说好的或取消", "请说好的或取消", "请说好的或取消", 1106), 
	GV_WILL_PAYXXYUAN_AND_SAY_CONFIRMPAY_BROKE_LIMIT("每日额度已修改，即将支付%s%s，请说确认支付", "每日额度已修改，即将支付%s%s，请说确认支付",
			"请说“确认支付”", 1107); 
	
	private static final String TAG = "GlassVoiceEnum";
	/**
	 * These three keys name the fields inside each constant's object in the remote config.
	 */
	private static final String KEY_BASEMSG = "baseMsg";
	private static final String KEY_LOOKNMSG = "lookNdeviceMsg";
	private static final String KEY_TIPMSG = "tipMsg";

	private final String baseMsg;
	private final String lookNdeviceMsg;
	private final String tipMsg;
	private final int voiceResId;
	/**
	 * Shared override map; starting empty keeps lookups on the defaults until `initVoiceEnum`
	 * installs a parsed config.
	 */
	private static JSONObject sConfigCenterVoice = new JSONObject();

	GlassVoiceEnum(String baseMsg, String lookNdeviceMsg, String tipMsg, int voiceResId) {
		this.baseMsg = baseMsg;
		this.lookNdeviceMsg = lookNdeviceMsg;
		this.voiceResId = voiceResId;
		this.tipMsg = tipMsg;
	}

	/**
	 * The BLE-pay flag is read on every call, so switching it changes which text the next prompt
	 * uses without reloading anything.
	 */
	private String getChannelMessage() {
		if (BizLocalConfig.getInstance().getUseBlePay()) {
			return getRemoteChannelMessage(name(), KEY_LOOKNMSG, lookNdeviceMsg);
		}
		return getRemoteChannelMessage(name(), KEY_BASEMSG, baseMsg);

	}

	/**
	 * Looks up `sConfigCenterVoice[enumKey][key]`; e.g. with config
	 * `{"GV_BIND_SUCCESS":{"tipMsg":"X"}}`, `GV_BIND_SUCCESS.getTipMessage()` returns "X" while
	 * its base text and every other constant keep their defaults.
	 */
	private static String getRemoteChannelMessage(String enumKey, String key, String defaultMessage) {
		String result = defaultMessage;
		
		// The emptiness check lets the common no-config path return the default without taking the
		// lock.
		if (sConfigCenterVoice != null && sConfigCenterVoice.isEmpty() == false) {
			// Locks the same map object the change callback locks, so a lookup does not interleave
			// with a replacement started on that object.
			synchronized (sConfigCenterVoice) {
				if (sConfigCenterVoice != null && sConfigCenterVoice.containsKey(enumKey)) {
					JSONObject object = sConfigCenterVoice.getJSONObject(enumKey);
					if (object.containsKey(key)) {
						result = object.getString(key);
					}
				}
			}

		}

		return result;
	}

	/**
	 * 读取远程语音提示配置，并监听配置变化
	 */
	public static void initVoiceEnum() {
		GlobalConfig config = GlobalConfig.getInstance();
		final String VOICE_DOMAIN = "business";
		final String VOICE_KEY = "voiceTips";
		// The domain and key together select the remote entry holding the whole voice-override
		// JSON object.
		String voiceStr = config.getConfig(VOICE_DOMAIN, VOICE_KEY, "");
		Log.i(TAG, "initVoiceEnum begin, remoteVoiceCfg=" + voiceStr);
		// An empty config string leaves the existing map in place, so the defaults stay in effect.
		if (!TextUtils.isEmpty(voiceStr)) {
			sConfigCenterVoice = JSON.parseObject(voiceStr);
		}

		// Registered after the initial read, so every later change to this entry replaces the map
		// through the callback below.
		config.register(VOICE_DOMAIN, VOICE_KEY, new GlobalConfig.ConfigChangedCallback<String>() {
			@Override
			protected void onConfigChanged(String oldValue, String newValue) {
				Log.i(TAG, "voiceTips config change oldValue=" + oldValue + ", -->newValue=" + newValue);
				// The monitor is the map current at entry; the field is then pointed at a new
				// object, which later readers lock instead.
				synchronized (sConfigCenterVoice) {
					JSONObject parsed = JSON.parseObject(newValue);
					// A value that parses to null becomes an empty map, returning every prompt to
					// its built-in default.
					sConfigCenterVoice = parsed != null ? parsed : new JSONObject();
				}
			}
		});
	}

	/**
	 * The tip text is returned as is, with no argument formatting, though it can still be
	 * overridden under the `tipMsg` key.
	 */
	public String getTipMessage() {
		return getRemoteChannelMessage(name(), KEY_TIPMSG, tipMsg);
	}

	/**
	 * The id is fixed per constant; the remote config cannot change it.
	 */
	public int getVoiceId() {
		return voiceResId;
	}

	public String getVoiceMessage(Object... args) {
		// With no arguments the template is returned raw, so any `%s` remains in the text.
		if (args == null || args.length == 0) {
			return getChannelMessage();
		}
		try {
			// Arguments beyond the number of `%s` slots are ignored by `String.format`.
			return String.format(getChannelMessage(), args);
		} catch (Throwable e) {
			Log.e(e);
			return getChannelMessage();
		}
	}

}
