/*
 * Process-wide singleton implementation of NavigationManager whose state is two boolean flags.
 * initialize sets the initialized flag, either overload, and destroy clears both flags.
 * getInstance creates the single object lazily under a class lock.
 */
package com.pelrilia.glasses.navi.core;

import android.app.Activity;

/**
 * 封装导航功能的核心类
 */
public class NavigationManagerGP extends NavigationManager {
  private static final String TAG = "NavigationManagerGP";
  /**
   * volatile lets the double-checked getInstance publish a fully constructed object to other
   * threads.
   */
  private static volatile NavigationManagerGP instance;

  private boolean isInitialized = false;
  private boolean isNavigating = false;

  /**
   * 初始化
   */
  @Override
  public void initialize(Activity activity) {
    // The Activity is not used; this has the same effect as the no-argument overload.
    initialize();
  }

  @Override
  public void initialize() {
    isInitialized = true;
  }

  /**
   * 私有构造函数
   */
  private NavigationManagerGP() {
  }

  /**
   * 获取单例实例
   */
  public static NavigationManagerGP getInstance() {
    // The outer check skips locking once the instance exists. The inner check stops two threads
    // that both saw null from creating two objects.
    if (instance == null) {
      synchronized (NavigationManagerGP.class) {
        if (instance == null) {
          instance = new NavigationManagerGP();
        }
      }
    }
    return instance;
  }

  /**
   * 销毁
   */
  @Override
  public void destroy() {
    // Only the flags are reset; the singleton stays, so a later getInstance returns this same
    // object, which reports uninitialized until initialize runs again.
    isInitialized = false;
    isNavigating = false;
  }

  /**
   * 注册事件监听器
   *
   * @param listener 监听器
   */
  @Override
  public void registerNavigationListener(NavigationListener listener) {
  }

  /**
   * 反注册事件监听器
   *
   * @param listener 监听器
   */
  @Override
  public void unregisterNavigationListener(NavigationListener listener) {
  }

  @Override
  public boolean isInitialized() {
    return isInitialized;
  }

  @Override
  public boolean isNavigating() {
    return isNavigating;
  }

}
