/*
 * Supplies the fixed list of onboarding pages. Each page pairs an optional Lottie animation asset
 * path with a title string resource id and a description string resource id. The list is built
 * once when the class loads, and getPages hands out that same instance.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.onboarding;

import com.lannerex.supervision.feature.audioglasses.AudioGlassesResources;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * 新手引导页数据（静态配置）
 */
public final class OnboardingPages {

    /**
     * Four entries in display order. The fourth passes null as its animation path and reuses the
     * first page's title and description ids, so code that reads the path must handle null.
     */
    @NotNull
    public static final List<PageContentData> pages = CollectionsKt.listOf(
            // 第一页：长按
            new PageContentData(
                    "lottie/o97_guide_long_press.json",
                    AudioGlassesResources.StringIds.onboardingGes1,
                    AudioGlassesResources.StringIds.onboardingGes1Dec
            ),
            // 第二页：滑动
            new PageContentData(
                    "lottie/o97_guide_slide.json",
                    AudioGlassesResources.StringIds.onboardingGes2,
                    AudioGlassesResources.StringIds.onboardingGes2Dec
            ),
            // 第三页：双击
            new PageContentData(
                    "lottie/o97_guide_double_click.json",
                    AudioGlassesResources.StringIds.onboardingGes3,
                    AudioGlassesResources.StringIds.onboardingGes3Dec
            ),
            // 第四页：动画路径取默认值
            new PageContentData(
                    null,
                    AudioGlassesResources.StringIds.onboardingGes1,
                    AudioGlassesResources.StringIds.onboardingGes1Dec
            )
    );

    /**
     * Returns the same list object as the public pages field on every call.
     */
    @NotNull
    public static final List<PageContentData> getPages() {
        return pages;
    }
}
