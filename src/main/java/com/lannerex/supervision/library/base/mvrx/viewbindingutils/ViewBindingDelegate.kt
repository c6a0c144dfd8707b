package com.lannerex.supervision.library.base.mvrx.viewbindingutils

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Inflates the binding into the ViewGroup (attached) on first access, through the binding class's
 * static inflate(LayoutInflater, ViewGroup, boolean), and keeps it for the view's life.
 */
class ViewBindingDelegate<T : ViewBinding>(
  bindingClass: Class<T>,
  private val view: ViewGroup
) : ReadOnlyProperty<ViewGroup, T> {

  private val inflateMethod = bindingClass.getMethod(
    "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
  )

  @Suppress("UNCHECKED_CAST")
  private val binding: T by lazy(LazyThreadSafetyMode.NONE) {
    inflateMethod.invoke(null, LayoutInflater.from(view.context), view, true) as T
  }

  override fun getValue(thisRef: ViewGroup, property: KProperty<*>): T = binding
}
