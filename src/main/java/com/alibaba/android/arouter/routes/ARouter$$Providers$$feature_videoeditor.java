package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lannerex.supervision.feature.videoeditor.presentation.selector.services.IVideoEditorImpl;

import java.util.Map;

/**
 * The video editor's provider by interface, as ARouter's processor writes it for the route that
 * ARouter$$Group$$videoeditor holds (the first commit has the group table but not this one).
 */
public class ARouter$$Providers$$feature_videoeditor implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.lannerex.supervision.library.base.superhexainterfaces.videoeditor.IVideoEditor", RouteMeta.build(RouteType.PROVIDER, IVideoEditorImpl.class, "/videoeditor/GetDownloadServiceName", "videoeditor", null, -1, Integer.MIN_VALUE));
  }
}
