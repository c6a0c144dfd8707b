/*
 * Declares the Kodein bindings that build the profile feature's view models for fragments. Every
 * binding is scoped to the requesting Fragment through AndroidLifecycleScope.multiItem and is a
 * singleton inside that scope, so lookups from one fragment share an instance while each fragment
 * gets its own. Each instance is created by KotlinViewModelProvider.of with that fragment, and
 * constructor arguments come from instance(), resolved by type from bindings elsewhere in the
 * container.
 */
package com.lannerex.supervision.feature.profile.domain

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.profile.presentation.account.OtherAccountViewModel
import com.lannerex.supervision.feature.profile.presentation.deeplinktest.DeeplinkViewModel
import com.lannerex.supervision.feature.profile.presentation.permiss.PermissionManagerViewModel
import com.lannerex.supervision.feature.profile.presentation.persion.NickEditViewModel
import com.lannerex.supervision.feature.profile.presentation.persion.SexChooseViewModel
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

val domainModule = Kodein.Module("ProfileDomainModule"){
    //权限管理 viewmodel
    bind<PermissionManagerViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        // Here context is the Fragment whose scope is being resolved.
        KotlinViewModelProvider.of(context) {
            PermissionManagerViewModel(
                instance()
            )
        }

    }

    //昵称编辑
    bind<NickEditViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            // Both arguments are inferred from the constructor's parameter types; a missing
            // binding for either fails only when this view model is first retrieved.
            NickEditViewModel(
                instance(),
                instance()
            )
        }

    }

    //性别选择
    bind<SexChooseViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            SexChooseViewModel(
                instance(),
                instance()
            )
        }

    }

    //他人账号
    bind<OtherAccountViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            OtherAccountViewModel(
                instance()
            )
        }

    }

    //Deeplink 测试
    bind<DeeplinkViewModel>() with scoped<Fragment>(AndroidLifecycleScope.multiItem).singleton {
        KotlinViewModelProvider.of(context) {
            // Needs no injected dependencies.
            DeeplinkViewModel()
        }

    }
}
