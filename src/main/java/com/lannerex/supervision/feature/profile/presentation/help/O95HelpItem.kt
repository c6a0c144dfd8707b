/*
 * A help entry that shows the O95 default name with no picture.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.annotation.Keep
import com.lannerex.supervision.feature.profile.ProfileResources

@Keep
class O95HelpItem : HelpItem(ProfileResources.StringResources.o95DefaultName)
