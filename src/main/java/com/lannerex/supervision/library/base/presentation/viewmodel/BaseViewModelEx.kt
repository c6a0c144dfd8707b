/*
 * Builds view models scoped to a fragment or an activity, and calls the supplied factory only when
 * the owner's store does not yet hold an instance of T.
 */
package com.lannerex.supervision.library.base.presentation.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class BaseViewModelEx : BaseViewModel() {

    companion object {
        /**
         * 在Fragment中创建ViewModel
         * @param fragment fragment参数
         * @param factory 创建ViewModel的函数
         */
        inline fun <reified T : ViewModel>createFragmentViewModel(fragment: Fragment, crossinline factory: () -> T): T {
            // The lookup is keyed on T's class, so a later call for the same T and owner returns
            // the stored instance and ignores the new factory.
            return ViewModelProvider(fragment, object:ViewModelProvider.Factory{
                override fun <U:ViewModel> create(modelClass: Class<U>): U {
                    return factory() as U
                }
            })[T::class.java]
        }

        /**
         * 在Activity中创建ViewModel
         * @param fragmentActivity activity参数
         * @param factory 创建ViewModel的函数
         */
        inline fun <reified T : ViewModel>createActivityViewModel(fragmentActivity: FragmentActivity, crossinline factory: () -> T): T {
            // The instance is stored in the activity's store, so every fragment of that activity
            // that asks for the same T shares one instance.
            return ViewModelProvider(fragmentActivity, object:ViewModelProvider.Factory{
                override fun <U:ViewModel> create(modelClass: Class<U>): U {
                    return factory() as U
                }
            })[T::class.java]
        }
    }
}
