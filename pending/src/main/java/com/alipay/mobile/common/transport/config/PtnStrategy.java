/*
 * Static accessors that read P2P and shadow settings from TransportConfigureManager, plus a
 * reflective bridge to a native cloud-strategy call and the small types that carry its request and
 * result. Each accessor catches any Throwable, logs it and returns a fallback (false, -1 or null),
 * so callers never see config or reflection errors. Flag methods other than enableOpenP2P treat
 * only the exact string "1" as on. The URL list methods treat "*" as matching everything before
 * delegating to TransportStrategy.isApiInList.
 */
package com.alipay.mobile.common.transport.config;

import android.text.TextUtils;

import com.alipay.mobile.common.transport.TransportStrategy;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.SwitchGrayscaleUtil;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.framework.MpaasClassInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@MpaasClassInfo(BundleName="android-phone-mobilesdk-transport", ExportJarName="unknown", Level="base-component", Product=":android-phone-mobilesdk-transport")
public class PtnStrategy {

	/**
	 * Parses SHADOW_PERIOD and clamps it to at least 1, so "0" or "-5" become 1 and "10" stays 10.
	 * A missing or non-numeric value makes parseLong throw, and the method returns -1 instead.
	 */
	public static long getShadowPeriod() {
        try {
            long l = Long.parseLong(TransportConfigureManager.getInstance().getStringValue(PtnConfigItem.SHADOW_PERIOD));
            return l > 1 ? l : 1;
        } catch (Throwable ex) {
            LogCatUtil.warn("PtnStrategy", "getShadowPeriod ex= " + ex.toString());
        }
		return -1;
	}

	/**
	 * Requires both the main process and a gray-scale hit on ENABLE_P2P. A failure in either check
	 * leaves the default false.
	 */
	public static boolean enableOpenP2P() {
        boolean openP2p = false;
        try {
            openP2p = MiscUtils.isMainProcess(TransportEnvUtil.getContext())
                    && SwitchGrayscaleUtil.grayscaleUtdid(PtnConfigItem.ENABLE_P2P);
        } catch (Throwable ex) {
            LogCatUtil.warn("PtnStrategy", "enableOpenP2P ex= " + ex.toString());
        }
        return openP2p;
	}

	public static boolean isP2pShadowTask() {
        try {
            return "1"
                    .equals(TransportConfigureManager.getInstance().getStringValue(
                            PtnConfigItem.SHADOW_P2P));
        } catch (Throwable ex) {
            LogCatUtil.warn("PtnStrategy", "isP2pShadowTask ex= " + ex.toString());
        }
        return false;
    }

    /**
     * A list of exactly "*" matches every url without calling isApiInList. Otherwise the matching
     * rules are those of TransportStrategy.isApiInList.
     */
    public static boolean isInP2PWhiteUrl(String url) {
        try {
            String listUrl = TransportConfigureManager.getInstance().getStringValue(PtnConfigItem.P2P_WHITE_URL);
            return "*".equals(listUrl) || TransportStrategy.isApiInList(url, listUrl);
        } catch (Throwable ex) {
			LogCatUtil.warn("PtnStrategy", "isInP2PWhiteUrl ex= " + ex.toString());
		}
		return false;
	}

	public static boolean isForceClose() {
        try {
            return "1".equals(TransportConfigureManager.getInstance().getStringValue(PtnConfigItem.FORCE_CLOSE_P2P));
		} catch (Throwable ex) {
			LogCatUtil.warn("PtnStrategy", "enablePtnShadow ex= " + ex.toString());
		}
        return false;
    }

    public static boolean isInProviderList(String url) {
        try {
            String list = TransportConfigureManager.getInstance().getStringValue(PtnConfigItem.PROVIDER_LIST);
            return "*".equals(list) || TransportStrategy.isApiInList(url, list);
        } catch (Throwable ex) {
            LogCatUtil.warn("PtnStrategy", "isInProviderList ex= " + ex.toString());
        }
        return false;
    }

    public static boolean isBanDowngrade() {
        try {
            return "1".equals(TransportConfigureManager.getInstance().getStringValue(PtnConfigItem.BAN_DOWNGRADE));
        } catch (Throwable ex) {
            LogCatUtil.warn("PtnStrategy", "enablePtnShadow ex= " + ex.toString());
        }
        return false;
    }

    public static boolean isSubtypeBanDowngrade(String url) {
        try {
            String listUrl = TransportConfigureManager.getInstance().getStringValue(PtnConfigItem.SUBTYPE_BAN_DOWNGRADE_LIST);
            return "*".equals(listUrl) || TransportStrategy.isApiInList(url, listUrl);
        } catch (Throwable ex) {
			LogCatUtil.warn("PtnStrategy", "isSubtypeBanDowngrade ex= " + ex.toString());
		}
		return false;
	}

    public static boolean isBaishanMock() {
        try {
            return "1".equals(TransportConfigureManager.getInstance().getStringValue(PtnConfigItem.BAISHAN_MOCK));
        } catch (Throwable ex) {
            LogCatUtil.warn("PtnStrategy", "isBaishanMock ex= " + ex.toString());
        }
        return false;
    }
	
	public static boolean isShadowEnabled() {
		try {
			return "1".equals(TransportConfigureManager.getInstance().getStringValue(PtnConfigItem.ENABLE_SHADOW));
		} catch (Throwable ex) {
			LogCatUtil.warn("PtnStrategy", "isShadowEnabled ex= " + ex.toString());
		}
		return false;
    }

    /**
     * Returns null outside the main process, on any reflection or native failure, or when the call
     * reports no result or leaves provider empty. Otherwise it returns the response object filled
     * in by the native side.
     */
    public static JniCloudStrategyResponse getCloudResult(String url, String bizType, String cdnStr) {
        try {
            if (!MiscUtils.isMainProcess(TransportEnvUtil.getContext())) {
                return null;
            }
            JniCloudStrategyResponse response = new JniCloudStrategyResponse();
            JniCloudStrategyRequest request = new JniCloudStrategyRequest();
            request.url = url;
            request.bizType = bizType;
            request.cdnType = cdnStr;
            // Looked up by name at call time. If the class or method cannot be found, the generic
            // Throwable catch logs it and null is returned.
            Class<?> clazz = Class.forName("com.alipay.mobile.common.ptnadapter.jni.PtnJni");
            Method method = clazz.getDeclaredMethod("getCloudResultV2", Object.class, Object.class);
            // A null receiver invokes the static method. It receives the request and the response
            // object, and its Boolean result is unboxed here.
            boolean gotResult = (Boolean) method.invoke(null, request, response);
            LogCatUtil.info("PtnStrategy", "getCloudResult = " + gotResult);
            if (gotResult && !TextUtils.isEmpty(response.provider)) {
                return response;
            }
        } catch (InvocationTargetException ex) {
            LogCatUtil.warn("PtnStrategy", "[getCloudResult] ex= " + ex.getTargetException().toString());
        } catch (Throwable ex) {
            LogCatUtil.warn("PtnStrategy", "[getCloudResult] ex= " + ex.toString());
        }
        return null;
    }

    @MpaasClassInfo(BundleName="android-phone-mobilesdk-transport", ExportJarName="unknown", Level="base-component", Product=":android-phone-mobilesdk-transport")
    public static class JniCloudStrategyResponse {
        public String provider;
        public String subType;
        public int errorCode;
        public long fileSize;
        public int strategy;
    }

    @MpaasClassInfo(BundleName="android-phone-mobilesdk-transport", ExportJarName="unknown", Level="base-component", Product=":android-phone-mobilesdk-transport")
    private static class JniCloudStrategyRequest {
        String bizType;
        String cdnType;
        String url;
    }

    @MpaasClassInfo(BundleName="android-phone-mobilesdk-transport", ExportJarName="unknown", Level="base-component", Product=":android-phone-mobilesdk-transport")
    public static class PtnCloudResult {

        public PtnChannel ptnChannel;

        public long fileSize;

        /**
         * Maps an index to a PtnChannel by declaration order: 0 UNAVAILABLE, 1 ONETHING, 2
         * BAISHAN, 3 HP_BAISHAN. Any index outside 0..3, such as -1 or 4, falls back to
         * UNAVAILABLE.
         */
        public PtnCloudResult(int i, long l) {
            PtnChannel[] values = PtnChannel.values();
            if (i >= 0 && i < values.length) {
                ptnChannel = values[i];
            } else {
                ptnChannel = PtnChannel.UNAVAILABLE;
            }
            fileSize = l;
        }
    }

    @MpaasClassInfo(BundleName="android-phone-mobilesdk-transport", ExportJarName="unknown", Level="base-component", Product=":android-phone-mobilesdk-transport")
    public enum PtnChannel {
        /**
         * BAISHAN and HP_BAISHAN share the channel string "baishan", so getChannel cannot tell
         * them apart. Reordering the constants changes which channel each PtnCloudResult index
         * selects.
         */
        UNAVAILABLE("unavailable"), ONETHING("onething"), BAISHAN("baishan"), HP_BAISHAN(
            "baishan");

        private final String channel;

        PtnChannel(String channel) {
            this.channel = channel;
        }

        public final String getChannel() {
            return this.channel;
        }
    }
}
