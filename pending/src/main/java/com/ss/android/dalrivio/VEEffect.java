/*
 * Wraps a native effect engine behind plain Java calls. Nearly every method fills a TEBundle with
 * an operation code under the "effectInterfaceName" key plus named arguments, then hands it to
 * TEEffectInterface.callEffectInterface, or to callEffectInterfaceWithResult when a second bundle
 * must be read back. Detection algorithms are tracked on the Java side in mAlgorithmMap (algorithm
 * id to parameter and engine handle), with per-id use counts in mAlgorithmCount, so the face-info
 * scene, smart beauty and scan can share engine algorithms and release them. Face-info and
 * landmark listener lists fan a single native callback out to many Java listeners. Construction
 * registers the instance with MessageCenter and destroy unregisters it; many entry points only log
 * that they are not supported.
 */
package com.ss.android.dalrivio;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.bef.effectsdk.message.MessageCenter;
import com.ss.android.medialib.listener.FaceDetectListener;
import com.ss.android.medialib.model.EnigmaResult;
import com.ss.android.medialib.presenter.IStickerRequestCallback;
import com.ss.android.ttve.model.VEFrame;
import com.ss.android.ttve.monitor.ApplogUtils;
import com.ss.android.ttve.nativePort.TEBundle;
import com.ss.android.ttve.nativePort.TEEffectInterface;
import com.ss.android.ttve.nativePort.TEImageFactory;
import com.ss.android.ttve.nativePort.TEParcelWrapper;
import com.ss.android.dalrivio.algorithm.VEBaseAlgorithmParam;
import com.ss.android.dalrivio.algorithm.VEEnigmaDetectAlgorithmParam;
import com.ss.android.dalrivio.algorithm.VEFaceBeautifyDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEFaceBeautyDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEFaceDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEHDRNetDetectExtParam;
import com.ss.android.dalrivio.algorithm.VEHandDetectExtParam;
import com.ss.android.dalrivio.effect.IEffect;
import com.ss.android.dalrivio.faceinfo.VEFaceAttributeInfo;
import com.ss.android.dalrivio.faceinfo.VEFaceDetectInfo;
import com.ss.android.dalrivio.filterparam.VEBaseFilterParam;
import com.ss.android.dalrivio.gesture.VEGesture;
import com.ss.android.dalrivio.runtime.VERuntime;
import com.ss.android.dalrivio.util.TEBundleFactory;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IEffect for its callers and MessageCenter.Listener so that engine messages arrive in
 * onMessageReceived, where a few types are relayed back through notifyMessageToRecorder.
 */
public class VEEffect implements IEffect, MessageCenter.Listener {
    private static final String TAG = "VEEffect";

    /**
     * Optional outside listener set by setEffectMessageListener; when non-null, onMessageReceived
     * passes every incoming message to it, whatever its type.
     */
    MessageCenter.Listener mMessageListener;

    /**
     * Maps filter parameter keys to the value class expected for them; the static block fills it
     * with its single entry. setFilterParam keys off the same Key constant directly.
     */
    public static Map<String, Class> sKeyTypeMap;

    /**
     * Created lazily by the first addLandMarkDetectListener call. A copy-on-write list lets the
     * native landmark callback iterate while listeners are added or removed on another thread.
     */
    private List<VELandMarkDetectListener> mMarkDetectListeners;

    /**
     * Scene ordinals are the keys of mSceneAlgorithmMap and the members of mSceneSet, so
     * reordering the constants changes which algorithm list a scene maps to.
     */
    enum TEEffectScene {
        faceInfo,
        skeleton
    }

    /**
     * Each ordinal is sent under "FlagType" with the setCallbackFlag operation to say which
     * callback the "flag" value switches. The integer sent is the position of the constant, so
     * inserting or reordering constants changes what the engine receives.
     */
    enum TEFlagType {
        faceInfo,
        faceExtFlag,
        detectListenerFlag,
        smartBeautyFlag,
        arSlamBitmap,
        arSlamContent,
        landMarkDetectFlag,
        stickerRequestFlag,
        effectAlgorithmInfo,
        skeletonDetectFlag,
        arSlamLimit
    }

    public interface VEFrameEffect {
        long EFFECT_NONE = 0;
        long EFFECT_BLUR = 1;
    }

    /**
     * Length of mAlgorithmCount; any algorithm id used as an index must be below 32. The ids used
     * in this class are 0, 1, 2, 3, 6 and 7.
     */
    private static final int ALGORITHM_NUM = 32;
    /**
     * Scene ordinal to the algorithm ids that scene needs; filled once in init and read when the
     * face-info scene starts and stops.
     */
    private Map<Integer, Integer[]> mSceneAlgorithmMap = new HashMap<Integer, Integer[]>();
    /**
     * Scenes currently active. regFaceInfoCallback adds the face-info scene and
     * unRegFaceInfoCallback removes it, so the scene's algorithm counts rise and fall once per
     * activation however many listeners join.
     */
    private Set<Integer> mSceneSet = new HashSet<>();
    /**
     * Number of active users of each algorithm id, indexed by id. A scene algorithm is removed
     * from the engine only when its count falls to exactly zero.
     */
    private int mAlgorithmCount[];

    /**
     * Face-info listeners, created lazily in regFaceInfoCallback. Copy-on-write so the native
     * callback can iterate the list while removeFaceInfoCallback deletes from it.
     */
    private List<VERecorder.VEFaceInfoCallback> mFaceListeners;

    /**
     * Key holding the operation code from InterfaceDef; every bundle sent to the engine in this
     * class carries it.
     */
    private static final String NAME_KEY = "effectInterfaceName";
    /**
     * Key holding a TEEffectEngineType ordinal; methods that set it here always pass normal (0).
     */
    private static final String ENGINE_TYPE_KEY = "effectEngineType";
    private static final String COMPOSER_PARAMS = "ComposerParams";
    private static final String ET_TYPE_KEY = "etType";

    /**
     * Operation codes placed under NAME_KEY. The numbers are the contract with the receiving side:
     * 1 to 62 cover filters, algorithms, composer nodes, audio, gestures and statistics, and 100
     * to 105 cover the slam text calls, the enigma result and the sticker path.
     */
    private static class InterfaceDef {
        public static final int addTrackFilter = 1;
        public static final int removeTrackFilter = 2;
        public static final int updateTrackFilterTime = 3;
        public static final int updateTrackFilterParam = 4;
        public static final int getFilterIntensity = 5;
        public static final int setFilterParam = 6;

        public static final int addTrackAlgorithm = 7;
        public static final int removeTrackAlgorithm = 8;
        public static final int updateTrackAlgorithmParam = 9;

        public static final int setCallbackFlag = 10;
        public static final int setComposerMode = 11;
        public static final int setVEEffectParams = 12;
        public static final int setComposerResourcePath = 13;
        public static final int updateComposerNode = 14;
        public static final int setComposerNodes = 15;
        public static final int reloadComposerNodes = 16;
        public static final int appendComposerNodes = 17;
        public static final int removeComposerNodes = 18;
        public static final int replaceComposerNodes = 19;
        public static final int getComposerNodeValue = 20;
        public static final int getComposerNodePaths = 21;
        public static final int updateRotation = 22;
        /**
         * Shared by many methods that are told apart only by the extra keys they add, such as
         * "enableEffect", "camera_first_frame_opt", "slamProcessIngestAcc" or "deviceRotation".
         */
        public static final int passThroughToEffect = 23;
        public static final int sendEffectMsg = 24;
        public static final int getFrameByKey = 25;
        public static final int checkComposerNodeExclusion = 26;
        public static final int pauseEffectAudio = 27;

        public static final int setEffectBgmEnable = 28;
        public static final int setEffectCacheString = 29;
        public static final int enableEffectAmazing = 30;
        public static final int setRenderCacheTexture = 31;
        public static final int notifyRecorder = 32;
        public static final int getResourceMultiViewTag = 33;
        public static final int animateImageToPreview = 34;
        public static final int getEffectHandler = 35;
        public static final int updateMultiComposerNodes = 36;
        public static final int processTouchEvent = 37;
        public static final int isGestureRegistered = 38;
        public static final int suspendGestureRecognizer = 39;
        public static final int setMusicNode = 40;
        public static final int setBgmMute = 41;
        public static final int setExternalOpacity = 42;
        public static final int enableFaceBeautifyDetect = 43;
        public static final int initFaceBeautifyDetectExtParam = 44;
        public static final int setSafeArea = 45;
        public static final int handleEffectAudio = 46;
        public static final int setAudioDeviceType = 47;

        public static final int setARCoreParam = 48;
        public static final int setBachAlgorithmCallbacks = 49;
        public static final int sendEffectMsgWithData = 50;
        public static final int updateAlgorithmRuntimeParam = 51;
        public static final int setAlgorithmPreConfig = 52;
        public static final int exportResource = 53;
        public static final int resetFrameCostStatistics = 54;
        public static final int getFrameCostStatistics = 55;
        public static final int getStickerLagInfo = 56;
        public static final int resetEtData = 57;
        public static final int getEtData = 58;
        public static final int getEffectFilterTime = 59;
        public static final int updatePreloadNodes = 60;
        public static final int cancelPreloadNodes = 61;
        public static final int getPreloadNodesResult = 62;

        public static final int slamSetInputText = 100;
        public static final int slamNotifyHideKeyBoard = 101;
        public static final int slamSetLanguage = 102;
        public static final int slamGetTextMaxCount = 103;
        public static final int getEnigmaResult = 104;
        public static final int setStickerPath = 105;
    }

    /**
     * Ordinal sent under ENGINE_TYPE_KEY. No call in this class sends amazing; enableEffectAmazing
     * uses its own operation code instead.
     */
    enum TEEffectEngineType {
        normal,
        amazing
    }

    /**
     * Filter parameter keys that setFilterParam understands; FILTER_IN_TIME_OFFSET is the only one
     * it acts on.
     */
    public interface Key {
        String FILTER_IN_TIME_OFFSET = "filter in time offset";
    }

    static {
        // Runs once at class load, so the key-to-type table is ready before any instance exists.
        sKeyTypeMap = new HashMap<String, Class>();
        sKeyTypeMap.put(Key.FILTER_IN_TIME_OFFSET, Integer.class);
    }

    /**
     * Key under which the engine leaves string or float results in a result bundle; read by the
     * composer getters, getETData and getResourceMultiViewTag.
     */
    private static final String RESULT_KEY = "Result";

    /**
     * Rotation mode stored by setEffectRotation and attached to every touch bundle in
     * processTouchEvent. updateRotation does not change it, since that method sends its own
     * argument.
     */
    private int mEffectRotation = 0;
    /**
     * Key under which the handle of a nested filter parameter bundle is attached in the filter
     * calls.
     */
    private static final String FILTER_PARAM = "FitlerParam";
    private static final String ALGORITHM_PARAM = "AlgorithmParam";

    /**
     * The native bridge every call goes through; assigned once in the constructor.
     */
    TEEffectInterface mEffectInterface;

    /**
     * Map supplied from outside through setFilterMap and shared with its owner. addTrackFilter
     * records each filter in it by filterType, and does so only after the map has been set.
     */
    private Map<Integer, Pair<VEBaseFilterParam, Integer>> mFilterMap;
    /**
     * Algorithm id to (parameter, handle returned by addTrackAlgorithm). Ids used here: 0
     * "FaceDetect", 1 "ExpressBaseDetect", 2 "GenderDetect", 6 "SmartBeauty" and 7 for the enigma
     * scan parameter. The stored handle is what removeTrackAlgorithm and updateTrackAlgorithmParam
     * later receive as the algorithm index.
     */
    private Map<Integer, Pair<VEBaseAlgorithmParam, Integer>> mAlgorithmMap = new HashMap<>();

    private static final String FLAG_TYPE = "FlagType";

    /**
     * Calls init, so every instance is registered with MessageCenter from construction until
     * destroy is called.
     */
    public VEEffect(TEEffectInterface mEffectInterface) {
        this.mEffectInterface = mEffectInterface;
        init();
    }

    /**
     * Builds the scene tables and zeroes the counters. It has to run before any enable or register
     * method touches mAlgorithmCount, which is why the constructor calls it.
     */
    private void init() {
        // Algorithm ids used by each scene: face info needs face, express base and gender detection,
        // skeleton needs face and skeleton detection.
        mSceneAlgorithmMap.put(TEEffectScene.faceInfo.ordinal(), new Integer[] {0, 1, 2});
        mSceneAlgorithmMap.put(TEEffectScene.skeleton.ordinal(), new Integer[] {0, 3});
        // Java already zeroes a new int array, so the loop below only makes the starting state
        // explicit.
        mAlgorithmCount = new int[ALGORITHM_NUM];
        for (int i = 0; i < ALGORITHM_NUM; i ++) {
            mAlgorithmCount[i] = 0;
        }
        // From here on, engine messages reach onMessageReceived; destroy is the only place that
        // removes this registration.
        MessageCenter.addListener(this);
    }

    /**
     * Reads a config switch that defaults to false. While it is false, the callback setters below
     * send flag 1 even for a null callback, and removeLandMarkDetectListener does not send flag 0.
     */
    private boolean isEnableRecSimplyProj() {
        return VEConfigCenter.getInstance().getValue("ve_enable_recorder_simply_project", false);
    }

    /**
     * 通知外部消息
     */
    private void notifyMessageToRecorder(int messageType, int arg1, int arg2, String arg3) {
        // Packs the four message values under the notifyRecorder code and sends them back to the
        // engine; onMessageReceived calls it only for message types 17, 58 and 72.
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.notifyRecorder);
        bundle.setInt("messageType", messageType);
        bundle.setInt("arg1", arg1);
        bundle.setInt("arg2", arg2);
        bundle.setString("arg3", arg3);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * String variant of the effect message: the text goes under "ARG3" with the sendEffectMsg
     * code, while the byte[] overload further down uses sendEffectMsgWithData and a buffer.
     */
    public void sendEffectMsg(int msgID, long arg1, long arg2, String arg3) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.sendEffectMsg);
        bundle.setInt("MsgID", msgID);
        bundle.setLong("ARG1", arg1);
        bundle.setLong("ARG2", arg2);
        bundle.setString("ARG3", arg3);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Returns the engine's result code for the device-type switch unchanged.
     */
    public int setAudioDeviceType(boolean defaultType) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setBool("DefaultAudioDevice", defaultType);
        bundle.setInt(NAME_KEY, InterfaceDef.setAudioDeviceType);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    @Override
    public <T> int setFilterParam(int filterIndex, String key, T value) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt("FilterIndex", filterIndex);
        bundle.setInt(NAME_KEY, InterfaceDef.setFilterParam);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        TEBundle sbundle = TEBundle.obtain();
        if (Key.FILTER_IN_TIME_OFFSET.equals(key)) {
            // Example: a value of 25 is stored as 25000. A non-Integer value makes this cast throw
            // ClassCastException.
            sbundle.setInt(key, (int )(((Integer) value).intValue()) * 1000);
        }
        bundle.setHandle(FILTER_PARAM, sbundle.getHandle());

        int ret =  this.mEffectInterface.callEffectInterface(bundle);
        sbundle.recycle();

        return ret;
    }

    /**
     * Validation happens before any bundle is built. nodeNum must be positive and equal to the
     * array length, otherwise -100 comes back and the engine is not called; for example, nodeNum 2
     * with three paths gives -100.
     */
    public int appendComposerNodes(@NonNull String[] nodePaths, int nodeNum) {
        if (nodeNum <= 0 || nodePaths == null || nodePaths.length != nodeNum) {
            return -100;
        }

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.appendComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setStringArray("node paths", nodePaths);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Sends the same kind of change through setVEEffectParams with a type constant, carrying the
     * node count as intValueOne, the paths as stringArrayOne and the tags as stringArrayTwo.
     */
    public int appendComposerNodesWithTag(@NonNull String[] nodePaths, int nodeNum, String[] tag) {
        VEEffectParams params = new VEEffectParams();
        params.TYPE = VEEffectParams.EFFECT_TYPE_APPEND_COMPOSER_WITH_TAG;
        params.intValueOne = nodeNum;
        params.stringArrayOne = new ArrayList<>(Arrays.asList(nodePaths));
        params.stringArrayTwo = new ArrayList<>(Arrays.asList(tag));
        VELogUtil.w(TAG, "appendComposerNodes...");
        // Both copied lists must hold exactly nodeNum entries. For example, three paths and two
        // tags with nodeNum 3 are logged and rejected with -100 before any engine call.
        if (params.stringArrayOne.size() != nodeNum || params.stringArrayTwo.size() != nodeNum) {
            VELogUtil.e(TAG, "Nodes size=" + params.stringArrayOne.size() + ", tags size=" + params.stringArrayTwo.size()
                    + ", but nodeNum=" + nodeNum);
            return -100;
        }
        return setVEEffectParams(params);
    }

    /**
     * Reads the float the engine left under "filterIntensity" in the result bundle and returns it.
     */
    public float getFilterIntensity(String path) {
        float filterIntensity = 0;
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getFilterIntensity);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("filterPath", path);

        TEBundle result = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, result);

        filterIntensity = result.getFloat("filterIntensity");
        result.recycle();

        return filterIntensity;
    }

    @Override
    public int addTrackAlgorithm(int trackType, int trackIndex, @NonNull VEBaseAlgorithmParam algorithmparam, int seqIn, int seqOut) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.addTrackAlgorithm);
        bundle.setInt("TrackType", trackType);
        bundle.setInt("TrackIndex", trackIndex);
        bundle.setInt("SequenceIn", seqIn);
        bundle.setInt("SequenceOut", seqOut);
        bundle.setString("AlgorithmName", algorithmparam.getAlgorithmName());
        bundle.setInt("AlgorithmType", algorithmparam.getAlgorithmType());
        bundle.setBool("ForInit", algorithmparam.getForInit());

        // The nested bundle must outlive the engine call, so it is recycled only after
        // callEffectInterface returns below.
        TEBundle sBundle = TEBundleFactory.from(algorithmparam);
        if (sBundle != null) {
            bundle.setHandle(ALGORITHM_PARAM, sBundle.getHandle());
        }

        int ret = this.mEffectInterface.callEffectInterface(bundle);
        if (sBundle != null) {
            sBundle.recycle();
        }
        return ret;
    }

    /**
     * Adds the algorithm to the engine and records (param, returned handle) under algorithmId. It
     * does not touch mAlgorithmCount; each caller keeps the counts itself. Putting an id that is
     * already present replaces the stored entry with the newest handle.
     */
    private void addAlgorithm(VEBaseAlgorithmParam param, int type, int trackIndex, int in, int out, int algorithmId) {
        int handle = this.addTrackAlgorithm(type, trackIndex, param, in, out);
        Pair<VEBaseAlgorithmParam, Integer> algorithmPair = new Pair<VEBaseAlgorithmParam, Integer>(param, handle);
        this.mAlgorithmMap.put(algorithmId, algorithmPair);
        VELogUtil.d(TAG, "add algorithm: " + param.getAlgorithmName());
    }

    @Override
    public int removeTrackAlgorithm(int index) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.removeTrackAlgorithm);
        bundle.setInt("AlgorithmIndex", index);

        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    @Override
    public int updateTrackAlgorithmParam(int index, @NonNull VEBaseAlgorithmParam param) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateTrackAlgorithmParam);
        bundle.setInt("AlgorithmIndex", index);

        TEBundle sBundle = TEBundleFactory.from(param);
        if (sBundle != null) {
            bundle.setHandle(ALGORITHM_PARAM, sBundle.getHandle());
        }

        this.mEffectInterface.callEffectInterface(bundle);
        if (sBundle != null) {
            sBundle.recycle();
        }
        return 0;
    }

    /**
     * Passes the caller's value as the "flag" for the faceExtFlag callback type; the literal
     * "FlagType" key is the same string as FLAG_TYPE.
     */
    public void enableFaceExtInfo(int handle) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt("FlagType", TEFlagType.faceExtFlag.ordinal());
        bundle.setInt("flag", handle);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void chooseSlamFace(int index) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * Stops message delivery and empties both listener lists. It does not remove tracked
     * algorithms, clear the native callbacks or send any flag to the engine.
     */
    public void destroy() {
        MessageCenter.removeListener(this);
        if (mFaceListeners !=null) {
            this.mFaceListeners.clear();
        }
        if (null != this.mMarkDetectListeners) {
            mMarkDetectListeners.clear();
        }
    }

    /**
     * Pass-through switch; "needPassToPostProcess" is always set to true alongside the caller's
     * enable value.
     */
    public void enableEffect(boolean enable) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setBool("enableEffect", enable);
        bundle.setBool("needPassToPostProcess", true);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    @Override
    public void enableEffectWithCameraFacing(boolean enable, int face) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setBool("enableEffectWithCameraFacing", enable);
        bundle.setInt("cameraFacing", face);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Has its own operation code and carries no engine-type key.
     */
    public void enableEffectAmazing(boolean enable) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.enableEffectAmazing);
        bundle.setBool("useAmazing", enable);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The caller's position value is sent unchanged under "position".
     */
    public void enableFaceBeautifyDetect(int position) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.enableFaceBeautifyDetect);
        bundle.setInt("position", position);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void enableSceneRecognition(boolean enabled) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void enableSkeletonDetect(boolean enable) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * Disabling removes the scan algorithm (id 7) from the engine and the map if it is tracked, so
     * a repeated disable does nothing. Enabling builds an enigma detect parameter that covers the
     * whole frame and adds it as id 7. The scan does not use mAlgorithmCount.
     */
    public void enableScan(boolean enabled, long flag) {
        if (!enabled) {
            if (mAlgorithmMap.containsKey(7)) {
                Pair<VEBaseAlgorithmParam, Integer> pair = mAlgorithmMap.get(7);
                this.removeTrackAlgorithm(pair.second);
                mAlgorithmMap.remove(7);
            }
            return;
        }
        // Any negative flag is replaced by the default detect requirement, so passing -1 means
        // "use REQUIREMENT_ENIGMA_DETECT".
        if (flag < 0) {
            flag = VEEnigmaDetectAlgorithmParam.REQUIREMENT_ENIGMA_DETECT;
        }
        VEEnigmaDetectAlgorithmParam param = new VEEnigmaDetectAlgorithmParam();

        // The rectangle is in frame-relative units: origin 0,0 and size 1 by 1 span the full
        // image.
        param.detectRectLeft = 0.0f;
        param.detectRectTop = 0.0f;
        param.detectRectWidth = 1.0f;
        param.detectRectHeight = 1.0f;
        param.enableDetectRect = true;
        param.scanMode = 0;
        param.detectRequirement = flag;
        param.codeType = 0;
        param.decodeMultiple = false;

        // Track type 0, track index 0, sequence from 0 to 0x7FFFFFFF (Integer.MAX_VALUE), so the
        // scan stays active over the whole range; stored under id 7.
        addAlgorithm(param, 0, 0, 0, 0x7FFFFFFF, 7);
    }

    /**
     * Shares face detection (id 0) with the face-info scene through mAlgorithmCount[0], while
     * smart beauty (id 6) itself is not counted. Example: with face info active the count is 1;
     * enabling raises it to 2; disabling removes id 6 at once, lowers the count to 1 and keeps
     * face detection for face info.
     */
    public void enableSmartBeauty(int tag, boolean enabled) {
        Pair<VEBaseAlgorithmParam, Integer> paramFace = mAlgorithmMap.get(0);

        Pair<VEBaseAlgorithmParam, Integer> paramSmartBeauty = mAlgorithmMap.get(6);

        if (enabled) {
            // The count rises on every enable, whether or not face detection was already present,
            // so each enable must be matched by one disable.
            mAlgorithmCount[0]++;
            if (null == paramFace) {
                VEFaceDetectExtParam param = new VEFaceDetectExtParam(0, "FaceDetect", false);
                // Track index is the caller's tag; sequence -1 to -1 is the same range the
                // face-info scene uses.
                addAlgorithm(param, 0, tag, -1, -1, 0);
            }
            if (null == paramSmartBeauty ) {
                VEFaceDetectExtParam param = new VEFaceDetectExtParam(6, "SmartBeauty", false);
                addAlgorithm(param, 0, tag, -1, -1, 6);
            }
        } else {
            // The count drops first, and face detection is removed below only if no other user
            // remains.
            mAlgorithmCount[0]--;

            if (null != paramSmartBeauty) {
                this.removeTrackAlgorithm(paramSmartBeauty.second);
                mAlgorithmMap.remove(6);
            }

            if (mAlgorithmCount[0] <= 0) {
                if (null != paramFace) {
                    this.removeTrackAlgorithm(paramFace.second);
                    mAlgorithmMap.remove(0);
                }
            }
        }
    }

    public void enableStickerRecognition(boolean enabled) {
        VELogUtil.d(TAG, "Not supported yet.");

    }

    /**
     * Returns the engine's result code for exporting to the given path.
     */
    public int exportResource(String path) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.exportResource);
        bundle.setString("Path", path);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Returns "" when the engine reports a nonzero result, otherwise the string stored under
     * RESULT_KEY.
     */
    public String getComposerNodePaths() {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getComposerNodePaths);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        TEBundle resultBundle = TEBundle.obtain();
        int result = this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        if (result != 0) {
            resultBundle.recycle();
            return "";
        }

        String ret = resultBundle.getString(RESULT_KEY);
        resultBundle.recycle();

        return ret;
    }

    /**
     * A null key returns -100 as a float (-100.0) without calling the engine; otherwise the float
     * under RESULT_KEY is returned.
     */
    public float getComposerNodeValue(@NonNull String path, String key) {

        if (null == key) {
            return -100;
        }

        float value = 0;

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getComposerNodeValue);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("node path", path);
        bundle.setString("node key", key);

        TEBundle resultBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        value = resultBundle.getFloat(RESULT_KEY);

        resultBundle.recycle();

        return value;
    }

    /**
     * Returns null unless the engine reports 0, in which case the string under RESULT_KEY is
     * logged and returned.
     */
    public String getETData(int item) {
        String value = null;

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getEtData);
        bundle.setInt("etType", item);

        TEBundle resultBundle = TEBundle.obtain();
        int result = this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        if (result == 0) {
            value = resultBundle.getString(RESULT_KEY);
            VELogUtil.i(TAG, "getETData etData = " + value);
        }

        resultBundle.recycle();

        return value;
    }

    @Override
    public VEEffectFilterTime getEffectFilterTime(long sticker_Id) {
        VEEffectFilterTime effectFilterTime = null;

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getEffectFilterTime);
        bundle.setLong("sticker_id", sticker_Id);

        TEBundle resultBundle = TEBundle.obtain();
        int result = this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        if (result == 0) {
            effectFilterTime = new VEEffectFilterTime();
            effectFilterTime.beforeUpdateFilterTime = resultBundle.getLong("beforeUpdateFilterTime");
            effectFilterTime.updateFilterTime = resultBundle.getLong("updateFilterTime");
            effectFilterTime.beforeEffectProcessTime = resultBundle.getLong("beforeEffectProcessTime");
            effectFilterTime.effectProcessTime = resultBundle.getLong("effectProcessTime");
            effectFilterTime.recorderDrawTime = resultBundle.getLong("recorderDrawTime");
            effectFilterTime.switchEffectTime = resultBundle.getLong("switchEffectTime");
            effectFilterTime.toDuration();
        }

        resultBundle.recycle();

        return effectFilterTime;
    }

    /**
     * Reads the long under "EffectHandler" from the result bundle and returns it.
     */
    public long getEffectHandler() {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getEffectHandler);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        TEBundle resultBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        long handle = resultBundle.getLong("EffectHandler");
        resultBundle.recycle();

        return handle;
    }

    public int getEffectRotation () {
        return mEffectRotation;
    }

    public void setEffectSlamEnable(boolean enabled) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * The listener is stored and onMessageReceived does use it, even though the log line says not
     * supported.
     */
    public void setEffectMessageListener(MessageCenter.Listener listener) {
        mMessageListener = listener;
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * -200 is the code this class returns for features it does not support; getSlamFaceCount and
     * setSlamFace return it too.
     */
    public int setEffectMaxMemoryCache(int size) {
        VELogUtil.d(TAG, "Not supported yet.");
        return -200;
    }

    /**
     * Uses the single-argument form of callEffectInterfaceWithResult, which returns an Object; a
     * non-null result is cast to EnigmaResult and null is returned as is.
     */
    public EnigmaResult getEnigmaResult() {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getEnigmaResult);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        Object result =  this.mEffectInterface.callEffectInterfaceWithResult(bundle);
        if (result != null) {
            return  (EnigmaResult) result;
        } else {
            return null;
        }
    }

    /**
     * Same Object-returning call as getEnigmaResult; the result is cast to VEFrame, and a null
     * result comes back as null.
     */
    public VEFrame getFrameByKey(String key) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getFrameByKey);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("FrameKey", key);

        Object result =  this.mEffectInterface.callEffectInterfaceWithResult(bundle);
        return (VEFrame) result;
    }

    /**
     * Starts from "" and replaces it with the engine's string only when the call returns 0; the
     * path is sent under the "Features" key.
     */
    public String getResourceMultiViewTag(String path) {
        String value = "";

        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.getResourceMultiViewTag);
        bundle.setString("Features", path);

        TEBundle resultBundle = TEBundle.obtain();
        int result = this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        if (result == 0) {
             value =  resultBundle.getString(RESULT_KEY);
        }

        resultBundle.recycle();

        return value;
    }

    public int getSlamFaceCount() {
        VELogUtil.d(TAG, "Not supported yet.");
        return -200;
    }

    /**
     * Returns null unless the engine call returns 0; on success the four per-frame timing floats
     * are copied and logged.
     */
    public VEEffectFrameCostStatistics getFrameCostStatistics() {
        VEEffectFrameCostStatistics frameCostStatistics = null;

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getFrameCostStatistics);

        TEBundle resultBundle = TEBundle.obtain();
        int result = this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        if (result == 0) {
            frameCostStatistics = new VEEffectFrameCostStatistics();
            frameCostStatistics.processTextureTime = resultBundle.getFloat("processTextureTime");
            frameCostStatistics.pureRenderTime = resultBundle.getFloat("pureRenderTime");
            frameCostStatistics.waitAlgorithmTime = resultBundle.getFloat("waitAlgorithmTime");
            frameCostStatistics.pureAlgorithmTime = resultBundle.getFloat("pureAlgorithmTime");
            VELogUtil.i(TAG, "getFrameCostStatistics processTextureTime = " + frameCostStatistics.processTextureTime
                             + ", pureRenderTime = " + frameCostStatistics.pureRenderTime
                             + ", waitAlgorithmTime = " + frameCostStatistics.waitAlgorithmTime
                             + ", pureAlgorithmTime = " + frameCostStatistics.pureAlgorithmTime);
        }

        resultBundle.recycle();

        return frameCostStatistics;
    }

    /**
     * On success an object is always returned, but its fields are filled only when the engine
     * supplies exactly three ints, in the order lag count, total lag duration, sticker duration.
     * Any other length leaves the defaults in place.
     */
    public VEEffectStickerLagInfo getStickerLagInfo() {
        VEEffectStickerLagInfo stickerLagInfo = null;

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getStickerLagInfo);

        TEBundle resultBundle = TEBundle.obtain();
        int result = this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        if (result == 0) {
            stickerLagInfo = new VEEffectStickerLagInfo();
            int[] stickerLagInfos = resultBundle.getIntArray("stickerLagInfo");
            VELogUtil.i(TAG, "getStickerLagInfo, bundle handle = " + resultBundle.getHandle());
            if (stickerLagInfos.length == 3) {
                stickerLagInfo.lagCount = stickerLagInfos[0];
                stickerLagInfo.lagTotalDuration = stickerLagInfos[1];
                stickerLagInfo.stickerDuration = stickerLagInfos[2];

                VELogUtil.i(TAG, "getStickerLagInfo lagCount = " + stickerLagInfo.lagCount
                                + ", lagTotalDuration = " + stickerLagInfo.lagTotalDuration
                                + ", stickerDuration = " + stickerLagInfo.stickerDuration);
            }
        }

        resultBundle.recycle();

        return stickerLagInfo;
    }

    @Override
    public void onMessageReceived(int type, int arg1, int arg2, String arg3) {
        if (type == 17) {
            notifyMessageToRecorder(type, arg1, arg2, arg3);
        }

        if (mMessageListener != null) {
            mMessageListener.onMessageReceived(type, arg1, arg2, arg3);
        }

        if(type == 58 || type == 72) {
            notifyMessageToRecorder(type, arg1, arg2, arg3);
        }
    }

    /**
     * The caller's pause value is sent under "effectaudio".
     */
    public void pauseEffectAudio(boolean pause) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.pauseEffectAudio);
        bundle.setBool("effectaudio", pause);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void recoverCherEffect(VECherEffectParam param) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * Sets the Java callback on the bridge first and then switches the engine flag: 1 for a
     * non-null callback, 0 for null.
     */
    public void regEffectAlgorithmCallback(@NonNull VERecorder.VEEffectAlgorithmCallback callback) {
        mEffectInterface.setEffectAlgorithmInfoCallback(callback);

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.effectAlgorithmInfo.ordinal());
        bundle.setInt("flag", null != callback ? 1:0);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Adds the listener, installs a native callback that fans results out to all listeners, and
     * starts the face-info scene on the first registration only. Starting the scene reuses or adds
     * face, express base and gender detection (ids 0, 1, 2), raises their counts and turns the
     * engine flag on. Later registrations only add the listener.
     */
    public void regFaceInfoCallback(@NonNull VERecorder.VEFaceInfoCallback listener) {
        if (null == mFaceListeners) {
            mFaceListeners = new CopyOnWriteArrayList<>();
        }

        this.mFaceListeners.add(listener);

        // Each call replaces the native callback with a new one; every version iterates the shared
        // list, so earlier listeners keep receiving results.
        this.mEffectInterface.setFaceInfoCallback(new com.ss.android.ttve.nativePort.TEEffectCallback.TECallback() {
            @Override
            public void onResult(byte[][] data) {
                // A null result is passed on as (null, null) to every listener, so listeners have
                // to handle both arguments being null.
                if (null == data) {
                    for (VERecorder.VEFaceInfoCallback listener : mFaceListeners) {
                        listener.onResult(null, null);
                    }
                    return;
                }

                VEFaceAttributeInfo faceAttributeInfo = new VEFaceAttributeInfo();
                // data[0] carries the face attribute parcel and data[1] the detection parcel; each
                // is read into a fresh object per callback, shared by all listeners.
                faceAttributeInfo.setParcelWrapper(new TEParcelWrapper(data[0]));
                faceAttributeInfo.readFromParcel();

                VEFaceDetectInfo detectInfo = new VEFaceDetectInfo();
                detectInfo.setParcelWrapper(new TEParcelWrapper(data[1]));
                detectInfo.readFromParcel();

                for (VERecorder.VEFaceInfoCallback listener : mFaceListeners) {
                    listener.onResult(faceAttributeInfo, detectInfo);
                }
            }
        });

        // The scene is already active, so the counts were raised before; raising them again would
        // leave the algorithms alive after unRegFaceInfoCallback.
        if (this.mSceneSet.contains(TEEffectScene.faceInfo.ordinal())) {
            return;
        }

        this.mSceneSet.add(TEEffectScene.faceInfo.ordinal());
        // Parameters already tracked, for example from initFaceDetectExtParam or
        // enableSmartBeauty, are reused so that no algorithm is added to the engine twice.
        Pair<VEBaseAlgorithmParam, Integer> paramFace = mAlgorithmMap.get(0);
        Pair<VEBaseAlgorithmParam, Integer> paramExpBase = mAlgorithmMap.get(1);
        Pair<VEBaseAlgorithmParam, Integer> paramGender = mAlgorithmMap.get(2);

        VEBaseAlgorithmParam faceDetectParam = null;
        VEBaseAlgorithmParam expressDetectParam = null;
        VEBaseAlgorithmParam genderDetectParam = null;

        if (null != paramFace) {
            faceDetectParam = paramFace.first;
        } else {
            faceDetectParam = new VEFaceDetectExtParam(0, "FaceDetect", false);
        }
        if (null != paramExpBase) {
            expressDetectParam = paramExpBase.first;
        } else {
            expressDetectParam = new VEBaseAlgorithmParam(1, "ExpressBaseDetect", false);
        }
        if (null != paramGender) {
            genderDetectParam = paramGender.first;
        } else {
            genderDetectParam = new VEBaseAlgorithmParam(2, "GenderDetect", false);
        }

        // A face parameter that is still marked forInit, as initFaceDetectExtParam leaves it, is
        // switched to normal use and pushed to the engine with an update instead of being added
        // again.
        if (null == paramFace) {
            addAlgorithm(faceDetectParam, 0, 0, -1, -1, 0);
        } else if (faceDetectParam.getForInit()){
            faceDetectParam.setForInit(false);
            this.updateTrackAlgorithmParam(paramFace.second, faceDetectParam);
        }
        if (null == paramExpBase) {
            addAlgorithm(expressDetectParam, 0, 0, -1, -1, 1);
        }
        if (null == paramGender) {
            addAlgorithm(genderDetectParam, 0, 0, -1, -1, 2);
        }

        // Raises the count of ids 0, 1 and 2. Example: with smart beauty already on, face
        // detection goes from 1 to 2 and the other two from 0 to 1.
        Integer[] algorithmID = mSceneAlgorithmMap.get(TEEffectScene.faceInfo.ordinal());
        for (int i = 0; i < algorithmID.length; i ++) {
            mAlgorithmCount[algorithmID[i]] ++;
        }

        // The engine delivers face info only after this flag is set to 1.
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.faceInfo.ordinal());
        bundle.setInt("flag", 1);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Removes every entry equal to the listener, duplicates included. The copy-on-write list lets
     * this loop remove while it iterates. When no listener is left, the whole scene is torn down.
     */
    public void removeFaceInfoCallback(@NonNull VERecorder.VEFaceInfoCallback listener) {
        if (mFaceListeners != null) {
            for (VERecorder.VEFaceInfoCallback faceListener : mFaceListeners) {
                if (faceListener.equals(listener)) {
                    this.mFaceListeners.remove(faceListener);
                }
            }
            if (this.mFaceListeners.isEmpty()) {
                unRegFaceInfoCallback();
            }
        }
    }

    /**
     * Requires that regFaceInfoCallback has run at least once, since mFaceListeners is created
     * there. Clears all listeners, ends the scene, switches the engine flag off and drops the
     * native callback.
     */
    public void unRegFaceInfoCallback() {
        mFaceListeners.clear();
        // Set.remove returns true only if the scene was active, so the counts below drop once per
        // activation and a second call leaves them alone.
        boolean sceneActive = this.mSceneSet.remove(TEEffectScene.faceInfo.ordinal());

        // Release the algorithms of the face info scene that no other user still needs.
        Integer[] algorithmID = mSceneAlgorithmMap.get(TEEffectScene.faceInfo.ordinal());
        // Example: with smart beauty also on, face detection drops from 2 to 1 and stays, while
        // express base and gender drop from 1 to 0 and are removed from the engine and the map.
        for (int i = 0; sceneActive && i < algorithmID.length; i ++) {
            if (--mAlgorithmCount[algorithmID[i]] == 0) {
                Pair<VEBaseAlgorithmParam, Integer> pair = mAlgorithmMap.get(algorithmID[i]);
                VELogUtil.d(TAG, "remove track algorithm = " + pair.first.getAlgorithmName());
                this.removeTrackAlgorithm(pair.second);
                mAlgorithmMap.remove(algorithmID[i]);
            }
        }

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.faceInfo.ordinal());
        bundle.setInt("flag", 0);

        this.mEffectInterface.callEffectInterface(bundle);
        this.mEffectInterface.setFaceInfoCallback(null);
    }

    /**
     * The native fan-out callback is installed only while the list is empty, that is for the first
     * listener or after all were removed. Flag 1 is sent on every add. Adding the same listener
     * twice means it is notified twice.
     */
    public void addLandMarkDetectListener(@NonNull VELandMarkDetectListener listener) {
        if (null == mMarkDetectListeners) {
            mMarkDetectListeners = new CopyOnWriteArrayList<>();
        }

        if (mMarkDetectListeners.size() <= 0) {
            this.mEffectInterface.setLandMarkDetectCallback(new VELandMarkDetectListener() {
                @Override
                public void onLandMark(boolean isOpen) {
                    for (VELandMarkDetectListener markListener : mMarkDetectListeners) {
                        markListener.onLandMark(isOpen);
                    }
                }
            });
        }

        this.mMarkDetectListeners.add(listener);

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.landMarkDetectFlag.ordinal());
        bundle.setInt("flag", 1);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Removes one occurrence of the listener. When the list becomes empty, the native callback is
     * always cleared, but flag 0 is sent only when isEnableRecSimplyProj is true.
     */
    public void removeLandMarkDetectListener(@NonNull VELandMarkDetectListener listener) {
        if (null == mMarkDetectListeners) {
            return;
        }

        mMarkDetectListeners.remove(listener);
        if (mMarkDetectListeners.isEmpty()) {
            if (isEnableRecSimplyProj()) {
                TEBundle bundle = TEBundle.obtain();
                bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
                bundle.setInt(FLAG_TYPE, TEFlagType.landMarkDetectFlag.ordinal());
                bundle.setInt("flag", 0);

                this.mEffectInterface.callEffectInterface(bundle);
            }
            this.mEffectInterface.setLandMarkDetectCallback(null);
        }
    }

    /**
     * Requires an earlier addLandMarkDetectListener, which creates the list. Only the Java list is
     * emptied; the native callback and the engine flag stay, and the next add sees an empty list
     * and installs a fresh callback.
     */
    public void clearLandMarkDetectListener() {
        mMarkDetectListeners.clear();
    }

    public void addSlamDetectListener(VERecorder.VESlamDetectListener listener) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void removeSlamDetectListener(VERecorder.VESlamDetectListener listener) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void regHandDetectCallback(int[] colors, @NonNull VERecorder.VEHandDetectCallback callback) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void unRegHandDetectCallback() {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void regSceneDetectCallback(@NonNull VERecorder.VESceneDetectCallback callback) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void unregSceneDetectCallback() {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * The callback goes straight to the bridge and the skeleton flag is set to 1; no algorithm is
     * added or counted here.
     */
    public void regSkeletonDetectCallback(@NonNull VERecorder.VESkeletonDetectCallback callback) {
        this.mEffectInterface.setSkeletonDetectCallback(callback);

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.skeletonDetectFlag.ordinal());
        bundle.setInt("flag", 1);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Switches the flag off before dropping the bridge callback.
     */
    public void unRegSkeletonDetectCallback() {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.skeletonDetectFlag.ordinal());
        bundle.setInt("flag", 0);

        this.mEffectInterface.callEffectInterface(bundle);
        this.mEffectInterface.setSkeletonDetectCallback(null);
    }

    /**
     * Registers only the result callback; the smart beauty algorithm itself is added and removed
     * by enableSmartBeauty.
     */
    public void regSmartBeautyCallback(@NonNull VERecorder.VESmartBeautyCallback callback) {
        this.mEffectInterface.setSmartBeautyCallback(callback);

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.smartBeautyFlag.ordinal());
        bundle.setInt("flag", 1);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Flag 0 goes to the engine before the bridge callback is cleared.
     */
    public void unRegSmartBeautyCallback() {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.smartBeautyFlag.ordinal());
        bundle.setInt("flag", 0);

        this.mEffectInterface.callEffectInterface(bundle);
        this.mEffectInterface.setSmartBeautyCallback(null);
    }

    public void registerCherEffectParamCallback(@NonNull VERecorder.VECherEffectParamCallback callback) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void initFaceBeautifyDetectExtParam(VEFaceBeautifyDetectExtParam param) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.initFaceBeautifyDetectExtParam);

        // Options are packed as bits: 1 = debug, 2 = despeckle reserve, 4 = despeckle.
        int value = param.algoDebug ? 1 : 0;
        if (param.algoDespeckleReserve) {
            value |= 2;
        }
        // Example: debug on, reserve off, despeckle on gives 1 | 4 = 5; all three on gives 7.
        bundle.setInt("BeautifyDetectExtParamValue", param.alogDespeckle ? value | 4 : value);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void initFaceBeautyDetectExtParam(VEFaceBeautyDetectExtParam param) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * Forces type 0 and forInit true and adds the parameter as face detection (id 0) without
     * raising its count. regFaceInfoCallback later finds it, clears forInit and updates it in
     * place instead of adding a second copy.
     */
    public void initFaceDetectExtParam(VEFaceDetectExtParam param) {
        param.setAlgorithmType(0);
        param.setForInit(true);
        addAlgorithm(param, 0, 0, -1, -1, 0);
    }

    public void initHDRNetDetectExtParam(VEHDRNetDetectExtParam param) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public void initHandDetectExtParam(VEHandDetectExtParam param) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * Same validation as appendComposerNodes: nodeNum must be positive and equal to the array
     * length, otherwise -100 with no engine call.
     */
    public int reloadComposerNodes(@NonNull String[] nodePaths, int nodeNum) {
        if (nodeNum <= 0 || nodePaths == null || nodePaths.length != nodeNum) {
            return -100;
        }

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.reloadComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setStringArray("node paths", nodePaths);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Same packing and count check as appendComposerNodesWithTag, with the reload type constant.
     */
    public int reloadComposerNodesWithTag(@NonNull String[] nodePaths, int nodeNum, String[] tag) {
        VEEffectParams params = new VEEffectParams();
        params.TYPE = VEEffectParams.EFFECT_TYPE_RELOAD_COMPOSER_WITH_TAG;
        params.intValueOne = nodeNum;
        params.stringArrayOne = new ArrayList<>(Arrays.asList(nodePaths));
        params.stringArrayTwo = new ArrayList<>(Arrays.asList(tag));
        VELogUtil.w(TAG, "reloadComposerNodes...");
        if (params.stringArrayOne.size() != nodeNum || params.stringArrayTwo.size() != nodeNum) {
            VELogUtil.e(TAG, "Nodes size=" + params.stringArrayOne.size() + ", tags size=" + params.stringArrayTwo.size()
                    + ", but nodeNum=" + nodeNum);
            return -100;
        }
        return setVEEffectParams(params);
    }

    /**
     * Same validation as appendComposerNodes; the paths are sent under "node paths".
     */
    public int removeComposerNodes(@NonNull String[] nodePaths, int nodeNum) {
        if (nodeNum <= 0 || nodePaths == null || nodePaths.length != nodeNum) {
            return -100;
        }

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.removeComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setStringArray("node paths", nodePaths);

        return this.mEffectInterface.callEffectInterface(bundle);
    }


    /**
     * Returns the int array the engine leaves under "checkComposerNodeExclusionRet"; its contents
     * are defined by the engine.
     */
    public int[] checkComposerNodeExclusion(String newPath, String key) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.checkComposerNodeExclusion);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("newNodePath", newPath);
        bundle.setString("nodeKey", key);

        final TEBundle resultBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        final int[] exlusionInfo = resultBundle.getIntArray("checkComposerNodeExclusionRet");
        resultBundle.recycle();
        return exlusionInfo;
    }

    /**
     * Same check with an old node path added, so the engine can compare a node being replaced.
     */
    public int[] checkComposerNodeExclusion(String newPath, String oldPath, String key) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.checkComposerNodeExclusion);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("newNodePath", newPath);
        bundle.setString("oldNodePath", oldPath);
        bundle.setString("nodeKey", key);

        final TEBundle resultBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        final int[] exlusionInfo = resultBundle.getIntArray("checkComposerNodeExclusionRet");
        resultBundle.recycle();
        return exlusionInfo;
    }

    /**
     * Only the new list must be non-empty; the old list may be empty as long as its count matches.
     * For example, oldNum 0 with an empty array and newNum 2 with two paths passes.
     */
    public int replaceComposerNodes(@NonNull String[] oldPaths, int oldNum, @NonNull String[] newPaths, int newNum) {
        if (newNum <= 0 || oldNum != oldPaths.length || newNum != newPaths.length) {
            return -100;
        }

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.replaceComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setStringArray("node paths old", oldPaths);
        bundle.setStringArray("node paths new", newPaths);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Carries oldNum as intValueOne and newNum as intValueTwo, old paths, new paths and tags as
     * the first, second and third string arrays, and sends them through setVEEffectParams.
     */
    public int replaceComposerNodesWithTag(@NonNull String[] oldPaths, int oldNum, @NonNull String[] newPaths, int newNum,
                                           String[] tag) {
        VEEffectParams params = new VEEffectParams();
        params.TYPE = VEEffectParams.EFFECT_TYPE_REPLACE_COMPOSER_WITH_TAG;
        params.intValueOne = oldNum;
        params.intValueTwo = newNum;
        params.stringArrayOne = new ArrayList<>(Arrays.asList(oldPaths));
        params.stringArrayTwo = new ArrayList<>(Arrays.asList(newPaths));
        params.stringArrayThree = new ArrayList<>(Arrays.asList(tag));
        VELogUtil.w(TAG, "replaceComposerNodes...");
        return setVEEffectParams(params);
    }

    /**
     * Clears the data that getETData reads for the given type.
     */
    public void resetETData(int etType) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.resetEtData);
        bundle.setInt("etType", etType);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Resets the counters that getFrameCostStatistics reports.
     */
    public void resetFrameCostStatistics() {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.resetFrameCostStatistics);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setCameraClose(boolean close) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * Pass-through switch under "camera_first_frame_opt".
     */
    public void setCameraFirstFrameOptimize(boolean enable) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setBool("camera_first_frame_opt", enable);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Mode and order type are sent unchanged; the engine's result code is returned.
     */
    public int setComposerMode(int mode, int orderType) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.setComposerMode);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setInt("Mode", mode);
        bundle.setInt("OrderType", orderType);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Same validation as appendComposerNodes: length must be positive and equal to the array
     * length, otherwise -100.
     */
    public int setComposerNodes(final String[] nodes, final int length) {
        if (length <= 0 || nodes == null || nodes.length != length) {
            return -100;
        }

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setStringArray("node paths", nodes);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Same packing and count check as the other WithTag helpers. After the call it logs an event
     * with the paths, tags, count and result code; a JSON error is only printed, and the result is
     * returned either way.
     */
    public int setComposerNodesWithTag(@NonNull final String[] nodes, final int length, final String[] tag) {
        VEEffectParams params = new VEEffectParams();
        params.TYPE = VEEffectParams.EFFECT_TYPE_SET_COMPOSER_WITH_TAG;
        params.intValueOne = length;
        params.stringArrayOne = new ArrayList<>(Arrays.asList(nodes));
        params.stringArrayTwo = new ArrayList<>(Arrays.asList(tag));
        VELogUtil.w(TAG, "setComposerNodesWithTag...");
        if (params.stringArrayOne.size() != length || params.stringArrayTwo.size() != length) {
            VELogUtil.e(TAG, "Nodes size=" + params.stringArrayOne.size() + ", tags size=" + params.stringArrayTwo.size()
                    + ", but nodeNum=" + length);
            return -100;
        }
        int ret = setVEEffectParams(params);
        try {
            JSONObject js = new JSONObject();
            js.put("path", (nodes != null ? Arrays.toString(nodes) : null));
            js.put("nodeTag", (tag != null ? Arrays.toString(tag) : null ));
            js.put("nodeValue", String.valueOf(length));
            js.put("resultCode", String.valueOf(ret));
            ApplogUtils.onEvent("dalrivio_event_recorder_composer" , js, "business");
        } catch(JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Sends the base directory path under "Path" and returns the engine's result.
     */
    public int setComposerResourcePath(String path) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.setComposerResourcePath);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setString("Path", path);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setDLEEnable(boolean enabled) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * Does nothing until face detection (id 0) is tracked. Every id-0 entry created in this class
     * holds a VEFaceDetectExtParam, which the cast relies on. The stored parameter is changed in
     * place (forInit off, new interval), so later reuse by regFaceInfoCallback sees the new
     * interval.
     */
    public void setDetectInterval(int interval) {
        Pair<VEBaseAlgorithmParam, Integer> paramFace = mAlgorithmMap.get(0);
        if (null == paramFace) {
            return;
        }

        int index = paramFace.second.intValue();
        VEFaceDetectExtParam param = (VEFaceDetectExtParam) paramFace.first;
        param.setForInit(false);
        param.setDectectIntervalTime(interval);

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateTrackAlgorithmParam);
        bundle.setInt("AlgorithmIndex", index);

        TEBundle sBundle = TEBundleFactory.from(param);
        if (sBundle != null) {
            bundle.setHandle(ALGORITHM_PARAM, sBundle.getHandle());
        }

        this.mEffectInterface.callEffectInterface(bundle);
        if (sBundle != null) {
            sBundle.recycle();
        }
    }

    /**
     * Only type 0 (face detection) is handled; any other type does nothing. The wrapper checks the
     * listener for null on each result, and flag 1 is sent on every call.
     */
    public void setDetectListener(final VERecorder.DetectListener listener, int type) {
        if (type == 0) {
            this.mEffectInterface.setFaceDetectListener(new FaceDetectListener() {
                @Override
                public void onResult(int count, int time) {
                    if (null != listener) {
                        listener.onResult(count, time);
                    }
                }
            });

            TEBundle bundle = TEBundle.obtain();
            bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
            bundle.setInt(FLAG_TYPE, TEFlagType.detectListenerFlag.ordinal());
            bundle.setInt("flag", 1);
            this.mEffectInterface.callEffectInterface(bundle);
        }
    }

    /**
     * Sends the enable value under "enable" after logging it.
     */
    public void setEffectBgmEnable(boolean enable) {
        VELogUtil.i(TAG, "setEffectBgmEnable... enable: " + enable);
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.setEffectBgmEnable);
        bundle.setBool("enable", enable);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Returns the engine's result code for the music node path.
     */
    public int setMusicNodes (String path) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setMusicNode);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("Path", path);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setBgmMute(boolean mute) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.setBgmMute);
        bundle.setBool("setBgmMute", mute);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void setExternalFaceMakeupOpacity (String path, float maleOpacity, float femaleOpacity) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.setExternalOpacity);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setString("path", path);
        bundle.setFloat("maleOpacity", maleOpacity);
        bundle.setFloat("femaleOpacity", femaleOpacity);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Keeps a reference to the caller's map rather than a copy, so addTrackFilter's entries are
     * visible to the owner.
     */
    public void setFilterMap(Map<Integer, Pair<VEBaseFilterParam, Integer>> map) {
        this.mFilterMap = map;
    }

    /**
     * Pass-through setting; the count is sent unchanged under "ForceAlgorithmEnableCount".
     */
    public void setForceAlgorithmEnableCount(int count) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setInt("ForceAlgorithmEnableCount", count);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Pass-through setting under "ForceAlgorithmExecuteCount".
     */
    public void setForceAlgorithmExecuteCount(int count) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setInt("ForceAlgorithmExecuteCount", count);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Pass-through switch under "HandDetectLowpowerEnable".
     */
    public void setHandDetectLowpowerEnable(boolean enable) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setBool("HandDetectLowpowerEnable", enable);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Pass-through switch under "LargeMattingModelEnable".
     */
    public void setLargeMattingModelEnable(boolean enable) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setBool("LargeMattingModelEnable", enable);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Uses the same "key" and "value" names as setRenderCacheTexture but a different operation
     * code, so the engine tells a string from a texture path by the code.
     */
    public void setRenderCacheString(String key, final String value) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setEffectCacheString);

        bundle.setString("key", key);
        bundle.setString("value", value);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The texture path travels under "value", matching the layout of setRenderCacheString.
     */
    public void setRenderCacheTexture(String key, final String path) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setRenderCacheTexture);
        bundle.setString("key", key);
        bundle.setString("value", path);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * With a non-empty imagePath, the file is decoded through the runtime context's content
     * resolver, turned into a byte-buffer frame and attached with its size. Return codes: -108
     * when there is no context, -100 when decoding or frame creation fails. With an empty or null
     * path, only the key and the thread flag are sent.
     */
    public int animateImageToPreview(@NonNull final String key, @NonNull final String imagePath,
                                     boolean forceSwitchGLThread) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.animateImageToPreview);

        if (!TextUtils.isEmpty(imagePath)) {
            Context context = VERuntime.getInstance().getContext();
            if (context == null) {
                return -108;
            }
            TEImageFactory.ImageInfo imageInfo = TEImageFactory.decodeFile(context.getContentResolver(), imagePath);
            if (imageInfo == null) {
                return -100;
            }
            // Timestamp 0 is used because a still image has no time position.
            VEFrame frame = VEFrame.createByteBufferFrame(imageInfo.getBitmap(), 0L);
            if (frame == null) {
                return -100;
            }
            bundle.setByteBuffer("data", ((VEFrame.ByteBufferFrame) frame.getFrame()).getByteBuffer());
            bundle.setInt("width", frame.getWidth());
            bundle.setInt("height", frame.getHeight());
        }

        bundle.setString("key", key);
        bundle.setBool("forceSwitchGLThread", forceSwitchGLThread);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Keys are required and frames are optional; they are paired by index up to the shorter list.
     * Example: three keys and two frames give data0 and data1, while widths[2] and heights[2] stay
     * 0 and there is no data2. Any null frame, non-byte-buffer frame or null buffer aborts the
     * whole call with -100 before the engine is reached.
     */
    public int animateImagesToPreview(@NonNull List<String> keys, @NonNull List<VEFrame> frames,
                                      boolean forceSwitchGLThread) {
        if (keys == null || keys.isEmpty()) {
            return -100;
        }

        int keyNum = keys.size();
        String[] keyArray = new String[keyNum];
        keys.toArray(keyArray);
        int[] widths = new int[keyNum];
        int[] heights = new int[keyNum];
        ByteBuffer[] buffers = new ByteBuffer[keyNum];

        TEBundle bundle = TEBundle.obtain();
        if (frames != null && !frames.isEmpty()) {
            int frameNum = frames.size();
            for (int i = 0; i < keyNum && i < frameNum; i ++) {
                VEFrame frame = frames.get(i);
                if (frame == null) {
                    VELogUtil.e(TAG, "frame nullptr");
                    return -100;
                }
                if (!(frame.getFrame() instanceof VEFrame.ByteBufferFrame)) {
                    VELogUtil.e(TAG, "Only support ByteBufferFrame");
                    return -100;
                }
                ByteBuffer buffer = ((VEFrame.ByteBufferFrame) frame.getFrame()).getByteBuffer();
                if (buffer == null) {
                    VELogUtil.e(TAG, "buffer nullptr");
                    return -100;
                }
                widths[i] = frame.getWidth();
                heights[i] = frame.getHeight();
                bundle.setByteBuffer("data" + i, buffer);
            }
        }

        // Uses the same code as the single-image call; the engine tells them apart by the "keys"
        // array here versus "key" there.
        bundle.setInt(NAME_KEY, InterfaceDef.animateImageToPreview);
        bundle.setStringArray("keys", keyArray);
        bundle.setIntArray("widths", widths);
        bundle.setIntArray("heights", heights);
        bundle.setBool("forceSwitchGLThread", forceSwitchGLThread);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Each parameter gets its own nested bundle under the keys "0", "1", and so on, and the count
     * goes under "SafeAreaSize"; a null array sends a count of 0. Example: two params give keys
     * "0" and "1" with size 2. The nested bundles are kept in sb and recycled only after the
     * engine call.
     */
    public int setSafeArea(int safeType, VESafeAreaParams[] params) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt("SafeType", safeType);

        int paramNum = 0;
        TEBundle sb[] = null;
        if (params != null) {
            paramNum = params.length;
            sb = new TEBundle[paramNum];
            for (int i = 0; i < paramNum; i ++) {
                VESafeAreaParams param = params[i];
                TEBundle sbundle = TEBundleFactory.from(param);

                sbundle.setInt("safetype", param.safeType);
                sbundle.setFloat("left", param.left);
                sbundle.setFloat("top", param.top);
                sbundle.setFloat("right", param.right);
                sbundle.setFloat("bottom", param.bottom);

                bundle.setHandle(String.valueOf(i), sbundle.getHandle());

                sb[i] = sbundle;
            }
        }

        bundle.setInt("SafeAreaSize", paramNum);
        bundle.setInt(NAME_KEY, InterfaceDef.setSafeArea);
        int ret = this.mEffectInterface.callEffectInterface(bundle);
        for (int i = 0; i < paramNum; i ++) {
            sb[i].recycle();
        }
        return ret;
    }

    public void setScanArea(float x, float y, float width, float height) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    public int setSlamFace(Bitmap bitmap) {
        VELogUtil.d(TAG, "Not supported yet.");
        return -200;
    }

    /**
     * Returns the engine's result for the sticker path.
     */
    public int setStickerPath(String path) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setStickerPath);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setString("StickerPath", path);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The flag is 0 only when the config switch is on and the callback is null. For example, a
     * null callback with the switch off still sends 1.
     */
    public void setStickerRequestCallback(IStickerRequestCallback callback) {
        this.mEffectInterface.setStickerRequestCallback(callback);

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.stickerRequestFlag.ordinal());
        bundle.setInt("flag", (isEnableRecSimplyProj() && null == callback) ? 0 : 1);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Used by every WithTag helper: the params become a nested bundle under "ComposerParams" (the
     * value of COMPOSER_PARAMS), which is recycled once the engine call returns.
     */
    public int setVEEffectParams(VEEffectParams params) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setVEEffectParams);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        TEBundle paramBundle = TEBundleFactory.from(params);

        bundle.setHandle("ComposerParams", paramBundle.getHandle());

        int ret =  this.mEffectInterface.callEffectInterface(bundle);
        paramBundle.recycle();
        return ret;
    }

    /**
     * The "slamDeviceConfig" marker selects the pass-through action, followed by one availability
     * flag per sensor; it always returns 0.
     */
    public int slamDeviceConfig(boolean acc, boolean gyr, boolean gravity, boolean orientation) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setBool("slamDeviceConfig", true);
        bundle.setBool("hasAcc", acc);
        bundle.setBool("hasGyr", gyr);
        bundle.setBool("hasGravity", gravity);
        bundle.setBool("hasOrientation", orientation);

        this.mEffectInterface.callEffectInterface(bundle);

        return 0;
    }

    /**
     * Same flag rule as setStickerRequestCallback, for the AR text bitmap callback; always returns
     * 0.
     */
    public int slamGetTextBitmap(final VERecorder.OnARTextBitmapCallback callback) {
        this.mEffectInterface.setARTextBitmapCallback(callback);

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.arSlamBitmap.ordinal());
        bundle.setInt("flag", (isEnableRecSimplyProj() && null == callback) ? 0 : 1);

        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    /**
     * Same flag rule, for the text limit callback type arSlamLimit; always returns 0.
     */
    public int slamGetTextLimitCount(VERecorder.OnARTextCallback callback) {
        this.mEffectInterface.setARTextLimitCountCallback(callback);

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.arSlamLimit.ordinal());
        bundle.setInt("flag", (isEnableRecSimplyProj() && null == callback) ? 0 : 1);

        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    /**
     * Same flag rule, for the paragraph content callback type arSlamContent; always returns 0.
     */
    public int slamGetTextParagraphContent(VERecorder.OnARTextCallback callback) {
        this.mEffectInterface.setARTextParagraphContentCallback(callback);

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setCallbackFlag);
        bundle.setInt(FLAG_TYPE, TEFlagType.arSlamContent.ordinal());
        bundle.setInt("flag", (isEnableRecSimplyProj() && null == callback) ? 0 : 1);

        this.mEffectInterface.callEffectInterface(bundle);
        return 0;
    }

    /**
     * Returns the engine's result for the keyboard-hidden notice.
     */
    public int slamNotifyHideKeyBoard(boolean isFinished) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.slamNotifyHideKeyBoard);
        bundle.setBool("isFinished", isFinished);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The "slamProcessIngestAcc" marker tells the pass-through which sensor the three axis values
     * and timestamp belong to; it always returns 0.
     */
    public int slamProcessIngestAcc(double ax, double ay, double az, double timestamp) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setBool("slamProcessIngestAcc", true);
        bundle.setDouble("ax", ax);
        bundle.setDouble("ay", ay);
        bundle.setDouble("az", az);
        bundle.setDouble("timestamp", timestamp);

        this.mEffectInterface.callEffectInterface(bundle);

        return 0;
    }

    /**
     * Gravity sample, marked by "slamProcessIngestGra"; always returns 0.
     */
    public int slamProcessIngestGra(double gax, double gay, double gaz, double timestamp) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setBool("slamProcessIngestGra", true);

        bundle.setDouble("gax", gax);
        bundle.setDouble("gay", gay);
        bundle.setDouble("gaz", gaz);
        bundle.setDouble("timestamp", timestamp);

        this.mEffectInterface.callEffectInterface(bundle);

        return 0;
    }

    /**
     * Gyroscope sample, marked by "slamProcessIngestGyr"; always returns 0.
     */
    public int slamProcessIngestGyr(double grx, double gry, double grz, double timestamp) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setBool("slamProcessIngestGyr", true);

        bundle.setDouble("grx", grx);
        bundle.setDouble("gry", gry);
        bundle.setDouble("grz", grz);
        bundle.setDouble("timestamp", timestamp);

        this.mEffectInterface.callEffectInterface(bundle);

        return 0;
    }

    /**
     * The orientation array is sent unchanged under "wRbs", the same name setDeviceRotation uses
     * for its parameter.
     */
    public int slamProcessIngestOri(double[] orientation, double timestamp) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setBool("slamProcessIngestOri", true);
        bundle.setDoubleArray("wRbs", orientation);
        bundle.setDouble("timestamp", timestamp);
        this.mEffectInterface.callEffectInterface(bundle);

        return 0;
    }

    /**
     * Selection start and end travel as "Arg1" and "Arg2" and the key as "Arg3".
     */
    public int slamSetInputText(String text, int selectStart, int selectEnd, String key) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.slamSetInputText);
        bundle.setString("InputText", text);
        bundle.setInt("Arg1", selectStart);
        bundle.setInt("Arg2", selectEnd);
        bundle.setString("Arg3", key);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Returns the engine's result for the language string.
     */
    public int slamSetLanguage(String type) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.slamSetLanguage);
        bundle.setString("Language", type);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The first argument travels under "isPause" and the effect value under "type".
     */
    public void handleEffectAudio(boolean handleAudio, long effect){
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.handleEffectAudio);
        bundle.setBool("isPause", handleAudio);
        bundle.setLong("type", effect);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    public void handleEffectAudioPlay(boolean status) {
        VELogUtil.d(TAG, "Not supported yet.");
    }

    /**
     * The key is sent under "node tag", while getComposerNodeValue sends its key under "node key".
     */
    public int updateComposerNode(String path, String key, float value) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.updateComposerNode);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setString("node path", path);
        bundle.setString("node tag", key);
        bundle.setFloat("node value", value);
        return this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Forwards num and the three arrays as given. Callers must pass paths, keys and values with
     * num entries each, in matching order.
     */
    public int updateMultiComposerNodes(@NonNull int num, @NonNull String[] paths, @NonNull String[] keys, @NonNull float[] values) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.updateMultiComposerNodes);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setInt("node num", num);
        bundle.setStringArray("node paths", paths);
        bundle.setStringArray("node keys", keys);
        bundle.setFloatArray("values", values);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    @Override
    public int updatePreloadNodes(List<VEPreloadNodeParam> preloadNodeParams, VEPreloadContext preloadContext) {
        TEBundle bundle = preloadContext.toBundle();
        bundle.setInt(NAME_KEY, InterfaceDef.updatePreloadNodes);

        bundle.setInt("nodeSize", preloadNodeParams.size());
        double[] hs = new double[preloadNodeParams.size()];

        for (int i = 0; i < preloadNodeParams.size(); ++i) {
            VEPreloadNodeParam preloadNodeParam = preloadNodeParams.get(i);
            TEBundle nodeBundle = preloadNodeParam.toBundle();
            hs[i] = nodeBundle.getHandle();
        }
        bundle.setDoubleArray("nodesHandle", hs);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    @Override
    public int cancelPreloadNodes(List<VEPreloadNodeParam> preloadNodeParams) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.cancelPreloadNodes);

        bundle.setInt("nodeSize", preloadNodeParams.size());
        double[] hs = new double[preloadNodeParams.size()];

        for (int i = 0; i < preloadNodeParams.size(); ++i) {
            VEPreloadNodeParam preloadNodeParam = preloadNodeParams.get(i);
            TEBundle nodeBundle = preloadNodeParam.toBundle();
            hs[i] = nodeBundle.getHandle();
        }
        bundle.setDoubleArray("nodesHandle", hs);

        return this.mEffectInterface.callEffectInterface(bundle);
    }

    @Override
    public VEPreloadNodesResult getPreloadNodesResult() {
        VEPreloadNodesResult preloadNodesResult = new VEPreloadNodesResult();
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.getPreloadNodesResult);

        TEBundle resultBundle = TEBundle.obtain();
        int ret = this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        if (ret == 0) {
            preloadNodesResult.nodeNum = (int )resultBundle.getLong("nodeNum");
            preloadNodesResult.effectIds = resultBundle.getIntArray("effectIds");
            preloadNodesResult.paths = resultBundle.getStringArray("paths");
        }

        resultBundle.recycle();
        return preloadNodesResult;
    }

    /**
     * Only stores the mode for later touch events; nothing is sent to the engine.
     */
    public void setEffectRotation(int rotateMode) {
        mEffectRotation = rotateMode;
    }

    /**
     * Only the rotation argument is sent. It is truncated to int, negatives are rejected, and
     * values above 360 are reduced modulo 360. Examples: 370.9 becomes 370 and then 10; 360 stays
     * 360; 720 becomes 0; -0.5 truncates to 0 and passes.
     */
    public void updateRotation(float yaw, float pitch, float rotation) {

        int rotate = (int) rotation;
        if (rotate < 0) {
            VELogUtil.w(TAG, "updateRotation failed, rotation < 0.");
            return;
        }
        if (rotate > 360) {
            rotate = rotate % 360;
        }

        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.updateRotation);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setInt("effect orientation", rotate);
        this.mEffectInterface.callEffectInterface(bundle);

    }

    @Override
    public int addTrackFilter(int type, int index, @NonNull VEBaseFilterParam param, int seqIn, int seqOut) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.addTrackFilter);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setInt("TrackIndex", index);
        bundle.setInt("TrackType", type);
        bundle.setString("FilterName", param.filterName);
        bundle.setInt("SequenceIn", seqIn);
        bundle.setInt("SequenceOut", seqOut);

        bundle.setInt("FilterType", param.filterType);
        bundle.setInt("FilterDurType", param.filterDurationType);
        TEBundle sBundle = TEBundleFactory.from(param);
        if (sBundle != null) {
            bundle.setHandle(FILTER_PARAM, sBundle.getHandle());
        }

        Pair<VEBaseFilterParam, Integer> filterPair = new Pair<VEBaseFilterParam, Integer>(param, -1);
        if (mFilterMap != null) {
            mFilterMap.put(param.filterType, filterPair);
        }

        int ret = this.mEffectInterface.callEffectInterface(bundle);

        if (sBundle != null) {
            sBundle.recycle();
        }

        try {
            JSONObject js = new JSONObject();
            js.put("filterType", param.filterType);
            js.put("filterIndex", ret);
            js.put("seqIn", seqIn);
            js.put("seqOut", seqOut);
            js.put("resultCode", ret);
            ApplogUtils.onEvent("dalrivio_event_recorder_switch_effect" , js, "business");
        } catch(JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public int removeTrackFilter(int index) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.removeTrackFilter);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("FilterIndex", index);

        int ret = this.mEffectInterface.callEffectInterface(bundle);
        return ret;
    }

    @Override
    public int updateTrackFilterTime(int index, int seqIn, int seqOut) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateTrackFilterTime);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());

        bundle.setInt("FilterIndex", index);
        bundle.setInt("SequenceIn", seqIn);
        bundle.setInt("SequenceOut", seqOut);

        int ret = this.mEffectInterface.callEffectInterface(bundle);
        return ret;
    }

    @Override
    public int updateTrackFilterParam(int index, @NonNull VEBaseFilterParam param) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt(NAME_KEY, InterfaceDef.updateTrackFilterParam);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("FilterIndex", index);

        TEBundle sBundle = TEBundleFactory.from(param);
        if (sBundle != null) {
            bundle.setHandle(FILTER_PARAM, sBundle.getHandle());
        }
        int ret = this.mEffectInterface.callEffectInterface(bundle);
        if (sBundle != null) {
            sBundle.recycle();
        }
        return ret;
    }

    /**
     * When the factory cannot build a bundle, it returns false without calling the engine.
     * Otherwise the current mEffectRotation is attached so the engine can map touch points, and
     * the boolean result is returned.
     */
    public boolean processTouchEvent(VETouchPointer touchPointer, int touchPointerCount) {
        TEBundle bundle = TEBundleFactory.fromTouchPointer(touchPointer, touchPointerCount);
        if (bundle == null) return false;
        bundle.setInt("EffectRotation", mEffectRotation);
        bundle.setInt(NAME_KEY, InterfaceDef.processTouchEvent);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        TEBundle resultBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        boolean result = resultBundle.getBool("processTouchEventResult");
        resultBundle.recycle();

        return result;
    }

    @Override
    public void regBachAlgorithmCallback(List<VEBachAlgorithmCallback> callbacks) {
        this.mEffectInterface.regBachAlgorithmCallback(callbacks);

        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setBachAlgorithmCallbacks);

        int[] types = new int[callbacks.size()];
        for (int i = 0; i < callbacks.size(); i ++) {
            types[i] = callbacks.get(i).getAlgorithmType().ordinal();
        }
        bundle.setIntArray("CallbackTypes", types);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    @Override
    public void unregBachAlgorithmCallback() {
        this.mEffectInterface.unregBachAlgorithmCallback();
    }


    /**
     * Sends the key and value unchanged; no result is returned.
     */
    public void updateAlgorithmRuntimeParam(int key, float value) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.updateAlgorithmRuntimeParam);
        bundle.setInt("key", key);
        bundle.setFloat("value", value);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * The gesture's ordinal is sent under "ProcessTouchEventType", and the boolean result is read
     * back.
     */
    public boolean isGestureRegistered(VEGestureEvent event) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.isGestureRegistered);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("ProcessTouchEventType", event.ordinal());
        TEBundle resultBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        boolean result = resultBundle.getBool("isGestureRegisteredResult");
        resultBundle.recycle();

        return result;
    }

    /**
     * Returns -100 when the gesture cannot be turned into a bundle; otherwise it sends the bundle
     * through the pass-through code and returns the result.
     */
    public int processGestureEvent(VEGesture gestureEvent) {
        TEBundle bundle = TEBundleFactory.fromGestureEvent(gestureEvent);
        if (bundle == null) {
            return -100;
        }
        bundle.setInt(NAME_KEY, InterfaceDef.passThroughToEffect);
        int ret = this.mEffectInterface.callEffectInterface(bundle);
        return ret;
    }

    /**
     * Uses the same event key as isGestureRegistered, plus the suspend switch; the boolean result
     * is read back.
     */
    public boolean suspendGestureRecognizer(@NonNull VEGestureEvent event, boolean suspend) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.suspendGestureRecognizer);
        bundle.setInt(ENGINE_TYPE_KEY, TEEffectEngineType.normal.ordinal());
        bundle.setInt("ProcessTouchEventType", event.ordinal());
        bundle.setBool("Suspend", suspend);
        TEBundle resultBundle = TEBundle.obtain();
        this.mEffectInterface.callEffectInterfaceWithResult(bundle, resultBundle);
        boolean result = resultBundle.getBool("suspendGestureRecognizerResult");
        resultBundle.recycle();

        return result;
    }

    @Override
    public void setARCoreParam(VEARCoreParam param) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setBool("isEnableARCore", param.isEnableARCore());
        bundle.setInt(NAME_KEY, InterfaceDef.setARCoreParam);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    @Override
    public void sendEffectMsg(int msgID, long arg1, long arg2, byte[] arg3) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.sendEffectMsgWithData);
        bundle.setInt("MsgID", msgID);
        bundle.setLong("ARG1", arg1);
        bundle.setLong("ARG2", arg2);
        bundle.setLong("BufSize", arg3.length);
        ByteBuffer arg3Buf = ByteBuffer.allocateDirect(arg3.length);
        arg3Buf.put(arg3);
        bundle.setByteBuffer("ARG3", arg3Buf);
        this.mEffectInterface.callEffectInterface(bundle);
    }

    public boolean setSharedTextureStatus(boolean enable) {
        VELogUtil.d(TAG, "Not supported yet.");
        return false;
    }

    /**
     * Sends -1 as the timestamp.
     */
    public void setDeviceRotation(float[] wRbs) {
        setDeviceRotation(wRbs, -1);
    }

    /**
     * Uses the literal key names, which equal NAME_KEY and ENGINE_TYPE_KEY, and sends the rotation
     * values and timestamp through the pass-through code.
     */
    public void setDeviceRotation(float[] wRbs, double timeStampNs) {
        TEBundle bundle = TEBundle.obtain();

        bundle.setInt("effectInterfaceName", InterfaceDef.passThroughToEffect);
        bundle.setInt("effectEngineType", TEEffectEngineType.normal.ordinal());
        bundle.setFloatArray("deviceRotation", wRbs);
        bundle.setDouble("timeStampNano", timeStampNs);

        this.mEffectInterface.callEffectInterface(bundle);
    }

    /**
     * Sends the frame width and height ahead of processing; the engine's result is returned.
     */
    public int setAlgorithmPreConfig(int width, int height) {
        TEBundle bundle = TEBundle.obtain();
        bundle.setInt(NAME_KEY, InterfaceDef.setAlgorithmPreConfig);

        bundle.setInt("width", width);
        bundle.setInt("height", height);
        int ret = this.mEffectInterface.callEffectInterface(bundle);

        return ret;
    }

    public void setAlgorithmChangeMsgEnable(int algorithm, boolean enable) {
        VELogUtil.d(TAG, "Not supported yet.");
    }
}
