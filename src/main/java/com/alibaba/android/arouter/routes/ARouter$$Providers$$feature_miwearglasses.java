/*
 * Registers the glasses module's single provider with ARouter under the fully qualified name of
 * the interface it implements.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lannerex.supervision.feature.miwearglasses.presentation.router.MiWearModuleImpl;

import java.util.Map;

/**
 * The feature_miwearglasses module's providers, by interface.
 */
public class ARouter$$Providers$$feature_miwearglasses implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Lookups by this interface name resolve to MiWearModuleImpl at the path shown, in group
    // "miwearglasses".
    providers.put("com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi", RouteMeta.build(RouteType.PROVIDER, MiWearModuleImpl.class, "/miwearglasses/MiWearModuleApi", "miwearglasses", null, -1, Integer.MIN_VALUE));
  }
}
