/*
 * Takes the favourite list's song ids and a status code, then either reports failure or asks the
 * service to play that list from index, with the outcome sent through PlayFavouriteResultCallback.
 */
package com.xiaomi.ability.music.api

import android.os.Bundle

internal class PlayFavouriteListAction(
    private val impl: QMusicApiImpl,
    private val index: Int,
    private val callback: (Boolean, Int, String) -> Unit
) :
    Function2<ArrayList<String>?, Int?, Unit> {
    override fun invoke(midList: ArrayList<String>?, code: Int?) {
        // Code 7 is treated as a login requirement, checked before the list itself.
        if (code == 7) {
            callback(false, code, "Login first")
            return
        }
        // Null and empty lists both fail with code 5, also reported through onError.
        if (midList.isNullOrEmpty()) {
            impl.onError?.invoke("com.tencent.qqmusic", 5)
            callback(false, 5, "Not Source.")
            return
        }
        val data = Bundle().apply {
            putInt("index", index)
            putStringArrayList("midList", midList)
        }
        impl.executeAsync("playSongMidAtIndex", data, PlayFavouriteResultCallback(impl, callback))
    }
}
