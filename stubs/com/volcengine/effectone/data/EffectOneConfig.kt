// Stand-in for the effect SDK's config interfaces (closed SDK): a registered config and a resource panel's config.
package com.volcengine.effectone.data

import app.effect.ItemConverter

interface EffectOneConfig

interface PanelData : EffectOneConfig {
    val id: String
    val name: String
    var converter: ItemConverter?
}
