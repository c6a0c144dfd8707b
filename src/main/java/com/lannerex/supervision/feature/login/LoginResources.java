/*
 * Copies this feature's resource ids out of R into nested holder classes, so code can reach them
 * under one fixed set of names. Each holder, like the outer class, has only a private constructor
 * and static fields, so none is ever instantiated. Some ids sit in more than one holder:
 * fragment_reset_author is in both Layout and Layout2, and fragment_reset_password_finished is in
 * both Layout and layout. Each copy reads the same R field and so holds the same value.
 */
package com.lannerex.supervision.feature.login;

/**
 * Resource identifiers of this feature, grouped as its callers name them. Each field reads
 * this package's R (built by tools/resources.sh).
 */
public final class LoginResources {
    /**
     * Private, so the outer class, which holds no fields of its own, cannot be created.
     */
    private LoginResources() {}

    /**
     * View ids from R.id, each field named exactly as its R entry, so a lookup reads the same
     * either way.
     */
    public static final class Id {
        private Id() {}
        public static final int btn_back = R.id.btn_back;
        public static final int delete = R.id.delete;
        public static final int edCode = R.id.edCode;
        public static final int edPhone = R.id.edPhone;
        public static final int errorText = R.id.errorText;
        public static final int ivBack = R.id.ivBack;
        public static final int ivSuccess = R.id.ivSuccess;
        public static final int messageCaption = R.id.messageCaption;
        public static final int nextStep = R.id.nextStep;
        public static final int password = R.id.password;
        public static final int passwordAgain = R.id.passwordAgain;
        public static final int phoneText = R.id.phoneText;
        public static final int sms = R.id.sms;
        public static final int smsCode = R.id.smsCode;
        public static final int space = R.id.space;
        public static final int titleBar = R.id.titleBar;
        public static final int tvGetCode = R.id.tvGetCode;
        public static final int tvLogin = R.id.tvLogin;
        public static final int tvPhoneTip = R.id.tvPhoneTip;
        public static final int tvProvacy = R.id.tvProvacy;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_switch = R.id.tv_switch;
        public static final int viewErrorBorder = R.id.viewErrorBorder;
        public static final int viewLine = R.id.viewLine;
    }

    /**
     * A second set of view ids kept apart from Id; none of its names repeats one in Id.
     */
    public static final class Id2 {
        private Id2() {}
        public static final int ivMi = R.id.ivMi;
        public static final int ivQq = R.id.ivQq;
        public static final int ivWechat = R.id.ivWechat;
        public static final int otherWayGroup = R.id.otherWayGroup;
        public static final int tvOtherWay = R.id.tvOtherWay;
    }

    /**
     * Layout ids from R.layout, each under the file name that R gives it.
     */
    public static final class Layout {
        private Layout() {}
        public static final int fragment_bind_phone = R.layout.fragment_bind_phone;
        public static final int fragment_reset_author = R.layout.fragment_reset_author;
        public static final int fragment_reset_new_password = R.layout.fragment_reset_new_password;
        public static final int fragment_reset_password_finished = R.layout.fragment_reset_password_finished;
        public static final int one_click_login = R.layout.one_click_login;
        public static final int view_login_title_bar = R.layout.view_login_title_bar;
    }

    /**
     * Repeats fragment_reset_author from Layout beside view_other_way_login, which has no other
     * holder.
     */
    public static final class Layout2 {
        private Layout2() {}
        public static final int fragment_reset_author = R.layout.fragment_reset_author;
        public static final int view_other_way_login = R.layout.view_other_way_login;
    }

    /**
     * String ids from R.string; this holder and the lower-case string holder split the string ids
     * between them without overlap.
     */
    public static final class StringResources {
        private StringResources() {}
        public static final int code_count_time = R.string.code_count_time;
        public static final int code_retry = R.string.code_retry;
        public static final int libs_next = R.string.libs_next;
        public static final int login_with_other_account_by_passport = R.string.login_with_other_account_by_passport;
        public static final int login_with_system_account_by_passport = R.string.login_with_system_account_by_passport;
        public static final int login_with_system_account_by_passport_tip = R.string.login_with_system_account_by_passport_tip;
        public static final int prompt_code = R.string.prompt_code;
        public static final int prompt_phone = R.string.prompt_phone;
        public static final int reset_first_step = R.string.reset_first_step;
    }

    /**
     * Lower-case holder named like R's own nested class; its one id is also in Layout.
     */
    public static final class layout {
        private layout() {}
        public static final int fragment_reset_password_finished = R.layout.fragment_reset_password_finished;
    }

    /**
     * The second holder of R.string ids; none of these three repeats one in StringResources.
     */
    public static final class string {
        private string() {}
        public static final int action_send_code = R.string.action_send_code;
        public static final int phone_code_title = R.string.phone_code_title;
        public static final int reset_password = R.string.reset_password;
    }

    /**
     * Attribute data for LoginTitleBarLayout, in the shape that obtainStyledAttributes and
     * TypedArray expect.
     */
    public static final class styleable {
        private styleable() {}
        /**
         * Only the reference is assigned, so this field shares R's array object rather than
         * copying it; the array lists the attribute ids the view reads.
         */
        public static final int[] LoginTitleBarLayout = R.styleable.LoginTitleBarLayout;
        /**
         * Position of loginTitle inside that array, the index to pass to a TypedArray getter for
         * this attribute.
         */
        public static final int LoginTitleBarLayout_loginTitle = R.styleable.LoginTitleBarLayout_loginTitle;
    }
}
