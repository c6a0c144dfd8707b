package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lannerex.supervision.feature.profile.presentation.router.ProfileModuleImpl;

import java.util.Map;

/**
 * The feature_profile module's providers, by interface.
 */
public class ARouter$$Providers$$feature_profile implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.lannerex.supervision.library.base.superhexainterfaces.profile.IProfileModuleApi", RouteMeta.build(RouteType.PROVIDER, ProfileModuleImpl.class, "/profile/ProfileModuleApi", "profile", null, -1, Integer.MIN_VALUE));
  }
}
