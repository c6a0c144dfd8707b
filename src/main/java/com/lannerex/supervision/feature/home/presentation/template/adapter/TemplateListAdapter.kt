/*
 * Binds each VideoTemplate to a list row showing its cover, title, a clip-count and length line, a
 * download-state button and an inline video player. The player is set up through one builder
 * shared by all rows: every full bind rewrites the builder with that row's URL and position, then
 * applies it to that row's player. When a row's video starts preparing, a statistics event records
 * the template's fields and the screen name. A rebind that carries a payload refreshes only the
 * download button, using the state in the payload.
 */
package com.lannerex.supervision.feature.home.presentation.template.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.module.LoadMoreModule
import com.example.feature_home.databinding.AdapterTemplateListBinding
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.lannerex.supervision.feature.home.data.model.VideoTemplate
import com.lannerex.supervision.library.base.presentation.adapter.BaseAdapter
import com.lannerex.supervision.library.base.presentation.adapter.BaseVBViewHolder
import com.lannerex.supervision.library.statistic.StatisticTracker
import app.callbacks.PlayerListenerAdapter
import resources.AppResourceIds

/**
 * notEnableAction defaults to a lambda that returns true and is handed unchanged to every row's
 * player.
 */
class TemplateListAdapter(private val screenName: String, private val notEnableAction: () -> Boolean = { true }) : BaseAdapter<VideoTemplate, AdapterTemplateListBinding>(), LoadMoreModule {
    // One builder for every row; each convert call sets all of its options again before build, so
    // nothing from an earlier row carries over.
    private var videoBuilder: GSYVideoOptionBuilder? = GSYVideoOptionBuilder()

    init {
        // RecyclerView will match rows across data changes by getItemId rather than by position.
        setHasStableIds(true)
    }

    companion object {
        /**
         * Play tag given to every row's player; the player is identified by this tag together with
         * the row position.
         */
        const val TAG = "TemplateList"
    }

    override fun createBinding(parent: ViewGroup, viewType: Int): AdapterTemplateListBinding =
        AdapterTemplateListBinding.inflate(LayoutInflater.from(context), parent, false)

    override fun convert(
        holder: BaseVBViewHolder<AdapterTemplateListBinding>,
        item: VideoTemplate
    ) {
        // Captured once and passed to setPlayPosition, so the player is tied to the row index at
        // bind time.
        val position = holder.adapterPosition

        holder.binding.videoPlayer.loadCoverImage(item.coverUrl)
        holder.binding.videoPlayer.setNotEnableAction(notEnableAction)
        holder.binding.tvTitle.text = item.name
        holder.binding.tvDesc.text = context.getString(AppResourceIds.string.templateItemDes, item.videoClips, item.videoLength)
        holder.binding.mutableStateButton.switchButtonState(item.downloadState)

        // The chain applies to the player only at build; setting the callback before build
        // attaches a new listener for this item on every bind.
        videoBuilder
            ?.setIsTouchWiget(false)
            ?.setThumbPlay(false)
            ?.setUrl(item.videoUrl)
            ?.setShowDragProgressTextOnSeekBar(false)
            ?.setNeedShowWifiTip(false)
            ?.setCacheWithPlay(true)
            ?.setRotateViewAuto(false)
            ?.setAutoFullWithSize(false)
            ?.setPlayTag(TAG)
            ?.setShowFullAnimation(false)
            ?.setPlayPosition(position)
            ?.setVideoAllCallBack(object : PlayerListenerAdapter() {
                // Runs each time this row's video starts preparing, so replaying the same example
                // records the event again.
                override fun onStartPrepared(url: String?, vararg objects: Any) {
                    super.onStartPrepared(url, *objects)
                    // Report that the example video of this template started playing
                    StatisticTracker.addProperty("Property_TEMPLATE_NAME", item.name)
                        .addProperty("Property_TEMPLATE_TAB", item.categoryId)
                        .addProperty("Property_VIDEO_QUANTITY", item.videoClips)
                        .addProperty("Property_TEMPLATE_DURATION", item.videoLength)
                        .addProperty("Property_SCREEN_NAME", screenName)
                        .recordEvent("EventKey_SV1_VIEW_EXAMPLE_VIDEO")
                }
            })
            ?.build(holder.binding.videoPlayer)
    }

    // With an empty payload list the full bind path runs via super; otherwise only the button is
    // updated here.
    override fun convert(
        holder: BaseVBViewHolder<AdapterTemplateListBinding>,
        item: VideoTemplate,
        payloads: List<Any>
    ) {
        super.convert(holder, item, payloads)
        if (payloads.isNotEmpty()) {
            // Only the first payload is read, and it must be a VideoTemplate whose downloadState
            // is the new state.
            holder.binding.mutableStateButton.switchButtonState((payloads[0] as VideoTemplate).downloadState)
        }
    }
}
