/*
 * Adds the home group's four routes to the caller's route table: HomeModuleImpl as a provider and
 * three fragment entries. Two of those fragment entries point at classes named as dialogs.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannerex.supervision.feature.home.presentation.bind.DeviceBindDialog;
import com.lannerex.supervision.feature.home.presentation.dialog.DevicePrivacyUseragreeDialog;
import com.lannerex.supervision.feature.home.presentation.router.HomeModuleImpl;
import com.lannerex.supervision.feature.home.presentation.tutorial.TutorialFragment;

import java.util.Map;

/**
 * ARouter Group$$home 的路由元数据。
 */
public class ARouter$$Group$$home implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A class named as a dialog is still registered with RouteType.FRAGMENT, so the route type
    // gives no separate dialog kind.
    atlas.put("/home/DevicePrivacyUseragreeDialog", RouteMeta.build(RouteType.FRAGMENT, DevicePrivacyUseragreeDialog.class, "/home/deviceprivacyuseragreedialog", "home", null, -1, -2147483648));
    atlas.put("/home/HomeModuleApi", RouteMeta.build(RouteType.PROVIDER, HomeModuleImpl.class, "/home/homemoduleapi", "home", null, -1, -2147483648));
    atlas.put("/home/TutorialFragment", RouteMeta.build(RouteType.FRAGMENT, TutorialFragment.class, "/home/tutorialfragment", "home", null, -1, -2147483648));
    // The key "addDeviceDialog" starts in lower case and names no class. It resolves to
    // DeviceBindDialog and is stored as path "/home/adddevicedialog".
    atlas.put("/home/addDeviceDialog", RouteMeta.build(RouteType.FRAGMENT, DeviceBindDialog.class, "/home/adddevicedialog", "home", null, -1, -2147483648));
  }
}
