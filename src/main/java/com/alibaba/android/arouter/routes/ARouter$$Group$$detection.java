/*
 * Adds one fragment route, DetectionHomeFragment, to the caller's route table under group
 * "detection".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannerex.supervision.feature.detection.presentation.home.o95.DetectionHomeFragment;

import java.util.Map;

/**
 * ARouter Group$$detection 的路由元数据。
 */
public class ARouter$$Group$$detection implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its mixed case, while the stored path is "/detection/detectionhomefragment".
    atlas.put("/detection/DetectionHomeFragment", RouteMeta.build(RouteType.FRAGMENT, DetectionHomeFragment.class, "/detection/detectionhomefragment", "detection", null, -1, -2147483648));
  }
}
