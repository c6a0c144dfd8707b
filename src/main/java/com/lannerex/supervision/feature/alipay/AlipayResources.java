/*
 * Copies R identifiers of the payment feature into static int constants, sorted into nested
 * holders by resource kind: strings, drawables, colors, view ids, layouts, a style and raw sounds.
 * Strings, drawables and colors are each split across two holders, and at least one name appears
 * in both string holders. Nothing here runs logic; each holder has a private constructor, so it is
 * read only through its static fields. A renamed or removed resource breaks the build at the field
 * that reads it.
 */
package com.lannerex.supervision.feature.alipay;

/**
 * Resource identifiers of the payment feature, grouped as its callers name them. Each field reads
 * this package's R. The nested class "string" holds the prompt sounds (raw resources).
 */
public final class AlipayResources {
    /**
     * No instances: the outer class only scopes the nested holders.
     */
    private AlipayResources() {}

    /**
     * First set of string ids, covering the agent, device-update, parking-binding, network-error,
     * confirm-button and cannot-bind texts named below.
     */
    public static final class StringRes {
        /**
         * Not instantiable; only the static fields are read.
         */
        private StringRes() {}

        public static final int libs_aq_agents_desc = R.string.libs_aq_agents_desc;
        public static final int libs_aq_agents_title = R.string.libs_aq_agents_title;
        public static final int libs_please_update_device = R.string.libs_please_update_device;
        public static final int libs_text_alipay_parking_binding = R.string.libs_text_alipay_parking_binding;
        public static final int libs_text_alipay_parking_biniding_content = R.string.libs_text_alipay_parking_biniding_content;
        public static final int record_error_network = R.string.record_error_network;
        public static final int text_alipay_button_confirm = R.string.text_alipay_button_confirm;
        public static final int text_alipay_cannot_bind_while_recording = R.string.text_alipay_cannot_bind_while_recording;
        public static final int text_alipay_cannot_bind_while_translating = R.string.text_alipay_cannot_bind_while_translating;
        public static final int text_alipay_cannot_bind_while_vedio_recording = R.string.text_alipay_cannot_bind_while_vedio_recording;
        public static final int text_alipay_connect_tips = R.string.text_alipay_connect_tips;
    }

    /**
     * Second set of string ids: parking-car texts, two families of numbered FAQ question and
     * answer pairs, the question title, and the security and voice-controller texts.
     */
    public static final class StringRes2 {
        private StringRes2() {}

        public static final int libs_text_alipay_parking_car_desc = R.string.libs_text_alipay_parking_car_desc;
        public static final int libs_text_alipay_parking_car_scan = R.string.libs_text_alipay_parking_car_scan;
        public static final int libs_text_alipay_parking_car_scan_desc = R.string.libs_text_alipay_parking_car_scan_desc;
        public static final int libs_text_alipay_parking_car_tip = R.string.libs_text_alipay_parking_car_tip;
        public static final int libs_text_alipay_parking_faq_answer1 = R.string.libs_text_alipay_parking_faq_answer1;
        public static final int libs_text_alipay_parking_faq_answer2 = R.string.libs_text_alipay_parking_faq_answer2;
        public static final int libs_text_alipay_parking_faq_answer3 = R.string.libs_text_alipay_parking_faq_answer3;
        public static final int libs_text_alipay_parking_faq_question1 = R.string.libs_text_alipay_parking_faq_question1;
        public static final int libs_text_alipay_parking_faq_question2 = R.string.libs_text_alipay_parking_faq_question2;
        public static final int libs_text_alipay_parking_faq_question3 = R.string.libs_text_alipay_parking_faq_question3;
        /**
         * Same R id as StringRes.text_alipay_connect_tips, so either holder yields the same
         * string.
         */
        public static final int text_alipay_connect_tips = R.string.text_alipay_connect_tips;
        public static final int text_alipay_faq_answer1 = R.string.text_alipay_faq_answer1;
        public static final int text_alipay_faq_answer2 = R.string.text_alipay_faq_answer2;
        public static final int text_alipay_faq_answer3 = R.string.text_alipay_faq_answer3;
        public static final int text_alipay_faq_question1 = R.string.text_alipay_faq_question1;
        public static final int text_alipay_faq_question2 = R.string.text_alipay_faq_question2;
        public static final int text_alipay_faq_question3 = R.string.text_alipay_faq_question3;
        public static final int text_alipay_question_title = R.string.text_alipay_question_title;
        public static final int text_alipay_security_tip = R.string.text_alipay_security_tip;
        public static final int text_alipay_security_title = R.string.text_alipay_security_title;
        public static final int text_alipay_voice_controller = R.string.text_alipay_voice_controller;
        public static final int text_alipay_voice_controller_content = R.string.text_alipay_voice_controller_content;
    }

    /**
     * First set of drawable ids. It includes three numbered security images next to the settings
     * and voice icons that share their prefix.
     */
    public static final class DrawableRes {
        private DrawableRes() {}

        public static final int ai_generated_tip = R.drawable.ai_generated_tip;
        public static final int aq_agent_skill_icon = R.drawable.aq_agent_skill_icon;
        public static final int ic_alipay_frame = R.drawable.ic_alipay_frame;
        public static final int ic_alipay_logo_small = R.drawable.ic_alipay_logo_small;
        public static final int ic_aq_agent_bg = R.drawable.ic_aq_agent_bg;
        public static final int ic_o95_alipay_security_1 = R.drawable.ic_o95_alipay_security_1;
        public static final int ic_o95_alipay_security_2 = R.drawable.ic_o95_alipay_security_2;
        public static final int ic_o95_alipay_security_3 = R.drawable.ic_o95_alipay_security_3;
        public static final int ic_o95_alipay_settings = R.drawable.ic_o95_alipay_settings;
        public static final int ic_o95_alipay_voice = R.drawable.ic_o95_alipay_voice;
    }

    /**
     * Second set of drawable ids: the guide close icon, FAQ and question icons, two parking images
     * and a frame image.
     */
    public static final class DrawableRes2 {
        private DrawableRes2() {}

        public static final int ic_alipay_guide_close = R.drawable.ic_alipay_guide_close;
        public static final int ic_o95_alipay_faq_answer = R.drawable.ic_o95_alipay_faq_answer;
        public static final int ic_o95_alipay_faq_quest = R.drawable.ic_o95_alipay_faq_quest;
        public static final int ic_o95_alipay_question = R.drawable.ic_o95_alipay_question;
        public static final int ic_o95_alipay_security = R.drawable.ic_o95_alipay_security;
        public static final int ic_o95_alipay_voice_controller = R.drawable.ic_o95_alipay_voice_controller;
        public static final int ic_parking_lot = R.drawable.ic_parking_lot;
        public static final int ic_parking_lot_scan = R.drawable.ic_parking_lot_scan;
        public static final int look_frame_59 = R.drawable.look_frame_59;
    }

    /**
     * Two drawable ids for speech-guide items, kept apart from the DrawableRes holders.
     */
    public static final class Drawable {
        private Drawable() {}

        public static final int ic_guide_ai_speech_item_alipay = R.drawable.ic_guide_ai_speech_item_alipay;
        public static final int ic_guide_ai_speech_item_alipay_ambiguous = R.drawable.ic_guide_ai_speech_item_alipay_ambiguous;
    }

    /**
     * Two color ids, kept apart from the plain black one in ColorRes2.
     */
    public static final class ColorRes {
        private ColorRes() {}

        public static final int color_13113E = R.color.color_13113E;
        public static final int color_92A4BB = R.color.color_92A4BB;
    }

    /**
     * Holds only the black color id.
     */
    public static final class ColorRes2 {
        private ColorRes2() {}

        public static final int black = R.color.black;
    }

    /**
     * View ids for a title text, a message text, confirm and cancel buttons and a navigation host.
     */
    public static final class AlipayId {
        private AlipayId() {}

        public static final int cancelButton = R.id.cancelButton;
        public static final int confirmButton = R.id.confirmButton;
        public static final int messageText = R.id.messageText;
        public static final int navHost = R.id.navHost;
        public static final int titleText = R.id.titleText;
    }

    /**
     * Layout ids: a standby activity and the bind and guide dialogs.
     */
    public static final class AlipayLayout {
        private AlipayLayout() {}

        public static final int activity_standby = R.layout.activity_standby;
        public static final int alipay_bind_dialog = R.layout.alipay_bind_dialog;
        public static final int alipay_guide_dialog = R.layout.alipay_guide_dialog;
    }

    /**
     * The only style id this holder set exposes.
     */
    public static final class AlipayStyles {
        private AlipayStyles() {}

        public static final int dialogFromBottom = R.style.dialogFromBottom;
    }

    /**
     * Despite the holder's name, each field reads R.raw, so these ids suit raw-resource calls
     * rather than string lookups.
     */
    public static final class string {
        private string() {}

        /**
         * Four sound ids; callers pick one by the field name, and the values carry no order.
         */
        public static final int common_success = R.raw.common_success;
        public static final int exception_error = R.raw.exception_error;
        public static final int pay_success = R.raw.pay_success;
        public static final int scan_input_wait = R.raw.scan_input_wait;
    }
}
