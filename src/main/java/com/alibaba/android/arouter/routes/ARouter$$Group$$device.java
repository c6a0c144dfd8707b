/*
 * Registers the device group in the caller's route table: one provider, DeviceModuleImpl, and
 * seven fragment screens. Each entry links a mixed-case key to a RouteMeta with its type, class,
 * lower-cased path and group "device". The method adds entries only and keeps no state of its own.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannerex.supervision.feature.device.presentation.about.DeviceAboutFragment;
import com.lannerex.supervision.feature.device.presentation.baidu.WalkFragment;
import com.lannerex.supervision.feature.device.presentation.device.DeviceListFragment;
import com.lannerex.supervision.feature.device.presentation.edit.DeviceBrightEditFragment;
import com.lannerex.supervision.feature.device.presentation.router.DeviceModuleImpl;
import com.lannerex.supervision.feature.device.presentation.setnet.DeviceWlanConfigFragment;
import com.lannerex.supervision.feature.device.presentation.setting.DeviceSettingFragment;
import com.lannerex.supervision.feature.device.presentation.update.DeviceUpdateDialogFragment;

import java.util.Map;

/**
 * ARouter Group$$device 的路由元数据。
 */
public class ARouter$$Group$$device implements IRouteGroup {
  /**
   * Only adds entries. An entry already in atlas under one of these keys is replaced.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/device/DeviceAboutFragment", RouteMeta.build(RouteType.FRAGMENT, DeviceAboutFragment.class, "/device/deviceaboutfragment", "device", null, -1, -2147483648));
    atlas.put("/device/DeviceBrightEditFragment", RouteMeta.build(RouteType.FRAGMENT, DeviceBrightEditFragment.class, "/device/devicebrighteditfragment", "device", null, -1, -2147483648));
    atlas.put("/device/DeviceListFragment", RouteMeta.build(RouteType.FRAGMENT, DeviceListFragment.class, "/device/devicelistfragment", "device", null, -1, -2147483648));
    // The only PROVIDER in this group. Its key ends in "Api" and resolves to the DeviceModuleImpl
    // class.
    atlas.put("/device/DeviceModuleApi", RouteMeta.build(RouteType.PROVIDER, DeviceModuleImpl.class, "/device/devicemoduleapi", "device", null, -1, -2147483648));
    atlas.put("/device/DeviceSettingFragment", RouteMeta.build(RouteType.FRAGMENT, DeviceSettingFragment.class, "/device/devicesettingfragment", "device", null, -1, -2147483648));
    // The key and path say "DeviceUpdateFragment" but the destination is
    // DeviceUpdateDialogFragment, so searching by class name will not find this key.
    atlas.put("/device/DeviceUpdateFragment", RouteMeta.build(RouteType.FRAGMENT, DeviceUpdateDialogFragment.class, "/device/deviceupdatefragment", "device", null, -1, -2147483648));
    atlas.put("/device/DeviceWlanConfigFragment", RouteMeta.build(RouteType.FRAGMENT, DeviceWlanConfigFragment.class, "/device/devicewlanconfigfragment", "device", null, -1, -2147483648));
    // WalkFragment comes from a subpackage separate from the other device screens, but it is keyed
    // the same flat way under "/device/".
    atlas.put("/device/WalkFragment", RouteMeta.build(RouteType.FRAGMENT, WalkFragment.class, "/device/walkfragment", "device", null, -1, -2147483648));
  }
}
