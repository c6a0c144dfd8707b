/*
 * Does the same lookups as BaseViewModelEx's companion but takes a ready-made model, and adds a
 * plain lookup by class; JvmName makes Java see these as static methods of BaseViewModelExKt.
 */
@file:JvmName("BaseViewModelExKt")

package com.lannerex.supervision.library.base.presentation.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 在fragment中创建ViewModel
 * @param model ViewModel或者子类
 */
inline fun <reified T : BaseViewModelEx> fragmentViewModel(fragment: Fragment, model: T): T {
    return ViewModelProvider(fragment, object:ViewModelProvider.Factory{
        override fun <U : ViewModel> create(modelClass: Class<U>): U {
            // The model is built before the lookup, so if the store already holds a T, that
            // instance is returned and this model goes unused.
            return model as U
        }
    }).get(T::class.java)
}

/**
 * 在activity中创建ViewModel
 * @param model ViewModel或者子类
 */
inline fun <reified T : BaseViewModelEx> activityViewModel(fragmentActivity: FragmentActivity, model: T): T {
    return ViewModelProvider(fragmentActivity, object:ViewModelProvider.Factory{
        override fun <U : ViewModel> create(modelClass: Class<U>): U {
            return model as U
        }
    }).get(T::class.java)
}

fun <T: BaseViewModelEx>getViewModel(owner: ViewModelStoreOwner,
                                     modelClass: Class<T>): T {
    // Uses the owner's default factory, so that factory must be able to construct modelClass.
    return ViewModelProvider(owner)[modelClass]
}
