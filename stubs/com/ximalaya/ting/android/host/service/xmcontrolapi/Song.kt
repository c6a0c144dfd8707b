package com.ximalaya.ting.android.host.service.xmcontrolapi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Stands in for the Ximalaya control SDK's track record (closed app SDK): the fields the callers read. */
@Parcelize
class Song(val id: String, val title: String?, val album: Item, val singer: Item) : Parcelable {
    @Parcelize
    class Item(val title: String?) : Parcelable
}
