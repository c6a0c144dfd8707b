/*
 * Declares an empty fragment whose creation only defers to the base Fragment behavior.
 */
package com.lannerex.supervision.feature.videoeditor.presentation

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentHomePage: Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


}
