/*
 * Profile screen, registered with ARouter under a route path. After the view is created, it binds
 * the layout with data binding and wires button clicks to navigation. The reset-password button
 * routes through HexaRouter. The video-editor button looks up a fragment by its route path through
 * RouteNavigator and pushes it onto the Navigation back stack with fragivity.
 */
package com.lannerex.supervision.feature.profile.presentation.profile

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.alibaba.android.arouter.facade.annotation.Route
import com.github.fragivity.moreNavOptions
import com.github.fragivity.push
import com.lannerex.supervision.feature.profile.R
import com.lannerex.supervision.feature.profile.databinding.FragmentProfileBinding
import com.lannerex.supervision.feature.profile.presentation.router.HexaRouter
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import account.AccountManager2
import router.RouteNavigator
import org.kodein.di.generic.instance

@Route(path = "/profile/ProfileFragment")
class ProfileFragment : InjectionFragment(contentLayoutId = R.layout.fragment_profile) {
    private val accountManager: AccountManager2 by instance()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)


        // The safe call skips all click wiring if bind yields null. Each button reference is also
        // nullable, so a view absent from the bound layout is skipped instead of crashing.
        DataBindingUtil.bind<FragmentProfileBinding>(view)?.apply {
            logoutButton?.setOnClickListener {
            }
            resetPasswordButton?.setOnClickListener {
                // Inside apply, `this` is the binding, so the fragment is passed explicitly with
                // the label.
                HexaRouter.Login.navigateToResetPassword(this@ProfileFragment)
            }
            videoEditor?.setOnClickListener {
                // Fragment::class is only the generic type given to push; the lambda builds the
                // real instance from the route string each time the destination is created.
                findNavController().push(Fragment::class, moreNavOptions { }) {
                    RouteNavigator.getFragment("/videoeditor/VideoListFragment")
                }
            }
            checkUpgrade?.setOnClickListener {
            }
        }
    }


}
