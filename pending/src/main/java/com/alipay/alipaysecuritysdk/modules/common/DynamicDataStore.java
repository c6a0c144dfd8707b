/*
 * Stores and loads scene data by sending JSON requests to the dispatcher obtained from
 * HandlerRegistry2, and turns to another DataStore when dynamic access fails and StxConfig allows
 * native retry. The constructor runs the module init once; readData goes through readDynamic, and
 * writeData goes through writeWithFallback and then writeDynamic. Each dynamic call takes its
 * outcome from the JSON "rtv" field or from a local code. Every non-zero outcome is reported
 * through StxLogger.action with the elapsed time, then thrown as an StxException carrying that
 * code.
 */
package com.alipay.alipaysecuritysdk.modules.common;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.stxalg.SceneCodeUtil;
import com.alipay.stxalg.StxConfig;
import com.alipay.stxalg.StxException;
import com.alipay.stxalg.StxLogger;
import com.alipay.stxalg.StxPriCir;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Reads and writes scene data through the dynamic module, retrying with a fallback
 * store when native retry is enabled for the scene.
 */
public class DynamicDataStore implements DataStore {
    /**
     * Consulted by readData and writeWithFallback only after a dynamic call has failed; when it is
     * null, no retry takes place.
     */
    public DataStore fallback = null;
    /**
     * Field initializers run before the constructor body, so dispatcher and logger are already set
     * when the constructor calls initDynamicModule.
     */
    public DynamicDispatcher dispatcher = (DynamicDispatcher) HandlerRegistry2.INSTANCE.getHandler(DynamicDispatcher.class);
    /**
     * Holds the code from the last init dispatch that returned normally; only the try path assigns
     * it, so a throwing dispatch leaves it unchanged.
     */
    public int initResult = -1;
    public ArrayCodec logger = ((ArrayCodec) HandlerRegistry2.INSTANCE.getHandler(ArrayCodec.class));

    public final void initDynamicModule() {
        // Skips the init dispatch once a previous one returned 5002 or 5003; any other stored
        // value, including the starting -1, lets it run.
        if (this.initResult != 5002 && this.initResult != 5003) {
            long begin = System.currentTimeMillis();
            int result;
            try {
                result = ((Integer) this.dispatcher.dispatch(-24245232, "")).intValue();
                this.initResult = result;
            } catch (StxException e) {
                this.logger.d("stx", new StringBuilder("stx dynamic init fialed ").append(e.getErrorCode()).toString());
                // The error code replaces the result only for the report below; initResult keeps
                // its previous value.
                result = e.getErrorCode();
            }
            // Built on both the success and the failure path, so every init attempt reports its
            // duration and outcome.
            Map<String, String> prop = new HashMap();
            prop.put("stx_use_time", String.valueOf(System.currentTimeMillis() - begin));
            prop.put("stx_rtv", String.valueOf(result));
            StxLogger.action("dynamic_init", prop);
        }
    }

    public DynamicDataStore(Context context, DataStore fall) {
        this.fallback = fall;
        initDynamicModule();
    }

    public final String readDynamic(Context context, String path, String format) throws StxException {
        long begin = System.currentTimeMillis();
        int result = -1;
        String ret = "";
        // Traced outcomes: an empty path or format gives 1001, no ID for the scene code gives
        // 1037, an empty zone path gives 1046 and an unparsable response gives 1048; otherwise the
        // result is the response rtv, or -1 when rtv is absent.
        if (TextUtils.isEmpty(format) || TextUtils.isEmpty(path)) {
            result = 1001;
        } else {
            JSONObject object = null;
            try {
                // format serves as the scene code here: its ID picks the zone that
                // getYoursZoneForPri resolves, and that result replaces path.
                String subline = SceneCodeUtil.getID(format);
                if (TextUtils.isEmpty(subline)) {
                    result = 1037;
                } else {
                    path = StxPriCir.getYoursZoneForPri(context, path, subline);
                    if (TextUtils.isEmpty(path)) {
                        result = 1046;
                    } else {
                        object = new JSONObject();
                        object.put("path", path);
                        object.put("scene_code", format);
                    }
                }
            } catch (Throwable t) {
                // a failure while preparing the request leaves the result at -1
                object = null;
            }
            if (object != null) {
                try {
                    String dataPack = (String) this.dispatcher.dispatch(-1508470215, object.toString());
                    try {
                        JSONObject obj = new JSONObject(dataPack);
                        // For example, a response of {"rtv":0,"data":"abc"} yields "abc", while
                        // {"rtv":7} leaves ret empty and ends in StxException(7).
                        result = obj.optInt("rtv", -1);
                        if (result == 0) {
                            ret = obj.optString("data", "");
                        }
                    } catch (Throwable t) {
                        result = 1048;
                    }
                } catch (StxException e) {
                    // a dispatcher failure leaves the result at -1
                }
            }
        }
        this.logger.d("stx", new StringBuilder("stx dynamic read result ").append(result).toString());
        // Success returns before the failure report, so only non-zero outcomes reach
        // StxLogger.action.
        if (result == 0) {
            return ret;
        }
        Map<String, String> prop = new HashMap();
        prop.put("stx_use_time", String.valueOf(System.currentTimeMillis() - begin));
        prop.put("stx_rtv", String.valueOf(result));
        StxLogger.action("dynamic_read", prop);
        this.logger.d("stx", "stx dynamic read err mdap ");
        throw new StxException(result);
    }

    @Override
    public String readData(Context context, String signature, String subline) throws StxException {
        // Empty arguments return an empty string without any dispatch, so the check after this one
        // can throw 1029 only for a null context.
        if (TextUtils.isEmpty(signature) || TextUtils.isEmpty(subline)) {
            return "";
        }
        if (context == null || TextUtils.isEmpty(signature) || TextUtils.isEmpty(subline)) {
            throw new StxException(1029);
        }
        boolean dynamic = false;
        StxException stxException = null;
        String ret = "";
        try {
            // readDynamic returns only when rtv is 0, so dynamic becomes true exactly when the
            // dynamic read succeeded.
            ret = readDynamic(context, signature, subline);
            dynamic = true;
        } catch (StxException e) {
            stxException = e;
        }
        // The fallback runs only after a dynamic failure, and only when StxConfig allows native
        // retry for this scene code; if the fallback throws, the original dynamic error is raised
        // instead.
        if (StxConfig.isNativeRetry(subline) && !dynamic) {
            if (this.fallback != null) {
                try {
                    ret = this.fallback.readData(context, signature, subline);
                } catch (StxException e2) {
                    if (stxException != null) {
                        throw stxException;
                    }
                }
            }
        }
        // An empty fallback result or a skipped retry raises the dynamic error, but an empty
        // string from a successful dynamic read is still returned.
        if (TextUtils.isEmpty(ret) && stxException != null) {
            throw stxException;
        }
        return ret;
    }

    /**
     * Unlike readDynamic, the first argument is the scene code and the second is the data that is
     * written under it.
     */
    public final boolean writeDynamic(Context context, String path, String format) throws StxException {
        long begin = System.currentTimeMillis();
        int result = -1;
        boolean ret = false;
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(format)) {
            result = 1001;
        } else {
            JSONObject object = null;
            try {
                String rootPath;
                String subline = SceneCodeUtil.getID(path);
                if (TextUtils.isEmpty(subline)) {
                    result = 1037;
                } else {
                    // The trust zone path depends only on the scene ID; its directory is created
                    // when missing, before the dispatcher is asked to write there.
                    rootPath = StxPriCir.getMyTrustZoneForPri(context, subline);
                    if (TextUtils.isEmpty(rootPath)) {
                        result = 1028;
                    } else {
                        File dir = new File(rootPath);
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        object = new JSONObject();
                        object.put("path", rootPath);
                        object.put("data", format);
                        object.put("scene_code", path);
                    }
                }
            } catch (Throwable t) {
                // a failure while preparing the request leaves the result at -1
                object = null;
            }
            if (object != null) {
                try {
                    String spw = (String) this.dispatcher.dispatch(-1775731711, object.toString());
                    // Preset so that a response that fails JSON parsing ends with code 1048; a
                    // parsed response overwrites it with its rtv.
                    result = 1048;
                    try {
                        JSONObject obj = new JSONObject(spw);
                        result = obj.optInt("rtv", -1);
                        if (result == 0) {
                            ret = true;
                        }
                    } catch (Throwable t) {
                        // an unreadable response keeps the write-failed code
                    }
                } catch (StxException e) {
                    // a dispatcher failure leaves the result at -1
                }
            }
        }
        this.logger.d("stx", new StringBuilder("stx dynamic write result ").append(ret).toString());
        // ret is true exactly when result is 0, so this method either returns true or throws.
        if (result == 0) {
            return ret;
        }
        Map<String, String> prop = new HashMap();
        prop.put("stx_use_time", String.valueOf(System.currentTimeMillis() - begin));
        prop.put("stx_rtv", String.valueOf(result));
        // Unlike the read report, the write report also carries the scene code.
        prop.put("stx_scene_code", path);
        StxLogger.action("dynamic_write", prop);
        this.logger.d("stx", "stx dynamic write err mdap ");
        throw new StxException(result);
    }

    /**
     * writeDynamic returns only true or throws, so written can be false here only after a dynamic
     * failure.
     */
    public final boolean writeWithFallback(Context context, String dataPack, String scene) throws StxException {
        boolean written = false;
        StxException mdapE = null;
        try {
            written = writeDynamic(context, dataPack, scene);
        } catch (StxException e) {
            mdapE = e;
        }
        // Whether a retry happens depends on StxConfig for the scene code in dataPack; a throwing
        // fallback raises the dynamic error, not its own.
        if (StxConfig.isNativeRetry(dataPack) && mdapE != null) {
            if (this.fallback != null) {
                try {
                    written = this.fallback.writeData(context, dataPack, scene);
                } catch (StxException e2) {
                    throw mdapE;
                }
            }
        }
        // Covers a disabled retry, a null fallback and a fallback that returned false: each of
        // these raises the dynamic error.
        if (!written && mdapE != null) {
            throw mdapE;
        }
        return written;
    }

    @Override
    public boolean writeData(Context context, String dataPack, String scene) throws StxException {
        // Empty arguments report false without throwing and without contacting the dispatcher.
        if (TextUtils.isEmpty(dataPack) || TextUtils.isEmpty(scene)) {
            return false;
        }
        // checkDataValidate is applied to scene, which writeDynamic stores under the "data" key; a
        // rejected value throws 1041.
        if (StxPriCir.checkDataValidate(scene)) {
            return writeWithFallback(context, dataPack, scene);
        }
        throw new StxException(1041);
    }
}
