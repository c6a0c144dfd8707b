/*
 * Lists the screen-name strings passed in as screenName and converts one into the protobuf
 * Event.EventRecordMeta.ScreenName enum. The constants are compile-time strings, so the object
 * keeps no state and the conversion is a pure lookup. toScreenName matches its argument against
 * the constants with exact string equality and returns the enum entry whose name equals that text.
 * Of the 49 constants, 45 have a branch; the other four, and any unknown or differently cased
 * text, yield UNRECOGNIZED.
 */
package com.lannerex.supervision.library.statistic.constants

import com.lannerex.cls.proto.v1.Event

/**
 * 页面名字 对应传入的页面名称 screenName
 */
object ScreenNames {
    /**
     * Every value in this block is also the name of the enum entry that toScreenName returns for
     * it, so a logged string and its enum entry read the same.
     */
    const val equipmentSetting = "ScreenName_SV1_EQUIPMENT_SETTING"//设备设置主页面
    const val videoResolution = "ScreenName_SV1_VIDEO_RESOLUTION"//视频分辨率页面
    /**
     * toScreenName matches this exact text, and any other spelling of the page name falls through
     * to UNRECOGNIZED.
     */
    const val photoRatio = "ScreenName_SV1_PHOTO_TATIO"//照片比例页
    const val screenRest = "ScreenName_SV1_SCREEN_REST"//编辑自动熄灭页面
    const val brightness = "ScreenName_SV1_BRIGHTNESS"//亮度调节页面
    const val watermark = "ScreenName_SV1_WATERMARK"
    const val mine = "ScreenName_SV1_MINE" //我的页面
    const val account = "ScreenName_SV1_ACCOUNT" //账号页
    const val accountManage = "ScreenName_SV1_ACCOUNT_MANAGE" //账号管理页
    const val federatedAccount = "ScreenName_SV1_FEDERATED_ACCOUNT" //联合账号管理页
    const val aboutApp = "ScreenName_SV1_ABOUT_APP" //关于app页
    const val helpCenter = "ScreenName_SV1_HELP_CENTER" //帮助中心页
    const val feedback = "ScreenName_SV1_FEEDBACK" //意见反馈页
    const val questionClassification = "ScreenName_SV1_QUESTION_CLASSIFICATION" //问题分类页
    const val loginMain = "ScreenName_SV1_LOGIN_MAIN" //登录主页
    const val loginVerificationCode = "ScreenName_SV1_LOGIN_VERIFICATION_CODE" //登录验证码页
    const val loginPassword = "ScreenName_SV1_LOGIN_PASSWORD" //登录密码页
    const val loginFederatedVerification = "ScreenName_SV1_LOGIN_FEDERATED_VERIFICATION" //联合账号核验页
    const val resetVerification = "ScreenName_SV1_RESET_VERIFICATION" //密码重置验证页
    /**
     * passPortAccess has no branch in toScreenName, so its value converts to UNRECOGNIZED. It also
     * lacks the SV1 part that the other values in this block carry.
     */
    const val passPortAccess = "ScreenName_PASS_PORT_ACCESS" //Pass port对接登录
    const val resetPassword = "ScreenName_SV1_RESET_PASSWORD" //密码重置设置页
    const val resetDone = "ScreenName_SV1_RESET_DONE" //密码重置成功页
    const val otaProcessing = "ScreenName_SV1_OTA_PROCESSING" //ota升级进度页
    const val templateList = "ScreenName_SV1_TEMPLATE_LIST" //模板列表页


    /**
     * Each ScreenName_BUDOU_ value below has a branch in toScreenName. budouUnknown maps to its
     * own ScreenName_BUDOU_UNKNOWN entry, which is a different result from the UNRECOGNIZED
     * returned for unmatched text.
     */
    const val budouUnknown = "ScreenName_BUDOU_UNKNOWN"
    const val budouMainPage = "ScreenName_BUDOU_MAIN_PAGE"



    const val budouAlbumPage = "ScreenName_BUDOU_ALBUM_PAGE"
    const val budouProducePage = "ScreenName_BUDOU_PRODUCE_PAGE"
    const val budouProcessingPage = "ScreenName_BUDOU_PROCESSING_PAGE"
    const val budouProcessDonePage = "ScreenName_BUDOU_PROCESS_DONE_PAGE"
    const val budouMorePage = "ScreenName_BUDOU_MORE_PAGE"

    const val budouFeedbackPage = "ScreenName_BUDOU_FEEDBACK_PAGE"
    const val budouAboutPage = "ScreenName_BUDOU_ABOUT_PAGE"
    const val budouUserAgreementPage = "ScreenName_BUDOU_USER_AGREEMENT_PAGE"
    const val budouPrivacyPolityPage = "ScreenName_BUDOU_PRIVACY_POLITY_PAGE"




    /**
     * appViewScreen has no ScreenName_ prefix and no branch in toScreenName, so it converts to
     * UNRECOGNIZED.
     */
    const val appViewScreen = "APP_VIEW_SCREEN" //应用页面浏览
    const val sv1Main = "ScreenName_SV1_MAIN" //首页一级页面
    /**
     * ssMain shares its trailing comment with sv1Main, but only sv1Main has a branch, so
     * toScreenName returns UNRECOGNIZED for ScreenName_SS_MAIN.
     */
    const val ssMain = "ScreenName_SS_MAIN" //首页一级页面

    const val sv1FileSpace = "ScreenName_SV1_FILE_SPACE" //首页文件空间
    /**
     * o95FileSpace has no branch either, so unlike sv1FileSpace it converts to UNRECOGNIZED.
     */
    const val o95FileSpace = "ScreenName_O95_FILE_SPACE" //o95文件空间
    const val sv1Player = "ScreenName_SV1_PLAYER" //播放页面
    const val sv1MovingFilesList = "ScreenName_SV1_MOVING_FILES_LIST" //转移文件列表


    /**
     * The device scan and binding values below are all mapped, each to the enum entry spelled like
     * its value.
     */
    const val sv1AvailableEquipmentList = "ScreenName_SV1_AVAILABLE_EQUIPMENT_LIST" //可用设备列表
    const val sv1ScanFailed = "ScreenName_SV1_SCAN_FAILD" //扫描失败页
    const val sv1Binding = "ScreenName_SV1_BINDING" //绑定设备页
    const val sv1BindSuccessfully = "ScreenName_SV1_BIND_CUCCESSFULLY" //绑定成功页
    const val sv1BindFailed = "ScreenName_SV1_BIND_FAILD" //绑定失败页

    const val sv1ScaningEquipment = "ScreenName_SV1_SCANING_EQUIPMENT" //扫描设备页
    const val sv1EquipmentList = "ScreenName_SV1_EQUIPMENT_LIST" //设备列表页


    /**
     * Resolves a screen name to its enum entry by exact, case-sensitive equality through a when on
     * String. For example, toScreenName("ScreenName_SV1_MINE") returns ScreenName_SV1_MINE, while
     * toScreenName(ScreenNames.ssMain) or toScreenName("screenname_sv1_mine") returns
     * UNRECOGNIZED. The result is never null, so callers can detect an unmapped name only by
     * comparing the result with UNRECOGNIZED. protobuf-java cannot write that value into a
     * message, because getNumber() throws for it.
     */
    fun toScreenName(screenName: String): Event.EventRecordMeta.ScreenName {
        return when (screenName) {
            // Branches run top to bottom and the first equal key wins. The 45 keys are distinct,
            // so their order has no effect, and the ScreenNames. qualifier names the same
            // constants as the unqualified fields above.
            ScreenNames.loginMain -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_LOGIN_MAIN
            ScreenNames.resetDone -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_RESET_DONE // 密码重置成功页
            ScreenNames.otaProcessing -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_OTA_PROCESSING // ota升级进度页
            ScreenNames.resetVerification -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_RESET_VERIFICATION // 密码重置验证页
            ScreenNames.templateList -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_TEMPLATE_LIST // 模板列表页
            ScreenNames.budouAlbumPage -> Event.EventRecordMeta.ScreenName.ScreenName_BUDOU_ALBUM_PAGE // BUDOU专辑页
            ScreenNames.budouUnknown -> Event.EventRecordMeta.ScreenName.ScreenName_BUDOU_UNKNOWN // BUDOU未知页
            ScreenNames.sv1FileSpace -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_FILE_SPACE // 首页文件空间
            ScreenNames.sv1BindSuccessfully -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_BIND_CUCCESSFULLY // 绑定成功页
            ScreenNames.videoResolution -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_VIDEO_RESOLUTION // 视频分辨率页面
            ScreenNames.questionClassification -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_QUESTION_CLASSIFICATION // 问题分类页
            ScreenNames.loginFederatedVerification -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_LOGIN_FEDERATED_VERIFICATION // 联合账号核验页
            ScreenNames.budouProcessDonePage -> Event.EventRecordMeta.ScreenName.ScreenName_BUDOU_PROCESS_DONE_PAGE // BUDOU处理完成页
            ScreenNames.sv1AvailableEquipmentList -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_AVAILABLE_EQUIPMENT_LIST // 可用设备列表
            ScreenNames.sv1ScaningEquipment -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_SCANING_EQUIPMENT // 扫描设备页
            ScreenNames.budouFeedbackPage -> Event.EventRecordMeta.ScreenName.ScreenName_BUDOU_FEEDBACK_PAGE // BUDOU反馈页
            ScreenNames.sv1ScanFailed -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_SCAN_FAILD // 扫描失败页
            ScreenNames.photoRatio -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_PHOTO_TATIO // 照片比例页
            ScreenNames.budouMainPage -> Event.EventRecordMeta.ScreenName.ScreenName_BUDOU_MAIN_PAGE // BUDOU主页
            ScreenNames.feedback -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_FEEDBACK // 意见反馈页
            ScreenNames.account -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_ACCOUNT // 账号页
            ScreenNames.budouPrivacyPolityPage -> Event.EventRecordMeta.ScreenName.ScreenName_BUDOU_PRIVACY_POLITY_PAGE // BUDOU隐私政策页
            ScreenNames.brightness -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_BRIGHTNESS // 亮度调节页面
            ScreenNames.sv1MovingFilesList -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_MOVING_FILES_LIST // 转移文件列表
            ScreenNames.resetPassword -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_RESET_PASSWORD // 密码重置设置页
            ScreenNames.budouProducePage -> Event.EventRecordMeta.ScreenName.ScreenName_BUDOU_PRODUCE_PAGE // BUDOU生产页
            ScreenNames.budouAboutPage -> Event.EventRecordMeta.ScreenName.ScreenName_BUDOU_ABOUT_PAGE // BUDOU关于页
            ScreenNames.sv1EquipmentList -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_EQUIPMENT_LIST // 设备列表页
            ScreenNames.aboutApp -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_ABOUT_APP // 关于app页
            ScreenNames.helpCenter -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_HELP_CENTER // 帮助中心页
            ScreenNames.budouProcessingPage -> Event.EventRecordMeta.ScreenName.ScreenName_BUDOU_PROCESSING_PAGE // BUDOU处理中页
            ScreenNames.sv1Main -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_MAIN // 首页一级页面
            ScreenNames.mine -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_MINE // 我的页面
            ScreenNames.sv1Binding -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_BINDING // 绑定设备页
            ScreenNames.federatedAccount -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_FEDERATED_ACCOUNT // 联合账号管理页
            ScreenNames.loginPassword -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_LOGIN_PASSWORD // 登录密码页
            ScreenNames.loginVerificationCode -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_LOGIN_VERIFICATION_CODE // 登录验证码页
            ScreenNames.equipmentSetting -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_EQUIPMENT_SETTING // 设备设置主页面
            ScreenNames.sv1Player -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_PLAYER // 播放页面
            ScreenNames.budouUserAgreementPage -> Event.EventRecordMeta.ScreenName.ScreenName_BUDOU_USER_AGREEMENT_PAGE // BUDOU用户协议页
            ScreenNames.screenRest -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_SCREEN_REST // 编辑自动熄灭页面
            ScreenNames.sv1BindFailed -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_BIND_FAILD // 绑定失败页
            ScreenNames.watermark -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_WATERMARK // 水印页面
            ScreenNames.accountManage -> Event.EventRecordMeta.ScreenName.ScreenName_SV1_ACCOUNT_MANAGE // 账号管理页
            // A new constant needs its own branch above the else, or it falls through to
            // UNRECOGNIZED like the four unmapped ones.
            ScreenNames.budouMorePage -> Event.EventRecordMeta.ScreenName.ScreenName_BUDOU_MORE_PAGE // BUDOU更多页
            else -> Event.EventRecordMeta.ScreenName.UNRECOGNIZED // 未识别的页面
        }
    }
}
