package app.resources;

/**
 * Holds only compile-time int constants. Java copies such values into every class that reads them
 * when that class is compiled, so changing a value here has no effect on an already compiled
 * caller until that caller is rebuilt too.
 */
public final class ResourceIds {

    /**
     * Every field has its own int value, and the values rise with the names in ASCII order: digits
     * come before capitals, and capitals before lower case and underscore before lower case. So a
     * name's place in the listing and its value move together. The values are not contiguous,
     * though: after start_live_error_toast_low_battery (2131954638) the next is storyHouse at
     * 2131954647, then submit at 2131954672. Any range between two fields can hold ids that have
     * no name here. Keep every value unique, because two equal constants used as case labels in
     * one switch fail to compile.
     */
    public static final class StringIds {
        /**
         * Callers refer to these fields by their names exactly as spelled. Renaming one means
         * changing every reference, since a caller compiled against the old name no longer builds.
         */
        public static final int ss2RecordTipDeleteDes = 2131954446;
        public static final int ss2RecordTipDoing = 2131954447;
        public static final int ss2RecordTipEnd = 2131954448;
        public static final int ss2RecordTipEndDes = 2131954449;
        public static final int ss2RecordTipEndDevice = 2131954450;
        public static final int ss2RecordTipEndError = 2131954451;
        public static final int ss2RecordTipError = 2131954452;
        public static final int ss2RecordTipErrorDes = 2131954453;
        /**
         * ss2RecordTipExport (2131954454) and ss2RecordTipExportDes (2131954457) are three apart,
         * because ss2RecordTipExport10 and ss2RecordTipExport10Des sort between them. A Des id is
         * never safely its base id plus one.
         */
        public static final int ss2RecordTipExport = 2131954454;
        public static final int ss2RecordTipExport10 = 2131954455;
        public static final int ss2RecordTipExport10Des = 2131954456;
        public static final int ss2RecordTipExportDes = 2131954457;
        public static final int ss2RecordTipNoInCall = 2131954458;
        public static final int ss2RecordTipNoInMusic = 2131954459;
        public static final int ss2RecordTipStart = 2131954460;
        public static final int ss2RecordTipStartBtLeft = 2131954461;
        public static final int ss2RecordTipStartBtRight = 2131954462;
        public static final int ss2RecordTipStartDes = 2131954463;
        public static final int ss2RecordTranscriptionFailTitle = 2131954464;
        public static final int ss2RecordTranscriptionOverTime = 2131954465;
        public static final int ss2RecordVideo = 2131954466;
        public static final int ss2RecordVideoDes = 2131954467;
        public static final int ss2RightInCall = 2131954468;
        public static final int ss2RightIncomingCall = 2131954469;
        public static final int ss2RightTheNonCall = 2131954470;
        public static final int ss2VoiceControlDes = 2131954471;
        public static final int ss2VoiceControlTitle = 2131954472;
        public static final int ss2VolumeMeterDes = 2131954473;
        public static final int ss2VolumeMeterTips = 2131954474;
        public static final int ss2VolumeMeterTitle = 2131954475;
        public static final int ss2_questionContact = 2131954476;
        public static final int ssAutoVolumeAdjust = 2131954477;
        public static final int ssAutoVolumeAdjustSpeed = 2131954478;
        public static final int ssAutoVolumeAdjustSpeedDes = 2131954479;
        public static final int ssAutoVolumeNoisy = 2131954480;
        public static final int ssAutoVolumeNoisyDes = 2131954481;
        public static final int ssAutoVolumeNoisyTip = 2131954482;
        public static final int ssAutoVolumeQuiet = 2131954483;
        public static final int ssAutoVolumeQuietDes = 2131954484;
        public static final int ssAutoVolumeQuietTip = 2131954485;
        public static final int ssAutoVolumeReset = 2131954486;
        public static final int ssAutoVolumeResetDes = 2131954487;
        public static final int ssAutoVolumeResetTip = 2131954488;
        public static final int ssAutoVolumeRoom = 2131954489;
        public static final int ssAutoVolumeRoomDes = 2131954490;
        public static final int ssAutoVolumeRoomTipBig = 2131954491;
        public static final int ssAutoVolumeRoomTipSmall = 2131954492;
        public static final int ssAutoVolumeSensitivity = 2131954493;
        public static final int ssAutoVolumeSensitivityDes = 2131954494;
        public static final int ssAutoVolumeSetting = 2131954495;
        public static final int ssAutomaticVolume = 2131954496;
        public static final int ssAutomaticVolumeDes = 2131954497;
        public static final int ssCervicalSpine = 2131954498;
        public static final int ssCervicalSpineNotice = 2131954499;
        public static final int ssCervicalSpineNowStatistics = 2131954500;
        public static final int ssCervicalSpineSetting = 2131954501;
        public static final int ssCervicalSpineSetup = 2131954502;
        public static final int ssCervicalSpineSex = 2131954503;
        public static final int ssCervicalSpineStatistics = 2131954504;
        public static final int ssDay = 2131954505;
        public static final int ssDefaultName = 2131954506;
        public static final int ssDeviceCapacityLimit = 2131954507;
        public static final int ssDeviceConnectionManagement = 2131954508;
        public static final int ssDeviceConnectionManagementAdd = 2131954509;
        public static final int ssDeviceConnectionManagementHave = 2131954510;
        public static final int ssDeviceNotConnected = 2131954511;
        public static final int ssDeviceStatusConnect = 2131954512;
        public static final int ssDeviceStatusConnectFailed = 2131954513;
        public static final int ssDeviceStatusDisconnect = 2131954514;
        public static final int ssDeviceStatusDisconnectFailed = 2131954515;
        public static final int ssDeviceStatusUnpair = 2131954516;
        public static final int ssDeviceStatusUnpairFailed = 2131954517;
        public static final int ssDeviceTypeStr = 2131954518;
        public static final int ssDualDeviceConnection = 2131954519;
        public static final int ssDualDeviceConnectionDes = 2131954520;
        public static final int ssDualDeviceConnectionTip = 2131954521;
        public static final int ssFastDial = 2131954522;
        public static final int ssFastDialDes = 2131954523;
        public static final int ssFastDialEmptyTip = 2131954524;
        public static final int ssFastDialNubSetting = 2131954525;
        public static final int ssFastDialNubSettingHint = 2131954526;
        public static final int ssFindGlasses = 2131954527;
        public static final int ssFindGlassesAudioDesc = 2131954528;
        public static final int ssFindGlassesAudioTitle = 2131954529;
        public static final int ssFindGlassesDes = 2131954530;
        public static final int ssFindGlassesDoing = 2131954531;
        public static final int ssFirmwareVersionLowTip = 2131954532;
        public static final int ssGameMode = 2131954533;
        public static final int ssGameModeDes = 2131954534;
        public static final int ssGameModeOff = 2131954535;
        public static final int ssGameModeOffTip = 2131954536;
        public static final int ssGameModeOn = 2131954537;
        public static final int ssGameModeOnTip = 2131954538;
        public static final int ssGestureLongPress = 2131954539;
        public static final int ssGestureSettings = 2131954540;
        public static final int ssGestureSlide = 2131954541;
        public static final int ssGestureTouch = 2131954542;
        public static final int ssHeadDownRatio = 2131954543;
        public static final int ssHealthPercentValue = 2131954544;
        public static final int ssHealthStatu1 = 2131954545;
        public static final int ssHealthStatu2 = 2131954546;
        public static final int ssHealthStatu3 = 2131954547;
        /**
         * ssHearingProtect60 to ssHearingProtect90 take 2131954548 to 2131954551. The digits in
         * the names are two characters wide throughout, so their sort order matches their numeric
         * order.
         */
        public static final int ssHearingProtect60 = 2131954548;
        public static final int ssHearingProtect70 = 2131954549;
        public static final int ssHearingProtect80 = 2131954550;
        public static final int ssHearingProtect90 = 2131954551;
        public static final int ssHearingProtectDes = 2131954552;
        public static final int ssHearingProtection = 2131954553;
        /**
         * ssLevel1 to ssLevel5 are likewise consecutive, 2131954554 to 2131954558. Refer to each
         * by its own name for the same reason as the week ids.
         */
        public static final int ssLevel1 = 2131954554;
        public static final int ssLevel2 = 2131954555;
        public static final int ssLevel3 = 2131954556;
        public static final int ssLevel4 = 2131954557;
        public static final int ssLevel5 = 2131954558;
        public static final int ssLongPressCallStatus = 2131954559;
        public static final int ssLongPressDisBluetooth = 2131954560;
        public static final int ssLongPressIncomingCallStatus = 2131954561;
        public static final int ssLongPressLLString = 2131954562;
        public static final int ssLongPressTheNonCallState = 2131954563;
        public static final int ssMonth = 2131954564;
        public static final int ssName = 2131954565;
        public static final int ssNotifyNoSpeech = 2131954566;
        public static final int ssNotifySpeech = 2131954567;
        public static final int ssNotifySpeechContactsTip = 2131954568;
        public static final int ssNotifySpeechContent = 2131954569;
        public static final int ssNotifySpeechItemApp = 2131954570;
        public static final int ssNotifySpeechItemMessage = 2131954571;
        public static final int ssNotifySpeechItemMessage1 = 2131954572;
        public static final int ssNotifySpeechItemPhone = 2131954573;
        public static final int ssNotifySpeechListTip = 2131954574;
        public static final int ssNotifySpeechNoTTSTip = 2131954575;
        public static final int ssNotifySpeechPermission = 2131954576;
        public static final int ssNotifySpeechPermissionTip = 2131954577;
        /**
         * Here the name order and the rate order agree. 075x, 10x, 125x, 15x and 20x get
         * 2131954578 up to 2131954582, and the rates rise in that same order. The agreement comes
         * only from how the digits sort, as the duration ids show, so don't rely on it elsewhere.
         */
        public static final int ssNotifySpeechRate075x = 2131954578;
        public static final int ssNotifySpeechRate10x = 2131954579;
        public static final int ssNotifySpeechRate125x = 2131954580;
        public static final int ssNotifySpeechRate15x = 2131954581;
        public static final int ssNotifySpeechRate20x = 2131954582;
        public static final int ssNotifySpeechRateSetting = 2131954583;
        public static final int ssNotifySpeechRateTip = 2131954584;
        public static final int ssNotifySpeechRateTitle = 2131954585;
        public static final int ssNotifySpeechServiceTip = 2131954586;
        public static final int ssNotifySpeechTip = 2131954587;
        public static final int ssNotifySpeechTip2 = 2131954588;
        public static final int ssNotifySpeechTip_ss2 = 2131954589;
        public static final int ssNotifySpeechTypeAll = 2131954590;
        public static final int ssNotifySpeechTypePhone = 2131954591;
        public static final int ssPlayAudio = 2131954592;
        public static final int ssPriorityAuto = 2131954593;
        public static final int ssRevokingPrivacyDesConnected = 2131954594;
        public static final int ssRevokingPrivacyDesDisConnected = 2131954595;
        public static final int ssSensorCalibration = 2131954596;
        public static final int ssSensorCalibrationClose = 2131954597;
        public static final int ssSensorCalibrationCloseClean = 2131954598;
        public static final int ssSensorCalibrationCloseDes = 2131954599;
        public static final int ssSensorCalibrationCloseFail = 2131954600;
        public static final int ssSetStandByTime = 2131954601;
        public static final int ssSettingGlasses = 2131954602;
        public static final int ssSlideLeftTemple = 2131954603;
        public static final int ssSlideRightTemple = 2131954604;
        public static final int ssStandBy = 2131954605;
        public static final int ssStandByTip = 2131954606;
        /**
         * The same caution applies here. ssStandby1m is 2131954607 and ssStandby30s is 2131954608,
         * so id order puts the minute entry ahead of the thirty-second one.
         */
        public static final int ssStandby1m = 2131954607;
        public static final int ssStandby30s = 2131954608;
        public static final int ssStandby3m = 2131954609;
        public static final int ssStandbyAuto = 2131954610;
        public static final int ssStandbyImm = 2131954611;
        public static final int ssStopPlayAudio = 2131954612;
        public static final int ssTodayWearTime = 2131954613;
        public static final int ssTouchLeftTemple = 2131954614;
        public static final int ssTouchRightTemple = 2131954615;
        public static final int ssUnbindTipConnected = 2131954616;
        public static final int ssUnbindTipDisconnected = 2131954617;
        public static final int ssWeek = 2131954618;
        /**
         * ssWeek1 to ssWeek7 run without a gap from 2131954619 to 2131954625, one above ssWeek at
         * 2131954618. Nothing in this class keeps that run intact, so fetch each one by name
         * instead of adding an index to ssWeek1.
         */
        public static final int ssWeek1 = 2131954619;
        public static final int ssWeek2 = 2131954620;
        public static final int ssWeek3 = 2131954621;
        public static final int ssWeek4 = 2131954622;
        public static final int ssWeek5 = 2131954623;
        public static final int ssWeek6 = 2131954624;
        public static final int ssWeek7 = 2131954625;
        public static final int ss_homePrivacyConditions = 2131954626;
        public static final int ss_homeTermsConditions = 2131954627;
        public static final int ssdiOrpwdIsEmpty = 2131954628;
        public static final int ssprovicyAndTerms = 2131954629;
        /**
         * sssDefaultName, ssDefaultName and svDefaultName are separate fields with separate
         * values: 2131954630, 2131954506 and 2131954684. None is an alias of another, so changing
         * one leaves the others as they were.
         */
        public static final int sssDefaultName = 2131954630;
        public static final int sssDeviceTypeStr = 2131954631;
        public static final int sssName = 2131954632;
        public static final int sss_classtic_ble_tip = 2131954633;
        public static final int startApplication = 2131954634;
        public static final int startApplicationTip = 2131954635;
        public static final int startMake = 2131954636;
        public static final int startSetting = 2131954637;
        public static final int start_live_error_toast_low_battery = 2131954638;
        public static final int storyHouse = 2131954647;
        public static final int submit = 2131954672;
        public static final int subscribe_topic_fail = 2131954673;
        public static final int subscribe_topic_success = 2131954674;
        public static final int sure = 2131954677;
        public static final int sureForDelete = 2131954678;
        public static final int sureQuit = 2131954679;
        public static final int sure_summary = 2131954680;
        public static final int sv1PrivacyAndTerms = 2131954681;
        public static final int sv1_homePrivacyConditions = 2131954682;
        public static final int sv1_homeTermsConditions = 2131954683;
        public static final int svDefaultName = 2131954684;
        public static final int switch_account = 2131954685;
        public static final int syncSwitchStatusFailed = 2131954687;
        public static final int tagDialogShow = 2131954691;
        public static final int templateIsEmpty = 2131954694;
        public static final int templateItemDes = 2131954695;
        public static final int templateParseFailed = 2131954696;
        public static final int template_auto_mode = 2131954697;
        public static final int template_auto_mode_desc = 2131954698;
        public static final int template_class = 2131954699;
        public static final int template_class_desc = 2131954700;
        public static final int template_interview = 2131954701;
        public static final int template_interview_desc = 2131954702;
        public static final int template_lecture = 2131954703;
        public static final int template_lecture_desc = 2131954704;
        public static final int template_meeting = 2131954705;
        public static final int template_meeting_desc = 2131954706;
        /**
         * A title and its _desc partner are often one apart, as with template_meeting at
         * 2131954705 and template_meeting_desc at 2131954706. However, 2131954707 is skipped
         * before template_talk, so adjacency is not a rule to build on.
         */
        public static final int template_talk = 2131954708;
        public static final int template_talk_desc = 2131954709;
        public static final int templet2Film = 2131954710;
        public static final int templeteUse = 2131954711;
        public static final int terms_conditions = 2131954714;
        public static final int text_alipay_binding = 2131954715;
        public static final int text_alipay_binding_content = 2131954716;
        public static final int text_alipay_binding_title = 2131954717;
        public static final int text_alipay_bingding_forbidden_record = 2131954718;
        public static final int text_alipay_button_cancel = 2131954719;
        public static final int text_alipay_button_confirm = 2131954720;
        public static final int text_alipay_cannot_bind_while_recording = 2131954721;
        public static final int text_alipay_cannot_bind_while_translating = 2131954722;
        public static final int text_alipay_cannot_bind_while_vedio_recording = 2131954723;
        public static final int text_alipay_card_title = 2131954724;
        public static final int text_alipay_click_card_tips = 2131954725;
        public static final int text_alipay_connect_tips = 2131954726;
        public static final int text_alipay_faq_answer1 = 2131954727;
        public static final int text_alipay_faq_answer2 = 2131954728;
        public static final int text_alipay_faq_answer3 = 2131954729;
        public static final int text_alipay_faq_question1 = 2131954730;
        public static final int text_alipay_faq_question2 = 2131954731;
        public static final int text_alipay_faq_question3 = 2131954732;
        public static final int text_alipay_forbidden_record = 2131954733;
        public static final int text_alipay_forbidden_translate = 2131954734;
        public static final int text_alipay_guide_cancel = 2131954735;
        public static final int text_alipay_guide_confirm = 2131954736;
        public static final int text_alipay_guide_content = 2131954737;
        public static final int text_alipay_guide_finish = 2131954738;
        public static final int text_alipay_guide_finish_button = 2131954739;
        public static final int text_alipay_guide_finish_tips = 2131954740;
        public static final int text_alipay_guide_title = 2131954741;
        public static final int text_alipay_logo_desc = 2131954742;
        public static final int text_alipay_question_title = 2131954743;
        public static final int text_alipay_security_tip = 2131954744;
        public static final int text_alipay_security_title = 2131954745;
        public static final int text_alipay_selling_points_item_desc = 2131954746;
        public static final int text_alipay_selling_points_item_first_title = 2131954747;
        public static final int text_alipay_selling_points_item_fourth_title = 2131954748;
        public static final int text_alipay_selling_points_item_little_title = 2131954749;
        public static final int text_alipay_selling_points_item_second_title = 2131954750;
        public static final int text_alipay_selling_points_item_third_title = 2131954751;
        public static final int text_alipay_unbinding = 2131954752;
        public static final int text_alipay_voice_controller = 2131954753;
        public static final int text_alipay_voice_controller_content = 2131954754;
        public static final int text_apply_to_all_speakers_desc = 2131954755;
        public static final int text_apply_to_all_speakers_title = 2131954756;
        public static final int text_audio_trans_desc = 2131954757;
        public static final int text_audio_trans_tip = 2131954758;
        public static final int text_call_record = 2131954759;
        public static final int text_cannot_share_this_file_tip = 2131954760;
        public static final int text_check_sensitive_content_failed = 2131954761;
        public static final int text_check_sensitive_content_timeout = 2131954762;
        public static final int text_complete = 2131954763;
        public static final int text_copy_link = 2131954764;
        public static final int text_copy_link_success = 2131954765;
        public static final int text_copy_summarize = 2131954766;
        public static final int text_copy_transcribed = 2131954767;
        public static final int text_delete_all = 2131954768;
        public static final int text_distinguis_speakers = 2131954769;
        public static final int text_edit_single_speaker_name_title = 2131954770;
        public static final int text_edit_speaker_name = 2131954771;
        public static final int text_edit_speaker_recognize = 2131954772;
        public static final int text_end_recording = 2131954773;
        public static final int text_fileId_is_missing = 2131954774;
        public static final int text_generate_ai_summary_fail = 2131954775;
        public static final int text_generate_fail = 2131954776;
        public static final int text_generate_now = 2131954777;
        public static final int text_image_preview = 2131954778;
        public static final int text_image_save_failed = 2131954779;
        public static final int text_image_save_success = 2131954780;
        public static final int text_image_share_failed = 2131954781;
        public static final int text_item_audio = 2131954782;
        public static final int text_item_image_overview = 2131954783;
        public static final int text_item_summary = 2131954784;
        public static final int text_item_transcribed = 2131954785;
        public static final int text_link_generating = 2131954786;
        public static final int text_load_image_preview_tip = 2131954787;
        public static final int text_mark_as_focus_speaker_desc = 2131954788;
        public static final int text_mark_as_focus_speaker_title = 2131954789;
        public static final int text_media_file_uploading = 2131954790;
        public static final int text_media_file_uploading_warning_tips = 2131954791;
        public static final int text_no_network_for_check = 2131954792;
        public static final int text_no_network_tips = 2131954793;
        public static final int text_no_recording_files = 2131954794;
        public static final int text_no_recording_tip = 2131954795;
        public static final int text_quick_edit_all = 2131954796;
        public static final int text_re_generate = 2131954797;
        public static final int text_re_summarize = 2131954798;
        public static final int text_re_transcribe = 2131954799;
        public static final int text_recent_use = 2131954800;
        public static final int text_record_pause = 2131954801;
        public static final int text_recording = 2131954802;
        public static final int text_recording_language = 2131954803;
        public static final int text_rename_is_empty = 2131954804;
        public static final int text_rename_speaker_over_limit = 2131954805;
        public static final int text_rename_speaker_tip = 2131954806;
        public static final int text_rename_speaker_title = 2131954807;
        public static final int text_retry_summary = 2131954808;
        public static final int text_retry_summary_change = 2131954809;
        public static final int text_select_recording_language = 2131954810;
        public static final int text_share = 2131954811;
        public static final int text_share_audio = 2131954812;
        public static final int text_share_convert_mp3_tip = 2131954813;
        public static final int text_share_image_preparing_tip = 2131954814;
        public static final int text_share_img_of_summary = 2131954815;
        public static final int text_share_img_of_transcribed = 2131954816;
        public static final int text_share_link = 2131954817;
        public static final int text_share_link_desc = 2131954818;
        public static final int text_simplified_chinese = 2131954819;
        public static final int text_start_record = 2131954820;
        public static final int text_summary_err_code_word_low = 2131954821;
        public static final int text_summary_in_progress = 2131954822;
        public static final int text_tips_no_operation_resources = 2131954823;
        public static final int text_trans_err_code_empty = 2131954824;
        public static final int text_trans_err_code_net_error = 2131954825;
        public static final int text_trans_err_code_sensitive = 2131954826;
        public static final int text_trans_err_code_system = 2131954827;
        public static final int text_transcription_in_progress = 2131954828;
        public static final int text_transcription_speaker = 2131954829;
        public static final int text_transcription_waiting_tips = 2131954830;
        public static final int text_transcription_warning_tips = 2131954831;
        public static final int text_upload_err_code_system = 2131954832;
        public static final int text_upload_failed = 2131954833;
        /**
         * Because the order comes from the names, these ids do not follow the durations.
         * time10Minute (2131954834) sorts before time1Minute (2131954835), and time30Minute
         * (2131954836) comes before time3Minute (2131954837). Build an options list in an explicit
         * order rather than by sorting the ids.
         */
        public static final int time10Minute = 2131954834;
        public static final int time1Minute = 2131954835;
        public static final int time30Minute = 2131954836;
        public static final int time3Minute = 2131954837;
        public static final int time5Minute = 2131954838;
        public static final int timeUnLimit = 2131954839;
        /**
         * 2131954840, between timeUnLimit and this field, has no name in this class.
         */
        public static final int tip_audo_save_sys_album = 2131954841;
        public static final int tip_audo_save_sys_album_desc = 2131954842;
        public static final int tip_back_location_desc = 2131954843;
        public static final int tip_back_location_source = 2131954844;
        public static final int tip_click_record = 2131954845;
        public static final int tip_click_to_take_photo = 2131954846;
        public static final int tip_collaboration_wake_up = 2131954847;
        public static final int tip_collaboration_wake_up_desc = 2131954848;
        public static final int tip_communication_authorized = 2131954849;
        public static final int tip_communication_desc = 2131954850;
        public static final int tip_communication_title = 2131954851;
        public static final int tip_communication_unauthorized = 2131954852;
        public static final int tip_communication_unauthorized_push = 2131954853;
        public static final int tip_connecting_device = 2131954854;
        public static final int tip_continue_dialogue = 2131954855;
        public static final int tip_continue_dialogue_desc = 2131954856;
        public static final int tip_device_connected = 2131954857;
        public static final int tip_device_disconnect_plsretry = 2131954858;
        public static final int tip_device_info = 2131954859;
        public static final int tip_device_low_battery = 2131954860;
        public static final int tip_device_low_battery_des = 2131954861;
        public static final int tip_device_name = 2131954862;
        public static final int tip_device_not_connected = 2131954863;
        public static final int tip_device_upgrade = 2131954864;
        public static final int tip_dialog_button_authorize = 2131954865;
        public static final int tip_dialog_button_authorized = 2131954866;
        public static final int tip_dialog_button_go_to_set = 2131954867;
        public static final int tip_dialog_button_set = 2131954868;
        /**
         * The highest value here, 2131954869, is still 15528778 below Integer.MAX_VALUE
         * (2147483647), so every id is a positive Java int.
         */
        public static final int tip_dialog_calendar_direction_all_des = 2131954869;
    }
}
