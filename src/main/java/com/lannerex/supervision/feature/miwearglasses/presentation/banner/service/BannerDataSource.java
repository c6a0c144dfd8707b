/*
 * Java view of a Kotlin suspend API: each method takes a Continuation and returns either its
 * result or the coroutine suspension marker, delivering the value later.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.banner.service;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BannerDataSource {
    @Nullable
    Object fetchBannerText(@NotNull Continuation<? super String> $completion);

    @Nullable
    Object fetchBannerEnabled(@NotNull Continuation<? super Boolean> $completion);
}
