/*
 * Connects the glasses' navigation logic to an AGS connectivity channel in both directions.
 * Outgoing location, route, direction, guide text, minimap and POI data are turned into JSON
 * strings and sent with type AGS_DEVICE and an action name, each from a new thread. Incoming
 * START_NAVI, STOP_NAVI, SEARCH_POI, SCALE_MINIMAP and DEBUG messages arrive through
 * onReceiveData, which hands each one to a parser that calls every registered NavigationListener
 * while holding the list's lock. updateRoute must run before updateLocation, because it builds the
 * east-north-up frame from the first route point, and locations are dropped until that frame
 * exists.
 */
package com.pelrilia.glasses.navi.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.GeomagneticField;

import com.pelrilia.glasses.navi.gis.enu.ENUPointer;
import com.pelrilia.glasses.navi.gis.lla.GCJPointer;
import com.pelrilia.glasses.navi.gis.lla.GeoPointer;
import com.pelrilia.glasses.navi.utils.BitmapCodec;
import com.pelrilia.glasses.navi.utils.Common;
import com.pelrilia.glasses.navi.utils.Log;
import com.teldedor.connectivity.ConnectivityException;
import com.teldedor.connectivity.OnReceivedListener;
import com.teldedor.connectivity.manager.AGSConnectivityManager;
import com.teldedor.connectivity.mode.AGSRequireData;
import com.teldedor.connectivity.mode.AGSResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is a single instance, reached through getInstance. initialize registers it with
 * AGSConnectivityManager as the receiver for five action names.
 */
public class NavigationManagerPP extends NavigationManager implements OnReceivedListener {
    private static final String TAG = "NavigationManagerPP";
    /**
     * Local east-north-up frame whose origin is the first point of the latest route, converted
     * from GCJ to WGS with height 0. It stays null until updateRoute runs.
     */
    private ENUPointer enuPointer;

    /**
     * Marked volatile so that the double-checked lock in getInstance never lets another thread see
     * a partly built instance.
     */
    private static volatile NavigationManagerPP instance = null;
    private Context context;
    private Activity activity;
    /**
     * initialize sets this flag and destroy clears it. The senders only log a warning when it is
     * false and then send anyway.
     */
    private boolean isInitialized = false;
    /**
     * Only the incoming START_NAVI and STOP_NAVI handlers change this flag. The outgoing senders
     * never touch it.
     */
    private boolean isNavigating = false;
    /**
     * The sending thread started by updateLocation reads this field when it runs, so it sends
     * whatever value is stored at that moment.
     */
    private String locationJson;
    private String routeJson;
    private NavigationData.Location currentLocation;
    /**
     * Every register, unregister and dispatch call synchronizes on this list. Making it final
     * keeps the lock object the same for the whole life of the instance.
     */
    private final List<NavigationListener> navigationListeners = new ArrayList<>();
    /**
     * Holds the route points in input order. routePointsENU holds their projected vectors at the
     * same indexes.
     */
    private List<NavigationData.PointLLA> routePointsLLA = new ArrayList<>();
    private List<ENUPointer.Vector3> routePointsENU = new ArrayList<>();
    private Thread heartbeatThread;
    /**
     * Marked volatile so the heartbeat loop sees the value written by stopHeartbeat from another
     * thread.
     */
    private volatile boolean stopHeartbeat = false;
    /**
     * Time in milliseconds that the heartbeat loop sleeps between sends.
     */
    private static int HEART_BEAT_INTERVAL = 1000;

    /**
     * Keeps the application context and the activity, then calls the no-argument initialize. A
     * second call still replaces both references, but skips registering the listeners again.
     */
    @Override
    public void initialize(Activity activity) {
        this.context = activity.getApplicationContext();
        this.activity = activity;

        initialize();
    }

    /**
     * Projects a GCJ position into the route's ENU frame, stores it as JSON together with index,
     * type, accuracy, timestamp and magnetic declination, then sends it as LOCATION.
     */
    public void updateLocation(NavigationData.Location location) {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPP not initialized");
        }
        // With no route there is no frame origin, so the position is dropped instead of being sent
        // in an undefined frame.
        if (enuPointer == null) {
            Log.w(TAG, "NavigationManagerPP enuPointer not initialized");
            return;
        }
        Log.d(TAG, "updateLocation");
        this.currentLocation = location;

        try {
            NavigationData.PointLLA point = this.currentLocation.pointLLA;
            GCJPointer gcjPointer = new GCJPointer(point.latitude, point.longitude);
            GeoPointer wgsPointer = gcjPointer.toExactWGSPointer();
            // Height is passed as 0 here, as it is for the origin in updateRoute. point.altitude
            // is used only for the declination below.
            ENUPointer.Vector3 enu = enuPointer.fromLLA(wgsPointer.getLatitude(), wgsPointer.getLongitude(), 0);

            JSONObject jCurrentLocation = new JSONObject();

            // The axes are mapped to a y-up system. For example, an ENU vector with east 10, up 0
            // and north 20 becomes {"x":10,"y":0,"z":20}.
            JSONObject jCoord = new JSONObject();
            jCoord.put("x", enu.east);
            jCoord.put("y", enu.up);
            jCoord.put("z", enu.north);
            jCurrentLocation.put("coord", jCoord);

            jCurrentLocation.put("index", this.currentLocation.index);
            jCurrentLocation.put("type", this.currentLocation.type);

            jCurrentLocation.put("accuracy", this.currentLocation.accuracy);
            jCurrentLocation.put("timestamp", this.currentLocation.timestamp);

            final float altitude = (float) point.altitude;
            // GeomagneticField gives the declination in degrees, positive east of true north, at
            // the converted WGS position and the reported altitude.
            final float declination = getDeclination(wgsPointer.getLatitude(), wgsPointer.getLongitude(), altitude);
            jCurrentLocation.put("declination", declination);
            locationJson = jCurrentLocation.toString();
        } catch (JSONException e) {
            Log.e(TAG, "Failed to construct location JSON", e);
            // When building the JSON fails, nothing is sent and the previous locationJson stays
            // stored.
            return;
        }

        // Sending runs on a new thread, so the caller returns before asyncSendData is called. A
        // ConnectivityException is only logged on that thread.
        new Thread(() -> {
            try {
                AGSRequireData location_data = new AGSRequireData();
                location_data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                location_data.action = "LOCATION";
                location_data.data = locationJson;
                AGSConnectivityManager.getInstance().asyncSendData(location_data);
                Log.d(TAG, "Location updated and sent");
            } catch (ConnectivityException e) {
                Log.e(TAG, "Failed to send location data", e);
            }
        }).start();
    }


    /**
     * Rebuilds the ENU frame from a new route, projects every point into it, and sends the result
     * as ROUTE. The list must be non-empty, because get(0) throws an IndexOutOfBoundsException on
     * an empty list.
     */
    public void updateRoute(List<NavigationData.PointLLA> points) {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPP not initialized");
        }
        Log.d(TAG, "updateRoute");
        routePointsENU.clear();

        routePointsLLA.clear();

        // The ArrayList constructor copies the caller's list, so later changes to points do not
        // affect the stored route. The clear above empties only the previous list object.
        routePointsLLA = new ArrayList<>(points);
        NavigationData.PointLLA origin = routePointsLLA.get(0);
        GCJPointer gcjPointer = new GCJPointer(origin.latitude, origin.longitude);
        GeoPointer wgsPointer = gcjPointer.toExactWGSPointer();
        // The origin is the first route point, so the first entry of routePointsENU is the frame
        // origin itself. Later updateLocation calls use this same frame.
        enuPointer = new ENUPointer(wgsPointer.getLatitude(), wgsPointer.getLongitude(), 0);
        // Every point goes through the same GCJ-to-WGS-to-ENU steps as updateLocation, so route
        // points and positions can be compared directly.
        for (NavigationData.PointLLA pointLLA : routePointsLLA) {
            gcjPointer = new GCJPointer(pointLLA.latitude, pointLLA.longitude);
            wgsPointer = gcjPointer.toExactWGSPointer();
            ENUPointer.Vector3 vector = enuPointer.fromLLA(wgsPointer.getLatitude(), wgsPointer.getLongitude(), 0);
            routePointsENU.add(vector);
        }

        try {
            JSONArray jRouteArray = new JSONArray();
            for (ENUPointer.Vector3 vector : routePointsENU) {
                JSONObject jPoint = new JSONObject();
                jPoint.put("x", vector.east);
                jPoint.put("y", vector.up);
                jPoint.put("z", vector.north);
                jRouteArray.put(jPoint);
            }

            routeJson = jRouteArray.toString();
            Log.d(TAG, "Route JSON: " + routeJson);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to convert route points to JSON", e);
        }

        new Thread(() -> {
            try {
                AGSRequireData location_data = new AGSRequireData();
                location_data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                location_data.action = "ROUTE";
                location_data.data = routeJson;
                AGSConnectivityManager.getInstance().asyncSendData(location_data);
                Log.d(TAG, "Route updated and sent");
            } catch (ConnectivityException e) {
                Log.e(TAG, "Failed to send route data", e);
            }
        }).start();
    }

    /**
     * Does nothing after the first successful call. It registers this object under the same five
     * action names that destroy removes.
     */
    @Override
    public void initialize() {
        if (isInitialized) {
            Log.w(TAG, "NavigationManagerPP already initialized");
            return;
        }

        AGSConnectivityManager agsConnectivityManager = AGSConnectivityManager.getInstance();
        agsConnectivityManager.addReceivedListener("START_NAVI", this);
        agsConnectivityManager.addReceivedListener("STOP_NAVI", this);
        agsConnectivityManager.addReceivedListener("SEARCH_POI", this);
        agsConnectivityManager.addReceivedListener("SCALE_MINIMAP", this);
        agsConnectivityManager.addReceivedListener("DEBUG", this);

        isInitialized = true;
        Log.i(TAG, "NavigationManagerPP initialized successfully");
    }

    /**
     * Sends ROUTE with an empty data string. It leaves enuPointer and the stored route unchanged.
     */
    public void updateRoute() {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPP not initialized");
        }
        Log.d(TAG, "updateRoute");
        new Thread(() -> {
            try {
                AGSRequireData location_data = new AGSRequireData();
                location_data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                location_data.action = "ROUTE";
                location_data.data = "";
                AGSConnectivityManager.getInstance().asyncSendData(location_data);
            } catch (ConnectivityException e) {
                Log.e(TAG, "Failed to send route data", e);
            }
        }).start();
    }

    /**
     * Sends LOCATION with an empty data string. It does not touch currentLocation or locationJson.
     */
    public void updateLocation() {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPP not initialized");
        }
        Log.d(TAG, "updateLocation empty");
        new Thread(() -> {
            try {
                AGSRequireData location_data = new AGSRequireData();
                location_data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                location_data.action = "LOCATION";
                location_data.data = "";
                AGSConnectivityManager.getInstance().asyncSendData(location_data);
            } catch (ConnectivityException e) {
                Log.e(TAG, "Failed to send location data", e);
            }
        }).start();
    }

    /**
     * Private so that getInstance is the only way to create an instance.
     */
    private NavigationManagerPP() {
    }

    /**
     * Narrows the inputs to float, as GeomagneticField requires, and evaluates the field model at
     * the current wall-clock time.
     */
    private float getDeclination(double latitude, double longitude, double altitude) {
        GeomagneticField field = new GeomagneticField(
                (float) latitude,
                (float) longitude,
                (float) altitude,
                System.currentTimeMillis());

        return field.getDeclination();
    }

    public static NavigationManagerPP getInstance() {
        if (NavigationManagerPP.instance == null) {
            synchronized (NavigationManagerPP.class) {
                if (NavigationManagerPP.instance == null) {
                    NavigationManagerPP.instance = new NavigationManagerPP();
                }
            }
        }
        return NavigationManagerPP.instance;
    }

    /**
     * Passes the raw payload string to each listener without parsing it.
     */
    private void onDebugMessage(AGSRequireData data) {
        String message = data.data;
        synchronized (navigationListeners) {
            for (NavigationListener listener : navigationListeners) {
                listener.onDebugMessage(message);
            }
        }
    }

    /**
     * Expects a payload such as {"factor":1.5,"width":320,"height":240}, which results in
     * onScaleMinimap(1.5f, 320f, 240f). A missing or non-numeric key throws before any listener is
     * called, so listeners get either all values or none.
     */
    private void onScaleMinimap(AGSRequireData data) {
        try {
            JSONObject jMiniMapScale = new JSONObject(data.data);
            final float factor = (float) jMiniMapScale.getDouble("factor");
            final float minimapWidth = (float) jMiniMapScale.getDouble("width");
            final float minimapHeight = (float) jMiniMapScale.getDouble("height");

            synchronized (navigationListeners) {
                for (NavigationListener listener : navigationListeners) {
                    listener.onScaleMinimap(factor, minimapWidth, minimapHeight);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse scale minimap data", e);
        }
    }

    /**
     * Reads the search text from "name" and the largest number of results wanted from "listSize".
     */
    private void onSearchPoi(AGSRequireData data) {
        try {
            JSONObject jSearch = new JSONObject(data.data);
            String name = jSearch.getString("name");
            final int maxResults = jSearch.getInt("listSize");

            synchronized (navigationListeners) {
                for (NavigationListener listener : navigationListeners) {
                    listener.onSearchPoi(name, maxResults);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse search POI data", e);
        }
    }

    private void onStartNavigation(AGSRequireData data) {
        // The flag is set before parsing, so it stays true even when the payload fails to parse
        // and no listener is told.
        isNavigating = true;
        try {
            JSONObject jPOI = new JSONObject(data.data);
            String name = jPOI.getString("name");
            JSONObject jPOIPoint = jPOI.getJSONObject("point");
            // Narrowing to float keeps roughly 2e-6 degrees of resolution for values between 16
            // and 32 degrees.
            float latitude = (float) jPOIPoint.getDouble("latitude");
            float longitude = (float) jPOIPoint.getDouble("longitude");
            float altitude = (float) jPOIPoint.getDouble("altitude");
            NavigationData.POI poi = new NavigationData.POI(name, new NavigationData.PointLLA(latitude, longitude, altitude));
            synchronized (navigationListeners) {
                for (NavigationListener listener : navigationListeners) {
                    listener.onStartNavigation(poi);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse start navigation data", e);
        }
    }

    /**
     * Ignores the payload, clears the navigating flag, and tells each listener.
     */
    private void onStopNavigation(AGSRequireData data) {
        isNavigating = false;
        synchronized (navigationListeners) {
            for (NavigationListener listener : navigationListeners) {
                listener.onStopNavigation();
            }
        }
    }

    /**
     * Builds a reply that echoes the request's type and action, with fixed text as its data.
     */
    private AGSResponseData responseData(AGSRequireData requestData) {
        AGSResponseData responseData = new AGSResponseData();
        responseData.type = requestData.type;
        responseData.action = requestData.action;
        responseData.data = "Response from NavigationManagerPP";

        return responseData;
    }

    /**
     * Starts a daemon loop that sends HEART_BEAT once per interval, each time from a new
     * short-lived thread. The loop ends when stopHeartbeat is set, isInitialized turns false, or
     * the thread is interrupted. The check at the start keeps a second loop from starting while
     * the first is alive.
     */
    private void startHeartbeat() {
        if (heartbeatThread != null && heartbeatThread.isAlive()) {
            return; // Heartbeat is already running
        }
        Log.d(TAG, "startHeartbeat");
        stopHeartbeat = false;
        heartbeatThread = new Thread(() -> {
            while (!stopHeartbeat && isInitialized) {
                Thread thread = new Thread(() -> {
                    try {
                        AGSRequireData heartbeatData = new AGSRequireData();
                        heartbeatData.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                        heartbeatData.action = "HEART_BEAT";
                        heartbeatData.data = "";
                        AGSConnectivityManager.getInstance().asyncSendData(heartbeatData);
                        Log.d(TAG, "HEART_BEAT sent");
                    } catch (ConnectivityException e) {
                        Log.e(TAG, "Failed to send HEART_BEAT", e);
                    }
                });
                thread.start();

                try {
                    Thread.sleep(HEART_BEAT_INTERVAL); // 1 second
                } catch (InterruptedException e) {
                    // Restores the interrupt flag and leaves the loop, so stopHeartbeat's
                    // interrupt ends a sleep at once instead of waiting out the interval.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        });
        heartbeatThread.setDaemon(true);
        heartbeatThread.start();
    }

    /**
     * Setting the flag and interrupting the thread both stop the loop. Clearing the reference lets
     * startHeartbeat create a new loop later. A sender thread that has already started still
     * finishes.
     */
    private void stopHeartbeat() {
        Log.d(TAG, "stopHeartbeat");
        stopHeartbeat = true;
        if (heartbeatThread != null) {
            heartbeatThread.interrupt();
            heartbeatThread = null;
        }
    }

    /**
     * Tells each listener that navigation stopped, empties the list, removes the five action
     * registrations, and drops the context and activity. isNavigating, enuPointer and the stored
     * route are left as they were.
     */
    @Override
    public void destroy() {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPP not initialized");
        }
        for (NavigationListener listener : navigationListeners) {
            listener.onStopNavigation();
        }
        navigationListeners.clear();

        AGSConnectivityManager agsConnectivityManager = AGSConnectivityManager.getInstance();
        agsConnectivityManager.removeReceivedListener("START_NAVI", this);
        agsConnectivityManager.removeReceivedListener("STOP_NAVI", this);
        agsConnectivityManager.removeReceivedListener("SEARCH_POI", this);
        agsConnectivityManager.removeReceivedListener("SCALE_MINIMAP", this);
        agsConnectivityManager.removeReceivedListener("DEBUG", this);

        context = null;
        activity = null;
        // A running heartbeat loop checks this flag, so it ends on its next pass after destroy.
        isInitialized = false;

        Log.i(TAG, "NavigationManagerPP destroyed");
    }

    @Override
    public boolean isInitialized() {
        return isInitialized;
    }

    @Override
    public boolean isNavigating() {
        return isNavigating;
    }

    /**
     * Returns null for a null request or an unknown action, so no reply is produced. Each of the
     * five handled actions gets the echo reply from responseData. The %.100s format limits the
     * logged data to 100 characters.
     */
    @Override
    public AGSResponseData onReceiveData(AGSRequireData jRequest) throws ConnectivityException {
        if (jRequest == null) {
            Log.e(TAG, "Received null data");
            return null;
        }

        Log.d(TAG, String.format("onReceiveData - type: %s, action: %s, data: %.100s", jRequest.type, jRequest.action, jRequest.data));

        switch (jRequest.action) {
            case "START_NAVI":
                onStartNavigation(jRequest);
                break;
            case "STOP_NAVI":
                onStopNavigation(jRequest);
                break;
            case "SEARCH_POI":
                onSearchPoi(jRequest);
                break;
            case "SCALE_MINIMAP":
                onScaleMinimap(jRequest);
                break;
            case "DEBUG":
                onDebugMessage(jRequest);
                break;
            default:
                return null;
        }

        return responseData(jRequest);
    }

    /**
     * A null listener is ignored. A listener that is already in the list, by equals, is not added
     * again, so each one is called at most once per event.
     */
    @Override
    public void registerNavigationListener(NavigationListener listener) {
        if (listener == null) {
            Log.w(TAG, "Cannot register null listener");
            return;
        }

        synchronized (navigationListeners) {
            if (!navigationListeners.contains(listener)) {
                navigationListeners.add(listener);
                Log.d(TAG, "Navigation listener registered");
            }
        }
    }

    /**
     * Builds {"type":..., "text":...} inside the background thread, so a JSONException is logged
     * there and not thrown to the caller.
     */
    public void sendGuide(int type, String message) {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPP not initialized");
        }
        Log.d(TAG, "sendGuide: " + message);
        new Thread(() -> {
            try {
                JSONObject jGuide = new JSONObject();
                jGuide.put("type", type);
                jGuide.put("text", message);

                AGSRequireData guide_data = new AGSRequireData();
                guide_data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                guide_data.action = "GUIDE";
                guide_data.data = jGuide.toString();
                AGSConnectivityManager.getInstance().asyncSendData(guide_data);
            } catch (JSONException | ConnectivityException e) {
                Log.e(TAG, "Failed to send guide data", e);
            }
        }).start();
    }

    /**
     * Compresses the bitmap on the background thread with BitmapCodec, logs the raw pixel byte
     * count next to the length of the compressed string, and sends it as {"minimap": ...} with
     * action MINIMAP.
     */
    public void sendMinimap(Bitmap bitmap, int quality, int resizeWidth, int resizeHeight) {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPP not initialized");
        }
        Log.d(TAG, "sendMinimap");
        new Thread(() -> {
            String compressedString = BitmapCodec.bitmapToCompressedString(bitmap, quality, resizeWidth, resizeHeight);
            Log.d(TAG, String.format("Minimap format: %s, dimension: %dx%d, size: %s to %s",
                    BitmapCodec.format(bitmap.getConfig()),
                    bitmap.getWidth(),
                    bitmap.getHeight(),
                    Common.humanReadableBytes(bitmap.getByteCount()),
                    Common.humanReadableBytes(compressedString.getBytes().length)));

            try {
                JSONObject jPayload = new JSONObject();
                jPayload.put("minimap", compressedString);

                AGSRequireData minimap_data = new AGSRequireData();
                minimap_data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                minimap_data.action = "MINIMAP";
                minimap_data.data = jPayload.toString();
                AGSConnectivityManager.getInstance().asyncSendData(minimap_data);
            } catch (JSONException | ConnectivityException e) {
                Log.e(TAG, "Failed to send minimap data", e);
            }
        }).start();
    }

    /**
     * Sends an array of {"name", "point":{"latitude","longitude","altitude"}} objects, the same
     * shape that onStartNavigation parses for a single POI. The list is read on the background
     * thread.
     */
    public void sendPoiList(List<NavigationData.POI> poiList) {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPP not initialized");
        }
        Log.d(TAG, "sendPoiList");
        new Thread(() -> {
            try {
                JSONArray jPOIBatch = new JSONArray();
                for (NavigationData.POI poi : poiList) {
                    JSONObject jPOI = new JSONObject();
                    jPOI.put("name", poi.name);
                    JSONObject jPOIPoint = new JSONObject();
                    jPOIPoint.put("latitude", poi.point.latitude);
                    jPOIPoint.put("longitude", poi.point.longitude);
                    jPOIPoint.put("altitude", poi.point.altitude);
                    jPOI.put("point", jPOIPoint);

                    jPOIBatch.put(jPOI);
                }

                AGSRequireData poi_list_data = new AGSRequireData();
                poi_list_data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                poi_list_data.action = "POI_LIST";
                poi_list_data.data = jPOIBatch.toString();
                AGSConnectivityManager.getInstance().asyncSendData(poi_list_data);
            } catch (JSONException e) {
                Log.e(TAG, "Failed to send POI list data JSON", e);
            } catch (ConnectivityException e) {
                Log.e(TAG, "Failed to send POI list data", e);
            }
        }).start();
    }

    /**
     * Removes the listener by equals. The log line is written even when the listener was not
     * registered.
     */
    @Override
    public void unregisterNavigationListener(NavigationListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (navigationListeners) {
            navigationListeners.remove(listener);
            Log.d(TAG, "Navigation listener unregistered");
        }
    }

    /**
     * Sends {"direction": value} as DIRECTION, with the value passed through without any unit
     * conversion.
     */
    public void updateDirection(float direction) {
        if (!isInitialized) {
            Log.w(TAG, "NavigationManagerPP not initialized");
        }
        new Thread(() -> {
            try {
                JSONObject jDirection = new JSONObject();
                jDirection.put("direction", direction);
                AGSRequireData direction_data = new AGSRequireData();
                direction_data.type = AGSRequireData.AGSRequireType.AGS_DEVICE.getType();
                direction_data.action = "DIRECTION";
                direction_data.data = jDirection.toString();
                AGSConnectivityManager.getInstance().asyncSendData(direction_data);
                Log.d(TAG, "Direction updated and sent");
            } catch (JSONException | ConnectivityException e) {
                Log.e(TAG, "Failed to send direction data", e);
            }
        }).start();
    }

}
