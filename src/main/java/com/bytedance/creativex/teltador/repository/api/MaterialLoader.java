/*
 * Loads data for a list of material items as one RxJava Single emitting a list.
 */
package com.bytedance.creativex.teltador.repository.api;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface MaterialLoader<DATA> {
    @NotNull
    io.reactivex.Single<List<DATA>> loadMaterials(
        @NotNull List<? extends IMaterialItem> range);
}
