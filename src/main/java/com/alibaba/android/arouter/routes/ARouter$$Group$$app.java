/*
 * Adds the app group's two routes to the caller's map: AppModuleImpl as a provider and
 * MainFragment as a fragment, both in group "app".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannerex.supervision.app.presentation.main.MainFragment;
import com.lannerex.supervision.app.presentation.router.AppModuleImpl;

import java.util.Map;

/**
 * ARouter Group$$app 的路由元数据。
 */
public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/app/AppModuleApi", RouteMeta.build(RouteType.PROVIDER, AppModuleImpl.class, "/app/appmoduleapi", "app", null, -1, -2147483648));
    // As in every entry here, the stored path is the key in lower case, here "/app/mainfragment".
    atlas.put("/app/MainFragment", RouteMeta.build(RouteType.FRAGMENT, MainFragment.class, "/app/mainfragment", "app", null, -1, -2147483648));
  }
}
