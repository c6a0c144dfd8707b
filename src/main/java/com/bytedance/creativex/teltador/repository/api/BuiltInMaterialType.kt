/*
 * Built-in material kinds, each usable as both a MediaQuery and a CategoryKey.
 */
package com.bytedance.creativex.teltador.repository.api

enum class BuiltInMaterialType : MediaQuery, CategoryKey {
    VIDEO, IMAGE, ALL;
}
