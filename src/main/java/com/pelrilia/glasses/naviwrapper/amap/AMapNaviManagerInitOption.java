/*
 * Carries the Context and views handed to the navigation manager at setup. The constructor fixes
 * the Context, while the container, screenshot and marker views are optional and set through
 * setters that return this, so calls can be chained. Any view that is never set reads back as
 * null.
 */
package com.pelrilia.glasses.naviwrapper.amap;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AMapNaviManagerInitOption {

    private Context context;

    private ViewGroup naviViewContainer;
    private ImageView screenshotView;

    private ImageView markerView;

    public AMapNaviManagerInitOption(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public ViewGroup getNaviViewContainer() {
        return naviViewContainer;
    }

    public ImageView getScreenshotView() {
        return screenshotView;
    }
    
    public ImageView getMarkerView() {
        return markerView;
    }

    public AMapNaviManagerInitOption setNaviViewContainer(ViewGroup naviViewContainer) {
        this.naviViewContainer = naviViewContainer;
        return this;
    }

    public AMapNaviManagerInitOption setScreenshotView(ImageView screenshotView) {
        this.screenshotView = screenshotView;
        return this;
    }

    public AMapNaviManagerInitOption setMarkerView(ImageView markerView) {
        this.markerView = markerView;
        return this;
    }
}
