/*
 * Gives the logging library's LogContext the app Context and identity values looked up by key on
 * every call. InsideLogUtil.init installs it through LoggerFactory.init. getInfo maps fixed keys
 * to the business id, BizLogUtil's current session token, the UTDID, the user id, the ISV name and
 * the device serial.
 */
package com.pelrilia.glasses.framework.monitor;

import android.content.Context;

import com.pelrilia.glasses.framework.DeviceInfoAgent;
import com.pelrilia.glasses.framework.UserInfoAgent;
import com.pelrilia.glasses.framework.inside.log.api.LogContext;
import com.pelrilia.glasses.framework.utils.UtdidWrapper;

public class GlassLogContextImpl implements LogContext {

    public static final String BUSINESS_ID = "GPASS_ANDROID";
    private Context context;

    public GlassLogContextImpl(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getInfo(String key) {
        // A null key makes the String switch throw NullPointerException.
        switch (key) {
            case "log_business_id":
                return BUSINESS_ID;
            case "log_session_id":
                // Null while no session is started or after BizLogUtil.endSession.
                return BizLogUtil.getSessionId();
            case "log_tid":
                return UtdidWrapper.getUtdid(context);
            case "log_user_id":
                return UserInfoAgent.getInstance().getUID(false);
            case "log_channel":
                return DeviceInfoAgent.getInstance().getIsvName();
            case "device_sn":
                return DeviceInfoAgent.getInstance().getDeviceSN();
        }
        // Unrecognised keys yield an empty string rather than null.
        return "";
    }
}
