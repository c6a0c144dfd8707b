/*
 * Creates view models that need the activity. fromActivity and fromFragment each wrap a new
 * factory in a ViewModelProvider scoped to the activity. create builds any BaseViewModel subclass
 * through its one-argument FragmentActivity constructor and, when the model observes lifecycles,
 * registers it on the activity's lifecycle. Other classes take the AndroidViewModelFactory path.
 */
package com.volcengine.effectone.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.InvocationTargetException

/**
 * @Desc       :
 * BaseViewModel带有activity引用，需要自定义的factory提供必要依赖
 */
class EffectOneViewModelFactory(val activity: FragmentActivity) : ViewModelProvider.AndroidViewModelFactory(activity.application) {

    companion object {
        private var instance: EffectOneViewModelFactory? = null

        private fun getOrCreateFactory(activity: FragmentActivity): EffectOneViewModelFactory {
            if (instance == null) {
                instance = EffectOneViewModelFactory(activity)
            }
            return instance ?: EffectOneViewModelFactory(activity)
        }

        /**
         * 从Fragment中获取ViewModelProvider，里面使用的是AndroidViewModel，需要activity的Application
         */
        fun fromFragment(fragment: Fragment): ViewModelProvider {
            // A fragment that is not attached has no activity, so this throws instead of building
            // a provider.
            val act = fragment.activity ?: throw NullPointerException("non null activity is allowed")
            return ViewModelProvider(act, EffectOneViewModelFactory(act))
        }

        /**
         * 从Activity中获取ViewModelProvider，里面使用的是AndroidViewModel，需要activity的Application
         */
        @JvmStatic
        fun fromActivity(activity: FragmentActivity): ViewModelProvider {
            return ViewModelProvider(activity, EffectOneViewModelFactory(activity))
        }
    }

    /**
     * ViewModelProvider calls create only when its store holds no model of that class yet, so each
     * model is built and registered once per activity store.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val viewModel: ViewModel
        if (BaseViewModel::class.java.isAssignableFrom(modelClass)) {
            try {
                // A BaseViewModel subclass with no public constructor taking exactly one
                // FragmentActivity fails here, and the error is rethrown below as
                // RuntimeException.
                val constructor = modelClass.getConstructor(FragmentActivity::class.java)
                viewModel = constructor.newInstance(activity)
                // Every LifecycleViewModel passes this check; an observer added late still
                // receives the catch-up events up to the activity's current state.
                if (viewModel is LifecycleObserver) {
                    activity.lifecycle.addObserver(viewModel)
                }
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of " + modelClass, e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of " + modelClass, e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of " + modelClass, e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Cannot create an instance of " + modelClass, e)
            }
        } else {
            // These classes are built by the parent factory with the application.
            viewModel = super.create(modelClass)
        }
        return viewModel as T
    }
}
