/*
 * Mutable holder for the current glass scene, with checks for the two scenes that callers test
 * directly.
 */
package com.alipay.api;

public class GlassSceneData {
    public enum GlassScene {
        Payment,
        Coffee,
        RechargeMobile, //phone
        MovieTicket, //movie
        Container,
    }

    /**
     * The constructor always overwrites this default; if the scene is null, both checks return
     * false.
     */
    private GlassScene mScene = GlassScene.Payment;

    public GlassSceneData(GlassScene scene) {
        mScene = scene;
    }

    public GlassScene getScene() {
        return mScene;
    }

    public boolean isCoffee() {
        return mScene == GlassScene.Coffee;
    }

    public boolean isPayment() {
        return mScene == GlassScene.Payment;
    }

    public void setScene(GlassScene scene) {
        this.mScene = scene;
    }
}
