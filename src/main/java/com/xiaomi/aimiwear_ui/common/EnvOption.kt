package com.xiaomi.aimiwear_ui.common

/** One row of the environment selection dialog: the environment's number, its label and its constant's name. */
data class EnvOption(val value: Int, val name: String, val description: String)
