/*
 * Holds the string constants that performance reporting passes to IMob.onEvent. These are event
 * names, many of them built by joining TOOL_PERFORMANCE_PREFIX with a suffix, plus parameter keys
 * and the plain strings sent as their values, such as scene names and resource types. PerformMob
 * reads its event names and keys from here and sends them through EventMapBuilder. Every member is
 * a const val, so its value is copied into each caller at compile time, and a change takes effect
 * only where callers are rebuilt.
 */
package com.ss.android.ugc.tools.mob.perform

object Performance {
    /**
     * Joined at compile time with each suffix below; for example,
     * TOOL_PERFORMANCE_OPEN_CHOOSE_STICKER becomes "tool_performance_open_choose_sticker".
     * Changing it renames every event built from it, but not the names written out in full further
     * down.
     */
    const val TOOL_PERFORMANCE_PREFIX = "tool_performance_"
    const val TOOL_PERFORMANCE_PAGE_SUFFIX = "_page"

    const val TOOL_PERFORMANCE_OPEN_CHOOSE_STICKER = TOOL_PERFORMANCE_PREFIX + "open_choose_sticker"
    /**
     * These are bare words with no prefix, so the sent value is exactly "record", "clip" or,
     * below, "image_edit".
     */
    const val TOOL_PERFORMANCE_RECORD = "record"
    const val TOOL_PERFORMANCE_CLIP = "clip"
    /**
     * Built from the prefix like the sticker name above, so the value is
     * "tool_performance_operation_cost_time".
     */
    const val TOOL_PERFORMANCE_OPERATION_COST_TIME = TOOL_PERFORMANCE_PREFIX + "operation_cost_time"

    //图片编辑页
    const val TOOL_PERFORMANCE_IMAGE_EDIT = "image_edit"

    /**
     * mobFetchFrames puts its caller's scene string under this key. The TOOL_PERFORMANCE_SCENE_
     * constants that follow are plain strings with no prefix.
     */
    const val TOOL_PERFORMANCE_SCENE = "scene"
    const val TOOL_PERFORMANCE_SCENE_MUSIC_DISCOVER = "discover"
    const val TOOL_PERFORMANCE_SCENE_MUSIC_FAVORITE = "favorite"
    const val TOOL_PERFORMANCE_SCENE_AI_MUSIC = "ai_music"
    const val TOOL_PERFORMANCE_SCENE_SPECIAL_EFFECTS = "special_effects" // 录制页-特效页
    const val TOOL_PERFORMANCE_SCENE_STICKER_SELECT_TIME =
        "sticker_select_time" // 录制页-特效页
    const val TOOL_PERFORMANCE_SCENE_RESUME_RECORD = "resume_record"
    const val TOOL_PERFORMANCE_SCENE_RECORD = "record_page" // 录制页
    /**
     * This constant is named TOOL_PERFORMANCE_SCENE_TOOL_PERFORMANCE_SCENE, so code that needs the
     * "exit_record_page" value must refer to it by that name.
     */
    const val TOOL_PERFORMANCE_SCENE_TOOL_PERFORMANCE_SCENE = "exit_record_page" // 录制退出页
    const val TOOL_PERFORMANCE_COLD_START = "cold_start"

    //video clip
    const val TOOL_PERFORMANCE_VIDEO_CLIP_FIRST_FRAME = "tool_performance_video_clip_first_frame"
    const val TOOL_PERFORMANCE_FRAME_TOTAL = "frame_total"
    const val TOOL_PERFORMANCE_EXTRACTING_FRAME_TIMING = "extracting_frame"
    const val TOOL_PERFORMANCE_ENCODING_TIMING = "encoding_video"
    const val TOOL_PERFORMANCE_AVE_DURATION = "ave_duration"
    /**
     * Written out in full rather than built from TOOL_PERFORMANCE_PREFIX, as are the first-frame
     * and music-wave names around it. The text matches the prefix form, but a change to the prefix
     * would not reach these names.
     */
    const val TOOL_PERFORMANCE_EDIT_PREVIEW = "tool_performance_edit_preview" //预览
    const val TOOL_PERFORMANCE_SHOW_MUSIC_WAVE = "tool_performance_show_music_wave" //音乐波形图

    const val TOOL_PERFORMANCE_SCENE_PUBLISH = "publish_page" // 发布页

    /**
     * Distinct from TOOL_PERFORMANCE_CLIP: this one sends "video_clip", while that one sends
     * "clip".
     */
    const val TOOL_PERFORMANCE_SCENE_VIDEO_CLIP = "video_clip" // 编辑页
    const val TOOL_PERFORMANCE_SCENE_START_EDIT = "start_edit" // 创建编辑上下文
    const val TOOL_PERFORMANCE_SCENE_EXIT_EDIT = "exit_edit"// 退出编辑页
    const val TOOL_PERFORMANCE_SCENE_CREATE_PUBLISH = "create_publish"// 创建发布上下文
    const val TOOL_PERFORMANCE_SCENE_CHOOSE_COVER = "choose_cover"// 选封面
    const val TOOL_PERFORMANCE_SCENE_GO_PUBLISH = "go_publish"// 进入发布页
    const val TOOL_PERFORMANCE_SCENE_GO_EDIT = "go_edit"// 进入编辑页

    // 从视频录制页进入》打开视频草稿 耗时，点击上传按钮-选视频耗时（在此阶段跳转、界面加载）
    const val TOOL_PERFORMANCE_SCENE_CLICK_UPLOAD_BTN = "click_upload" // 点击上传按钮，到开始选视频
    /**
     * Start, success and failure of synthesis are three separate scene strings rather than one
     * value paired with a status.
     */
    const val TOOL_PERFORMANCE_SCENE_START_SYNTHETISE = "start_synthetise" // 开始合成
    const val TOOL_PERFORMANCE_SCENE_SUCCESS_SYNTHETISE = "success_synthetise" // 成功合成
    const val TOOL_PERFORMANCE_SCENE_FAILED_SYNTHETISE = "failed_synthetise" // 合成失败



    const val TOOL_PERFORMANCE_SCENE_START_RECORD = "start_record" // 开始录制
    const val TOOL_PERFORMANCE_SCENE_ENTERING_RECORD = "entering_record" // 开始进入录制打底页

    /**
     * These are two separate events; the second value adds "_user_view", giving
     * "tool_performance_resource_download_user_view".
     */
    const val TOOL_PERFORMANCE_RESOURCE_DOWNLOAD = TOOL_PERFORMANCE_PREFIX + "resource_download"
    const val TOOL_PERFORMANCE_RESOURCE_DOWNLOAD_USER_VIEW =
        TOOL_PERFORMANCE_PREFIX + "resource_download_user_view"    // 资源下载耗时

    /**
     * TOOL_PERFORMANCE_TYPE ("type") and TOOL_PERFORMANCE_RESOURCE_TYPE ("resource_type") are
     * different keys.
     */
    const val TOOL_PERFORMANCE_TYPE = "type"
    const val TOOL_PERFORMANCE_RESOURCE_TYPE = "resource_type"
    const val TOOL_PERFORMANCE_RESOURCE_TYPE_MUSIC = "music"
    /**
     * The sent text does not always echo the constant name: STICKER sends "effect" and FILTER
     * sends "color_filter".
     */
    const val TOOL_PERFORMANCE_RESOURCE_TYPE_STICKER = "effect"
    const val TOOL_PERFORMANCE_RESOURCE_TYPE_MV = "mv"
    const val TOOL_PERFORMANCE_RESOURCE_TYPE_FILTER = "color_filter"
    const val TOOL_PERFORMANCE_RESOURCE_TYPE_INFO_EFFECT = "info_effect"
    const val TOOL_PERFORMANCE_RESOURCE_TYPE_EDIT_EFFECT = "edit_effect"
    const val TOOL_PERFORMANCE_RESOURCE_ID = "resource_id"
    const val TOOL_PERFORMANCE_STICKER_ID = "sticker_id"
    const val TOOL_PERFORMANCE_MUSIC_ID = "music_id"
    const val TOOL_PERFORMANCE_IS_AUTO_DOWNLOAD = "is_auto_download"
    const val TOOL_PERFORMANCE_SIZE = "size"
    /**
     * mobFetchFrames sends the sum of its per-frame list under DURATION and the size of that list
     * under COUNT.
     */
    const val TOOL_PERFORMANCE_DURATION = "duration"
    const val TOOL_PERFORMANCE_COUNT = "count"
    const val TOOL_PERFORMANCE_HIT_CACHE = "hit_cache"

    const val TOOL_PERFORMANCE_VIDEO_RECORD = TOOL_PERFORMANCE_PREFIX + "video_record"
    const val TOOL_PERFORMANCE_VIDEO_PREVIEW = TOOL_PERFORMANCE_PREFIX + "video_preview"   // 预览耗时
    /**
     * Unlike the two names above, these carry no prefix, so the value sent is exactly
     * "video_publish" or "image_publish".
     */
    const val TOOL_PERFORMANCE_VIDEO_PUBLISH = "video_publish"  // 发布耗时
    const val TOOL_PERFORMANCE_IMAGE_PUBLISH = "image_publish"

    const val TOOL_PERFORMANCE_CREATION_ID = "creation_id"
    const val TOOL_PERFORMANCE_SOURCE_RESOLUTION = "source_resolution"
    const val TOOL_PERFORMANCE_PREVIEW_RESOLUTION = "preview_resolution"
    /**
     * This is one of several resolution keys; source, preview, this one and compose each send a
     * different string.
     */
    const val TOOL_PERFORMANCE_RESOLUTION = "resolution" //export
    const val TOOL_PERFORMANCE_BIT_RATE = "bitrate"
    const val TOOL_PERFORMANCE_SOURCE_FPS = "source_fps"
    const val TOOL_PERFORMANCE_DROP_FPS = "drop_fps"
    const val TOOL_PERFORMANCE_FPS = "fps"
    const val TOOL_PERFORMANCE_HDR_ENABLED = "hdr_enabled" //hdr
    const val TOOL_PERFORMANCE_CODE = "code"
    const val TOOL_PERFORMANCE_ERROR_DOMAIN = "error_domain"
    /**
     * ERROR_CODE_TYPE sends "error_type", not "error_code_type". ERROR_DOMAIN, ERROR_CODE and the
     * plain CODE above are three separate keys.
     */
    const val TOOL_PERFORMANCE_ERROR_CODE = "error_code"
    const val TOOL_PERFORMANCE_ERROR_CODE_TYPE = "error_type"
    const val TOOL_PERFORMANCE_MUSIC_SELECT = "music_select"
    const val TOOL_PERFORMANCE_MAX_DURATION = "max_duration"
    const val TOOL_PERFORMANCE_COMPOSE_RESOLUTION = "compose_resolution"
    const val TOOL_PERFORMANCE_COMPOSE_FPS = "compose_fps"
    const val TOOL_PERFORMANCE_COMPOSE_BITRATE = "compose_bitrate"
    /**
     * The three lag keys, "lag_count", "lag_total_duration" and "lag_max", are separate entries.
     */
    const val TOOL_PERFORMANCE_LAG_COUNT = "lag_count"
    const val TOOL_PERFORMANCE_LAG_TOTAL_DURATION = "lag_total_duration"
    const val TOOL_PERFORMANCE_LAG_MAX = "lag_max"
    const val TOOL_PERFORMANCE_MODIFY_TIME = "modify_time"
    const val TOOL_PERFORMANCE_IS_COMPOSER = "is_composer"
    const val TOOL_PERFORMANCE_APP_MEM_USE = "app_mem_use" // 应用内存占用
    /**
     * The sent key is exactly "availble_mem", so anything reading it must match that text rather
     * than the constant's name.
     */
    const val TOOL_PERFORMANCE_AVAILABLE_MEM = "availble_mem" // 系统剩余内存
    /**
     * This one is named TOOL_MEMORY_ rather than TOOL_PERFORMANCE_ but sits in the same object;
     * its value is "scene_memory_usage".
     */
    const val TOOL_MEMORY_KEY_SCENE = "scene_memory_usage" // 内存上报场景

    //视频编辑页
    const val TOOL_PERFORMANCE_VIDEO_EDIT = "video_edit"

    //记录录制中间文件
    const val TOOL_PERFORMANCE_CLEAN_RECORD_INTERMEDIATE_FILE =
        TOOL_PERFORMANCE_PREFIX + "clean_record_intermediate_file"

    //发现页数据接口
    const val TOOL_PERFORMANCE_API = TOOL_PERFORMANCE_PREFIX + "api"
    /**
     * The API_TYPE_ strings below all end in "_list"; STICKER sends "effect_list" and FILTER sends
     * "color_filter_list".
     */
    const val TOOL_PERFORMANCE_API_TYPE = "api_type"
    const val TOOL_PERFORMANCE_API_TYPE_MUSIC_LIST = "music_list"
    const val TOOL_PERFORMANCE_API_TYPE_STICKER = "effect_list"
    const val TOOL_PERFORMANCE_API_TYPE_HOT_EFFECT_LIST = "hot_effect_list"
    const val TOOL_PERFORMANCE_API_TYPE_FILTER = "color_filter_list"
    const val TOOL_PERFORMANCE_API_TYPE_INFO_EFFECT = "info_effect_list"
    const val TOOL_PERFORMANCE_API_TYPE_EDIT_EFFECT = "edit_effect_list"
    const val TOOL_PERFORMANCE_NEXT_ACTION = "next_action"
    const val TOOL_PERFORMANCE_STATUS = "status"

    const val TOOL_PERFORMANCE_PLAY_FPS = "play_fps"
    const val TOOL_PERFORMANCE_WRITE_FPS = "write_fps"

    /**
     * These are two more API_TYPE_ strings, declared apart from the group above; EFFECT_PANEL_INFO
     * is the one without a "_list" ending.
     */
    const val TOOL_PERFORMANCE_API_TYPE_MV_LIST = "mv_list"
    const val TOOL_PERFORMANCE_API_TYPE_EFFECT_PANEL_INFO = "effect_panel_info"
    const val TOOL_PERFORMANCE_ASSET_UNAVAILABLE = TOOL_PERFORMANCE_PREFIX + "asset_unavailable" //素材资源不可用

    //导入视频
    const val TOOL_PERFORMANCE_IMPORT_VIDEO_WIDTH = "video_width"
    /**
     * These import keys leave the word "import" out of their values: width is sent as
     * "video_width" and height as "video_height".
     */
    const val TOOL_PERFORMANCE_IMPORT_VIDEO_HEIGHT = "video_height"
    const val TOOL_PERFORMANCE_IMPORT_VIDEO_FPS = "video_fps"
    const val TOOL_PERFORMANCE_IS_4K_ENABLE = "is_4k_enable"
    const val TOOL_PERFORMANCE_IS_4K_VIDEO = "is_4k_video"
    const val TOOL_PERFORMANCE_LOADED_THUMBNAIL_TIME = TOOL_PERFORMANCE_PREFIX + "loaded_thumbnail_time" // 加载缩略图时间
    const val TOOL_PERFORMANCE_STORAGE_SIZE = "storage_size" //缓存容量
    /**
     * Not built from the prefix, and it starts with "tools_" instead of "tool_", so it does not
     * share the leading text of the other event names.
     */
    const val TOOL_PERFORMANCE_PERMISSION = "tools_performance_permission" // 权限检测
    const val TOOL_PERFORMANCE_PERMISSION_ENTER = "permission_enter" // 进入录制页权限
    const val TOOL_PERFORMANCE_PERMISSION_REQUEST = "permission_request" // 请求录制页权限
    const val TOOL_PERFORMANCE_PERMISSION_RESULT = "permission_result" // 请求录制页权限结果
    /**
     * File and directory cleanup each have a length, size and time key with matching suffixes, for
     * example "clean_delete_file_size" and "clean_delete_dir_size".
     */
    const val TOOL_PERFORMANCE_CLEAN_DELETE_FILE_LENGTH = "clean_delete_file_length" // 清理文件失败次数
    const val TOOL_PERFORMANCE_CLEAN_DELETE_FILE_SIZE = "clean_delete_file_size" // 清理文件失败大小
    const val TOOL_PERFORMANCE_CLEAN_DELETE_FILE_TIME = "clean_delete_file_time" // 清理文件时间
    const val TOOL_PERFORMANCE_CLEAN_DELETE_DIR_LENGTH = "clean_delete_dir_length" // 清理文件夹失败次数
    const val TOOL_PERFORMANCE_CLEAN_DELETE_DIR_SIZE = "clean_delete_dir_size" // 清理文件夹失败大小
    const val TOOL_PERFORMANCE_CLEAN_DELETE_DIR_TIME = "clean_delete_dir_time" // 清理文件夹时间
    const val TOOL_PERFORMANCE_IS_SUCCESS = "is_success"

    //创作页加载缩略图
    const val TOOL_PERFORMANCE_FETCH_THUMBNAIL = TOOL_PERFORMANCE_PREFIX + "fetch_thumbnail"
    const val TOOL_PERFORMANCE_TIME_TO_FIRST_IMAGE = "time_to_first_image"

    //草稿预览
    const val TOOL_PERFORMANCE_DRAFT_PREVIEW_LIST = TOOL_PERFORMANCE_PREFIX + "draft_preview_list"
    const val TOOL_PERFORMANCE_VIDEO_COUNT = "video_count"
    const val TOOL_PERFORMANCE_SOURCE_DURATION = "source_duration"


    /**
     * Source, output and compose statistics use different leading words in their values, so
     * "file_bitrate", "source_file_bitrate" and "compose_file_bitrate" are three separate keys.
     */
    const val TOOL_PERFORMANCE_SOURCE_FILE_BITRATE = "source_file_bitrate"
    const val TOOL_PERFORMANCE_FILE_BITRATE = "file_bitrate"
    const val TOOL_PERFORMANCE_FILE_FPS = "file_fps"
    const val TOOL_PERFORMANCE_SOURCE_FILE_SIZE = "source_file_size"
    const val TOOL_PERFORMANCE_COMPOSE_FILE_BITRATE = "compose_file_bitrate"
    const val TOOL_PERFORMANCE_COMPOSE_FILE_DURATION = "compose_file_duration"
    const val TOOL_PERFORMANCE_COMPOSE_FILE_SIZE = "compose_file_size"

    //结果
    const val TOOL_PERFORMANCE_DETECT_NATIVE_CRASH = "native_crash_detected" //crash 捕获
    /**
     * Native crash, Java crash and OOM are three separate keys, each ending in "_detected".
     */
    const val TOOL_PERFORMANCE_DETECT_JAVA_CRASH = "java_crash_detected" //crash 捕获
    const val TOOL_PERFORMANCE_DETECT_OOM = "oom_detected" //OOM 捕获

    //草稿相关耗时
    const val TOOL_PERFORMANCE_DRAFT_SAVE = TOOL_PERFORMANCE_PREFIX + "draft_save"// 保存草稿耗时
    /**
     * The three draft event names are built from the prefix, for example
     * "tool_performance_draft_save".
     */
    const val TOOL_PERFORMANCE_DRAFT_TO_PUBLISH = TOOL_PERFORMANCE_PREFIX + "draft_to_publish"// 生成发布信息
    const val TOOL_PERFORMANCE_DRAFT_INFO = TOOL_PERFORMANCE_PREFIX + "draft_info"// 生成草稿信息

    //图集
    const val TOOL_PERFORMANCE_ALBUM = "album"

    //视频录制
    const val TOOL_PERFORMANCE_VIDEO_SIZE = "video_size"

    //视频导入页
    const val TOOL_PERFORMANCE_FETCH_ALBUM_ASSETS = TOOL_PERFORMANCE_PREFIX + "fetch_album_assets"

    //导入页选视频
    const val TOOL_PERFORMANCE_4K_VIDEO_SELECT = TOOL_PERFORMANCE_PREFIX + "4k_video_select"

    //4K导入页
    const val TOOL_PERFORMANCE_4K_VIDEO_IMPORT = TOOL_PERFORMANCE_PREFIX + "4k_video_import"
    /**
     * This is the bare key "local_media_type", not built from the prefix, even though it sits
     * among the 4K import events.
     */
    const val TOOL_PERFORMANCE_RESOURCE_LOCAL_MEDIA_TYPE = "local_media_type"

    //创作页选道具Tab
    const val TOOL_PERFORMANCE_ENTER_PROP_TAB =
        TOOL_PERFORMANCE_PREFIX + "enter_prop_tab"

    /**
     * These keys carry no prefix; the two event names in this group, effect_use_info and
     * effect_storage_space, are built from the prefix.
     */
    const val TOOL_PERFORMANCE_EFFECT_ID = "effect_id"
    const val TOOL_PERFORMANCE_FETCH_ALGORITHM = "fetch_algorithm"
    const val TOOL_PERFORMANCE_FETCH_MUSIC = "fetch_music"
    const val TOOL_PERFORMANCE_IS_UI_SHOOT = "is_ui_shoot"
    const val TOOL_PERFORMANCE_EFFECT_USE_INFO =
        TOOL_PERFORMANCE_PREFIX + "effect_use_info"
    const val TOOL_PERFORMANCE_EFFECT_STORAGE_SPACE =
        TOOL_PERFORMANCE_PREFIX + "effect_storage_space" //存储空间
    const val TOOL_PERFORMANCE_SHOOT_WAY = "shoot_way" //拍摄方式

    /**
     * This is the event mobFetchFrames sends. The record variant below is a separate name,
     * "tool_performance_record_fetch_frames", and PerformMob does not send it.
     */
    const val TOOL_PERFORMANCE_FETCH_FRAMES = TOOL_PERFORMANCE_PREFIX + "fetch_frames"
    const val TOOL_PERFORMANCE_RECORD_FETCH_FRAMES = TOOL_PERFORMANCE_PREFIX + "record_fetch_frames"

    //剪辑页美颜
    const val TOOL_PERFORMANCE_BEAUTY_STATUS = "beauty_status"
    const val TOOL_PERFORMANCE_FILTER_ID = "filter_id"
    const val TOOL_PERFORMANCE_BEAUTIFY_USED = "beautify_used"
    const val TOOL_PERFORMANCE_BEAUTIFY_INFO = "beautify_info"

    // AI清发短视频开始时间点
    const val TOOL_PERFORMANCE_AI_CLIP = "tool_performance_ai_clip"

    /**
     * The dirty-lens names carry no prefix. PerformMob sends DIRTY_LENS_DETECT_EVENT with score
     * and camera_type, and the toast event with camera_type only.
     */
    const val DIRTY_LENS_DETECT_EVENT = "dirty_camera_detect"
    const val DIRTY_LENS_DETECT_SCORE = "score"
    const val DIRTY_LENS_DETECT_CAMERA_TYPE = "camera_type"
    const val DIRTY_LENS_DETECT_TOAST_NUM_EVENT = "dirty_camera_toast_show"

}
