/*
 * Carries a ShortVideoInfoImp and a list of ReplaceMedia across a Parcel using hand-written
 * Parcelable code. writeToParcel writes the info object, then the list size, then each item.
 * DraftDataWrapperCreator reads them back in that same order. The CREATOR field in the companion
 * is what the Android framework looks up to rebuild instances.
 */
package com.lannerex.supervision.feature.home.presentation.templateuse

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.lannerex.supervision.library.alvaza.model.ShortVideoInfoImp
import com.lannerex.supervision.library.alvaza.model.template.ReplaceMedia

@Keep
data class DraftDataWrapper(
    val shortVideoInfoImp: ShortVideoInfoImp,
    val replaceMediaList: MutableList<ReplaceMedia> = ArrayList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(shortVideoInfoImp,flags)
        // The count is written before the items so the reader knows how many to read. For a
        // two-item list the parcel holds the info, then the int 2, then two ReplaceMedia entries.
        parcel.writeInt(replaceMediaList.size)
        for (i in replaceMediaList) {
            parcel.writeParcelable(i, flags)
        }
    }

    class DraftDataWrapperCreator : Parcelable.Creator<DraftDataWrapper> {
        override fun createFromParcel(parcel: Parcel): DraftDataWrapper {
            // Reads must mirror writeToParcel step for step. The !! throws a NullPointerException
            // if the parcel yields null at this position.
            val parcelable = parcel.readParcelable<ShortVideoInfoImp>(DraftDataWrapper::class.java.classLoader)!!
            val size  = parcel.readInt()
            val temData = ArrayList<ReplaceMedia?>(size)
            for (index in 0 until size) {
                val  item = parcel.readParcelable<ReplaceMedia>(DraftDataWrapper::class.java.classLoader)
                temData.add(item)
            }
            // The list is built with nullable items because readParcelable returns a nullable
            // type. The cast only relabels the list type and checks no element.
            @Suppress("UNCHECKED_CAST")
            return DraftDataWrapper(parcelable,temData as MutableList<ReplaceMedia>)
        }

        override fun newArray(size: Int): Array<DraftDataWrapper?> {
            return arrayOfNulls(size)
        }
    }
    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<DraftDataWrapper> = DraftDataWrapperCreator()
    }
}
