/*
 * Shows one image page of a media detail pager. The page takes its MediaBean from the
 * activity-scoped view model's mediaList, using the index in its Position argument.
 * configViewStatus picks between the full image, a thumbnail with download progress and an error
 * panel from the bean's downloadState. EventBus events about download progress and network loss
 * update the bean and redraw the page.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.feature.videoeditor.databinding.ItemViewpagerMediaDetailBinding
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.DownloadMediaProgressEvent
import com.lannerex.supervision.feature.videoeditor.presentation.selector.events.NetDisconnectEvent
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.tools.GlideUtils
import com.lannerex.supervision.library.base.basecommon.tools.ImageUtils2
import com.lannerex.supervision.library.base.basecommon.tools.clicks
import com.lannerex.supervision.library.base.basecommon.tools.throttleFirst
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.fragment.InjectionFragment
import com.lannerex.supervision.library.base.presentation.viewmodel.getViewModel
import com.davemorrissey.labs.subscaleview.ImageSource
import com.lannerex.supervision.library.db.bean.MediaBean
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

internal class VPImageContentFragment : InjectionFragment(R.layout.item_viewpager_media_detail) {
    /**
     * Stays null until onViewCreated finds a valid position, so both event handlers ignore events
     * until then.
     */
    private var bean: MediaBean? = null
    override fun needDefaultbackground(): Boolean {
        return false
    }

    private var position: Int = InvalidIndex
    private val viewBinding: ItemViewpagerMediaDetailBinding by FragmentViewBindingDelegate(ItemViewpagerMediaDetailBinding::class.java, this)


    private val viewModel: MediaDetailFragmentViewModel by lazy { getViewModel(requireActivity(), MediaDetailFragmentViewModel::class.java) }

    /**
     * Acts only on events for this page's file, matched by fileName. It copies the event's state
     * and progress into the page's own bean. When the download reaches Complete at 100, only the
     * resumed page resets the shared ready flag, so background pages leave it alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownloadMediaProgressEvent) {
        bean?.run {
            if (fileName == event.bean.fileName) {
                downloadState = event.bean.downloadState
                downloadProgress = event.bean.downloadProgress
                val progress = downloadProgress
                if (downloadState == MediaBean.Complete && progress == 100) {
                    if (isInOnResume) {
                        viewModel.ready.value = false
                    }
                }
                configViewStatus(event.bean)
            }
        }
    }


    /**
     * A disconnect for this page's file redraws from the event's bean. For any other file, this
     * page marks its own bean Error unless it is already Complete. For example, a bean Downloading
     * at 40 switches to the error panel, while a Complete bean keeps its image.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NetDisconnectEvent) {
        bean?.run {
            if (fileName == event.bean.fileName) {
                configViewStatus(event.bean)
            } else {
                if (downloadState != MediaBean.Complete) {
                    downloadState = MediaBean.Error
                    configViewStatus(this)
                }
            }

        }
    }

    /**
     * Complete loads the local file only when path is non-null, Downloading and Wait show the
     * thumbnail with the current progress, and Error shows only the error panel. Any other state
     * leaves the views as they are.
     */
    private fun configViewStatus(bean: MediaBean) {
        when (bean.downloadState) {
            MediaBean.Complete -> {
                bean.path?.run {
                    viewBinding.preview.llPreview.setVisible(false)
                    viewBinding.include.llError.setVisible(false)
                    // The file's EXIF rotation is applied as the view's orientation.
                    val degree = ImageUtils2.getExifRotation(bean.path!!)
                    Timber.e("degree $degree viewBinding.tiv.orientation ${viewBinding.tiv.orientation}")
                    viewBinding.tiv.setImage(ImageSource.uri(bean.path!!))
                    viewBinding.tiv.orientation =  degree
                }

            }
            MediaBean.Downloading, MediaBean.Wait -> {
                viewBinding.include.llError.setVisible(false)
                viewBinding.preview.llPreview.setVisible(true)
                GlideUtils.loadThumbnail(requireContext(), bean.thumbnailUrl, viewBinding.preview.ivPreview)
                viewBinding.preview.progressBar.setProgress(bean.downloadProgress)
            }

            MediaBean.Error -> {
                viewBinding.preview.llPreview.setVisible(false)
                viewBinding.include.llError.setVisible(true)
            }

        }

    }
    private fun initListener(){

        // The flow is collected in the view lifecycle scope, so it stops when the view is
        // destroyed. The value!! expects barFold to already hold a value.
        viewBinding.tiv.clicks().throttleFirst(1000).onEach {
            if (isLandScope())
             MediaDetailFragment.Companion.barFold.run {
                    value = !value!!
             }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration happens here, but unregistration happens in onDestroyView, so onViewCreated
        // registers again for a recreated view.
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun rotateConfig() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate does not run again when only the view is recreated. The check stops EventBus
        // from refusing a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        launch {
            arguments?.run {
                position = getInt("Position", InvalidIndex)
                // With 5 items, position 4 loads and position 5 leaves bean null.
                if (position == InvalidIndex || !positionAvaiable(position)) {
                    return@run
                }
                bean = viewModel.mediaList.value!![position]
                bean?.run {
                    configViewStatus(this)
                }
            }
        }
        initListener()
    }

    /**
     * True only when mediaList holds a list and position is below its size, so the value!! lookup
     * in onViewCreated finds a list.
     */
    private fun positionAvaiable(position: Int): Boolean {
        return viewModel.mediaList.value != null &&  position < viewModel.mediaList.value!!.size
    }

    companion object {
        const val Completed = 100
        /**
         * The index is stored in the arguments Bundle under Position, so it is restored along with
         * the fragment.
         */
        fun newInstance(position: Int): VPImageContentFragment {
            val args = Bundle()
            args.putInt("Position", position)
            val fragment = VPImageContentFragment()
            fragment.arguments = args
            return fragment
        }

        const val InvalidIndex = -1
    }

    /**
     * True between onResume and onPause, which lets only the visible page reset viewModel.ready.
     */
    private var isInOnResume = false
    override fun onPause() {
        super.onPause()
        isInOnResume = false
    }
    override fun onResume() {
        super.onResume()
        isInOnResume = true
        Timber.e("VPVideoContentFragment viewModel.playLiveData imFragment")
        // postValue delivers the VideoState to observers later on the main thread.
        viewModel.videoState.postValue(VideoState(2,""))

    }
}
