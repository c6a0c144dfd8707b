/*
 * Drives an AMap walking navigation session and forwards its output to NavigationManagerPP as POI
 * lists, text guidance, bearing updates and periodic minimap screenshots. initialize() sets up the
 * SDK, the map view, a per-frame callback, location updates and a screenshot thread, and destroy()
 * takes these down again. Route calculation waits for three readiness flags: a first location fix,
 * a chosen destination and SDK init success. Whichever of these arrives last triggers
 * calculateWalkRoute. A successful route starts navigation and caches the route points and bounds.
 * SDK callbacks then feed throttled guide, location and direction updates.
 */
package com.pelrilia.glasses.naviwrapper.amap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.NaviSetting;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviRouteNotifyData;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AMapTravelInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItemV2;
import com.amap.api.services.poisearch.PoiResultV2;
import com.amap.api.services.poisearch.PoiSearchV2;
import com.pelrilia.glasses.navi.core.NavigationData;
import com.pelrilia.glasses.navi.core.NavigationManager;
import com.pelrilia.glasses.navi.core.NavigationManagerPP;
import com.pelrilia.glasses.naviwrapper.NotificationHelper;
import com.pelrilia.glasses.naviwrapper.SystemProperties;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements all four listener interfaces, so a single instance receives navigation events,
 * requests from NavigationManagerPP, POI search results and raw location fixes. All of these
 * callbacks share the mutable fields below.
 */
public class AMapNaviManager implements AMapNaviListener, NavigationManager.NavigationListener, PoiSearchV2.OnPoiSearchListener, AMapLocationListener {
    private static final String LOG_TAG = "AMapNaviManager";

    /**
     * Created again on each initializeAmap() call and added to aMapNaviViewContainer; its map is
     * only reachable after the map-loaded callback fires.
     */
    private AMapNaviView aMapNaviView;
    private AMapNavi aMapNavi;
    /**
     * Stays null until the map-loaded callback runs, which is why onFrameUpdate and takeScreenshot
     * test it before use.
     */
    private AMap aMap;

    private Context context;
    private ViewGroup aMapNaviViewContainer;
    private ImageView naviMarkerView;
    private ImageView naviScreenshotView;

    private AMapLocationClient locationClient;
    /**
     * Re-posts itself on every frame once started, so it must be removed in destroy() or it keeps
     * running.
     */
    private Choreographer.FrameCallback frameCallback;

    // 存储路径点的原始数据 (GPS坐标)
    private List<NaviLatLng> routePointsRaw = new ArrayList<>();
    private LatLngBounds routeBounds = LatLngBounds.builder().build(); // 路径的边界
    /**
     * The lastSend* times are SystemClock.elapsedRealtime() values in ms; starting at 0 lets the
     * first update pass its throttle check.
     */
    private long lastSendLocationTime = 0;
    private long lastSendDirectionTime = 0;
    private long lastSendGuideTime = 0;
    /**
     * These defaults are replaced by initParams(), whose own fallbacks differ: direction and guide
     * fall back to 1000 ms there.
     */
    private int sendLocationInterval = 2000; // ms
    private int sendDirectionInterval = 500;
    private int sendGuideInterval = 2000;
    /**
     * JPEG-style quality passed to sendMinimap together with the target screenshot size.
     */
    private int sendMinimapQuality = 50;
    private AMapLocationClientOption locationOption = null;
    private static final int NOTIFICATION_ID = 10086;

    /**
     * Taken from the latest successful fix and used as the city filter for POI searches; it stays
     * empty until the first fix arrives.
     */
    private String cityName = "";
    private String destination = "天目里";
    private List<NavigationData.POI> poiList = new ArrayList<>();
    /**
     * Used as the page size of the next POI query, which sets how many results come back.
     */
    private int poiListSize = 1;

    /**
     * locationReady, destinationReady and naviReady are the three gates checked by
     * tryCalculateRoute.
     */
    private boolean locationReady = false;
    private NaviLatLng currentLocation = null;
    private boolean destinationReady = false;
    private NaviLatLng destinationLocation = null;
    private boolean naviReady = false;
    /**
     * Set just before calculateWalkRoute and cleared on success or failure, so a failure report is
     * only sent for a calculation started here.
     */
    private boolean isCalculatingRoute = false;
    private String direction = "forward";
    private String distance = "0";
    private String instruction = "";
    private String totalDistance = "0";
    private String totalTime = "0";
    private String fullGuide = "";
    /**
     * Only the values 1 (navi mode) and 3 (overview mode) are set, and switchViewMode toggles
     * between them.
     */
    private int naviViewShowMode = 3;
    private boolean autoStartNavi = false;

    private Thread screenshotThread;
    /**
     * Volatile because the UI thread writes it in stop/start while the screenshot thread reads it
     * as its loop condition.
     */
    private volatile boolean isScreenshotsThreadRunning = false;
    private float baseZoomLevel = 17.0f;
    /**
     * Multiplies baseZoomLevel. With 17.0 and a factor of 1.2, the map zoom is pinned at 20.4.
     */
    private float zoomLevel = 1.0f;
    private int screenshotTargetWidth = 200;
    private int screenshotTargetHeight = 200;
    private int screenshotInterval = 2000;

    public AMapNaviManager() { }

    /**
     * Stops the screenshot thread first, so no more takeScreenshot posts reach a map that is being
     * destroyed. It then releases location, view, navigation SDK and frame callback in turn, and
     * finally detaches from NavigationManagerPP.
     */
    public void destroy() {
        Log.d(LOG_TAG, "destroy begin");
        // 0. 停止截屏线程
        stopScreenshotThread();
        if (locationClient != null) {
            // Passing true to disableBackgroundLocation also removes the foreground notification
            // added in initLocation.
            locationClient.disableBackgroundLocation(true);
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }

        // 1. 销毁 UI 和视图
        if (aMapNaviView != null) {
            if (aMapNaviViewContainer != null) {
                // Detaches the view from its container before it is destroyed, so the layout does
                // not keep a dead map view.
                aMapNaviViewContainer.removeAllViews();
            }
            aMapNaviView.onDestroy();
            aMapNaviView = null;
        }
        // 2. 清理地图实例
        if (aMap != null) {
            aMap = null;
        }
        // 4. 销毁 AMapNavi 实例
        if (aMapNavi != null) {
            aMapNavi.stopNavi(); // 确保停止导航
            aMapNavi = null;
            // Static SDK teardown; a later initialize() obtains a fresh instance through
            // AMapNavi.getInstance.
            AMapNavi.destroy(); // 静态方法，释放 SDK 资源
        }
        // 6. 清理回调和资源
        if (frameCallback != null) {
            // Without this the self-reposting callback would keep calling onFrameUpdate after
            // destroy.
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            frameCallback = null;
        }
        // 7. 其他资源清理
        NavigationManagerPP.getInstance().unregisterNavigationListener(this);
        NavigationManagerPP.getInstance().destroy();
        Log.d(LOG_TAG, "destroy done");
    }


    /**
     * The order matters. initParams must run first because the intervals, zoom and screenshot size
     * it reads are used by the later steps. The listener is registered only after
     * NavigationManagerPP.initialize. The screenshot thread gets the interval that initParams just
     * parsed.
     */
    public void initialize(AMapNaviManagerInitOption initOption)  {
        Log.d(LOG_TAG, "initialize begin");

        context = initOption.getContext();
        aMapNaviViewContainer = initOption.getNaviViewContainer();
        naviScreenshotView = initOption.getScreenshotView();
        naviMarkerView = initOption.getMarkerView();
        initParams();
        initializeAmap();
        initializeFrameCallback();
        NavigationManagerPP.getInstance().initialize();
        NavigationManagerPP.getInstance().registerNavigationListener(this);
        // Throws RuntimeException if the location client cannot be built, which aborts the rest of
        // initialize.
        initLocation();
        // Places the marker at the container's top-left corner with margins 0,0.
        initNaviMarker(0, 0);
        startScreenshotThread(screenshotInterval);

        Log.d(LOG_TAG, "initialize done");
    }

    /**
     * Accepts the privacy prompts, configures the navigation singleton and replaces any earlier
     * AMapNaviView with a new one. The map-dependent setup is deferred to the map-loaded callback.
     */
    public void initializeAmap() {
        Log.d(LOG_TAG, "initializeAmap begin");

        // 设置隐私政策
        NaviSetting.updatePrivacyShow(context, true, true);
        NaviSetting.updatePrivacyAgree(context, true);
        try {
            aMapNavi = AMapNavi.getInstance(context);
            // Removing before adding keeps a repeated initializeAmap from registering this
            // listener twice.
            aMapNavi.removeAMapNaviListener(this);
            aMapNavi.addAMapNaviListener(this);
            aMapNavi.setUseInnerVoice(false, true); // 禁用 SDK 语音播放
            // 设置模拟导航时的行驶速度
            aMapNavi.setEmulatorNaviSpeed(75);
            // 设置是否使用旅行模式
            aMapNavi.setIsNaviTravelView(true);

            // 清理已有的 AMapNaviView
            if (aMapNaviView != null) {
                if (aMapNaviViewContainer != null) {
                    aMapNaviViewContainer.removeAllViews();
                }
                aMapNaviView.onDestroy();
                aMapNaviView = null;
            }

            // 创建新的 AMapNaviView
            aMapNaviView = new AMapNaviView(context);
            if (aMapNaviViewContainer != null) {
                aMapNaviViewContainer.addView(aMapNaviView);
            }
            // onCreate(null) passes no saved state, so the view always starts fresh.
            aMapNaviView.onCreate(null);
            aMapNaviView.setNaviMode(AMapNaviView.NORTH_UP_MODE); // 设置向北朝上
            // The SDK car icon is hidden because naviMarkerView serves as the position marker
            // instead.
            aMapNaviView.setCarOverlayVisible(false); // 隐藏 SDK 默认车标
            // aMap is only assigned here. Style and navi-mode setup need a loaded map, so they run
            // inside this callback and not right after the view is created.
            aMapNaviView.setOnMapLoadedListener(() -> {
                aMap = aMapNaviView.getMap();
                setCustomMapStyle();
                enterNaviMode();
            });
        } catch (com.amap.api.maps.AMapException e) {
            e.printStackTrace();
        }

        Log.d(LOG_TAG, "initializeAmap done");
    }

    /**
     * Error code 0 counts as a valid fix. Each valid fix refreshes currentLocation and cityName,
     * but only the first one triggers tryCalculateRoute. Later fixes just keep the start point
     * current for the next calculation.
     */
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                // Captured before locationReady is set, so a route attempt happens once per
                // manager lifetime from this path.
                boolean wasLocationReady = locationReady;
                currentLocation = new NaviLatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                cityName = amapLocation.getCity();
                locationReady = true;
                if (!wasLocationReady) {
                    tryCalculateRoute();
                }
            } else {
                Log.e(LOG_TAG, "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    @Override
    public void onSearchPoi(String keyword, int listSize) {
        Log.d(LOG_TAG, "onSearchPoi name: " + keyword + ", list size: " + listSize);
        poiListSize = listSize;
        searchPOI(keyword);
    }

    @Override
    public void onStartNavigation(NavigationData.POI poi) {
        destinationLocation = new NaviLatLng(poi.point.latitude, poi.point.longitude);
        destinationReady = true;
        tryCalculateRoute();
    }

    @Override
    public void onStopNavigation() {
        destinationReady = false;
        aMapNavi.stopNavi();
    }

    @Override
    public void onDebugMessage(String msg) {
    }

    @Override
    public void onArriveDestination() {
        Log.d(LOG_TAG, "onArriveDestination");
        fullGuide = direction + "://" + distance + "://" + instruction + "://0://0";
        NavigationManagerPP.getInstance().sendGuide(0, fullGuide);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult aMapCalcRouteResult) {
        Log.e("dm", "--------------------------------------------");
        Log.i("dm", "路线计算失败：错误码=" + aMapCalcRouteResult.getErrorCode()
                + ",Error Message= " + aMapCalcRouteResult.getErrorDescription());
        Log.i("dm", "错误码详细链接见：http://lbs.amap.com/api/android-navi-sdk/guide/tools/errorcode/");
        Log.e("dm", "--------------------------------------------");

        Toast.makeText(context, "errorInfo：" + aMapCalcRouteResult.getErrorDetail() + ", Message：" + aMapCalcRouteResult.getErrorDescription(), Toast.LENGTH_LONG).show();

        if (isCalculatingRoute) {
            fullGuide = "CalculateRouteError-" + aMapCalcRouteResult.getErrorCode() + "://0://://0://0";
            NavigationManagerPP.getInstance().sendGuide(0, fullGuide);
        }

        onStopNavigation();
        isCalculatingRoute = false;
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult aMapCalcRouteResult) {
        aMapNavi.startNavi(1); // 启动导航
        enterNaviMode();
        updateRoutePoints(); // 更新路径点数据
        isCalculatingRoute = false;
    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {
        if (SystemClock.elapsedRealtime() - lastSendGuideTime > sendGuideInterval) {
            switch (naviInfo.getIconType()) {
                case 2: {
                    direction = "left";
                    break;
                }
                case 3: {
                    direction = "right";
                    break;
                }
                case 7: {
                    direction = "right";
                    break;
                }
                case 6:
                case 8: {
                    direction = "left";
                    break;
                }
                default: {
                    direction = "forward";
                    break;
                }
            }

            instruction = naviInfo.getNextRoadName();
            distance = Integer.toString(naviInfo.getCurStepRetainDistance());
            // A prefix match ignores total distance and time. If only the totals changed, nothing
            // is resent, and lastSendGuideTime is not updated, so the check repeats on the next
            // callback.
            if (fullGuide.startsWith(direction + "://" + distance + "://" + instruction + "://")) {
                return; // 没有变化，则忽略该条消息
            }

            totalDistance = Integer.toString(naviInfo.getPathRetainDistance());
            totalTime = Integer.toString(naviInfo.getPathRetainTime());

            fullGuide = direction + "://" + distance + "://" + instruction + "://" + totalDistance + "://" + totalTime;

            // Both distances at 0 are treated as arrival. Sending is left to onArriveDestination,
            // so a normal guide does not duplicate it.
            boolean hasArrived = distance.equals("0") && totalDistance.equals("0");
            if (NavigationManagerPP.getInstance().isNavigating() && !hasArrived) {
                NavigationManagerPP.getInstance().sendGuide(0, fullGuide);
            }
            // The timestamp is updated even when the guide is not sent because navigation is
            // inactive, so the throttle still applies.
            lastSendGuideTime = SystemClock.elapsedRealtime();
        }
    }

    public void sendRoute() {
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {
        // ingore
    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {
        // ingore
    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {
        // ingore
    }

    @Override
    public void hideCross() {
        // ingore
    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {
        // ingore
    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {
        // ingore
    }

    @Override
    public void hideLaneInfo() {
        // ingore
    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // ingore
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // ingore
    }

    @Override
    public void onReCalculateRouteForYaw() {
        // ingore
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        // ingore
    }

    @Override
    public void onArrivedWayPoint(int i) {
        // ingore
    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {
        // ingore
    }

    @Override
    public void onInitNaviFailure() {
        Toast.makeText(context, "init navi Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onInitNaviSuccess() {
        // SDK init is the third gate for route calculation. The travel info is set before the
        // first calculation can start.
        naviReady = true;
        aMapNavi.setTravelInfo(new AMapTravelInfo(3));
        tryCalculateRoute();
    }

    @Override
    public void onStartNavi(int i) {
        // ingore
    }

    @Override
    public void onTrafficStatusUpdate() {
        // ingore
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        // getCurStepIndex 获取当前导航路径段 index
        // getCurLinkIndex 获取当前step内部路线段 index
        // getCurPointIndex 获取当前link 曲线段 index（当前点必然是该曲线段序列上的点，而不是 link 段首点）
        updateLocation(location);
        updateDirection(location);
    }

    @Override
    public void onGetNavigationText(int i, String s) {
        Log.d(LOG_TAG, "onGetNavigationText type: " + i + ", text: " + s);
    }

    @Override
    public void onGetNavigationText(String s) {
        // ingore
    }

    @Override
    public void onPlayRing(int i) {
        // ingore
    }

    @Override
    public void notifyParallelRoad(int i) {
        // ingore
    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {
        // ingore
    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {
        // ingore
    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {
        // ingore
    }

    @Override
    public void onEndEmulatorNavi() {
        // ingore
    }

    @Override
    public void onGpsSignalWeak(boolean weak) {
        // ingore
    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {
        // ingore
    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {
        // ingore
    }

    @Override
    public void onNaviRouteNotify(AMapNaviRouteNotifyData aMapNaviRouteNotifyData) {
        // ingore
    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {
        // ingore
    }

    @Override
    public void hideModeCross() {
        // ingore
    }

    @Override
    public void onPoiSearched(PoiResultV2 poiResultV2, int errcode) {
        Log.d(LOG_TAG, "searchPOI result errorCode: " + errcode);
        if (poiResultV2 != null) {
            Log.d(LOG_TAG, "searchPOI result total: " + poiResultV2.getPois().size());
            for (PoiItemV2 item : poiResultV2.getPois()) {
                Log.d(LOG_TAG, "searchPOI item name " + item.getTitle() + " at " + item.getLatLonPoint().toString());
            }
        }
        // Cleared before the error check, so poiList is empty after a failed search.
        poiList.clear();
        NavigationData.POI poi;
        if (errcode != 1000) {// 非搜索成功的结果
            poi = new NavigationData.POI("PoiError", new NavigationData.PointLLA(0, 0, 0));
            return;
        } else {
            for (PoiItemV2 item : poiResultV2.getPois()) {
                LatLonPoint latLonPoint = item.getLatLonPoint();
                poi = new NavigationData.POI(item.getTitle(), new NavigationData.PointLLA(latLonPoint.getLatitude(), latLonPoint.getLongitude(), 0));
                poiList.add(poi);
            }
            NavigationManagerPP.getInstance().sendPoiList(poiList);
            if (autoStartNavi && !poiList.isEmpty()) {
                // Goes through the same path as an external start request, so route calculation
                // still waits for a location fix and SDK init.
                onStartNavigation(poiList.get(0));
            }
        }
    }

    @Override
    public void onPoiItemSearched(PoiItemV2 poiItemV2, int i) {
        Log.d(LOG_TAG, "searchPOI item name " + poiItemV2.getTitle() + " at " + poiItemV2.getLatLonPoint().toString());
    }


    @Override
    public void onScaleMinimap(float factor, float width, float height) {
        Log.d(LOG_TAG, "onScaleMinimap factor: " + factor + ", width: " + width + ", height: " + height);
        zoomLevel = factor;
        enterNaviMode();
    }

    /**
     * Switches to car-locked, flat, text-free display and pins the minimum and maximum zoom to the
     * same value, so the user cannot zoom. Dereferences aMap, so it must run after the map has
     * loaded.
     */
    private void enterNaviMode() {
        naviViewShowMode = 1;
        aMapNaviView.setShowMode(1);
        AMapNaviViewOptions viewOptions = aMapNaviView.getViewOptions();
        viewOptions.setAutoLockCar(true);
        aMapNaviView.setViewOptions(viewOptions);
        // A tilt of 0 keeps the view top-down, which matches the north-up mode set at creation.
        aMap.moveCamera(CameraUpdateFactory.changeTilt(0));
        aMap.showMapText(false);
        aMap.showBuildings(false);
        aMap.setTrafficEnabled(false);
        aMap.setMinZoomLevel(baseZoomLevel * zoomLevel);
        aMap.setMaxZoomLevel(baseZoomLevel * zoomLevel);
        if (naviMarkerView != null) {
            naviMarkerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlocks the car and fits the camera to routeBounds within the current view size. It shows
     * map text and buildings again and hides the custom marker, because the marker only makes
     * sense while the map is locked on the user.
     */
    private void enterOverviewMode() {
        naviViewShowMode = 3;
        aMapNaviView.setShowMode(3);
        AMapNaviViewOptions options = aMapNaviView.getViewOptions();
        options.setAutoLockCar(false);
        aMapNaviView.setViewOptions(options);
        // With padding 0 the route's extreme points touch the view edges. A view with zero width
        // or height gives no usable fit area.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                routeBounds,
                aMapNaviView.getWidth(),
                aMapNaviView.getHeight(),
                0 // 边距
        );
        aMap.moveCamera(cameraUpdate);
        aMap.showMapText(true);
        aMap.showBuildings(true);
        aMap.setTrafficEnabled(false);
        if (naviMarkerView != null) {
            naviMarkerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Linear search over [start, end) that returns the index of the first point equal to the given
     * one, or -1 if none match. Cost grows with route length on every throttled location update.
     */
    private int findPoint(List<NaviLatLng> pointsArray, NaviLatLng point, int start, int end) {
        for (int i = start; i < end; i++) {
            NaviLatLng tmpPoint = pointsArray.get(i);
            if (tmpPoint.equals(point)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Requests continuous high-accuracy fixes with addresses, because the address provides
     * cityName. It also enables background location under a foreground notification. Any failure
     * is logged and rethrown as a RuntimeException.
     */
    private void initLocation() {
        try {
            locationOption = new AMapLocationClientOption();
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocation(false);
            locationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.ZH);
            locationOption.setNeedAddress(true);
            locationClient = new AMapLocationClient(context);
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(locationOption);
            locationClient.enableBackgroundLocation(NOTIFICATION_ID, NotificationHelper.buildNotification(context));
            locationClient.startLocation();
        } catch (Exception e) {
            Log.d(LOG_TAG, "initLocation failed " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Decodes navi_marker.png from assets and places the marker view with left/top margins x and
     * y. The cast requires the marker's parent to use FrameLayout layout params, or a
     * ClassCastException follows.
     */
    private void initNaviMarker(int x, int y) {
        try {
            Bitmap bitmap = null;
            byte[] data = readAssetBytes("navi_marker.png");
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (naviMarkerView != null) {
                naviMarkerView.setImageBitmap(bitmap);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) naviMarkerView.getLayoutParams();
                lp.leftMargin = x;
                lp.topMargin = y;
                naviMarkerView.setLayoutParams(lp);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 读取配置项
     */
    private void initParams() {
        // Integer.parseInt and Float.parseFloat throw NumberFormatException when a property holds
        // non-numeric text, which aborts initialize.
        sendLocationInterval = Integer.parseInt(SystemProperties.get("debug.send_location_interval", "2000"));
        sendDirectionInterval = Integer.parseInt(SystemProperties.get("debug.send_direction_interval", "1000"));
        sendGuideInterval = Integer.parseInt(SystemProperties.get("debug.send_guide_interval", "1000"));
        sendMinimapQuality = Integer.parseInt(SystemProperties.get("debug.minimap_quality", "50"));
        screenshotTargetWidth = Integer.parseInt(SystemProperties.get("debug.screenshot_width", "200"));
        screenshotTargetHeight = Integer.parseInt(SystemProperties.get("debug.screenshot_height", "200"));
        screenshotInterval = Integer.parseInt(SystemProperties.get("debug.screenshot_interval", "2000"));
        baseZoomLevel = Float.parseFloat(SystemProperties.get("debug.base_zoom_level", "17.0"));
        Log.i(LOG_TAG, "initParams: sendLocationInterval  = " + sendLocationInterval);
        Log.i(LOG_TAG, "initParams: sendDirectionInterval = " + sendDirectionInterval);
        Log.i(LOG_TAG, "initParams: sendGuideInterval     = " + sendGuideInterval);
        Log.i(LOG_TAG, "initParams: sendMinimapQuality    = " + sendMinimapQuality);
        Log.i(LOG_TAG, "initParams: screenshotTargetSize  = " + screenshotTargetWidth + "x" + screenshotTargetHeight);
        Log.i(LOG_TAG, "initParams: screenshotInterval    = " + screenshotInterval);
        Log.i(LOG_TAG, "initParams: baseZoomLevel         = " + baseZoomLevel);
    }

    /**
     * The callback re-posts itself every time it runs, so onFrameUpdate runs once per display
     * frame on the main thread until destroy removes it.
     */
    private void initializeFrameCallback() {
        frameCallback = frameTimeNanos -> {
            onFrameUpdate();
            Choreographer.getInstance().postFrameCallback(frameCallback);
        };
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    /**
     * Re-applies the map's center point to the middle of the view on every frame, which keeps the
     * tracked position centered after layout changes. It does nothing while aMap is null.
     */
    private void onFrameUpdate() {
        if (aMap != null) {
            if (aMapNaviView != null) {
                aMap.setPointToCenter(aMapNaviView.getWidth() / 2, aMapNaviView.getHeight() / 2);
            }
            aMap.getUiSettings().setLogoLeftMargin(10000);
        }
    }

    /**
     * Sizes the buffer from available() and fills it with a single read. The try-with-resources
     * closes the asset stream even if the read throws.
     */
    private byte[] readAssetBytes(String assetFileName) throws IOException {
        InputStream inputStream = context.getAssets().open(assetFileName);
        try (InputStream is = inputStream) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            return buffer;
        }
    }

    private static float safeParseFloat(String key, String value, float defaultValue) {
        try {
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            Log.w(LOG_TAG, "Invalid float for " + key + ", use default " + defaultValue);
            return defaultValue;
        }
    }

    private static int safeParseInt(String key, String value, int defaultValue) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            Log.w(LOG_TAG, "Invalid int for " + key + ", use default " + defaultValue);
            return defaultValue;
        }
    }

    /**
     * Builds a keyword query restricted to the last known city (empty before the first fix), with
     * poiListSize results per page. Results arrive asynchronously in onPoiSearched. An SDK
     * exception is rethrown as a RuntimeException.
     */
    private void searchPOI(String name) {
        PoiSearchV2.Query query = new PoiSearchV2.Query(name, "", cityName);
        query.setPageSize(poiListSize);
        try {
            PoiSearchV2 poiSearch = new PoiSearchV2(context, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (com.amap.api.services.core.AMapException e) {
            Log.d(LOG_TAG, "searchPOI failed " + e.getErrorMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads both style blobs from assets into one options object and enables it. If a read fails,
     * the error is logged and the options are applied with whatever was set before the failure.
     */
    private void setCustomMapStyle() {
        Log.d(LOG_TAG, "setCustomMapStyle begin");
        byte[] styleData = null;
        byte[] styleExtraData = null;
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        try {
            styleExtraData = readAssetBytes("style_extra.data");
            options.setStyleExtraData(styleExtraData);
            styleData = readAssetBytes("style.data");
            options.setStyleData(styleData);
        } catch (IOException e) {
            Log.d(LOG_TAG, "Failed to load AMap stype data");
        }
        options.setEnable(true);
        aMap.setCustomMapStyle(options);
        Log.d(LOG_TAG, "setCustomMapStyle end");
    }

    /**
     * Requests an asynchronous map capture. Only the single-argument callback acts: it sends the
     * bitmap to NavigationManagerPP at the configured quality and size, then shows it in
     * naviScreenshotView. A null bitmap is dropped.
     */
    private void takeScreenshot() {
        if (aMap == null) return;
        aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap, int status) {
                // NO-OP
            }

            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                NavigationManagerPP.getInstance().sendMinimap(bitmap, sendMinimapQuality,
                        screenshotTargetWidth, screenshotTargetHeight);
                if (naviScreenshotView != null) {
                    naviScreenshotView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Called from the location, destination and init paths. Only when all three flags are true
     * does it start a walking route from currentLocation to destinationLocation, so the event that
     * arrives last does the work.
     */
    private void tryCalculateRoute() {
        Log.d(LOG_TAG, "tryCalculateRoute " + locationReady + ", " + destinationReady + ", " + naviReady);
        if (locationReady && destinationReady && naviReady) {
            isCalculatingRoute = true;
            aMapNavi.calculateWalkRoute(currentLocation, destinationLocation);
        }
    }

    /**
     * Throttled by sendDirectionInterval. The marker rotation is offset by 45 degrees from the
     * bearing, so a bearing of 90 gives a rotation of 45. The bearing is forwarded only while
     * NavigationManagerPP reports active navigation.
     */
    private void updateDirection(AMapNaviLocation location) {
        if (SystemClock.elapsedRealtime() - lastSendDirectionTime > sendDirectionInterval) {
            if (naviMarkerView != null) {
                naviMarkerView.setRotation(location.getBearing() - 45); // 角度修正
            }

            if (NavigationManagerPP.getInstance().isNavigating()) {
                NavigationManagerPP.getInstance().updateDirection(location.getBearing());
            }
            lastSendDirectionTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Throttled by sendLocationInterval. It maps the SDK's step/link/point indices to a coordinate
     * on the current path, looks that coordinate up in routePointsRaw to get a route-wide index,
     * and builds a Location record from the fix.
     */
    private void updateLocation(AMapNaviLocation location) {
        if (SystemClock.elapsedRealtime() - lastSendLocationTime > sendLocationInterval) {
            int curPathIdx = location.getCurStepIndex();
            int curLinkIdx = location.getCurLinkIndex();
            int pointIdx = location.getCurPointIndex();

            int globalIdx = -1;
            // Any negative index leaves globalIdx at -1. A coordinate not found in routePointsRaw
            // also yields -1 from findPoint.
            if (curPathIdx >= 0 && curLinkIdx >= 0 && pointIdx >= 0) {
                AMapNaviStep cureentStep = aMapNavi.getNaviPath().getSteps().get(curPathIdx);
                AMapNaviLink curLink = cureentStep.getLinks().get(curLinkIdx);
                NaviLatLng pointNow = curLink.getCoords().get(pointIdx);
                globalIdx = findPoint(routePointsRaw, pointNow, 0, routePointsRaw.size());
            }
            NaviLatLng nowPoint = location.getCoord();
            NavigationData.PointLLA loc = new NavigationData.PointLLA(nowPoint.getLatitude(), nowPoint.getLongitude(), 0);
            NavigationData.Location navLoc = new NavigationData.Location(
                    globalIdx,
                    loc,
                    location.getBearing(),
                    location.getAccuracy(),
                    location.getTime(),
                    0.0f, location.getLocationType());

            lastSendLocationTime = SystemClock.elapsedRealtime();
        }
    }

    private void updateRoutePoints() {
        // Flattens every step's links into one ordered point list and drops a point when it equals
        // the one just added. For example, where one link ends at P and the next starts at P, P is
        // kept once, so route-wide indices have no consecutive duplicates.
        routePointsRaw.clear();
        List<AMapNaviStep> paths = aMapNavi.getNaviPath().getSteps();
        for (int pathIdx = 0; pathIdx < paths.size(); pathIdx++) {
            AMapNaviStep curPath = paths.get(pathIdx);
            List<AMapNaviLink> routeLinks = curPath.getLinks();
            for (int linkIdx = 0; linkIdx < routeLinks.size(); linkIdx++) {
                AMapNaviLink curLink = routeLinks.get(linkIdx);
                List<NaviLatLng> coords = curLink.getCoords();
                for (int coordIdx = 0; coordIdx < coords.size(); coordIdx++) {
                    NaviLatLng coord = coords.get(coordIdx);
                    if (routePointsRaw.isEmpty() || !routePointsRaw.get(routePointsRaw.size() - 1).equals(coords.get(coordIdx))) {
                        routePointsRaw.add(coord);
                    }
                }
            }
        }
        Log.d(LOG_TAG, "route calculated " + routePointsRaw.size());

        // 计算路径边界
        List<NavigationData.PointLLA> points = new ArrayList<>();
        points.clear();
        points = new ArrayList<>(routePointsRaw.size());
        // Scans all route points for their extreme latitude and longitude. Those two corners
        // become routeBounds, which enterOverviewMode fits to the view.
        double minLongitude = Double.MAX_VALUE;
        double maxLongitude = Double.MIN_VALUE;
        double minLatitude = Double.MAX_VALUE;
        double maxLatitude = Double.MIN_VALUE;
        for (int i = 0; i < routePointsRaw.size(); i++) {
            NaviLatLng point = routePointsRaw.get(i);
            minLongitude = Math.min(minLongitude, point.getLongitude());
            maxLongitude = Math.max(maxLongitude, point.getLongitude());
            minLatitude = Math.min(minLatitude, point.getLatitude());
            maxLatitude = Math.max(maxLatitude, point.getLatitude());
            points.add(new NavigationData.PointLLA(point.getLatitude(), point.getLongitude(), 0));
        }
        routeBounds = new LatLngBounds(
                new LatLng(minLatitude, minLongitude),
                new LatLng(maxLatitude, maxLongitude)
        );
    }

    public void setAutoStartNavi(boolean autoStartNavi) {
        this.autoStartNavi = autoStartNavi;
    }

    /**
     * Toggles between navi mode (1) and overview mode (3); any other mode value leaves the view
     * unchanged.
     */
    public void switchViewMode() {
        if (naviViewShowMode == 1) {
            enterOverviewMode();
        } else if (naviViewShowMode == 3) {
            enterNaviMode();
        }
    }

    /**
     * Starts at most one background loop; a second call while running only logs. While navigating
     * or when autoStartNavi is set, each pass posts takeScreenshot to the main looper, because map
     * calls must run on the UI thread. It then sleeps intervalMillis either way.
     */
    public void startScreenshotThread(long intervalMillis) {
        if (isScreenshotsThreadRunning) {
            Log.d(LOG_TAG, "Screenshot thread is already running");
            return;
        }

        isScreenshotsThreadRunning = true;
        screenshotThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(LOG_TAG, "Screenshot thread started，interval: " + intervalMillis + " ms");
                while (isScreenshotsThreadRunning) {
                    try {
                        if (NavigationManagerPP.getInstance().isNavigating() || autoStartNavi) {
                            if (context != null) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        takeScreenshot();
                                    }
                                });
                            }
                            Thread.sleep(intervalMillis);
                        } else {
                            Thread.sleep(intervalMillis);
                        }
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag and leaves the loop, which is how
                        // stopScreenshotThread ends the thread while it is sleeping.
                        Log.d(LOG_TAG, "Screenshot thread interrupted");
                        Thread.currentThread().interrupt();
                        break;
                    } catch (Exception e) {
                        // Other exceptions are logged and the loop continues, so one failed pass
                        // does not stop future screenshots.
                        Log.e(LOG_TAG, "Screenshot thread runtime error", e);
                    }
                }
                Log.d(LOG_TAG, "Screenshot thread stopped");
            }
        });
        screenshotThread.start();
    }


    /**
     * 停止循环截图线程
     */
    public void stopScreenshotThread() {
        // Clears the flag first so the loop exits at its next check. It then interrupts, which
        // wakes the thread from its sleep immediately instead of after up to one interval.
        if (!isScreenshotsThreadRunning) {
            return;
        }

        isScreenshotsThreadRunning = false;
        if (screenshotThread != null && screenshotThread.isAlive()) {
            screenshotThread.interrupt();
            screenshotThread = null;
        }
    }
}
