/*
 * A help entry that names the SS device and uses the ss_find_one drawable as its picture.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.annotation.Keep
import com.lannerex.supervision.feature.profile.ProfileResources

@Keep
class SSHelpItem : HelpItem(
    ProfileResources.StringResources.ssDefaultName,
    ProfileResources.DrawableResources.ss_find_one
)
