/*
 * Defines a closed set of fifteen usage-guide steps as singleton objects, so a when over a page
 * can be checked as exhaustive without an else branch.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.guide.page.usage

import androidx.annotation.Keep

/**
 * Keep tells the code shrinker not to remove or rename this class.
 */
@Keep
sealed class MiWearUsageGuidePage {
    object UsageStep1 : MiWearUsageGuidePage()
    object UsageStep2 : MiWearUsageGuidePage()
    object UsageStep3 : MiWearUsageGuidePage()
    object UsageStep4 : MiWearUsageGuidePage()
    object UsageStep5 : MiWearUsageGuidePage()
    object UsageStep6 : MiWearUsageGuidePage()
    object UsageStep7 : MiWearUsageGuidePage()
    object UsageStep8 : MiWearUsageGuidePage()
    object UsageStep9 : MiWearUsageGuidePage()
    object UsageStep10 : MiWearUsageGuidePage()
    object UsageStep11 : MiWearUsageGuidePage()
    object UsageStep12 : MiWearUsageGuidePage()
    object UsageStep13 : MiWearUsageGuidePage()
    object UsageStep14 : MiWearUsageGuidePage()
    object UsageStep15 : MiWearUsageGuidePage()
}
