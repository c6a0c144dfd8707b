/*
 * Extends the local album fragment with a preview that allows selecting several items through a
 * selector. It passes its select view model and preview view to an album view model obtained from
 * the activity. onCreate hands over mediaSelectViewModel, and onCreateView hands over previewView
 * after the base class builds the view. Code reading the shared view model sees these objects only
 * after those two steps.
 */
package com.volcengine.talnenor.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.bytedance.creativex.teltador.preview.internal.main.PreviewView
import com.bytedance.creativex.teltador.repository.api.IMaterialItem
import com.volcengine.ck.album.LocalAlbumFragment
import com.volcengine.ck.album.base.AlbumConfig
import com.volcengine.talnenor.album.preview.TalneNorAlbumPreviewView
import com.volcengine.talnenor.album.viewmodel.TalneNorAlbumViewModel
import viewmodelfactory.getCutSameAlbumViewModel
import previewapi.MaterialSourceProvider

class TalneNorAlbumFragment : LocalAlbumFragment() {

    /**
     * The value is resolved from the host activity on first use, in onCreate, when the fragment is
     * already attached.
     */
    private val talneNorViewModel: TalneNorAlbumViewModel by lazy {
        requireActivity().getCutSameAlbumViewModel()
    }

    override fun createAlbumPreview(
        rootView: View,
        lifecycleOwner: LifecycleOwner,
        previewViewModel: MaterialSourceProvider<IMaterialItem>,
        albumConfig: AlbumConfig
    ): PreviewView {
        // The config sets multi-select with the selector and pre-check enabled. Image pages keep
        // the screen on and turn gestures off, and video pages also turn gestures off.
        return TalneNorAlbumPreviewView(
            requireActivity(),
            findPreviewRoot(rootView),
            lifecycleOwner,
            previewViewModel,
            albumConfig
        ) { config ->
            config.singleSelect = false
            config.selectorEnabled = true
            config.selectorViewConfigure.selectorConfigure = {
                preCheckEnabled = true
            }
            config.pagerViewConfigure.imageConfigure = {
                keepScreenOn = true
                gestureEnabled = false
            }
            config.pagerViewConfigure.videoConfigure = {
                gestureEnabled = false
            }
        }
    }

    override fun eventTag(): String {
        return "TalneNorAlbumFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // mediaSelectViewModel comes from the base class and is read only after super.onCreate
        // returns.
        talneNorViewModel.mediaSelectViewModel = mediaSelectViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // previewView is read only after the base onCreateView has built the view.
        talneNorViewModel.previewView = previewView
        return view
    }
}
