package com.lannerex.supervision.library.base.mvrx.viewbindingutils

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import kotlin.LazyThreadSafetyMode
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A property delegate for a [Fragment] that can be used to create a
 * [ViewBinding] on-demand, only once the view has been created, and
 * automatically clear the reference when the [Fragment]'s viewLifecycle is
 * destroyed.
 *
 * The binding is just-in-time initializing when it is first accessed
 * and will throw an exception if the Fragment view has been destroyed.
 *
 * This uses reflection to call the binding class's static `bind(View)` method.
 */
@Keep
class FragmentViewBindingDelegate<T : ViewBinding>(
  bindingClass: Class<T>,
  private val fragment: Fragment
) : ReadOnlyProperty<Fragment, T> {

  /**
   * Looked up once; throws NoSuchMethodException at construction if the class has no public
   * bind(View).
   */
  private val bindMethod =
    bindingClass.getMethod("bind", View::class.java)

  var binding: T? = null

  internal val clearBindingHandler by lazy(LazyThreadSafetyMode.NONE) {
    Handler(Looper.getMainLooper())
  }

  /**
   * Adds an observer that will clear the [binding] during view destroy.
   */
  init {
    // Each new view lifecycle gets its own clear observer, so recreated views are cleared too.
    fragment.viewLifecycleOwnerLiveData.observe(fragment) { viewLifecycleOwner ->
      viewLifecycleOwner.lifecycle.addObserver(LifecycleClearObserver(this))
    }
  }

  override fun getValue(thisRef: Fragment, property: KProperty<*>): T {
    // A recreated or destroyed view leaves the cached binding pointing at the old root, so drop it
    // and rebind.
    if (binding != null && binding!!.root != thisRef.view) {
      binding = null
    }

    binding?.let { return it }

    val lifecycle = fragment.viewLifecycleOwner.lifecycle
    // Only DESTROYED fails this check; viewLifecycleOwner itself throws when the fragment has no
    // view.
    if (!lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
      throw IllegalStateException("Cannot access view bindings. View lifecycle is ${lifecycle.currentState}!")
    }

    @Suppress("UNCHECKED_CAST")
    return (bindMethod.invoke(null, thisRef.requireView()) as T).also {
      this.binding = it
    }
  }
}
