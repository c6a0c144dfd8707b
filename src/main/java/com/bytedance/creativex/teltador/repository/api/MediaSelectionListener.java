/*
 * Reports selection changes with media type, selected range, remaining size and fileChooser flag.
 */
package com.bytedance.creativex.teltador.repository.api;

import org.jetbrains.annotations.NotNull;

public interface MediaSelectionListener {
    void onMediaSelectionChanged(boolean fileChooser, @NotNull MediaType type, @NotNull MaterialRange range, int remainSize);
}
