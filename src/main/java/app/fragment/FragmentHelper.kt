/*
 * Finds, creates, hides and shows fragments so that each fragment class has a single instance
 * inside an activity. Instances come from InjectorProvider.create, which may return a configured
 * replacement class. The tag of each new instance is recorded in the shared fragmentTags map and
 * used for later lookups through the FragmentManager. Hiding depends on that map, so it only works
 * after the type has been obtained or shown once.
 */
package app.fragment

import android.os.Bundle
import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.volcengine.effectone.ui.BaseFragment

/**
 * Process-wide map from a requested fragment class to the tag of the instance created for it. An
 * entry is written only when a new instance is built.
 */
val fragmentTags = mutableMapOf<Class<*>, String>()

/**
 * 生成单Fragment实例
 */
inline fun <reified T : TaggedFragment> obtain(activity: FragmentActivity?, bundle: Bundle? = null): T {
    if (activity == null) throw IllegalArgumentException("activity is null")
    // If the FragmentManager has no fragment with the recorded tag, a new instance is created and
    // its tag is recorded for T.
    val fragmentTag = activity.supportFragmentManager.findFragmentByTag(fragmentTags[T::class.java])
        ?: (InjectorProvider.create<T>() as BaseFragment).also {
            fragmentTags[T::class.java] = it.tagName()
        }
    // The given bundle replaces any existing arguments, even when it is null.
    fragmentTag.arguments = bundle

    return fragmentTag as T
}

/**
 * 隐藏单Fragment实例
 */
inline fun <reified T : BaseFragment> FragmentActivity.hideBaseFragment() {
    val tag = fragmentTags[T::class.java] ?: return
    hideByTag(this, tag)
}

/**
 * Does nothing for a null activity or an unknown tag. Any exception is swallowed, and commit
 * applies the hide later rather than immediately.
 */
fun hideByTag(activity: FragmentActivity?, tag: String) {
    runCatching {
        activity?.supportFragmentManager?.findFragmentByTag(tag)?.let { fragment ->
            activity.supportFragmentManager.beginTransaction().hide(fragment).commit()
        }
    }
}


/**
 * 展示单Fragment实例
 */
inline fun <reified T : TaggedFragment> showInContainer(
    activity: FragmentActivity?,
    containerViewId: Int,
    bundle: Bundle? = null
): BaseFragment {
    if (containerViewId == 0) throw IllegalArgumentException("containerId is can not be 0")
    val transaction = activity?.supportFragmentManager?.beginTransaction()
    if (activity == null) throw IllegalArgumentException("activity is null")
    val fragment = activity.supportFragmentManager.findFragmentByTag(fragmentTags[T::class.java])
        ?: (InjectorProvider.create<T>() as BaseFragment).also {
            fragmentTags[T::class.java] = it.tagName()
        }
    fragment.arguments = bundle

    val baseFragment = fragment as T as BaseFragment
    baseFragment.arguments = bundle
    // If the fragment is already added and visible, nothing is queued, but the empty transaction
    // is still committed. If it is added but hidden, it is shown. Otherwise it is added under its
    // own tag.
    if (baseFragment.isAdded) {
        if (baseFragment.isHidden) {
            Log.e("Lifecycle","FragmentHelper - show")
            transaction?.show(baseFragment)
        }
    } else {
        Log.e("Lifecycle","FragmentHelper - add")
        transaction?.add(containerViewId, baseFragment, baseFragment.tagName())
    }
    // Runs the transaction synchronously, so the fragment is attached when the method returns. The
    // transaction is committed even after the activity state has been saved.
    transaction?.commitNowAllowingStateLoss()
    return baseFragment
}

/**
 * Behaves like showInContainer, but with the activity as the receiver, so no null check is needed.
 */
inline fun <reified T : TaggedFragment> FragmentActivity.showInContainerExt(
    containerViewId: Int,
    bundle: Bundle? = null
): BaseFragment {
    if (containerViewId == 0) throw IllegalArgumentException("containerId is can not be 0")
    val transaction = this.supportFragmentManager?.beginTransaction()
    val fragment = this.supportFragmentManager.findFragmentByTag(fragmentTags[T::class.java])
        ?: (InjectorProvider.create<T>() as BaseFragment).also {
            fragmentTags[T::class.java] = it.tagName()
        }
    fragment.arguments = bundle

    val baseFragment = fragment as T as BaseFragment
    baseFragment.arguments = bundle
    if (baseFragment.isAdded) {
        if (baseFragment.isHidden) {
            Log.e("Lifecycle","FragmentHelper - show")
            transaction?.show(baseFragment)
        }
    } else {
        Log.e("Lifecycle","FragmentHelper - add")
        transaction?.add(containerViewId, baseFragment, baseFragment.tagName())
    }
    transaction?.commitNowAllowingStateLoss()
    return baseFragment
}
