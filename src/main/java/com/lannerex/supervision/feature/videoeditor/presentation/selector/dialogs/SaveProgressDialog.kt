/*
 * Shows a dialog that copies a list of selected media into the device album and tracks each item's
 * progress, completion and cancellation. onViewCreated marks every passed item as waiting,
 * initRecycleview fills the list and checks free space, saveToAlbum wraps each waiting item in a
 * Callable, and addToThreadPoolAndExecute runs them on a three-thread pool and shows the finished
 * state once all have settled. Worker threads write saveState, progress and contentUri straight
 * onto the shared MediaBean objects, and every list refresh is posted to Dispatchers.Main. Rows
 * can be cancelled one at a time through futureList, or all at once by closing the dialog.
 */
package com.lannerex.supervision.feature.videoeditor.presentation.selector.dialogs

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import com.chad.library.adapter.base.BaseBinderAdapter
import com.lannerex.supervision.feature.videoeditor.R
import com.lannerex.supervision.feature.videoeditor.databinding.DialogSaveProgressBinding
import com.lannerex.supervision.feature.videoeditor.presentation.selector.MediaProgressBinder
import com.lannerex.supervision.library.base.basecommon.commonbean.BinderWrapperBean
import com.lannerex.supervision.library.base.basecommon.config.DirConstants
import com.lannerex.supervision.library.base.basecommon.config.LibBaseApplication
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.setVisible
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.base.basecommon.extension.toStackTraceString
import com.lannerex.supervision.library.base.basecommon.tools.AppUtils2
import com.lannerex.supervision.library.base.basecommon.tools.FileAndDirUtils
import com.lannerex.supervision.library.base.mvrx.viewbindingutils.FragmentViewBindingDelegate
import com.lannerex.supervision.library.base.presentation.dialog.AlertDialogLikeIOS
import com.lannerex.supervision.library.base.presentation.fragment.BaseDialogFragment
import com.lannerex.supervision.library.db.DbHelper
import com.lannerex.supervision.library.db.bean.MediaBean
import com.lannerex.supervision.library.db.bean.TransState
import com.lannerex.supervision.library.statistic.StatisticTracker
import com.lannerex.supervision.library.statistic.annotations.StatisticAnnotation
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The same screen name string is repeated by hand in the finish and break-up events below.
 */
@StatisticAnnotation(screenName = "ScreenName_SV1_MOVING_FILES_LIST")
class SaveProgressDialog : BaseDialogFragment() {

    val viewBinding by FragmentViewBindingDelegate(DialogSaveProgressBinding::class.java, this)
    /**
     * Total size of all listed items, in bytes judging by the 1073741824 divisor used for the
     * free-space check in initRecycleview.
     */
    private var totoalSize = 0L
    /**
     * 线程池
     */
    private val normalPool: ExecutorService = Executors.newFixedThreadPool(3)

    /**
     * 待执行的保存任务
     */
    @Volatile
    private var callableList: MutableList<Pair<MediaBean, Callable<Boolean>>> = mutableListOf()

    /**
     * 任务
     */
    @Volatile
    private var futureList: MutableList<Pair<MediaBean, Future<Boolean>>> = CopyOnWriteArrayList()
    /**
     * Assigned only in initRecycleview; the row cancel handler, the callables and CancelListener
     * all read it.
     */
    private lateinit var adapter: BaseBinderAdapter

    /**
     * Submits every callable, then waits on the futures one by one in submission order, while the
     * pool runs up to three at a time. A future whose get throws, such as a cancelled or failed
     * one, is not counted in successTask. The finish UI is then applied on the main thread, and
     * only after that is the pool shut down.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun addToThreadPoolAndExecute(callableList: MutableList<Pair<MediaBean, Callable<Boolean>>>) {
        // The blocking get calls run on the IO dispatcher, so the main thread stays free for
        // progress refreshes.
        launch(Dispatchers.IO) {
            var successTask = 0
            try {
                val job = async {
                    // Each future is stored with its bean before any waiting begins, so a row
                    // cancel can find it by md5sum while other tasks are still running.
                    // CopyOnWriteArrayList lets that main-thread lookup iterate while this loop is
                    // still adding.
                    futureList.clear()
                    callableList.forEach { pair ->
                        val future = normalPool.submit(pair.second)
                        futureList.add(pair.first to future)
                    }

                    futureList.forEach {
                        try {
                            //阻塞
                            it.second.get()
                            // Every callable returns true, so this counts tasks that ended without
                            // an exception, including items that were already in the album.
                            successTask++
                            Timber.w("文件保存成功 %s", it.first)
                        } catch (e: Exception) {
                            Timber.w("任务执行异常 %s", e.toStackTraceString())
                        }
                    }
                }
                // await rethrows any exception from the async block. The toast is shown in that
                // case, but the finish step below still runs.
                job.await()
            } catch (e: Exception) {
                Timber.d("addToThreadPoolAndExecute job failed %s", e.toStackTraceString())
                launchToast(requireContext(), R.string.libs_save_failed)
            }
            // Runs whether or not the batch threw, so the dialog always reaches its finished
            // state.
            val finishJob = launch(Dispatchers.Main) {
                //调整recycleview的margin
                viewBinding.recyclerView.run {
                    val params = (this.layoutParams) as ConstraintLayout.LayoutParams
                    // Converts the 77 dp constant to pixels for this device.
                    params.bottomMargin = AppUtils2.dpToPx(requireContext(), bottomMarginSpace)
                    this.layoutParams = params
                }
                //显示完成文案
                viewBinding.tvComplete.setVisible(true)

                // With zero successes, for example when every row was cancelled, the go-to-album
                // button stays hidden.
                viewBinding.tvGoToAlubm.setVisible(successTask > 0)
                adapter.notifyDataSetChanged()
                StatisticTracker.addProperty("screen_name", "ScreenName_SV1_MOVING_FILES_LIST")
                    .addProperty("Property_SELECTED_FILES_AMOUNT", adapter.data.size)
                    .recordEvent("EventKey_SV1_DOWNLOAD_FINISHED")
            }
            // Waits for the UI update before shutdown. After shutdown the pool accepts no new
            // tasks, so one dialog instance runs one batch.
            finishJob.join()

            Timber.w("线程池关闭")
            normalPool.shutdown()
        }
    }

    companion object {
        /**
         * Bottom margin, in dp, given to the list once saving ends.
         */
        const val bottomMarginSpace = 77f
        /**
         * Multiplier that turns the GB shortfall into MB for the toast.
         */
        const val toMB = 1024f
        /**
         * Required free-space headroom in GB, also added to the amount the toast asks for.
         */
        const val half = 0.5
        /**
         * Payload for progress-only row refreshes, which sets them apart from full refreshes after
         * a state change.
         */
        const val progressTag = "progressTag"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle has to run before the DialogFragment builds its dialog, so it belongs in
        // onCreate.
        super.onCreate(savedInstanceState)
        //设置dialog的样式
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialogFragmentLikeAlertDiaogWithoutInterpolator)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.dialog_save_progress, container)
    }

    /**
     * shutdown stops new submissions only; tasks already submitted still run, so closing the
     * dialog mid-save does not stop copies by itself.
     */
    override fun onDestroyView() {
        if (!normalPool.isShutdown) {
            normalPool.shutdown()
        }
        super.onDestroyView()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = arguments
        if (arguments != null) {
            val binder = arguments.getBinder("SelectedList")
            // If the binder is missing or is not a BinderWrapperBean, list is null, and the
            // adapter starts empty with a total size of 0. With more than 0.5 GB free, the batch
            // then finishes at once with the album button hidden.
            val list = (binder as? BinderWrapperBean<*>)?.data as? MutableList<MediaBean>
            // Resetting every item to Wait is what makes saveToAlbum pick up all of them.
            list?.forEach { it.saveState = TransState.Wait }

            initRecycleview(list)
        }

        // Replaces the default title-bar icon with a close icon.
        viewBinding.titleBar.findViewById<ImageView>(R.id.iv_title_bar_left_icon)?.setImageResource(R.drawable.close_icon)

        initListener()

    }

    private fun initListener() {
        viewBinding.titleBar.findViewById<RelativeLayout>(R.id.rlTitleLeftIcon)?.setOnClickListener {
            // Once the completion text is visible, nothing is running, so close without asking.
            if (viewBinding.tvComplete.isVisible) {
                dismiss()
            } else {
                //弹出取消的弹窗
                AlertDialogLikeIOS().run {
                    setTitleAndHint(
                        this@SaveProgressDialog.getString(R.string.quitWillStopSave),
                        this@SaveProgressDialog.getString(R.string.sureQuit)
                    )
                    // The confirmation is shown through the activity's fragment manager.
                    // CancelListener records the batch-cancel event and dismisses this dialog when
                    // AlertDialogLikeIOS invokes it.
                    setOnCancelListener(CancelListener(this@SaveProgressDialog))
                    show(this@SaveProgressDialog.requireActivity().supportFragmentManager, "AlertDialogLikeIOS")
                }

            }
        }

        // Opens the system gallery app through ACTION_MAIN with CATEGORY_APP_GALLERY, then closes
        // the dialog.
        viewBinding.tvGoToAlubm.setOnClickListener {
            val intent = Intent()
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_APP_GALLERY)
            startActivity(intent)
            dismiss()
        }

        viewBinding.tvComplete.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Builds the adapter and row binder, sums the item sizes, and either starts saving or only
     * shows a toast. In the toast case, rows stay in Wait and nothing is submitted.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun initRecycleview(list: MutableList<MediaBean>?) {
        adapter = BaseBinderAdapter()
        val binder = MediaProgressBinder().also {
            // Registers the row's cancel button for child clicks so the binder can report its
            // position.
            it.addChildClickViewIds(R.id.tvCancel)
            it.listener = (object : MediaProgressBinder.CancelListener {
                override fun onCancel(position: Int) {
                    val item = adapter.data[position] as MediaBean
                    // The cancel event is recorded before the lookup, so it is sent even when no
                    // matching future exists yet.
                    cancelDataPoint(item)

                    // Matches by md5sum, so among items sharing a checksum the first submitted
                    // future is used. futureList is only filled after saving starts.
                    val result = futureList.firstOrNull { it.first.md5sum == item.md5sum }
                    if (result != null) {
                        val media = result.first
                        val future = result.second
                        //取消插入动作
                        if (!future.isCancelled && !future.isDone) {
                            try {
                                // cancel(true) interrupts the worker thread if the task is
                                // running; a task still queued is simply never started.
                                future.cancel(true)
                            } catch (e: Exception) {
                                Timber.w("中断任务 onCancel %s", e.toStackTraceString())
                            }
                        }
                        // Takes the name after the last separator, for example "/a/b/clip.mp4"
                        // gives "clip.mp4". A path with no separator is used whole.
                        val name = media.path.substring(media.path.lastIndexOf(File.separator) + 1, media.path.length)
                        val path = DirConstants.dcimAppDir + File.separator + name
                        // Runs even when the future had already finished, so the album copy made
                        // for this row is removed as well.
                        FileAndDirUtils.deleteMediaOrFile(requireContext(), media.contentUri, path)
                    }
                }

            })

        }
        adapter.addItemBinder(MediaBean::class.java, binder)

        viewBinding.recyclerView.adapter = adapter
        adapter.setList(list)

        //计算列表总大小
        totoalSize = 0L
        adapter.data.filterIsInstance<MediaBean>().forEach {
            // Null-free sum over MediaBean items only; other adapter entries are ignored.
            totoalSize += it.size
        }

        //检测磁盘空间
        val fileSize = (totoalSize / 1073741824f)
        val availableStorageGb = FileAndDirUtils.getAvailableStorageGb(LibBaseApplication.instance)

        //直接执行
        if (availableStorageGb >= fileSize && (availableStorageGb - fileSize > half)) {
            saveToAlbum()
        } else {
            // This is the shortfall of free space against the total, negative for a small surplus.
            // The toast asks for that value plus 0.5 GB, in MB. With 3 GB needed and 2 GB free it asks for (1 + 0.5) × 1024
            // = 1536 MB; in the 3.2 GB case it asks for (-0.2 + 0.5) × 1024 ≈ 307 MB.
            val value: Double = (fileSize - availableStorageGb).toDouble()
            launchToast(requireContext(), getString(R.string.fileSpaceNotEnoughPlsProvide, (value + half) * toMB))
        }
    }

    /**
     * 判断文件是否已在相册中
     */
    private fun isInAlbum(uri: Uri?): Boolean {
        // Returns true only when the URI resolves to at least one row. Up to Android Q, the row's
        // DATA path must also be non-blank and point to an existing file. A missing URI, a null
        // cursor or an empty cursor give false, and use closes the cursor on every path.
        if (uri == null) {
            return false
        } else {
            val cursor = requireContext().contentResolver.query(uri, null, null, null, null) ?: return false
            return cursor.use {
                //移动到第一行
                it.moveToFirst()
                if (cursor.count <= 0) {
                    return@use false
                } else {
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                        // getColumnIndexOrThrow throws if DATA is absent; inside a callable that
                        // makes the future fail, so it is not counted as a success.
                        val columIndex = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                        val tmpPath = it.getString(columIndex)
                        if (tmpPath == null || tmpPath.isBlank() || !(File(tmpPath).exists())) {
                            return@use false
                        }
                    }
                    return@use true
                }
            }
        }
    }

    /**
     * Runs on a pool thread. An item already in the album is marked Finish without copying;
     * otherwise refresh2Album copies it and reports back through callbacks. The callable returns
     * true either way, so failure shows up only through onFailure and the Failed state. index is
     * the adapter position captured when the batch was built.
     */
    private fun provideCallable(bean: MediaBean, index: Int) = Callable {
        val uri = bean.contentUri
        Timber.d("文件保存， uri %s path %s", uri, bean.path)
        val inAlbum = isInAlbum(uri)
        Timber.d("文件 isInAlbum %s", inAlbum)
        if (inAlbum) {
            bean.saveState = TransState.Finish
            launch(Dispatchers.Main) {
                adapter.notifyItemChanged(index)
            }
        } else {
            //待保存文件的路径
            val path = bean.path ?: ""

            // Trans is set before the copy starts, so the row shows it as in progress right away.
            bean.saveState = TransState.Trans
            launch(Dispatchers.Main) {
                adapter.notifyItemChanged(index)
            }

            // Last integer percent pushed to the list, used to limit progress refreshes.
            var lastProgress = 0
            //开始的时间戳
            val startTime = System.currentTimeMillis()
            //已经传输的文件大小
            var totalTransSize = 0L
            //实际文件，不可更改
            val originalSize = File(path).length()
            //用于计算进度的文件
            val tempSize = originalSize

            // progressAction also estimates remaining seconds as the projected total time minus
            // elapsed time. For example, 25 percent after 10 s is 2.5 percent per second, which
            // gives a 40 s total and 30 s left.
            var percent = 0f
            // Success and failure both update the bean and the database on the main thread,
            // keeping those writes off the pool.
            FileAndDirUtils.refresh2Album(requireContext(), path, onSuccess = {
                launch(Dispatchers.Main) {
                    bean.saveState = TransState.Finish
                    adapter.notifyItemChanged(index)
                    DbHelper.updateMediaContentUri(bean)
                    Timber.e("传输完成 %s", bean)
                }
            }, onFailure = {
                launch(Dispatchers.Main) {
                    bean.saveState = TransState.Failed
                    adapter.notifyItemChanged(index)
                    // The URI from provideUriAction is cleared before the database update, so a
                    // failed save does not keep an album entry reference.
                    bean.contentUri = null
                    DbHelper.updateMediaContentUri(bean)
                    Timber.e("传输失败 %s", bean)
                }
            }, progressAction = { diff ->
                totalTransSize += diff

                if (tempSize > 0) {
                    // Percent of the original file size. For example, 50 MB copied of 200 MB gives
                    // 25. A zero-length file leaves percent at 0.
                    percent = totalTransSize * 100f / tempSize
                }
                bean.progress = percent

                val distance = (System.currentTimeMillis() - startTime) / 1000f
                bean.leftSec = 100 / (percent / distance) - distance

                if (percent.toInt() != lastProgress) {
                    // A refresh is posted only when the integer percent changes, for example 25.3
                    // to 25.9 posts nothing and 26.0 posts one, so a file gets about 100 progress
                    // refreshes at most.
                    lastProgress = percent.toInt()
                    launch(Dispatchers.Main) {
                        adapter.notifyItemChanged(index, progressTag)
                    }
                }

            }, provideUriAction = { insertedUri, insertedPath ->
                Timber.d("暴露插入过程中的uri ，给取消删除文件使用 uri %s path %s", insertedUri, insertedPath)
                bean.contentUri = insertedUri
            })
        }
        // The Callable's result, reached on both branches.
        true
    }

    private fun saveToAlbum() {
        // Only items still in Wait are collected, so Finish or Failed rows are never resubmitted.
        callableList.clear()
        adapter.data.forEachIndexed { index, any ->
            if (any is MediaBean) {
                //传入下标，方便刷新
                if (any.saveState == TransState.Wait) {
                    // Building the callable does not run it; work starts only when the pool
                    // receives it.
                    val provideCallable = provideCallable(any, index)
                    callableList.add(any to provideCallable)
                }
            }
        }
        Timber.d("callableList %s", callableList.size)
        addToThreadPoolAndExecute(callableList)
    }

    /**
     * Nested class that reaches the dialog's private adapter through the reference it is given.
     */
    class CancelListener(val dialog: SaveProgressDialog) : AlertDialogLikeIOS.OnCancelListener {

        override fun onCancel() {
            val adapter = dialog.adapter
            // cancelAmount counts items that are not finished, and cancelSize sums their files.
            // The event is sent only when at least one item is not finished.
            val cancelList = adapter.data.filter { it is MediaBean && it.saveState != TransState.Finish }
            val cancelAmount = cancelList.size

            var cancelSize = 0L
            adapter.data.forEach {
                if (it is MediaBean && it.saveState != TransState.Finish) {
                    val path = it.path
                    // Blank paths are skipped; a missing file adds 0 because File.length returns 0
                    // for it.
                    if (!path.isBlank()) {
                        try {
                            cancelSize += File(it.path).length()
                        } catch (e: Exception) {
                            Timber.e(e.toStackTraceString())
                        }
                    }
                }
            }

            if (cancelAmount > 0) {
                StatisticTracker.addProperty("Property_CANCEL_SCENE", "CancelScene_BATCH")
                    .addProperty("Property_CANCEL_AMOUNT", cancelAmount)
                    .addProperty("Property_SELECTED_FILES_AMOUNT", dialog.adapter.data.size)
                    .addProperty("Property_TOTAL_SIZE", cancelSize)
                    .recordEvent("EventKey_SV1_CANCEL_SAVE")

            }
            // The dialog closes whether or not an event was recorded.
            dialog.dismiss()
        }

    }

    /**
     * Records a single-item cancel with the source file's current length as its size, 0 if reading
     * it throws, then a separate break-up event for this screen.
     */
    private fun cancelDataPoint(item: MediaBean) {
        val cancelSize = try {
            File(item.path).length()
        } catch (e: java.lang.Exception) {
            Timber.e(e.toStackTraceString())
            0L
        }
        Timber.d("中断后的埋点")
        StatisticTracker.addProperty("Property_CANCEL_SCENE", "CancelScene_SINGLE")
            .addProperty("Property_CANCEL_AMOUNT", 1)
            .addProperty("Property_SELECTED_FILES_AMOUNT", adapter.data.size)
            .addProperty("Property_TOTAL_SIZE", cancelSize)
            .recordEvent("EventKey_SV1_CANCEL_SAVE")

        // This second event carries only the screen name, not the cancel details.
        StatisticTracker.addProperty("screen_name", "ScreenName_SV1_MOVING_FILES_LIST")
            .recordEvent("EventKey_SV1_DOWNLOAD_BREAK_UP")
    }
}
