/*
 * Gives the rest of the feature a fixed set of names for its Android resource ids and does nothing
 * else: there are no methods, no mutable state and no call order to respect. Each nested holder is
 * a final class with a private constructor, and each field is a static final int taken from the R
 * field it points at, so it equals that R value and can be passed anywhere the R id could. Some
 * holders reuse R's own lower-case type names (array, color, dimen, id, layout, string), others
 * use other names, and a few resources are reachable through two holders.
 */
package com.lannerex.supervision.feature.miwearglasses;

/**
 * Resource identifiers of this feature, grouped as its callers name them. Each field reads
 * this package's R (built by tools/resources.sh).
 */
public final class AppResources {
    /**
     * Private so the outer class cannot be instantiated; it only scopes the nested holders, and
     * every holder below repeats the same private-constructor pattern.
     */
    private AppResources() {}

    /**
     * Holds a single string id whose value equals StringIds.deviceALiving, because both fields
     * read the same R field, so either name resolves to the same text.
     */
    public static final class AppStringsCompat {
        private AppStringsCompat() {}

        /**
         * If R's fields are not compile-time constants, as in an Android library module, this
         * field is not one either, so it cannot serve as a switch case label or an annotation
         * argument; the same holds for every field in this class.
         */
        public static final int deviceALiving = R.string.deviceALiving;
    }

    /**
     * Drawable ids, turned into a Drawable through getDrawable on a Context or ContextCompat, or
     * handed straight to ImageView.setImageResource; the int is only an id and holds no image
     * data.
     */
    public static final class DrawableIds {
        private DrawableIds() {}

        /**
         * The numeric suffix is part of each resource name; this class maps no runtime number to
         * these fields, so code that picks one by index must choose the field itself.
         */
        public static final int agent_icon_1 = R.drawable.agent_icon_1;
        public static final int agent_icon_2 = R.drawable.agent_icon_2;
        /**
         * The bind_tutorial_ drawables use the prefixes blue_tooth, new_bind and reset, the same
         * three prefixes as the bind_tutorial_ strings in StringIds, but each drawable id is
         * distinct from every string id.
         */
        public static final int bind_tutorial_blue_tooth_fir = R.drawable.bind_tutorial_blue_tooth_fir;
        public static final int bind_tutorial_blue_tooth_sec = R.drawable.bind_tutorial_blue_tooth_sec;
        public static final int bind_tutorial_new_bind_fir = R.drawable.bind_tutorial_new_bind_fir;
        public static final int bind_tutorial_reset_fir = R.drawable.bind_tutorial_reset_fir;
        public static final int bind_tutorial_reset_sec = R.drawable.bind_tutorial_reset_sec;
        /**
         * The double underscores in ic__btn__close and ic__icon_blue belong to the resource names,
         * so a search for a single-underscore form will not find them.
         */
        public static final int ic__btn__close = R.drawable.ic__btn__close;
        public static final int ic__icon_blue = R.drawable.ic__icon_blue;
        public static final int ic_agent_icon = R.drawable.ic_agent_icon;
        public static final int ic_ai_speech_fuhao = R.drawable.ic_ai_speech_fuhao;
        public static final int ic_ai_speech_logo = R.drawable.ic_ai_speech_logo;
        public static final int ic_ai_speech_number = R.drawable.ic_ai_speech_number;
        public static final int ic_ai_speech_query_flag = R.drawable.ic_ai_speech_query_flag;
        public static final int ic_alipay_guide_close = R.drawable.ic_alipay_guide_close;
        public static final int ic_back_white = R.drawable.ic_back_white;
        public static final int ic_charging = R.drawable.ic_charging;
        public static final int ic_chat_answer_bg = R.drawable.ic_chat_answer_bg;
        public static final int ic_chat_ask_bg = R.drawable.ic_chat_ask_bg;
        public static final int ic_chat_dot = R.drawable.ic_chat_dot;
        public static final int ic_detail_revised = R.drawable.ic_detail_revised;
        public static final int ic_detail_unrevised = R.drawable.ic_detail_unrevised;
        public static final int ic_file_space = R.drawable.ic_file_space;
        public static final int ic_help = R.drawable.ic_help;
        public static final int ic_hightlight_moment = R.drawable.ic_hightlight_moment;
        public static final int ic_live_icon = R.drawable.ic_live_icon;
        public static final int ic_memory = R.drawable.ic_memory;
        public static final int ic_miwear_glasses_setting = R.drawable.ic_miwear_glasses_setting;
        /**
         * The ic_o95_ drawables share the o95 token with several layouts in the layout holder;
         * they are still separate resources of a different type with their own ids.
         */
        public static final int ic_o95_alipay = R.drawable.ic_o95_alipay;
        public static final int ic_o95_calorie = R.drawable.ic_o95_calorie;
        public static final int ic_o95_camera = R.drawable.ic_o95_camera;
        public static final int ic_o95_recoder = R.drawable.ic_o95_recoder;
        public static final int ic_o95_translate = R.drawable.ic_o95_translate;
        public static final int ic_parking_assistant = R.drawable.ic_parking_assistant;
        /**
         * ic_radio_default and ic_radio_selected form a pair only by name; choosing between them
         * is left to the caller, as this holder fixes nothing but the ids.
         */
        public static final int ic_radio_default = R.drawable.ic_radio_default;
        public static final int ic_radio_selected = R.drawable.ic_radio_selected;
        public static final int ic_right_arrow = R.drawable.ic_right_arrow;
        public static final int ic_selteto_record = R.drawable.ic_selteto_record;
        public static final int ic_un_charging = R.drawable.ic_un_charging;
        public static final int ic_wifi_current = R.drawable.ic_wifi_current;
        /**
         * is_living is a drawable; the string deviceALiving and the drawable ic_live_icon are
         * separate resources with their own ids.
         */
        public static final int is_living = R.drawable.is_living;
        public static final int quote_icon = R.drawable.quote_icon;
        public static final int rectangle_40_black43 = R.drawable.rectangle_40_black43;
        /**
         * Nothing in this class depends on the order of its fields, so a new drawable can be
         * placed anywhere in the group.
         */
        public static final int rectangle_transparent = R.drawable.rectangle_transparent;
    }

    /**
     * A second drawable holder; none of its resources also appear in DrawableIds, and neither
     * group repeats an entry, so each drawable exposed by this class has exactly one field across
     * the two.
     */
    public static final class DrawableRes2 {
        private DrawableRes2() {}

        /**
         * The ic_guide_speech_ and libs_guide_ai_speech_ drawables share naming with many
         * StringIds entries, but each is a drawable id and must not be passed where a string id is
         * expected.
         */
        public static final int ic_guide_speech_new = R.drawable.ic_guide_speech_new;
        public static final int ic_guide_speech_record_car_illustration = R.drawable.ic_guide_speech_record_car_illustration;
        public static final int ic_high_temperature = R.drawable.ic_high_temperature;
        public static final int ic_low_battery = R.drawable.ic_low_battery;
        /**
         * ic_music_qq and ic_music_wy share their suffixes with the libs_music_qq and
         * libs_music_wy strings in StringIds; they are drawables and their ids differ from those
         * strings' ids.
         */
        public static final int ic_music_default = R.drawable.ic_music_default;
        public static final int ic_music_qq = R.drawable.ic_music_qq;
        public static final int ic_music_wy = R.drawable.ic_music_wy;
        public static final int ic_music_xmly = R.drawable.ic_music_xmly;
        /**
         * ic_pomelo and ic_suger pair by name with the libs_item_pomelo and libs_item_suger
         * strings, but the drawable and string ids stay separate values.
         */
        public static final int ic_pomelo = R.drawable.ic_pomelo;
        public static final int ic_power_save = R.drawable.ic_power_save;
        public static final int ic_storage = R.drawable.ic_storage;
        public static final int ic_suger = R.drawable.ic_suger;
        /**
         * The libs_guide_ai_speech_ drawables end in book, car, cat and kaluli; StringIds and the
         * string holder have many libs_guide_ai_speech_ entries under the same prefix, which are
         * string resources.
         */
        public static final int libs_guide_ai_speech_book = R.drawable.libs_guide_ai_speech_book;
        public static final int libs_guide_ai_speech_car = R.drawable.libs_guide_ai_speech_car;
        public static final int libs_guide_ai_speech_cat = R.drawable.libs_guide_ai_speech_cat;
        public static final int libs_guide_ai_speech_kaluli = R.drawable.libs_guide_ai_speech_kaluli;
    }

    /**
     * Layout ids for LayoutInflater.inflate or setContentView; this holder's single field equals
     * layout.fragment_device_name_setting, since both read R.layout.fragment_device_name_setting.
     */
    public static final class Layout {
        private Layout() {}

        /**
         * Java names are case-sensitive, so Layout and the lower-case layout holder are two
         * distinct classes, and importing one does not bring in the other's fields.
         */
        public static final int fragment_device_name_setting = R.layout.fragment_device_name_setting;
    }

    /**
     * Mipmap ids are resolved through the same getDrawable calls as drawable ids; only the
     * resource type in R differs.
     */
    public static final class MipmapIds {
        private MipmapIds() {}

        public static final int ic_audio_recording = R.mipmap.ic_audio_recording;
    }

    /**
     * Plurals ids must be resolved with Resources.getQuantityString, which takes a count, picks
     * the form the current locale uses for that count, and formats any further arguments into it.
     */
    public static final class Plurals {
        private Plurals() {}

        /**
         * Because the form depends on the count, passing 1 and passing 5 can yield different
         * strings in the same locale, so the count handed to getQuantityString must be the real
         * quantity being shown.
         */
        public static final int file_quantity_saved = R.plurals.file_quantity_saved;
        public static final int libs_file_space_waiting_trans = R.plurals.libs_file_space_waiting_trans;
        public static final int title_file_Space_delete_files = R.plurals.title_file_Space_delete_files;
    }

    /**
     * The main group of string ids, read with getString or getText on a Context, or passed to
     * views that take a string resource id such as TextView.setText(int); a few more string ids
     * sit in AppStringsCompat, Strings and string.
     */
    public static final class StringIds {
        private StringIds() {}

        /**
         * Every field in this group except IKnow has exactly the name of the resource it reads,
         * capitals included, so a text search for a resource name also finds its field.
         */
        public static final int No_Network = R.string.No_Network;
        public static final int audio_guide_dialog_title = R.string.audio_guide_dialog_title;
        public static final int authorize = R.string.authorize;
        /**
         * The field name IKnow differs in case from the resource iknow it reads; search resource
         * files for iknow, not IKnow.
         */
        public static final int IKnow = R.string.iknow;
        /**
         * The bind_tutorial_ strings fall under the prefixes blue_tooth, new_bind and reset, the
         * same three used by the bind_tutorial_ drawables, and each step has its own title,
         * description or button string.
         */
        public static final int bind_tutorial_blue_tooth_button_desc = R.string.bind_tutorial_blue_tooth_button_desc;
        public static final int bind_tutorial_blue_tooth_button_tip = R.string.bind_tutorial_blue_tooth_button_tip;
        public static final int bind_tutorial_blue_tooth_cancel_button_desc = R.string.bind_tutorial_blue_tooth_cancel_button_desc;
        public static final int bind_tutorial_blue_tooth_first_image_desc = R.string.bind_tutorial_blue_tooth_first_image_desc;
        public static final int bind_tutorial_blue_tooth_first_image_tile = R.string.bind_tutorial_blue_tooth_first_image_tile;
        public static final int bind_tutorial_blue_tooth_first_tile = R.string.bind_tutorial_blue_tooth_first_tile;
        public static final int bind_tutorial_blue_tooth_second_image_desc = R.string.bind_tutorial_blue_tooth_second_image_desc;
        public static final int bind_tutorial_blue_tooth_second_image_tile = R.string.bind_tutorial_blue_tooth_second_image_tile;
        public static final int bind_tutorial_new_bind_dialog_desc = R.string.bind_tutorial_new_bind_dialog_desc;
        public static final int bind_tutorial_new_bind_dialog_desc_sub = R.string.bind_tutorial_new_bind_dialog_desc_sub;
        public static final int bind_tutorial_new_bind_dialog_reset = R.string.bind_tutorial_new_bind_dialog_reset;
        public static final int bind_tutorial_new_bind_first_button = R.string.bind_tutorial_new_bind_first_button;
        public static final int bind_tutorial_new_bind_first_title = R.string.bind_tutorial_new_bind_first_title;
        public static final int bind_tutorial_new_bind_second_desc = R.string.bind_tutorial_new_bind_second_desc;
        public static final int bind_tutorial_new_bind_second_title = R.string.bind_tutorial_new_bind_second_title;
        public static final int bind_tutorial_new_bind_third_button = R.string.bind_tutorial_new_bind_third_button;
        public static final int bind_tutorial_new_bind_third_desc_one = R.string.bind_tutorial_new_bind_third_desc_one;
        public static final int bind_tutorial_new_bind_third_desc_two = R.string.bind_tutorial_new_bind_third_desc_two;
        public static final int bind_tutorial_new_bind_third_title = R.string.bind_tutorial_new_bind_third_title;
        public static final int bind_tutorial_new_bind_title_bar = R.string.bind_tutorial_new_bind_title_bar;
        public static final int bind_tutorial_reset_button_desc = R.string.bind_tutorial_reset_button_desc;
        public static final int bind_tutorial_reset_first_image_desc = R.string.bind_tutorial_reset_first_image_desc;
        public static final int bind_tutorial_reset_first_image_tile = R.string.bind_tutorial_reset_first_image_tile;
        public static final int bind_tutorial_reset_first_tile = R.string.bind_tutorial_reset_first_tile;
        public static final int bind_tutorial_reset_second_image_desc = R.string.bind_tutorial_reset_second_image_desc;
        public static final int bind_tutorial_reset_second_image_tile = R.string.bind_tutorial_reset_second_image_tile;
        /**
         * This cancel is a string id, while id.cancel further down is a view id and libs_cancel is
         * another string; each is its own resource and they are not interchangeable.
         */
        public static final int cancel = R.string.cancel;
        public static final int cancel_import = R.string.cancel_import;
        public static final int car_link_tip = R.string.car_link_tip;
        public static final int car_link_title = R.string.car_link_title;
        public static final int complete = R.string.complete;
        public static final int configFailed = R.string.configFailed;
        public static final int configSuccess = R.string.configSuccess;
        public static final int continue_import = R.string.continue_import;
        /**
         * Equal to AppStringsCompat.deviceALiving, since both read the same R field, so changing
         * that resource changes the text behind both names at once.
         */
        public static final int deviceALiving = R.string.deviceALiving;
        /**
         * The deviceName strings share their topic with the fragment_device_name_setting layout;
         * this holder only names the texts and does no checking of a device name itself.
         */
        public static final int deviceNameCheckFail = R.string.deviceNameCheckFail;
        public static final int deviceNameOverChar = R.string.deviceNameOverChar;
        public static final int deviceNameTip = R.string.deviceNameTip;
        public static final int deviceNameUnSupportedChar = R.string.deviceNameUnSupportedChar;
        public static final int deviceNameUpdateFail = R.string.deviceNameUpdateFail;
        public static final int deviceNameUpdateSuccess = R.string.deviceNameUpdateSuccess;
        public static final int deviceNameUpdateUnConnect = R.string.deviceNameUpdateUnConnect;
        public static final int deviceRevokingPrivacy = R.string.deviceRevokingPrivacy;
        public static final int deviceUnbind = R.string.deviceUnbind;
        public static final int dialog_click_record = R.string.dialog_click_record;
        public static final int dialog_click_to_take_photo = R.string.dialog_click_to_take_photo;
        /**
         * The dialog_seconds_ strings differ only by the number in their names; this class maps no
         * value to them, so a caller choosing one by value has to pick the field itself.
         */
        public static final int dialog_seconds_120 = R.string.dialog_seconds_120;
        public static final int dialog_seconds_15 = R.string.dialog_seconds_15;
        public static final int dialog_seconds_180 = R.string.dialog_seconds_180;
        public static final int dialog_seconds_300 = R.string.dialog_seconds_300;
        public static final int dialog_seconds_60 = R.string.dialog_seconds_60;
        public static final int dialog_seconds_600 = R.string.dialog_seconds_600;
        /**
         * has_authorize and authorize are separate strings, and tip_dialog_button_authorize and
         * tip_dialog_button_authorized further on are yet another pair.
         */
        public static final int has_authorize = R.string.has_authorize;
        public static final int label_file_Space_delete_all = R.string.label_file_Space_delete_all;
        public static final int label_file_Space_delete_app = R.string.label_file_Space_delete_app;
        public static final int lawInfo = R.string.lawInfo;
        public static final int libs_agent_english = R.string.libs_agent_english;
        public static final int libs_agents = R.string.libs_agents;
        public static final int libs_alipay = R.string.libs_alipay;
        public static final int libs_aq_agent = R.string.libs_aq_agent;
        public static final int libs_auto = R.string.libs_auto;
        public static final int libs_back = R.string.libs_back;
        public static final int libs_back_location_allow = R.string.libs_back_location_allow;
        public static final int libs_back_location_defalut = R.string.libs_back_location_defalut;
        public static final int libs_base_live = R.string.libs_base_live;
        public static final int libs_camera_collaboration = R.string.libs_camera_collaboration;
        /**
         * libs_cancel, libs_close, libs_ok, libs_sure and libs_done are five separate resources;
         * two fields in this class are equal only when they read the same R field, as with
         * deviceALiving.
         */
        public static final int libs_cancel = R.string.libs_cancel;
        public static final int libs_close = R.string.libs_close;
        public static final int libs_configuring_new_network = R.string.libs_configuring_new_network;
        /**
         * The libs_connect_new_phone_ strings come as a plain entry, a _fail entry and a _success
         * entry, each with a _desc partner, while libs_goto_connect_new_phone is a separate
         * string.
         */
        public static final int libs_connect_new_phone = R.string.libs_connect_new_phone;
        public static final int libs_connect_new_phone_desc = R.string.libs_connect_new_phone_desc;
        public static final int libs_connect_new_phone_fail = R.string.libs_connect_new_phone_fail;
        public static final int libs_connect_new_phone_fail_desc = R.string.libs_connect_new_phone_fail_desc;
        public static final int libs_connect_new_phone_success = R.string.libs_connect_new_phone_success;
        public static final int libs_connect_new_phone_success_desc = R.string.libs_connect_new_phone_success_desc;
        public static final int libs_connect_other_device = R.string.libs_connect_other_device;
        public static final int libs_connect_other_device_desc = R.string.libs_connect_other_device_desc;
        public static final int libs_device_calorie_tracking = R.string.libs_device_calorie_tracking;
        public static final int libs_device_low_storage = R.string.libs_device_low_storage;
        public static final int libs_device_not_connected = R.string.libs_device_not_connected;
        /**
         * The libs_device_ota_ strings are named download_update, installing, prepare_upload and
         * uploading; this holder imposes no order or sequence among them.
         */
        public static final int libs_device_ota_download_update = R.string.libs_device_ota_download_update;
        public static final int libs_device_ota_installing = R.string.libs_device_ota_installing;
        public static final int libs_device_ota_prepare_upload = R.string.libs_device_ota_prepare_upload;
        public static final int libs_device_ota_uploading = R.string.libs_device_ota_uploading;
        public static final int libs_device_recorder = R.string.libs_device_recorder;
        public static final int libs_device_recorder_paused = R.string.libs_device_recorder_paused;
        public static final int libs_device_recording = R.string.libs_device_recording;
        public static final int libs_device_translate = R.string.libs_device_translate;
        public static final int libs_dialog_low_storage = R.string.libs_dialog_low_storage;
        public static final int libs_dialog_low_storage_desc = R.string.libs_dialog_low_storage_desc;
        public static final int libs_done = R.string.libs_done;
        /**
         * The field name is the only link between code and resource, so renaming a resource such
         * as one of these libs_duplex_timeout_ strings means renaming its field to match, or the
         * build fails on the missing R field.
         */
        public static final int libs_duplex_timeout_ten_second = R.string.libs_duplex_timeout_ten_second;
        public static final int libs_duplex_timeout_threen_second = R.string.libs_duplex_timeout_threen_second;
        public static final int libs_duplex_timeout_tween_second = R.string.libs_duplex_timeout_tween_second;
        public static final int libs_empty = R.string.libs_empty;
        public static final int libs_file_space = R.string.libs_file_space;
        public static final int libs_file_space_desc = R.string.libs_file_space_desc;
        public static final int libs_file_space_doing_trans = R.string.libs_file_space_doing_trans;
        public static final int libs_file_transfer_please_try_again_later = R.string.libs_file_transfer_please_try_again_later;
        /**
         * libs_gide_ and libs_guide_ are different prefixes in the resource names, so a search on
         * one prefix will not find strings under the other.
         */
        public static final int libs_gide_basic_voice_interaction_translate_desc = R.string.libs_gide_basic_voice_interaction_translate_desc;
        public static final int libs_gide_basic_voice_interaction_translate_title = R.string.libs_gide_basic_voice_interaction_translate_title;
        public static final int libs_glasses_low_battery_desc = R.string.libs_glasses_low_battery_desc;
        public static final int libs_glasses_ota_net_reason_error = R.string.libs_glasses_ota_net_reason_error;
        public static final int libs_glasses_setting = R.string.libs_glasses_setting;
        public static final int libs_glasses_upload_title = R.string.libs_glasses_upload_title;
        public static final int libs_goto_connect_new_phone = R.string.libs_goto_connect_new_phone;
        /**
         * The libs_guide_ai_dialog_topic1_ and topic2_ strings each cover calorie, car, cat and
         * translate, giving four pairs matched by suffix.
         */
        public static final int libs_guide_ai_dialog_topic1_calorie = R.string.libs_guide_ai_dialog_topic1_calorie;
        public static final int libs_guide_ai_dialog_topic1_car = R.string.libs_guide_ai_dialog_topic1_car;
        public static final int libs_guide_ai_dialog_topic1_cat = R.string.libs_guide_ai_dialog_topic1_cat;
        public static final int libs_guide_ai_dialog_topic1_translate = R.string.libs_guide_ai_dialog_topic1_translate;
        public static final int libs_guide_ai_dialog_topic2_calorie = R.string.libs_guide_ai_dialog_topic2_calorie;
        public static final int libs_guide_ai_dialog_topic2_car = R.string.libs_guide_ai_dialog_topic2_car;
        public static final int libs_guide_ai_dialog_topic2_cat = R.string.libs_guide_ai_dialog_topic2_cat;
        public static final int libs_guide_ai_dialog_topic2_translate = R.string.libs_guide_ai_dialog_topic2_translate;
        /**
         * The libs_guide_ai_speech_ strings here are only part of that prefix; the string holder
         * at the bottom adds more under the same prefix, so a search for one should cover both
         * holders.
         */
        public static final int libs_guide_ai_speech_action_know = R.string.libs_guide_ai_speech_action_know;
        public static final int libs_guide_ai_speech_animal_desc = R.string.libs_guide_ai_speech_animal_desc;
        public static final int libs_guide_ai_speech_animal_title = R.string.libs_guide_ai_speech_animal_title;
        public static final int libs_guide_ai_speech_bottom_explain = R.string.libs_guide_ai_speech_bottom_explain;
        public static final int libs_guide_ai_speech_control_desc = R.string.libs_guide_ai_speech_control_desc;
        public static final int libs_guide_ai_speech_control_title = R.string.libs_guide_ai_speech_control_title;
        public static final int libs_guide_ai_speech_gpt_desc = R.string.libs_guide_ai_speech_gpt_desc;
        public static final int libs_guide_ai_speech_gpt_title = R.string.libs_guide_ai_speech_gpt_title;
        public static final int libs_guide_ai_speech_image_desc = R.string.libs_guide_ai_speech_image_desc;
        public static final int libs_guide_ai_speech_image_title = R.string.libs_guide_ai_speech_image_title;
        public static final int libs_guide_ai_speech_item_baike = R.string.libs_guide_ai_speech_item_baike;
        public static final int libs_guide_ai_speech_basic_voice_interaction = R.string.libs_guide_ai_speech_basic_voice_interaction;
        /**
         * Also present in the string holder; both fields read
         * R.string.libs_guide_ai_speech_item_chat and hold the same value.
         */
        public static final int libs_guide_ai_speech_item_chat = R.string.libs_guide_ai_speech_item_chat;
        public static final int libs_guide_ai_speech_item_music = R.string.libs_guide_ai_speech_item_music;
        public static final int libs_guide_ai_speech_item_record = R.string.libs_guide_ai_speech_item_record;
        /**
         * The libs_guide_ai_speech_music_ strings group into platform, play and query names, and
         * the platform entries come in netease and qq variants plus a tip.
         */
        public static final int libs_guide_ai_speech_music_desc = R.string.libs_guide_ai_speech_music_desc;
        public static final int libs_guide_ai_speech_music_next_song = R.string.libs_guide_ai_speech_music_next_song;
        public static final int libs_guide_ai_speech_music_platform_netease = R.string.libs_guide_ai_speech_music_platform_netease;
        public static final int libs_guide_ai_speech_music_platform_netease_daily = R.string.libs_guide_ai_speech_music_platform_netease_daily;
        public static final int libs_guide_ai_speech_music_platform_netease_private = R.string.libs_guide_ai_speech_music_platform_netease_private;
        public static final int libs_guide_ai_speech_music_platform_qq = R.string.libs_guide_ai_speech_music_platform_qq;
        public static final int libs_guide_ai_speech_music_platform_qq_daily_30 = R.string.libs_guide_ai_speech_music_platform_qq_daily_30;
        public static final int libs_guide_ai_speech_music_platform_qq_guess_you_like = R.string.libs_guide_ai_speech_music_platform_qq_guess_you_like;
        public static final int libs_guide_ai_speech_music_platform_tip = R.string.libs_guide_ai_speech_music_platform_tip;
        public static final int libs_guide_ai_speech_music_play_auth_tip = R.string.libs_guide_ai_speech_music_play_auth_tip;
        public static final int libs_guide_ai_speech_music_play_desc = R.string.libs_guide_ai_speech_music_play_desc;
        public static final int libs_guide_ai_speech_music_play_hot_list = R.string.libs_guide_ai_speech_music_play_hot_list;
        public static final int libs_guide_ai_speech_music_play_mode = R.string.libs_guide_ai_speech_music_play_mode;
        public static final int libs_guide_ai_speech_music_play_new_list = R.string.libs_guide_ai_speech_music_play_new_list;
        public static final int libs_guide_ai_speech_music_play_pause = R.string.libs_guide_ai_speech_music_play_pause;
        public static final int libs_guide_ai_speech_music_play_pop_list = R.string.libs_guide_ai_speech_music_play_pop_list;
        public static final int libs_guide_ai_speech_music_play_rising_list = R.string.libs_guide_ai_speech_music_play_rising_list;
        public static final int libs_guide_ai_speech_music_play_show_songs = R.string.libs_guide_ai_speech_music_play_show_songs;
        public static final int libs_guide_ai_speech_music_play_singer_lijian = R.string.libs_guide_ai_speech_music_play_singer_lijian;
        public static final int libs_guide_ai_speech_music_play_song_guyongzhe = R.string.libs_guide_ai_speech_music_play_song_guyongzhe;
        public static final int libs_guide_ai_speech_music_play_song_qinghuaci = R.string.libs_guide_ai_speech_music_play_song_qinghuaci;
        public static final int libs_guide_ai_speech_music_play_title = R.string.libs_guide_ai_speech_music_play_title;
        public static final int libs_guide_ai_speech_music_query_award = R.string.libs_guide_ai_speech_music_query_award;
        public static final int libs_guide_ai_speech_music_query_background = R.string.libs_guide_ai_speech_music_query_background;
        public static final int libs_guide_ai_speech_music_query_more_songs = R.string.libs_guide_ai_speech_music_query_more_songs;
        public static final int libs_guide_ai_speech_music_query_singer = R.string.libs_guide_ai_speech_music_query_singer;
        public static final int libs_guide_ai_speech_music_title = R.string.libs_guide_ai_speech_music_title;
        public static final int libs_guide_ai_speech_music_volume_up = R.string.libs_guide_ai_speech_music_volume_up;
        public static final int libs_guide_ai_speech_news_desc = R.string.libs_guide_ai_speech_news_desc;
        public static final int libs_guide_ai_speech_news_title = R.string.libs_guide_ai_speech_news_title;
        public static final int libs_guide_ai_speech_query = R.string.libs_guide_ai_speech_query;
        /**
         * The libs_guide_ai_speech_radio_ strings hold a title, a description, a prompt and
         * several items; their position in this list has no effect at runtime.
         */
        public static final int libs_guide_ai_speech_radio_desc = R.string.libs_guide_ai_speech_radio_desc;
        public static final int libs_guide_ai_speech_radio_dialogue = R.string.libs_guide_ai_speech_radio_dialogue;
        public static final int libs_guide_ai_speech_radio_fairytale = R.string.libs_guide_ai_speech_radio_fairytale;
        public static final int libs_guide_ai_speech_radio_mingdynasty = R.string.libs_guide_ai_speech_radio_mingdynasty;
        public static final int libs_guide_ai_speech_radio_prompt = R.string.libs_guide_ai_speech_radio_prompt;
        public static final int libs_guide_ai_speech_radio_storytelling = R.string.libs_guide_ai_speech_radio_storytelling;
        public static final int libs_guide_ai_speech_radio_title = R.string.libs_guide_ai_speech_radio_title;
        /**
         * The libs_guide_ai_speech_random_ strings include question and answer entries for the
         * trunk_password topic next to single items such as cost, express and purchase.
         */
        public static final int libs_guide_ai_speech_random_cost = R.string.libs_guide_ai_speech_random_cost;
        public static final int libs_guide_ai_speech_random_desc = R.string.libs_guide_ai_speech_random_desc;
        public static final int libs_guide_ai_speech_random_express = R.string.libs_guide_ai_speech_random_express;
        public static final int libs_guide_ai_speech_random_purchase = R.string.libs_guide_ai_speech_random_purchase;
        public static final int libs_guide_ai_speech_random_title = R.string.libs_guide_ai_speech_random_title;
        public static final int libs_guide_ai_speech_random_trunk_answer = R.string.libs_guide_ai_speech_random_trunk_answer;
        public static final int libs_guide_ai_speech_random_trunk_password = R.string.libs_guide_ai_speech_random_trunk_password;
        public static final int libs_guide_ai_speech_random_trunk_password_answer = R.string.libs_guide_ai_speech_random_trunk_password_answer;
        public static final int libs_guide_ai_speech_random_trunk_password_question = R.string.libs_guide_ai_speech_random_trunk_password_question;
        public static final int libs_guide_ai_speech_recommend_desc = R.string.libs_guide_ai_speech_recommend_desc;
        public static final int libs_guide_ai_speech_recommend_title = R.string.libs_guide_ai_speech_recommend_title;
        /**
         * The take_photo_car strings come as question and answer entries, with a _location variant
         * of each, beside the general take_photo strings that follow.
         */
        public static final int libs_guide_ai_speech_take_photo_car = R.string.libs_guide_ai_speech_take_photo_car;
        public static final int libs_guide_ai_speech_take_photo_car_answer = R.string.libs_guide_ai_speech_take_photo_car_answer;
        public static final int libs_guide_ai_speech_take_photo_car_answer_location = R.string.libs_guide_ai_speech_take_photo_car_answer_location;
        public static final int libs_guide_ai_speech_take_photo_car_question_location = R.string.libs_guide_ai_speech_take_photo_car_question_location;
        public static final int libs_guide_ai_speech_take_photo_desc = R.string.libs_guide_ai_speech_take_photo_desc;
        public static final int libs_guide_ai_speech_take_photo_key = R.string.libs_guide_ai_speech_take_photo_key;
        public static final int libs_guide_ai_speech_take_photo_note = R.string.libs_guide_ai_speech_take_photo_note;
        public static final int libs_guide_ai_speech_take_photo_picture = R.string.libs_guide_ai_speech_take_photo_picture;
        public static final int libs_guide_ai_speech_take_photo_title = R.string.libs_guide_ai_speech_take_photo_title;
        public static final int libs_guide_ai_speech_tips = R.string.libs_guide_ai_speech_tips;
        public static final int libs_guide_ai_speech_top_desc = R.string.libs_guide_ai_speech_top_desc;
        public static final int libs_guide_ai_speech_top_title = R.string.libs_guide_ai_speech_top_title;
        /**
         * The libs_guide_ai_vision_desc_ strings are numbered per topic, up to _3 for car,
         * dish_calorie and translate and only _1 for animal, flower and plant; callers address
         * each by its own field.
         */
        public static final int libs_guide_ai_vision_desc_animal_1 = R.string.libs_guide_ai_vision_desc_animal_1;
        public static final int libs_guide_ai_vision_desc_car_1 = R.string.libs_guide_ai_vision_desc_car_1;
        public static final int libs_guide_ai_vision_desc_car_2 = R.string.libs_guide_ai_vision_desc_car_2;
        public static final int libs_guide_ai_vision_desc_car_3 = R.string.libs_guide_ai_vision_desc_car_3;
        public static final int libs_guide_ai_vision_desc_dish_calorie_1 = R.string.libs_guide_ai_vision_desc_dish_calorie_1;
        public static final int libs_guide_ai_vision_desc_dish_calorie_2 = R.string.libs_guide_ai_vision_desc_dish_calorie_2;
        public static final int libs_guide_ai_vision_desc_dish_calorie_3 = R.string.libs_guide_ai_vision_desc_dish_calorie_3;
        public static final int libs_guide_ai_vision_desc_flower_1 = R.string.libs_guide_ai_vision_desc_flower_1;
        public static final int libs_guide_ai_vision_desc_plant_1 = R.string.libs_guide_ai_vision_desc_plant_1;
        public static final int libs_guide_ai_vision_desc_translate_1 = R.string.libs_guide_ai_vision_desc_translate_1;
        public static final int libs_guide_ai_vision_desc_translate_2 = R.string.libs_guide_ai_vision_desc_translate_2;
        public static final int libs_guide_ai_vision_desc_translate_3 = R.string.libs_guide_ai_vision_desc_translate_3;
        public static final int libs_guide_device_not_connected = R.string.libs_guide_device_not_connected;
        /**
         * The libs_guide_ lens, music and phone strings come as tip and notice entries, several
         * with a second notice whose name ends in 2.
         */
        public static final int libs_guide_lens_adjust_tip = R.string.libs_guide_lens_adjust_tip;
        public static final int libs_guide_lens_mutable_adjust_notice = R.string.libs_guide_lens_mutable_adjust_notice;
        public static final int libs_guide_lens_mutable_adjust_notice2 = R.string.libs_guide_lens_mutable_adjust_notice2;
        public static final int libs_guide_lens_single_adjust_notice = R.string.libs_guide_lens_single_adjust_notice;
        public static final int libs_guide_lens_single_adjust_notice2 = R.string.libs_guide_lens_single_adjust_notice2;
        public static final int libs_guide_music_adjust_notice = R.string.libs_guide_music_adjust_notice;
        public static final int libs_guide_music_adjust_notice2 = R.string.libs_guide_music_adjust_notice2;
        public static final int libs_guide_music_adjust_tip = R.string.libs_guide_music_adjust_tip;
        public static final int libs_guide_music_play_notice = R.string.libs_guide_music_play_notice;
        public static final int libs_guide_music_play_tip = R.string.libs_guide_music_play_tip;
        public static final int libs_guide_music_source_has_select = R.string.libs_guide_music_source_has_select;
        public static final int libs_guide_music_source_no_select = R.string.libs_guide_music_source_no_select;
        public static final int libs_guide_music_source_qq_auth_date = R.string.libs_guide_music_source_qq_auth_date;
        public static final int libs_guide_music_stop_notice = R.string.libs_guide_music_stop_notice;
        public static final int libs_guide_music_stop_tip = R.string.libs_guide_music_stop_tip;
        public static final int libs_guide_music_switch_notice = R.string.libs_guide_music_switch_notice;
        public static final int libs_guide_music_switch_notice2 = R.string.libs_guide_music_switch_notice2;
        public static final int libs_guide_music_switch_tip = R.string.libs_guide_music_switch_tip;
        public static final int libs_guide_not_found_app_market = R.string.libs_guide_not_found_app_market;
        public static final int libs_guide_phone_call_notice = R.string.libs_guide_phone_call_notice;
        public static final int libs_guide_phone_call_notice2 = R.string.libs_guide_phone_call_notice2;
        public static final int libs_guide_phone_call_tip = R.string.libs_guide_phone_call_tip;
        public static final int libs_guide_phone_hangup_notice = R.string.libs_guide_phone_hangup_notice;
        public static final int libs_guide_phone_hangup_tip = R.string.libs_guide_phone_hangup_tip;
        /**
         * photo, start_recording and stop_recording each have an explain, a notice and a tip
         * string, three complete triples.
         */
        public static final int libs_guide_photo_explain = R.string.libs_guide_photo_explain;
        public static final int libs_guide_photo_notice = R.string.libs_guide_photo_notice;
        public static final int libs_guide_photo_tip = R.string.libs_guide_photo_tip;
        public static final int libs_guide_start_recording_explain = R.string.libs_guide_start_recording_explain;
        public static final int libs_guide_start_recording_notice = R.string.libs_guide_start_recording_notice;
        public static final int libs_guide_start_recording_tip = R.string.libs_guide_start_recording_tip;
        public static final int libs_guide_stop_recording_explain = R.string.libs_guide_stop_recording_explain;
        public static final int libs_guide_stop_recording_notice = R.string.libs_guide_stop_recording_notice;
        public static final int libs_guide_stop_recording_tip = R.string.libs_guide_stop_recording_tip;
        public static final int libs_guide_translate = R.string.libs_guide_translate;
        public static final int libs_help_and_feedback = R.string.libs_help_and_feedback;
        /**
         * libs_high, libs_middle, libs_low and libs_lower form one set by name, while
         * libs_volume_high, libs_volume_middle and libs_volume_low further on form another,
         * separate set.
         */
        public static final int libs_high = R.string.libs_high;
        public static final int libs_high_temperature = R.string.libs_high_temperature;
        public static final int libs_high_temperature_desc = R.string.libs_high_temperature_desc;
        public static final int libs_highlight_moment = R.string.libs_highlight_moment;
        public static final int libs_ignore = R.string.libs_ignore;
        public static final int libs_import = R.string.libs_import;
        public static final int libs_item_pomelo = R.string.libs_item_pomelo;
        public static final int libs_item_suger = R.string.libs_item_suger;
        public static final int libs_latest_version = R.string.libs_latest_version;
        public static final int libs_low = R.string.libs_low;
        /**
         * libs_low_battery with its _desc and _notify entries is separate from
         * libs_glasses_low_battery_desc and libs_unbind_low_battery_tip, each a resource of its
         * own.
         */
        public static final int libs_low_battery = R.string.libs_low_battery;
        public static final int libs_low_battery_desc = R.string.libs_low_battery_desc;
        public static final int libs_low_battery_notify = R.string.libs_low_battery_notify;
        public static final int libs_low_storage = R.string.libs_low_storage;
        public static final int libs_lower = R.string.libs_lower;
        public static final int libs_middle = R.string.libs_middle;
        public static final int libs_music_defalut = R.string.libs_music_defalut;
        public static final int libs_music_defalut_desc = R.string.libs_music_defalut_desc;
        public static final int libs_music_fm = R.string.libs_music_fm;
        public static final int libs_music_fm_desc = R.string.libs_music_fm_desc;
        public static final int libs_music_qq = R.string.libs_music_qq;
        public static final int libs_music_qq_desc = R.string.libs_music_qq_desc;
        public static final int libs_music_wy = R.string.libs_music_wy;
        public static final int libs_music_wy_desc = R.string.libs_music_wy_desc;
        public static final int libs_network_not_enable = R.string.libs_network_not_enable;
        public static final int libs_ok = R.string.libs_ok;
        public static final int libs_operation_successful = R.string.libs_operation_successful;
        /**
         * Three strings under the libs_ota_device_ prefix, apart from the libs_device_ota_ strings
         * above, whose prefix puts the same words in the other order.
         */
        public static final int libs_ota_device_basy = R.string.libs_ota_device_basy;
        public static final int libs_ota_device_error = R.string.libs_ota_device_error;
        public static final int libs_ota_device_net_error = R.string.libs_ota_device_net_error;
        public static final int libs_others = R.string.libs_others;
        public static final int libs_please_update_device = R.string.libs_please_update_device;
        public static final int libs_power_save = R.string.libs_power_save;
        public static final int libs_power_save_desc = R.string.libs_power_save_desc;
        public static final int libs_prepare_restart = R.string.libs_prepare_restart;
        public static final int libs_prepare_update = R.string.libs_prepare_update;
        public static final int libs_privacy_policy = R.string.libs_privacy_policy;
        public static final int libs_scanning_wifi_list = R.string.libs_scanning_wifi_list;
        public static final int libs_select_network = R.string.libs_select_network;
        /**
         * The libs_selteto_ strings share the selteto token with tip_selteto and with the
         * ic_selteto_record drawable; the shared name is the only link between them.
         */
        public static final int libs_selteto_call_allowed = R.string.libs_selteto_call_allowed;
        public static final int libs_selteto_call_call_114 = R.string.libs_selteto_call_call_114;
        public static final int libs_selteto_call_call_record_permission_title = R.string.libs_selteto_call_call_record_permission_title;
        public static final int libs_selteto_call_contacts_permission_desc = R.string.libs_selteto_call_contacts_permission_desc;
        public static final int libs_selteto_call_contacts_permission_title = R.string.libs_selteto_call_contacts_permission_title;
        public static final int libs_selteto_call_go_auth = R.string.libs_selteto_call_go_auth;
        public static final int libs_selteto_call_i_know = R.string.libs_selteto_call_i_know;
        public static final int libs_selteto_call_pickup = R.string.libs_selteto_call_pickup;
        public static final int libs_selteto_call_record_permission_desc = R.string.libs_selteto_call_record_permission_desc;
        /**
         * The numbered tip_01 to tip_03 entries are three separate strings, and this class gives
         * no way to reach them by number.
         */
        public static final int libs_selteto_call_tip_01 = R.string.libs_selteto_call_tip_01;
        public static final int libs_selteto_call_tip_02 = R.string.libs_selteto_call_tip_02;
        public static final int libs_selteto_call_tip_03 = R.string.libs_selteto_call_tip_03;
        public static final int libs_selteto_call_tip_call_mom = R.string.libs_selteto_call_tip_call_mom;
        public static final int libs_selteto_memory = R.string.libs_selteto_memory;
        public static final int libs_selteto_record = R.string.libs_selteto_record;
        public static final int libs_silent_upgrade_tips = R.string.libs_silent_upgrade_tips;
        public static final int libs_sure = R.string.libs_sure;
        public static final int libs_survey_notice_title = R.string.libs_survey_notice_title;
        public static final int libs_text_alipay_parking_assistant = R.string.libs_text_alipay_parking_assistant;
        public static final int libs_text_aq_service_binding_content = R.string.libs_text_aq_service_binding_content;
        public static final int libs_toast_tip_can_not_find_app = R.string.libs_toast_tip_can_not_find_app;
        public static final int libs_toast_tip_video_loading_not_finished = R.string.libs_toast_tip_video_loading_not_finished;
        public static final int libs_toast_under_parking = R.string.libs_toast_under_parking;
        public static final int libs_unbind_low_battery_tip = R.string.libs_unbind_low_battery_tip;
        public static final int libs_update = R.string.libs_update;
        public static final int libs_use_tips = R.string.libs_use_tips;
        public static final int libs_user_privacy = R.string.libs_user_privacy;
        public static final int libs_volume_high = R.string.libs_volume_high;
        public static final int libs_volume_low = R.string.libs_volume_low;
        public static final int libs_volume_middle = R.string.libs_volume_middle;
        public static final int libs_wifi_config_scan_failed = R.string.libs_wifi_config_scan_failed;
        public static final int libs_wifi_not_fond = R.string.libs_wifi_not_fond;
        public static final int libs_xiaomi_device_update = R.string.libs_xiaomi_device_update;
        /**
         * music_permission_dialog_title and music_permission_dialog_describe are a title and body
         * pair by name.
         */
        public static final int music_permission_dialog_describe = R.string.music_permission_dialog_describe;
        public static final int music_permission_dialog_title = R.string.music_permission_dialog_title;
        public static final int on_streaming = R.string.on_streaming;
        public static final int permissionStorageDesc = R.string.permissionStorageDesc;
        public static final int permissionTipsText = R.string.permissionTipsText;
        /**
         * The record_error_ strings form one set of six by prefix; turning an error into one of
         * them is done by callers, not here.
         */
        public static final int record_error_bt_disconnect = R.string.record_error_bt_disconnect;
        public static final int record_error_call = R.string.record_error_call;
        public static final int record_error_media_download_ing = R.string.record_error_media_download_ing;
        public static final int record_error_network = R.string.record_error_network;
        public static final int record_error_record_ing = R.string.record_error_record_ing;
        public static final int record_error_video = R.string.record_error_video;
        public static final int settingHelp = R.string.settingHelp;
        public static final int tab_settings = R.string.tab_settings;
        public static final int text_alipay_button_confirm = R.string.text_alipay_button_confirm;
        /**
         * The tip_ strings that follow often come as a name and a _desc partner, such as
         * tip_privacy_mode and tip_privacy_mode_desc; where a partner exists, each entry is still
         * read through its own field.
         */
        public static final int tip_audo_save_sys_album = R.string.tip_audo_save_sys_album;
        public static final int tip_audo_save_sys_album_desc = R.string.tip_audo_save_sys_album_desc;
        public static final int tip_back_location_desc = R.string.tip_back_location_desc;
        public static final int tip_back_location_source = R.string.tip_back_location_source;
        public static final int tip_communication_authorized = R.string.tip_communication_authorized;
        public static final int tip_communication_desc = R.string.tip_communication_desc;
        public static final int tip_communication_title = R.string.tip_communication_title;
        public static final int tip_communication_unauthorized = R.string.tip_communication_unauthorized;
        public static final int tip_connecting_device = R.string.tip_connecting_device;
        public static final int tip_continue_dialogue = R.string.tip_continue_dialogue;
        public static final int tip_continue_dialogue_desc = R.string.tip_continue_dialogue_desc;
        public static final int tip_device_connected = R.string.tip_device_connected;
        public static final int tip_device_disconnect_plsretry = R.string.tip_device_disconnect_plsretry;
        public static final int tip_device_info = R.string.tip_device_info;
        public static final int tip_device_name = R.string.tip_device_name;
        public static final int tip_device_not_connected = R.string.tip_device_not_connected;
        public static final int tip_device_upgrade = R.string.tip_device_upgrade;
        /**
         * The tip_dialog_button_ strings are four separate texts: authorize, authorized, go_to_set
         * and set.
         */
        public static final int tip_dialog_button_authorize = R.string.tip_dialog_button_authorize;
        public static final int tip_dialog_button_authorized = R.string.tip_dialog_button_authorized;
        public static final int tip_dialog_button_go_to_set = R.string.tip_dialog_button_go_to_set;
        public static final int tip_dialog_button_set = R.string.tip_dialog_button_set;
        /**
         * The tip_dialog_ direction strings cover calendar, music control, power, radio and
         * text_to_speech under all_des and for_word style suffixes, with the power group adding a
         * third entry.
         */
        public static final int tip_dialog_calendar_direction_all_des = R.string.tip_dialog_calendar_direction_all_des;
        public static final int tip_dialog_calendar_direction_for_word = R.string.tip_dialog_calendar_direction_for_word;
        public static final int tip_dialog_music_control_double_touch = R.string.tip_dialog_music_control_double_touch;
        public static final int tip_dialog_music_control_double_touch_des = R.string.tip_dialog_music_control_double_touch_des;
        public static final int tip_dialog_music_control_single_touch = R.string.tip_dialog_music_control_single_touch;
        public static final int tip_dialog_music_control_single_touch_des = R.string.tip_dialog_music_control_single_touch_des;
        public static final int tip_dialog_power_direction_all_des = R.string.tip_dialog_power_direction_all_des;
        public static final int tip_dialog_power_direction_for_word = R.string.tip_dialog_power_direction_for_word;
        public static final int tip_dialog_power_direction_xiaomi_des = R.string.tip_dialog_power_direction_xiaomi_des;
        public static final int tip_dialog_radio_direction_all = R.string.tip_dialog_radio_direction_all;
        public static final int tip_dialog_radio_direction_all_des = R.string.tip_dialog_radio_direction_all_des;
        public static final int tip_dialog_radio_direction_for_word = R.string.tip_dialog_radio_direction_for_word;
        public static final int tip_dialog_radio_direction_for_word_des = R.string.tip_dialog_radio_direction_for_word_des;
        public static final int tip_dialog_text_to_speech_direction_all_des = R.string.tip_dialog_text_to_speech_direction_all_des;
        public static final int tip_dialog_text_to_speech_direction_for_word = R.string.tip_dialog_text_to_speech_direction_for_word;
        /**
         * tip_file_Space_ and tip_file_space_ differ in the case of one letter and both exist as
         * resource names, as do label_file_Space_ and the plurals title_file_Space_delete_files,
         * so each field must match its resource exactly.
         */
        public static final int tip_file_Space_delete_files = R.string.tip_file_Space_delete_files;
        public static final int tip_file_Space_delete_success = R.string.tip_file_Space_delete_success;
        public static final int tip_file_Space_save_all_duplicate = R.string.tip_file_Space_save_all_duplicate;
        public static final int tip_file_Space_save_all_success = R.string.tip_file_Space_save_all_success;
        public static final int tip_file_Space_save_failed = R.string.tip_file_Space_save_failed;
        public static final int tip_file_Space_save_partial = R.string.tip_file_Space_save_partial;
        public static final int tip_file_Space_save_result = R.string.tip_file_Space_save_result;
        public static final int tip_file_space_delete_done = R.string.tip_file_space_delete_done;
        public static final int tip_file_space_delete_fail = R.string.tip_file_space_delete_fail;
        public static final int tip_filming = R.string.tip_filming;
        public static final int tip_general = R.string.tip_general;
        public static final int tip_hit_shot_press_record = R.string.tip_hit_shot_press_record;
        public static final int tip_lights_and_reminders = R.string.tip_lights_and_reminders;
        public static final int tip_lights_brightness = R.string.tip_lights_brightness;
        public static final int tip_lights_brightness_desc = R.string.tip_lights_brightness_desc;
        public static final int tip_lights_brightness_volume = R.string.tip_lights_brightness_volume;
        public static final int tip_lights_brightness_volume_desc = R.string.tip_lights_brightness_volume_desc;
        public static final int tip_lights_in_charge = R.string.tip_lights_in_charge;
        public static final int tip_lights_in_charge_desc = R.string.tip_lights_in_charge_desc;
        public static final int tip_media_control = R.string.tip_media_control;
        public static final int tip_media_control_desc = R.string.tip_media_control_desc;
        public static final int tip_music_control = R.string.tip_music_control;
        public static final int tip_music_control_desc = R.string.tip_music_control_desc;
        public static final int tip_music_control_desc_old = R.string.tip_music_control_desc_old;
        public static final int tip_music_control_title = R.string.tip_music_control_title;
        public static final int tip_music_source = R.string.tip_music_source;
        public static final int tip_music_source_desc = R.string.tip_music_source_desc;
        public static final int tip_non_set = R.string.tip_non_set;
        /**
         * tip_one_finger_click and tip_one_finger_hit, tip_two_finger_hit and
         * tip_two_finger_press, and tip_hit_shot_press_record and tip_press_shot_hit_record are
         * separate strings whose names differ only in word order or one word.
         */
        public static final int tip_one_finger_click = R.string.tip_one_finger_click;
        public static final int tip_one_finger_hit = R.string.tip_one_finger_hit;
        public static final int tip_photo_water_mark = R.string.tip_photo_water_mark;
        public static final int tip_photo_water_mark_des = R.string.tip_photo_water_mark_des;
        public static final int tip_press_shot_hit_record = R.string.tip_press_shot_hit_record;
        public static final int tip_privacy_mode = R.string.tip_privacy_mode;
        public static final int tip_privacy_mode_desc = R.string.tip_privacy_mode_desc;
        public static final int tip_radio_direction = R.string.tip_radio_direction;
        public static final int tip_radio_direction_desc = R.string.tip_radio_direction_desc;
        public static final int tip_radio_station_desc = R.string.tip_radio_station_desc;
        public static final int tip_radio_station_source = R.string.tip_radio_station_source;
        public static final int tip_record_control = R.string.tip_record_control;
        public static final int tip_record_control_desc = R.string.tip_record_control_desc;
        public static final int tip_remind_function = R.string.tip_remind_function;
        public static final int tip_remind_function_desc = R.string.tip_remind_function_desc;
        public static final int tip_risk_warning = R.string.tip_risk_warning;
        public static final int tip_selteto = R.string.tip_selteto;
        public static final int tip_shield_reminder = R.string.tip_shield_reminder;
        public static final int tip_shield_reminder_desc = R.string.tip_shield_reminder_desc;
        public static final int tip_shoot_control = R.string.tip_shoot_control;
        public static final int tip_shoot_control_desc = R.string.tip_shoot_control_desc;
        public static final int tip_shooting_method = R.string.tip_shooting_method;
        /**
         * tip_silent_upgrade and its _desc partner are separate from libs_silent_upgrade_tips
         * earlier in the group.
         */
        public static final int tip_silent_upgrade = R.string.tip_silent_upgrade;
        public static final int tip_silent_upgrade_desc = R.string.tip_silent_upgrade_desc;
        public static final int tip_smart_family_desc = R.string.tip_smart_family_desc;
        public static final int tip_smart_family_title = R.string.tip_smart_family_title;
        /**
         * tip_temp_control, tip_temp_control_1, tip_temp_control_desc and tip_temp_control_sure
         * are four separate strings sharing one prefix.
         */
        public static final int tip_temp_control = R.string.tip_temp_control;
        public static final int tip_temp_control_1 = R.string.tip_temp_control_1;
        public static final int tip_temp_control_desc = R.string.tip_temp_control_desc;
        public static final int tip_temp_control_sure = R.string.tip_temp_control_sure;
        public static final int tip_timbre = R.string.tip_timbre;
        public static final int tip_timbre_desc = R.string.tip_timbre_desc;
        public static final int tip_two_finger_hit = R.string.tip_two_finger_hit;
        public static final int tip_two_finger_press = R.string.tip_two_finger_press;
        public static final int tip_video_clip_length = R.string.tip_video_clip_length;
        public static final int tip_video_clip_length_desc = R.string.tip_video_clip_length_desc;
        public static final int tip_voice_wake_up = R.string.tip_voice_wake_up;
        public static final int tip_voice_wake_up_desc = R.string.tip_voice_wake_up_desc;
        public static final int tip_wearing_detection = R.string.tip_wearing_detection;
        public static final int tip_wearing_detection_desc = R.string.tip_wearing_detection_desc;
        public static final int tip_wifi_setting = R.string.tip_wifi_setting;
        public static final int tip_wifi_setting_desc = R.string.tip_wifi_setting_desc;
        /**
         * The tips_ prefix here is distinct from the tip_ prefix above, so searches for one will
         * not match the other.
         */
        public static final int tips_alipay_other = R.string.tips_alipay_other;
        public static final int tips_alipay_settings_stop_service = R.string.tips_alipay_settings_stop_service;
        public static final int title_env_switch = R.string.title_env_switch;
        public static final int toast_camera_joint_tips = R.string.toast_camera_joint_tips;
        public static final int toast_start_translate_tips = R.string.toast_start_translate_tips;
        public static final int toast_under_parking_payment = R.string.toast_under_parking_payment;
        public static final int toast_update_guide_no_network = R.string.toast_update_guide_no_network;
        /**
         * unconnected is separate from libs_device_not_connected, libs_guide_device_not_connected
         * and tip_device_not_connected, each a string resource of its own.
         */
        public static final int unconnected = R.string.unconnected;
    }

    /**
     * A holder with one string id, read the same way as StringIds; which holder a string sits in
     * makes no difference to how it resolves.
     */
    public static final class Strings {
        private Strings() {}

        /**
         * This string appears only in this holder, so a search for it across StringIds alone will
         * not find it.
         */
        public static final int libs_toast_tip_unbind_failed = R.string.libs_toast_tip_unbind_failed;
    }

    /**
     * Style ids are applied as a style or theme, for example as the theme argument of a Dialog
     * constructor, and are not read as text.
     */
    public static final class Style {
        private Style() {}

        public static final int Dialog = R.style.Dialog;
        public static final int dialogFromBottom = R.style.dialogFromBottom;
    }

    /**
     * Holds one view id whose value equals id.navHost, since both read R.id.navHost.
     */
    public static final class ViewIds {
        private ViewIds() {}

        /**
         * As with any view id, findViewById with it returns null when the current view hierarchy
         * has no view carrying that id.
         */
        public static final int navHost = R.id.navHost;
    }

    /**
     * Array resource ids; Resources offers getStringArray, getIntArray and obtainTypedArray, and
     * the accessor used has to match how the array is declared, with a TypedArray from
     * obtainTypedArray recycled after use.
     */
    public static final class array {
        private array() {}

        public static final int ijk_player = R.array.ijk_player;
    }

    /**
     * Color ids, not colour values: ContextCompat.getColor turns one into an ARGB int for the
     * given context, while passing the id itself to a method such as setBackgroundColor would
     * treat the id number as a colour.
     */
    public static final class color {
        private color() {}

        public static final int Primary = R.color.Primary;
        public static final int black_60 = R.color.black_60;
        public static final int pageBackground = R.color.pageBackground;
    }

    /**
     * Dimension ids; Resources.getDimension and getDimensionPixelSize turn one into pixels for the
     * screen's density, so the same field can give different pixel counts on different devices.
     */
    public static final class dimen {
        private dimen() {}

        public static final int dp_20 = R.dimen.dp_20;
        public static final int dp_28 = R.dimen.dp_28;
        public static final int dp_40 = R.dimen.dp_40;
    }

    /**
     * View ids for findViewById or view binding; one id can be used in several layouts, and a
     * lookup only searches the hierarchy it is called on.
     */
    public static final class id {
        private id() {}

        public static final int baseVideoView = R.id.baseVideoView;
        public static final int baseVideoViewWrapper = R.id.baseVideoViewWrapper;
        public static final int btnCancel = R.id.btnCancel;
        public static final int btnConfirm = R.id.btnConfirm;
        public static final int btnDeleteAll = R.id.btnDeleteAll;
        public static final int btnDeleteApp = R.id.btnDeleteApp;
        /**
         * A view id, distinct from the string id StringIds.cancel of the same name; the two hold
         * different resources and are not interchangeable.
         */
        public static final int cancel = R.id.cancel;
        public static final int cardView = R.id.cardView;
        public static final int checkPhoto = R.id.checkPhoto;
        public static final int clBottom = R.id.clBottom;
        public static final int clFailed = R.id.clFailed;
        public static final int clLoading = R.id.clLoading;
        public static final int commonPhoto = R.id.commonPhoto;
        public static final int composeBottomSheet = R.id.composeBottomSheet;
        public static final int containerDelbackup = R.id.containerDelbackup;
        public static final int containerIfvSwitch2 = R.id.containerIfvSwitch2;
        public static final int containerPlayToggle = R.id.containerPlayToggle;
        public static final int containerSave2album = R.id.containerSave2album;
        public static final int containerShare = R.id.containerShare;
        public static final int content_layout = R.id.content_layout;
        public static final int cvBottomSheet = R.id.cvBottomSheet;
        public static final int cvTitleBar = R.id.cvTitleBar;
        public static final int desc = R.id.desc;
        public static final int etDes = R.id.etDes;
        public static final int etNick = R.id.etNick;
        public static final int etTitle = R.id.etTitle;
        public static final int flow = R.id.flow;
        public static final int group = R.id.group;
        public static final int groupUnBindSuccess = R.id.groupUnBindSuccess;
        public static final int groupUnBinding = R.id.groupUnBinding;
        public static final int groupUnbindFailed = R.id.groupUnbindFailed;
        public static final int guideline = R.id.guideline;
        public static final int highlight_moment_btn = R.id.highlight_moment_btn;
        public static final int ic = R.id.ic;
        public static final int icCycle = R.id.icCycle;
        public static final int icError = R.id.icError;
        public static final int ifvSwitch = R.id.ifvSwitch;
        public static final int image = R.id.image;
        public static final int imageFailed = R.id.imageFailed;
        public static final int include = R.id.include;
        public static final int ivDelbackup = R.id.ivDelbackup;
        public static final int ivGuideIcon = R.id.ivGuideIcon;
        public static final int ivLeft = R.id.ivLeft;
        public static final int ivMask = R.id.ivMask;
        /**
         * ivMuteToggle2, ivPlayToggle222 and containerIfvSwitch2 keep their digits as part of the
         * id names; each is an id of its own, separate from ivPlayToggle and ifvSwitch.
         */
        public static final int ivMuteToggle2 = R.id.ivMuteToggle2;
        public static final int ivNew = R.id.ivNew;
        public static final int ivPlayToggle = R.id.ivPlayToggle;
        public static final int ivPlayToggle222 = R.id.ivPlayToggle222;
        public static final int ivPreview = R.id.ivPreview;
        /**
         * ivQualityStatus and iv_quality_status, like pbQualityStatus and pb_quality_status,
         * llQualityStatusContainer and ll_quality_status_container, and tvQualityStatusText and
         * tv_quality_status_text, are four pairs of distinct ids, so a view declared with one name
         * of a pair is not found by looking up the other.
         */
        public static final int ivQualityStatus = R.id.ivQualityStatus;
        public static final int ivRevised = R.id.ivRevised;
        public static final int ivSave2album = R.id.ivSave2album;
        public static final int ivShare = R.id.ivShare;
        public static final int iv_quality_status = R.id.iv_quality_status;
        public static final int iv_title_bar_left_icon = R.id.iv_title_bar_left_icon;
        public static final int llBottom = R.id.llBottom;
        public static final int llButtons = R.id.llButtons;
        public static final int llQualityStatusContainer = R.id.llQualityStatusContainer;
        public static final int llSheet = R.id.llSheet;
        public static final int ll_quality_status_container = R.id.ll_quality_status_container;
        public static final int loading = R.id.loading;
        public static final int loadingView = R.id.loadingView;
        public static final int maskSelected = R.id.maskSelected;
        public static final int maskWaitDownload = R.id.maskWaitDownload;
        /**
         * media_detail_landscope_fold, media_detail_landscope_unfold and media_detail_portrait are
         * three separate ids; names are kept exactly as the resources have them.
         */
        public static final int media_detail_landscope_fold = R.id.media_detail_landscope_fold;
        public static final int media_detail_landscope_unfold = R.id.media_detail_landscope_unfold;
        public static final int media_detail_portrait = R.id.media_detail_portrait;
        /**
         * Equal to ViewIds.navHost, since both read R.id.navHost.
         */
        public static final int navHost = R.id.navHost;
        public static final int pb_quality_status = R.id.pb_quality_status;
        public static final int pbQualityStatus = R.id.pbQualityStatus;
        public static final int preview = R.id.preview;
        public static final int previewOrFailedWrapper = R.id.previewOrFailedWrapper;
        public static final int progressBar = R.id.progressBar;
        public static final int rebind = R.id.rebind;
        public static final int recyclerView = R.id.recyclerView;
        public static final int space = R.id.space;
        public static final int timeTitle = R.id.timeTitle;
        public static final int title = R.id.title;
        public static final int tiv = R.id.tiv;
        public static final int topBg = R.id.topBg;
        public static final int tvAllSelect = R.id.tvAllSelect;
        public static final int tvCancel = R.id.tvCancel;
        public static final int tvConfirm = R.id.tvConfirm;
        public static final int tvDelbackup = R.id.tvDelbackup;
        public static final int tvDescription = R.id.tvDescription;
        public static final int tvDuration = R.id.tvDuration;
        public static final int tvGuideTitle = R.id.tvGuideTitle;
        public static final int tvKnown = R.id.tvKnown;
        public static final int tvLoadingTip = R.id.tvLoadingTip;
        public static final int tvProgress = R.id.tvProgress;
        public static final int tvQualityStatusText = R.id.tvQualityStatusText;
        public static final int tvSave = R.id.tvSave;
        public static final int tvSave2album = R.id.tvSave2album;
        public static final int tvShare = R.id.tvShare;
        public static final int tvSure = R.id.tvSure;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tvTitleDesc = R.id.tvTitleDesc;
        public static final int tvTitleDescSub = R.id.tvTitleDescSub;
        public static final int tvUnBindFailed = R.id.tvUnBindFailed;
        public static final int tvUnBindSuccess = R.id.tvUnBindSuccess;
        public static final int tvUnbindResureTip = R.id.tvUnbindResureTip;
        public static final int tv_quality_status_text = R.id.tv_quality_status_text;
        public static final int unbind = R.id.unbind;
        public static final int upgrade = R.id.upgrade;
        public static final int vp = R.id.vp;
        public static final int vsbar = R.id.vsbar;
    }

    /**
     * Layout ids for LayoutInflater.inflate or setContentView, covering the dialog_, fragment_ and
     * item_ layouts plus the o95 layouts; fragment_device_name_setting is also in Layout.
     */
    public static final class layout {
        private layout() {}

        public static final int dialog_alert_camera = R.layout.dialog_alert_camera;
        public static final int dialog_alert_device_reset = R.layout.dialog_alert_device_reset;
        public static final int dialog_alert_not_enough_space = R.layout.dialog_alert_not_enough_space;
        public static final int dialog_alert_ota = R.layout.dialog_alert_ota;
        public static final int dialog_alert_status = R.layout.dialog_alert_status;
        public static final int dialog_delete_files = R.layout.dialog_delete_files;
        public static final int dialog_file_trans_mi_wear = R.layout.dialog_file_trans_mi_wear;
        public static final int dialog_new_bind_phone = R.layout.dialog_new_bind_phone;
        public static final int dialog_not_bind_phone = R.layout.dialog_not_bind_phone;
        public static final int dialog_unbind_miwear = R.layout.dialog_unbind_miwear;
        public static final int dialog_unbind_state_miwear = R.layout.dialog_unbind_state_miwear;
        /**
         * Equal to Layout.fragment_device_name_setting, because both read
         * R.layout.fragment_device_name_setting.
         */
        public static final int fragment_device_name_setting = R.layout.fragment_device_name_setting;
        public static final int fragment_file_trans_to_loading = R.layout.fragment_file_trans_to_loading;
        public static final int fragment_o95_media_detail = R.layout.fragment_o95_media_detail;
        public static final int fragment_video_explorer_o95 = R.layout.fragment_video_explorer_o95;
        public static final int item_miwear_home_guide_content = R.layout.item_miwear_home_guide_content;
        public static final int item_view_o95_media_content = R.layout.item_view_o95_media_content;
        public static final int item_view_o95_media_title = R.layout.item_view_o95_media_title;
        public static final int item_viewpager_media_detail_o95 = R.layout.item_viewpager_media_detail_o95;
        public static final int item_viewpager_media_video_detail_o95 = R.layout.item_viewpager_media_video_detail_o95;
        /**
         * load_failed_layout_o95 and load_preview_layout_o95 are two separate layouts, each
         * inflated through its own field.
         */
        public static final int load_failed_layout_o95 = R.layout.load_failed_layout_o95;
        public static final int load_preview_layout_o95 = R.layout.load_preview_layout_o95;
        public static final int title_bar_left_icon_o95 = R.layout.title_bar_left_icon_o95;
    }

    /**
     * Another string holder, resolved like StringIds; every entry here is under the
     * libs_guide_ai_speech_ prefix, and only libs_guide_ai_speech_item_chat also appears in
     * StringIds.
     */
    public static final class string {
        private string() {}

        public static final int libs_guide_ai_speech_agent_desc = R.string.libs_guide_ai_speech_agent_desc;
        public static final int libs_guide_ai_speech_agent_title = R.string.libs_guide_ai_speech_agent_title;
        public static final int libs_guide_ai_speech_chat_desc = R.string.libs_guide_ai_speech_chat_desc;
        public static final int libs_guide_ai_speech_chat_title = R.string.libs_guide_ai_speech_chat_title;
        /**
         * The dialog_beijing_ strings cover health, hot news, more and warning entries as separate
         * texts under one prefix.
         */
        public static final int libs_guide_ai_speech_dialog_beijing_health_detail = R.string.libs_guide_ai_speech_dialog_beijing_health_detail;
        public static final int libs_guide_ai_speech_dialog_beijing_health_news = R.string.libs_guide_ai_speech_dialog_beijing_health_news;
        public static final int libs_guide_ai_speech_dialog_beijing_hot_news_title = R.string.libs_guide_ai_speech_dialog_beijing_hot_news_title;
        public static final int libs_guide_ai_speech_dialog_beijing_more = R.string.libs_guide_ai_speech_dialog_beijing_more;
        public static final int libs_guide_ai_speech_dialog_beijing_warning_detail = R.string.libs_guide_ai_speech_dialog_beijing_warning_detail;
        public static final int libs_guide_ai_speech_dialog_beijing_warning_lifted = R.string.libs_guide_ai_speech_dialog_beijing_warning_lifted;
        public static final int libs_guide_ai_speech_dialog_lake_answer = R.string.libs_guide_ai_speech_dialog_lake_answer;
        public static final int libs_guide_ai_speech_dialog_lake_followup = R.string.libs_guide_ai_speech_dialog_lake_followup;
        public static final int libs_guide_ai_speech_dialog_lake_question = R.string.libs_guide_ai_speech_dialog_lake_question;
        public static final int libs_guide_ai_speech_dialog_lake_second_answer = R.string.libs_guide_ai_speech_dialog_lake_second_answer;
        /**
         * The dialog_subway_ strings include a route, a route description and a bold variant of
         * that description, each its own resource.
         */
        public static final int libs_guide_ai_speech_dialog_subway_route = R.string.libs_guide_ai_speech_dialog_subway_route;
        public static final int libs_guide_ai_speech_dialog_subway_route_desc = R.string.libs_guide_ai_speech_dialog_subway_route_desc;
        public static final int libs_guide_ai_speech_dialog_subway_route_desc_bold = R.string.libs_guide_ai_speech_dialog_subway_route_desc_bold;
        public static final int libs_guide_ai_speech_dialog_subway_title = R.string.libs_guide_ai_speech_dialog_subway_title;
        public static final int libs_guide_ai_speech_dialog_weather_info = R.string.libs_guide_ai_speech_dialog_weather_info;
        public static final int libs_guide_ai_speech_dialog_weather_title = R.string.libs_guide_ai_speech_dialog_weather_title;
        /**
         * Same value as StringIds.libs_guide_ai_speech_item_chat, since both read one R field.
         */
        public static final int libs_guide_ai_speech_item_chat = R.string.libs_guide_ai_speech_item_chat;
        public static final int libs_guide_ai_speech_life_search_desc = R.string.libs_guide_ai_speech_life_search_desc;
        public static final int libs_guide_ai_speech_life_search_title = R.string.libs_guide_ai_speech_life_search_title;
        /**
         * The query_ strings are separate texts, one per field, and this holder puts no order or
         * grouping on them beyond their names.
         */
        public static final int libs_guide_ai_speech_query_beijing_limit = R.string.libs_guide_ai_speech_query_beijing_limit;
        public static final int libs_guide_ai_speech_query_hundred_schools = R.string.libs_guide_ai_speech_query_hundred_schools;
        public static final int libs_guide_ai_speech_query_location_footnote = R.string.libs_guide_ai_speech_query_location_footnote;
        public static final int libs_guide_ai_speech_query_news_stock = R.string.libs_guide_ai_speech_query_news_stock;
        public static final int libs_guide_ai_speech_query_news_today = R.string.libs_guide_ai_speech_query_news_today;
        public static final int libs_guide_ai_speech_query_news_xiaomi = R.string.libs_guide_ai_speech_query_news_xiaomi;
        public static final int libs_guide_ai_speech_query_olympics = R.string.libs_guide_ai_speech_query_olympics;
        public static final int libs_guide_ai_speech_query_oxygen_source = R.string.libs_guide_ai_speech_query_oxygen_source;
        public static final int libs_guide_ai_speech_query_shanghai_kids = R.string.libs_guide_ai_speech_query_shanghai_kids;
        public static final int libs_guide_ai_speech_query_wangfujing_food = R.string.libs_guide_ai_speech_query_wangfujing_food;
    }
}
