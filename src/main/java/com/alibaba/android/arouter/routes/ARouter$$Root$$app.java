package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, by group name. A group whose table is not in this build is left out.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  private static final String[] GROUPS = {
      "alipay",
      "alive",
      "app",
      "area",
      "audioglasses",
      "calorie",
      "detection",
      "device",
      "home",
      "livestream",
      "login",
      "miwear",
      "miwearglasses",
      "privacy",
      "profile",
      "selteto",
      "splash",
      "videoeditor",
  };

  @Override
  @SuppressWarnings("unchecked")
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    for (String group : GROUPS) {
      try {
        routes.put(group, (Class<? extends IRouteGroup>) Class.forName("com.alibaba.android.arouter.routes.ARouter$$Group$$" + group));
      } catch (ClassNotFoundException ignored) {
        // this group's table is not in the build
      }
    }
  }
}
