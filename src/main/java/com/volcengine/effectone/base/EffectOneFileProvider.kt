/*
 * Subclasses FileProvider unchanged, giving the module its own provider class.
 */
package com.volcengine.effectone.base

import androidx.core.content.FileProvider

class EffectOneFileProvider: FileProvider()
