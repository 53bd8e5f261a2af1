/*
 * Maps drawable resource names to the int IDs that Android's resource system uses to find images,
 * shapes and selectors at run time. Code elsewhere passes one of these ints to calls such as
 * Resources.getDrawable, ImageView.setImageResource or View.setBackgroundResource, and the
 * framework resolves it against the packaged resource table. The class holds no mutable state and
 * needs no call order: every member is a public static final int with a literal value, and the
 * only other member is a private constructor. Because these are constant variables under Java's
 * rules, code that reads one gets the number copied into its own class, so this table and its
 * readers must be built together.
 */
package com.jx.privatespace;

/**
 * Final, with only a private constructor, so it works purely as a namespace of constants and can
 * never be subclassed or instantiated. The dollar sign is part of this class's own name, so other
 * code refers to it as R$drawable.name. Each value follows Android's resource ID layout, with 0x7f
 * in the top byte, 0x06 in the next, and an entry index in the low sixteen bits. Values rise by
 * one from line to line, so an entry's index equals its position in this list.
 */
public final class R$drawable {
    /**
     * Index 0 of the table. The last entry is 0x7f06036c, which is index 876. That gives 877
     * fields for 877 consecutive values, so no two names share an ID. A lookup by ID can therefore
     * be mapped back to exactly one name here. These values are never 0, and that matters because
     * Android APIs such as Resources.getIdentifier return 0 to mean that no resource was found.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 0x7f060000;
    public static final int abc_action_bar_item_background_material = 0x7f060001;
    public static final int abc_btn_borderless_material = 0x7f060002;
    public static final int abc_btn_check_material = 0x7f060003;
    /**
     * The numeric tails 000 and 015 are part of the names and have no link to the values, which
     * are 0x7f060004 and 0x7f060005. Code that picks a frame should name it directly or keep its
     * own array of these constants. Writing something like abc_btn_check_to_on_mtrl_000 + 1 only
     * lands on the next frame while the two entries stay adjacent, and any entry added between
     * them in this table would shift the result.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 0x7f060004;
    public static final int abc_btn_check_to_on_mtrl_015 = 0x7f060005;
    public static final int abc_btn_colored_material = 0x7f060006;
    public static final int abc_btn_default_mtrl_shape = 0x7f060007;
    public static final int abc_btn_radio_material = 0x7f060008;
    public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f060009;
    public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f06000a;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f06000b;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f06000c;
    public static final int abc_cab_background_internal_bg = 0x7f06000d;
    public static final int abc_cab_background_top_material = 0x7f06000e;
    public static final int abc_cab_background_top_mtrl_alpha = 0x7f06000f;
    public static final int abc_control_background_material = 0x7f060010;
    public static final int abc_dialog_material_background = 0x7f060011;
    public static final int abc_edit_text_material = 0x7f060012;
    public static final int abc_ic_ab_back_material = 0x7f060013;
    public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f060014;
    public static final int abc_ic_clear_material = 0x7f060015;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f060016;
    public static final int abc_ic_go_search_api_material = 0x7f060017;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f060018;
    public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f060019;
    public static final int abc_ic_menu_overflow_material = 0x7f06001a;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f06001b;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f06001c;
    public static final int abc_ic_menu_share_mtrl_alpha = 0x7f06001d;
    public static final int abc_ic_search_api_material = 0x7f06001e;
    /**
     * The 16dp, 36dp and 48dp variants are three separate resources with consecutive IDs
     * 0x7f06001f, 0x7f060020 and 0x7f060021, which are indices 31, 32 and 33. Density buckets such
     * as hdpi or xxhdpi do not appear in this table, because Android keeps those under one shared
     * ID. Size variants that differ by name, like these, have to be chosen explicitly by the
     * calling code.
     */
    public static final int abc_ic_star_black_16dp = 0x7f06001f;
    public static final int abc_ic_star_black_36dp = 0x7f060020;
    public static final int abc_ic_star_black_48dp = 0x7f060021;
    public static final int abc_ic_star_half_black_16dp = 0x7f060022;
    public static final int abc_ic_star_half_black_36dp = 0x7f060023;
    public static final int abc_ic_star_half_black_48dp = 0x7f060024;
    public static final int abc_ic_voice_search_api_material = 0x7f060025;
    public static final int abc_item_background_holo_dark = 0x7f060026;
    public static final int abc_item_background_holo_light = 0x7f060027;
    public static final int abc_list_divider_material = 0x7f060028;
    public static final int abc_list_divider_mtrl_alpha = 0x7f060029;
    public static final int abc_list_focused_holo = 0x7f06002a;
    public static final int abc_list_longpressed_holo = 0x7f06002b;
    public static final int abc_list_pressed_holo_dark = 0x7f06002c;
    public static final int abc_list_pressed_holo_light = 0x7f06002d;
    public static final int abc_list_selector_background_transition_holo_dark = 0x7f06002e;
    public static final int abc_list_selector_background_transition_holo_light = 0x7f06002f;
    public static final int abc_list_selector_disabled_holo_dark = 0x7f060030;
    public static final int abc_list_selector_disabled_holo_light = 0x7f060031;
    public static final int abc_list_selector_holo_dark = 0x7f060032;
    public static final int abc_list_selector_holo_light = 0x7f060033;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f060034;
    public static final int abc_popup_background_mtrl_mult = 0x7f060035;
    public static final int abc_ratingbar_indicator_material = 0x7f060036;
    public static final int abc_ratingbar_material = 0x7f060037;
    public static final int abc_ratingbar_small_material = 0x7f060038;
    public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f060039;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f06003a;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f06003b;
    public static final int abc_scrubber_primary_mtrl_alpha = 0x7f06003c;
    public static final int abc_scrubber_track_mtrl_alpha = 0x7f06003d;
    public static final int abc_seekbar_thumb_material = 0x7f06003e;
    public static final int abc_seekbar_tick_mark_material = 0x7f06003f;
    public static final int abc_seekbar_track_material = 0x7f060040;
    public static final int abc_spinner_mtrl_am_alpha = 0x7f060041;
    public static final int abc_spinner_textfield_background_material = 0x7f060042;
    public static final int abc_switch_thumb_material = 0x7f060043;
    public static final int abc_switch_track_mtrl_alpha = 0x7f060044;
    public static final int abc_tab_indicator_material = 0x7f060045;
    public static final int abc_tab_indicator_mtrl_alpha = 0x7f060046;
    public static final int abc_text_cursor_material = 0x7f060047;
    public static final int abc_text_select_handle_left_mtrl_dark = 0x7f060048;
    public static final int abc_text_select_handle_left_mtrl_light = 0x7f060049;
    public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f06004a;
    public static final int abc_text_select_handle_middle_mtrl_light = 0x7f06004b;
    public static final int abc_text_select_handle_right_mtrl_dark = 0x7f06004c;
    public static final int abc_text_select_handle_right_mtrl_light = 0x7f06004d;
    public static final int abc_textfield_activated_mtrl_alpha = 0x7f06004e;
    public static final int abc_textfield_default_mtrl_alpha = 0x7f06004f;
    public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f060050;
    public static final int abc_textfield_search_default_mtrl_alpha = 0x7f060051;
    public static final int abc_textfield_search_material = 0x7f060052;
    /**
     * Last entry of the abc_ block, at index 0x53, which is 83. Worked check: the block starts at
     * index 0 and ends at 83, so it holds 84 entries. From the next line onward, names with other
     * prefixes follow in the same single sequence. Nothing in the values marks where one prefix
     * group ends and the next begins.
     */
    public static final int abc_vector_test = 0x7f060053;
    public static final int activity_permission_tips_bg = 0x7f060054;
    public static final int ad_blocking_close = 0x7f060055;
    public static final int ad_blocking_share = 0x7f060056;
    public static final int adblock_btn_left_normaltype = 0x7f060057;
    public static final int adblock_btn_right_normaltype = 0x7f060058;
    public static final int adblock_close_default = 0x7f060059;
    public static final int adblock_close_press = 0x7f06005a;
    public static final int adblock_halfangle_left_white = 0x7f06005b;
    public static final int adblock_halfangle_right_white = 0x7f06005c;
    public static final int adblocking_text_prompt = 0x7f06005d;
    /**
     * add_music_n and add_music_n_n are distinct entries, 0x7f06005e and 0x7f06005f. Similar names
     * here never share or alias a value, so mistyping one of them still compiles whenever the
     * mistyped name also exists in this table. If the name does not exist, compilation fails,
     * which is a safer outcome than a runtime lookup by string that quietly returns 0.
     */
    public static final int add_music_n = 0x7f06005e;
    public static final int add_music_n_n = 0x7f06005f;
    public static final int albums_bg = 0x7f060060;
    public static final int albums_bg_null = 0x7f060061;
    public static final int albums_pictures_no = 0x7f060062;
    public static final int alertdialog_border = 0x7f060063;
    public static final int alertdialog_btn_default = 0x7f060064;
    public static final int alertdialog_btn_press = 0x7f060065;
    public static final int alertdialog_buttonbg = 0x7f060066;
    public static final int alertdialog_closebg = 0x7f060067;
    public static final int app_web_browser_sm = 0x7f060068;
    public static final int back_default = 0x7f060069;
    public static final int back_pressed = 0x7f06006a;
    /**
     * The bd_ group runs from 0x7f06006b to 0x7f0600bd. Worked count: 0xbd − 0x6b = 0x52 = 82,
     * plus one gives 83 entries, matching the lines from here through bd_rsp_small_red_heart.
     * Keeping a group contiguous like this depends only on the declaration order in this table. It
     * is not something the resource system requires or enforces.
     */
    public static final int bd_bg_app_icon = 0x7f06006b;
    public static final int bd_bg_black_round_rectangle = 0x7f06006c;
    public static final int bd_bg_blur_white = 0x7f06006d;
    public static final int bd_bg_hot_recommendation = 0x7f06006e;
    public static final int bd_bg_round_corner_blue = 0x7f06006f;
    public static final int bd_bg_square_round_corner_blue = 0x7f060070;
    public static final int bd_ic_arrow_up = 0x7f060071;
    public static final int bd_ic_black_arrow_left = 0x7f060072;
    public static final int bd_ic_black_cross = 0x7f060073;
    public static final int bd_ic_black_three_points = 0x7f060074;
    public static final int bd_ic_blue_no_ad = 0x7f060075;
    public static final int bd_ic_fallback = 0x7f060076;
    public static final int bd_ic_fallback_gray = 0x7f060077;
    public static final int bd_ic_gift_box = 0x7f060078;
    public static final int bd_ic_gift_ribbon = 0x7f060079;
    public static final int bd_ic_gold_star = 0x7f06007a;
    public static final int bd_ic_gray_ad = 0x7f06007b;
    public static final int bd_ic_gray_ad_logo = 0x7f06007c;
    public static final int bd_ic_gray_bqt_logo = 0x7f06007d;
    public static final int bd_ic_gray_complaints = 0x7f06007e;
    public static final int bd_ic_gray_cross = 0x7f06007f;
    public static final int bd_ic_gray_cross_black_round = 0x7f060080;
    public static final int bd_ic_gray_cross_white_oval = 0x7f060081;
    public static final int bd_ic_gray_left_quot = 0x7f060082;
    public static final int bd_ic_gray_logo = 0x7f060083;
    public static final int bd_ic_gray_low_quality = 0x7f060084;
    public static final int bd_ic_gray_repeat = 0x7f060085;
    public static final int bd_ic_gray_right_quot = 0x7f060086;
    public static final int bd_ic_gray_star = 0x7f060087;
    public static final int bd_ic_gray_unlike = 0x7f060088;
    public static final int bd_ic_guide_circle = 0x7f060089;
    public static final int bd_ic_guide_finger = 0x7f06008a;
    public static final int bd_ic_half_gold_star = 0x7f06008b;
    public static final int bd_ic_light_gray_cross = 0x7f06008c;
    public static final int bd_ic_orange_cross = 0x7f06008d;
    public static final int bd_ic_slide_arrow_duplicate = 0x7f06008e;
    public static final int bd_ic_slide_arrow_point = 0x7f06008f;
    public static final int bd_ic_stars = 0x7f060090;
    public static final int bd_ic_twist_phone = 0x7f060091;
    public static final int bd_ic_video_play = 0x7f060092;
    public static final int bd_ic_white_ad_gray_bg = 0x7f060093;
    public static final int bd_ic_white_ad_logo = 0x7f060094;
    public static final int bd_ic_white_ad_logo_gray_bg = 0x7f060095;
    public static final int bd_ic_white_answer_error = 0x7f060096;
    public static final int bd_ic_white_answer_right = 0x7f060097;
    public static final int bd_ic_white_apo = 0x7f060098;
    public static final int bd_ic_white_arrow_left = 0x7f060099;
    public static final int bd_ic_white_arrow_right = 0x7f06009a;
    public static final int bd_ic_white_bqt_gray_bg = 0x7f06009b;
    public static final int bd_ic_white_bqt_logo = 0x7f06009c;
    public static final int bd_ic_white_bqt_logo_gray_bg = 0x7f06009d;
    public static final int bd_ic_white_comments = 0x7f06009e;
    public static final int bd_ic_white_cross = 0x7f06009f;
    public static final int bd_ic_white_cross_circle_shadow = 0x7f0600a0;
    public static final int bd_ic_white_cross_dark_round = 0x7f0600a1;
    public static final int bd_ic_white_cross_in_circle = 0x7f0600a2;
    public static final int bd_ic_white_dl = 0x7f0600a3;
    public static final int bd_ic_white_finger_shadow = 0x7f0600a4;
    public static final int bd_ic_white_fullscreen_shrink = 0x7f0600a5;
    public static final int bd_ic_white_fullscreen_stretch = 0x7f0600a6;
    public static final int bd_ic_white_link = 0x7f0600a7;
    public static final int bd_ic_white_logo = 0x7f0600a8;
    public static final int bd_ic_white_logo_gray_bg = 0x7f0600a9;
    public static final int bd_ic_white_pause = 0x7f0600aa;
    public static final int bd_ic_white_pause_gray_round = 0x7f0600ab;
    public static final int bd_ic_white_play = 0x7f0600ac;
    public static final int bd_ic_white_replay = 0x7f0600ad;
    public static final int bd_ic_white_replay_gray_round = 0x7f0600ae;
    public static final int bd_ic_white_shake_gesture = 0x7f0600af;
    /**
     * Six speed entries with values 0x7f0600b0 through 0x7f0600b5, in the order 075, 100, 125,
     * 150, 175 and 200. A caller that converts a playback rate to an icon needs an explicit
     * mapping, for example a switch on the rate. These constants can serve directly as case
     * labels, because a constant variable is allowed as a switch case in Java.
     */
    public static final int bd_ic_white_speed075 = 0x7f0600b0;
    public static final int bd_ic_white_speed100 = 0x7f0600b1;
    public static final int bd_ic_white_speed125 = 0x7f0600b2;
    public static final int bd_ic_white_speed150 = 0x7f0600b3;
    public static final int bd_ic_white_speed175 = 0x7f0600b4;
    public static final int bd_ic_white_speed200 = 0x7f0600b5;
    public static final int bd_ic_white_three_points = 0x7f0600b6;
    public static final int bd_ic_white_voice = 0x7f0600b7;
    public static final int bd_ic_white_voice_mute = 0x7f0600b8;
    public static final int bd_ic_yellow_dl_black_bg = 0x7f0600b9;
    public static final int bd_ic_yellow_lp_black_bg = 0x7f0600ba;
    public static final int bd_progress_bar_horizontal_blue = 0x7f0600bb;
    public static final int bd_rsp_big_red_heart = 0x7f0600bc;
    public static final int bd_rsp_small_red_heart = 0x7f0600bd;
    /**
     * The blue and gray button backgrounds are a pair of plain IDs, 0x7f0600be and 0x7f0600bf.
     * Switching between them means calling setBackgroundResource again with the other constant.
     * Holding either value does not load or cache anything: the framework decodes the drawable
     * only when it is asked for it.
     */
    public static final int bg_btn_blue = 0x7f0600be;
    public static final int bg_btn_gray = 0x7f0600bf;
    public static final int bg_dialog_double_reward = 0x7f0600c0;
    public static final int bg_edittext = 0x7f0600c1;
    public static final int bg_edittext_focused = 0x7f0600c2;
    public static final int bg_edittext_normal = 0x7f0600c3;
    public static final int bk = 0x7f0600c4;
    public static final int bottom_round_blue_bg = 0x7f0600c5;
    public static final int browser_icon1_image = 0x7f0600c6;
    public static final int browser_icon_image_loading_li = 0x7f0600c7;
    public static final int browser_icon_image_loading_wai = 0x7f0600c8;
    public static final int btn_adblock_close = 0x7f0600c9;
    public static final int btn_adblock_left_select = 0x7f0600ca;
    public static final int btn_adblock_right_select = 0x7f0600cb;
    public static final int bubble_left = 0x7f0600cc;
    public static final int bubble_right = 0x7f0600cd;
    public static final int button_replace_appicon_enter = 0x7f0600ce;
    public static final int cancel = 0x7f0600cf;
    public static final int clear_change = 0x7f0600d0;
    public static final int clear_change_d = 0x7f0600d1;
    /**
     * close1, closebg, closebg_p and closee each refer to their own resource, with values
     * 0x7f0600d2 to 0x7f0600d5. Because the fields are matched by exact name at compile time,
     * changing one of these references in code changes the image with no warning, as long as the
     * new name also exists in this table.
     */
    public static final int close1 = 0x7f0600d2;
    public static final int closebg = 0x7f0600d3;
    public static final int closebg_p = 0x7f0600d4;
    public static final int closee = 0x7f0600d5;
    public static final int contact_customer_service_change = 0x7f0600d6;
    public static final int contact_customer_service_change_fbc = 0x7f0600d7;
    public static final int contacts_search = 0x7f0600d8;
    public static final int content_btn = 0x7f0600d9;
    public static final int content_btn_enable = 0x7f0600da;
    public static final int content_btn_h = 0x7f0600db;
    /**
     * The cy_ group runs from 0x7f0600dc to 0x7f060112. Worked count: 0x112 − 0xdc = 0x36 = 54,
     * plus one gives 55 entries. The names under cy_plgin_, cy_plguin_ and cy_plugin_ are spelled
     * as written here, and each spelling is a separate field. All three sort inside this one run
     * of values.
     */
    public static final int cy_comment_btn_out = 0x7f0600dc;
    public static final int cy_comment_btn_quest = 0x7f0600dd;
    public static final int cy_comment_btn_well = 0x7f0600de;
    public static final int cy_comment_cancel_selector = 0x7f0600df;
    public static final int cy_comment_cancelbackbackground = 0x7f0600e0;
    public static final int cy_comment_dialog_praisebackground = 0x7f0600e1;
    public static final int cy_comment_feedback_selector = 0x7f0600e2;
    public static final int cy_comment_feedbackbackground = 0x7f0600e3;
    public static final int cy_comment_line = 0x7f0600e4;
    public static final int cy_comment_praisebackground = 0x7f0600e5;
    public static final int cy_comment_pressbackbackground = 0x7f0600e6;
    public static final int cy_comment_weel_selector = 0x7f0600e7;
    public static final int cy_plgin_downicon = 0x7f0600e8;
    public static final int cy_plgin_line = 0x7f0600e9;
    public static final int cy_plguin_dialog = 0x7f0600ea;
    public static final int cy_plugin_app_bg = 0x7f0600eb;
    public static final int cy_plugin_app_bg_bottom = 0x7f0600ec;
    public static final int cy_plugin_back = 0x7f0600ed;
    public static final int cy_plugin_dialog_bg = 0x7f0600ee;
    public static final int cy_plugin_dialog_night_bg = 0x7f0600ef;
    public static final int cy_plugin_disconnect = 0x7f0600f0;
    public static final int cy_plugin_down_free = 0x7f0600f1;
    public static final int cy_plugin_down_install = 0x7f0600f2;
    public static final int cy_plugin_down_open = 0x7f0600f3;
    public static final int cy_plugin_down_pause = 0x7f0600f4;
    public static final int cy_plugin_down_retry = 0x7f0600f5;
    public static final int cy_plugin_down_update = 0x7f0600f6;
    public static final int cy_plugin_download_back = 0x7f0600f7;
    public static final int cy_plugin_download_backpress = 0x7f0600f8;
    /**
     * Each download state here comes in a plain form and a press form, for example download_free
     * at 0x7f0600f9 and download_freepress at 0x7f0600fa. Showing the press form on touch means
     * either code swaps between the two IDs or a selector drawable references both of them.
     * Setting the plain ID by itself shows no press feedback at all.
     */
    public static final int cy_plugin_download_free = 0x7f0600f9;
    public static final int cy_plugin_download_freepress = 0x7f0600fa;
    public static final int cy_plugin_download_install = 0x7f0600fb;
    public static final int cy_plugin_download_installpress = 0x7f0600fc;
    public static final int cy_plugin_download_open = 0x7f0600fd;
    public static final int cy_plugin_download_openpress = 0x7f0600fe;
    public static final int cy_plugin_download_pause = 0x7f0600ff;
    public static final int cy_plugin_download_pausepress = 0x7f060100;
    public static final int cy_plugin_download_retry = 0x7f060101;
    public static final int cy_plugin_download_retrypress = 0x7f060102;
    public static final int cy_plugin_download_update = 0x7f060103;
    public static final int cy_plugin_download_updatepress = 0x7f060104;
    public static final int cy_plugin_ic_launcher = 0x7f060105;
    public static final int cy_plugin_notification_bg = 0x7f060106;
    public static final int cy_plugin_progressbar = 0x7f060107;
    public static final int cy_plugin_proloading = 0x7f060108;
    public static final int cy_plugin_recommend_default = 0x7f060109;
    public static final int cy_plugin_recomment_press = 0x7f06010a;
    public static final int cy_plugin_reddot = 0x7f06010b;
    public static final int cy_plugin_refresh = 0x7f06010c;
    public static final int cy_plugin_store_sel = 0x7f06010d;
    public static final int cy_plugin_title_back = 0x7f06010e;
    public static final int cy_plugin_title_text_left_back = 0x7f06010f;
    public static final int cy_plugin_title_text_right_back = 0x7f060110;
    public static final int cy_plugin_xlistbar = 0x7f060111;
    public static final int cy_plugin_xlistview_arrow = 0x7f060112;
    public static final int default_img_music = 0x7f060113;
    public static final int dialog_bookmark_cancel_button_selector = 0x7f060114;
    public static final int dialog_closebg = 0x7f060115;
    public static final int dialog_closebg_press = 0x7f060116;
    public static final int dialog_no_title_bg = 0x7f060117;
    public static final int dialog_privacy_protocol_bt_bg = 0x7f060118;
    public static final int dialog_privacy_protocol_bt_left_bg = 0x7f060119;
    public static final int dialog_request_permission_btn_left_corners = 0x7f06011a;
    public static final int dialog_request_permission_btn_right_corners = 0x7f06011b;
    public static final int dialog_request_permission_btn_two_corners = 0x7f06011c;
    public static final int dialog_request_permission_rl_bg = 0x7f06011d;
    public static final int dialogue_tip = 0x7f06011e;
    public static final int dialogue_tip_n = 0x7f06011f;
    public static final int dialogue_tip_s = 0x7f060120;
    public static final int dlg_line = 0x7f060121;
    public static final int dots_blue = 0x7f060122;
    public static final int down_text_back = 0x7f060123;
    public static final int email_recovery = 0x7f060124;
    public static final int et_bg = 0x7f060125;
    public static final int fb_arrow = 0x7f060126;
    public static final int fb_btn = 0x7f060127;
    public static final int fb_btn_h = 0x7f060128;
    public static final int feedback_icon_img = 0x7f060129;
    public static final int feedback_icon_img_h = 0x7f06012a;
    public static final int fiction_add_img = 0x7f06012b;
    public static final int fiction_addbutton_shape = 0x7f06012c;
    public static final int fiction_addcollection_select = 0x7f06012d;
    public static final int fiction_book_img = 0x7f06012e;
    public static final int fiction_close_img = 0x7f06012f;
    public static final int fiction_guide_agreeshape = 0x7f060130;
    public static final int fiction_read_bg = 0x7f060131;
    /**
     * Four numbered images, fiction_read_img0 to fiction_read_img3, at 0x7f060132 to 0x7f060135.
     * Worked example: img2 is 0x7f060134, which is index 0x134 = 308. To step through them by
     * counter, keep an int array such as {img0, img1, img2, img3} and index into that array.
     * Adding the counter to img0 only works while no other name sorts between them.
     */
    public static final int fiction_read_img0 = 0x7f060132;
    public static final int fiction_read_img1 = 0x7f060133;
    public static final int fiction_read_img2 = 0x7f060134;
    public static final int fiction_read_img3 = 0x7f060135;
    public static final int forget_cancel = 0x7f060136;
    public static final int gdt_ic_express_pause = 0x7f060137;
    public static final int gdt_ic_express_play = 0x7f060138;
    public static final int head_back_arrow = 0x7f060139;
    public static final int hide = 0x7f06013a;
    public static final int hide_d = 0x7f06013b;
    public static final int hide_item_bg = 0x7f06013c;
    public static final int home_music = 0x7f06013d;
    /**
     * The html_guide_img1 to img4 entries occupy 0x7f06013e to 0x7f060141, and their numbering
     * starts at 1. The fiction_read series starts at 0. A loop that builds these names as strings
     * and looks them up with getIdentifier must use the right start number, or the first or last
     * lookup returns 0.
     */
    public static final int html_guide_img1 = 0x7f06013e;
    public static final int html_guide_img2 = 0x7f06013f;
    public static final int html_guide_img3 = 0x7f060140;
    public static final int html_guide_img4 = 0x7f060141;
    /**
     * ic_launcher and ic_launcher_48 are separate IDs, 0x7f060142 and 0x7f060143. Android's
     * size-qualified variants of a single name would share one ID instead. Here the choice between
     * the two rests with whichever code reads them, such as code that sets an icon.
     */
    public static final int ic_launcher = 0x7f060142;
    public static final int ic_launcher_48 = 0x7f060143;
    public static final int ic_loading = 0x7f060144;
    public static final int ic_per_two = 0x7f060145;
    public static final int ic_stat_bd_notif_download = 0x7f060146;
    public static final int icon_bd_logo = 0x7f060147;
    /**
     * The day and night variants have their own names and therefore their own IDs, 0x7f060148 to
     * 0x7f06014b. Android's night resource qualifier would instead keep one ID and swap the file
     * automatically. With these fields, the caller has to test the mode itself and pass the
     * matching constant.
     */
    public static final int item_bootom_circle_bg_n_day = 0x7f060148;
    public static final int item_bootom_circle_bg_n_night = 0x7f060149;
    public static final int item_bootom_circle_bg_y_day = 0x7f06014a;
    public static final int item_bootom_circle_bg_y_night = 0x7f06014b;
    public static final int item_selector = 0x7f06014c;
    /**
     * The jz_ group runs from 0x7f06014d to 0x7f060179. Worked count: 0x179 − 0x14d = 0x2c = 44,
     * plus one gives 45 entries, ending at jz_volume_progress_bg. Normal and pressed pairs such as
     * jz_back_normal and jz_back_pressed sit next to each other in this range.
     */
    public static final int jz_add_volume = 0x7f06014d;
    public static final int jz_back_normal = 0x7f06014e;
    public static final int jz_back_pressed = 0x7f06014f;
    public static final int jz_back_tiny_normal = 0x7f060150;
    public static final int jz_back_tiny_pressed = 0x7f060151;
    public static final int jz_backward_icon = 0x7f060152;
    /**
     * The battery entries follow name order, not numeric order: 10 is 0x153, 100 is 0x154, 30 is
     * 0x155, and then 50, 70 and 90. Worked example: a lookup that assumed the IDs rise with the
     * level would treat jz_battery_level_100 as the second step, right after 10. Map the level to
     * an icon with explicit ranges instead.
     */
    public static final int jz_battery_level_10 = 0x7f060153;
    public static final int jz_battery_level_100 = 0x7f060154;
    public static final int jz_battery_level_30 = 0x7f060155;
    public static final int jz_battery_level_50 = 0x7f060156;
    public static final int jz_battery_level_70 = 0x7f060157;
    public static final int jz_battery_level_90 = 0x7f060158;
    public static final int jz_bottom_bg = 0x7f060159;
    public static final int jz_bottom_progress = 0x7f06015a;
    public static final int jz_bottom_seek_progress = 0x7f06015b;
    public static final int jz_bottom_seek_thumb = 0x7f06015c;
    public static final int jz_brightness_video = 0x7f06015d;
    public static final int jz_clarity_popwindow_bg = 0x7f06015e;
    public static final int jz_click_back_selector = 0x7f06015f;
    public static final int jz_click_back_tiny_selector = 0x7f060160;
    public static final int jz_click_pause_selector = 0x7f060161;
    public static final int jz_click_play_selector = 0x7f060162;
    public static final int jz_click_replay_selector = 0x7f060163;
    public static final int jz_click_share_selector = 0x7f060164;
    public static final int jz_close_volume = 0x7f060165;
    public static final int jz_dialog_progress = 0x7f060166;
    public static final int jz_dialog_progress_bg = 0x7f060167;
    public static final int jz_enlarge = 0x7f060168;
    public static final int jz_forward_icon = 0x7f060169;
    public static final int jz_loading = 0x7f06016a;
    public static final int jz_loading_bg = 0x7f06016b;
    public static final int jz_pause_normal = 0x7f06016c;
    public static final int jz_pause_pressed = 0x7f06016d;
    public static final int jz_play_normal = 0x7f06016e;
    public static final int jz_play_pressed = 0x7f06016f;
    public static final int jz_restart_normal = 0x7f060170;
    public static final int jz_restart_pressed = 0x7f060171;
    public static final int jz_seek_thumb_normal = 0x7f060172;
    public static final int jz_seek_thumb_pressed = 0x7f060173;
    public static final int jz_share_normal = 0x7f060174;
    public static final int jz_share_pressed = 0x7f060175;
    public static final int jz_shrink = 0x7f060176;
    public static final int jz_title_bg = 0x7f060177;
    public static final int jz_volume_icon = 0x7f060178;
    public static final int jz_volume_progress_bg = 0x7f060179;
    /**
     * The ksad_ group is the largest run, from 0x7f06017a to 0x7f060264. Worked count: 0x264 −
     * 0x17a = 0xea = 234, plus one gives 235 entries. That is more than a quarter of the 877
     * fields in this table.
     */
    public static final int ksad_ad_dislike_bottom = 0x7f06017a;
    public static final int ksad_ad_dislike_gray = 0x7f06017b;
    public static final int ksad_ad_hand = 0x7f06017c;
    public static final int ksad_ad_icon = 0x7f06017d;
    public static final int ksad_ad_live_end = 0x7f06017e;
    public static final int ksad_api_default_app_icon = 0x7f06017f;
    public static final int ksad_arrow_left = 0x7f060180;
    public static final int ksad_author_icon_bg = 0x7f060181;
    public static final int ksad_button_bg = 0x7f060182;
    public static final int ksad_click_wave_bg = 0x7f060183;
    public static final int ksad_close_bg = 0x7f060184;
    public static final int ksad_compliance_view_bg = 0x7f060185;
    public static final int ksad_compliance_white_bg = 0x7f060186;
    public static final int ksad_coupon_dialog_action_btn_bg = 0x7f060187;
    public static final int ksad_coupon_dialog_bg = 0x7f060188;
    public static final int ksad_default_app_icon = 0x7f060189;
    public static final int ksad_download_progress_mask_bg = 0x7f06018a;
    public static final int ksad_draw_bottom_bg = 0x7f06018b;
    public static final int ksad_draw_card_close = 0x7f06018c;
    public static final int ksad_draw_card_white_bg = 0x7f06018d;
    public static final int ksad_draw_concert_light_bg = 0x7f06018e;
    public static final int ksad_draw_convert_light_press = 0x7f06018f;
    public static final int ksad_draw_convert_light_unpress = 0x7f060190;
    public static final int ksad_draw_convert_normal_bg = 0x7f060191;
    public static final int ksad_draw_download_progress = 0x7f060192;
    public static final int ksad_feed_actionbar_before_bg = 0x7f060193;
    public static final int ksad_feed_actionbar_cover_bg = 0x7f060194;
    public static final int ksad_feed_actionbar_cover_normal = 0x7f060195;
    public static final int ksad_feed_actionbar_cover_pressed = 0x7f060196;
    public static final int ksad_feed_actionbar_h5_cover = 0x7f060197;
    public static final int ksad_feed_app_download_before_bg = 0x7f060198;
    public static final int ksad_feed_app_h5_before_bg = 0x7f060199;
    public static final int ksad_feed_biserial_bg = 0x7f06019a;
    public static final int ksad_feed_download_progress = 0x7f06019b;
    public static final int ksad_feed_download_progress_novel = 0x7f06019c;
    public static final int ksad_feed_immerse_image_bg = 0x7f06019d;
    public static final int ksad_feed_immerse_video_bg = 0x7f06019e;
    public static final int ksad_feed_novel_bg = 0x7f06019f;
    public static final int ksad_feed_novel_bottom_bg = 0x7f0601a0;
    public static final int ksad_feed_shake_bg = 0x7f0601a1;
    public static final int ksad_feed_webview_bg = 0x7f0601a2;
    public static final int ksad_ic_arrow_right = 0x7f0601a3;
    public static final int ksad_ic_arrow_right_main_color = 0x7f0601a4;
    public static final int ksad_ic_clock = 0x7f0601a5;
    public static final int ksad_ic_clock_grey = 0x7f0601a6;
    public static final int ksad_ic_default_user_avatar = 0x7f0601a7;
    public static final int ksad_ic_fire = 0x7f0601a8;
    public static final int ksad_ic_reflux_recommend = 0x7f0601a9;
    public static final int ksad_ic_rotate_line = 0x7f0601aa;
    public static final int ksad_ic_rotate_phone = 0x7f0601ab;
    public static final int ksad_ic_shake_combo_hand = 0x7f0601ac;
    public static final int ksad_ic_shake_hand = 0x7f0601ad;
    public static final int ksad_ic_shake_phone = 0x7f0601ae;
    public static final int ksad_icon_auto_close = 0x7f0601af;
    public static final int ksad_image_player_sweep1 = 0x7f0601b0;
    public static final int ksad_image_player_sweep2 = 0x7f0601b1;
    public static final int ksad_install_dialog_bg = 0x7f0601b2;
    public static final int ksad_install_tips_bg = 0x7f0601b3;
    public static final int ksad_install_tips_bottom_bg = 0x7f0601b4;
    public static final int ksad_install_tips_btn_install_bg = 0x7f0601b5;
    public static final int ksad_install_tips_btn_install_bottom_bg = 0x7f0601b6;
    public static final int ksad_install_tips_ic_close = 0x7f0601b7;
    public static final int ksad_interstitial_actionbar_app_progress = 0x7f0601b8;
    public static final int ksad_interstitial_btn_bg = 0x7f0601b9;
    public static final int ksad_interstitial_btn_voice = 0x7f0601ba;
    public static final int ksad_interstitial_btn_watch_continue_bg = 0x7f0601bb;
    public static final int ksad_interstitial_close = 0x7f0601bc;
    public static final int ksad_interstitial_intercept_dialog_bg = 0x7f0601bd;
    public static final int ksad_interstitial_left_arrow = 0x7f0601be;
    public static final int ksad_interstitial_left_slide_bg = 0x7f0601bf;
    public static final int ksad_interstitial_mute = 0x7f0601c0;
    public static final int ksad_interstitial_playable_timer_bg = 0x7f0601c1;
    public static final int ksad_interstitial_right_arrow = 0x7f0601c2;
    public static final int ksad_interstitial_right_slide_bg = 0x7f0601c3;
    public static final int ksad_interstitial_toast_bg = 0x7f0601c4;
    public static final int ksad_interstitial_toast_logo = 0x7f0601c5;
    public static final int ksad_interstitial_unmute = 0x7f0601c6;
    public static final int ksad_interstitial_video_play = 0x7f0601c7;
    public static final int ksad_jinniu_light_sweep = 0x7f0601c8;
    /**
     * These three names begin with ksad_ksad_ as written, so code must use that doubled prefix to
     * reach them. Writing ksad_reward_btn_blue_bg fails to compile, because no such field exists
     * in this table.
     */
    public static final int ksad_ksad_reward_btn_blue_bg = 0x7f0601c9;
    public static final int ksad_ksad_reward_follow_btn_follow_bg = 0x7f0601ca;
    public static final int ksad_ksad_reward_follow_btn_follow_unchecked_bg = 0x7f0601cb;
    public static final int ksad_live_icon_corner_badge_bg = 0x7f0601cc;
    public static final int ksad_live_top_back = 0x7f0601cd;
    public static final int ksad_logo_bg_big_radius = 0x7f0601ce;
    public static final int ksad_logo_gray = 0x7f0601cf;
    public static final int ksad_logo_white = 0x7f0601d0;
    public static final int ksad_main_color_card_bg = 0x7f0601d1;
    public static final int ksad_message_toast_2_bg = 0x7f0601d2;
    public static final int ksad_message_toast_bg = 0x7f0601d3;
    public static final int ksad_native_video_duration_bg = 0x7f0601d4;
    public static final int ksad_navi_back_selector = 0x7f0601d5;
    public static final int ksad_navi_close_selector = 0x7f0601d6;
    public static final int ksad_navigation_back = 0x7f0601d7;
    public static final int ksad_navigation_back_pressed = 0x7f0601d8;
    public static final int ksad_navigation_close = 0x7f0601d9;
    public static final int ksad_navigation_close_pressed = 0x7f0601da;
    public static final int ksad_notification_control_btn_bg_checked = 0x7f0601db;
    public static final int ksad_notification_control_btn_bg_unchecked = 0x7f0601dc;
    public static final int ksad_notification_default_icon = 0x7f0601dd;
    public static final int ksad_notification_install_bg = 0x7f0601de;
    public static final int ksad_notification_progress = 0x7f0601df;
    public static final int ksad_notification_small_icon = 0x7f0601e0;
    public static final int ksad_page_close = 0x7f0601e1;
    public static final int ksad_photo_video_play_icon_2 = 0x7f0601e2;
    public static final int ksad_play_again_dialog_img = 0x7f0601e3;
    public static final int ksad_play_again_dialog_img_bg = 0x7f0601e4;
    public static final int ksad_playable_pre_tips_bg = 0x7f0601e5;
    public static final int ksad_reward_apk_stars_divider = 0x7f0601e6;
    public static final int ksad_reward_apk_tags_divider = 0x7f0601e7;
    public static final int ksad_reward_call_bg = 0x7f0601e8;
    public static final int ksad_reward_card_bg = 0x7f0601e9;
    public static final int ksad_reward_card_close = 0x7f0601ea;
    public static final int ksad_reward_card_tag_bg = 0x7f0601eb;
    public static final int ksad_reward_card_tag_white_bg = 0x7f0601ec;
    public static final int ksad_reward_deep_task_icon_bg = 0x7f0601ed;
    public static final int ksad_reward_deep_task_view_bg = 0x7f0601ee;
    public static final int ksad_reward_follow_add = 0x7f0601ef;
    public static final int ksad_reward_follow_arrow_down = 0x7f0601f0;
    public static final int ksad_reward_gift = 0x7f0601f1;
    public static final int ksad_reward_install_btn_bg = 0x7f0601f2;
    public static final int ksad_reward_jinniu_close = 0x7f0601f3;
    public static final int ksad_reward_live_action_bottom_bg = 0x7f0601f4;
    public static final int ksad_reward_live_app_download_bg = 0x7f0601f5;
    public static final int ksad_reward_live_download_progress = 0x7f0601f6;
    public static final int ksad_reward_live_end_bottom_action_btn_bg = 0x7f0601f7;
    public static final int ksad_reward_live_end_bottom_bg = 0x7f0601f8;
    public static final int ksad_reward_live_end_bottom_des_btn_bg = 0x7f0601f9;
    public static final int ksad_reward_open_land_page_time_bg = 0x7f0601fa;
    public static final int ksad_reward_order_card_coupon_divider = 0x7f0601fb;
    public static final int ksad_reward_origrin_live_actionbar_bg = 0x7f0601fc;
    public static final int ksad_reward_origrin_live_button_bg = 0x7f0601fd;
    public static final int ksad_reward_preview_bottom_bg = 0x7f0601fe;
    public static final int ksad_reward_preview_close = 0x7f0601ff;
    public static final int ksad_reward_preview_top_gift = 0x7f060200;
    public static final int ksad_reward_preview_topbar_progress = 0x7f060201;
    public static final int ksad_reward_red_right_arrow = 0x7f060202;
    public static final int ksad_reward_reflux_recommand = 0x7f060203;
    public static final int ksad_reward_reflux_title_close = 0x7f060204;
    public static final int ksad_reward_step_big_icon_forground = 0x7f060205;
    public static final int ksad_reward_step_icon_bg_unchecked = 0x7f060206;
    public static final int ksad_reward_step_icon_checked = 0x7f060207;
    public static final int ksad_reward_task_dialog_bg = 0x7f060208;
    /**
     * Worked index example: ksad_sdk_logo is 0x7f060209. Its low sixteen bits are 0x0209, which is
     * 521, and it is the 522nd field counting from abc_ab_share_pack_mtrl_alpha at index 0.
     */
    public static final int ksad_sdk_logo = 0x7f060209;
    public static final int ksad_seconed_confirm_bg = 0x7f06020a;
    public static final int ksad_seekbar_btn_slider = 0x7f06020b;
    public static final int ksad_seekbar_btn_slider_gray = 0x7f06020c;
    public static final int ksad_shake_center_bg = 0x7f06020d;
    public static final int ksad_shake_layout_bg = 0x7f06020e;
    public static final int ksad_shake_tips_bg = 0x7f06020f;
    public static final int ksad_shake_tips_icon_bg = 0x7f060210;
    public static final int ksad_skip_view_bg = 0x7f060211;
    public static final int ksad_slide_hand = 0x7f060212;
    public static final int ksad_slide_hand_bg = 0x7f060213;
    public static final int ksad_slide_square_bg_shape = 0x7f060214;
    public static final int ksad_splash_actionbar_bg = 0x7f060215;
    public static final int ksad_splash_base_arrows = 0x7f060216;
    public static final int ksad_splash_bg_slide = 0x7f060217;
    public static final int ksad_splash_default_bgimg = 0x7f060218;
    public static final int ksad_splash_default_icon = 0x7f060219;
    public static final int ksad_splash_down_highlight_arrow = 0x7f06021a;
    public static final int ksad_splash_endcard_btn_bg = 0x7f06021b;
    public static final int ksad_splash_endcard_close = 0x7f06021c;
    public static final int ksad_splash_endcard_close_bg = 0x7f06021d;
    public static final int ksad_splash_endcard_giftbox = 0x7f06021e;
    public static final int ksad_splash_endcard_title = 0x7f06021f;
    public static final int ksad_splash_float_white_bg = 0x7f060220;
    /**
     * ksad_splash_hand and its four suffixed forms, _lb, _lt, _rb and _rt, are five distinct IDs
     * from 0x7f060221 to 0x7f060225. Choosing among them is up to whichever code reads them.
     */
    public static final int ksad_splash_hand = 0x7f060221;
    public static final int ksad_splash_hand_lb = 0x7f060222;
    public static final int ksad_splash_hand_lt = 0x7f060223;
    public static final int ksad_splash_hand_rb = 0x7f060224;
    public static final int ksad_splash_hand_rt = 0x7f060225;
    public static final int ksad_splash_left_highlight_arrow = 0x7f060226;
    public static final int ksad_splash_logo = 0x7f060227;
    public static final int ksad_splash_logo_bg = 0x7f060228;
    public static final int ksad_splash_mute = 0x7f060229;
    public static final int ksad_splash_mute_pressed = 0x7f06022a;
    public static final int ksad_splash_right_highlight_arrow = 0x7f06022b;
    public static final int ksad_splash_rotate_combo_left_arrow = 0x7f06022c;
    public static final int ksad_splash_rotate_combo_phone = 0x7f06022d;
    public static final int ksad_splash_rotate_combo_right_arrow = 0x7f06022e;
    public static final int ksad_splash_rotate_type_two = 0x7f06022f;
    public static final int ksad_splash_shake_combo_border = 0x7f060230;
    public static final int ksad_splash_shake_combo_button = 0x7f060231;
    public static final int ksad_splash_side_bg = 0x7f060232;
    public static final int ksad_splash_slide_animation_hand = 0x7f060233;
    public static final int ksad_splash_slide_round_bg = 0x7f060234;
    public static final int ksad_splash_slide_round_white_bg = 0x7f060235;
    public static final int ksad_splash_slide_square_bg = 0x7f060236;
    public static final int ksad_splash_slide_tag = 0x7f060237;
    public static final int ksad_splash_sound_selector = 0x7f060238;
    public static final int ksad_splash_unmute = 0x7f060239;
    public static final int ksad_splash_unmute_pressed = 0x7f06023a;
    public static final int ksad_splash_up_highlight_arrow = 0x7f06023b;
    public static final int ksad_splash_vplus_close = 0x7f06023c;
    public static final int ksad_split_mini_video_close_btn = 0x7f06023d;
    public static final int ksad_star_checked = 0x7f06023e;
    public static final int ksad_star_half = 0x7f06023f;
    public static final int ksad_star_unchecked = 0x7f060240;
    public static final int ksad_tips_card_bg = 0x7f060241;
    public static final int ksad_toast_corner_bg = 0x7f060242;
    public static final int ksad_toast_text = 0x7f060243;
    public static final int ksad_video_actionbar_app_progress = 0x7f060244;
    public static final int ksad_video_actionbar_cover_bg = 0x7f060245;
    public static final int ksad_video_actionbar_cover_normal = 0x7f060246;
    public static final int ksad_video_actionbar_cover_pressed = 0x7f060247;
    public static final int ksad_video_actionbar_h5_bg = 0x7f060248;
    /**
     * The 12, 16 and 20 in these names have no link to the values, which are 0x7f060249,
     * 0x7f06024a and 0x7f06024b. A numeric parameter in code cannot be turned into one of these
     * IDs by arithmetic. It needs an explicit mapping.
     */
    public static final int ksad_video_app_12_bg = 0x7f060249;
    public static final int ksad_video_app_16_bg = 0x7f06024a;
    public static final int ksad_video_app_20_bg = 0x7f06024b;
    public static final int ksad_video_btn_bg = 0x7f06024c;
    public static final int ksad_video_closedialog_bg = 0x7f06024d;
    public static final int ksad_video_install_bg = 0x7f06024e;
    public static final int ksad_video_play_165 = 0x7f06024f;
    public static final int ksad_video_play_176 = 0x7f060250;
    public static final int ksad_video_player_back_btn = 0x7f060251;
    public static final int ksad_video_player_exit_fullscreen_btn = 0x7f060252;
    public static final int ksad_video_player_fullscreen_btn = 0x7f060253;
    public static final int ksad_video_player_pause_btn = 0x7f060254;
    public static final int ksad_video_player_pause_center = 0x7f060255;
    public static final int ksad_video_player_play_btn = 0x7f060256;
    public static final int ksad_video_progress = 0x7f060257;
    public static final int ksad_video_progress_normal = 0x7f060258;
    public static final int ksad_video_reward_deep_task_icon = 0x7f060259;
    public static final int ksad_video_reward_icon = 0x7f06025a;
    public static final int ksad_video_skip_icon = 0x7f06025b;
    public static final int ksad_video_sound_close = 0x7f06025c;
    public static final int ksad_video_sound_open = 0x7f06025d;
    public static final int ksad_video_sound_selector = 0x7f06025e;
    public static final int ksad_web_exit_intercept_dialog_bg = 0x7f06025f;
    public static final int ksad_web_exit_intercept_negative_btn_bg = 0x7f060260;
    public static final int ksad_web_exit_intercept_positive_btn_bg = 0x7f060261;
    public static final int ksad_web_reward_task_img = 0x7f060262;
    public static final int ksad_web_reward_task_text_bg = 0x7f060263;
    public static final int ksad_web_tip_bar_close_button = 0x7f060264;
    public static final int laba_icon = 0x7f060265;
    public static final int langue_item_checked_bg = 0x7f060266;
    public static final int list_item_select_h = 0x7f060267;
    public static final int list_item_select_n = 0x7f060268;
    public static final int live_loading_anim = 0x7f060269;
    public static final int live_loading_background = 0x7f06026a;
    public static final int loading_dialog_back = 0x7f06026b;
    public static final int loading_dialog_bg = 0x7f06026c;
    public static final int loading_dismiss = 0x7f06026d;
    public static final int loading_refresh = 0x7f06026e;
    public static final int lock_content_bg = 0x7f06026f;
    /**
     * lock_icon_off at 0x7f060270 and lock_icon_on at 0x7f060271 form a two-state pair. Code that
     * reflects a boolean has to pass the matching constant whenever the state changes, because a
     * resource ID carries no state of its own.
     */
    public static final int lock_icon_off = 0x7f060270;
    public static final int lock_icon_on = 0x7f060271;
    public static final int login_close = 0x7f060272;
    public static final int login_finish_normal = 0x7f060273;
    public static final int login_finish_press = 0x7f060274;
    public static final int login_reduce_press = 0x7f060275;
    public static final int mainimgbg = 0x7f060276;
    public static final int member_equity = 0x7f060277;
    public static final int member_equity_xiaomi = 0x7f060278;
    public static final int member_money_n = 0x7f060279;
    public static final int member_money_s = 0x7f06027a;
    public static final int member_zfmode_n = 0x7f06027b;
    public static final int member_zfmode_s = 0x7f06027c;
    public static final int menu_deselect_all = 0x7f06027d;
    public static final int menu_select_all = 0x7f06027e;
    public static final int music_icon_img = 0x7f06027f;
    public static final int music_icon_img_h = 0x7f060280;
    public static final int must_updata_bt_bg = 0x7f060281;
    public static final int must_updata_img = 0x7f060282;
    public static final int my_dlg_btn_bg = 0x7f060283;
    public static final int name_edit_cursordrawable = 0x7f060284;
    public static final int name_edit_error = 0x7f060285;
    public static final int name_edit_h = 0x7f060286;
    public static final int name_edit_n = 0x7f060287;
    public static final int new_bullet_box = 0x7f060288;
    public static final int new_notice_content_bg = 0x7f060289;
    public static final int news_item_cache_back = 0x7f06028a;
    public static final int no_connection_image = 0x7f06028b;
    public static final int no_img = 0x7f06028c;
    public static final int no_message = 0x7f06028d;
    public static final int no_video = 0x7f06028e;
    public static final int no_video2 = 0x7f06028f;
    /**
     * Plain int IDs like these are what must be used wherever a drawable has to be sent to another
     * process, for example through RemoteViews.setImageViewResource. In that case the receiving
     * side resolves the ID against this app's packaged resources, so the value has to exist in the
     * same build as this table.
     */
    public static final int notification_action_background = 0x7f060290;
    public static final int notification_bg = 0x7f060291;
    public static final int notification_bg_low = 0x7f060292;
    public static final int notification_bg_low_normal = 0x7f060293;
    public static final int notification_bg_low_pressed = 0x7f060294;
    public static final int notification_bg_normal = 0x7f060295;
    public static final int notification_bg_normal_pressed = 0x7f060296;
    public static final int notification_icon_background = 0x7f060297;
    public static final int notification_template_icon_bg = 0x7f060298;
    public static final int notification_template_icon_low_bg = 0x7f060299;
    public static final int notification_tile_bg = 0x7f06029a;
    public static final int notify_panel_notification_icon_bg = 0x7f06029b;
    public static final int op_cancle_normal_bg = 0x7f06029c;
    public static final int open_immediately_btn = 0x7f06029d;
    public static final int package_creat_btn = 0x7f06029e;
    public static final int package_icon = 0x7f06029f;
    public static final int package_icon_h = 0x7f0602a0;
    public static final int permanent_member = 0x7f0602a1;
    public static final int photo_checked_selected = 0x7f0602a2;
    public static final int photo_checked_unselected = 0x7f0602a3;
    public static final int photo_item_select = 0x7f0602a4;
    public static final int photo_item_select_h = 0x7f0602a5;
    public static final int photo_load_failed = 0x7f0602a6;
    public static final int photo_op_add_icon = 0x7f0602a7;
    public static final int photo_op_seperator = 0x7f0602a8;
    /**
     * The photo_wall_ entries come in threes, a base name plus _normal and _press, for pause,
     * play, rotate and zoom. That makes 12 entries, from 0x7f0602a9 to 0x7f0602b4. The base form
     * and the suffixed forms are separate resources with separate IDs.
     */
    public static final int photo_wall_pause = 0x7f0602a9;
    public static final int photo_wall_pause_normal = 0x7f0602aa;
    public static final int photo_wall_pause_press = 0x7f0602ab;
    public static final int photo_wall_play = 0x7f0602ac;
    public static final int photo_wall_play_normal = 0x7f0602ad;
    public static final int photo_wall_play_press = 0x7f0602ae;
    public static final int photo_wall_rotate = 0x7f0602af;
    public static final int photo_wall_rotate_normal = 0x7f0602b0;
    public static final int photo_wall_rotate_press = 0x7f0602b1;
    public static final int photo_wall_zoom = 0x7f0602b2;
    public static final int photo_wall_zoom_normal = 0x7f0602b3;
    public static final int photo_wall_zoom_press = 0x7f0602b4;
    public static final int popupwindow_selector = 0x7f0602b5;
    /**
     * The privacy_dialog_ suffixes are kept exactly as written in these field names. Each suffix
     * yields its own field with its own ID, from 0x7f0602b6 to 0x7f0602bc, so a caller must name
     * the exact variant it wants.
     */
    public static final int privacy_dialog_cancel_space = 0x7f0602b6;
    public static final int privacy_dialog_cancel_space_hydx = 0x7f0602b7;
    public static final int privacy_dialog_sure_space = 0x7f0602b8;
    public static final int privacy_dialog_sure_space_2495fc = 0x7f0602b9;
    public static final int privacy_dialog_sure_space_5967c7 = 0x7f0602ba;
    public static final int privacy_dialog_sure_space_844ffd = 0x7f0602bb;
    public static final int privacy_dialog_sure_space_yczj = 0x7f0602bc;
    public static final int privacy_protocol_bg = 0x7f0602bd;
    public static final int privacy_protocol_bg_yczj = 0x7f0602be;
    public static final int problem_recovery = 0x7f0602bf;
    public static final int pwd_input_error = 0x7f0602c0;
    public static final int pwd_input_error_bg = 0x7f0602c1;
    public static final int pwd_ok_btn = 0x7f0602c2;
    public static final int pwd_ok_btn_h = 0x7f0602c3;
    public static final int rebuild_list_pic_photo = 0x7f0602c4;
    public static final int recommend_red_notice = 0x7f0602c5;
    public static final int reounded_bg_blue = 0x7f0602c6;
    public static final int reounded_bg_white = 0x7f0602c7;
    /**
     * The replace_app_icon_img_ series has entries 0, 2, 3 and 4, with values 0x7f0602c8 to
     * 0x7f0602cb, and no entry 1. Worked edge case: a loop from 0 to 4 that builds each name and
     * calls getIdentifier gets 0 at step 1. Passing that 0 on to setImageResource shows nothing.
     */
    public static final int replace_app_icon_img_0 = 0x7f0602c8;
    public static final int replace_app_icon_img_2 = 0x7f0602c9;
    public static final int replace_app_icon_img_3 = 0x7f0602ca;
    public static final int replace_app_icon_img_4 = 0x7f0602cb;
    public static final int replace_appicon_edit_bg = 0x7f0602cc;
    public static final int request_permission_storge_small_key = 0x7f0602cd;
    public static final int request_permisson_storge_center = 0x7f0602ce;
    public static final int request_permisson_storge_key = 0x7f0602cf;
    public static final int request_permisson_storge_top = 0x7f0602d0;
    public static final int request_permisson_storge_top_two = 0x7f0602d1;
    public static final int restore = 0x7f0602d2;
    public static final int restore_d = 0x7f0602d3;
    public static final int retry_bg = 0x7f0602d4;
    public static final int round_blue_bg = 0x7f0602d5;
    public static final int round_blue_bg2 = 0x7f0602d6;
    public static final int round_blue_bg3 = 0x7f0602d7;
    public static final int round_gray_bg = 0x7f0602d8;
    public static final int select_file_down = 0x7f0602d9;
    public static final int select_file_none = 0x7f0602da;
    public static final int select_replace_appicon_bg = 0x7f0602db;
    public static final int selected = 0x7f0602dc;
    public static final int selector_2daaea_btn = 0x7f0602dd;
    public static final int selector_content_btn = 0x7f0602de;
    public static final int selector_encrypted_btn = 0x7f0602df;
    public static final int selector_fb_btn = 0x7f0602e0;
    public static final int selector_file_btn = 0x7f0602e1;
    public static final int selector_list_font = 0x7f0602e2;
    public static final int selector_name_dialog_btn = 0x7f0602e3;
    public static final int selector_package_icon = 0x7f0602e4;
    public static final int selector_package_item_content = 0x7f0602e5;
    public static final int selector_package_name_edit_bg = 0x7f0602e6;
    public static final int selector_photo_package_btn = 0x7f0602e7;
    public static final int selector_photo_wall_back_btn = 0x7f0602e8;
    public static final int selector_pwd_ok_btn = 0x7f0602e9;
    public static final int selector_setting_item = 0x7f0602ea;
    public static final int selector_setting_list_bottom = 0x7f0602eb;
    public static final int selector_setting_list_top = 0x7f0602ec;
    /**
     * Nine selector_space_btn_ entries run from 0x7f0602ed to 0x7f0602f5. Each one is a single ID,
     * even though the resource it refers to may be a state-list selector. The framework picks the
     * state at draw time, so the caller passes the same constant whether or not the view is
     * pressed.
     */
    public static final int selector_space_btn_app = 0x7f0602ed;
    public static final int selector_space_btn_img = 0x7f0602ee;
    public static final int selector_space_btn_lock = 0x7f0602ef;
    public static final int selector_space_btn_music = 0x7f0602f0;
    public static final int selector_space_btn_opinion = 0x7f0602f1;
    public static final int selector_space_btn_pwd = 0x7f0602f2;
    public static final int selector_space_btn_reicon = 0x7f0602f3;
    public static final int selector_space_btn_sms = 0x7f0602f4;
    public static final int selector_space_btn_video = 0x7f0602f5;
    public static final int selector_way_back_btn = 0x7f0602f6;
    public static final int selector_way_back_ll = 0x7f0602f7;
    public static final int selector_way_backs_btn = 0x7f0602f8;
    public static final int setting_device_close = 0x7f0602f9;
    public static final int setting_device_open = 0x7f0602fa;
    public static final int setting_divide = 0x7f0602fb;
    public static final int setting_encrypted_btn = 0x7f0602fc;
    public static final int setting_encrypted_jiantou = 0x7f0602fd;
    public static final int setting_encrypteds_btn = 0x7f0602fe;
    public static final int setting_item_bg = 0x7f0602ff;
    public static final int setting_list_bg = 0x7f060300;
    public static final int setting_list_bottom = 0x7f060301;
    public static final int setting_list_bottom_h = 0x7f060302;
    public static final int setting_list_item = 0x7f060303;
    public static final int setting_list_item_h = 0x7f060304;
    public static final int setting_list_top = 0x7f060305;
    public static final int setting_list_top_h = 0x7f060306;
    public static final int setup_list_more = 0x7f060307;
    public static final int shap_photo_frame_bg = 0x7f060308;
    /**
     * The openpermission images come in sets of four suffixes per prefix: the smbxx_ set here,
     * then smyczj_, ycyxbxx_, ycyyhz_ and ysjmbxx_ later in the table. Prefixes and suffixes are
     * kept as written. Code picks one by exact field name or by building the full name for a
     * lookup.
     */
    public static final int smbxx_openpermission_huawei = 0x7f060309;
    public static final int smbxx_openpermission_oppo = 0x7f06030a;
    public static final int smbxx_openpermission_vivo = 0x7f06030b;
    public static final int smbxx_openpermission_xiaomi = 0x7f06030c;
    public static final int sms_prompt = 0x7f06030d;
    public static final int smyczj_openpermission_huawei = 0x7f06030e;
    public static final int smyczj_openpermission_oppo = 0x7f06030f;
    public static final int smyczj_openpermission_vivo = 0x7f060310;
    public static final int smyczj_openpermission_xiaomi = 0x7f060311;
    /**
     * soild_round and solid_round are different spellings, and both are used as written here. They
     * form separate families, 0x7f060312 to 0x7f060318 and 0x7f060319 to 0x7f06031a. A reference
     * built from the other spelling fails to compile, or returns 0 when looked up as a string.
     */
    public static final int soild_round16_2daaea = 0x7f060312;
    public static final int soild_round16_cdcdcd = 0x7f060313;
    public static final int soild_round16_white = 0x7f060314;
    public static final int soild_round21_2daaea = 0x7f060315;
    public static final int soild_round21_502daaea = 0x7f060316;
    public static final int soild_shadow_round21_blue = 0x7f060317;
    public static final int soild_shadow_round21_gold = 0x7f060318;
    public static final int solid_round_14_333333 = 0x7f060319;
    public static final int solid_round_14_white = 0x7f06031a;
    /**
     * The space_icon_ entries are seven base names, each with an _h form right after it. That
     * gives 14 values from 0x7f06031b to 0x7f060328. The suffix is part of each field name, and
     * code switching between the pair passes the other constant.
     */
    public static final int space_icon_app = 0x7f06031b;
    public static final int space_icon_app_h = 0x7f06031c;
    public static final int space_icon_img = 0x7f06031d;
    public static final int space_icon_img_h = 0x7f06031e;
    public static final int space_icon_lock = 0x7f06031f;
    public static final int space_icon_lock_h = 0x7f060320;
    public static final int space_icon_pwd = 0x7f060321;
    public static final int space_icon_pwd_h = 0x7f060322;
    public static final int space_icon_reicon = 0x7f060323;
    public static final int space_icon_reicon_h = 0x7f060324;
    public static final int space_icon_sms = 0x7f060325;
    public static final int space_icon_sms_h = 0x7f060326;
    public static final int space_icon_video = 0x7f060327;
    public static final int space_icon_video_h = 0x7f060328;
    public static final int space_set_bg = 0x7f060329;
    public static final int stroke_round3_white = 0x7f06032a;
    public static final int tips = 0x7f06032b;
    public static final int title_back_bg = 0x7f06032c;
    public static final int title_black = 0x7f06032d;
    public static final int title_black_bg = 0x7f06032e;
    public static final int title_black_d = 0x7f06032f;
    public static final int title_photo = 0x7f060330;
    public static final int title_recommend = 0x7f060331;
    public static final int title_video = 0x7f060332;
    /**
     * tooltip_frame_dark and tooltip_frame_light are two IDs, 0x7f060333 and 0x7f060334. As with
     * the day and night entries, choosing between them is up to the caller, because they are
     * separate names rather than qualified variants of one resource.
     */
    public static final int tooltip_frame_dark = 0x7f060333;
    public static final int tooltip_frame_light = 0x7f060334;
    public static final int top_btn_select_all = 0x7f060335;
    public static final int top_btn_select_all_h = 0x7f060336;
    public static final int top_edit_icon = 0x7f060337;
    public static final int top_edit_icon_enable = 0x7f060338;
    public static final int topbar_back = 0x7f060339;
    public static final int trash_can = 0x7f06033a;
    public static final int trash_can_d = 0x7f06033b;
    /**
     * The tt_ and ttdownloader_ names together run from 0x7f06033c to 0x7f060350, which is 21
     * entries. The first ten start with tt_ and the next eleven start with ttdownloader_, so the
     * two prefixes sort into one contiguous stretch.
     */
    public static final int tt_appdownloader_action_bg = 0x7f06033c;
    public static final int tt_appdownloader_action_new_bg = 0x7f06033d;
    public static final int tt_appdownloader_ad_detail_download_progress = 0x7f06033e;
    public static final int tt_appdownloader_detail_download_success_bg = 0x7f06033f;
    public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f060340;
    public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f060341;
    public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f060342;
    public static final int tt_baidu_logo = 0x7f060343;
    public static final int tt_gdt_logo = 0x7f060344;
    public static final int tt_ks_logo = 0x7f060345;
    public static final int ttdownloader_bg_appinfo_btn = 0x7f060346;
    public static final int ttdownloader_bg_appinfo_dialog = 0x7f060347;
    public static final int ttdownloader_bg_button_blue_corner = 0x7f060348;
    public static final int ttdownloader_bg_kllk_btn1 = 0x7f060349;
    public static final int ttdownloader_bg_kllk_btn2 = 0x7f06034a;
    public static final int ttdownloader_bg_transparent = 0x7f06034b;
    public static final int ttdownloader_bg_white_corner = 0x7f06034c;
    public static final int ttdownloader_dash_line = 0x7f06034d;
    public static final int ttdownloader_icon_back_arrow = 0x7f06034e;
    public static final int ttdownloader_icon_download = 0x7f06034f;
    public static final int ttdownloader_icon_yes = 0x7f060350;
    /**
     * unselected sits at 0x7f060351 and selected at 0x7f0602dc. That is 117 entries apart, because
     * the values follow name order. Paired states can therefore be far apart in value, so code
     * should never derive one from the other.
     */
    public static final int unselected = 0x7f060351;
    public static final int user_all_agreement_back_selector = 0x7f060352;
    public static final int video_cover = 0x7f060353;
    public static final int vip_dialog_close = 0x7f060354;
    public static final int vip_img = 0x7f060355;
    public static final int way_back_btn = 0x7f060356;
    public static final int way_back_btn_s = 0x7f060357;
    public static final int way_back_btns = 0x7f060358;
    public static final int way_back_btns_s = 0x7f060359;
    public static final int way_back_default = 0x7f06035a;
    public static final int way_back_jiantou = 0x7f06035b;
    public static final int way_back_rl = 0x7f06035c;
    public static final int way_dialog_bg = 0x7f06035d;
    public static final int wx_icon = 0x7f06035e;
    public static final int xiala_icon = 0x7f06035f;
    /**
     * These openpermission sets complete the series begun with smbxx_. Each prefix has four
     * consecutive entries, for example 0x7f060360 to 0x7f060363 for ycyxbxx_, following the same
     * suffix order as the other sets.
     */
    public static final int ycyxbxx_openpermission_huawei = 0x7f060360;
    public static final int ycyxbxx_openpermission_oppo = 0x7f060361;
    public static final int ycyxbxx_openpermission_vivo = 0x7f060362;
    public static final int ycyxbxx_openpermission_xiaomi = 0x7f060363;
    public static final int ycyyhz_openpermission_huawei = 0x7f060364;
    public static final int ycyyhz_openpermission_oppo = 0x7f060365;
    public static final int ycyyhz_openpermission_vivo = 0x7f060366;
    public static final int ycyyhz_openpermission_xiaomi = 0x7f060367;
    public static final int ysjmbxx_openpermission_huawei = 0x7f060368;
    public static final int ysjmbxx_openpermission_oppo = 0x7f060369;
    public static final int ysjmbxx_openpermission_vivo = 0x7f06036a;
    public static final int ysjmbxx_openpermission_xiaomi = 0x7f06036b;
    /**
     * Final entry, at index 0x36c, which is 876. Counting from index 0 gives the table's 877
     * fields. A value above 0x7f06036c that carries this type byte does not match any field in
     * this class.
     */
    public static final int zfb_icon = 0x7f06036c;

    /**
     * The private constructor stops code outside the class from creating an instance. Every member
     * is static, so no instance is needed to read the IDs.
     */
    private R$drawable() {}
}
