/*
 * Wraps the inherited scan engine so the barcode decoding SDK is set up per device scene and
 * camera frames are prepared before decoding. init reads scene and config strings from the
 * caller's parameter map, builds default parameters from built-in JSON for that scene, passes them
 * to the parent's init, and then applies a filter config to MaSdkConfigManager. The maSdkScene
 * field is shared state: init must parse it before calling initSDKDefaultParameters, because that
 * method picks the built-in JSON from it. Camera2 frames may be merged into NV21 by Utilz before
 * the parent decodes them. Each result goes to the inherited maCallback from onProcessFinish.
 */
package com.alipay.mobile.bqcscanservice.mascanengine;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.text.TextUtils;

import com.alipay.ma.IMaDecodeCallBack;
import com.alipay.ma.MaLogger;
import com.alipay.ma.decode.DecodeInfo;
import com.alipay.ma.decode.MaDecode;
import com.alipay.ma.decode.MaSdkConfigManager;
import com.alipay.mobile.bqcscanservice.BQCScanResult;
import com.alipay.mobile.mascanengine.AlipayMaEngineUtils;
import com.alipay.mobile.mascanengine.IOnMaSDKDecodeInfo;
import com.alipay.mobile.mascanengine.MaEngineService;
import com.alipay.mobile.mascanengine.MultiMaScanResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MaScanSDKEngine extends MaEngineService{
    /**
     * Created on the first successful init and reused after that, so a later init only calls
     * init() on it again; destroy releases it only if it was ever created.
     */
    private AIBoostManager aiBoostManager;
    /**
     * Compared case-insensitively with "AI_GLASSES"; any other value, this default included,
     * selects the phone configuration.
     */
    private String maSdkScene = "MOBILE_PHONE";

    /**
     * Camera1 frames are handed straight to the inherited doProcess with no colour conversion or
     * timing.
     */
    @Override
    public BQCScanResult process(byte[] data, Camera camera, Rect rect, Camera.Size size, int orientation) {
        return doProcess(data,camera,rect,size,orientation);
    }

    @Override
    public BQCScanResult process(byte[] data, byte[] uData, byte[] vData, int uvStride, Rect rect, Point previewWidthAndHeight, int strideWidth, int orientation) {
        // Colour data counts only when all three planes exist and chroma samples are interleaved
        // (pixel stride 2), so planar input (stride 1) is always flagged as non-colour.
        boolean useColorData = data != null && uData != null && vData != null && uvStride == 2;
        markCamera2UseColorfulData(useColorData);
        byte[] finalData =data;
        if (whetherCamera2EngineSupportColorful()){
            // previewWidthAndHeight.y is used as the row count; stride width rather than preview
            // width sets the row length, so padded rows stay aligned.
            finalData = Utilz.yuv420ToNv21(data,uData,vData,uvStride,strideWidth,previewWidthAndHeight.y);
        }
        // The time covers decoding only, not the NV21 conversion above; it is used just for the
        // log line below.
        long startProcess = System.currentTimeMillis();
        MultiMaScanResult obj = doProcess(finalData, rect, previewWidthAndHeight, strideWidth, orientation);
        long duration = System.currentTimeMillis()-startProcess;
        DecodeInfo decodingInfo = null;
        // Per-frame decoding details are fetched only for callbacks that implement
        // IOnMaSDKDecodeInfo; they get the frame actually decoded plus the count of codes found (0
        // when there is no result).
        if (maCallback!=null&&maCallback instanceof IOnMaSDKDecodeInfo){
            decodingInfo = MaDecode.getDecodingInfoJ();
            MaLogger.d("MaEngineService","minggu_tag,maTrack:"+decodingInfo.maTrack);
            ((IOnMaSDKDecodeInfo)maCallback).onFrameRecognizedInfo(finalData,obj!=null&&obj.maScanResults!=null?obj.maScanResults.length:0, previewWidthAndHeight.x, previewWidthAndHeight.y,decodingInfo);
        }
        MaLogger.d("MaEngineService","minggu_tag,process finish duration="+duration+",scene="+maSdkScene+",result size="+(obj!=null&&obj.maScanResults!=null?obj.maScanResults.length:0)+",info="+(decodingInfo!=null?decodingInfo.toString():"null"));
        return obj;
    }

    /**
     * Returns a JSON object of string values that jsonStringToMap turns into init parameters for
     * the AI_GLASSES scene.
     */
    private String initAIGlassesProductMaSdkConfig(){
        String content = "{\n" +
                "    \"enableV2_defaultDecode4NoArea\": \"1000::20\",\n" +
                "  \"kEnableV2_defaultDecode\": \"1000:0:10\",\n" +
                "    \"enableRecrop4Area\": \"0::5\",\n" +
                "        \"kEnableManualFocusAndMetering\": \"0::1\",\n" +
                "        \"KEnableCheckCodeArea\": \"0::1\",\n" +
                "        \"KEnableFocusAndMeteringDelay\": \"0::1\",\n" +
                "    \"enableRecrop4NoArea\": \"500::2\",\n" +
                "        \"enableReCropImageDetectNoSim\": \"500::5\",\n" +
                "        \"kEnableOptimalSrTFModel\": \"0::1\",\n" +
                "        \"kEnableOptimalDetectTFModel\": \"0::1\",\n" +
                "    \"kEnableIotImageEnhance\": \"2000::1\",\n" +
                "  \"kEnableIotImageEnhance4sim\": \"2000::1\",\n" +
                "        \"kEnableIotEnhanceAISample\": \"2000::3\",\n" +
                "        \"kEnableIotLargeAngleBetter\": \"0::1\",\n" +
                "      \"kEnableIotEnhanceUndistorted\": \"0:0:1\",\n" +
                "      \"kEnableIotEnhanceHighRes\": \"0:0:1\",\n" +
                "    \"kEnableLog\": \"0::1\",\n" +
                "\"enableTemplateRepairFinder\": \"0::1\",\n" +
                "      \"kEnableRefineGridSampler\": \"0::6\"\n" +
                "    }";
        return content;
    }

    /**
     * Phone-scene counterpart of the block above, used for every scene other than AI_GLASSES.
     */
    private String initMobilePhoneProductMaSdkConfig(){
        String content = "{\n" +
                "        \"kEnableIotImageEnhance\": \"0::1\",\n"  +
                "        \"kEnableIotEnhanceHighRes\": \"0::1\",\n"  +
                "        \"kEnableIotEnhanceAISample\": \"0::1\",\n" +
                "        \"enableTemplateRepairFinder\": \"0::1\",\n" +
                "        \"kEnableRefineGridSampler\": \"0::1\",\n" +
                "        \"kEnableIotLargeAngleBetter\": \"0::1\",\n" +
                "        \"kEnableIotEnhanceHighRes\": \"0::1\",\n" +
                "        \"kEnableIotImageEnhance4sim\": \"0::1\"\n" +
                "    }";
        return content;
    }
    /**
     * Built-in filter config, used only for the AI_GLASSES scene when the caller supplies no
     * masdk_filter_config. The numeric 1000 is concatenated into the JSON text; the regex
     * backslashes are doubled twice, once for Java and once for JSON.
     */
    private String intSDKFilterDefaultConfig(){
        String config = "{\"enableV2\":1,\n" +
                "    \"default_timeout2_tag0\":0,\n" +
                "      \"max_multi_codes\":5,\n" +
                "     \"limitPeopleLabel\":\"v2_people\",\n" +
                "    \"timeout2_tag2\":100,\n" +
                "    \"default_timeout_tag0\":100,\n" +
                "    \"threshold_low\":150, \n" +
                "    \"threshold_lowest\":1000,\n" +
                "    \"threshold_diff\":"+1000+",\n" +
                "    \"regexp_low\":\"^((https?)|alipays)://((qr\\\\.alipay\\\\.com/(cpx|c1x)+)|(platformapi/startapp\\\\?appid=68687564)|(ur\\\\.alipay\\\\.com/(5qkha|5zii7))).+(\\\\r\\\\n|\\\\n|\\\\r)?.*$\",\n" +
                "    \"regexp_lowest\":\"^(https?://)?(qm\\\\.qq\\\\.com/|weixin\\\\.qq\\\\.com/|wx\\\\.tenpay\\\\.com/|payapp\\\\.weixin\\\\.qq\\\\.com/|wxp://|weixin://|mp\\\\.weixin\\\\.qq\\\\.com|u\\\\.wechat\\\\.com)+.*(\\\\r\\\\n|\\\\n|\\\\r)?.*$\",\n" +
                "    \"regexp_high\":\"^([a-zA-Z0-9]{0,5}(11w)[a-zA-Z0-9]+)|(https?://qr\\\\.(alipay|koubei)+\\\\.com/(11w|cpx|c1x|tsx|fk|lp)+([a-z0-9]{0,3}/)?([0-9A-z]{13,22})(\\\\?.+)?(\\\\r\\\\n|\\\\n|\\\\r)?.*$)\",\n" +
                "    \"regexp_showall\":\"^([a-zA-Z0-9]{0,5}(11w)[a-zA-Z0-9]+)|(https?://qr\\\\.(alipay)+\\\\.com/(11w|cpx|c1x)+([a-z0-9]{0,3}/)?([0-9A-z]{13,22})(\\\\?.+)?(\\\\r\\\\n|\\\\n|\\\\r)?.*$)\"\n" +
                "  }";
        return config;
    }


    /**
     * The parent is torn down first, then the boost manager.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (aiBoostManager!=null){
            aiBoostManager.destroy();
        }
    }

    @Override
    public boolean init(Context context, Map<String, Object> param) {
        // Installs a static decode callback, so it replaces any callback set by another instance.
        // Only scanFrameLog does work, forwarding to the wallet log.
        MaDecode.maDecodeCallBack = new IMaDecodeCallBack(){
            @Override
            public void debugMaSdkImage(byte[] data,int previewWidth, int previewHeight, int orientation,boolean whetherCamera2EngineSupportColorful, String msg){
            }

            @Override
            public int getCodeStatus(String content) {
                // Every content gets status 0.
                return 0;
            }

            @Override
            public void uploadLog() {
            }

            @Override
            public void scanFrameLog(String tag,String message){
                AlipayMaEngineUtils.recordScanLogToWallet(tag,message);
            }
        };
        String extraSDKConfig = null;
        String SDKFilterConfig = null;
        // Keys are matched exactly, and only String values count. Null values and unknown keys are
        // skipped, so a non-string ma_sdk_scene leaves the scene unchanged.
        if (param!=null){
            Set<String> keySet = param.keySet();
            for (String key : keySet){
                Object object = param.get(key);
                if (object==null){
                    continue;
                }
                if (TextUtils.equals(key,"ma_sdk_scene")&&object instanceof String){
                    maSdkScene = (String) object;
                    continue;
                }
                if (TextUtils.equals(key,"masdk_filter_config")&&object instanceof String){
                    SDKFilterConfig = (String) object;
                    continue;
                }
                if (TextUtils.equals(key,"masdk_config")&&object instanceof String){
                    extraSDKConfig = (String) object;
                    continue;
                }
                if (TextUtils.equals(key,"use_decode_info")&&object instanceof String){
                    setDecodingInfoEnabled((String) object);
                }
            }
        }
        // Scene-specific defaults are built after the loop because they depend on the scene just
        // read.
        Map<String, Object> defaultParameters = initSDKDefaultParameters(extraSDKConfig);
        if (param!=null){
            // The caller's map is changed in place, and defaults overwrite caller entries with the
            // same key. The masdk_config JSON is already merged into the defaults, so its values
            // do reach the parent.
            param.putAll(defaultParameters);
        }else {
            param = defaultParameters;
        }
        // The boost manager is set up only when the parent init succeeds, but the filter config
        // below is applied either way.
        boolean initSuccess = super.init(context,param);
        if (initSuccess){
            if (aiBoostManager==null){
                aiBoostManager = new AIBoostManager(context);
            }
            aiBoostManager.init();
        }
        // A caller-supplied filter config always wins. Without one, only AI_GLASSES gets the
        // built-in filter; other scenes leave MaSdkConfigManager untouched.
        if (TextUtils.isEmpty(SDKFilterConfig)){
            //config for ma-sdk-filter
            if ("AI_GLASSES".equalsIgnoreCase(maSdkScene)){
                SDKFilterConfig = intSDKFilterDefaultConfig();
            }
        }
        if (!TextUtils.isEmpty(SDKFilterConfig)){
            MaSdkConfigManager.refreshConfig(SDKFilterConfig);
        }
        mDecodeInfo = null;
        return initSuccess;
    }
    /**
     * Builds parameters in three layers, each overwriting the last on duplicate keys: the colour
     * flags, then the scene JSON, then the caller's config JSON. Malformed JSON adds nothing,
     * since jsonStringToMap returns an empty map.
     */
    public Map<String,Object> initSDKDefaultParameters(String configMaSdkConfig){
        Map<String, Object> stringObjectMap = new HashMap<>();

        //colorful decode
        stringObjectMap.put("Engine_Support_Colorful", "yes");
        stringObjectMap.put("Camera2_Engine_Support_Colorful", "yes");

        String mobilePhoneProductMaSdkConfig = initMobilePhoneProductMaSdkConfig();

        Map<String, String> extraConfig = Utilz.jsonStringToMap(
                "AI_GLASSES".equalsIgnoreCase(maSdkScene)?initAIGlassesProductMaSdkConfig():mobilePhoneProductMaSdkConfig
        );
        stringObjectMap.putAll(extraConfig);

        if (!TextUtils.isEmpty(configMaSdkConfig)){
            extraConfig = Utilz.jsonStringToMap(configMaSdkConfig);
            stringObjectMap.putAll(extraConfig);
        }
        return stringObjectMap;
    }

    /**
     * Returns whether a result was accepted. A MultiMaScanResult is delivered to onResultMa and
     * returns true; any other non-null result returns true without delivery; null returns false.
     */
    @Override
    public boolean onProcessFinish(BQCScanResult result){
        // A null result still reaches the interceptor call below, after type 0 has been reported.
        if (result == null&&maCallback!=null){
            maCallback.onScanResultType(0,null);
        }
        // An interceptor returning true suppresses delivery and reports the result as not handled.
        if (maCallback!=null&&maCallback.onMaCodeInterceptor(result))return false;
        if (maCallback!=null&&result instanceof MultiMaScanResult){
            if (maCallback!=null){
                maCallback.onResultMa((MultiMaScanResult) result);
            }
            return true;
        }else {
            return result!=null;
        }
    }
}
