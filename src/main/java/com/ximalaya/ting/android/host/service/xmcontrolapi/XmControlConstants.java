/*
 * Holds string keys and one version number for the bound control service. ACTION_ values name
 * operations, DATA_TYPE_ values key payload fields, and XM_API_EVENT_ values name events.
 * XmControlUtil sends SDK_VERSION under DATA_TYPE_SDK_VERSION when binding and reads
 * DATA_TYPE_XM_APP_VERSION from the init bundle. Interface fields are implicitly public static
 * final, and these are compile-time constants. Their values are therefore copied into callers when
 * those are compiled, and changing one requires rebuilding every user.
 */
package com.ximalaya.ting.android.host.service.xmcontrolapi;

/**
 * 常量
 */
public interface XmControlConstants {

    //非VIP通用
    public final static String PLAY_ERROR_TYPE_NO_VIP = "noVip";

    //SDK提供给调用方使用的api接口的版本号
    public final static int SDK_VERSION = 10;

    // ============ 播放控制 API ============
    public final static String ACTION_PLAY_NEXT = "playNext";

    public final static String ACTION_PLAY_PRE = "playPre";

    public final static String ACTION_GET_CURRENT_SONG = "getCurrentSong";

    public final static String ACTION_SEEK_TO = "seekTo";

    public final static String ACTION_TO_PLAY_INDEX = "toPlayIndex"; //int的index

    public final static String ACTION_GET_CURRENT_TIME = "getCurrentTime";

    public final static String ACTION_GET_TOTAL_TIME = "getTotalTime";

    /**
     * Its value isPlaying is also the value of DATA_TYPE_IS_PLAYING, so one map or bundle keyed by
     * these strings cannot hold the two as separate entries.
     */
    public final static String ACTION_IS_PLAYING = "isPlaying";

    public final static String ACTION_PAUSE = "pause";

    public final static String ACTION_PLAY = "play";

    public final static String ACTION_REMOVE_FAVOURITE = "removeFavourite";

    public final static String ACTION_ADD_TO_FAVOURITE = "addToFavourite";

    public final static String ACTION_SET_PLAY_MODE = "setPlayMode";

    public final static String ACTION_GET_PLAY_MODE = "getPlayMode";

    public final static String ACTION_GET_ALBUM_LIST = "getAlbumList";

    public final static String ACTION_START_OTHER_ACTIVITY = "startOtherActivity";

    /**
     * 设置启动位置的回调或者广播中的key,对应int的值
     */
    public final static String DATA_TYPE_TO_PLAY_INDEX = "playIndex";

    public final static String DATA_TYPE_PLAY_USE_HISTORY = "useHistory";

    public final static String DATA_TYPE_CURRENT_TIME = "currentTime";

    /**
     * The value "position" is distinct from DATA_TYPE_START_POSITION ("startPosition") and
     * DATA_TYPE_PLAY_INDEX ("index"). A lookup matches only its own exact string.
     */
    public final static String DATA_TYPE_POSITION = "position";

    public final static String DATA_TYPE_REMOVE_INDEX = "removeIndex";

    /**
     * 专辑 id 列表
     */
    public final static String DATA_TYPE_ALBUM_IDS = "albumIds";

    /**
     * 播放Album时的起始位置
     */
    public final static String DATA_TYPE_PLAY_INDEX = "index";

    /**
     * 播放Album时对应的albumId
     */
    public final static String DATA_TYPE_PLAY_ALBUMID = "albumId";

    public final static String DATA_TYPE_TOTAL_TIME = "totalTime";

    public final static String DATA_TYPE_PLAY_MODE = "playMode";

    public final static String DATA_TYPE_IS_PLAYING = "isPlaying";

    /**
     * 当前播放的声音
     */
    public final static String DATA_TYPE_GET_CURRENT_SONG = "currentSong";

    // 声音列表
    public final static String DATA_TYPE_SONG_LIST = "songList";

    // 专辑列表
    public final static String DATA_TYPE_ALBUM_LIST = "albumList";

    public final static String DATA_TYPE_START_POSITION = "startPosition";

    public final static String DATA_TYPE_HAS_SEARCH_RESULT_TO_PLAY = "hasSearchResultToPlay";

    /**
     * ACTION_HAS_NEXT and DATA_TYPE_HAS_NEXT share the value hasNext, and the two hasPre constants
     * share hasPre, so these pairs cannot be told apart by value.
     */
    public final static String ACTION_HAS_NEXT = "hasNext";

    public final static String ACTION_HAS_PRE = "hasPre";

    public final static String DATA_TYPE_HAS_NEXT = "hasNext";

    public final static String DATA_TYPE_HAS_PRE = "hasPre";


    // ============ 收藏/历史相关 API 常量 ============
    public final static String ACTION_ADD_TRACK_COLLECT = "addTrackCollect";

    public final static String ACTION_REMOVE_TRACK_COLLECT = "removeTrackCollect";

    public final static String ACTION_QUERY_TRACK_COLLECT = "queryTrackCollect";

    public final static String ACTION_PLAY_BY_ALBUMID = "playByAlbumId";

    public final static String ACTION_REMOVE_SOUND_LIST = "removeSoundList";

    public final static String ACTION_PLAY_LIKE_SOUND = "playLikeSound";

    /**
     * The value "playHistory" differs from ACTION_SEARCH_PLAY_HISTORY's "searchPlayHistory". The
     * two are separate actions.
     */
    public final static String ACTION_PLAY_HISTORY ="playHistory";

    public final static String ACTION_SET_SET_MOBILE_PLAY_ENABLE = "setMobilePlayEnable";

    public final static String ACTION_PLAY_SONG_LIST = "playSongList";

    /**
     * Both get values end in List (getAutoStopModeList, getSpeedModeList), while the set values do
     * not.
     */
    public final static  String ACTION_GET_AUTO_STOP_MODE = "getAutoStopModeList";

    /**
     * The value is setAutoStop, not setAutoStopMode, so it is not built from the constant's name.
     */
    public final static  String ACTION_SET_AUTO_STOP_MODE = "setAutoStop";

    public final static  String ACTION_GET_SPEED_MODE = "getSpeedModeList";

    public final static  String ACTION_SET_SPEED_MODE = "setSpeedMode";

    /**
     * 搜索播放历史
     */
    public final static String ACTION_SEARCH_PLAY_HISTORY = "searchPlayHistory";

    /**
     * 搜索播放历史的结果
     */
    public final static String DATA_TYPE_SEARCH_HISTORY_RESULT="searchHistoryResult";

    // ============ 数据类型常量 ============
    public final static String DATA_TYPE_SOUND_LIST = "soundList";

    public final static String DATA_TYPE_TRACK_ID = "trackId";

    public final static String DATA_TYPE_TRACK_IS_COLLECT = "trackIsCollect";

    /**
     * The stored key is trackIsLike, without the d that the constant's name carries.
     */
    public final static String DATA_TYPE_TRACK_IS_LIKED = "trackIsLike";

    public final static String DATA_TYPE_AUTO_PLAY = "autoPlay";

    public final static String DATA_TYPE_SPEED_MODE = "speedMode";

    public final static String DATA_TYPE_AUTO_STOP_MODE = "autoStopMode";

    public final static String DATA_TYPE_SPEED_MODE_LIST = "speedModeList";

    /**
     * The value autoStopList does not share its stem with DATA_TYPE_AUTO_STOP_MODE's autoStopMode.
     */
    public final static String DATA_TYPE_AUTO_STOP_MODE_LIST = "autoStopList";

    public final static String DATA_TYPE_MOBILE_PLAY_ENABLE = "mobilePlayEnable";

    /** 服务端通知调用方的事件，如播放、收藏、喜欢等状态改变的时候 **/
    //播放列表改变
    public final static String XM_API_EVENT_PLAY_LIST_CHANGED = "XM_API_EVENT_PLAY_LIST_CHANGED";
    //播放模式改变
    public final static String XM_API_EVENT_PLAY_MODE_CHANGED = "XM_API_EVENT_PLAY_MODE_CHANGED";
    //播放发生错误
    public final static String XM_API_EVENT_PLAY_ERROR = "XM_API_EVENT_PLAY_ERROR";
    //当前播放声音喜欢btn状态变更，需要刷新按钮状态
    public final static String XM_API_EVENT_LIKE_STATE_CHANGED = "XM_API_EVENT_LIKE_STATE_CHANGED";

    //对应当前错误的类型
    public final static String PLAY_ERROR_TYPE = "playErrorType";

    //移动网络下不能播放
    public final static String PLAY_ERROR_TYPE_MOBILE_NET_CANNOT_PLAY = "mobileNetCannotPlay";

    /**
     * 公共返回值字段 ret
     */
    public final static String RESULT_CODE = "ret";

    /**
     * 公共返回值字段 msg
     */
    public final static String RESULT_MESSAGE = "msg";

    /**
     * 校验结果 成功 true 失败 false
     */
    public final static String DATA_TYPE_VERIFY_RESULT = "verifyResult";

    /**
     * 启动其他 activity 时的 uri
     */
    public final static String DATA_TYPE_START_OTHER_ACTIVITY_URI="otherAcitivityUri";

    /**
     * App 版本号
     */
    public final static String DATA_TYPE_XM_APP_VERSION = "xmAppVersion";

    /**
     * SDK版本号
     */
    public final static String DATA_TYPE_SDK_VERSION = "sdkVersion";
}
