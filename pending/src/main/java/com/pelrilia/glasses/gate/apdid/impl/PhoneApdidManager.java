/*
 * Phone-side singleton that answers the glasses over the peer channel and keeps the latest session
 * info the glasses reported. The constructor registers two actions: one relays gate data from the
 * glasses to the gate-link module and then schedules a poll, and the other stores session bytes
 * the glasses push. Polling (foo posting bar onto one shared background thread) asks the glasses
 * up to five times, a second apart, until a non-blank apdid token comes back. init must run after
 * construction; it starts the gate, then the security SDK token, then queues a check that starts
 * polling when no token is held. glassesUserSessionInfo is shared between the channel callbacks,
 * the background thread and callers, and each update replaces it as a whole.
 */
package com.pelrilia.glasses.gate.apdid.impl;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.fastjson.JSON;
import com.alipay.alipaysecuritysdk.common.config.Configuration;
import com.alipay.alipaysecuritysdk.common.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.model.TokenResult;
import com.alipay.alipaysecuritysdk.face.APDID;
import com.alipay.alipaysecuritysdk.face.APSecuritySdk;
import com.ant.blueshield.BlueShieldManager;
import com.ant.blueshield.gate.IGateLinkModule;
import com.pelrilia.glasses.framework.ApplicationAgent;
import com.pelrilia.glasses.gate.apdid.model.AntUserSessionInfo;
import com.pelrilia.glasses.gate.apdid.model.TokenResultWrapper;
import com.pelrilia.glasses.gate.common.Action;
import com.pelrilia.glasses.gate.utils.FileUtils;
import com.pelrilia.glasses.gate.utils.LogUtils;
import com.pelrilia.glasses.gate.utils.StringUtils;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

import java.io.File;
import java.util.HashMap;

public class PhoneApdidManager extends ApdidManagerBase {
    private static final String TAG = "PhoneApdidManager";
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PhoneApdidManager instance;
    /**
     * Stays null when BlueShieldManager yields nothing, in which case init returns before any
     * setup.
     */
    private IGateLinkModule gateLinkModule;
    /**
     * Each attempt in bar sleeps one second first, so a full run takes at least five seconds.
     */
    private static final int MAX_LOOP = 5;
    /**
     * Starts empty so getApdidToken returns "" rather than null before the glasses report
     * anything; volatile so writes from the background thread are seen by other threads.
     */
    private volatile AntUserSessionInfo glassesUserSessionInfo = new AntUserSessionInfo();
    /**
     * Static and created once, so all polls and stored session updates run one at a time on this
     * single thread.
     */
    private static HandlerThread sHandlerThread;
    private static Handler sHandler;

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static PhoneApdidManager getInstance(Context context){
        if (instance == null) {
            synchronized (PhoneApdidManager.class) {
                if (instance == null) {
                    instance = new PhoneApdidManager(context);
                }
            }
        }
        return instance;
    }

    public PhoneApdidManager(Context context) {
        super(context);

        BlueShieldManager blueShield = BlueShieldManager.getInstance(getContext());

        if (blueShield != null) {
            gateLinkModule = (IGateLinkModule) blueShield.getModule(IGateLinkModule.class);
        }

        // Later constructions reuse the existing thread and handler instead of starting another.
        if (null == sHandlerThread) {
            sHandlerThread = new HandlerThread("PhoneApdidManager-Thread");
            sHandlerThread.start();
            sHandler = new Handler(sHandlerThread.getLooper());
        }

        // Echoes type, action and traceId back with the module's answer so the glasses can match
        // the reply to its request.
        addAction(Action.GLASSES_REPORT_APDID_VIA_PHONE, new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData data) {
                LogUtils.d(TAG, "[onReceiveData::%s] called", Action.GLASSES_REPORT_APDID_VIA_PHONE);
                // A null request or a request for a different action gets a null response and
                // triggers no poll.
                if (data == null) {
                    LogUtils.i(TAG, "[onReceiveData::%s] empty data", Action.GLASSES_REPORT_APDID_VIA_PHONE);
                    return null;
                } else if (!StringUtils.equals(data.action, Action.GLASSES_REPORT_APDID_VIA_PHONE.toString())) {
                    LogUtils.i(TAG, "[onReceiveData] should be %s but found %s", Action.GLASSES_REPORT_APDID_VIA_PHONE, data.action);
                    return null;

                }
                LogUtils.d(TAG, "[onReceiveData::%s] data = %s", Action.GLASSES_REPORT_APDID_VIA_PHONE, data.data);
                String gateResp = gateLinkModule.onGateDataReceived(data.data);
                LogUtils.d(TAG, "[gateResp::%s] gateResp = %s", Action.GLASSES_REPORT_APDID_VIA_PHONE, gateResp);
                AGSResponseData responseData = new AGSResponseData();
                responseData.type = data.type;
                responseData.action = data.action;
                responseData.data = gateResp;
                responseData.traceId = data.traceId;
                // Queued rather than run inline, so this reply goes out without waiting for the
                // multi-second poll in bar.
                foo();
                return responseData;
            }
        });

        addAction(Action.GLASSES_TELL_PHONE_USER_SESSION_INFO, new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData data) {
                if (data == null) {
                    LogUtils.i(TAG, "[onReceiveData::%s] empty data", Action.GLASSES_TELL_PHONE_USER_SESSION_INFO);
                    return null;
                } else if (!StringUtils.equals(data.action, Action.GLASSES_TELL_PHONE_USER_SESSION_INFO.toString())) {
                    LogUtils.i(TAG, "[onReceiveData] should be %s but found %s", Action.GLASSES_TELL_PHONE_USER_SESSION_INFO, data.action);
                    return null;
                }

                // 将任务放到工作线程执行
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Empty or unparseable bytes give an empty session info instead of null,
                        // so later getApdidToken calls still return "".
                        glassesUserSessionInfo = AntUserSessionInfo.deserialize(data.binaryData);
                        LogUtils.d(TAG, "[onReceiveData::%s] ", Action.GLASSES_TELL_PHONE_USER_SESSION_INFO);
                    }
                });

                // Acknowledges at once with an empty response, before the posted store has run.
                return new AGSResponseData();
            }
        });
    }

    /**
     * Because the handler thread is single, overlapping triggers run bar one after another, never
     * concurrently.
     */
    private void foo() {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                bar();
            }
        });
    }

    /**
     * The callback and the token read afterwards only log; any exception, including one from
     * initAPSecuritySdk, is caught, so init continues to its next step.
     */
    private void initToken() {
        LogUtils.d(TAG, "[initToken]");
        try {
            initAPSecuritySdk();
            APDID.initToken("Glass", new HashMap<String, String>(), new InitResultListener() {
                @Override
                public void onResult(Boolean b, TokenResult tokenResult, String s) {
                    LogUtils.d(TAG, "initToken onResult, b:" + b + ", token:" +
                            JSON.toJSONString(tokenResult) + ", s:" + s);
                }
            });
            TokenResult tokenResult = APDID.getTokenResult("Glass");
            if (tokenResult != null) {
                LogUtils.d(TAG, "[initToken::getTokenResult] " + JSON.toJSONString(tokenResult));
            } else {
                LogUtils.d(TAG, "[initToken::getTokenResult] null");
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "[initToken] " + e.getMessage(), e);
        }
    }

    /**
     * Example: if the glasses answer null twice and then send a token, the loop ends after about
     * three seconds with that session stored. A blank-token answer still replaces the stored info
     * before the next try. After five misses the field keeps the last value deserialized, or its
     * earlier value if every send returned null.
     */
    void bar() {
        // 从眼镜获取轮询持久化的会话信息，并且是否有效，主动触发Glass端的获取流程，5次
        for (int i = 0; i < MAX_LOOP; i++) {
            LogUtils.d(TAG, "[foo] loop retry %d", i);
            try {
                // The sleep comes before every request, including the first; an interruption is
                // only logged and the attempt proceeds.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                LogUtils.e(TAG, "[foo] ", e);
            }

            // The action carries the request, and the one zero byte is only a payload.
            byte[] antUserSessionInfo = sendBytes(Action.PHONE_GET_GLASSES_TOKEN_RESULT, new byte[]{0});
            if (antUserSessionInfo == null) {
                continue;
            }
            glassesUserSessionInfo = AntUserSessionInfo.deserialize(antUserSessionInfo);
            if (StringUtils.isBlank(glassesUserSessionInfo.getApdidToken())) {
                LogUtils.d(TAG, "[foo] end glassesUserSessionInfo is blank");
                continue;
            }
            break;
        }

        LogUtils.d(TAG, "[foo] end %s", glassesUserSessionInfo);
    }

    /**
     * Returns the current value at once; a poll started here runs later on the background thread,
     * so this caller still gets the tokenless info.
     */
    public synchronized AntUserSessionInfo getGlassesUserSessionInfo() {
        LogUtils.d(TAG, "glassesUserSessionInfo getApdidToken = " + glassesUserSessionInfo.getApdidToken());
        // 从持久化的会话信息，并且是否有效，主动触发Glass端的获取流程，可以主动获取一次
        if (glassesUserSessionInfo.getApdidToken().equals("")) {
            LogUtils.e(TAG, "glassesUserSessionInfo getApdidToken is not Valid");
            foo();
        }

        return glassesUserSessionInfo;
    }

    @Override
    public String getSerialNumber() {
        // The phone side reports a fixed serial number.
        return "phone_serial_number";
    }

    @Override
    public TokenResultWrapper getTokenResult() {
        // Any failure, including a null SDK result, whose fields cannot be read, ends in an
        // all-empty wrapper, so the base-class getters always have an object.
        try {
            com.alipay.alipaysecuritysdk.common.model.TokenResult tokenResult = APDID.getTokenResult("Glass");
            LogUtils.d(TAG, "[getTokenResult] " + JSON.toJSONString(tokenResult));
            return TokenResultWrapper.fromTokenResult(tokenResult);
        } catch (Exception e) {
            LogUtils.e(TAG, "[getTokenResult] " + e.getMessage(), (Object) e);
            return new TokenResultWrapper();
        }
    }

    @Override
    public String getUid() {
        // The phone side has no uid and reports an empty one.
        return "";
    }

    public void glassesUserSessionInfoClean() {
        // Clears only the token, in place; the next getGlassesUserSessionInfo call then sees an
        // empty token and starts a poll.
        glassesUserSessionInfo.setApdidToken("");
    }

    @Override
    public void init() {
        // Without the gate module nothing is initialised: no gate, no SDK token and no poll.
        if (gateLinkModule == null) {
            LogUtils.e(TAG, "[init] gateLinkModule is null");
            return;
        }
        
        try {
            // A gate failure is logged, and token setup still runs after it.
            gateLinkModule.initGate(null);
        } catch (Exception e) {
            LogUtils.e(TAG, "[init] ", e.getMessage());
        }

        initToken();

        // The check runs on the background thread, so a poll it starts queues behind any work
        // already pending there.
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                getGlassesUserSessionInfo();
            }
        });
    }

    /**
     * The trimmed content "ENV_PRE" of sdk_env in the app's external files directory selects the
     * pre-release gateway with mode 1; any other content selects production with mode 0.
     */
    public void initAPSecuritySdk() throws Exception{
        LogUtils.d(TAG, "[initAPSecuritySdk]");
        String sdkEnv = "";
        // With no application context, sdkEnv stays empty, which selects production.
        if (ApplicationAgent.getInstance().getApplicationContext() != null) {
            File f = ApplicationAgent.getInstance().getApplicationContext().getExternalFilesDir(null);
            File envs = new File(f, "sdk_env");
            sdkEnv = FileUtils.readFile(envs.getAbsolutePath()).trim(); // read content and remove '\n'
        }
        String url;
        int envMode;

        LogUtils.d(TAG, "[Envs content] = " + sdkEnv);

        // env mode: 1 = pre-release, 0 = production
        if (sdkEnv.equals("ENV_PRE")) {
            LogUtils.d(TAG, "it is ENV_MODE_PRE");
            url = "https://mobilegwpre.alipay.com/mgw.htm";
            envMode = 1;
        } else {
            url = "https://mobilegw.alipay.com/mgw.htm";
            envMode = 0;
        }

        // "Glass" here must match the key used by initToken and getTokenResult, which read the
        // token registered under it.
        APSecuritySdk.getInstance().configuration(Configuration.createConfiguration(url, envMode))
                .init(getContext(), "Glass", "YOUR_APP_KEY");
    }

    /**
     * Sends a one-byte payload and ignores the reply.
     */
    public void initGlasses() {
        sendBytes(Action.INIT_GLASSES, new byte[]{0});
    }
}
