/*
 * A help entry that names the SS2 device and uses the ss2_find_one drawable as its picture.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.annotation.Keep
import com.lannerex.supervision.feature.profile.ProfileResources

@Keep
class SS2HelpItem : HelpItem(
    ProfileResources.StringResources.ss2DefaultName,
    ProfileResources.DrawableResources.ss2_find_one
)
