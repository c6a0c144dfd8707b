/*
 * Holds the identity and state of one device and converts it to and from a JSON string.
 * buildFromJson rejects input unless did, pid, vid and model are all non-empty, and it gives the
 * optional fields the same defaults the fields declare. buildJsonString writes the same JSON key
 * names back, so the two methods mirror each other. isStatusNeedUpdated compares only the status
 * field.
 */
package com.xiaomi.mis.device;

import android.text.TextUtils;

import com.xiaomi.mis.sdk_common.logger.MisLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * MisDevice info entity.
 */
public class MisDeviceInfo {

    private static final String TAG = "MisDeviceInfo";
    /**
     * Optional fields default to empty strings and status to 1; the four-argument constructor
     * keeps these defaults.
     */
    public String uid = "";
    public String did;
    public String pid;
    public String vid;
    public String ddfVer = "";      //ddf版本
    public String fwVer = "";       //固件版本
    public String model;            //机型
    public String name = "";
    public int status = 1;

    public MisDeviceInfo(String did, String pid, String vid, String model) {
        this.did = did;
        this.pid = pid;
        this.vid = vid;
        this.model = model;
    }

    public MisDeviceInfo(String uid, String did, String pid, String vid, String model, String name,
                         String ddfVer, String fwVer, int status) {
        this.uid = uid;
        this.did = did;
        this.pid = pid;
        this.vid = vid;
        this.model = model;
        this.name = name;
        this.ddfVer = ddfVer;
        this.fwVer = fwVer;
        this.status = status;
    }

    /**
     * @param json device info as JSON
     * @return MisDeviceInfo, or null if a required field is empty or parsing fails
     */
    public static MisDeviceInfo buildFromJson(String json) {
        // The whole input and each parsed field are logged at debug level.
        MisLogger.d(TAG, "buildFromJson: json=" + json);
        try {
            JSONObject jb = new JSONObject(json);

            // optString returns an empty string for a missing key, which the check below treats
            // the same as an empty value.
            String did = jb.optString("did");
            MisLogger.d(TAG, "buildFromJson: did=" + did);
            String pid = jb.optString("pid");
            MisLogger.d(TAG, "buildFromJson: pid=" + pid);
            String vid = jb.optString("vid");
            MisLogger.d(TAG, "buildFromJson: vid=" + vid);
            String model = jb.optString("model");
            MisLogger.d(TAG, "buildFromJson: model=" + model);

            // For example {"did":"a","pid":"b","vid":"c"} has no model and yields null.
            if (TextUtils.isEmpty(did) || TextUtils.isEmpty(pid) || TextUtils.isEmpty(vid) || TextUtils.isEmpty(model)) {
                MisLogger.w(TAG, "build failed, required field is empty");
                return null;
            }

            String uid = jb.optString("uid", "");
            MisLogger.d(TAG, "buildFromJson: uid=" + uid);
            // The JSON keys firmwareVersion and ddfVersion map to the fields fwVer and ddfVer.
            String fwVer = jb.optString("firmwareVersion", "");
            MisLogger.d(TAG, "buildFromJson: fwVer=" + fwVer);
            String ddf = jb.optString("ddfVersion", "");
            MisLogger.d(TAG, "buildFromJson: ddf=" + ddf);
            String name = jb.optString("name", "");
            MisLogger.d(TAG, "buildFromJson: name=" + name);
            // A missing status falls back to 1, matching the field default.
            int status = jb.optInt("status", 1);
            return new MisDeviceInfo(uid, did, pid, vid, model, name, ddf, fwVer, status);
        } catch (JSONException e) {
            MisLogger.w(TAG, "json parse failed " + e.getMessage());
            return null;
        }
    }

    /**
     * @return json for device info.
     */
    public String buildJsonString() {
        // Every field is written, including empty optional strings; put with a null value stores
        // no key, so a null field is left out of the output.
        JSONObject jb = new JSONObject();
        try {
            jb.put("did", did);
            jb.put("vid", vid);
            jb.put("pid", pid);
            jb.put("firmwareVersion", fwVer);
            jb.put("ddfVersion", ddfVer);
            jb.put("status", status);
            jb.put("name", name);
            jb.put("model", model);
            jb.put("uid", uid);
        } catch (JSONException e) {
            MisLogger.w(TAG, "build failed, " + e.getMessage());
            return "";
        }
        return jb.toString();
    }

    /**
     * Returns true when there is no new info at all or the status differs, e.g. 1 versus 0;
     * changes to name or versions are ignored.
     */
    public boolean isStatusNeedUpdated(MisDeviceInfo newInfo) {
        if (newInfo == null) {
            return true;
        } else {
            return status != newInfo.status;
        }
    }
}
