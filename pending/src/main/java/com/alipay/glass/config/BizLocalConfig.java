/*
 * Holds one process-wide set of feature switches for glass payment: BLE pay and its scan, the pay
 * colour, multi-code detection, skipping voice identity checks, forcing one cent, and saving BLE
 * images or denoise audio. Callers set values through parse, which first calls reset so the new
 * map replaces earlier local settings, or one key at a time through setConfig. Both record each
 * key in mAllIsvConfig and copy it into a field. Most getters return the field when the key was
 * set locally; otherwise they ask GlobalConfig for a string and fall back to the field when that
 * string is empty.
 */
package com.alipay.glass.config;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.glass.GlassSDKImpl;
import com.alipay.glass.log.Log;
import com.alipay.util.AndroidCameraUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BizLocalConfig {

  private static final String TAG = BizLocalConfig.class.getSimpleName();
  private static final String DENOISE_AUDIO_DEBUG_FILE = "mockSaveAudio.txt";
  private boolean isUseMultiCodeDetect;

  public static final String INTERNAL_CONFIG_USE_BLE_PAY = "useBlePay";
  public static final String INTERNAL_CONFIG_USE_BLE_PAY_COLOR = "useBlePayColor";
  public static final String INTERNAL_CONFIG_SAVE_BLE_IMAGE = "saveBleImage";
  public static final String INTERNAL_CONFIG_SAVE_DENOISE_AUDIO = "saveDenoiseAudio";
  public static final String INTERNAL_CONFIG_USE_BLE_PAY_SCAN = "useBlePayScan";
  private boolean enableSaveBleImage;
  private boolean saveDenoiseAudio;
  private boolean closeBleScan;
  /**
   * Together with saveDenoiseAudioFlagCheckTimeMs, caches the result of the debug-file probe in
   * isSaveDenoiseAudio, so the file system is checked at most once every five minutes.
   */
  private boolean denoiseAudioChecked = false;
  private long saveDenoiseAudioFlagCheckTimeMs = 0;

  private boolean skipVoiceIdentity;

  private String skipVoiceIdentityV2 = "";

  private boolean useEncryptGlassAndPhone = false;

  /**
   * Created eagerly, so the constructor's device query and log line run the first time the class
   * is used.
   */
  private static BizLocalConfig sInstance = new BizLocalConfig();

  private boolean forceOneCent = false;

  private boolean mKeyboardEventEnabled = false;

  /**
   * Marks which keys were set locally. Getters test containsKey here, not the field value, so a
   * key set locally to false still overrides GlobalConfig.
   */
  private Map<String, Object> mAllIsvConfig = new HashMap<>();

  private boolean isUseBlePay;
  private boolean isUseAndroidBle;

  /**
   * Defaults to true. It has no GlobalConfig fallback, and reset leaves it unchanged.
   */
  private boolean isUseGreen = true;

  private BizLocalConfig() {
    // The default BLE-pay switch follows device support. reset recomputes it the same way.
    isUseBlePay = AndroidCameraUtil.isSupportLookNDevice();
    isUseAndroidBle = true;
    Log.i(TAG, "AndroidCameraUtil.getGlassManufacturer() = " + AndroidCameraUtil.getGlassManufacturer() + ",isUseBlePay = "+isUseBlePay + ",isUseAndroidBle = "+isUseAndroidBle);
  }

  public static BizLocalConfig getInstance() {
    return sInstance;
  }

  /**
   * Otherwise it reads GlobalConfig under an empty group and caches any non-empty value in the
   * field. A later empty read then returns the last value seen, or "" if there never was one.
   */
  public String getSkipVoiceIdentityV2() {
    // This fixed value does not overwrite the cached field.
    if (skipVoiceIdentity) {
      return "bindSkipVoice#" + "paySkipVoice" + "paySkipVerifyId";
    } else {
      String newSkipVoiceIdentityV2 = GlobalConfig.getInstance().getConfig("", "skipVoiceIdentityV2", "");
      if (!TextUtils.isEmpty(newSkipVoiceIdentityV2)) {
            skipVoiceIdentityV2 = newSkipVoiceIdentityV2;
      }
    }
    return skipVoiceIdentityV2;
  }
  /**
   * Boolean.parseBoolean is true only for "true", ignoring case. For example, a remote value of
   * "yes" gives false, while an empty remote value falls back to the field.
   */
  public boolean getSkipVoiceVerifyIdentity() {
    if (mAllIsvConfig.containsKey(GlasspayConfig.KEY_SKIP_VOICE_VERIFYIDENTITY)) {
      return skipVoiceIdentity;
    } else {
      String newCfg = GlobalConfig.getInstance().getConfig("", GlasspayConfig.KEY_SKIP_VOICE_VERIFYIDENTITY, "");
      if (!TextUtils.isEmpty(newCfg)) {
        return Boolean.parseBoolean(newCfg);
      }
    }
    return skipVoiceIdentity;
  }

  public boolean getUseAndroidBle() {
    if (mAllIsvConfig.containsKey(GlasspayConfig.KEY_USE_ANDROID_BLE)) {
      return isUseAndroidBle;
    }
    return isUseAndroidBle;
  }

  /**
   * Same precedence as getSkipVoiceVerifyIdentity, but the lookup uses the "business" group with
   * key "useBlePay".
   */
  public boolean getUseBlePay() {
    if (mAllIsvConfig.containsKey(INTERNAL_CONFIG_USE_BLE_PAY)) {
      return isUseBlePay;
    } else {
      String newCfg = GlobalConfig.getInstance().getConfig("business", "useBlePay", "");
      if (!TextUtils.isEmpty(newCfg)) {
        return Boolean.parseBoolean(newCfg);
      }
    }
    return isUseBlePay;
  }

  public boolean getUseMultiCode() {
    if (mAllIsvConfig.containsKey(GlasspayConfig.USE_MULITICODE_DETECT)) {
      return isUseMultiCodeDetect;
    } else {
      String newCfg = GlobalConfig.getInstance().getConfig("business", "useMultiCodeDetect", "");
      if (!TextUtils.isEmpty(newCfg)) {
        return Boolean.parseBoolean(newCfg);
      }
    }
    return isUseMultiCodeDetect;
  }

  /**
   * The value stored under the "useBlePayScan" key, whether local or remote, is what this returns
   * as closeBleScan.
   */
  public boolean isCloseBleScan() {
    if (mAllIsvConfig.containsKey(INTERNAL_CONFIG_USE_BLE_PAY_SCAN)) {
      return closeBleScan;
    } else {
      String newCfg = GlobalConfig.getInstance().getConfig("business", INTERNAL_CONFIG_USE_BLE_PAY_SCAN, "");
      if (!TextUtils.isEmpty(newCfg)) {
        return Boolean.parseBoolean(newCfg);
      }
    }
    return closeBleScan;
  }

  public boolean isEnableSaveBleImage() {
    if (mAllIsvConfig.containsKey(INTERNAL_CONFIG_SAVE_BLE_IMAGE)) {
      return enableSaveBleImage;
    } else {
      String newCfg = GlobalConfig.getInstance().getConfig("business", INTERNAL_CONFIG_SAVE_BLE_IMAGE, "");
      if (!TextUtils.isEmpty(newCfg)) {
        return Boolean.parseBoolean(newCfg);
      }
    }
    return enableSaveBleImage;
  }

  /**
   * Only setConfig with KEY_FORCE_ONE_CENT changes this. parse and reset never touch it.
   */
  public boolean isForceOneCent() {
    return forceOneCent;
  }

  /**
   * The order is: local setting, then GlobalConfig, then a marker file in the app's external files
   * directory. For example, if the file exists at minute 0 and is deleted at minute 1, this keeps
   * returning true until the first call after minute 5.
   */
  public boolean isSaveDenoiseAudio(Context context) {
    if (mAllIsvConfig.containsKey(INTERNAL_CONFIG_SAVE_DENOISE_AUDIO)) {
      return saveDenoiseAudio;
    } else {
      String newCfg = GlobalConfig.getInstance().getConfig("business", INTERNAL_CONFIG_SAVE_DENOISE_AUDIO, "");
      if (!TextUtils.isEmpty(newCfg)) {
        return Boolean.parseBoolean(newCfg);
      }
    }

    if (denoiseAudioChecked && (System.currentTimeMillis() - saveDenoiseAudioFlagCheckTimeMs) < TimeUnit.MINUTES.toMillis(5)) {
      return saveDenoiseAudio;
    }

    saveDenoiseAudioFlagCheckTimeMs = System.currentTimeMillis();
    File file = new File(context.getExternalFilesDir(null), DENOISE_AUDIO_DEBUG_FILE);
    if (file.isFile()) {
      saveDenoiseAudio = true;
    } else {
      saveDenoiseAudio = false;
    }
    denoiseAudioChecked = true;
    saveDenoiseAudioFlagCheckTimeMs = System.currentTimeMillis();
    return saveDenoiseAudio;
  }

  public boolean isUseEncryptGlassAndPhone() {
    return useEncryptGlassAndPhone;
  }

  public boolean isUseGreen() {
    return isUseGreen;
  }

  /**
   * Only the keys checked below reach fields; any other key, such as KEY_FORCE_ONE_CENT, is only
   * stored in the map. A non-Boolean value stops parsing at that key: the exception is logged, and
   * later keys keep their reset values. Because putAll has already run, getters still treat every
   * supplied key as set locally.
   */
  public void parse(Map<String, Object> localConfig) {
    reset();
    try {
      mAllIsvConfig.putAll(localConfig);
      if (localConfig.containsKey(GlasspayConfig.USE_MULITICODE_DETECT)) {
        isUseMultiCodeDetect = (Boolean) localConfig.get(GlasspayConfig.USE_MULITICODE_DETECT);
      }

      if (localConfig.containsKey(GlasspayConfig.KEY_USE_ANDROID_BLE)) {
        isUseAndroidBle = (Boolean) localConfig.get(GlasspayConfig.KEY_USE_ANDROID_BLE);
      }

      if (localConfig.containsKey(GlasspayConfig.KEY_SKIP_VOICE_VERIFYIDENTITY)) {
        skipVoiceIdentity = (Boolean) localConfig.get(GlasspayConfig.KEY_SKIP_VOICE_VERIFYIDENTITY);
      }

      if (localConfig.containsKey(INTERNAL_CONFIG_USE_BLE_PAY)) {
        isUseBlePay = (Boolean) localConfig.get(INTERNAL_CONFIG_USE_BLE_PAY);
      }
      if (localConfig.containsKey(INTERNAL_CONFIG_USE_BLE_PAY_COLOR)) {
        isUseGreen = (Boolean) localConfig.get(INTERNAL_CONFIG_USE_BLE_PAY_COLOR);
      }
      if (localConfig.containsKey(INTERNAL_CONFIG_SAVE_BLE_IMAGE)) {
        enableSaveBleImage = (Boolean) localConfig.get(INTERNAL_CONFIG_SAVE_BLE_IMAGE);
      }
      if (localConfig.containsKey(INTERNAL_CONFIG_SAVE_DENOISE_AUDIO)) {
        saveDenoiseAudio = (Boolean) localConfig.get(INTERNAL_CONFIG_SAVE_DENOISE_AUDIO);
      }
      if (localConfig.containsKey(INTERNAL_CONFIG_USE_BLE_PAY_SCAN)) {
        closeBleScan = (Boolean) localConfig.get(INTERNAL_CONFIG_USE_BLE_PAY_SCAN);
      }
    } catch (Exception e) {
      Log.w(TAG, "parse LocalConfig Exception:" + e);
    }
  }

  /**
   * closeBleScan, isUseGreen and forceOneCent keep their earlier values.
   */
  public void reset() {
    // Clearing the map makes the getters consult GlobalConfig again until keys are set locally
    // once more.
    mAllIsvConfig.clear();
    skipVoiceIdentity = false;
    isUseMultiCodeDetect = false;
    isUseBlePay = AndroidCameraUtil.isSupportLookNDevice();
    enableSaveBleImage = false;
    saveDenoiseAudio = false;
    isUseAndroidBle = true;
  }

  /**
   * An empty key or a null value is ignored. Otherwise the key goes into the map before the field
   * update, and recognised keys are cast to boolean, so their values must be Boolean.
   */
  public void setConfig(String key, Object val) {
    if (TextUtils.isEmpty(key) || val == null) {
      return;
    }

    Log.i(TAG, "setConfig(key=" + key + ", value=" + val + ")");
    mAllIsvConfig.put(key, val);

    if (TextUtils.equals(key, GlasspayConfig.USE_DEMOMODE)) {
      // Demo mode is kept as a static flag on GlassSDKImpl rather than in a field of this class.
      GlassSDKImpl.sIsDemoMode = (boolean)val;
    } else if (TextUtils.equals(key, GlasspayConfig.USE_MULITICODE_DETECT)) {
      isUseMultiCodeDetect = (boolean)val;
    } else if (TextUtils.equals(key, GlasspayConfig.KEY_SKIP_VOICE_VERIFYIDENTITY)) {
      skipVoiceIdentity = (boolean) val;
    } else if (TextUtils.equals(key, INTERNAL_CONFIG_USE_BLE_PAY)) {
      isUseBlePay = (boolean) val;
    } else if (TextUtils.equals(key, INTERNAL_CONFIG_USE_BLE_PAY_COLOR)) {
      isUseGreen = (boolean) val;
    } else if (TextUtils.equals(key, INTERNAL_CONFIG_SAVE_BLE_IMAGE)) {
      enableSaveBleImage = (boolean) val;
    } else if (TextUtils.equals(key, INTERNAL_CONFIG_SAVE_DENOISE_AUDIO)) {
      saveDenoiseAudio = (boolean) val;
    } else if (TextUtils.equals(key, INTERNAL_CONFIG_USE_BLE_PAY_SCAN)) {
      closeBleScan = (boolean) val;
    } else if (TextUtils.equals(key, GlasspayConfig.KEY_FORCE_ONE_CENT)) {
      forceOneCent = (boolean) val;
    } else if (TextUtils.equals(key, GlasspayConfig.KEY_USE_ANDROID_BLE)) {
      isUseAndroidBle = (boolean) val;
    }
  }

  /**
   * Kept outside mAllIsvConfig, so no getter or reset consults or clears it.
   */
  public void setUseEncryptGlassAndPhone(boolean bVal) {
    useEncryptGlassAndPhone = bVal;
  }

  /**
   * Unlike setConfig with INTERNAL_CONFIG_USE_BLE_PAY_COLOR, this does not record the key in
   * mAllIsvConfig.
   */
  public void setUseGreen(boolean useGreen) {
    isUseGreen = useGreen;
  }
}
