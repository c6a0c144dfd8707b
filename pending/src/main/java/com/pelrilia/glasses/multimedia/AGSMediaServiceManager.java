/*
 * Routes camera capture requests either to the local camera or, over the connectivity channel, to
 * the peer app, and delivers the resulting bitmap to an IAGSCameraCallback. captureCameraImage
 * picks the path from the params' fromSource and the current channel. The local path opens a
 * CameraHelper, rotates the frame and closes the camera. The remote path sends a request tagged
 * with a generated trace id and parks the callback in cachedCallback under that id. The listener
 * registered by init serves both ends: on a request it captures locally and sends the compressed
 * image back with the same trace id, and on a result it removes the parked callback and hands it
 * the decoded bitmap.
 */
package com.pelrilia.glasses.multimedia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.Image;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelrilia.glasses.framework.DefaultChannel;
import com.pelrilia.glasses.framework.channel.CHANNEL;
import com.pelrilia.glasses.multimedia.audio.AGSAudioRecorder;
import com.pelrilia.glasses.multimedia.camera.CameraHelper;
import com.pelrilia.glasses.multimedia.face.IAGSAudioRecorder;
import com.pelrilia.glasses.multimedia.face.IAGSCameraCallback;
import com.pelrilia.glasses.multimedia.face.IAGSMediaServiceManager;
import com.pelrilia.glasses.multimedia.model.AGSAudioParams;
import com.pelrilia.glasses.multimedia.model.AGSCameraParams;
import com.pelrilia.glasses.multimedia.model.AGSVoiceParams;
import com.pelrilia.glasses.multimedia.utils.ImageTool;
import com.pelrilia.glasses.multimedia.utils.PermissionTool;
import com.pelrilia.glasses.multimedia.utils.SessionIdGenerator;
import com.teldedor.connectivity.ConnectivityException;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.manager.AGSConnectivityManager;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AGSMediaServiceManager implements IAGSMediaServiceManager {

    /**
     * Set by init and read by the permission check, CameraHelper and createAudioRecorder, so init
     * must run before any capture or recorder creation.
     */
    private Context context;
    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built object
     * to other threads.
     */
    private static volatile AGSMediaServiceManager instance;
    private String TAG = "AGSMediaServiceManager";

    private String ACTION_MULTI_MEDIA_SERVICE = "action_multi_media_service";
    private String TYPE = "type";
    private String PARAM = "param";
    private String BIZ_TRACE = "bizTrace";

    private String TYPE_CAPTURE_CAMERA_IMAGE = "captureCameraImage";
    private String TYPE_CAPTURE_CAMERA_IMAGE_RESULT = "captureCameraImageResult";
    /**
     * Callbacks waiting for a remote capture result, keyed by trace id; an entry is added only
     * after the request is sent without an exception, and it is removed when the matching result
     * arrives, so a second result with the same id finds nothing.
     */
    private Map<String, IAGSCameraCallback> cachedCallback = new HashMap<>();

    /**
     * Makes registerConnectionListener a one-time step, so repeated init calls never add a second
     * listener.
     */
    private boolean hasRegisterConnection = false;

    private AGSMediaServiceManager() {
    }

    /**
     * The lock is taken only while instance is still null, and the second null check stops two
     * racing threads from each creating one.
     */
    public static IAGSMediaServiceManager getInstance() {
        if (instance == null) {
            synchronized (AGSMediaServiceManager.class) {
                if (instance == null) {
                    instance = new AGSMediaServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling init again replaces the context but leaves the single registered listener in place.
     */
    @Override
    public void init(Context context) {
        this.context = context;
        registerConnectionListener();
    }

    /**
     * 注册连接监听器
     */
    private void registerConnectionListener() {

        if (hasRegisterConnection) {
            return;
        }

        // Every message on this action goes through this listener, which returns an ACK response
        // whatever the type; messages of any other type are logged and get the ACK and nothing
        // else.
        AGSConnectivityManager.getInstance().addReceivedListener(ACTION_MULTI_MEDIA_SERVICE, new OnReceivedListener() {
            @Override
            public AGSResponseData onReceiveData(AGSRequireData requireData) throws ConnectivityException {
                Log.d(TAG, "onReceiveData: " + requireData.data);
                if (requireData.binaryData != null) {
                    Log.d(TAG, "onReceiveData binaryData length: " + requireData.binaryData.length);
                }

                // 解析对端发过来的数据
                JSONObject obj = JSON.parseObject(requireData.data);
                // type picks the branch below; bizTrace ties a result to the request that asked
                // for it.
                String type = obj.getString(TYPE);
                final String finalTraceId = obj.getString(BIZ_TRACE);
                // The peer asks this side for a photo. It goes through captureCameraImage with the
                // peer's params, so the routing rules there are applied again on this side.
                if (type != null && type.equalsIgnoreCase(TYPE_CAPTURE_CAMERA_IMAGE)) {
                    Log.d(TAG, "TYPE_CAPTURE_CAMERA_IMAGE IN");
                    AGSCameraParams AGSCameraParams = obj.getObject(PARAM, AGSCameraParams.class);
                    captureCameraImage(AGSCameraParams, new IAGSCameraCallback() {
                        @Override
                        public void onPhotoTaken(Bitmap bitmap) {
                            Log.d(TAG, "onPhotoTaken IN: " + bitmap.getByteCount());

                            // The compressed bytes travel in binaryData, separate from the JSON
                            // text in data.
                            byte[] bytes = ImageTool.compress(bitmap, 80, 0);
                            Log.d(TAG, "after compress IN: " + bytes.length);

                            AGSRequireData requestData = new AGSRequireData();
                            JSONObject dataObject = new JSONObject();
                            dataObject.put(TYPE, TYPE_CAPTURE_CAMERA_IMAGE_RESULT);
                            // Echo the request's trace id so the requesting side can find its
                            // parked callback.
                            dataObject.put(BIZ_TRACE, finalTraceId);
                            requestData.data = dataObject.toJSONString();

                            requestData.binaryData = bytes;
                            requestData.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                            requestData.action = ACTION_MULTI_MEDIA_SERVICE;
                            try {
                                Log.d(TAG, "captureCameraImage: " + JSON.toJSONString(requestData));
                                // The result goes out as a new request from inside the capture
                                // callback; a send failure is only logged, and nothing else is
                                // done here to tell the peer.
                                AGSResponseData responseData = AGSConnectivityManager.getInstance().sendData(requestData);
                                Log.d(TAG, "responseData: " + JSON.toJSONString(responseData));
                            } catch (ConnectivityException e) {
                                Log.d(TAG, "sendRpc Error: " + e.code + " : " + e.msg);
                            }

                        }

                        @Override
                        public void onError(int code, String message) {

                        }
                    });


                } else if (type != null && type.equalsIgnoreCase(TYPE_CAPTURE_CAMERA_IMAGE_RESULT)) {
                    Log.d(TAG, "onReceiveData: " + JSON.toJSONString(requireData));
                    JSONObject json = JSON.parseObject(requireData.data);
                    String traceId = json.getString(BIZ_TRACE);
                    // remove rather than get, so each trace id completes at most one callback.
                    IAGSCameraCallback callback = cachedCallback.remove(traceId);
                    if (callback != null) {
                        Log.d(TAG, "callback found");
                        byte[] binaryData = requireData.binaryData;
                        // The image arrives as encoded bytes and is decoded back into a Bitmap
                        // before delivery.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length);
                        callback.onPhotoTaken(bitmap);
                    } else {
                        Log.d(TAG, "callback failed, not found");
                    }


                }
                // Returned to the sender as the synchronous answer to its sendData call, for both
                // branches and for unhandled types alike.
                AGSResponseData responseData = new AGSResponseData();
                responseData.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                responseData.data = "ACK";
                responseData.action = ACTION_MULTI_MEDIA_SERVICE;
                return responseData;
            }
        });

        // Set only after addReceivedListener returns, so if that call throws, the next init tries
        // the registration again.
        hasRegisterConnection = true;

    }

    /**
     * Asks the peer app to take the photo. The callback is not completed from this method's
     * response but later by the listener, when a captureCameraImageResult carrying the same
     * bizTrace arrives.
     */
    private void sendMessageToMainly(AGSCameraParams AGSCameraParams, IAGSCameraCallback callback) {
        AGSRequireData requireData = new AGSRequireData();
        JSONObject dataObject = new JSONObject();

        // A fresh id per request, so concurrent captures each get their own cache entry.
        String traceId = SessionIdGenerator.generateSessionId();
        dataObject.put(TYPE, TYPE_CAPTURE_CAMERA_IMAGE);
        dataObject.put(PARAM, AGSCameraParams);
        dataObject.put(BIZ_TRACE, traceId);

        requireData.data = dataObject.toJSONString();
        requireData.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
        requireData.action = ACTION_MULTI_MEDIA_SERVICE;
        try {
            Log.d(TAG, "captureCameraImage: " + JSON.toJSONString(requireData));
            // This response is only the peer's ACK; the image comes back later as a separate
            // incoming message.
            AGSResponseData responseData = AGSConnectivityManager.getInstance().sendData(requireData);
            Log.d(TAG, "responseData: " + JSON.toJSONString(responseData));

            // Parked only when sendData did not throw; on failure the callback gets onError 1003
            // instead and nothing is cached.
            cachedCallback.put(traceId, callback);

        } catch (ConnectivityException e) {
            Log.d(TAG, "sendMessageToMainly failed: " + e.code + " : " + e.msg);
            if (callback != null) {
                callback.onError(1003, "sendMessageToMainly failed: " + e.msg);
            }
        }

    }

    /**
     * Captures one frame with a new CameraHelper per call. A missing camera permission gives
     * onError 1002. A null frame or a helper error gives onError 1003. Otherwise the rotated
     * bitmap goes to onPhotoTaken.
     */
    private void takePhoto(AGSCameraParams AGSCameraParams, final IAGSCameraCallback callback) {

        boolean hasPermission = PermissionTool.hasPermission(context, "android.permission.CAMERA");

        if (!hasPermission) {
            Log.d(TAG, "no permission found");
            callback.onError(1002, "no permission");
            return;
        }

        // Start time used only for the cost log in the capture listener.
        final long start = new Date().getTime();
        final CameraHelper cameraHelper = new CameraHelper(context);
        cameraHelper.takePhoto(AGSCameraParams, new CameraHelper.OnPhotoCapturedListener() {
            @Override
            public void onPhotoCaptured(Image image) {

                Log.d(TAG, "onCaptureSuccess cost: " + (new Date().getTime() - start));

                if (callback != null) {
                    if (image != null) {
                        Bitmap src = ImageTool.imageToBitmap(image);
                        Matrix matrix = new Matrix();
                        // A 270-degree turn swaps width and height, so a 640x480 source comes out
                        // as a 480x640 bitmap.
                        matrix.postRotate(270);
                        Bitmap bitmap = Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
                        callback.onPhotoTaken(bitmap);
                    } else {
                        callback.onError(1003, "unknown");
                    }

                }

                // 关闭相机
                cameraHelper.close();

            }

            // Camera errors are passed on as code 1003 with the helper's message, and the camera
            // is closed on this path too.
            @Override
            public void onError(String err) {
                Log.d(TAG, "onError: " + err);
                if (callback != null) {
                    callback.onError(1003, err);
                }

                // 关闭相机
                cameraHelper.close();
            }
        });
    }

    @Override
    public void captureCameraImage(AGSCameraParams AGSCameraParams, final IAGSCameraCallback callback) {
        // The channel tells which app this code runs in; together with fromSource it decides
        // between local capture and a request to the peer.
        CHANNEL channel = DefaultChannel.getChannelId();

        // fromSource 0 runs locally on PHONE_MAINLY_GLASSES and goes to the peer on
        // PHONE_MAINLY_PHONE; fromSource 1 is the reverse. Any other fromSource, or a channel
        // matching neither branch, does nothing and the callback is never invoked.
        int fromSource = AGSCameraParams.fromSource;
        if (fromSource == 0) {  // 主屏是眼镜
            if (channel == CHANNEL.PHONE_MAINLY_GLASSES) { // 主机指令的发送方是是眼镜APP，直接本地执行
                takePhoto(AGSCameraParams, callback);
            } else if (channel == CHANNEL.PHONE_MAINLY_PHONE) { // 主机指令的发送方是手机APP，向眼镜APP发消息请求图像，然后等待眼镜端返回
                sendMessageToMainly(AGSCameraParams, callback);
            }
        } else if (fromSource == 1) { // 主屏是手机
            if (channel == CHANNEL.PHONE_MAINLY_PHONE) { // 主机指令的发送方是是手机APP，直接本地执行
                takePhoto(AGSCameraParams, callback);
            } else if (channel == CHANNEL.PHONE_MAINLY_GLASSES) { // 主机指令的发送方是眼镜APP，向手机APP发消息请求图像，然后等待手机端返回
                sendMessageToMainly(AGSCameraParams, callback);

            }
        }
    }

    /**
     * 播音
     */
    @Override
    public void speakVoice(byte[] voice, AGSVoiceParams params) {

    }

    /**
     * 设置语言
     */
    @Override
    public void setLanguage(String language) {

    }

    /**
     * 朗读
     */
    @Override
    public void speak(String text) {

    }

    /**
     * 停止
     */
    @Override
    public void stopSpeak() {

    }

    /**
     * Each call builds a new recorder bound to the context from init; the manager keeps no
     * reference to it.
     */
    @Override
    public IAGSAudioRecorder createAudioRecorder(AGSAudioParams params) {
        AGSAudioRecorder recorder = new AGSAudioRecorder(context, params);
        return recorder;
    }

}
