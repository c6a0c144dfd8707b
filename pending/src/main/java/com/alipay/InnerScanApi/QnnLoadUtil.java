/*
 * Copies QNN runtime libraries and detection model files from the app's assets into versioned
 * folders under the app's private files directory. Each copy method checks whether the target file
 * for the current version exists and returns early if it does. Otherwise it deletes the whole
 * parent folder, which removes older version subfolders, and copies the asset into the versioned
 * path. The public path getters build the same paths the copy methods write, so callers can load
 * from those paths afterwards. preCopyAll runs all four copies in sequence.
 */
package com.alipay.InnerScanApi;

import android.content.Context;

import com.alipay.assistant.arglass.product_eye_algorithm.biz.LogCatLog;
import com.alipay.util.AndroidCameraUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class QnnLoadUtil {
    public static final String LibQnnHtpKey = "LibQnnHtpKey";
    public static final String LibQnnSystemKey = "LibQnnSystemKey";
    public static final String LibQnnHtpV73SkelKey = "LibQnnHtpV73SkelKey";

    public static String getAlgModelVersion() {
        return alg_model_version;
    }

    private static final String alg_model_version = "1.10.1";
    private static final String qnnSoVersion = "1";
    private static final String lightModelVersion = "10";
    private static final String fingerModelVersion = "1";
    private static final String fingerCPUModelVersion = "1";

    /**
     * Deletes children depth-first before the directory itself and returns false at the first
     * failed delete. A null listing counts as empty, so the final delete decides the result.
     */
    public static boolean deleteDirectory(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File child : files) {
                    if (!deleteDirectory(child)) {
                        return false;
                    }
                }
            }
        }
        return file.delete();
    }

    /**
     * A null context gives null here; the public getters concatenate it, which yields a path
     * starting with the text null rather than failing.
     */
    private static String getQnnLightModelPath(Context context) {
        if (context == null) {
            return null;
        }
        return context.getFilesDir() + File.separator + "lightModelPath";
    }

    private static String getQnnFingerModelPath(Context context) {
        if (context == null) {
            return null;
        }
        return context.getFilesDir() + File.separator + "fingerModelPath";
    }

    private static String getQnnFingerCpuModelPath(Context context) {
        if (context == null) {
            return null;
        }
        return context.getFilesDir() + File.separator + "fingerCpuModelPath";
    }

    private static String getQnnPath(Context context) {
        if (context == null) {
            return null;
        }
        return context.getFilesDir() + File.separator + "qnnSoPath";
    }

    public static String getQnnFingerCpuModel(Context context) {
        // Example: with files dir F this gives F/fingerCpuModelPath/1/det_model_cpu.bin. Changing
        // the version constant changes the folder, so the next copy call finds no file and
        // replaces the old content.
        return getQnnFingerCpuModelPath(context) + File.separator + fingerCPUModelVersion + File.separator +  "det_model_cpu.bin";
    }

    public static String getQnnFingerModel(Context context) {
        return getQnnFingerModelPath(context) + File.separator + fingerModelVersion + File.separator + "det_model_dsp.bin";
    }
    public static String getQnnLightModel(Context context) {
        return getQnnLightModelPath(context) + File.separator + lightModelVersion + File.separator + "light_model_dsp.bin";
    }
    /**
     * Maps each of the three library keys to its file under qnnSoPath plus the so version;
     * copyQnnSo writes to these same paths.
     */
    public static Map<String, String> getSoPath(Context context) {
        String soPath = getQnnPath(context) + File.separator + qnnSoVersion;
        String LibQnnHtpPath = soPath + File.separator + "libQnnHtp.so";
        String LibQnnSystemPath = soPath + File.separator + "libQnnSystem.so";
        String LibQnnHtpV73SkelPath = soPath + File.separator + "libQnnHtpV73Skel.so";
        Map<String, String> map = new HashMap<>();
        map.put(LibQnnHtpKey, LibQnnHtpPath);
        map.put(LibQnnSystemKey, LibQnnSystemPath);
        map.put(LibQnnHtpV73SkelKey, LibQnnHtpV73SkelPath);
        return map;
    }

    public static boolean copyQnnFingerCpuModel(Context context) {
        String path = QnnLoadUtil.getQnnFingerCpuModelPath(context);
        String fingerCpuModelFileName = QnnLoadUtil.getQnnFingerCpuModel(context);
        // Any existing file at the current version path counts as up to date; its content is not
        // compared.
        if (Files.exists(Paths.get(fingerCpuModelFileName))) {
            LogCatLog.i("QnnLoadUtil", "not update");
            return true;
        }
        // Clearing the whole parent removes files for every other version before the fresh copy.
        File file = new File(path);
        if (file.exists()) {
            deleteDirectory(file);
        }
        AndroidCameraUtil.copyAsset2File(context, "models/det_model_cpu.bin", fingerCpuModelFileName);
        // The result here reports whether the target file exists after the copy.
        return Files.exists(Paths.get(fingerCpuModelFileName));
    }

    public static boolean copyQnnFingerModel(Context context) {
        String path = QnnLoadUtil.getQnnFingerModelPath(context);
        String fingerModelFileName = QnnLoadUtil.getQnnFingerModel(context);
        if (Files.exists(Paths.get(fingerModelFileName))) {
            LogCatLog.i("QnnLoadUtil", "not update");
            return true;
        }
        File file = new File(path);
        if (file.exists()) {
            deleteDirectory(file);
        }
        AndroidCameraUtil.copyAsset2File(context, "models/det_model_dsp.bin", fingerModelFileName);
        // Returns true without checking whether the copy produced the file.
        return true;
    }

    public static boolean copyQnnLightModel(Context context) {
        String path = QnnLoadUtil.getQnnLightModelPath(context);
        String lightModelFileName = QnnLoadUtil.getQnnLightModel(context);
        if (Files.exists(Paths.get(lightModelFileName))) {
            LogCatLog.i("QnnLoadUtil", "not update");
            return true;
        }
        File file = new File(path);
        if (file.exists()) {
            deleteDirectory(file);
        }
        AndroidCameraUtil.copyAsset2File(context, "models/light_model_dsp.bin", lightModelFileName);
        return true;
    }

    public static boolean copyQnnSo(Context context) {
        String qnnPath = getQnnPath(context);
        Map<String, String> SoPath = getSoPath(context);
        String LibQnnHtpPath = SoPath.get(LibQnnHtpKey);
        String LibQnnSystemPath = SoPath.get(LibQnnSystemKey);
        String LibQnnHtpV73SkelPath = SoPath.get(LibQnnHtpV73SkelKey);
        // All three libraries must exist to skip. If any one is missing, the whole folder is wiped
        // and all three are copied again.
        if (Files.exists(Paths.get(LibQnnHtpPath)) && Files.exists(Paths.get(LibQnnSystemPath)) && Files.exists(Paths.get(LibQnnHtpV73SkelPath))) {
            LogCatLog.i("QnnLoadUtil", "not update");
            return true;
        }
        File file = new File(qnnPath);
        if (file.exists()) {
            deleteDirectory(file);
        }
        AndroidCameraUtil.copyAsset2File(context, "models/libQnnHtp.so", LibQnnHtpPath);
        AndroidCameraUtil.copyAsset2File(context, "models/libQnnSystem.so", LibQnnSystemPath);
        AndroidCameraUtil.copyAsset2File(context, "models/libQnnHtpV73Skel.so", LibQnnHtpV73SkelPath);
        return true;
    }

    /**
     * Returns early for a null context. The four copies run in order on the calling thread, and
     * their results are discarded.
     */
    public static void preCopyAll(Context context) {
        if (context == null) {
            return;
        }
        copyQnnSo(context);
        copyQnnLightModel(context);
        copyQnnFingerModel(context);
        copyQnnFingerCpuModel(context);
    }
}
