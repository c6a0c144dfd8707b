/*
 * Gathers the string keys, int codes and method name strings shared across the SDK, so that code
 * reading and writing the same fields uses one literal for each. The int groups cover trust
 * levels, device status, spec v3 result codes and channel types. The method strings name the v3
 * property and event calls. Two source-retained IntDef annotations let lint check that ints passed
 * as a TrustLevel or ChannelType come from the matching constant group. Nothing here holds state;
 * every member is a compile-time constant.
 */
package com.xiaomi.mis.sdk_common;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Constant {

    /**
     * Result keys for subscribe and unsubscribe replies; the unsubscribe value is "unsub_result",
     * with no underscore between un and sub, unlike the constant name.
     */
    public static final String KEY_SUB_RESULT = "sub_result";

    public static final String KEY_UN_SUB_RESULT = "unsub_result";

    public static final String KEY_ARGUMENTS = "arguments";

    public static final String KEY_IID = "iid";

    public static final String KEY_VALUE = "value";

    public static final String KEY_MSG = "msg";

    public static final String KEY_CODE = "code";

    public static final String KEY_STATUS = "status";

    public static final String KEY_RESULT = "result";

    public static final String KEY_PID = "pid";

    public static final String KEY_ID = "id";

    public static final String KEY_NAME = "name";

    public static final String KEY_DESC = "description";

    public static final String KEY_METHOD = "method";

    public static final String KEY_VERSION = "version";

    public static final String KEY_FLAGS = "flags";

    /**
     * Use these constants rather than the bare 3 and 4, so that any change to a flag value stays
     * in one place.
     */
    public static final int VALUE_FLAGS_NO_RSP_NO_PRINT = 3;

    public static final int VALUE_FLAGS_PRINT_WITHOUT_PARAMS = 4;

    public static final String KEY_PARAMS = "params";

    public static final String KEY_TYPE = "type";

    public static final String KEY_OUT = "out";

    public static final String KEY_IN = "in";

    public static final String KEY_VID = "vid";

    public static final String KEY_FROM = "from";

    public static final String KEY_DEVICE_TYPE = "deviceType";

    public static final String KEY_FW_VER = "firmwareVersion";

    public static final String KEY_DDF_VER = "ddfVersion";

    public static final String KEY_DEVICE_ID = "did";

    /**
     * Alias of KEY_DEVICE_ID, so both resolve to "did", and changing KEY_DEVICE_ID changes this
     * too.
     */
    public static final String KEY_DID = KEY_DEVICE_ID;

    public static final String KEY_MODEL = "model";

    /**
     * Same literal as KEY_NAME, so a lookup by either key reads the same entry, and the two cannot
     * hold separate values in one keyed container.
     */
    public static final String KEY_DEVICE_NAME = "name";

    public static final String KEY_DEVICE_UNAME = "uname";

    public static final String KEY_DEVICE_UID = "uid";

    public static final String KEY_DEVICE_POGO_ID = "pogoId";

    public static final String KEY_TS = "ts";

    public static final String KEY_DEVICE_URN = "deviceUrn";

    public static final String DEVICE_TYPE_CAR = "micar.car";

    public static final String DEVICE_TYPE_REAR_SCREEN = "mirear.screen";

    public static final String DEVICE_TYPE_MIWEAR_PHOVIDEO = "miwear.phovideo";

    public static final String DEVICE_TYPE_ALL = "all";

    /**
     * Apart from the default 0, each trust level is a distinct power of two (1, 2, 4, 8), so each
     * one occupies its own bit.
     */
    public static final int TRUST_LEVEL_DEFAULT = 0;

    public static final int TRUST_LEVEL_LOCALLY = 1;

    public static final int TRUST_LEVEL_FAMILY = 2;

    public static final int TRUST_LEVEL_ACCOUNT = 4;

    public static final int TRUST_LEVEL_SELF = 8;

    /**
     * Status codes start at 1; 0 is not one of them.
     */
    public static final int CODE_DEVICE_STATUS_ONLINE = 1;

    public static final int CODE_DEVICE_STATUS_OFFLINE = 2;

    public static final int CODE_DEVICE_STATUS_LOST = 3;

    public static final String KEY_SEAT_HEAT_CONFIG = "seatHeatConfig";

    public static final String KEY_TRUST_LEVEL = "trustLevel";

    /**
     * Success is the positive 200 and every other v3 code is negative, so callers should compare
     * against 200 rather than test for a non-negative value.
     */
    public static final int CODE_SPEC_V3_SUCCESS = 200;

    public static final int CODE_SPEC_V3_UNKNOWN = -4000;

    /**
     * The failure codes are grouped by tens and hundreds: -4100 to -4103 for car properties, -4110
     * and -4111 for car business calls, -4200 for the aggregator timeout, and -4010 to -4017 below
     * for read, write, report, value, existence, parameter and DDF support errors.
     */
    public static final int CODE_SPEC_V3_CAR_PROP_UNAVAILABLE = -4100;

    public static final int CODE_SPEC_V3_CAR_PROP_ERROR = -4101;

    public static final int CODE_SPEC_V3_CAR_PROP_TIMEOUT = -4102;

    public static final int CODE_SPEC_V3_CAR_PROP_TIMEOUT_UNAVAILABLE = -4103;

    public static final int CODE_SPEC_V3_CAR_BUSINESS_UNAVAILABLE = -4110;

    public static final int CODE_SPEC_V3_CAR_BUSINESS_CALL_ERROR = -4111;

    public static final int CODE_SPEC_V3_AGGREGATOR_CALL_TIMEOUT = -4200;

    public static final int CODE_SPEC_V3_NO_READ = -4010;

    public static final int CODE_SPEC_V3_NO_WRITE = -4011;

    public static final int CODE_SPEC_V3_NO_REPORT = -4012;

    public static final int CODE_SPEC_V3_VALUE_ERROR = -4013;

    public static final int CODE_SPEC_V3_NOT_EXIST = -4014;

    public static final int CODE_SPEC_V3_METHOD_PARAM_ERROR = -4015;

    public static final int CODE_SPEC_V3_EVENT_PARAM_ERROR = -4016;

    public static final int CODE_SPEC_V3_DDF_NOT_SUPPORT = -4017;

    /**
     * Channel types follow the same pattern as trust levels: 0 as the default, then 1, 2, 4, 8 and
     * 16, each in its own bit.
     */
    public static final int CHANNEL_TYPE_DEFAULT = 0;

    public static final int CHANNEL_TYPE_DIRECT = 1;

    public static final int CHANNEL_TYPE_LYRA = 2;

    public static final int CHANNEL_TYPE_LYRA_QUICK = 4;

    public static final int CHANNEL_TYPE_NETTY = 8;

    public static final int CHANNEL_TYPE_MDCD = 16;

    public static final String KEY_CHANNEL_TYPE = "channelType";

    /**
     * V3 method name strings; each subscribe name has a matching unsubscribe name, and the last
     * two are the properties_changed and event_occurred strings.
     */
    public static final String METHOD_TYPE_SET_PROP_V3 = "set_properties_v3";

    public static final String METHOD_TYPE_GET_PROP_V3 = "get_properties_v3";

    public static final String METHOD_TYPE_ACTION_V3 = "action_v3";

    public static final String METHOD_TYPE_SUB_PROP_V3 = "subscribe_properties_v3";

    public static final String METHOD_TYPE_UN_SUB_PROP_V3 = "unsubscribe_properties_v3";

    public static final String METHOD_TYPE_SUB_EVENTS_V3 = "subscribe_events_v3";

    public static final String METHOD_TYPE_UN_SUB_EVENTS_V3 = "unsubscribe_events_v3";

    public static final String METHOD_TYPE_PROP_CHANGED_V3 = "properties_changed_v3";

    public static final String METHOD_TYPE_OCCURRED_V3 = "event_occurred_v3";

    public static final String TAG = "Constant";

    /**
     * SOURCE retention drops the annotation at compile time, so lint can flag an int outside this
     * set, but at runtime any int is accepted.
     */
    @IntDef(value = {
            TRUST_LEVEL_DEFAULT,
            TRUST_LEVEL_LOCALLY,
            TRUST_LEVEL_FAMILY,
            TRUST_LEVEL_ACCOUNT,
            TRUST_LEVEL_SELF,
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface TrustLevel {
    }

    /**
     * Same lint-only check for channel types; the set lists only single values, so an int
     * combining two of them would not match a listed constant.
     */
    @IntDef(value = {
            CHANNEL_TYPE_DEFAULT,
            CHANNEL_TYPE_DIRECT,
            CHANNEL_TYPE_LYRA,
            CHANNEL_TYPE_LYRA_QUICK,
            CHANNEL_TYPE_NETTY,
            CHANNEL_TYPE_MDCD
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ChannelType {
    }
}
