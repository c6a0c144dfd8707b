package com.xiaomi.aimiwear_ui;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int miwear_slide_in_left = 0x7f010053;

    public static final int miwear_slide_in_right = 0x7f010054;

    public static final int miwear_slide_out_left = 0x7f010055;

    public static final int miwear_slide_out_right = 0x7f010056;
  }

  public static final class attr {
    private attr() {}

    public static final int assetName = 0x7f04004f;

    public static final int bitmapConfigHigh = 0x7f04009a;

    public static final int panEnabled = 0x7f04043b;

    public static final int quickScaleEnabled = 0x7f04047f;

    public static final int src = 0x7f04052e;

    public static final int tileBackgroundColor = 0x7f0405eb;

    public static final int zoomEnabled = 0x7f040677;
  }

  public static final class color {
    public static final int deep_red = 0x7f060600;

    public static final int black = 0x7f06006c;

    public static final int black_03 = 0x7f06006d;

    public static final int black_09090C = 0x7f06006e;

    public static final int black_0B0704 = 0x7f06006f;

    public static final int black_1 = 0x7f060070;

    public static final int black_10 = 0x7f060071;

    public static final int black_121414 = 0x7f060072;

    public static final int black_1A1A1C = 0x7f060073;

    public static final int black_1E1E1E = 0x7f060074;

    public static final int black_1F1F1F = 0x7f060075;

    public static final int black_20 = 0x7f060076;

    public static final int black_212121 = 0x7f060078;

    public static final int black_272727 = 0x7f060079;

    public static final int black_292929 = 0x7f06007a;

    public static final int black_30 = 0x7f06007b;

    public static final int black_3A3E40 = 0x7f06007c;

    public static final int black_40 = 0x7f06007d;

    public static final int black_50 = 0x7f06007e;

    public static final int black_60 = 0x7f06007f;

    public static final int black_70 = 0x7f060080;

    public static final int black_80 = 0x7f060081;

    public static final int black_90 = 0x7f060082;

    public static final int blue = 0x7f060083;

    public static final int blue_2f0aef = 0x7f060084;

    public static final int blue_alpha60 = 0x7f060085;

    public static final int calendar_today_selector = 0x7f060093;

    public static final int color_00C7FF = 0x7f0600a3;

    public static final int color_00DAEE = 0x7f0600a4;

    public static final int color_0B0C0E = 0x7f0600a5;

    public static final int color_101010 = 0x7f0600a6;

    public static final int color_151616 = 0x7f0600a8;

    public static final int color_18191A = 0x7f0600a9;

    public static final int color_18191A_60 = 0x7f0600aa;

    public static final int color_18191A_70 = 0x7f0600ab;

    public static final int color_1C1E21 = 0x7f0600ac;

    public static final int color_1DD7F1 = 0x7f0600ad;

    public static final int color_1F1F1F = 0x7f0600ae;

    public static final int color_1F1F1F_88 = 0x7f0600af;

    public static final int color_1e1e1e = 0x7f0600b0;

    public static final int color_21DEE8 = 0x7f0600b1;

    public static final int color_222425 = 0x7f0600b2;

    public static final int color_24FF00 = 0x7f0600b3;

    public static final int color_292A2B = 0x7f0600b4;

    public static final int color_2F3031 = 0x7f0600b5;

    public static final int color_2a2c32 = 0x7f0600b6;

    public static final int color_323C49 = 0x7f0600b7;

    public static final int color_323C49_60 = 0x7f0600b8;

    public static final int color_333333 = 0x7f0600b9;

    public static final int color_33D4CF = 0x7f0600ba;

    public static final int color_33D9CA = 0x7f0600bb;

    public static final int color_34C3EC = 0x7f0600bc;

    public static final int color_3ADEDA = 0x7f0600bd;

    public static final int color_3AE1D2 = 0x7f0600be;

    public static final int color_3AE1D2_10 = 0x7f0600bf;

    public static final int color_3AE1D2_24 = 0x7f0600c0;

    public static final int color_3FD4FF = 0x7f0600c1;

    public static final int color_3FD4FF_24 = 0x7f0600c2;

    public static final int color_434343_90 = 0x7f0600c3;

    public static final int color_474747 = 0x7f0600c4;

    public static final int color_4bbb74 = 0x7f0600c5;

    public static final int color_4bcfc0 = 0x7f0600c6;

    public static final int color_54d8be = 0x7f0600c7;

    public static final int color_55D8E4 = 0x7f0600c8;

    public static final int color_6F6F6F = 0x7f0600c9;

    public static final int color_71FF7B = 0x7f0600ca;

    public static final int color_777777 = 0x7f0600cb;

    public static final int color_838383 = 0x7f0600cc;

    public static final int color_8C93B0 = 0x7f0600cd;

    public static final int color_979797 = 0x7f0600cf;

    public static final int color_999999 = 0x7f0600d0;

    public static final int color_9C0000 = 0x7f0600d1;

    public static final int color_9CACBB_8 = 0x7f0600d2;

    public static final int color_B2B2B2 = 0x7f0600d3;

    public static final int color_C1D0E4 = 0x7f0600d4;

    public static final int color_D0E455 = 0x7f0600d5;

    public static final int color_D9D9D9 = 0x7f0600d6;

    public static final int color_E8E8E8 = 0x7f0600d7;

    public static final int color_F0FC44 = 0x7f0600d8;

    public static final int color_F53C3C = 0x7f0600d9;

    public static final int color_FE7F0A = 0x7f0600da;

    public static final int color_FEB702 = 0x7f0600db;

    public static final int color_FEFEFE = 0x7f0600dc;

    public static final int color_FF0050 = 0x7f0600dd;

    public static final int color_FF6B00 = 0x7f0600de;

    public static final int color_FF8718 = 0x7f0600df;

    public static final int color_FF8C45 = 0x7f0600e0;

    public static final int color_FFB038 = 0x7f0600e1;

    public static final int color_a9a9a9 = 0x7f0600e2;

    public static final int color_aeaeae = 0x7f0600e3;

    public static final int color_bababa = 0x7f0600e4;

    public static final int color_c80000 = 0x7f0600e5;

    public static final int color_dddddd = 0x7f0600e7;

    public static final int color_f02c26 = 0x7f0600e8;

    public static final int color_f2f2f2 = 0x7f0600e9;

    public static final int color_f5f5f5 = 0x7f0600ea;

    public static final int color_f8f8f8 = 0x7f0600eb;

    public static final int color_fafafa = 0x7f0600ec;

    public static final int color_ff0050 = 0x7f0600ed;

    public static final int color_ffcd21 = 0x7f0600ee;

    public static final int color_switch = 0x7f0600f6;

    public static final int common_transparent = 0x7f0600f9;

    public static final int cpb_unclick_color = 0x7f0600fd;

    public static final int disabledColor = 0x7f060138;

    public static final int divider_line_color = 0x7f060139;

    public static final int green = 0x7f060150;

    public static final int green_40B753 = 0x7f060151;

    public static final int holidayColor = 0x7f060154;

    public static final int hollowCircleColor = 0x7f060155;

    public static final int lunarHolidayTextColor = 0x7f060157;

    public static final int lunarTextColor = 0x7f060158;

    public static final int nutrition_carbohydrate = 0x7f0603ea;

    public static final int nutrition_default_color = 0x7f0603eb;

    public static final int nutrition_dietary_fiber = 0x7f0603ec;

    public static final int nutrition_fat = 0x7f0603ed;

    public static final int nutrition_minerals = 0x7f0603ee;

    public static final int nutrition_protein = 0x7f0603ef;

    public static final int nutrition_vitamins = 0x7f0603f0;

    public static final int pageBackground;

    public static final int pageBackground_40 = 0x7f0603f3;

    public static final int pageNewBackground = 0x7f0603f4;

    public static final int pointColor = 0x7f060454;

    public static final int purple_200 = 0x7f060460;

    public static final int purple_500 = 0x7f060461;

    public static final int purple_700 = 0x7f060462;

    public static final int red = 0x7f060467;

    public static final int red_BB3434 = 0x7f060468;

    public static final int red_DB0000 = 0x7f060469;

    public static final int red_FF0050 = 0x7f06046a;

    public static final int red_FF0050_alpha10 = 0x7f06046b;

    public static final int selectCircleColor = 0x7f060485;

    public static final int sky_blue_55D8E4 = 0x7f060490;

    public static final int sky_blue_55D8E4_alpha_50 = 0x7f060491;

    public static final int solarHolidayTextColor = 0x7f060493;

    public static final int solarTermTextColor = 0x7f060494;

    public static final int solarTextColor = 0x7f060495;

    public static final int teal_200 = 0x7f0604a1;

    public static final int teal_700 = 0x7f0604a2;

    public static final int todaySolarTextColor = 0x7f0604a5;

    public static final int todayWeekBgColor = 0x7f0604a6;

    public static final int transparent;

    public static final int transparent80 = 0x7f060546;

    public static final int white;

    public static final int white_10 = 0x7f060555;

    public static final int white_20 = 0x7f060556;

    public static final int white_30 = 0x7f060557;

    public static final int white_40 = 0x7f060558;

    public static final int white_50;

    public static final int white_60 = 0x7f06055a;

    public static final int white_70 = 0x7f06055b;

    public static final int white_80;

    public static final int white_90 = 0x7f06055d;

    public static final int widget_base_right_arrow_color = 0x7f06055e;

    public static final int workdayColor = 0x7f06055f;

    public static final int yellow = 0x7f060560;

    public static final int yellow_18 = 0x7f060561;

    public static final int yellow_25 = 0x7f060562;

    private color() {}

    static {
      transparent = 0x7f060545;
      white = 0x7f060554;
      white_50 = 0x7f060559;
      white_80 = 0x7f06055c;
      pageBackground = 0x7f0603f2;
    }
  }

  public static final class drawable {
    private drawable() {}

    public static final int aimiwear_libs_floating_close = 0x7f080702;

    public static final int ic_content_close = 0x7f080701;

    public static final int ic_stream_end = 0x7f080700;

    public static final int aimiwear_ui_arrow = 0x7f0800b2;

    public static final int aimiwear_ui_back = 0x7f0800b3;

    public static final int aimiwear_ui_default_radio = 0x7f0800b4;

    public static final int aimiwear_ui_select = 0x7f0800b5;

    public static final int aimiwear_ui_select_radio = 0x7f0800b6;

    public static final int aimiwear_ui_sound = 0x7f0800b7;

    public static final int app_icon = 0x7f0800c4;

    public static final int bt_close_memory_detial = 0x7f080129;

    public static final int bt_close_memory_push = 0x7f08012a;

    public static final int bt_close_memory_push_two = 0x7f08012b;

    public static final int ic_back_white = 0x7f08035c;

    public static final int ic_chat_item_line = 0x7f080374;

    public static final int ic_guide_close = 0x7f080399;

    public static final int ic_memory_back = 0x7f0803b6;

    public static final int ic_memory_push = 0x7f0803b7;

    public static final int ic_o95_no_internet = 0x7f0803de;

    public static final int ic_radio_default = 0x7f0803fd;

    public static final int ic_radio_selected = 0x7f0803fe;

    public static final int ic_right_arrow = 0x7f080414;

    public static final int ic_right_double_arrow = 0x7f080415;

    public static final int ic_selected_radio = 0x7f08041c;

    public static final int ic_standby_arrow_right = 0x7f080423;

    public static final int ic_standby_close = 0x7f080424;

    public static final int ic_standby_close_notification = 0x7f080425;

    public static final int ic_sure_white = 0x7f08042b;

    public static final int ic_unselected_radio = 0x7f080437;

    public static final int icon_arrow_down = 0x7f080446;

    public static final int icon_arrow_top = 0x7f080447;

    public static final int icon_cancel = 0x7f08044a;

    public static final int icon_network_error = 0x7f08044f;

    public static final int icon_save = 0x7f080457;

    public static final int miwear_page_bg = 0x7f0804da;

    public static final int permission_description_popup_bg = 0x7f080588;
  }

  public static final class font {
    private font() {}

    public static final int misanslatin_bold = 0x7f090000;
  }

  public static final class id {
    private id() {}

    public static final int action_to_memory_detail = 0x7f0a004e;

    public static final int action_to_memory_edit = 0x7f0a004f;

    public static final int action_to_memory_image_detail = 0x7f0a0050;

    public static final int action_to_stream_history = 0x7f0a0051;

    public static final int agent = 0x7f0a005a;

    public static final int base_memory = 0x7f0a00a4;

    public static final int chat_history = 0x7f0a0123;

    public static final int chat_nav_host = 0x7f0a0124;

    public static final int content = 0x7f0a0175;

    public static final int delete_button = 0x7f0a01a3;

    public static final int fragment_container = 0x7f0a02e7;

    public static final int icon = 0x7f0a0331;

    public static final int loadingView = 0x7f0a03ec;

    public static final int memory_detail = 0x7f0a042f;

    public static final int memory_edit = 0x7f0a0430;

    public static final int memory_image_detail = 0x7f0a0431;

    public static final int memory_nav_host = 0x7f0a0432;

    public static final int navHost = 0x7f0a0462;

    public static final int nav_graph_chat = 0x7f0a0464;

    public static final int nav_graph_memory = 0x7f0a0465;

    public static final int nav_graph_stream = 0x7f0a0466;

    public static final int query_memory_notification_view = 0x7f0a0528;

    public static final int role_play = 0x7f0a0572;

    public static final int standby = 0x7f0a060b;

    public static final int stream_history = 0x7f0a0618;

    public static final int title = 0x7f0a0675;

    public static final int tvTips = 0x7f0a073f;

    public static final int tv_permission_description_message = 0x7f0a0786;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_chat_history = 0x7f0d001e;

    public static final int activity_standby = 0x7f0d0026;

    public static final int aimiwear_activity_memory = 0x7f0d0033;

    public static final int aimiwear_activity_stream = 0x7f0d0034;

    public static final int dialog_loading = 0x7f0d009d;

    public static final int permission_description_popup = 0x7f0d01e9;

    public static final int selteto_query_memory_notification = 0x7f0d0261;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_standby_bg = 0x7f0f00a0;

    public static final int ic_standby_exit = 0x7f0f00a1;

    public static final int ic_standby_notification = 0x7f0f00a2;

    public static final int standby_loop_00000 = 0x7f0f00d7;

    public static final int standby_loop_00001 = 0x7f0f00d8;

    public static final int standby_loop_00002 = 0x7f0f00d9;

    public static final int standby_loop_00003 = 0x7f0f00da;

    public static final int standby_loop_00004 = 0x7f0f00db;

    public static final int standby_loop_00005 = 0x7f0f00dc;

    public static final int standby_loop_00006 = 0x7f0f00dd;

    public static final int standby_loop_00007 = 0x7f0f00de;

    public static final int standby_loop_00008 = 0x7f0f00df;

    public static final int standby_loop_00009 = 0x7f0f00e0;

    public static final int standby_loop_00010 = 0x7f0f00e1;

    public static final int standby_loop_00011 = 0x7f0f00e2;

    public static final int standby_loop_00012 = 0x7f0f00e3;

    public static final int standby_loop_00013 = 0x7f0f00e4;

    public static final int standby_loop_00014 = 0x7f0f00e5;

    public static final int standby_loop_00015 = 0x7f0f00e6;

    public static final int standby_loop_00016 = 0x7f0f00e7;

    public static final int standby_loop_00017 = 0x7f0f00e8;

    public static final int standby_loop_00018 = 0x7f0f00e9;

    public static final int standby_loop_00019 = 0x7f0f00ea;

    public static final int standby_loop_00020 = 0x7f0f00eb;

    public static final int standby_loop_00021 = 0x7f0f00ec;

    public static final int standby_loop_00022 = 0x7f0f00ed;

    public static final int standby_loop_00023 = 0x7f0f00ee;

    public static final int standby_loop_00024 = 0x7f0f00ef;

    public static final int standby_loop_00025 = 0x7f0f00f0;

    public static final int standby_loop_00026 = 0x7f0f00f1;

    public static final int standby_loop_00027 = 0x7f0f00f2;

    public static final int standby_loop_00028 = 0x7f0f00f3;

    public static final int standby_loop_00029 = 0x7f0f00f4;

    public static final int standby_loop_00030 = 0x7f0f00f5;

    public static final int standby_loop_00031 = 0x7f0f00f6;

    public static final int standby_loop_00032 = 0x7f0f00f7;

    public static final int standby_loop_00033 = 0x7f0f00f8;

    public static final int standby_loop_00034 = 0x7f0f00f9;

    public static final int standby_loop_00035 = 0x7f0f00fa;

    public static final int standby_loop_00036 = 0x7f0f00fb;

    public static final int standby_loop_00037 = 0x7f0f00fc;

    public static final int standby_loop_00038 = 0x7f0f00fd;

    public static final int standby_loop_00039 = 0x7f0f00fe;

    public static final int standby_loop_00040 = 0x7f0f00ff;

    public static final int standby_loop_00041 = 0x7f0f0100;

    public static final int standby_loop_00042 = 0x7f0f0101;

    public static final int standby_loop_00043 = 0x7f0f0102;

    public static final int standby_loop_00044 = 0x7f0f0103;

    public static final int standby_loop_00045 = 0x7f0f0104;

    public static final int standby_loop_00046 = 0x7f0f0105;

    public static final int standby_loop_00047 = 0x7f0f0106;

    public static final int standby_loop_00048 = 0x7f0f0107;

    public static final int standby_loop_00049 = 0x7f0f0108;

    public static final int standby_loop_00050 = 0x7f0f0109;

    public static final int standby_loop_00051 = 0x7f0f010a;

    public static final int standby_loop_00052 = 0x7f0f010b;

    public static final int standby_loop_00053 = 0x7f0f010c;

    public static final int standby_loop_00054 = 0x7f0f010d;

    public static final int standby_loop_00055 = 0x7f0f010e;

    public static final int standby_loop_00056 = 0x7f0f010f;

    public static final int standby_loop_00057 = 0x7f0f0110;

    public static final int standby_loop_00058 = 0x7f0f0111;

    public static final int standby_loop_00059 = 0x7f0f0112;

    public static final int standby_loop_00060 = 0x7f0f0113;

    public static final int standby_loop_00061 = 0x7f0f0114;

    public static final int standby_loop_00062 = 0x7f0f0115;

    public static final int standby_loop_00063 = 0x7f0f0116;

    public static final int standby_loop_00064 = 0x7f0f0117;

    public static final int standby_loop_00065 = 0x7f0f0118;

    public static final int standby_loop_00066 = 0x7f0f0119;

    public static final int standby_loop_00067 = 0x7f0f011a;

    public static final int standby_loop_00068 = 0x7f0f011b;

    public static final int standby_loop_00069 = 0x7f0f011c;

    public static final int standby_loop_00070 = 0x7f0f011d;

    public static final int standby_loop_00071 = 0x7f0f011e;

    public static final int standby_loop_00072 = 0x7f0f011f;

    public static final int standby_loop_00073 = 0x7f0f0120;

    public static final int standby_loop_00074 = 0x7f0f0121;

    public static final int standby_loop_00075 = 0x7f0f0122;

    public static final int standby_loop_00076 = 0x7f0f0123;

    public static final int standby_loop_00077 = 0x7f0f0124;

    public static final int standby_loop_00078 = 0x7f0f0125;

    public static final int standby_loop_00079 = 0x7f0f0126;

    public static final int standby_loop_00080 = 0x7f0f0127;

    public static final int standby_loop_00081 = 0x7f0f0128;

    public static final int standby_loop_00082 = 0x7f0f0129;

    public static final int standby_loop_00083 = 0x7f0f012a;

    public static final int standby_loop_00084 = 0x7f0f012b;

    public static final int standby_loop_00085 = 0x7f0f012c;

    public static final int standby_loop_00086 = 0x7f0f012d;

    public static final int standby_loop_00087 = 0x7f0f012e;

    public static final int standby_loop_00088 = 0x7f0f012f;

    public static final int standby_loop_00089 = 0x7f0f0130;

    public static final int standby_loop_00090 = 0x7f0f0131;

    public static final int standby_loop_00091 = 0x7f0f0132;

    public static final int standby_loop_00092 = 0x7f0f0133;

    public static final int standby_loop_00093 = 0x7f0f0134;

    public static final int standby_loop_00094 = 0x7f0f0135;

    public static final int standby_loop_00095 = 0x7f0f0136;

    public static final int standby_loop_00096 = 0x7f0f0137;

    public static final int standby_loop_00097 = 0x7f0f0138;

    public static final int standby_loop_00098 = 0x7f0f0139;

    public static final int standby_loop_00099 = 0x7f0f013a;

    public static final int standby_loop_00100 = 0x7f0f013b;

    public static final int standby_loop_00101 = 0x7f0f013c;

    public static final int standby_loop_00102 = 0x7f0f013d;

    public static final int standby_loop_00103 = 0x7f0f013e;

    public static final int standby_loop_00104 = 0x7f0f013f;

    public static final int standby_loop_00105 = 0x7f0f0140;

    public static final int standby_loop_00106 = 0x7f0f0141;

    public static final int standby_loop_00107 = 0x7f0f0142;

    public static final int standby_loop_00108 = 0x7f0f0143;

    public static final int standby_loop_00109 = 0x7f0f0144;

    public static final int standby_loop_00110 = 0x7f0f0145;

    public static final int standby_loop_00111 = 0x7f0f0146;

    public static final int standby_loop_00112 = 0x7f0f0147;

    public static final int standby_loop_00113 = 0x7f0f0148;

    public static final int standby_loop_00114 = 0x7f0f0149;

    public static final int standby_loop_00115 = 0x7f0f014a;

    public static final int standby_loop_00116 = 0x7f0f014b;

    public static final int standby_loop_00117 = 0x7f0f014c;

    public static final int standby_loop_00118 = 0x7f0f014d;

    public static final int standby_loop_00119 = 0x7f0f014e;

    public static final int standby_start_00000 = 0x7f0f014f;

    public static final int standby_start_00001 = 0x7f0f0150;

    public static final int standby_start_00002 = 0x7f0f0151;

    public static final int standby_start_00003 = 0x7f0f0152;

    public static final int standby_start_00004 = 0x7f0f0153;

    public static final int standby_start_00005 = 0x7f0f0154;

    public static final int standby_start_00006 = 0x7f0f0155;

    public static final int standby_start_00007 = 0x7f0f0156;

    public static final int standby_start_00008 = 0x7f0f0157;

    public static final int standby_start_00009 = 0x7f0f0158;

    public static final int standby_start_00010 = 0x7f0f0159;

    public static final int standby_start_00011 = 0x7f0f015a;

    public static final int standby_start_00012 = 0x7f0f015b;

    public static final int standby_start_00013 = 0x7f0f015c;

    public static final int standby_start_00014 = 0x7f0f015d;

    public static final int standby_start_00015 = 0x7f0f015e;

    public static final int standby_start_00016 = 0x7f0f015f;

    public static final int standby_start_00017 = 0x7f0f0160;

    public static final int standby_start_00018 = 0x7f0f0161;

    public static final int standby_start_00019 = 0x7f0f0162;

    public static final int standby_start_00020 = 0x7f0f0163;

    public static final int standby_start_00021 = 0x7f0f0164;

    public static final int standby_start_00022 = 0x7f0f0165;

    public static final int standby_start_00023 = 0x7f0f0166;

    public static final int standby_start_00024 = 0x7f0f0167;

    public static final int standby_start_00025 = 0x7f0f0168;

    public static final int standby_start_00026 = 0x7f0f0169;

    public static final int standby_start_00027 = 0x7f0f016a;

    public static final int standby_start_00028 = 0x7f0f016b;

    public static final int standby_start_00029 = 0x7f0f016c;

    public static final int standby_start_00030 = 0x7f0f016d;

    public static final int standby_start_00031 = 0x7f0f016e;

    public static final int standby_start_00032 = 0x7f0f016f;

    public static final int standby_start_00033 = 0x7f0f0170;

    public static final int standby_start_00034 = 0x7f0f0171;

    public static final int standby_start_00035 = 0x7f0f0172;

    public static final int standby_start_00036 = 0x7f0f0173;

    public static final int standby_start_00037 = 0x7f0f0174;

    public static final int standby_start_00038 = 0x7f0f0175;

    public static final int standby_start_00039 = 0x7f0f0176;

    public static final int standby_start_00040 = 0x7f0f0177;

    public static final int standby_start_00041 = 0x7f0f0178;

    public static final int standby_start_00042 = 0x7f0f0179;

    public static final int standby_start_00043 = 0x7f0f017a;

    public static final int standby_start_00044 = 0x7f0f017b;

    public static final int standby_start_00045 = 0x7f0f017c;

    public static final int standby_start_00046 = 0x7f0f017d;

    public static final int standby_start_00047 = 0x7f0f017e;

    public static final int standby_start_00048 = 0x7f0f017f;

    public static final int standby_start_00049 = 0x7f0f0180;

    public static final int standby_start_00050 = 0x7f0f0181;

    public static final int standby_start_00051 = 0x7f0f0182;

    public static final int standby_start_00052 = 0x7f0f0183;

    public static final int standby_start_00053 = 0x7f0f0184;

    public static final int standby_start_00054 = 0x7f0f0185;

    public static final int standby_start_00055 = 0x7f0f0186;

    public static final int standby_start_00056 = 0x7f0f0187;

    public static final int standby_start_00057 = 0x7f0f0188;

    public static final int standby_start_00058 = 0x7f0f0189;

    public static final int standby_start_00059 = 0x7f0f018a;

    public static final int standby_start_00060 = 0x7f0f018b;

    public static final int standby_start_00061 = 0x7f0f018c;

    public static final int standby_start_00062 = 0x7f0f018d;

    public static final int standby_start_00063 = 0x7f0f018e;

    public static final int standby_start_00064 = 0x7f0f018f;

    public static final int standby_start_00065 = 0x7f0f0190;

    public static final int standby_start_00066 = 0x7f0f0191;

    public static final int standby_start_00067 = 0x7f0f0192;

    public static final int standby_start_00068 = 0x7f0f0193;

    public static final int standby_start_00069 = 0x7f0f0194;

    public static final int standby_start_00070 = 0x7f0f0195;

    public static final int standby_start_00071 = 0x7f0f0196;

    public static final int standby_start_00072 = 0x7f0f0197;

    public static final int standby_start_00073 = 0x7f0f0198;

    public static final int standby_start_00074 = 0x7f0f0199;

    public static final int standby_start_00075 = 0x7f0f019a;

    public static final int standby_start_00076 = 0x7f0f019b;

    public static final int standby_start_00077 = 0x7f0f019c;

    public static final int standby_start_00078 = 0x7f0f019d;

    public static final int standby_start_00079 = 0x7f0f019e;

    public static final int standby_start_00080 = 0x7f0f019f;

    public static final int standby_start_00081 = 0x7f0f01a0;

    public static final int standby_start_00082 = 0x7f0f01a1;

    public static final int standby_start_00083 = 0x7f0f01a2;

    public static final int standby_start_00084 = 0x7f0f01a3;

    public static final int standby_start_00085 = 0x7f0f01a4;

    public static final int standby_start_00086 = 0x7f0f01a5;

    public static final int standby_start_00087 = 0x7f0f01a6;

    public static final int standby_start_00088 = 0x7f0f01a7;

    public static final int standby_start_00089 = 0x7f0f01a8;

    public static final int standby_start_00090 = 0x7f0f01a9;

    public static final int standby_start_00091 = 0x7f0f01aa;

    public static final int standby_start_00092 = 0x7f0f01ab;

    public static final int standby_start_00093 = 0x7f0f01ac;

    public static final int standby_start_00094 = 0x7f0f01ad;

    public static final int standby_start_00095 = 0x7f0f01ae;

    public static final int standby_start_00096 = 0x7f0f01af;

    public static final int standby_start_00097 = 0x7f0f01b0;

    public static final int standby_start_00098 = 0x7f0f01b1;

    public static final int standby_start_00099 = 0x7f0f01b2;

    public static final int standby_start_00100 = 0x7f0f01b3;

    public static final int standby_start_00101 = 0x7f0f01b4;

    public static final int standby_start_00102 = 0x7f0f01b5;

    public static final int standby_start_00103 = 0x7f0f01b6;

    public static final int standby_start_00104 = 0x7f0f01b7;

    public static final int standby_start_00105 = 0x7f0f01b8;

    public static final int standby_start_00106 = 0x7f0f01b9;

    public static final int standby_start_00107 = 0x7f0f01ba;

    public static final int standby_start_00108 = 0x7f0f01bb;

    public static final int standby_start_00109 = 0x7f0f01bc;

    public static final int standby_start_00110 = 0x7f0f01bd;

    public static final int standby_start_00111 = 0x7f0f01be;

    public static final int standby_start_00112 = 0x7f0f01bf;

    public static final int standby_start_00113 = 0x7f0f01c0;

    public static final int standby_start_00114 = 0x7f0f01c1;

    public static final int standby_start_00115 = 0x7f0f01c2;

    public static final int standby_start_00116 = 0x7f0f01c3;

    public static final int standby_start_00117 = 0x7f0f01c4;

    public static final int standby_start_00118 = 0x7f0f01c5;

    public static final int standby_start_00119 = 0x7f0f01c6;
  }

  public static final class navigation {
    private navigation() {}

    public static final int nav_graph_chat = 0x7f100001;

    public static final int nav_graph_memory = 0x7f100002;

    public static final int nav_graph_stream = 0x7f100003;
  }

  public static final class string {
    public static final int description_close = 0x7f130f00;

    private string() {}

    public static final int Parse_Error = 0x7f13001d;

    public static final int Request_Error = 0x7f130020;

    public static final int Timeout_Error = 0x7f13002c;

    public static final int UnknownHost = 0x7f130030;

    public static final int acquireWriteSDcardFailed;

    public static final int action_collapse;

    public static final int action_expanded;

    public static final int always_allow = 0x7f13010d;

    public static final int app_name;

    public static final int authorize;

    public static final int background_location = 0x7f13013d;

    public static final int cancel;

    public static final int continuous_dialog_duration = 0x7f1301e6;

    public static final int conversation_history = 0x7f1301e8;

    public static final int denyForeverPlsAllow;

    public static final int error_choice_music;

    public static final int error_choice_radio;

    public static final int fileSpaceNotEnough;

    public static final int function_settings;

    public static final int goOpen;

    public static final int hintStoragePermission;

    public static final int install;

    public static final int learning_guide = 0x7f1304c2;

    public static final int libs_agent_english;

    public static final int libs_ai_speech_water_mask;

    public static final int libs_delete = 0x7f130508;

    public static final int libs_filespace = 0x7f130563;

    public static final int libs_filespace_multiselect = 0x7f130564;

    public static final int libs_filespace_selected_files = 0x7f130565;

    public static final int libs_record_history;

    public static final int libs_save_failed;

    public static final int libs_selteto_memory;

    public static final int libs_selteto_record;

    public static final int libs_selteto_record_error_tips = 0x7f130777;

    public static final int memory_record = 0x7f130808;

    public static final int music_source;

    public static final int no_internet_try_again;

    public static final int not_enabled = 0x7f13089b;

    public static final int other_functions;

    public static final int permissionStorageDesc;

    public static final int permission_info = 0x7f130990;

    public static final int radio_source;

    public static final int recommend;

    public static final int record_event_connect_desc = 0x7f130a12;

    public static final int settings_title;

    public static final int smart_home_control = 0x7f130ac9;

    public static final int success_choice_music;

    public static final int success_choice_radio;

    public static final int sure = 0x7f130bf5;

    public static final int ten_seconds = 0x7f130c19;

    public static final int text_alipay_card_title = 0x7f130c24;

    public static final int text_alipay_click_card_tips;

    public static final int text_no_network_tips;

    public static final int tip_file_Space_save_all_duplicate;

    public static final int tip_notification_connected;

    public static final int tip_notification_dis_connected;

    public static final int tip_notification_glasses_wake_inhibition_content;

    public static final int tip_notification_glasses_wake_inhibition_title;

    public static final int tip_standby;

    public static final int tip_standby_listener;

    public static final int tip_standby_listener_earphone;

    public static final int tip_standby_notification;

    public static final int tip_standby_tips;

    public static final int tips_copy_success = 0x7f130d63;

    public static final int tips_delete_success;

    public static final int tips_file_save_success;

    public static final int title_ac_standby;

    public static final int title_env_switch = 0x7f130d87;

    public static final int title_message_standby;

    public static final int title_standby;

    public static final int title_selteto = 0x7f130d93;

    public static final int ui_back = 0x7f130dbd;

    public static final int voice_optimization_switch = 0x7f130e31;

    public static final int voice_selection = 0x7f130e33;

    public static final int wake_up_switch = 0x7f130e36;

    public static final int selteto_memory_push_title = 0x7f130e4c;

    static {
      acquireWriteSDcardFailed = 0x7f130078;
      action_collapse = 0x7f13007a;
      action_expanded = 0x7f13007f;
      app_name = 0x7f13011f;
      authorize = 0x7f130134;
      cancel = 0x7f13019e;
      denyForeverPlsAllow = 0x7f130227;
      error_choice_music = 0x7f130369;
      error_choice_radio = 0x7f13036a;
      fileSpaceNotEnough = 0x7f1303cc;
      function_settings = 0x7f13042a;
      goOpen = 0x7f130435;
      hintStoragePermission = 0x7f13045b;
      install = 0x7f1304af;
      libs_agent_english = 0x7f1304d7;
      libs_ai_speech_water_mask = 0x7f1304da;
      libs_record_history = 0x7f1306f2;
      libs_save_failed = 0x7f1306f7;
      libs_selteto_memory = 0x7f130775;
      libs_selteto_record = 0x7f130776;
      music_source = 0x7f130872;
      no_internet_try_again = 0x7f130893;
      other_functions = 0x7f1308f6;
      permissionStorageDesc = 0x7f13098d;
      radio_source = 0x7f1309f3;
      recommend = 0x7f1309fa;
      settings_title = 0x7f130abf;
      success_choice_music = 0x7f130bf3;
      success_choice_radio = 0x7f130bf4;
      text_alipay_click_card_tips = 0x7f130c25;
      text_no_network_tips = 0x7f130c69;
      tip_file_Space_save_all_duplicate = 0x7f130cda;
      tip_notification_connected = 0x7f130d01;
      tip_notification_dis_connected = 0x7f130d03;
      tip_notification_glasses_wake_inhibition_content = 0x7f130d04;
      tip_notification_glasses_wake_inhibition_title = 0x7f130d05;
      tip_standby = 0x7f130d30;
      tip_standby_listener = 0x7f130d31;
      tip_standby_listener_earphone = 0x7f130d32;
      tip_standby_notification = 0x7f130d33;
      tip_standby_tips = 0x7f130d34;
      tips_delete_success = 0x7f130d65;
      tips_file_save_success = 0x7f130d68;
      title_ac_standby = 0x7f130d85;
      title_message_standby = 0x7f130d8b;
      title_standby = 0x7f130d8f;
    }
  }

  public static final class style {
    private style() {}

    public static final int Theme_FullActivity = 0x7f140323;

    public static final int Theme_Glassess = 0x7f140324;

    public static final int Theme_MemoryActivity = 0x7f140376;

    public static final int Theme_MemoryProxy = 0x7f140377;

    public static final int loadingView;

    static {
      loadingView = 0x7f140583;
    }
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] SubsamplingScaleImageView = { 0x7f04004f, 0x7f04009a, 0x7f04043b, 0x7f04047f, 0x7f04052e, 0x7f0405eb, 0x7f040677 };

    public static final int SubsamplingScaleImageView_assetName = 0x00000000;

    public static final int SubsamplingScaleImageView_bitmapConfigHigh = 0x00000001;

    public static final int SubsamplingScaleImageView_panEnabled = 0x00000002;

    public static final int SubsamplingScaleImageView_quickScaleEnabled = 0x00000003;

    public static final int SubsamplingScaleImageView_src = 0x00000004;

    public static final int SubsamplingScaleImageView_tileBackgroundColor = 0x00000005;

    public static final int SubsamplingScaleImageView_zoomEnabled = 0x00000006;
  }
}
