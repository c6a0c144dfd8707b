/*
 * Pairs each main-screen item with a numeric id and a lambda that builds its fragment, so a
 * fragment is only created when factory is invoked.
 */
package com.lannerex.supervision.app.presentation.main

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

import com.lannerex.supervision.feature.home.presentation.deviceadd.DeviceAddFragment
import com.lannerex.supervision.feature.miwearglasses.presentation.home.MiWearHomeFragment
import com.lannerex.supervision.feature.audioglasses.presentation.homelite.SS2HomeFragment
import com.lannerex.supervision.feature.audioglasses.presentation.home.SSHomeFragment
import com.lannerex.supervision.feature.audioglasses.presentation.homelite.SSSHomeFragment
import com.lannerex.supervision.feature.home.presentation.home.HomeFragment

@Keep
sealed class MainItem(val itemId: Int, val factory: () -> Fragment) {

    /**
     * Only EmptyItem is a shared singleton; the other items are plain classes, so separate
     * instances are never equal.
     */
    object EmptyItem : MainItem(1, factory = { DeviceAddFragment() })

    class SVItem : MainItem(2, factory = { HomeFragment() })

    class SSItem : MainItem(3, factory = { SSHomeFragment() })

    class SSSItem : MainItem(4, factory = { SSSHomeFragment() })

    class SS2Item : MainItem(5, factory = { SS2HomeFragment() })

    class MiWearItem : MainItem(6, factory = { MiWearHomeFragment() })

}
