/*
 * Holds shared constants in a companion object: a state label, two integer modes and two string
 * mode names.
 */
package com.talnenor.solution

class TalneNorConstants {
    companion object {
        const val STATE_CUT_PREPARE = "CUT_PREPARE"
        const val MODE_NONE = 0
        const val MODE_ACTIVE = 1

        const val MODE_SINGLE_TALNENOR = "single_talnenor"
        const val MODE_TALNENOR_AND_EDITOR = "talnenor_and_editor"
    }
}
