/*
 * Registers the nine routes of the alipay group in a route table that the caller supplies: eight
 * fragment screens and one provider. loadInto only adds entries and keeps no state, so the caller
 * owns the map it fills. Each entry maps a mixed-case path key to a RouteMeta that carries the
 * route type, the destination class, a lower-cased copy of the path and the group name "alipay".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannerex.supervision.feature.alipay.agent.AgentsChooseFragment;
import com.lannerex.supervision.feature.alipay.alipay.AliPayGuideFragment;
import com.lannerex.supervision.feature.alipay.alipay.AliPaySettingsFragment;
import com.lannerex.supervision.feature.alipay.alipay.AlipayFinishGuideFragment;
import com.lannerex.supervision.feature.alipay.alipay.AlipayTestFragment;
import com.lannerex.supervision.feature.alipay.alipay.BaseAliPayHomeFragment;
import com.lannerex.supervision.feature.alipay.alipay.IAlipayModuleProxyImpl;
import com.lannerex.supervision.feature.alipay.parking.AliPayParkingHomeFragment;
import com.lannerex.supervision.feature.alipay.parking.AliPayParkingSettingFragment;

import java.util.Map;

/**
 * ARouter Group$$alipay 的路由元数据。
 */
public class ARouter$$Group$$alipay implements IRouteGroup {
  /**
   * Returns nothing, so the results exist only as entries in atlas, which must be a mutable map.
   * Map.put replaces any entry already held under the same key.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Every entry passes null as the parameter-type map, -1 as the priority and -2147483648
    // (Integer.MIN_VALUE) as the extra value.
    atlas.put("/alipay/AgentsChooseFragment", RouteMeta.build(RouteType.FRAGMENT, AgentsChooseFragment.class, "/alipay/agentschoosefragment", "alipay", null, -1, -2147483648));
    atlas.put("/alipay/AliPayGuideFragment", RouteMeta.build(RouteType.FRAGMENT, AliPayGuideFragment.class, "/alipay/alipayguidefragment", "alipay", null, -1, -2147483648));
    atlas.put("/alipay/AliPayParkingHomeFragment", RouteMeta.build(RouteType.FRAGMENT, AliPayParkingHomeFragment.class, "/alipay/alipayparkinghomefragment", "alipay", null, -1, -2147483648));
    // The key says "Settings" but the destination class is AliPayParkingSettingFragment, so
    // callers must look the route up by the key exactly as written.
    atlas.put("/alipay/AliPayParkingSettingsFragment", RouteMeta.build(RouteType.FRAGMENT, AliPayParkingSettingFragment.class, "/alipay/alipayparkingsettingsfragment", "alipay", null, -1, -2147483648));
    atlas.put("/alipay/AliPaySettingsFragment", RouteMeta.build(RouteType.FRAGMENT, AliPaySettingsFragment.class, "/alipay/alipaysettingsfragment", "alipay", null, -1, -2147483648));
    atlas.put("/alipay/AlipayFinishGuideFragment", RouteMeta.build(RouteType.FRAGMENT, AlipayFinishGuideFragment.class, "/alipay/alipayfinishguidefragment", "alipay", null, -1, -2147483648));
    atlas.put("/alipay/AlipayTestFragment", RouteMeta.build(RouteType.FRAGMENT, AlipayTestFragment.class, "/alipay/alipaytestfragment", "alipay", null, -1, -2147483648));
    atlas.put("/alipay/BaseAliPayHomeFragment", RouteMeta.build(RouteType.FRAGMENT, BaseAliPayHomeFragment.class, "/alipay/basealipayhomefragment", "alipay", null, -1, -2147483648));
    // The only PROVIDER in the group. The key "Inhibition_alipay" resolves to
    // IAlipayModuleProxyImpl, and the key does not name that class.
    atlas.put("/alipay/Inhibition_alipay", RouteMeta.build(RouteType.PROVIDER, IAlipayModuleProxyImpl.class, "/alipay/inhibition_alipay", "alipay", null, -1, -2147483648));
  }
}
