/*
 * Registers the calorie group's six fragment routes in the caller's route table, with no provider
 * entry. Each key maps to a RouteMeta with type FRAGMENT, the destination class, the lower-cased
 * path and group "calorie".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannerex.supervision.feature.calorie.presentation.calendar.CalendarContainerFragment;
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.AddFoodListFragment;
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodDetailFragment;
import com.lannerex.supervision.feature.calorie.presentation.foodlibrary.FoodWeightEstimationFragment;
import com.lannerex.supervision.feature.calorie.presentation.home.BaseCalorieHomeFragment;
import com.lannerex.supervision.feature.calorie.presentation.home.view.FullScreenImageFragment;

import java.util.Map;

/**
 * ARouter Group$$calorie 的路由元数据。
 */
public class ARouter$$Group$$calorie implements IRouteGroup {
  /**
   * Returns nothing. The results exist only as the six entries added to atlas, so atlas must
   * accept put calls.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The null argument leaves the parameter-type map unset, and -1 is the priority, the same as
    // every other entry in this group.
    atlas.put("/calorie/AddFoodListFragment", RouteMeta.build(RouteType.FRAGMENT, AddFoodListFragment.class, "/calorie/addfoodlistfragment", "calorie", null, -1, -2147483648));
    atlas.put("/calorie/BaseCalorieHomeFragment", RouteMeta.build(RouteType.FRAGMENT, BaseCalorieHomeFragment.class, "/calorie/basecaloriehomefragment", "calorie", null, -1, -2147483648));
    atlas.put("/calorie/CalendarContainerFragment", RouteMeta.build(RouteType.FRAGMENT, CalendarContainerFragment.class, "/calorie/calendarcontainerfragment", "calorie", null, -1, -2147483648));
    atlas.put("/calorie/FoodDetailFragment", RouteMeta.build(RouteType.FRAGMENT, FoodDetailFragment.class, "/calorie/fooddetailfragment", "calorie", null, -1, -2147483648));
    atlas.put("/calorie/FoodWeightEstimationFragment", RouteMeta.build(RouteType.FRAGMENT, FoodWeightEstimationFragment.class, "/calorie/foodweightestimationfragment", "calorie", null, -1, -2147483648));
    // FullScreenImageFragment comes from the home.view subpackage, yet its key sits directly under
    // "/calorie/" like the others.
    atlas.put("/calorie/FullScreenImageFragment", RouteMeta.build(RouteType.FRAGMENT, FullScreenImageFragment.class, "/calorie/fullscreenimagefragment", "calorie", null, -1, -2147483648));
  }
}
