/*
 * Supplies a non-null option string through getOption.
 */
package com.bytedance.creativex.teltador.repository.api;

import org.jetbrains.annotations.NotNull;

public interface OptionProvider {
    @NotNull
    String getOption();
}
