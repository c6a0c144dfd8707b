/*
 * A pairing help entry that reuses the O95 default name with no picture; getPairHelpItems returns
 * it.
 */
package com.lannerex.supervision.feature.profile.presentation.help

import androidx.annotation.Keep
import com.lannerex.supervision.feature.profile.ProfileResources

@Keep
class O95PairHelpItem : HelpItem(ProfileResources.StringResources.o95DefaultName)
