/*
 * Registers the livestream group's eight fragment routes in the caller's route table, with no
 * provider entry. Every entry builds a RouteMeta of type FRAGMENT from the destination class, a
 * lower-cased copy of its key and group "livestream", with null parameter types, priority -1 and
 * extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannerex.supervision.feature.livestream.presentation.home.BaseLiveHomeFragment;
import com.lannerex.supervision.feature.livestream.presentation.view.BiliOAuthFragment;
import com.lannerex.supervision.feature.livestream.presentation.view.DouYinLiveTestFragment;
import com.lannerex.supervision.feature.livestream.presentation.view.LiveInterfaceTestFragment;
import com.lannerex.supervision.feature.livestream.presentation.view.device.WifiDeviceFragment;
import com.lannerex.supervision.feature.livestream.presentation.view.network.ConfigNewNetworkFragment;
import com.lannerex.supervision.feature.livestream.presentation.view.onLiving.OnLivingFragment;
import com.lannerex.supervision.feature.livestream.presentation.view.setting.BaseLiveSettingFragment;

import java.util.Map;

/**
 * ARouter Group$$livestream 的路由元数据。
 */
public class ARouter$$Group$$livestream implements IRouteGroup {
  /**
   * Each call puts the same eight keys again, so calling it again overwrites the earlier entries
   * and does not add duplicates.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/livestream/BaseLiveHomeFragment", RouteMeta.build(RouteType.FRAGMENT, BaseLiveHomeFragment.class, "/livestream/baselivehomefragment", "livestream", null, -1, -2147483648));
    atlas.put("/livestream/BaseLiveSettingFragment", RouteMeta.build(RouteType.FRAGMENT, BaseLiveSettingFragment.class, "/livestream/baselivesettingfragment", "livestream", null, -1, -2147483648));
    atlas.put("/livestream/BiliOAuthFragment", RouteMeta.build(RouteType.FRAGMENT, BiliOAuthFragment.class, "/livestream/bilioauthfragment", "livestream", null, -1, -2147483648));
    // The key "ConfigNewNetworkFragment" becomes "/livestream/confignewnetworkfragment" in the
    // stored path, so the two strings differ only in case.
    atlas.put("/livestream/ConfigNewNetworkFragment", RouteMeta.build(RouteType.FRAGMENT, ConfigNewNetworkFragment.class, "/livestream/confignewnetworkfragment", "livestream", null, -1, -2147483648));
    atlas.put("/livestream/DouYinLiveTestFragment", RouteMeta.build(RouteType.FRAGMENT, DouYinLiveTestFragment.class, "/livestream/douyinlivetestfragment", "livestream", null, -1, -2147483648));
    atlas.put("/livestream/LiveInterfaceTestFragment", RouteMeta.build(RouteType.FRAGMENT, LiveInterfaceTestFragment.class, "/livestream/liveinterfacetestfragment", "livestream", null, -1, -2147483648));
    atlas.put("/livestream/OnLivingFragment", RouteMeta.build(RouteType.FRAGMENT, OnLivingFragment.class, "/livestream/onlivingfragment", "livestream", null, -1, -2147483648));
    // The destination classes come from several subpackages (view, device, network, onLiving,
    // setting), yet all keys sit flat under "/livestream/".
    atlas.put("/livestream/WifiDeviceFragment", RouteMeta.build(RouteType.FRAGMENT, WifiDeviceFragment.class, "/livestream/wifidevicefragment", "livestream", null, -1, -2147483648));
  }
}
