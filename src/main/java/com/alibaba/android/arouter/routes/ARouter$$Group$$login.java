/*
 * Registers the login group in the caller's route table: two providers, LoginModuleImpl and
 * LoginModuleProxyImpl, and four fragment screens, all in group "login".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannerex.supervision.feature.login.presentation.login.LoginFragment;
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessFragment;
import com.lannerex.supervision.feature.login.presentation.login.passport.PassportFragment;
import com.lannerex.supervision.feature.login.presentation.reset.ResetAuthorFragment;
import com.lannerex.supervision.feature.login.presentation.router.LoginModuleImpl;
import com.lannerex.supervision.feature.login.presentation.router.LoginModuleProxyImpl;

import java.util.Map;

/**
 * ARouter Group$$login 的路由元数据。
 */
public class ARouter$$Group$$login implements IRouteGroup {
  /**
   * Only writes into atlas. Existing entries under the same keys are replaced, and nothing is
   * returned.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/login/LoginAccessFragment", RouteMeta.build(RouteType.FRAGMENT, LoginAccessFragment.class, "/login/loginaccessfragment", "login", null, -1, -2147483648));
    atlas.put("/login/LoginModuleApi", RouteMeta.build(RouteType.PROVIDER, LoginModuleImpl.class, "/login/loginmoduleapi", "login", null, -1, -2147483648));
    // This key extends "/login/LoginModuleApi" with "Proxy" but is a separate map entry. It
    // resolves to LoginModuleProxyImpl, not LoginModuleImpl.
    atlas.put("/login/LoginModuleApiProxy", RouteMeta.build(RouteType.PROVIDER, LoginModuleProxyImpl.class, "/login/loginmoduleapiproxy", "login", null, -1, -2147483648));
    atlas.put("/login/PassportFragment", RouteMeta.build(RouteType.FRAGMENT, PassportFragment.class, "/login/passportfragment", "login", null, -1, -2147483648));
    atlas.put("/login/ResetAuthorFragment", RouteMeta.build(RouteType.FRAGMENT, ResetAuthorFragment.class, "/login/resetauthorfragment", "login", null, -1, -2147483648));
    // The key "SmsLoginFragment" resolves to LoginFragment, and the stored path
    // "/login/smsloginfragment" follows the key, not the class name.
    atlas.put("/login/SmsLoginFragment", RouteMeta.build(RouteType.FRAGMENT, LoginFragment.class, "/login/smsloginfragment", "login", null, -1, -2147483648));
  }
}
