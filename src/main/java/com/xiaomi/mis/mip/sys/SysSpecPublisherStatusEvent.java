/*
 * Represents a publisher going online or offline for a package. It is parsed from a two-element
 * JSON argument array, or built directly, and then turned into a MipSpec event message with fixed
 * module, service and event ids. The status travels as an integer and the package name as a
 * string, in that order, in both forms.
 */
package com.xiaomi.mis.mip.sys;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mis.mip.proto.nano.MipSpecProto;

import org.json.JSONArray;
import org.json.JSONObject;

public class SysSpecPublisherStatusEvent {

    private static final String ARG_STATUS = "status";
    private static final String ARG_PACKAGE_NAME = "packageName";

    private static final int PUBLISHER_STATUS_EVENT_ARGS_COUNT = 2;
    @NonNull
    private final String packageName;
    private final Status status;

    public SysSpecPublisherStatusEvent(Status status, @NonNull String packageName) {
        this.status = status;
        this.packageName = packageName;
    }

    @Nullable
    public static SysSpecPublisherStatusEvent fromJsonArray(JSONArray callItem) {
        // At least two arguments are required; any extra entries are ignored.
        if (callItem == null || callItem.length() < PUBLISHER_STATUS_EVENT_ARGS_COUNT) {
            return null;
        }
        JSONObject arg1;
        JSONObject arg2;
        int status;
        String packageName;
        // The expected shape is [{"value":{"status":int}}, {"value":{"packageName":string}}]; a
        // missing key or a wrong type makes the method return null instead of throwing.
        try {
            arg1 = callItem.getJSONObject(0);
            status = arg1.getJSONObject("value").getInt(ARG_STATUS);
            arg2 = callItem.getJSONObject(1);
            packageName = arg2.getJSONObject("value").getString(ARG_PACKAGE_NAME);
        } catch (Exception e) {
            return null;
        }
        // The status is used as an index into Status.values(), e.g. 1 becomes ONLINE, while -1 or
        // 2 give null.
        if (status < 0 || status >= Status.values().length) {
            return null;
        }
        return new SysSpecPublisherStatusEvent(Status.values()[status], packageName);
    }

    @NonNull
    public String getPackageName() {
        return packageName;
    }

    public Status getStatus() {
        return status;
    }

    @NonNull
    public MipSpecProto.MipSpec toMipMipSpec(@NonNull byte[] did) {
        MipSpecProto.MipSpec.EventOccuredIndNoCnf eventOccuredIndNoCnf = new MipSpecProto.MipSpec.EventOccuredIndNoCnf();
        eventOccuredIndNoCnf.did = did;
        eventOccuredIndNoCnf.miid = SysSpecIID.IID_MODULE_INNER;
        eventOccuredIndNoCnf.siid = SysSpecIID.SHORT_IID_SERVICE_INNER;
        eventOccuredIndNoCnf.eiid = SysSpecIID.SHORT_IID_PUBLISHER_STATUS_EVENT;

        // The argument order matches the JSON order: index 0 holds the status and index 1 the
        // package name.
        MipSpecProto.MipSpec.Argument[] args = new MipSpecProto.MipSpec.Argument[PUBLISHER_STATUS_EVENT_ARGS_COUNT];
        for (int i = 0; i < args.length; i++) {
            args[i] = new MipSpecProto.MipSpec.Argument();
        }
        // Here the enum's value field is written, while fromJsonArray reads by ordinal; the two
        // agree only while every value equals its ordinal.
        args[0].setIntVal(status.getValue());
        args[1].setStrVal(packageName);
        eventOccuredIndNoCnf.args = new MipSpecProto.MipSpec.Arguments();
        eventOccuredIndNoCnf.args.args = args;

        MipSpecProto.MipSpec mipSpec = new MipSpecProto.MipSpec();
        mipSpec.type = 13;
        mipSpec.setEventOccuredIndNoCnf(eventOccuredIndNoCnf);
        return mipSpec;
    }

    @NonNull
    @Override
    public String toString() {
        return "SpecPublisherStatusEvent{" +
                "status=" + status +
                ", packageName=" + packageName +
                '}';
    }

    /**
     * Each constant's value equals its ordinal (OFFLINE 0, ONLINE 1), which keeps JSON parsing and
     * proto output consistent.
     */
    public enum Status {
        OFFLINE(0),
        ONLINE(1);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
