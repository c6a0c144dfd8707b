/*
 * Abstract FragmentActivity-scoped view model whose subclasses expose the menu tool's EffectConfig
 * through menuTool.
 */
package com.volcengine.effectone.menu

import androidx.fragment.app.FragmentActivity

import com.volcengine.effectone.viewmodel.BaseViewModel

import app.menu.tool.EffectConfig

abstract class MenuToolsViewModel<T: EffectConfig?>(activity: FragmentActivity) :
    BaseViewModel(activity) {
    abstract val menuTool: EffectConfig?
}
