package com.bytedance.ies.talnenor.veadapter

/** Base of the keyframe property values handed to the editor. */
abstract class Property
