/*
 * Maps each layout resource name to the int that Android uses to look that layout up, and holds
 * nothing else. Every field is a public static final int set from a literal, so it is a
 * compile-time constant: the Java compiler copies the value into each class that reads it, and a
 * changed value reaches those classes only once they are recompiled. Because they are constants,
 * the fields can also serve as case labels in a switch statement. The values rise strictly in the
 * same order as the names, so no two are equal. The class keeps no state.
 */
package com.tormetra.publiccode;

public final class R$layout {
    /**
     * The first 28 constants, through abc_tooltip, take consecutive values. The run starts at
     * 2131296256, and adding 27 gives 2131296283, the value of abc_tooltip, so this run has no
     * gap.
     */
    public static final int abc_action_bar_title_item = 2131296256;
    public static final int abc_action_bar_up_container = 2131296257;
    public static final int abc_action_menu_item_layout = 2131296258;
    public static final int abc_action_menu_layout = 2131296259;
    public static final int abc_action_mode_bar = 2131296260;
    public static final int abc_action_mode_close_item_material = 2131296261;
    public static final int abc_activity_chooser_view = 2131296262;
    public static final int abc_activity_chooser_view_list_item = 2131296263;
    public static final int abc_alert_dialog_button_bar_material = 2131296264;
    public static final int abc_alert_dialog_material = 2131296265;
    public static final int abc_alert_dialog_title_material = 2131296266;
    public static final int abc_cascading_menu_item_layout = 2131296267;
    public static final int abc_dialog_title_material = 2131296268;
    public static final int abc_expanded_menu_layout = 2131296269;
    public static final int abc_list_menu_item_checkbox = 2131296270;
    public static final int abc_list_menu_item_icon = 2131296271;
    public static final int abc_list_menu_item_layout = 2131296272;
    public static final int abc_list_menu_item_radio = 2131296273;
    public static final int abc_popup_menu_header_item_layout = 2131296274;
    public static final int abc_popup_menu_item_layout = 2131296275;
    public static final int abc_screen_content_include = 2131296276;
    public static final int abc_screen_simple = 2131296277;
    public static final int abc_screen_simple_overlay_action_mode = 2131296278;
    public static final int abc_screen_toolbar = 2131296279;
    public static final int abc_search_dropdown_item_icons_2line = 2131296280;
    public static final int abc_search_view = 2131296281;
    public static final int abc_select_dialog_material = 2131296282;
    public static final int abc_tooltip = 2131296283;
    /**
     * A gap opens here. abc_tooltip is 2131296283 and this value is 2131296294, which is 11
     * higher. An id therefore cannot be found by adding one to its neighbour, and code has to name
     * the constant rather than compute an offset.
     */
    public static final int activity_person_info_detail = 2131296294;
    public static final int activity_personinfo = 2131296295;
    /**
     * Another gap follows: activity_personinfo at 2131296295 jumps 14 to 2131296309 here, and the
     * next line jumps a further 7 to 2131296316. Gaps like these recur through the rest of the
     * class.
     */
    public static final int activity_user_agreement = 2131296309;
    public static final int ad_dialog1_view = 2131296316;
    public static final int adblocking_dialog1_layout = 2131296317;
    public static final int adblocking_dialog2_layout = 2131296318;
    /**
     * 2131296322 sits 4 above adblocking_dialog2_layout (2131296318) and 11 below
     * dialog_fiction_guide (2131296333).
     */
    public static final int baidu_mobads_notification_layout = 2131296322;
    /**
     * dialog_fiction_guide and dialog_loading2 are adjacent at 2131296333 and 2131296334. The
     * values then jump 16 to item_fiction_content at 2131296350.
     */
    public static final int dialog_fiction_guide = 2131296333;
    public static final int dialog_loading2 = 2131296334;
    /**
     * item_fiction_content and item_personal_data are adjacent. item_personal_data at 2131296351
     * is still 11 below the first ksad_ value, 2131296362.
     */
    public static final int item_fiction_content = 2131296350;
    public static final int item_personal_data = 2131296351;
    /**
     * The ksad_ run holds 168 constants with consecutive values. It starts at 2131296362, and
     * adding 167 gives 2131296529, its last value. A field placed inside this run therefore cannot
     * take a free number here without shifting every later value in the run, and any new value
     * must stay unique across the whole class.
     */
    public static final int ksad_activity_ad_land_page = 2131296362;
    public static final int ksad_activity_ad_video_webview = 2131296363;
    public static final int ksad_activity_ad_webview = 2131296364;
    public static final int ksad_activity_apk_info_landscape = 2131296365;
    public static final int ksad_activity_feed_download = 2131296366;
    public static final int ksad_activity_fullscreen_native = 2131296367;
    public static final int ksad_activity_fullscreen_tk = 2131296368;
    public static final int ksad_activity_fullscreen_video_legacy = 2131296369;
    public static final int ksad_activity_land_page_horizontal = 2131296370;
    public static final int ksad_activity_landpage = 2131296371;
    public static final int ksad_activity_playable = 2131296372;
    public static final int ksad_activity_preview_topbar = 2131296373;
    public static final int ksad_activity_reward_neo = 2131296374;
    public static final int ksad_activity_reward_neo_native = 2131296375;
    public static final int ksad_activity_reward_preview = 2131296376;
    public static final int ksad_activity_reward_video_legacy = 2131296377;
    public static final int ksad_activity_simple_ad_webview = 2131296378;
    public static final int ksad_activity_title_bar = 2131296379;
    public static final int ksad_ad_land_page_native = 2131296380;
    public static final int ksad_ad_landingpage_layout = 2131296381;
    public static final int ksad_ad_web_card_layout = 2131296382;
    public static final int ksad_app_score = 2131296383;
    public static final int ksad_author_icon = 2131296384;
    public static final int ksad_auto_close = 2131296385;
    public static final int ksad_banner_base = 2131296386;
    public static final int ksad_banner_item = 2131296387;
    public static final int ksad_banner_item_land = 2131296388;
    public static final int ksad_card_tips = 2131296389;
    public static final int ksad_common_app_card = 2131296390;
    public static final int ksad_common_app_card_land = 2131296391;
    public static final int ksad_content_alliance_toast = 2131296392;
    public static final int ksad_content_alliance_toast_2 = 2131296393;
    public static final int ksad_content_alliance_toast_light = 2131296394;
    public static final int ksad_datail_webview_container = 2131296395;
    public static final int ksad_detail_webview = 2131296396;
    public static final int ksad_download_dialog_layout = 2131296397;
    public static final int ksad_download_progress_bar = 2131296398;
    public static final int ksad_download_progress_biserial_layout = 2131296399;
    public static final int ksad_download_progress_layout = 2131296400;
    public static final int ksad_download_progress_novel_layout = 2131296401;
    public static final int ksad_draw_card_app = 2131296402;
    public static final int ksad_draw_card_h5 = 2131296403;
    public static final int ksad_draw_download_bar = 2131296404;
    public static final int ksad_draw_layout = 2131296405;
    public static final int ksad_draw_video_tailframe = 2131296406;
    public static final int ksad_endcard_close_view = 2131296407;
    public static final int ksad_feed_app_download = 2131296408;
    public static final int ksad_feed_app_download_novel = 2131296409;
    public static final int ksad_feed_biserial_image = 2131296410;
    public static final int ksad_feed_biserial_video = 2131296411;
    public static final int ksad_feed_label_dislike = 2131296412;
    public static final int ksad_feed_novel_regular_image = 2131296413;
    public static final int ksad_feed_novel_regular_video = 2131296414;
    public static final int ksad_feed_open_biserial_h5 = 2131296415;
    public static final int ksad_feed_open_h5 = 2131296416;
    public static final int ksad_feed_shake = 2131296417;
    /**
     * This is entry 57 of the ksad_ run, so its value is 2131296362 plus 56, which gives
     * 2131296418.
     */
    public static final int ksad_feed_text_above_group_image = 2131296418;
    public static final int ksad_feed_text_above_image = 2131296419;
    public static final int ksad_feed_text_above_video = 2131296420;
    public static final int ksad_feed_text_below_image = 2131296421;
    public static final int ksad_feed_text_below_video = 2131296422;
    public static final int ksad_feed_text_immerse_image = 2131296423;
    public static final int ksad_feed_text_left_image = 2131296424;
    public static final int ksad_feed_text_right_image = 2131296425;
    public static final int ksad_feed_tkview = 2131296426;
    public static final int ksad_feed_video = 2131296427;
    public static final int ksad_feed_video_palyer_controller = 2131296428;
    public static final int ksad_feed_webview = 2131296429;
    public static final int ksad_fullscreen_detail_top_toolbar = 2131296430;
    public static final int ksad_fullscreen_end_top_toolbar = 2131296431;
    public static final int ksad_hand_slide = 2131296432;
    public static final int ksad_image_player_sweep = 2131296433;
    public static final int ksad_install_dialog = 2131296434;
    public static final int ksad_install_tips = 2131296435;
    public static final int ksad_install_tips_bottom = 2131296436;
    public static final int ksad_interstitial = 2131296437;
    public static final int ksad_interstitial_aggregate_manual_tips = 2131296438;
    public static final int ksad_interstitial_download = 2131296439;
    public static final int ksad_interstitial_exit_intercept_dialog = 2131296440;
    public static final int ksad_interstitial_left_slide_to_next = 2131296441;
    public static final int ksad_interstitial_multi_ad = 2131296442;
    public static final int ksad_interstitial_native = 2131296443;
    public static final int ksad_interstitial_native_above = 2131296444;
    public static final int ksad_interstitial_native_element = 2131296445;
    public static final int ksad_interstitial_right_slide_to_return = 2131296446;
    public static final int ksad_interstitial_toast_layout = 2131296447;
    /**
     * This is entry 87 of the ksad_ run: 2131296362 plus 86 gives 2131296448.
     */
    public static final int ksad_layout_splash_slideview = 2131296448;
    public static final int ksad_live_origin_dialog = 2131296449;
    public static final int ksad_live_subscribe_card = 2131296450;
    public static final int ksad_live_subscribe_dialog = 2131296451;
    public static final int ksad_live_subscribe_end_dialog = 2131296452;
    public static final int ksad_logo_layout = 2131296453;
    public static final int ksad_native_live_layout = 2131296454;
    public static final int ksad_native_video_layout = 2131296455;
    public static final int ksad_no_title_common_dialog_content_layout = 2131296456;
    public static final int ksad_notification_download_completed = 2131296457;
    public static final int ksad_notification_download_progress_with_control = 2131296458;
    public static final int ksad_notification_download_progress_without_control = 2131296459;
    public static final int ksad_play_card_default_info = 2131296460;
    public static final int ksad_playable_end_info = 2131296461;
    public static final int ksad_playable_pre_tips = 2131296462;
    public static final int ksad_promote_ad_click = 2131296463;
    public static final int ksad_push_ad_container = 2131296464;
    public static final int ksad_reward_actionbar_live_shop = 2131296465;
    public static final int ksad_reward_actionbar_origin_live_base = 2131296466;
    public static final int ksad_reward_apk_info_card = 2131296467;
    public static final int ksad_reward_apk_info_card_native = 2131296468;
    public static final int ksad_reward_apk_info_card_tag_item = 2131296469;
    public static final int ksad_reward_apk_info_card_tag_white_item = 2131296470;
    public static final int ksad_reward_coupon_dialog = 2131296471;
    public static final int ksad_reward_detail_top_toolbar = 2131296472;
    public static final int ksad_reward_end_top_toolbar = 2131296473;
    public static final int ksad_reward_jinniu_dialog = 2131296474;
    public static final int ksad_reward_jinniu_end = 2131296475;
    public static final int ksad_reward_live_end_page = 2131296476;
    public static final int ksad_reward_live_end_page_landscape = 2131296477;
    public static final int ksad_reward_order_card = 2131296478;
    public static final int ksad_reward_order_card_coupon = 2131296479;
    public static final int ksad_reward_order_dialog = 2131296480;
    public static final int ksad_reward_order_end_dialog = 2131296481;
    public static final int ksad_reward_order_jinniu = 2131296482;
    /**
     * This is entry 122 of the ksad_ run: 2131296362 plus 121 gives 2131296483.
     */
    public static final int ksad_reward_playend_native = 2131296483;
    public static final int ksad_reward_task_dialog_dash = 2131296484;
    public static final int ksad_reward_task_launch_app_dialog = 2131296485;
    public static final int ksad_reward_task_step_item_checked = 2131296486;
    public static final int ksad_reward_task_step_item_unchecked = 2131296487;
    public static final int ksad_reward_time_close_dialog = 2131296488;
    public static final int ksad_reward_video_area = 2131296489;
    public static final int ksad_seconed_confirm_dialog_layout = 2131296490;
    public static final int ksad_shake_center = 2131296491;
    public static final int ksad_shake_tips_title = 2131296492;
    public static final int ksad_skip_view = 2131296493;
    public static final int ksad_splash_action_native = 2131296494;
    public static final int ksad_splash_bottom_view = 2131296495;
    public static final int ksad_splash_end_card_area = 2131296496;
    public static final int ksad_splash_end_card_area_land = 2131296497;
    public static final int ksad_splash_end_card_native = 2131296498;
    public static final int ksad_splash_rotate_combo_layout = 2131296499;
    public static final int ksad_splash_rotate_layout = 2131296500;
    public static final int ksad_splash_screen_layout = 2131296501;
    public static final int ksad_splash_shake_combo_layout = 2131296502;
    public static final int ksad_splash_shake_layout = 2131296503;
    public static final int ksad_splash_slide_combo_layout = 2131296504;
    public static final int ksad_splash_slidelayout = 2131296505;
    public static final int ksad_split_land_page = 2131296506;
    public static final int ksad_split_mini_video = 2131296507;
    public static final int ksad_tk_page = 2131296508;
    public static final int ksad_toast_corner = 2131296509;
    public static final int ksad_video_action_bar_landscape_layout = 2131296510;
    public static final int ksad_video_action_bar_portrait_layout = 2131296511;
    public static final int ksad_video_actionbar_app_landscape = 2131296512;
    public static final int ksad_video_actionbar_app_portrait = 2131296513;
    public static final int ksad_video_actionbar_h5 = 2131296514;
    public static final int ksad_video_close_dialog = 2131296515;
    public static final int ksad_video_close_extend_dialog = 2131296516;
    public static final int ksad_video_play_bar_app_portrait_for_live = 2131296517;
    /**
     * This is entry 157 of the ksad_ run: 2131296362 plus 156 gives 2131296518.
     */
    public static final int ksad_video_tf_bar_app_landscape = 2131296518;
    public static final int ksad_video_tf_bar_app_portrait_horizontal = 2131296519;
    public static final int ksad_video_tf_bar_app_portrait_vertical = 2131296520;
    public static final int ksad_video_tf_bar_h5_landscape = 2131296521;
    public static final int ksad_video_tf_bar_h5_portrait_horizontal = 2131296522;
    public static final int ksad_video_tf_bar_h5_portrait_vertical = 2131296523;
    public static final int ksad_video_tf_view_landscape_horizontal = 2131296524;
    public static final int ksad_video_tf_view_landscape_vertical = 2131296525;
    public static final int ksad_video_tf_view_portrait_horizontal = 2131296526;
    public static final int ksad_video_tf_view_portrait_vertical = 2131296527;
    public static final int ksad_video_tk_dialog_layout = 2131296528;
    public static final int ksad_web_exit_intercept_content_layout = 2131296529;
    /**
     * The ksad_ run ends at 2131296529 and this value is 4 higher, so 2131296530 through
     * 2131296532 belong to no constant in this class.
     */
    public static final int live_init_progress_dialog = 2131296533;
    /**
     * Steps of 6, 2 and 2 separate live_init_progress_dialog, this field, news_ad_item and
     * notification_action. Their values are 2131296533, 2131296539, 2131296541 and 2131296543.
     */
    public static final int mobads_cutom_notification_layout = 2131296539;
    public static final int news_ad_item = 2131296541;
    /**
     * notification_action through notification_media_cancel_action are four consecutive values,
     * 2131296543 to 2131296546.
     */
    public static final int notification_action = 2131296543;
    public static final int notification_action_tombstone = 2131296544;
    public static final int notification_media_action = 2131296545;
    public static final int notification_media_cancel_action = 2131296546;
    /**
     * 2131296547 is skipped before this field. From here, notification_template_big_media through
     * notification_template_part_time run consecutively over 11 values: 2131296548 plus 10 gives
     * 2131296558.
     */
    public static final int notification_template_big_media = 2131296548;
    public static final int notification_template_big_media_custom = 2131296549;
    public static final int notification_template_big_media_narrow = 2131296550;
    public static final int notification_template_big_media_narrow_custom = 2131296551;
    public static final int notification_template_custom_big = 2131296552;
    public static final int notification_template_icon_group = 2131296553;
    public static final int notification_template_lines_media = 2131296554;
    public static final int notification_template_media = 2131296555;
    public static final int notification_template_media_custom = 2131296556;
    public static final int notification_template_part_chronometer = 2131296557;
    public static final int notification_template_part_time = 2131296558;
    /**
     * oauth_popwindow follows the template run directly at 2131296559. The values then skip
     * 2131296560 before permission_layout and 2131296562 before popup_menu.
     */
    public static final int oauth_popwindow = 2131296559;
    public static final int permission_layout = 2131296561;
    public static final int popup_menu = 2131296563;
    /**
     * The five privacy_protocol_dialog constants and the two privacy_ agreement constants after
     * them take seven consecutive values, 2131296564 to 2131296570.
     */
    public static final int privacy_protocol_dialog = 2131296564;
    public static final int privacy_protocol_dialog_hipdeap = 2131296565;
    public static final int privacy_protocol_dialog_hydx = 2131296566;
    public static final int privacy_protocol_dialog_tjyc = 2131296567;
    public static final int privacy_protocol_dialog_yczj = 2131296568;
    public static final int privacy_setting_agreement_layout = 2131296569;
    public static final int privacy_user_agreement_layout = 2131296570;
    /**
     * 2131296571 is skipped, which leaves requestpermission_privacy_layout at 2131296572.
     */
    public static final int requestpermission_privacy_layout = 2131296572;
    /**
     * The three select_dialog_ constants run contiguously from 2131296573 to 2131296575. The
     * values then jump 5 to store_dialog_layout at 2131296580, and
     * support_simple_spinner_dropdown_item follows at 2131296581.
     */
    public static final int select_dialog_item_material = 2131296573;
    public static final int select_dialog_multichoice_material = 2131296574;
    public static final int select_dialog_singlechoice_material = 2131296575;
    public static final int store_dialog_layout = 2131296580;
    public static final int support_simple_spinner_dropdown_item = 2131296581;
    /**
     * thirdpic_item at 2131296583 skips 2131296582, and 2131296584 is skipped again before the
     * last group.
     */
    public static final int thirdpic_item = 2131296583;
    /**
     * The last six constants run consecutively: 2131296585 plus 5 gives 2131296590, the highest
     * value in the class. Across all 248 fields the values never fall, so a new field placed by
     * name must also fit this ascending order.
     */
    public static final int tt_appdownloader_notification_layout = 2131296585;
    public static final int ttdownloader_activity_app_detail_info = 2131296586;
    public static final int ttdownloader_activity_app_privacy_policy = 2131296587;
    public static final int ttdownloader_dialog_appinfo = 2131296588;
    public static final int ttdownloader_dialog_select_operation = 2131296589;
    public static final int ttdownloader_item_permission = 2131296590;

    /**
     * The only constructor is private and the class is final, so no code outside can create an
     * instance or a subclass. The class never creates one itself, and none is needed because every
     * field is static.
     */
    private R$layout() {
    }
}
