/*
 * Fills the caller's route table with the audioglasses group: two providers, AudioGlassesImpl and
 * GlassFrameImpl, and seven fragment screens. Each entry pairs a mixed-case key with a RouteMeta
 * that holds the route type, the destination class, the lower-cased path and the group name
 * "audioglasses". The method only writes into the map it is given and keeps nothing itself.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lannerex.supervision.feature.audioglasses.presentation.homelite.dialog.RecordExpDialogFragment;
import com.lannerex.supervision.feature.audioglasses.presentation.info.SSDeviceInfoFragment;
import com.lannerex.supervision.feature.audioglasses.presentation.onboarding.OnboardingFragment;
import com.lannerex.supervision.feature.audioglasses.presentation.ota.DeviceOTACheckingFragment;
import com.lannerex.supervision.feature.audioglasses.presentation.ota.DeviceOTAFragment;
import com.lannerex.supervision.feature.audioglasses.presentation.recording.RecordListFragment;
import com.lannerex.supervision.feature.audioglasses.presentation.router.AudioGlassesImpl;
import com.lannerex.supervision.feature.audioglasses.presentation.router.GlassFrameImpl;
import com.lannerex.supervision.feature.audioglasses.presentation.setting.GlassesSettingFragment;

import java.util.Map;

/**
 * ARouter Group$$audioglasses 的路由元数据。
 */
public class ARouter$$Group$$audioglasses implements IRouteGroup {
  /**
   * Map.put overwrites, so a second entry under a key that already exists replaces the first one
   * and is not added beside it.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // First of the group's two PROVIDER entries. The other, GlassFrameImpl, is under
    // "/audioglasses/GlassFrameApi".
    atlas.put("/audioglasses/AudioGlassesApi", RouteMeta.build(RouteType.PROVIDER, AudioGlassesImpl.class, "/audioglasses/audioglassesapi", "audioglasses", null, -1, -2147483648));
    atlas.put("/audioglasses/DeviceOTACheckingFragment", RouteMeta.build(RouteType.FRAGMENT, DeviceOTACheckingFragment.class, "/audioglasses/deviceotacheckingfragment", "audioglasses", null, -1, -2147483648));
    atlas.put("/audioglasses/DeviceOTAFragment", RouteMeta.build(RouteType.FRAGMENT, DeviceOTAFragment.class, "/audioglasses/deviceotafragment", "audioglasses", null, -1, -2147483648));
    atlas.put("/audioglasses/GlassFrameApi", RouteMeta.build(RouteType.PROVIDER, GlassFrameImpl.class, "/audioglasses/glassframeapi", "audioglasses", null, -1, -2147483648));
    atlas.put("/audioglasses/GlassesSettingFragment", RouteMeta.build(RouteType.FRAGMENT, GlassesSettingFragment.class, "/audioglasses/glassessettingfragment", "audioglasses", null, -1, -2147483648));
    atlas.put("/audioglasses/OnboardingFragment", RouteMeta.build(RouteType.FRAGMENT, OnboardingFragment.class, "/audioglasses/onboardingfragment", "audioglasses", null, -1, -2147483648));
    // RecordExpDialogFragment is registered with RouteType.FRAGMENT, like the page fragments, so
    // the route type does not tell dialogs apart from screens.
    atlas.put("/audioglasses/RecordExpDialogFragment", RouteMeta.build(RouteType.FRAGMENT, RecordExpDialogFragment.class, "/audioglasses/recordexpdialogfragment", "audioglasses", null, -1, -2147483648));
    atlas.put("/audioglasses/RecordListFragment", RouteMeta.build(RouteType.FRAGMENT, RecordListFragment.class, "/audioglasses/recordlistfragment", "audioglasses", null, -1, -2147483648));
    // The stored path lower-cases the "SS" prefix as well, which gives
    // "/audioglasses/ssdeviceinfofragment".
    atlas.put("/audioglasses/SSDeviceInfoFragment", RouteMeta.build(RouteType.FRAGMENT, SSDeviceInfoFragment.class, "/audioglasses/ssdeviceinfofragment", "audioglasses", null, -1, -2147483648));
  }
}
