/*
 * Registers the login module's two providers with ARouter, each keyed by the fully qualified name
 * of the interface it implements.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lannerex.supervision.feature.login.presentation.router.LoginModuleImpl;
import com.lannerex.supervision.feature.login.presentation.router.LoginModuleProxyImpl;

import java.util.Map;

/**
 * The feature_login module's providers, by interface.
 */
public class ARouter$$Providers$$feature_login implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Each entry maps an interface name to a provider route: the implementing class, a path, group
    // "login", no parameter types, priority -1 and extra Integer.MIN_VALUE. A second put with the
    // same key would replace the first.
    providers.put("com.lannerex.supervision.library.base.superhexainterfaces.login.ILoginModuleApi", RouteMeta.build(RouteType.PROVIDER, LoginModuleImpl.class, "/login/LoginModuleApi", "login", null, -1, Integer.MIN_VALUE));
    providers.put("com.lannerex.supervision.library.net.proxy.ILoginModuleProxy", RouteMeta.build(RouteType.PROVIDER, LoginModuleProxyImpl.class, "/login/LoginModuleApiProxy", "login", null, -1, Integer.MIN_VALUE));
  }
}
