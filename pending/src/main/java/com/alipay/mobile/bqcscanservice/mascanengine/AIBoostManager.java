/*
 * Prepares the native AI engine by locating the xnn native library, then, on a background thread,
 * making local copies of four model files from assets and setting each up through MaDecode. init
 * must run first, since it fills xnnPath before starting the thread that reads it; destroy
 * uninstalls the engine through MaDecode. Setup happens only if every model copy returned a path,
 * so one failed copy leaves all models without setup.
 */
package com.alipay.mobile.bqcscanservice.mascanengine;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.ma.MaLogger;
import com.alipay.ma.decode.MaDecode;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * AI引擎初始化管理类
 */
public class AIBoostManager {

    private Context applicationContext;
    private String xnnPath;

    private final List<ModelConfig> modelConfigs = new ArrayList<>();

    public static final String XNN_SO_NAME = "xnn";
    public static final String TAG = "AIBoostManager";

    public AIBoostManager(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Asks the class loader of the given class for the library's full path. A non-empty path is
     * returned even if the file is missing, which is only logged. A null loader, a loader that is
     * not a BaseDexClassLoader, or any thrown error yields null.
     */
    private static String findNativeLibraryPath(Context context, String libName, Class classInApk) {
        if (context == null || TextUtils.isEmpty(libName)) {
            return null;
        }
        String soPath = null;
        try {
            BaseDexClassLoader baseDexClassLoader = (BaseDexClassLoader) classInApk.getClassLoader();
            if (baseDexClassLoader != null) {
                soPath = baseDexClassLoader.findLibrary(libName);
                if (!TextUtils.isEmpty(soPath)) {
                    File soFile = new File(soPath);
                    if (!soFile.exists()) {
                        MaLogger.i(TAG, "so not exists");
                    }
                    return soPath;
                }
            }
        } catch (Throwable e) {
            MaLogger.e(TAG, "findNativeLibraryPath failed", e);
        }
        return null;
    }

    /**
     * 初始化所需的模型配置
     */
    private void initNecessaryModelConfigs() {
        // Yolo模型
        ModelConfig yoloConfig = new ModelConfig();
        yoloConfig.modelFileName = "yolov5_tiny.xnn";
        yoloConfig.modelName = "yolov5_tiny";
        yoloConfig.modelConfig = "common:xnnnextgen=1,graysw=0";
        modelConfigs.add(yoloConfig);

        ModelConfig yoloEnhance = new ModelConfig();
        yoloEnhance.modelFileName = "iotImageEnhance.xnn";
        yoloEnhance.modelName = "iotImageEnhance";
        yoloEnhance.modelConfig = "common:cpunum=1,xnnnextgen=1,graysw=0|xNNSec:enginenames=xInt8$";
        modelConfigs.add(yoloEnhance);

        // 超分模型
        ModelConfig srConfig = new ModelConfig();
        srConfig.modelFileName = "sr.tflite";
        srConfig.modelName = "SR_TF";
        srConfig.modelConfig = "null";
        modelConfigs.add(srConfig);

        // DETECT模型
        ModelConfig detectConfig = new ModelConfig();
        detectConfig.modelFileName = "detect_v20251021.tflite";
        detectConfig.modelConfig = "null";
        detectConfig.modelName = "DETECT_TF";
        modelConfigs.add(detectConfig);

        // Copying assets is file I/O, so it runs on a new thread and init can return before the
        // models are set up.
        new Thread() {
            @Override
            public void run() {
                setEngineConfig(applicationContext);
            }
        }.start();
    }

    private void initNecessarySo() {
        xnnPath = findNativeLibraryPath(applicationContext, XNN_SO_NAME, getClass());
        Log.d(TAG, "initNecessarySo: xnnSoPath=" + xnnPath);
    }

    /**
     * Runs in three passes. It copies every asset and stores its local path, stops if any path is
     * null or empty, then sets up each model with its config string, the library path and its name
     * in upper case, e.g. yolov5_tiny becomes YOLOV5_TINY.
     */
    private void setEngineConfig(Context context) {
        for (int i = 0; i < modelConfigs.size(); i++) {
            ModelConfig modelConfig = modelConfigs.get(i);
            String modelLocalPath = FileUtils.copyFileFromAssets(context, modelConfig.modelFileName, "scanSDKModels");
            modelConfig.modelPath = modelLocalPath;
        }

        for (int i = 0; i < modelConfigs.size(); i++) {
            if (TextUtils.isEmpty(modelConfigs.get(i).modelPath)) {
                return;
            }
        }

        for (int i = 0; i < modelConfigs.size(); i++) {
            MaDecode.AISetupJ(modelConfigs.get(i).modelPath, modelConfigs.get(i).modelConfig, xnnPath, modelConfigs.get(i).modelName
                    .toUpperCase());
        }
    }

    /**
     * Uninstalls through MaDecode whether or not setup ever ran.
     */
    public void destroy() {
        MaDecode.AIUninstall();
    }

    /**
     * 查找所需SO路径，并在后台线程拷贝模型文件、配置AI引擎
     */
    public void init() {
        initNecessarySo();
        initNecessaryModelConfigs();
    }

    private static class ModelConfig {
        public String modelFileName;
        public String modelPath;
        public String modelName;
        public String modelConfig;
    }

}
