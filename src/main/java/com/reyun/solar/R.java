package com.reyun.solar;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int alpha = 2130837506;
        public static int buttonSize = 2130837508;
        public static int circleCrop = 2130837509;
        public static int colorScheme = 2130837510;
        public static int font = 2130837511;
        public static int fontProviderAuthority = 2130837512;
        public static int fontProviderCerts = 2130837513;
        public static int fontProviderFetchStrategy = 2130837515;
        public static int fontProviderFetchTimeout = 2130837516;
        public static int fontProviderPackage = 2130837517;
        public static int fontProviderQuery = 2130837518;
        public static int fontStyle = 2130837520;
        public static int fontVariationSettings = 2130837521;
        public static int fontWeight = 2130837522;
        public static int imageAspectRatio = 2130837523;
        public static int imageAspectRatioAdjust = 2130837524;
        public static int scopeUris = 2130837528;
        public static int ttcIndex = 2130837530;

        private attr() {
        }
    }

    public static final class color {
        public static int common_google_signin_btn_text_dark = 2130968586;
        public static int common_google_signin_btn_text_dark_default = 2130968587;
        public static int common_google_signin_btn_text_dark_disabled = 2130968588;
        public static int common_google_signin_btn_text_dark_focused = 2130968589;
        public static int common_google_signin_btn_text_dark_pressed = 2130968590;
        public static int common_google_signin_btn_text_light = 2130968591;
        public static int common_google_signin_btn_text_light_default = 2130968592;
        public static int common_google_signin_btn_text_light_disabled = 2130968593;
        public static int common_google_signin_btn_text_light_focused = 2130968594;
        public static int common_google_signin_btn_text_light_pressed = 2130968595;
        public static int common_google_signin_btn_tint = 2130968596;
        public static int notification_action_color_filter = 2130968625;
        public static int notification_icon_bg_color = 2130968626;

        private color() {
        }
    }

    public static final class dimen {
        public static int compat_button_inset_horizontal_material = 2131034114;
        public static int compat_button_inset_vertical_material = 2131034115;
        public static int compat_button_padding_horizontal_material = 2131034116;
        public static int compat_button_padding_vertical_material = 2131034117;
        public static int compat_control_corner_material = 2131034118;
        public static int compat_notification_large_icon_max_height = 2131034119;
        public static int compat_notification_large_icon_max_width = 2131034120;
        public static int notification_action_icon_size = 2131034162;
        public static int notification_action_text_size = 2131034163;
        public static int notification_big_circle_margin = 2131034164;
        public static int notification_content_margin_start = 2131034165;
        public static int notification_large_icon_height = 2131034166;
        public static int notification_large_icon_width = 2131034167;
        public static int notification_main_column_padding_top = 2131034168;
        public static int notification_media_narrow_margin = 2131034169;
        public static int notification_right_icon_size = 2131034170;
        public static int notification_right_side_padding_top = 2131034171;
        public static int notification_small_icon_background_padding = 2131034172;
        public static int notification_small_icon_size_as_large = 2131034173;
        public static int notification_subtext_size = 2131034174;
        public static int notification_top_pad = 2131034175;
        public static int notification_top_pad_large_text = 2131034176;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int common_full_open_on_phone = 2131099652;
        public static int common_google_signin_btn_icon_dark = 2131099653;
        public static int common_google_signin_btn_icon_dark_focused = 2131099654;
        public static int common_google_signin_btn_icon_dark_normal = 2131099655;
        public static int common_google_signin_btn_icon_dark_normal_background = 2131099656;
        public static int common_google_signin_btn_icon_disabled = 2131099657;
        public static int common_google_signin_btn_icon_light = 2131099658;
        public static int common_google_signin_btn_icon_light_focused = 2131099659;
        public static int common_google_signin_btn_icon_light_normal = 2131099660;
        public static int common_google_signin_btn_icon_light_normal_background = 2131099661;
        public static int common_google_signin_btn_text_dark = 2131099662;
        public static int common_google_signin_btn_text_dark_focused = 2131099663;
        public static int common_google_signin_btn_text_dark_normal = 2131099664;
        public static int common_google_signin_btn_text_dark_normal_background = 2131099665;
        public static int common_google_signin_btn_text_disabled = 2131099666;
        public static int common_google_signin_btn_text_light = 2131099667;
        public static int common_google_signin_btn_text_light_focused = 2131099668;
        public static int common_google_signin_btn_text_light_normal = 2131099669;
        public static int common_google_signin_btn_text_light_normal_background = 2131099670;
        public static int googleg_disabled_color_18 = 2131099671;
        public static int googleg_standard_color_18 = 2131099672;
        public static int notification_action_background = 2131099715;
        public static int notification_bg = 2131099716;
        public static int notification_bg_low = 2131099717;
        public static int notification_bg_low_normal = 2131099718;
        public static int notification_bg_low_pressed = 2131099719;
        public static int notification_bg_normal = 2131099720;
        public static int notification_bg_normal_pressed = 2131099721;
        public static int notification_icon_background = 2131099722;
        public static int notification_template_icon_bg = 2131099724;
        public static int notification_template_icon_low_bg = 2131099725;
        public static int notification_tile_bg = 2131099726;
        public static int notify_panel_notification_icon_bg = 2131099727;

        private drawable() {
        }
    }

    public static final class id {
        public static int accessibility_action_clickable_span = 2131165184;
        public static int accessibility_custom_action_0 = 2131165185;
        public static int accessibility_custom_action_1 = 2131165186;
        public static int accessibility_custom_action_10 = 2131165187;
        public static int accessibility_custom_action_11 = 2131165188;
        public static int accessibility_custom_action_12 = 2131165189;
        public static int accessibility_custom_action_13 = 2131165190;
        public static int accessibility_custom_action_14 = 2131165191;
        public static int accessibility_custom_action_15 = 2131165192;
        public static int accessibility_custom_action_16 = 2131165193;
        public static int accessibility_custom_action_17 = 2131165194;
        public static int accessibility_custom_action_18 = 2131165195;
        public static int accessibility_custom_action_19 = 2131165196;
        public static int accessibility_custom_action_2 = 2131165197;
        public static int accessibility_custom_action_20 = 2131165198;
        public static int accessibility_custom_action_21 = 2131165199;
        public static int accessibility_custom_action_22 = 2131165200;
        public static int accessibility_custom_action_23 = 2131165201;
        public static int accessibility_custom_action_24 = 2131165202;
        public static int accessibility_custom_action_25 = 2131165203;
        public static int accessibility_custom_action_26 = 2131165204;
        public static int accessibility_custom_action_27 = 2131165205;
        public static int accessibility_custom_action_28 = 2131165206;
        public static int accessibility_custom_action_29 = 2131165207;
        public static int accessibility_custom_action_3 = 2131165208;
        public static int accessibility_custom_action_30 = 2131165209;
        public static int accessibility_custom_action_31 = 2131165210;
        public static int accessibility_custom_action_4 = 2131165211;
        public static int accessibility_custom_action_5 = 2131165212;
        public static int accessibility_custom_action_6 = 2131165213;
        public static int accessibility_custom_action_7 = 2131165214;
        public static int accessibility_custom_action_8 = 2131165215;
        public static int accessibility_custom_action_9 = 2131165216;
        public static int action_container = 2131165217;
        public static int action_divider = 2131165218;
        public static int action_image = 2131165219;
        public static int action_text = 2131165220;
        public static int actions = 2131165221;
        public static int adjust_height = 2131165222;
        public static int adjust_width = 2131165223;
        public static int async = 2131165224;
        public static int auto = 2131165225;
        public static int blocking = 2131165226;
        public static int chronometer = 2131165232;
        public static int dark = 2131165236;
        public static int dialog_button = 2131165237;
        public static int forever = 2131165239;
        public static int icon = 2131165284;
        public static int icon_group = 2131165285;
        public static int icon_only = 2131165286;
        public static int info = 2131165287;
        public static int italic = 2131165289;
        public static int light = 2131165290;
        public static int line1 = 2131165291;
        public static int line3 = 2131165292;
        public static int none = 2131165297;
        public static int normal = 2131165298;
        public static int notification_background = 2131165299;
        public static int notification_main_column = 2131165300;
        public static int notification_main_column_container = 2131165301;
        public static int right_icon = 2131165306;
        public static int right_side = 2131165307;
        public static int solar_engine_tag_ignore_view = 2131165309;
        public static int solar_engine_tag_view_id = 2131165310;
        public static int solar_engine_tag_view_properties = 2131165311;
        public static int standard = 2131165313;
        public static int tag_accessibility_actions = 2131165314;
        public static int tag_accessibility_clickable_spans = 2131165315;
        public static int tag_accessibility_heading = 2131165316;
        public static int tag_accessibility_pane_title = 2131165317;
        public static int tag_screen_reader_focusable = 2131165321;
        public static int tag_transition_group = 2131165323;
        public static int tag_unhandled_key_event_manager = 2131165324;
        public static int tag_unhandled_key_listeners = 2131165325;
        public static int text = 2131165327;
        public static int text2 = 2131165328;
        public static int time = 2131165329;
        public static int title = 2131165330;
        public static int wide = 2131165336;

        private id() {
        }
    }

    public static final class integer {
        public static int google_play_services_version = 2131230720;
        public static int status_bar_notification_info_maxnum = 2131230723;

        private integer() {
        }
    }

    public static final class layout {
        public static int custom_dialog = 2131296258;
        public static int notification_action = 2131296279;
        public static int notification_action_tombstone = 2131296280;
        public static int notification_template_custom_big = 2131296281;
        public static int notification_template_icon_group = 2131296282;
        public static int notification_template_part_chronometer = 2131296283;
        public static int notification_template_part_time = 2131296284;

        private layout() {
        }
    }

    public static final class string {
        public static int common_google_play_services_enable_button = 2131492882;
        public static int common_google_play_services_enable_text = 2131492883;
        public static int common_google_play_services_enable_title = 2131492884;
        public static int common_google_play_services_install_button = 2131492885;
        public static int common_google_play_services_install_text = 2131492886;
        public static int common_google_play_services_install_title = 2131492887;
        public static int common_google_play_services_notification_channel_name = 2131492888;
        public static int common_google_play_services_notification_ticker = 2131492889;
        public static int common_google_play_services_unknown_issue = 2131492894;
        public static int common_google_play_services_unsupported_text = 2131492895;
        public static int common_google_play_services_update_button = 2131492897;
        public static int common_google_play_services_update_text = 2131492898;
        public static int common_google_play_services_update_title = 2131492899;
        public static int common_google_play_services_updating_text = 2131492901;
        public static int common_google_play_services_wear_update_text = 2131492902;
        public static int common_open_on_phone = 2131492903;
        public static int common_signin_button_text = 2131492904;
        public static int common_signin_button_text_long = 2131492905;
        public static int status_bar_notification_info_overflow = 2131492949;

        private string() {
        }
    }

    public static final class style {
        public static int TextAppearance_Compat_Notification = 2131558404;
        public static int TextAppearance_Compat_Notification_Info = 2131558405;
        public static int TextAppearance_Compat_Notification_Line2 = 2131558406;
        public static int TextAppearance_Compat_Notification_Time = 2131558407;
        public static int TextAppearance_Compat_Notification_Title = 2131558408;
        public static int Widget_Compat_NotificationActionContainer = 2131558416;
        public static int Widget_Compat_NotificationActionText = 2131558417;

        private style() {
        }
    }

    public static final class styleable {
        public static int ColorStateListItem_alpha = 3;
        public static int ColorStateListItem_android_alpha = 1;
        public static int ColorStateListItem_android_color = 0;
        public static int ColorStateListItem_android_lStar = 2;
        public static int ColorStateListItem_lStar = 4;
        public static int FontFamilyFont_android_font = 0;
        public static int FontFamilyFont_android_fontStyle = 2;
        public static int FontFamilyFont_android_fontVariationSettings = 4;
        public static int FontFamilyFont_android_fontWeight = 1;
        public static int FontFamilyFont_android_ttcIndex = 3;
        public static int FontFamilyFont_font = 5;
        public static int FontFamilyFont_fontStyle = 6;
        public static int FontFamilyFont_fontVariationSettings = 7;
        public static int FontFamilyFont_fontWeight = 8;
        public static int FontFamilyFont_ttcIndex = 9;
        public static int FontFamily_fontProviderAuthority = 0;
        public static int FontFamily_fontProviderCerts = 1;
        public static int FontFamily_fontProviderFallbackQuery = 2;
        public static int FontFamily_fontProviderFetchStrategy = 3;
        public static int FontFamily_fontProviderFetchTimeout = 4;
        public static int FontFamily_fontProviderPackage = 5;
        public static int FontFamily_fontProviderQuery = 6;
        public static int FontFamily_fontProviderSystemFontFamily = 7;
        public static int GradientColorItem_android_color = 0;
        public static int GradientColorItem_android_offset = 1;
        public static int GradientColor_android_centerColor = 7;
        public static int GradientColor_android_centerX = 3;
        public static int GradientColor_android_centerY = 4;
        public static int GradientColor_android_endColor = 1;
        public static int GradientColor_android_endX = 10;
        public static int GradientColor_android_endY = 11;
        public static int GradientColor_android_gradientRadius = 5;
        public static int GradientColor_android_startColor = 0;
        public static int GradientColor_android_startX = 8;
        public static int GradientColor_android_startY = 9;
        public static int GradientColor_android_tileMode = 6;
        public static int GradientColor_android_type = 2;
        public static int LoadingImageView_circleCrop = 0;
        public static int LoadingImageView_imageAspectRatio = 1;
        public static int LoadingImageView_imageAspectRatioAdjust = 2;
        public static int SignInButton_buttonSize = 0;
        public static int SignInButton_colorScheme = 1;
        public static int SignInButton_scopeUris = 2;
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130837506, 2130837525};
        public static int[] FontFamily = {2130837512, 2130837513, 2130837514, 2130837515, 2130837516, 2130837517, 2130837518, 2130837519};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130837511, 2130837520, 2130837521, 2130837522, 2130837530};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
        public static int[] LoadingImageView = {2130837509, 2130837523, 2130837524};
        public static int[] SignInButton = {2130837508, 2130837510, 2130837528};

        private styleable() {
        }
    }
}
