/*
 * Registers the login feature's view models and its user agreement interaction in a Kodein module.
 * Each view model binding is scoped to the Fragment that asks for it, so one instance is kept per
 * Fragment lifecycle. That instance is built through KotlinViewModelProvider with the Fragment and
 * a factory lambda. Constructor arguments come from other bindings in the container, so this
 * module must be imported into a container that binds them, or retrieval fails.
 */
package com.lannerex.supervision.feature.login.presentation

import androidx.fragment.app.Fragment
import com.lannerex.supervision.feature.login.presentation.bind.BindPhoneViewModel
import com.lannerex.supervision.feature.login.presentation.login.AccountLoginViewModel
import com.lannerex.supervision.feature.login.presentation.login.LoginViewModel
import com.lannerex.supervision.feature.login.presentation.login.passport.LoginAccessViewModel
import com.lannerex.supervision.feature.login.presentation.login.passport.PassportViewModel
import com.lannerex.supervision.feature.login.presentation.reset.ResetAuthorViewModel
import com.lannerex.supervision.feature.login.presentation.reset.ResetAuthorViewModelold
import com.lannerex.supervision.feature.login.presentation.reset.ResetNewPasswordViewModel
import com.lannerex.supervision.feature.login.presentation.useragreements.UserAgreementInteraction
import com.lannerex.supervision.library.base.di.KotlinViewModelProvider
import org.kodein.di.Kodein
import org.kodein.di.android.x.AndroidLifecycleScope
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.scoped
import org.kodein.di.generic.singleton

val presentationModule: Kodein.Module = Kodein.Module(name = "LoginPresentationModule") {
    // scoped<Fragment>(AndroidLifecycleScope).singleton keeps one instance per Fragment and
    // releases it when that Fragment's lifecycle ends; every view model binding below follows this
    // same pattern.
    bind<BindPhoneViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        // this.context is the Fragment being injected, and the lambda is the factory handed to
        // KotlinViewModelProvider.
        KotlinViewModelProvider.of(this.context) {
            // Each instance() is resolved from the container by the type of the matching
            // constructor parameter.
            BindPhoneViewModel(instance(), instance(), instance())
        }
    }
    bind<AccountLoginViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {

        KotlinViewModelProvider.of(this.context) {
            AccountLoginViewModel(instance(), instance())
        }
    }
    bind<ResetNewPasswordViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(this.context) {
            ResetNewPasswordViewModel(instance())
        }
    }
    //老的重设密码第一步
    bind<ResetAuthorViewModelold>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(this.context) {
            ResetAuthorViewModelold(instance())
        }
    }
    //挑战密码第一步
    bind<ResetAuthorViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(this.context) {
            ResetAuthorViewModel(instance())
        }
    }

    bind<LoginViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(this.context) {
            LoginViewModel(instance(),instance())
        }
    }
    bind<PassportViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(this.context) {
            PassportViewModel(instance(),instance())
        }
    }
    bind<LoginAccessViewModel>() with scoped<Fragment>(AndroidLifecycleScope).singleton {
        KotlinViewModelProvider.of(this.context) {
            LoginAccessViewModel(instance(),instance())
        }
    }
    // Unlike the view models, this is one instance for the whole container; its bound type is
    // inferred from the lambda's return type.
    bind() from singleton {
        UserAgreementInteraction(instance(), instance())
    }
}
