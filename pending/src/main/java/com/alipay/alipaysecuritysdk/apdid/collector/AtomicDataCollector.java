/*
 * Reads single device, app and user attributes by integer index and returns each one as a string.
 * Each AtomicDataType constant supplies its own getData, and COLLECTOR_MAPS maps indexes 0 to 21
 * to those constants. collectAtomicData looks the index up and calls the matching getData. On that
 * path, a null context, an unknown index, or any Throwable from a source yields an empty string
 * instead of an exception.
 */
package com.alipay.alipaysecuritysdk.apdid.collector;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alipay.alipaysecuritysdk.modules.common.CommonUtil2;
import com.alipay.alipaysecuritysdk.modules.common.LogHolder;
import com.alipay.alipaysecuritysdk.modules.common.SdkContext;
import com.alipay.alipaysecuritysdk.modules.common.SystemInfoUtil;

import java.util.HashMap;
import java.util.Map;

public class AtomicDataCollector {

    /**
     * Common shape of one source: given a Context, return the attribute as a string. The enum
     * constants are the only implementations registered in COLLECTOR_MAPS.
     */
    public interface AtomicDataSource {
        String getData(Context context);
    }

    /**
     * Each constant pairs an index, which is its key in COLLECTOR_MAPS, with a short desc code,
     * and overrides getData with its own read. Several constants check the Context for null
     * themselves, log, and return "". The Build-based constants never touch the Context.
     */
    public enum AtomicDataType implements AtomicDataSource {

        PKG(0, "AA1") {
            @Override
            public String getData(Context context) {
                // Example: a direct PKG.getData(null) logs "context is null in PKG get data" under
                // the SEC_SDK-tool tag and returns "". Because name() is used, each constant's
                // message names that constant.
                if (context == null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("context is null in ");
                    sb.append(name());
                    sb.append(" get data");
                    LogHolder.logger.error("SEC_SDK-tool", sb.toString());
                    return "";
                }
                return context.getPackageName();
            }
        },
        APP_VERSION(1, "AA2") {
            @Override
            public String getData(Context context) {
                if (context == null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("context is null in ");
                    sb.append(name());
                    sb.append(" get data");
                    LogHolder.logger.error("SEC_SDK-tool", sb.toString());
                    return "";
                }
                return CommonUtil2.getAppVersion(context);
            }
        },
        /**
         * OS_VERSION, VERSION_INCREMENTAL, MODEL, SDK and TAGS read static Build fields only, so
         * they need no Context and their value does not change while the process runs.
         */
        OS_VERSION(2, "AE12") {
            @Override
            public String getData(Context context) {
                return Build.VERSION.RELEASE;
            }
        },
        BOARD(3, "AE5") {
            @Override
            public String getData(Context context) {
                return Build.BRAND;
            }
        },
        VERSION_INCREMENTAL(4, "AE8") {
            @Override
            public String getData(Context context) {
                return Build.VERSION.INCREMENTAL;
            }
        },
        MODEL(5, "AE10") {
            @Override
            public String getData(Context context) {
                return Build.MODEL;
            }
        },
        SDK(6, "AE13") {
            @Override
            public String getData(Context context) {
                return Build.VERSION.SDK;
            }
        },
        TAGS(7, "AE14") {
            @Override
            public String getData(Context context) {
                return Build.TAGS;
            }
        },
        WIFIBSSID(8, "AL3") {
            @Override
            public String getData(Context context) {
                if (context == null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("context is null in ");
                    sb.append(name());
                    sb.append(" get data");
                    LogHolder.logger.error("SEC_SDK-tool", sb.toString());
                    return "";
                }
                SystemInfoUtil instance = SystemInfoUtil.INSTANCE;
                return CommonUtil2.getWifiBssid("");
            }
        },
        /**
         * String.valueOf turns whatever getSystemBootTime returns into text. The Context is not
         * used.
         */
        SYSTEM_BOOT_TIME_LENGTH(9, "AD33") {
            @Override
            public String getData(Context context) {
                SystemInfoUtil instance = SystemInfoUtil.INSTANCE;
                return String.valueOf(SystemInfoUtil.getSystemBootTime());
            }
        },
        /**
         * The null check sits outside the try, so only failures inside getBatteryInfo are caught
         * here. Those are logged as a status failure and become "".
         */
        BATTER_STATUS(10, "AD35") {
            @Override
            public String getData(Context context) {
                if (context == null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("context is null in ");
                    sb.append(name());
                    sb.append(" get data");
                    LogHolder.logger.error("SEC_SDK-tool", sb.toString());
                    return "";
                }
                try {
                    SystemInfoUtil instance = SystemInfoUtil.INSTANCE;
                    return SystemInfoUtil.getBatteryInfo(context);
                } catch (Throwable th) {
                    LogHolder.logger.error("SEC_SDK-tool", "Get battery status failed.");
                    return "";
                }
            }
        },
        /**
         * Makes the same source call as BATTER_STATUS, but with the null check inside the try and
         * its own log text, so a failure here is logged as a level failure.
         */
        BATTER_LEVEL(11, "AD35") {
            @Override
            public String getData(Context context) {
                try {
                    if (context == null) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("context is null in ");
                        sb.append(name());
                        sb.append(" get data");
                        LogHolder.logger.error("SEC_SDK-tool", sb.toString());
                        return "";
                    }
                    SystemInfoUtil instance = SystemInfoUtil.INSTANCE;
                    return SystemInfoUtil.getBatteryInfo(context);
                } catch (Throwable th) {
                    LogHolder.logger.error("SEC_SDK-tool", "Get battery level failed.");
                    return "";
                }
            }
        },
        /**
         * Ignores the Context and reads the ownerId field of the SdkContext singleton. A null
         * ownerId becomes "", so callers never get null from this source.
         */
        USERID(12, "AC5") {
            @Override
            public String getData(Context context) {
                String ownerId = SdkContext.getInstance().ownerId;
                return ownerId == null ? "" : ownerId;
            }
        },
        ICCID(13, "AD9") {
            @Override
            public String getData(Context context) {
                if (context == null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("context is null in ");
                    sb.append(name());
                    sb.append(" get data");
                    LogHolder.logger.error("SEC_SDK-tool", sb.toString());
                    return "";
                }
                SystemInfoUtil instance = SystemInfoUtil.INSTANCE;
                return "";
            }
        },
        RAMSIZE(14, "AD14") {
            @Override
            public String getData(Context context) {
                SystemInfoUtil instance = SystemInfoUtil.INSTANCE;
                return String.valueOf(SystemInfoUtil.getRamSize());
            }
        },
        ROMSIZE(15, "AD15") {
            @Override
            public String getData(Context context) {
                SystemInfoUtil instance = SystemInfoUtil.INSTANCE;
                return String.valueOf(SystemInfoUtil.getRomSize());
            }
        },
        SDCARDSIEZE(16, "AD16") {
            @Override
            public String getData(Context context) {
                SystemInfoUtil instance = SystemInfoUtil.INSTANCE;
                return String.valueOf(SystemInfoUtil.getSdCardSize());
            }
        },
        /**
         * Passes the Context on without a null check of its own. Through collectAtomicData, a null
         * Context is rejected before this code runs.
         */
        AIRPLANEMODE(17, "AD39") {
            @Override
            public String getData(Context context) {
                SystemInfoUtil instance = SystemInfoUtil.INSTANCE;
                return SystemInfoUtil.isAirplaneMode(context);
            }
        },
        /**
         * Reads the global zen_mode setting and returns it as text. Any Exception is swallowed and
         * leaves i at 0; examples are Settings.SettingNotFoundException when the key is absent, or
         * a NullPointerException for a null Context. So a missing setting yields "0".
         */
        ZENMODE(18, "N/A") {
            @Override
            public String getData(Context context) {
                SystemInfoUtil instance = SystemInfoUtil.INSTANCE;
                int i = 0;
                try {
                    i = Settings.Global.getInt(context.getContentResolver(), "zen_mode");
                } catch (Exception e) {
                }
                return String.valueOf(i);
            }
        },
        DTXAPP(19, "N/A") {
            @Override
            public String getData(Context context) {
                return "";
            }
        },
        DTXINSTALLEDAPP(20, "N/A") {
            @Override
            public String getData(Context context) {
                return "";
            }
        },
        DTXUSEDAPP(21, "N/A") {
            @Override
            public String getData(Context context) {
                return "";
            }
        };

        /**
         * Short code returned by getDesc and shown as from= in toString. It is not unique:
         * BATTER_STATUS and BATTER_LEVEL share one code, and four constants use N/A.
         */
        private final String desc;
        /**
         * Equals the key this constant is registered under in COLLECTOR_MAPS. The values run from
         * 0 to 21 in declaration order, so they also equal ordinal().
         */
        private final int index;

        private AtomicDataType(int index, String desc) {
            this.index = index;
            this.desc = desc;
        }

        /**
         * Redeclared abstract so that every constant must supply its own body. A new constant
         * without one will not compile.
         */
        @Override
        public abstract String getData(Context context);

        public String getDesc() {
            return this.desc;
        }

        public int getIndex() {
            return this.index;
        }

        /**
         * Example: MODEL.toString() gives "AtomicDataType{ name= MODEL index= 5 from= AE10}".
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("AtomicDataType{ name= ");
            sb.append(name());
            sb.append(" index= ");
            sb.append(getIndex());
            sb.append(" from= ");
            sb.append(getDesc());
            sb.append("}");
            return sb.toString();
        }
    }

    /**
     * Private lookup table from index to source, filled only by the static block below, so after
     * class initialization it is a fixed 22-entry map. A constant added to the enum without a
     * matching put here cannot be reached through collectAtomicData.
     */
    private static final Map<Integer, AtomicDataSource> COLLECTOR_MAPS = new HashMap<>();

    static {
        COLLECTOR_MAPS.put(Integer.valueOf(0), AtomicDataType.PKG);
        COLLECTOR_MAPS.put(Integer.valueOf(1), AtomicDataType.APP_VERSION);
        COLLECTOR_MAPS.put(Integer.valueOf(2), AtomicDataType.OS_VERSION);
        COLLECTOR_MAPS.put(Integer.valueOf(3), AtomicDataType.BOARD);
        COLLECTOR_MAPS.put(Integer.valueOf(4), AtomicDataType.VERSION_INCREMENTAL);
        COLLECTOR_MAPS.put(Integer.valueOf(5), AtomicDataType.MODEL);
        COLLECTOR_MAPS.put(Integer.valueOf(6), AtomicDataType.SDK);
        COLLECTOR_MAPS.put(Integer.valueOf(7), AtomicDataType.TAGS);
        COLLECTOR_MAPS.put(Integer.valueOf(8), AtomicDataType.WIFIBSSID);
        COLLECTOR_MAPS.put(Integer.valueOf(9), AtomicDataType.SYSTEM_BOOT_TIME_LENGTH);
        COLLECTOR_MAPS.put(Integer.valueOf(10), AtomicDataType.BATTER_STATUS);
        COLLECTOR_MAPS.put(Integer.valueOf(11), AtomicDataType.BATTER_LEVEL);
        COLLECTOR_MAPS.put(Integer.valueOf(12), AtomicDataType.USERID);
        COLLECTOR_MAPS.put(Integer.valueOf(13), AtomicDataType.ICCID);
        COLLECTOR_MAPS.put(Integer.valueOf(14), AtomicDataType.RAMSIZE);
        COLLECTOR_MAPS.put(Integer.valueOf(15), AtomicDataType.ROMSIZE);
        COLLECTOR_MAPS.put(Integer.valueOf(16), AtomicDataType.SDCARDSIEZE);
        COLLECTOR_MAPS.put(Integer.valueOf(17), AtomicDataType.AIRPLANEMODE);
        COLLECTOR_MAPS.put(Integer.valueOf(18), AtomicDataType.ZENMODE);
        COLLECTOR_MAPS.put(Integer.valueOf(19), AtomicDataType.DTXAPP);
        COLLECTOR_MAPS.put(Integer.valueOf(20), AtomicDataType.DTXINSTALLEDAPP);
        COLLECTOR_MAPS.put(Integer.valueOf(21), AtomicDataType.DTXUSEDAPP);
    }

    /**
     * Returns the attribute for index as a string. It returns "" when context is null, when no
     * source is registered for index, or when the source throws any Throwable, which is also
     * logged. The null check comes first, so even context-free sources such as OS_VERSION yield ""
     * for a null context. Example: index 5 finds MODEL and returns Build.MODEL, while index 22 or
     * -1 finds nothing and returns "". A null returned by a source is passed through unchanged.
     */
    public static String collectAtomicData(Context context, int index) {
        if (context == null) {
            return "";
        }
        try {
            AtomicDataSource atomicDataSource = COLLECTOR_MAPS.get(Integer.valueOf(index));
            if (atomicDataSource == null) {
                return "";
            }
            return atomicDataSource.getData(context);
        } catch (Throwable th) {
            LogHolder.logger.error("SEC_SDK-tool", "collectAtomicData error");
            return "";
        }
    }
}
