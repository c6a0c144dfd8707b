/*
 * Holds one private string constant, "OnLiving", readable only inside this class.
 */
package com.lannerex.supervision.feature.livestream.presentation.view.onLiving;

import org.jetbrains.annotations.NotNull;

public final class OnLivingTag {

    @NotNull
    private static final String TAG = "OnLiving";

}
