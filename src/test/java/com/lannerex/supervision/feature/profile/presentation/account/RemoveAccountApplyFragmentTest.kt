package com.lannerex.supervision.feature.profile.presentation.account

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import com.lannerex.supervision.feature.profile.ProfileResources
import com.lannerex.supervision.library.base.baseModule
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.androidXModule
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import shadows.ShadowMMKV

/** On the account-removal application page, the next step opens only once the terms box is ticked. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class RemoveAccountApplyFragmentTest {

    class Host : FragmentActivity(), KodeinAware {
        override val kodein = Kodein.lazy {
            import(androidXModule(RuntimeEnvironment.getApplication()))
            import(baseModule)
        }
    }

    @Test
    fun nextStepFollowsTheAgreementBox() {
        LibBaseApplication.instance = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = RemoveAccountApplyFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val root = fragment.requireView()
        val checkBox = root.findViewById<AppCompatCheckBox>(ProfileResources.IdResources.checkBox)!!
        val nextStep = root.findViewById<AppCompatTextView>(ProfileResources.IdResources.tvNextStep)!!

        checkBox.isChecked = true
        assertTrue(nextStep.isEnabled)
        checkBox.isChecked = false
        assertFalse(nextStep.isEnabled)
    }
}
