/*
 * Abstract contract for a navigation service. A caller initializes it, registers
 * NavigationListener objects, queries isInitialized and isNavigating, and finally calls destroy.
 * The listener is the channel back to the caller for location, minimap, guidance, route, POI
 * search, navigation start and stop, heading and remote-assist presence events. Action holds
 * string names that pair with those callbacks.
 */
package com.pelrilia.glasses.navi.core;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.List;

/**
 * 封装导航功能的核心类
 */
public abstract class NavigationManager {

  /**
   * 导航监听器
   */
  public interface NavigationListener {

    /**
     * Every callback has an empty default body, so a listener overrides only the events it cares
     * about and silently ignores the rest.
     */
    default void onLocation(String json) {
      // 当前位置
    }

    default void onMinimap(Bitmap bitmap) {
      // 小地图
    }

    default void onGuide(int num, String text) {
      // 引导信息
    }

    default void onRoute(String text) {
      // 路线
    }

    default void onSearchPoi(String text, int res) {
      // 搜索POI
    }

    default void onPoiList(List<NavigationData.POI> list) {
      // POI列表
    }

    default void onStartNavigation(NavigationData.POI poi) {
      // 开始导航
    }

    default void onStopNavigation() {
      // 结束导航
    }

    default void onScaleMinimap(float x, float y, float factor) {
      // 小地图的中心位置、缩放系数
    }

    default void onDeclination(float declination) {
      // 地磁偏角
    }

    default void onDirection(float direction) {
      // 方向
    }

    default void onDebugMessage(String message) {
      // 调试信息
    }

    default void onRemoteOnline() {
      // 远程协助端上线
    }

    default void onRemoteOffline() {
      // 远程协助端下线
    }
  }

  /**
   * One constant per listener callback from LOCATION through DEBUG. HEART_BEAT has no callback,
   * and onRemoteOnline and onRemoteOffline have no constant.
   */
  public class Action {
    public static final String LOCATION = "LOCATION";
    public static final String MINIMAP = "MINIMAP";
    public static final String GUIDE = "GUIDE";
    public static final String ROUTE = "ROUTE";
    public static final String SEARCH_POI = "SEARCH_POI";
    public static final String POI_LIST = "POI_LIST";
    public static final String START_NAVI = "START_NAVI";
    public static final String STOP_NAVI = "STOP_NAVI";
    public static final String SCALE_MINIMAP = "SCALE_MINIMAP";
    public static final String DECLINATION = "DECLINATION";
    public static final String DIRECTION = "DIRECTION";
    public static final String DEBUG = "DEBUG";
    public static final String HEART_BEAT = "HEART_BEAT";
  }

  /**
   * 初始化
   */
  public abstract void initialize(Activity activity);

  /**
   * Variant for callers without an Activity; both overloads are abstract, so each subclass defines
   * how they relate.
   */
  public abstract void initialize();

  /**
   * 销毁
   */
  public abstract void destroy();

  /**
   * 注册事件监听器
   */
  public abstract void registerNavigationListener(NavigationListener listener);

  /**
   * 反注册事件监听器
   */
  public abstract void unregisterNavigationListener(NavigationListener listener);

  /**
   * 是否已初始化
   *
   * @return 是否已初始化
   */
  public abstract boolean isInitialized();

  /**
   * 是否正在导航
   *
   * @return 是否正在导航
   */
  public abstract boolean isNavigating();
}
