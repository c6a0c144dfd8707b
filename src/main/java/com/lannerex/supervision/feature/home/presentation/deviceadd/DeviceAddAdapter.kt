/*
 * Supplies a RecyclerView with cards for the device that can be added, built asynchronously. On
 * construction the adapter launches a coroutine in the given lifecycle scope that builds the list
 * on the IO dispatcher, then swaps it into deviceList and redraws every row back on the main
 * thread. The device-type check yields either one card with a bundled image or one card whose
 * bitmap is read from a file path looked up through the service locator. Binding maps each
 * position onto the list and falls back to a placeholder picture when neither image source is set.
 */
package com.lannerex.supervision.feature.home.presentation.deviceadd

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.lannerex.lib.channel.model.DeviceTypeManager
import com.lannerex.supervision.library.base.superhexainterfaces.miwear.IMiWearModuleApi
import locator.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import r2.R

@StabilityInferred(parameters = 0)
class DeviceAddAdapter(private val context: Context, private val lifecycleScope: LifecycleCoroutineScope) :
    RecyclerView.Adapter<DeviceAddAdapter.RecyclerHolder>() {
    /**
     * Starts empty, so the adapter shows zero rows until the first load finishes; each load
     * replaces the whole list.
     */
    var deviceList: List<DeviceAddInfo> = listOf()

    init {
        loadDeviceList()
    }

    fun loadDeviceList() {
        // lifecycleScope runs on the main thread, so notifyDataSetChanged is called there after
        // withContext returns.
        lifecycleScope.launch {
            deviceList = supportDeviceList()
            notifyDataSetChanged()
        }
    }

    private suspend fun supportDeviceList(): List<DeviceAddInfo> {
        return withContext(Dispatchers.IO) {
            // Both branches produce a list with exactly one entry.
            if (DeviceTypeManager.isO97Model()){
                listOf(
                    DeviceAddInfo(
                        R.mipmap.ss2_add,
                        R.string.ss2DefaultName,
                        R.string.homeDeviceSS2Des,
                    )
                )
            } else {
                // The path lookup and the bitmap read both run on the IO dispatcher, keeping file
                // access off the main thread.
                val bitmapPath = ServiceLocator.get(IMiWearModuleApi::class.java).getPngPath("add_device","add_device_view",null,"23324")
                val bitMap = ServiceLocator.get(IMiWearModuleApi::class.java).getBitmapFormFilePath(bitmapPath)
                listOf(
                    DeviceAddInfo(
                        title = R.string.o95DefaultName,
                        titleDes = R.string.homeDeviceo95Des,
                        bitmap = bitMap
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int {
        // Both branches return the list size, which is 0 for an empty list.
        return if (deviceList.isEmpty()) 0 else deviceList.size
    }

    override fun onBindViewHolder(
        holder: RecyclerHolder,
        position: Int
    ) {
        if (deviceList.isEmpty()) return
        // Wrap the position so it always maps into the list
        val actulPosition: Int = position % deviceList.size
        // With one entry, position 3 gives 3 % 1 = 0, the only element.
        val deviceInfo = deviceList[actulPosition]
        // Image sources are tried in order: resource id first, then bitmap, then a centered
        // placeholder.
        if (deviceInfo.id != null) {
            holder.imageView.setImageResource(deviceInfo.id)
        } else if (deviceInfo.bitmap == null) {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER
            holder.imageView.setImageResource(R.drawable.no_cloud_pictures)
        } else {
            holder.imageView.setImageBitmap(deviceInfo.bitmap)
        }

        holder.titleView.text =
            context.getString(deviceInfo.title)
        holder.titleDesView.text =
            context.getString(deviceInfo.titleDes)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.item_add_device_content, parent, false)
        return RecyclerHolder(view)
    }

    @StabilityInferred(parameters = 0)
    class RecyclerHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleDesView: AppCompatTextView
        val titleView: AppCompatTextView
        val imageView: AppCompatImageView

        /**
         * The non-null assertions make a layout missing any of these ids fail when the holder is
         * created.
         */
        init {
            titleDesView = itemView.findViewById<AppCompatTextView>(R.id.titleDes)!!
            titleView = itemView.findViewById<AppCompatTextView>(R.id.title)!!
            imageView = itemView.findViewById<AppCompatImageView>(R.id.imageView)!!
        }
    }
}
