/*
 * Chooses the server environment and derives from it the gateway URL, a sync environment label and
 * an optional group name. The single instance keeps the current environment, which starts as
 * ONLINE. Each call to getGwUrl rereads an sdk_env file in the app's external files directory and
 * updates the environment and group name before mapping the environment to a URL. getSofaGroup and
 * getWebSyncEnv depend on that state, which is why getWebSyncEnv calls getGwUrl first.
 */
package com.alipay.glass.rpc;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.glass.log.Log;
import com.alipay.util.GlobalThis;
import com.alipay.zoloz.common.utils.FileUtils;

import java.io.File;

/**
 * 开发者工具
 * 获取当前开发环境
 */
public class DevTool {

    public enum Envs {
        ENV_STABLE, // 稳定
        ENV_PRE, // 预发
        ENV_GRAY, // 灰度
        ENV_ONLINE; // 线上


        /**
         * Matches the exact constant name, case-sensitively; any other input, including null,
         * gives ENV_ONLINE. For example, "ENV_PRE" yields ENV_PRE but "env_pre" yields ENV_ONLINE.
         */
        public static Envs fromString(String val) {
            Envs resultEnv = ENV_ONLINE;
            for (int i = 0; i < Envs.values().length; ++i) {
                if (TextUtils.equals(Envs.values()[i].name(), val)) {
                    resultEnv = Envs.values()[i];
                }
            }

            return resultEnv;
        }
    }

    private static final String TAG = "DevTool";
    private final static DevTool instance = new DevTool();
    private Envs mCurEnv = Envs.ENV_ONLINE;

    /**
     * The group name is set only by the two-line stable form of the environment file and is
     * returned only while the environment is ENV_STABLE.
     */
    private String sofa = null;

    private DevTool() {

    }

    public static DevTool get() {
        return instance;
    }

    public Envs getCurEnv() {
        return mCurEnv;
    }

    public String getGwUrl() {
        String strGwUrl;

        Context context = GlobalThis.context;
        if (context != null) {
            String strContents = FileUtils.readFile(new File(context.getExternalFilesDir(null), "sdk_env").getAbsolutePath());


            strContents = strContents.trim();
            if (!TextUtils.isEmpty(strContents)) {
                // In the two-line form, ENV_STABLE, a newline, then a group name, the first line
                // sets the environment and the second the group. Any other non-empty text must be
                // exactly one constant name, so ENV_PRE followed by a second line does not match
                // and becomes ENV_ONLINE. Empty text leaves the current environment unchanged, for
                // example one set by setCurEnv.
                if (strContents.startsWith("ENV_STABLE") && strContents.contains("\n")) {
                    String[] contents = strContents.split("\n");
                    if(contents.length > 1) {
                        mCurEnv = Envs.fromString(contents[0]);
                        sofa = contents[1];
                    }
                } else {
                    mCurEnv = DevTool.Envs.fromString(strContents);
                }
            }
        }

        switch (mCurEnv) {
            case ENV_STABLE:
                strGwUrl = "http://mobilegw.stable.alipay.net/mgw.htm";
                break;
            case ENV_PRE:
                strGwUrl = "https://mobilegwpre.alipay.com/mgw.htm";
                break;
            case ENV_GRAY:
                strGwUrl = "https://mobilegwgray.alipay.com/mgw.htm";
                break;
            case ENV_ONLINE:
                strGwUrl = "https://mobilegw.alipay.com/mgw.htm";
                break;
            default:
                strGwUrl = "https://mobilegw.alipay.com/mgw.htm";
                break;

        }

        Log.i(TAG, "mCurEnv=" + mCurEnv + ",strGwUrl=" + strGwUrl);
        return strGwUrl;
    }

    public String getSofaGroup() {
        if(mCurEnv == Envs.ENV_STABLE) {
            return sofa;
        }

        return null;
    }

    public String getWebSyncEnv() {
        // The URL is discarded; the call only refreshes mCurEnv from the file before the
        // environment is mapped to a label.
        String strGwUrl = getGwUrl();


        switch (mCurEnv) {
            case ENV_STABLE:
                strGwUrl = "stable";
                break;
            case ENV_PRE:
                strGwUrl = "pre";
                break;
            case ENV_GRAY:
                strGwUrl = "gray";
                break;
            case ENV_ONLINE:
                strGwUrl = "prod";
                break;
            default:
                strGwUrl = "prod";
                break;

        }

        return strGwUrl;
    }

    public void setCurEnv(Envs selEnv) {
        mCurEnv = selEnv;
    }

}
