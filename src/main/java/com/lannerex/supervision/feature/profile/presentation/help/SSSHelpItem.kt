/*
 * A help entry that names the SSS device and uses the sss_find_one drawable as its picture.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.annotation.Keep
import com.lannerex.supervision.feature.profile.ProfileResources

@Keep
class SSSHelpItem :
    HelpItem(ProfileResources.StringResources.sssDefaultName, ProfileResources.DrawableResources.sss_find_one)
