/*
 * Adds the alive group to the caller's route table: one provider, AliveModuleImpl, under
 * "/alive/AliveModuleApi", and two fragment screens, all with group "alive".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannerex.supervision.feature.alive.presentation.alive.AliveTimingFragment;
import com.lannerex.supervision.feature.alive.presentation.platform.PlatformChooseFragment;
import com.lannerex.supervision.feature.alive.presentation.router.AliveModuleImpl;

import java.util.Map;

/**
 * ARouter Group$$alive 的路由元数据。
 */
public class ARouter$$Group$$alive implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key ends in "Api" but the destination is an implementation class, and looking up this
    // key gives a PROVIDER entry, not a screen.
    atlas.put("/alive/AliveModuleApi", RouteMeta.build(RouteType.PROVIDER, AliveModuleImpl.class, "/alive/alivemoduleapi", "alive", null, -1, -2147483648));
    atlas.put("/alive/AliveTimingFragment", RouteMeta.build(RouteType.FRAGMENT, AliveTimingFragment.class, "/alive/alivetimingfragment", "alive", null, -1, -2147483648));
    atlas.put("/alive/PlatformChooseFragment", RouteMeta.build(RouteType.FRAGMENT, PlatformChooseFragment.class, "/alive/platformchoosefragment", "alive", null, -1, -2147483648));
  }
}
