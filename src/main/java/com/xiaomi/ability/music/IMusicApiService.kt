/*
 * Declares the contract a music backend implements on top of IMusicApi. init registers play-state,
 * play-info and error callbacks, while the playback and favourite operations report their results
 * through a (Boolean, Int, String) callback. Authorization is queried, requested or revoked for
 * each cp, and curMusicCp reports the current one. The cp argument defaults to null on the
 * playback and favourite calls.
 */
package com.xiaomi.ability.music

import android.content.Context
import com.xiaomi.ability.music.api.IMusicApi

/**
 * 音乐服务API接口
 */
interface IMusicApiService : IMusicApi {
    fun init(context: Context,
             onPlayState: Function5<String, Int, String, String, String , Unit>,
             onPlayInfoChange: Function6<Boolean, String, String, String, Long, Long, Unit>,
             onError: Function2<String, Int, Unit>);
    
    fun playListAtIndex(
        cp: String? = null,
        ids: ArrayList<String>,
        index: Int = 0,
        dialogId: String,
        callback: Function3<Boolean, Int, String, Unit>
    ) ;

    fun addToFavourite(cp: String? = null, mid: String, callback: Function3<Boolean, Int, String, Unit>) ;

    fun removeFromFavourite(cp: String? = null, mid: String, callback: Function3<Boolean, Int, String, Unit>) ;

    fun playFavouriteList(cp: String? = null, index: Int = 0,type:String, callback: Function3<Boolean, Int, String, Unit>) ;

    fun isAuthSuccess(cp: String?): Boolean ;
    fun doAuthQuest(cp: String, context: Context, callback: Function1<Boolean, Unit>)
    fun revokeAuth(cp: String, context: Context)
    fun curMusicCp() : String
    /**
     * Takes its own onPlayState callback, which has the same five-argument shape as the one given
     * to init.
     */
    fun onCpPlayStateChanged(cp: String,
                                     state: Int,
                                     dialogId: String,
                                     songId: String,
                                     onPlayState: Function5<String, Int, String, String, String, Unit>
        )

}
