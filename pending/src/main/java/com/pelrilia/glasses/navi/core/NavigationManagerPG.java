/*
 * Runs the glasses side of a navigation link: it receives typed messages from the connectivity
 * manager and turns them into typed callbacks for registered NavigationListener objects, and it
 * sends navigation commands back as async requests. onReceiveData is the single entry point; it
 * routes each message by its action string to a private handler, which parses the JSON payload and
 * fans the result out over a copy of the listener list. A daemon monitor thread and onHeartBeat
 * share lastHeartbeatTime to raise onRemoteOffline and onRemoteOnline. Call initialize before use
 * and destroy to unregister; after destroy, initialize can run again.
 */
package com.pelrilia.glasses.navi.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.pelrilia.glasses.navi.utils.BitmapCodec;
import com.pelrilia.glasses.navi.utils.Log;
import com.teldedor.connectivity.ConnectivityException;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.manager.AGSConnectivityManager;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导航功能的Singleton实现类
 * 实现导航功能的Singleton类，提供导航管理功能
 */
public class NavigationManagerPG extends NavigationManager implements OnReceivedListener {
    private static final String TAG = "NavigationManagerPG";

    /**
     * Used three ways: the monitor reports offline, onHeartBeat reports back online, and
     * isRemoteOnline answers false once more than this many milliseconds pass without a heartbeat.
     */
    private static final long HEARTBEAT_TIMEOUT_MS = 5000; // 5秒超时
    private static final long HEARTBEAT_MONITOR_INTERVAL_MS = 1000; // 每秒检测一次

    /**
     * Set by initialize(Activity) and cleared to null by destroy.
     */
    private Context context;
    private Activity activity;

    // 初始化状态
    private boolean isInitialized = false;
    // 导航状态
    private boolean isNavigating = false;

    /**
     * Guarded by its own monitor; readers iterate over snapshotListeners() copies, never over this
     * list directly.
     */
    private final List<NavigationListener> navigationListeners = new ArrayList<>();

    // 上次收到HEART_BEAT的时间戳（毫秒）
    private volatile long lastHeartbeatTime = 0;

    /**
     * Created anew by every startHeartbeatMonitor call and cleared by stopHeartbeatMonitor.
     */
    private Thread monitorThread;

    /**
     * Volatile so that the monitor thread sees the flag written by destroy on another thread.
     */
    private volatile boolean stopMonitor = false;

    /**
     * 初始化，设置Activity（用于UI操作和生命周期管理）
     *
     * @param activity 活动实例
     */
    @Override
    public void initialize(Activity activity) {
        // The application context and activity are stored before delegating, so a repeated call
        // still replaces them even though the no-argument initialize then returns early.
        this.context = activity.getApplicationContext();
        this.activity = activity;
        initialize();
    }

    /**
     * 初始化，不使用Activity
     */
    @Override
    public void initialize() {
        // A second call only logs; the listeners are not registered twice and no second monitor
        // thread starts.
        if (isInitialized) {
            Log.w(TAG, "NavigationManagerPG already initialized");
            return;
        }

        // Registers this object for each action it may receive; DEBUG is registered here but has
        // no case in onReceiveData, so it gets a null response.
        AGSConnectivityManager manager = AGSConnectivityManager.getInstance();
        manager.addReceivedListener("HEART_BEAT", this);
        manager.addReceivedListener("POI_LIST", this);

        manager.addReceivedListener("ROUTE", this);
        manager.addReceivedListener("LOCATION", this);
        manager.addReceivedListener("DIRECTION", this);
        manager.addReceivedListener("DECLINATION", this);
        manager.addReceivedListener("GUIDE", this);
        manager.addReceivedListener("MINIMAP", this);
        manager.addReceivedListener("DEBUG", this);

        // The flag must be true before the monitor starts, because the monitor loop exits as soon
        // as it reads isInitialized as false.
        isInitialized = true;
        startHeartbeatMonitor();
        Log.i(TAG, "NavigationManagerPG initialized successfully");
    }

    // 1. 私有的静态volatile实例变量
    private static volatile NavigationManagerPG instance;

    // 2. 私有构造方法
    private NavigationManagerPG() {
    }

    // 3. 公共的获取实例方法（双重检查锁定）
    public static NavigationManagerPG getInstance() {
        // Double-checked locking: the volatile instance lets the unlocked first check skip the
        // lock once the instance exists, and the second check inside the lock stops two threads
        // from each creating one.
        if (instance == null) {
            synchronized (NavigationManagerPG.class) {
                if (instance == null) {
                    instance = new NavigationManagerPG();
                }
            }
        }
        return instance;
    }


    /**
     * The payload must be a JSON object with a "declination" field; getString also turns a numeric
     * JSON value into text, so both "12.5" and 12.5 parse to 12.5f.
     */
    private void onDeclination(AGSRequireData data) {

        float value = 0.f;
        try {
            JSONObject jsonObject = new JSONObject(data.data);
            String strValue = jsonObject.getString("declination");
            value = Float.parseFloat(strValue);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse declination data", e);
            // On a JSON error no listener is called, so listeners keep their last value.
            return;
        }

        for (NavigationListener listener : snapshotListeners()) {
            listener.onDeclination(value);
        }
    }

    /**
     * Same steps as onDeclination but reads the "direction" field and calls onDirection.
     */
    private void onDirection(AGSRequireData data) {
        float value = 0.f;
        try {
            JSONObject jsonObject = new JSONObject(data.data);
            String strValue = jsonObject.getString("direction");
            value = Float.parseFloat(strValue);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse direction data", e);
            return;
        }

        for (NavigationListener listener : snapshotListeners()) {
            listener.onDirection(value);
        }
    }

    /**
     * Expects {"type": int, "text": string}; if either field is missing or has the wrong type,
     * nothing is dispatched.
     */
    private void onGuide(AGSRequireData data) {
        int type;
        String text;
        try {
            JSONObject jsonObject = new JSONObject(data.data);
            type = jsonObject.getInt("type");
            text = jsonObject.getString("text");
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse guide data", e);
            return;
        }

        Log.d(TAG, "onGuide: type=" + type + ", text=" + text);

        for (NavigationListener listener : snapshotListeners()) {
            listener.onGuide(type, text);
        }
    }

    /**
     * The time since the previous heartbeat is measured before lastHeartbeatTime is overwritten,
     * so the gap that ended with this beat can be checked.
     */
    private void onHeartBeat(AGSRequireData data) {
        long now = System.currentTimeMillis();
        long interval = now - lastHeartbeatTime;
        lastHeartbeatTime = now;
        Log.d(TAG, "HEART_BEAT update: " + lastHeartbeatTime);

        // This fires on the very first heartbeat too: lastHeartbeatTime starts at 0, so the
        // interval is the whole epoch time. Example: last beat at 10000 ms, next at 16200 ms gives
        // an interval of 6200 > 5000, so every listener gets onRemoteOnline.
        if (interval > HEARTBEAT_TIMEOUT_MS) {
            for (NavigationListener listener : snapshotListeners()) {
                // Each listener's callback runs on its own new single-thread executor, so a slow
                // listener does not hold up the receive path.
                Executors.newSingleThreadExecutor().submit(listener::onRemoteOnline);
            }
        }
    }

    /**
     * The location payload is passed through as the raw string; no parsing happens here.
     */
    private void onLocation(AGSRequireData data) {
        for (NavigationListener listener : snapshotListeners()) {
            listener.onLocation(data.data);
        }
    }

    /**
     * Expects a JSON object whose "minimap" field holds a string that BitmapCodec decodes into a
     * Bitmap.
     */
    private void onMinimap(AGSRequireData data) {
        Bitmap bitmap = null;
        try {
            JSONObject jsonObject = new JSONObject(data.data);
            String encoded = jsonObject.getString("minimap");
            bitmap = BitmapCodec.compressedStringToBitmap(encoded);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse minimap data");
        }
        // Unlike the other handlers there is no return on a JSON error, so listeners are still
        // called, with a null bitmap.
        for (NavigationListener listener : snapshotListeners()) {
            listener.onMinimap(bitmap);
        }
    }

    /**
     * Expects a JSON array of {"name", "point": {"latitude", "longitude", "altitude"}} objects; an
     * empty array gives listeners an empty list.
     */
    private void onPoiList(AGSRequireData data) {

        List<NavigationData.POI> list = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(data.data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.getJSONObject(i);

                String name = temp.getString("name");
                JSONObject pointObj = temp.getJSONObject("point");

                // Coordinates are read as double and narrowed to float for PointLLA.
                float latitude = (float) pointObj.getDouble("latitude");
                float longitude = (float) pointObj.getDouble("longitude");
                float altitude = (float) pointObj.getDouble("altitude");

                NavigationData.POI poi = new NavigationData.POI(name, new NavigationData.PointLLA(latitude, longitude, altitude));
                list.add(poi);
            }

        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse POI list", e);
            // One bad entry stops the whole parse, and no listener receives even the entries
            // already built.
            return;
        }

        for (NavigationListener listener : snapshotListeners()) {
            listener.onPoiList(list);
        }
    }

    /**
     * Like onLocation, the route payload goes to listeners as the raw string.
     */
    private void onRoute(AGSRequireData data) {
        for (NavigationListener listener : snapshotListeners()) {
            listener.onRoute(data.data);
        }
    }


    /**
     * The list is copied under the lock so that callbacks run without holding it, and a listener
     * can register or unregister during dispatch without breaking the iteration.
     */
    private List<NavigationListener> snapshotListeners() {
        synchronized (navigationListeners) {
            return new ArrayList<>(navigationListeners);
        }
    }

    /**
     * Builds the reply for a handled message: it echoes the request's type and action with a fixed
     * text body.
     */
    private AGSResponseData responseData(AGSRequireData data) {
        AGSResponseData responseData = new AGSResponseData();
        responseData.type = data.type;
        responseData.action = data.action;
        responseData.data = "Response from NavigationManagerPG";
        return responseData;
    }

    private void startHeartbeatMonitor() {
        Log.d(TAG, "startHeartbeatMonitor");
        stopMonitor = false;
        monitorThread = new Thread(() -> {
            // The loop ends when destroy sets stopMonitor, when isInitialized turns false, or when
            // the thread is interrupted during sleep.
            while (!stopMonitor && isInitialized) {
                try {
                    long now = System.currentTimeMillis();
                    long interval = now - lastHeartbeatTime;

                    // The lastHeartbeatTime > 0 check keeps the monitor quiet until the first
                    // heartbeat has arrived. After that, each one-second tick past the timeout
                    // fires onRemoteOffline again, until a new heartbeat narrows the gap. For
                    // example, with the last beat at 10000 ms, ticks at 15001 ms and later each
                    // notify.
                    if (lastHeartbeatTime > 0 && interval > HEARTBEAT_TIMEOUT_MS) {
                        Log.w(TAG, "HEART_BEAT timeout, interval: " + interval + "ms (threshold: " + HEARTBEAT_TIMEOUT_MS + "ms)");
                        for (NavigationListener listener : snapshotListeners()) {
                            Executors.newSingleThreadExecutor().submit(listener::onRemoteOffline);
                        }
                    }

                    Thread.sleep(HEARTBEAT_MONITOR_INTERVAL_MS);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag that sleep cleared, then leaves the loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        });
        // As a daemon, the thread does not keep the process alive on its own.
        monitorThread.setDaemon(true);
        monitorThread.start();
    }


    private void stopHeartbeatMonitor() {
        Log.d(TAG, "stopHeartbeatMonitor");
        stopMonitor = true;
        if (monitorThread != null) {
            // The interrupt wakes the thread from sleep so that it exits at once rather than after
            // up to one more second.
            monitorThread.interrupt();
            monitorThread = null;
        }
    }

    /**
     * 销毁资源
     */
    @Override
    public void destroy() {
        // Teardown continues even when not initialized; the check only logs.
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPG not initialized");
        }

        // Listeners get onStopNavigation before the list is cleared; if the order were reversed,
        // no one would be told.
        for (NavigationListener listener : snapshotListeners()) {
            listener.onStopNavigation();
        }
        synchronized (navigationListeners) {
            navigationListeners.clear();
        }

        // Removes the same nine action registrations that initialize added.
        AGSConnectivityManager manager = AGSConnectivityManager.getInstance();
        manager.removeReceivedListener("HEART_BEAT", this);
        manager.removeReceivedListener("POI_LIST", this);
        manager.removeReceivedListener("ROUTE", this);
        manager.removeReceivedListener("LOCATION", this);
        manager.removeReceivedListener("DIRECTION", this);
        manager.removeReceivedListener("DECLINATION", this);
        manager.removeReceivedListener("GUIDE", this);
        manager.removeReceivedListener("MINIMAP", this);
        manager.removeReceivedListener("DEBUG", this);

        context = null;
        activity = null;
        isInitialized = false;
        // Runs after isInitialized becomes false; the loop condition and the stop flag both end
        // the monitor.
        stopHeartbeatMonitor();
        Log.i(TAG, "NavigationManagerPG destroyed");
    }

    /**
     * 获取初始化状态
     *
     * @return 是否已初始化
     */
    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    /**
     * 获取导航状态
     *
     * @return 是否正在导航
     */
    @Override
    public boolean isNavigating() {
        return isNavigating;
    }

    /**
     * Before any heartbeat lastHeartbeatTime is 0, so the difference is the full epoch time and
     * this returns false; with a beat 3000 ms ago it returns true.
     */
    public boolean isRemoteOnline() {
        return System.currentTimeMillis() - lastHeartbeatTime <= HEARTBEAT_TIMEOUT_MS;
    }

    @Override
    public AGSResponseData onReceiveData(AGSRequireData input) throws ConnectivityException {
        if (input == null) {
            Log.e(TAG, "Received null data");
            return null;
        }

        // The %.100s format cuts the logged payload to its first 100 characters, which keeps large
        // bodies such as minimap images out of the log.
        Log.d(TAG, String.format("onReceiveData - type: %s, action: %s, data: %.100s",
                input.type, input.action, input.data));

        Boolean dispose = true;
        switch (input.action) {
            case "DECLINATION":
                onDeclination(input);
                break;
            case "DIRECTION":
                onDirection(input);
                break;
            case "GUIDE":
                onGuide(input);
                break;
            case "HEART_BEAT":
                onHeartBeat(input);
                break;
            case "LOCATION":
                onLocation(input);
                break;
            case "MINIMAP":
                onMinimap(input);
                break;
            case "POI_LIST":
                onPoiList(input);
                break;
            case "ROUTE":
                onRoute(input);
                break;
            // For DEBUG or any other unknown action, no handler runs and null is returned in place
            // of a response.
            default:
                dispose = false;
                break;
        }

        // Every action with a case gets a response, even when its handler failed to parse the
        // payload.
        if (dispose) {
            return responseData(input);
        }

        return null;
    }

    /**
     * 注册导航监听器
     *
     * @param listener 监听器
     */
    @Override
    public void registerNavigationListener(NavigationListener listener) {
        // A null listener is rejected with a warning.
        if (listener == null) {
            Log.w(TAG, "Cannot register null listener");
            return;
        }

        synchronized (navigationListeners) {
            // contains uses equals, so registering the same listener twice leaves one entry and it
            // receives each callback once.
            if (!navigationListeners.contains(listener)) {
                navigationListeners.add(listener);
                Log.d(TAG, "Navigation listener registered");
            }
        }
    }

    /**
     * Sends the minimap scale factor and the target width and height on a new thread. If not
     * initialized, the method only warns and still sends.
     */
    public void scaleMinimap(float factor, float w, float h) throws NavigationException {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPG not initialized");
        }
        Log.d(TAG, "scaleMinimap");
        new Thread(() -> {
            try {
                JSONObject temp = new JSONObject()
                        .put("factor", factor)
                        .put("width", w)
                        .put("height", h);
                AGSRequireData data = new AGSRequireData();
                // All outgoing requests here use the AGS_DEVICE type with an action name and a
                // JSON string body.
                data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                data.action = "SCALE_MINIMAP";
                data.data = temp.toString();
                AGSConnectivityManager.getInstance().asyncSendData(data);
            } catch (JSONException e) {
                Log.e(TAG, "Failed to send start navigation request JSON", e);
                throw new NavigationException(NavigationException.ErrorType.LOGIC, e.getMessage());
            } catch (ConnectivityException e) {
                Log.e(TAG, "Failed to send start navigation request Connectivity", e);
                throw new NavigationException(NavigationException.ErrorType.NETWORK, e.getMessage());
            }

        }).start();
    }

    /**
     * Sends a POI search by name, with listSize as the number of results wanted. Results arrive
     * later as a POI_LIST message handled by onPoiList.
     */
    public void searchPoi(String name, int size) throws NavigationException {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPG not initialized");
        }
        Log.d(TAG, "searchPoi");
        new Thread(() -> {
            try {
                JSONObject temp = new JSONObject()
                        .put("name", name)
                        .put("listSize", size);
                AGSRequireData data = new AGSRequireData();
                data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                data.action = "SEARCH_POI";
                data.data = temp.toString();
                AGSConnectivityManager.getInstance().asyncSendData(data);
            } catch (JSONException e) {
                Log.e(TAG, "Failed to send POI search request JSON", e);
                throw new NavigationException(NavigationException.ErrorType.LOGIC, e.getMessage());
            } catch (ConnectivityException e) {
                Log.e(TAG, "Failed to send POI search request Connectivity", e);
                throw new NavigationException(NavigationException.ErrorType.NETWORK, e.getMessage());
            }

        }).start();
    }

    /**
     * Sends the POI's name and its latitude, longitude and altitude in the same nested shape that
     * onPoiList reads.
     */
    public void startNavigation(NavigationData.POI poi) throws NavigationException {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPG not initialized");
        }

        Log.d(TAG, "startNavigation");
        new Thread(() -> {
            try {
                JSONObject temp1 = new JSONObject()
                        .put("latitude", poi.point.latitude)
                        .put("longitude", poi.point.longitude)
                        .put("altitude", poi.point.altitude);
                JSONObject temp2 = new JSONObject()
                        .put("name", poi.name)
                        .put("point", temp1);
                AGSRequireData data = new AGSRequireData();
                data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                data.action = "START_NAVI";
                data.data = temp2.toString();
                AGSConnectivityManager.getInstance().asyncSendData(data);
                // isNavigating becomes true only after asyncSendData returns without throwing, and
                // it is set on the worker thread, so it can still read false just after this
                // method returns.
                isNavigating = true;
            } catch (JSONException e) {
                Log.e(TAG, "Failed to send start navigation request JSON", e);
                throw new NavigationException(NavigationException.ErrorType.LOGIC, e.getMessage());
            } catch (ConnectivityException e) {
                Log.e(TAG, "Failed to send start navigation request Connectivity", e);
                throw new NavigationException(NavigationException.ErrorType.NETWORK, e.getMessage());
            }

        }).start();
    }

    /**
     * Sends STOP_NAVI with an empty body; if not navigating, it only warns and sends anyway.
     */
    public void stopNavigation() throws NavigationException {
        if (!isNavigating) {
            Log.w(TAG, "Not currently navigating");
        }
        Log.d(TAG, "stopNavigation");
        new Thread(() -> {
            try {
                AGSRequireData data = new AGSRequireData();
                data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                data.action = "STOP_NAVI";
                data.data = "";
                AGSConnectivityManager.getInstance().asyncSendData(data);
                // Cleared only when the send does not throw, so after a ConnectivityException
                // isNavigating stays true.
                isNavigating = false;
            } catch (ConnectivityException e) {
                Log.e(TAG, "Failed to send stop navigation request", e);
                throw new NavigationException(NavigationException.ErrorType.NETWORK, e.getMessage());
            }
        }).start();
    }

    /**
     * 取消注册导航监听器
     *
     * @param listener 监听器（null则忽略）
     */
    @Override
    public void unregisterNavigationListener(NavigationListener listener) {
        // A null listener is ignored without a log entry.
        if (listener == null) {
            return;
        }
        synchronized (navigationListeners) {
            // Removing a listener that was never registered changes nothing, but the message is
            // still logged.
            navigationListeners.remove(listener);
            Log.d(TAG, "Navigation listener unregistered");
        }
    }
}
