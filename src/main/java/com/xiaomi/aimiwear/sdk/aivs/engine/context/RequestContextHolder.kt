/*
 * Builds the list of request contexts sent with a voice request. The contexts cover installed
 * media apps, current playback state and track metadata, location, permissions, device and
 * wearable status, and several application flags. createContextList is the main entry: it calls
 * the other builders in a fixed order and collects each built context. Track metadata comes from
 * the music or radio service callbacks, and falls back to player info persisted in MMKV and to an
 * in-memory last-good cache, both of which are ignored after 10 000 ms. The companion holds that
 * cache and a pending long audio flag shared by all instances, and each instance keeps one
 * Application.State that several builders set parts of before wrapping it.
 */
package com.xiaomi.aimiwear.sdk.aivs.engine.context

import com.xiaomi.ability.music.utils.LiteJsonUtils.toJson

import android.Manifest
import android.content.pm.PackageManager
import android.media.AudioManager
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xiaomi.ability.common.LibContextHolder
import com.xiaomi.ability.music.MusicApiService
import com.xiaomi.ability.music.data.SongData
import com.xiaomi.ability.music.utils.PmUtils
import com.xiaomi.ability.radio.RadioApiService
import com.xiaomi.ability.radio.data.TrackData
import com.xiaomi.ability.radio.helper.RadioAuthHelper
import com.xiaomi.ai.api.Application
import com.xiaomi.ai.api.AudioPlayer
import com.xiaomi.ai.api.Common
import com.xiaomi.ai.api.Dialog
import com.xiaomi.ai.api.Execution
import com.xiaomi.ai.api.General
import com.xiaomi.ai.api.MultiModal
import com.xiaomi.ai.api.Phone
import com.xiaomi.ai.api.Settings
import com.xiaomi.ai.api.Speaker
import com.xiaomi.ai.api.Sys
import com.xiaomi.ai.api.WearableController
import com.xiaomi.ai.api.common.APIUtils
import com.xiaomi.ai.api.common.Context
import com.xiaomi.ai.wear.spec.app.IWearableAppProxy
import com.xiaomi.ai.wear.spec.device.DeviceCategory
import com.xiaomi.aimiwear.sdk.aivs.AiSpeechEngine
import com.xiaomi.aimiwear.sdk.aivs.bridge.PhoneBridge
import com.xiaomi.aimiwear.sdk.aivs.config.ConfigCache
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.CpHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.LocationHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.helper.ToneHelper
import com.xiaomi.aimiwear.sdk.aivs.engine.state.EngineStateMachine
import com.xiaomi.aimiwear.sdk.aivs.proxy.ProxyHolder
import com.xiaomi.aimiwear.sdk.aivs.utils.AppUtils
import com.xiaomi.aimiwear.sdk.aivs.utils.AudioHelper
import com.xiaomi.aimiwear.sdk.base.log.LOG_DEBUG
import com.xiaomi.aimiwear.sdk.base.log.TAG_PREFIX
import com.xiaomi.aimiwear.sdk.base.log.aiLogE
import com.xiaomi.aimiwear.sdk.base.log.aiLogi
import com.xiaomi.aimiwear.sdk.base.log.mLogHooker
import com.xiaomi.aimiwear.sdk.base.tools.MMKVUtils
import com.xiaomi.aimiwear.sdk.base.tools.SensitiveLogUtils
import java.lang.reflect.Type
import java.time.ZoneId
import java.util.LinkedList
import java.util.concurrent.atomic.AtomicBoolean

/**
 * phoneBridge supplies the phone-side contexts that open the list built by createContextList.
 */
class RequestContextHolder(private val phoneBridge: PhoneBridge) {

    /**
     * One object reused across calls. createContextList, standbyContext, superXAiContext,
     * alipayContext and applicationStateContext each set a part of it and wrap it again, so values
     * set by one builder stay on the object for later builders.
     */
    private val state = Application.State()

    /**
     * Copies all five fields of the cached entry into meta only when the cache exists and is at
     * most 10 000 ms old; otherwise meta is left untouched. Callers use it as a first fill that a
     * later service callback may overwrite.
     */
    private fun applyCachedMetaIfValid(meta: AudioPlayer.ThirdPartyPlaybackAudioMeta) {
        // Read once into a local so the age check and the copies use the same snapshot, even if
        // another thread replaces the volatile field meanwhile.
        val cached = lastGoodMeta ?: run {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "=meta_cache= applyCachedMetaIfValid miss: no cache ts=${System.currentTimeMillis()}")
            return
        }
        val age = System.currentTimeMillis() - cached.createdAtMs
        // The test is strictly greater, so an age of exactly 10 000 is still a hit and 10 001 is a
        // miss.
        if (age > 10_000L) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "=meta_cache= applyCachedMetaIfValid miss: cache expired ageMs=$age ttl=10000 ts=${System.currentTimeMillis()}")
            return
        }
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "=meta_cache= applyCachedMetaIfValid hit: ageMs=$age, title=${cached.title}, artist=${cached.artist}, appName=${cached.appName}")
        meta.setCpSoundId(cached.cpSoundId)
        meta.setAlbum(cached.album)
        meta.setTitle(cached.title)
        meta.setArtist(cached.artist)
        meta.setAppName(cached.appName)
    }

    /**
     * Instance-side cache write. Unlike cacheLastGoodMetaStatic it neither strips the pipe suffix
     * nor persists to MMKV, so callers pass an already cleaned mid.
     */
    private fun cacheLastGoodMeta(
        mid: String,
        albumName: String,
        title: String,
        singer: String,
        appName: String
    ) {
        // An entry where all five strings are empty is dropped, so it cannot replace an older
        // usable entry.
        if (title.isEmpty() && singer.isEmpty() && albumName.isEmpty() && mid.isEmpty() && appName.isEmpty()) return
        val now = System.currentTimeMillis()
        // Writes go through lastGoodLock, while reads use the volatile field directly.
        synchronized(lastGoodLock) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "=meta_cache= cacheLastGoodMeta write ts=$now, title=$title, artist=$singer, appName=$appName, cpSoundId=${mid}")
            lastGoodMeta = CachedThirdPartyMeta(
                cpSoundId = mid,
                album = albumName,
                title = title,
                artist = singer,
                appName = appName,
                createdAtMs = now
            )
        }
    }

    /**
     * Music apps are added before radio apps, and within each group the currently selected source
     * is moved to the front. Returns null rather than an empty AppDetailV1 when no app passes the
     * filters.
     */
    private fun createAppDetailContext(ctx: android.content.Context): Context<*>? {
        val apps = ArrayList<Application.AppItem>().apply {
            addAll(supportMusicAppList(ctx))
            addAll(supportRadioAppList(ctx))
        }
        if (LOG_DEBUG) mLogHooker?.d(
            "${TAG_PREFIX}RequestContextHolder",
            "supports" + " size " + apps.size
        )
        if (apps.isNotEmpty()) {
            val appDetail = Application.AppDetailV1().apply {
                availableApps = apps
            }
            return APIUtils.buildContext(appDetail)
        }
        return null
    }

    /**
     * Walks CpHelper.musicSources as (source id, package) pairs. A pair is kept only when the
     * package is non-empty, installed and has a readable version name; otherwise no entry is made
     * for it.
     */
    private fun supportMusicAppList(ctx: android.content.Context): ArrayList<Application.AppItem> {
        val musicSources = CpHelper.musicSources()
        val rawSource = CpHelper.getRawMusicSource()
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "curSource(raw):$rawSource")
        return ArrayList<Application.AppItem>().apply {
            musicSources.forEach { pair ->
                val (first, second) = pair
                val packageName = second.takeIf { it.isNotEmpty() }
                packageName?.let {
                    if (PmUtils.isAppInstalled(LibContextHolder.context, packageName)) {
                        val versionName = AppUtils.getVersionName(ctx, packageName)
                        if (versionName != null) {
                            mLogHooker?.i(
                                "${TAG_PREFIX}RequestContextHolder",
                                "support musicApp:$pair"
                            )
                            val cpMusic = Application.AppItem().apply {
                                pkgName = packageName
                                this.versionName = versionName
                                // The version code from AppUtils is narrowed to Int for the
                                // AppItem field.
                                versionCode = AppUtils.getVersionCode(ctx, packageName).toInt()
                                category = "MUSIC"
                            }
                            // Putting the matching pair at index 0 leads the list with the raw
                            // music source. For example, sources A, B, C with raw source B give B,
                            // A, C; if several matched, the last match would end up first.
                            if (rawSource == first) {
                                add(0, cpMusic)
                            } else {
                                add(cpMusic)
                            }
                        }
                    } else {
                        mLogHooker?.i(
                            "${TAG_PREFIX}RequestContextHolder",
                            "support musicApp:$pair"
                        )
                    }
                }
            }
        }
    }

    /**
     * Same filtering and ordering as supportMusicAppList, but keyed on the radio station source
     * and tagged RADIO. One case differs: an installed radio app whose version name cannot be read
     * has its CP auth cleared instead of just being skipped.
     */
    private fun supportRadioAppList(ctx: android.content.Context): ArrayList<Application.AppItem> {
        val radioStationSources = CpHelper.radioStationSources()
        val curSource = CpHelper.getRadioStationSource()
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "curRadioSource:" + curSource)
        return arrayListOf<Application.AppItem>().apply {
            radioStationSources.forEach { pair ->
                val (first, second) = pair
                val packageName = second.takeIf { it.isNotEmpty() }
                packageName?.let {
                    if (PmUtils.isAppInstalled(LibContextHolder.context, packageName)) {
                        val versionName = AppUtils.getVersionName(ctx, packageName)
                        if (versionName != null) {
                            if (LOG_DEBUG) mLogHooker?.d(
                                "${TAG_PREFIX}RequestContextHolder",
                                "support radioApp:$pair"
                            )

                            val cpRadio = Application.AppItem().apply {
                                pkgName = packageName
                                this.versionName = versionName
                                versionCode = AppUtils.getVersionCode(ctx, packageName).toInt()
                                category = "RADIO"
                            }
                            if (curSource == first) {
                                add(0, cpRadio)
                            } else {
                                add(cpRadio)
                            }
                        } else {
                            // second is this pair's package name, the same value checked for
                            // installation above.
                            RadioAuthHelper.setRadioCpAuth(second, false)
                        }
                    } else {
                        if (LOG_DEBUG) mLogHooker?.d(
                            "${TAG_PREFIX}RequestContextHolder",
                            "radioApp not installed:$pair"
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds one PlaybackState with volume as a percentage, a status ordinal, the play mode and a
     * single ThirdPartyPlaybackAudioMeta. The metadata source depends on the branch: the music
     * service when its state is not 1, the radio service when the radio state is 2 or 3, and
     * otherwise persisted player info or the last-good cache. Within the service branches, the
     * callback's track is used when it matches the persisted info or no persisted info exists;
     * otherwise the persisted info is used.
     */
    fun createPlayStateContext(ctx: android.content.Context): Context<*>? {
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "=meta_cache= createPlayStateContext enter ts=${System.currentTimeMillis()}, thread=${Thread.currentThread().name}")
        val playbackState = AudioPlayer.PlaybackState()
        val volumeLevel = AudioHelper.streamVolume(ctx, AudioManager.STREAM_MUSIC)
        val maxVolumeLevel = AudioHelper.streamMaxVolume(ctx, AudioManager.STREAM_MUSIC)
        // Integer percentage. A zero maximum gives 0 instead of dividing by zero. Example: level 7
        // of max 15 gives 700 / 15 = 46, truncated.
        val realVolume = if (maxVolumeLevel == 0) {
            0
        } else {
            (volumeLevel * 100 / maxVolumeLevel)
        }
        if (LOG_DEBUG) mLogHooker?.d(
            "${TAG_PREFIX}RequestContextHolder",
            "context Volume:" + "$volumeLevel" + "," + "$maxVolumeLevel" + "," + "$realVolume"
        )
        playbackState.setVolume(realVolume)

        val playStatus = MusicApiService.INSTANCE.playState()
        val radioPlayState = RadioApiService.INSTANCE.playState()
        val isLongPlaying = AiSpeechEngine.INSTANCE.isLongAudioPlaying()
        val isLongPausing = AiSpeechEngine.INSTANCE.isLongAudioPausing()
        // Radio counts as active for the radio branch only at states 2 or 3.
        val isRadioPlay = radioPlayState == 2 || radioPlayState == 3

        // Null when nothing is persisted, when the entry has no timestamp, or when it is older
        // than 10 000 ms.
        val blePlayerInfo = getPlayerInfo()

        // Branches are tested top to bottom, so any signal giving 2 wins over any giving 3. For
        // example, music 3 with radio 2 yields 2, and a pending long audio mark yields 3 only when
        // nothing is at 2. When the music service reports 1 but the music stream is active, 2 is
        // chosen if persisted info exists or the last-good cache is at most 10 000 ms old;
        // otherwise the result is 1.
        val playStatusValue = when {
            playStatus == 2 || radioPlayState == 2 || isLongPlaying -> 2
            playStatus == 3 || radioPlayState == 3 || isLongPausing || pendingLongAudio.get() -> 3
            playStatus == 1 && blePlayerInfo != null && AudioHelper.isMusicActive(ctx) -> {
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "=meta_cache= playStatus fallback: CP returned STOP but blePlayerInfo exists and AudioManager active, override to PLAYING")
                2
            }
            playStatus == 1 && blePlayerInfo == null && AudioHelper.isMusicActive(ctx) -> {
                // lastGoodMeta is read twice here. If it turns null between the reads, the 0L
                // fallback makes the age far exceed the limit, so the check fails.
                val hasCachedMeta = lastGoodMeta != null &&
                    (System.currentTimeMillis() - (lastGoodMeta?.createdAtMs ?: 0L)) <= 10_000L
                if (hasCachedMeta) {
                    if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "=meta_cache= playStatus fallback: all local STOP but AudioManager active + valid meta cache, override to PLAYING")
                    2
                } else {
                    1
                }
            }
            else -> 1
        }
        if (LOG_DEBUG) mLogHooker?.d(
            "${TAG_PREFIX}RequestContextHolder",
            "playStatus:" + "$playStatus,$radioPlayState,longPlaying=$isLongPlaying,longPause=$isLongPausing,pendingLongAudio=${pendingLongAudio.get()},blePlayerInfo=${blePlayerInfo != null}"
        )

        // The chosen value is used as an index into AudioPlayerStatus.values(), so it must stay a
        // valid ordinal of that enum.
        playbackState.setStatus(AudioPlayer.AudioPlayerStatus.values()[playStatusValue])

        val audioMetaInfo = mutableListOf<AudioPlayer.ThirdPartyPlaybackAudioMeta>()
        val meta = AudioPlayer.ThirdPartyPlaybackAudioMeta()
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "getPlayerInfo: blePlayerInfo=$blePlayerInfo, metas=$audioMetaInfo, meta=$meta")

        // Keyed only on the music service's own state, not on playStatusValue. A music state other
        // than 1 takes this branch even when radio is also active, so the radio branch is reached
        // only when the music state is 1.
        if (playStatus != 1) {
            mLogHooker?.i("${TAG_PREFIX}RequestContextHolder", "musicPlayState:" + "$playStatus")
            // Prefills meta from the cache so it carries data even if the song callback brings
            // nothing; the callback then overwrites whatever fields it sets.
            if (blePlayerInfo == null) {
                mLogHooker?.i("${TAG_PREFIX}RequestContextHolder", "=meta_cache= createPlayStateContext music branch: blePlayerInfo is null, try cached meta ts=${System.currentTimeMillis()}")
                applyCachedMetaIfValid(meta)
            }
            MusicApiService.INSTANCE.curSong { song ->
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "=meta_cache= curSong callback ts=${System.currentTimeMillis()}, song=$song, blePlayerInfoNull=${blePlayerInfo == null}")
                if (song != null) {
                    // Kotlin binds && tighter than ||, so this reads as (title match and singer
                    // match) or no persisted info. Matching compares the first 20 characters in
                    // both directions, so a shortened or extended title still counts as the same
                    // track.
                    if (isSubstringMatch(blePlayerInfo?.title, song.title) && isSubstringMatch(blePlayerInfo?.singer, song.singer) || blePlayerInfo == null) {
                        // Only the part before the first pipe is sent as the sound id.
                        meta.setCpSoundId(removeAfterPipe(song.mid))
                        meta.setAlbum(song.albumName)
                        meta.setTitle(song.title)
                        meta.setArtist(song.singer)
                        meta.setAppName(MusicApiService.INSTANCE.curMusicCp())
                    } else {
                        blePlayerInfo?.let { info ->
                            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "getPlayerInfo: $info")
                            meta.setCpSoundId(removeAfterPipe(info.mid))
                            meta.setAlbum(info.albumName)
                            meta.setTitle(info.title)
                            meta.setArtist(info.singer)
                            meta.setAppName(MusicApiService.INSTANCE.curMusicCp())
                        }
                    }

                    // Any unrecognised mode string falls back to LIST.
                    when (MusicApiService.INSTANCE.curPlayMode()) {
                        "LIST" -> AudioPlayer.AudioPlayerPlayMode.LIST
                        "SINGLE" -> AudioPlayer.AudioPlayerPlayMode.SINGLE
                        "RANDOM" -> AudioPlayer.AudioPlayerPlayMode.RANDOM
                        "SEQUENCE" -> AudioPlayer.AudioPlayerPlayMode.SEQUENCE
                        else -> AudioPlayer.AudioPlayerPlayMode.LIST
                    }.let { aiPlayMode ->
                        playbackState.setPlayMode(aiPlayMode)
                    }

                    // The cache is refreshed only when no persisted player info exists, so
                    // persisted info, written by the static path, is not shadowed by this write.
                    if (blePlayerInfo == null) {
                        cacheLastGoodMeta(
                            mid = removeAfterPipe(song.mid),
                            albumName = song.albumName,
                            title = song.title,
                            singer = song.singer,
                            appName = MusicApiService.INSTANCE.curMusicCp()
                        )
                    }
                } else {
                    // With no current song, persisted info is the last source. If it is null too,
                    // meta keeps whatever the cache prefill set.
                    blePlayerInfo?.let { info ->
                        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "getPlayerInfo: $info")
                        meta.setCpSoundId(removeAfterPipe(info.mid))
                        meta.setAlbum(info.albumName)
                        meta.setTitle(info.title)
                        meta.setArtist(info.singer)
                        meta.setAppName(MusicApiService.INSTANCE.curMusicCp())
                    }
                }
            }
        } else if (isRadioPlay) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "radioPlayState:" + "$radioPlayState")
            if (blePlayerInfo == null) {
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "=meta_cache= createPlayStateContext radio branch: blePlayerInfo is null, try cached meta ts=${System.currentTimeMillis()}")
                applyCachedMetaIfValid(meta)
            }
            // Mirrors the music branch with RadioApiService, including the cache prefill, the
            // matching rule, the play mode mapping and the cache refresh.
            RadioApiService.INSTANCE.curSong { trackData ->
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "=meta_cache= radio curSong callback ts=${System.currentTimeMillis()}, track=$trackData, blePlayerInfoNull=${blePlayerInfo == null}")
                if (trackData != null) {
                    if (isSubstringMatch(blePlayerInfo?.title, trackData.title) && isSubstringMatch(blePlayerInfo?.singer, trackData.singer) || blePlayerInfo == null) {
                        meta.setCpSoundId(removeAfterPipe(trackData.mid))
                        meta.setAlbum(trackData.albumName)
                        meta.setTitle(trackData.title)
                        meta.setArtist(trackData.singer)
                        meta.setAppName(RadioApiService.INSTANCE.curRadioCp())
                    } else {
                        blePlayerInfo?.let { info ->
                            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "getPlayerInfo: $info")
                            meta.setCpSoundId(removeAfterPipe(info.mid))
                            meta.setAlbum(info.albumName)
                            meta.setTitle(info.title)
                            meta.setArtist(info.singer)
                            meta.setAppName(RadioApiService.INSTANCE.curRadioCp())
                        }
                    }

                    when (RadioApiService.INSTANCE.curPlayMode()) {
                        "LIST" -> AudioPlayer.AudioPlayerPlayMode.LIST
                        "SINGLE" -> AudioPlayer.AudioPlayerPlayMode.SINGLE
                        "RANDOM" -> AudioPlayer.AudioPlayerPlayMode.RANDOM
                        "SEQUENCE" -> AudioPlayer.AudioPlayerPlayMode.SEQUENCE
                        else -> AudioPlayer.AudioPlayerPlayMode.LIST
                    }.let { aiPlayMode ->
                        playbackState.setPlayMode(aiPlayMode)
                    }

                    if (blePlayerInfo == null) {
                        cacheLastGoodMeta(
                            mid = removeAfterPipe(trackData.mid),
                            albumName = trackData.albumName,
                            title = trackData.title!!,
                            singer = trackData.singer!!,
                            appName = RadioApiService.INSTANCE.curRadioCp()
                        )
                    }
                } else {
                    blePlayerInfo?.let { info ->
                        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}${javaClass.simpleName}", "getPlayerInfo: $info")
                        meta.setCpSoundId(removeAfterPipe(info.mid))
                        meta.setAlbum(info.albumName)
                        meta.setTitle(info.title)
                        meta.setArtist(info.singer)
                        meta.setAppName(RadioApiService.INSTANCE.curRadioCp())
                    }
                }
            }
        } else {
            // Neither service branch applies. Persisted info fills meta without an app name, and
            // the cache is tried only when no persisted info exists.
            blePlayerInfo?.let { info ->
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "getPlayerInfo: $info")
                meta.setCpSoundId(removeAfterPipe(info.mid))
                meta.setAlbum(info.albumName)
                meta.setTitle(info.title)
                meta.setArtist(info.singer)
            } ?: run {
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "=meta_cache= STOP branch: blePlayerInfo is null, try cached meta")
                applyCachedMetaIfValid(meta)
            }
        }
        // Exactly one meta entry is sent, even when no branch set any of its fields.
        audioMetaInfo.add(meta)
        playbackState.setThirdPartyMeta(audioMetaInfo)
        // The channel is always the media volume type, matching the STREAM_MUSIC volume read
        // above.
        playbackState.setChannel(Speaker.VolumeType.MEDIA)

        if (LOG_DEBUG) mLogHooker?.d(
            "${TAG_PREFIX}RequestContextHolder",
            "PlayStateContext:" + "playbackState:" + 
                playbackState
            .toJson()
        )
        return APIUtils.buildContext<AudioPlayer.PlaybackStateList>(
            AudioPlayer.PlaybackStateList(
                listOf(playbackState)
            )
        )

    }

    /**
     * Returns the text before the first pipe, and null gives an empty string. Example: "12345|x"
     * gives "12345"; a string without a pipe is returned whole.
     */
    private fun removeAfterPipe(input: String?): String {
        return input?.split("|")?.firstOrNull() ?: ""
    }

    /**
     * Null on either side gives false. Both strings are cut to 20 characters and then tested for
     * containment in either direction, so "Yesterday" matches "Yesterday (Live)". An empty string
     * is contained in every string, so an empty title matches any title.
     */
    private fun isSubstringMatch(str1: String?, str2: String?): Boolean {
        if (str1 == null || str2 == null) return false
        val sub1 = str1.take(20)
        val sub2 = str2.take(20)
        return sub1.contains(sub2) || sub2.contains(sub1)
    }

    /**
     * Reads player info written by persistPlayerInfoToMmkv. A missing or non-positive timestamp
     * means the entry has none: any JSON stored under the info key is deleted and null is
     * returned. Entries older than 10 000 ms are ignored but left in place; otherwise the JSON is
     * parsed into SongData with Gson.
     */
    private fun getPlayerInfo(): SongData? {
        val tsMs = MMKVUtils.decodeLong("MEDIA_PLAYER_INFO_TS")
        if (tsMs <= 0L) {
            val raw = MMKVUtils.decodeString("MEDIA_PLAYER_INFO")
            if (!raw.isNullOrEmpty()) {
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "=meta_cache= getPlayerInfo: MMKV blePlayerInfo has no timestamp, treating as stale legacy data")
                MMKVUtils.removeKey("MEDIA_PLAYER_INFO")
            }
            return null
        }
        val age = System.currentTimeMillis() - tsMs
        if (age > 10_000L) {
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "=meta_cache= getPlayerInfo: MMKV blePlayerInfo expired, ageMs=$age, ttl=10000")
            return null
        }
        val jsonStr = MMKVUtils.decodeString("MEDIA_PLAYER_INFO") ?: return null
        // The TypeToken subclass supplies the reflective Type that Gson needs to build SongData.
        val type: Type = object : TypeToken<SongData>() {}.type
        return Gson().fromJson(jsonStr, type)
    }

    /**
     * Snapshot of the last usable track metadata. createdAtMs is the time the 10 000 ms expiry
     * checks measure from.
     */
    private data class CachedThirdPartyMeta(
        val cpSoundId: String,
        val album: String,
        val title: String,
        val artist: String,
        val appName: String,
        val createdAtMs: Long
    )

    companion object {
        /**
         * Shared by every instance, so callers of the static update methods feed the metadata read
         * by createPlayStateContext. Volatile so readers see the latest reference without taking
         * lastGoodLock.
         */
        @Volatile
        private var lastGoodMeta: CachedThirdPartyMeta? = null
        private val lastGoodLock = Any()

        /**
         * Set by markPendingLongAudio and cleared by clearPendingLongAudio. While set,
         * createPlayStateContext reports status 3 unless a signal for 2 is present.
         */
        private val pendingLongAudio = AtomicBoolean(false)

        /**
         * Each constant is a distinct single bit, with values 1 through 512, so they combine with
         * or and are tested with and.
         */
        const val SUPPORT_REQUEST_TYPE_CONTEXT = 1 shl 0
        const val SUPPORT_FULL_DUPLEX_CONTEXT = 1 shl 1
        const val SUPPORT_APP_DETAILS_CONTEXT = 1 shl 2
        const val SUPPORT_PHONE_CONTEXT = 1 shl 3
        const val SUPPORT_RENEWSESSION_CONTEXT = 1 shl 4
        const val SUPPORT_REQUEST_STATE_CONTEXT = 1 shl 5
        const val SUPPORT_BLUETOOTH_CONTEXT = 1 shl 6
        const val SUPPORT_SWITCH_TONE_CONTEXT = 1 shl 7
        const val SUPPORT_TRANSLATION_CONTEXT = 1 shl 8
        const val SUPPORT_DEVICE_STATE_CONTEXT = 1 shl 9

        /**
         * A null song is ignored. The app name is taken from the current music CP at call time,
         * not from the song.
         */
        fun updateLastGoodMetaFromMusicSong(song: SongData?) {
            if (song == null) return
            cacheLastGoodMetaStatic(
                mid = song.mid,
                albumName = song.albumName,
                title = song.title,
                singer = song.singer,
                appName = MusicApiService.INSTANCE.curMusicCp()
            )
        }

        /**
         * Same as the music variant, but the app name comes from the current radio CP.
         */
        fun updateLastGoodMetaFromRadioTrack(track: TrackData?) {
            if (track == null) return
            cacheLastGoodMetaStatic(
                mid = track.mid,
                albumName = track.albumName,
                title = track.title,
                singer = track.singer,
                appName = RadioApiService.INSTANCE.curRadioCp()
            )
        }

        /**
         * Public write path. It skips all-empty input, strips the pipe suffix from mid, replaces
         * the cache under the lock, then persists the same values to MMKV. This restarts the 10
         * 000 ms window for both getPlayerInfo and applyCachedMetaIfValid.
         */
        fun cacheLastGoodMetaStatic(
            mid: String,
            albumName: String,
            title: String,
            singer: String,
            appName: String
        ) {
            if (title.isEmpty() && singer.isEmpty() && albumName.isEmpty() && mid.isEmpty() && appName.isEmpty()) return
            val now = System.currentTimeMillis()
            // split always yields at least one element, so firstOrNull is not null here; "a|b|c"
            // gives "a".
            val cleanMid = mid.split("|").firstOrNull() ?: ""
            synchronized(lastGoodLock) {
                lastGoodMeta = CachedThirdPartyMeta(
                    cpSoundId = cleanMid,
                    album = albumName,
                    title = title,
                    artist = singer,
                    appName = appName,
                    createdAtMs = now
                )
            }
            persistPlayerInfoToMmkv(cleanMid, title, albumName, singer)
        }

        /**
         * 持久化播放器信息到 MMKV，供 getPlayerInfo() 读取。
         */
        private fun persistPlayerInfoToMmkv(mid: String, title: String, albumName: String, singer: String) {
            // SongData is built from four fields only, so the app name is not persisted. The JSON
            // is written first and the timestamp second, and getPlayerInfo needs both. Any
            // exception is caught and logged only in debug, so a failure never reaches the caller.
            try {
                val songData = SongData(
                    mid, title, albumName, singer
                )
                MMKVUtils.encode("MEDIA_PLAYER_INFO", songData.toJson())
                MMKVUtils.encode("MEDIA_PLAYER_INFO_TS", System.currentTimeMillis())
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}${Companion::class.java.simpleName}", "=meta_cache= persistPlayerInfoToMmkv title=$title, artist=$singer, mid=$mid")
            } catch (e: Exception) {
                if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}${Companion::class.java.simpleName}", "=meta_cache= persistPlayerInfoToMmkv failed: ${e.message}")
            }
        }

        /**
         * 清除 MMKV 中的播放器信息缓存和 lastGoodMeta。
         */
        fun clearPersistedPlayerInfo() {
            // Removes both MMKV keys and the in-memory entry, so the next createPlayStateContext
            // relies on service state alone.
            MMKVUtils.removeKey("MEDIA_PLAYER_INFO")
            MMKVUtils.removeKey("MEDIA_PLAYER_INFO_TS")
            synchronized(lastGoodLock) {
                lastGoodMeta = null
            }
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}${Companion::class.java.simpleName}", "=meta_cache= clearPersistedPlayerInfo: cleared MMKV and lastGoodMeta")
        }

        fun markPendingLongAudio(reason: String? = null) {
            // reason is used only in the debug log.
            pendingLongAudio.set(true)
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}${Companion::class.java.simpleName}", "markPendingLongAudio reason=$reason")
        }

        fun clearPendingLongAudio(reason: String? = null) {
            pendingLongAudio.set(false)
            if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}${Companion::class.java.simpleName}", "clearPendingLongAudio reason=$reason")
        }

        fun isPendingLongAudio(): Boolean = pendingLongAudio.get()
    }

    /**
     * Lists TTS and/or NLP as disabled; with both flags false the list is empty. The domain
     * environment from ConfigCache is attached in every case.
     */
    fun createRequestControlContext(disableTts: Boolean = false, disableNlp: Boolean = false): Context<*> {
        val disabledTypes = LinkedList<Execution.RequestControlType>().apply {
            if (disableTts) add(Execution.RequestControlType.TTS)
            if (disableNlp) add(Execution.RequestControlType.NLP)
        }
        return APIUtils.buildContext(Execution.RequestControl().apply {
            disabled = disabledTypes
            domainEnv = ConfigCache.getEnvironment()
        })
    }

    /**
     * The returned list keeps the order of additions. That order is phone bridge contexts, app
     * details, play state, super mode state, wearable state, state with the back location switch,
     * position contexts, the optional alipayContext state, application state, device state and
     * phone state. Builders that return null are skipped. Several entries wrap the same state
     * object, so the switch status, privacy setting and node flag set along the way all end up on
     * that one object.
     */
    fun createContextList(ctx: android.content.Context): List<Context<*>> {
        val contextList = ArrayList<Context<*>>()
        phoneBridge.contextList(ctx)?.let { contextList.addAll(it) }
        createAppDetailContext(ctx)?.let { contextList.add(it) }
        createPlayStateContext(ctx)?.let { contextList.add(it) }
        superXAiContext()?.let { contextList.add(it) }
        wearableSupportContext()?.let { contextList.add(it) }
        val backLocationAllow = LocationHelper().backLocationAllow(AiSpeechEngine.INSTANCE.appContext)
        // Replaces the switch list with a single BACK_LOCATION_AUTH entry.
        state.setSwitchStatus(listOf(Application.SwitchStatus(Application.SwitchFeature.BACK_LOCATION_AUTH, backLocationAllow)))
        contextList.add(APIUtils.buildContext(state))

        // Adds zero or two entries, depending on whether a location is known.
        contextList.addAll(devicePositionContext())

        alipayContext()?.run {
            if (LOG_DEBUG) {
                // The context text is encrypted before it is logged.
                mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "alipayContext ${SensitiveLogUtils.encrypt(this.toString())}")
            }
            contextList.add(this)
        }

        contextList.add(applicationStateContext())
        contextList.add(APIUtils.buildContext(Sys.DeviceState().apply {
            authInfo = buildDeviceAuthInfo(ctx)
            val audioManager = ctx.getSystemService(AudioManager::class.java)
            // A null AudioManager makes the comparison false, so isRinging is false.
            isRinging = audioManager?.mode == AudioManager.MODE_RINGTONE
        }))
        contextList.add(APIUtils.buildContext(Phone.PhoneState().apply {
            // Always asks for the default card.
            selectDefaultCard = true
        }))
        if (LOG_DEBUG) mLogHooker?.d(
            "${TAG_PREFIX}RequestContextHolder",
            "createContextList size=${contextList.size}, names=${contextList.map { it.header.name }}"
        )
        return contextList
    }

    /**
     * Returns an empty list when there is no current location. Otherwise it returns a RequestState
     * carrying the coordinates, the system time zone and the current time, plus a DevicePosition
     * with the same coordinates.
     */
    fun devicePositionContext(): List<Context<*>> {
        val gpsLocation = AiSpeechEngine.INSTANCE.curLocation()
        val list = ArrayList<Context<*>>()
        if (gpsLocation != null) {
            list.add(APIUtils.buildContext(General.RequestState().apply {
                clientInfo = Settings.ClientInfo().apply {
                    setLatitude(gpsLocation.latitude)
                    setLongitude(gpsLocation.longitude)
                    setTimeZone(ZoneId.systemDefault().toString())
                    setTimestamp(System.currentTimeMillis())
                }
            }))
            list.add(APIUtils.buildContext(General.DevicePosition().apply {
                latitude = gpsLocation.latitude
                longitude = gpsLocation.longitude
            }))
        }
        return list
    }

    /**
     * Carries only the time zone and the current timestamp, without coordinates.
     */
    fun generalContextUpdateClientTime(): Context<*>? {
        return APIUtils.buildContext(General.RequestState().apply {
            clientInfo = Settings.ClientInfo().apply {
                setTimeZone(ZoneId.systemDefault().toString())
                setTimestamp(System.currentTimeMillis())
            }
        })
    }

    /**
     * Permission-only variant of the device state built in createContextList, without the ringing
     * flag.
     */
    fun generalContextUpdatePhoneAuthState(ctx: android.content.Context): Context<*> {
        return APIUtils.buildContext(Sys.DeviceState().apply {
            authInfo = buildDeviceAuthInfo(ctx)
        })
    }

    /**
     * Codes are appended in the order contacts, call log, location. A missing permission just
     * leaves its code out, so with no permissions the list is empty.
     */
    fun buildDeviceAuthInfo(ctx: android.content.Context): Sys.DeviceAuthInfo {
        val voiceAssistantAuthCodeList: MutableList<Common.MobileMIUI13DeviceAuthCode> = ArrayList()
        val hasContactsPermission =
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CONTACTS) ==
                    PackageManager.PERMISSION_GRANTED
        val hasCallLogPermission =
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_CALL_LOG) ==
                    PackageManager.PERMISSION_GRANTED

        if (hasContactsPermission) {
            voiceAssistantAuthCodeList.add(Common.MobileMIUI13DeviceAuthCode.READ_CONTACTS)
        }
        if (hasCallLogPermission) {
            voiceAssistantAuthCodeList.add(Common.MobileMIUI13DeviceAuthCode.READ_TEL_RECORDS)
        }

        val hasFineLocation = ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val allowBackLocation = LocationHelper().backLocationAllow(AiSpeechEngine.INSTANCE.appContext)
        // Either the fine location permission or the back location switch from LocationHelper is
        // enough for the LOCATION code.
        if (hasFineLocation || allowBackLocation) {
            voiceAssistantAuthCodeList.add(Common.MobileMIUI13DeviceAuthCode.LOCATION)
        }

        // The permission flags are encrypted before they are logged.
        aiLogi("buildDeviceAuthInfo, ${SensitiveLogUtils.encrypt("hasContactsPermission=$hasContactsPermission, hasCallLogPermission=$hasCallLogPermission, hasFineLocation=$hasFineLocation, allowBackLocation=$allowBackLocation")}")
        return Sys.DeviceAuthInfo().apply {
            this.voiceAssistantAuthCodes = voiceAssistantAuthCodeList
        }
    }

    /**
     * Sets the flag on the caller's own TtsConfig object, then wraps that object in a new
     * RequestState.
     */
    fun ttsConfigContext(ttsConfig: Settings.TtsConfig): Context<*> {
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "ttsConfigContext")
        ttsConfig.setIsSuperSelteto(true)
        val settings = General.RequestState().apply {
            setTtsConfig(
                ttsConfig
            )
        }
        return APIUtils.buildContext(settings)
    }

    fun applicationStateContext(): Context<*> {
        // Node-to-node availability follows enableEnglishTeacher from the engine's device
        // abilities.
        val deviceSupportAbility = AiSpeechEngine.INSTANCE.deviceSupportAbility
        state.setNodeToNodeAvailable(deviceSupportAbility.enableEnglishTeacher)
        return APIUtils.buildContext(state)
    }

    /**
     * Delegates to createDialogStateContext and adds nothing of its own.
     */
    fun createEnglishTeacherContext(): Context<*> {
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "createEnglishTeacherContext")
        return createDialogStateContext()
    }

    /**
     * 多模信息
     */
    fun multiModalStateContext(params: Map<String, String>? = null): Context<*> {
        // Only request_id is read. A null map or a missing key yields an empty MultiModalState.
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "multiModalStateContext:$params")
        val multiModalState = MultiModal.MultiModalState()
        params?.let {
            val requestId = it["request_id"]
            requestId?.let { id ->
                multiModalState.setImageInfo(MultiModal.ImageInfo().apply {
                    setUploadRequestId(id)
                })
            }
        }
        return APIUtils.buildContext(multiModalState)
    }

    /** 连续对话控制：本轮是否处于连续对话 */
    fun continuousDialogContext(): Context<*> =
        APIUtils.buildContext(Settings.ClientInfo().setContinuousDialog(EngineStateMachine.isContinuousDialog()))

    /**
     * The local RequestState shadows the state field, so the instance's Application.State is
     * untouched. The request is marked as an initial wakeup and carries the tone helper's TTS
     * config.
     */
    fun requestStateContext(): Context<*> {
        val state = General.RequestState().apply {
            ttsConfig = ToneHelper.createTtsConfig()
            setIsInitWakeup(true)
        }
        return APIUtils.buildContext(state)
    }

    /**
     * 对话状态
     */
    fun createDialogStateContext(): Context<*> {
        // A local DialogState; the skill id and the page flag are set only when
        // InstructionDataTransfer holds a skill id.
        aiLogi("RequestContextHolder", "createDialogStateContext")
        val state = Dialog.DialogState().apply {
            InstructionDataTransfer.skillId?.let {
                setUserInSkillId(it)
                setUserInSkillPage(true)
            }
        }
        return APIUtils.buildContext(state)
    }

    /**
     * 应用状态
     */
    fun standbyContext(): Context<*>? {
        // Replaces the app state on the shared state with one in voice interaction mode.
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "standbyContext")
        val appState = Application.AppState()
        appState.interactionMode = Application.InteractionMode.VOICE
        state.setAppState(appState)
        return APIUtils.buildContext(state)
    }

    /**
     * 超级小爱模式上下文
     */
    fun superXAiContext(): Context<*>? {
        // Turns the super mode flag on in the shared state's next level payload on every call.
        val appStatePayload = Application.ApplicationStatePayload()
        appStatePayload.isSuperSeltetoOn = true
        state.setNextLevelState(appStatePayload)
        return APIUtils.buildContext(state)
    }

    /**
     * 支付宝
     */
    fun alipayContext(): Context<*>? {
        // Returns null, with a log, when the app proxy or its AliPayContext is absent. Otherwise
        // it records the main bound flag plus one sub auth item and one sub service item, each
        // true only when its feature maps to STATUS_BIND. A missing map entry counts as unbound.
        val privacySetting = Application.PrivacySetting()
        val aliPayContext =
            ProxyHolder.appProxy?.getTypedAppContext(IWearableAppProxy.AppContext.AliPayContext::class.java) ?: run {
                aiLogi("AliPayContext not available.")
                return null
            }
        // 处理主验证标志
        val isAuthBound = aliPayContext.isBound
        privacySetting.setAliPayAuth(isAuthBound)
        // 构建并处理子验证项
        val isCarParkingBound =
            aliPayContext.map[IWearableAppProxy.AppContext.FeatureId.CAR_PARKING] == IWearableAppProxy.AppContext.BindStatus.STATUS_BIND
        val aliPaySubAuthItem = Application.AliPaySubAuthItem(Application.AliPaySubAuthType.ALI_PARKING_PAY, isCarParkingBound)
        privacySetting.setAliPaySubAuthItems(mutableListOf(aliPaySubAuthItem))
        // 构建并处理子服务项
        val isAlqBound =
            aliPayContext.map[IWearableAppProxy.AppContext.FeatureId.AQ_SERVICE] == IWearableAppProxy.AppContext.BindStatus.STATUS_BIND
        val aliSubServiceItem = Application.AliSubServiceItem(Application.AliSubServiceType.AQ_SERVICE, isAlqBound)
        privacySetting.setAliSubServiceItems(mutableListOf(aliSubServiceItem))
        aiLogi("alipayContext, bindStatus: ${SensitiveLogUtils.encrypt("main=$isAuthBound, carParking=$isCarParkingBound")}")
        // 构建并返回上下文
        state.setPrivacySetting(privacySetting)
        return APIUtils.buildContext(state)
    }

    /**
     * 可穿戴设备
     */
    fun wearableSupportContext(): Context<*>? {
        // The device category comes from the translation config; a null config or category falls
        // through to the else branch.
        val controlDeviceState = WearableController.ControlDeviceState()
        val translationConfig = ConfigCache.translationConfig
        val deviceCategory = translationConfig?.deviceType
        if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "wearable deviceCategory:$deviceCategory")
        // Every category other than EARPHONE, including null, builds the glasses state, because
        // the GLASSES and else branches run the same steps.
        when (deviceCategory) {
            DeviceCategory.GLASSES -> {
                val controlGlassesState = WearableController.ControlGlassesState()
                val wearableAbility = AiSpeechEngine.INSTANCE.getGlassColorAbility()
                if (LOG_DEBUG) mLogHooker?.d(
                    "${TAG_PREFIX}RequestContextHolder",
                    "wearable ability:$wearableAbility "
                )
                if (wearableAbility != null) {
                    val glassLens = WearableController.GlassLens()
                    // The ability is a triple. Its first number selects the schema, 1 for
                    // transmittance and any other value for color; its second is the current value
                    // and its third an IntArray of supported values.
                    if ((wearableAbility.first as Number).toInt() == 1) {
                        // schema to set current and support transmittance
                        glassLens.currentTransmittance = (wearableAbility.second as Number).toInt()
                        glassLens.supportTransmittance = (wearableAbility.third as IntArray).toList()
                    } else {
                        // schema to set current and support color
                        glassLens.currentColor = (wearableAbility.second as Number).toInt()
                        glassLens.supportColors = (wearableAbility.third as IntArray).toList()
                    }
                    controlGlassesState.setLens(glassLens)
                }
                //glass电量
                controlGlassesState.setRemainingElectricity(AiSpeechEngine.INSTANCE.getGlassElectricity())
                // Battery level is set even when no lens ability is available.
                controlDeviceState.setGlasses(controlGlassesState)
            }

            DeviceCategory.EARPHONE -> {
                val controlHeadSetState = WearableController.ControlHeadSetState()
                // An exception from any engine call is caught and logged. The headset state is
                // still attached below with whatever fields were set before the failure.
                try {
                    // 获取耳机电池信息
                    val earphoneElectricity = AiSpeechEngine.INSTANCE.getEarphoneElectricity()

                    // 设置左右耳机电量
                    controlHeadSetState.setLeftElectricity(earphoneElectricity.leftElectricity)
                    controlHeadSetState.setRightElectricity(earphoneElectricity.rightElectricity)

                    // 再添加充电盒电量（如果不为空）
                    earphoneElectricity.caseElectricity?.let { caseElectricity ->
                        controlHeadSetState.setCaseElectricity(caseElectricity.toInt())
                    }

                    // 获取耳机佩戴状态并设置
                    val earphoneWearStatus = AiSpeechEngine.INSTANCE.getEarphoneWearStatus()
                    // Both sides wearing gives DUAL_WEARING, one side gives that side, and neither
                    // gives NO_WEARING.
                    val wearState = when {
                        earphoneWearStatus.leftWearing && earphoneWearStatus.rightWearing ->
                            WearableController.HeadWearState.DUAL_WEARING
                        earphoneWearStatus.leftWearing ->
                            WearableController.HeadWearState.LEFT_WEARING
                        earphoneWearStatus.rightWearing ->
                            WearableController.HeadWearState.RIGHT_WEARING
                        else ->
                            WearableController.HeadWearState.NO_WEARING
                    }
                    controlHeadSetState.setWearState(wearState)

                    if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "earphone electricity: left=${earphoneElectricity.leftElectricity}, right=${earphoneElectricity.rightElectricity}, case=${earphoneElectricity.caseElectricity}")
                    if (LOG_DEBUG) mLogHooker?.d("${TAG_PREFIX}RequestContextHolder", "earphone wearing: left=${earphoneWearStatus.leftWearing}, right=${earphoneWearStatus.rightWearing}")

                } catch (e: Exception) {
                    aiLogE("Failed to get earphone context: ${e.message}")
                }

                // 将耳机状态设置到控制设备状态中
                controlDeviceState.setHeadSet(controlHeadSetState)
            }

            else -> {
                val controlGlassesState = WearableController.ControlGlassesState()
                val wearableAbility = AiSpeechEngine.INSTANCE.getGlassColorAbility()
                if (LOG_DEBUG) mLogHooker?.d(
                    "${TAG_PREFIX}RequestContextHolder",
                    "wearable ability:$wearableAbility "
                )
                if (wearableAbility != null) {
                    val glassLens = WearableController.GlassLens()
                    if ((wearableAbility.first as Number).toInt() == 1) {
                        // schema to set current and support transmittance
                        glassLens.currentTransmittance = (wearableAbility.second as Number).toInt()
                        glassLens.supportTransmittance = (wearableAbility.third as IntArray).toList()
                    } else {
                        // schema to set current and support color
                        glassLens.currentColor = (wearableAbility.second as Number).toInt()
                        glassLens.supportColors = (wearableAbility.third as IntArray).toList()
                    }
                    controlGlassesState.setLens(glassLens)
                }
                //glass电量
                controlGlassesState.setRemainingElectricity(AiSpeechEngine.INSTANCE.getGlassElectricity())
                controlDeviceState.setGlasses(controlGlassesState)
            }
        }
        // Every branch sets either glasses or headset state before this point.
        return APIUtils.buildContext(controlDeviceState)
    }
}
