package com.bytedance.ies.talnenor.util

data class Size(val width: Int, val height: Int)
