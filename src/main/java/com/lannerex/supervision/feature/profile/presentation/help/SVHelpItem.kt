/*
 * A help entry that names the SV device and uses the device_glass_middle drawable as its picture.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.annotation.Keep
import com.lannerex.supervision.feature.profile.ProfileResources

@Keep
class SVHelpItem :
    HelpItem(ProfileResources.StringResources.svDefaultName, ProfileResources.DrawableResources.device_glass_middle)
