/*
 * Adds a single route, the CountryFragment screen under "/area/CountryFragment", to the caller's
 * route table with group "area".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannerex.supervision.feature.area.CountryFragment;

import java.util.Map;

/**
 * ARouter Group$$area 的路由元数据。
 */
public class ARouter$$Group$$area implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The lower-cased path "/area/countryfragment" is stored next to the mixed-case key.
    atlas.put("/area/CountryFragment", RouteMeta.build(RouteType.FRAGMENT, CountryFragment.class, "/area/countryfragment", "area", null, -1, -2147483648));
  }
}
