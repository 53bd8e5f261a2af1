/*
 * Holds the integer resource IDs for the app's layouts, as one public static final int per layout
 * name, so code can refer to a layout by a checked name rather than a raw number. Every value
 * shares the high bytes 0x7f09 and differs only in its low 16 bits. Those bits count up from
 * 0x0000 to 0x0152 with no gaps, in ascending name order. The fields are compile-time constants,
 * so javac copies their values into each class that reads them, and a caller sees a changed value
 * only after it is itself recompiled.
 */
package com.jx.privatespace;

/**
 * With only static members and a private constructor, the class serves purely as a namespace.
 * Because every field is a compile-time constant, any of them may also serve as a case label in a
 * switch over layout IDs.
 */
public final class R$layout {
  /**
   * Each value reads as 0xPPTTEEEE: PP is 0x7f for the app's own package, TT is the 0x09 shared by
   * every field in this class, and EEEE is the entry index, here 0x0000, the first name in sort
   * order. With 0x7f as the top byte, every ID here is positive and none is zero.
   */
  public static final int abc_action_bar_title_item=0x7f090000;

  /**
   * This sorts after abc_action_bar_title_item because the first differing characters are 'u' and
   * 't', and 'u' comes later, so the index steps from 0x0000 to 0x0001.
   */
  public static final int abc_action_bar_up_container=0x7f090001;

  public static final int abc_action_menu_item_layout=0x7f090002;

  public static final int abc_action_menu_layout=0x7f090003;

  public static final int abc_action_mode_bar=0x7f090004;

  public static final int abc_action_mode_close_item_material=0x7f090005;

  public static final int abc_activity_chooser_view=0x7f090006;

  public static final int abc_activity_chooser_view_list_item=0x7f090007;

  public static final int abc_alert_dialog_button_bar_material=0x7f090008;

  public static final int abc_alert_dialog_material=0x7f090009;

  public static final int abc_alert_dialog_title_material=0x7f09000a;

  /**
   * abc_cascading_menu_item_layout (0x0b) comes before abc_dialog_title_material (0x0c) because
   * 'c' precedes 'd' after the shared abc_.
   */
  public static final int abc_cascading_menu_item_layout=0x7f09000b;

  public static final int abc_dialog_title_material=0x7f09000c;

  public static final int abc_expanded_menu_layout=0x7f09000d;

  /**
   * The four abc_list_menu_item_ variants take 0x0e through 0x11 in suffix order: checkbox, icon,
   * layout, radio. Since numbering has no gaps, inserting another name among them would push every
   * later value, down to video_list_item, up by one.
   */
  public static final int abc_list_menu_item_checkbox=0x7f09000e;

  public static final int abc_list_menu_item_icon=0x7f09000f;

  public static final int abc_list_menu_item_layout=0x7f090010;

  public static final int abc_list_menu_item_radio=0x7f090011;

  public static final int abc_popup_menu_header_item_layout=0x7f090012;

  public static final int abc_popup_menu_item_layout=0x7f090013;

  /**
   * The four abc_screen_ names run 0x14 to 0x17 in the order content_include, simple,
   * simple_overlay_action_mode, toolbar.
   */
  public static final int abc_screen_content_include=0x7f090014;

  public static final int abc_screen_simple=0x7f090015;

  public static final int abc_screen_simple_overlay_action_mode=0x7f090016;

  public static final int abc_screen_toolbar=0x7f090017;

  /**
   * Digits sort as characters too, but this name is already placed by 'abc_search_d', ahead of
   * abc_search_view at 0x19.
   */
  public static final int abc_search_dropdown_item_icons_2line=0x7f090018;

  public static final int abc_search_view=0x7f090019;

  public static final int abc_select_dialog_material=0x7f09001a;

  public static final int abc_tooltip=0x7f09001b;

  /**
   * Index 0x1c is 28, which is exactly the count of abc_ names before it (0x00 to 0x1b), so this
   * is the first activity_ layout.
   */
  public static final int activity_applock=0x7f09001c;

  public static final int activity_customer_service=0x7f09001d;

  public static final int activity_feed_back=0x7f09001e;

  public static final int activity_fullscreen=0x7f09001f;

  public static final int activity_indent_code=0x7f090020;

  public static final int activity_listview_simple_item=0x7f090021;

  public static final int activity_login=0x7f090022;

  public static final int activity_music=0x7f090023;

  public static final int activity_music_add=0x7f090024;

  public static final int activity_music_package=0x7f090025;

  public static final int activity_person_info_detail=0x7f090026;

  public static final int activity_personinfo=0x7f090027;

  public static final int activity_photo=0x7f090028;

  public static final int activity_photo_add=0x7f090029;

  public static final int activity_photo_package=0x7f09002a;

  public static final int activity_photo_wall=0x7f09002b;

  public static final int activity_replace_appicon=0x7f09002c;

  public static final int activity_setup=0x7f09002d;

  public static final int activity_sign_email=0x7f09002e;

  /**
   * activity_sms_contact, then _add, then _detail take 0x2f, 0x30 and 0x31: the bare name comes
   * first, then the suffixes by letter.
   */
  public static final int activity_sms_contact=0x7f09002f;

  public static final int activity_sms_contact_add=0x7f090030;

  public static final int activity_sms_contact_detail=0x7f090031;

  public static final int activity_space=0x7f090032;

  public static final int activity_swith_language=0x7f090033;

  public static final int activity_updata_encrypted=0x7f090034;

  public static final int activity_user_agreement=0x7f090035;

  public static final int activity_video=0x7f090036;

  public static final int activity_video_add=0x7f090037;

  public static final int activity_video_package=0x7f090038;

  /**
   * activity_vidoe_full_screen (0x39) sorts ahead of activity_vivo_package (0x3a) on 'd' versus
   * 'v' after the shared activity_vi.
   */
  public static final int activity_vidoe_full_screen=0x7f090039;

  public static final int activity_vivo_package=0x7f09003a;

  public static final int activity_way_back=0x7f09003b;

  /**
   * ad_dialog1_view (0x3c) sorts ahead of adblocking_dialog1_layout (0x3d) because '_' is 0x5F and
   * 'b' is 0x62 in character order, so an underscore comes before any lowercase letter.
   */
  public static final int ad_dialog1_view=0x7f09003c;

  public static final int adblocking_dialog1_layout=0x7f09003d;

  /**
   * Here the digit decides the order: dialog1 (0x3d) comes before dialog2 (0x3e).
   */
  public static final int adblocking_dialog2_layout=0x7f09003e;

  public static final int alertdialog=0x7f09003f;

  public static final int app_grid_item=0x7f090040;

  public static final int app_replaceicon_layout=0x7f090041;

  public static final int baidu_mobads_notification_layout=0x7f090042;

  public static final int bottom_edit_view=0x7f090043;

  public static final int bottom_hide_view=0x7f090044;

  /**
   * The seven cy_plugin_ names share a prefix and so take the unbroken run 0x45 to 0x4b.
   */
  public static final int cy_plugin_alertdialog=0x7f090045;

  public static final int cy_plugin_appwall_view=0x7f090046;

  public static final int cy_plugin_list_item=0x7f090047;

  public static final int cy_plugin_moreapp_fragment=0x7f090048;

  public static final int cy_plugin_update=0x7f090049;

  public static final int cy_plugin_xlistview_footer=0x7f09004a;

  public static final int cy_plugin_xlistview_header=0x7f09004b;

  /**
   * The dialog_ group runs 0x4c to 0x54. dialog_loading2 precedes dialog_loading_wordwrite because
   * the digit '2' (0x32) sorts below '_' (0x5F).
   */
  public static final int dialog_advice=0x7f09004c;

  public static final int dialog_fiction_guide=0x7f09004d;

  public static final int dialog_loading2=0x7f09004e;

  public static final int dialog_loading_wordwrite=0x7f09004f;

  public static final int dialog_name_package=0x7f090050;

  public static final int dialog_permission=0x7f090051;

  public static final int dialog_request_permission=0x7f090052;

  public static final int dialog_way_back=0x7f090053;

  public static final int dialog_way_back_list=0x7f090054;

  /**
   * The file_ names follow the dialog_ group starting at 0x55. They run delect, description, edit,
   * since 'l' sorts before 's' at the third letter.
   */
  public static final int file_delect_view=0x7f090055;

  public static final int file_description_view=0x7f090056;

  public static final int file_edit_view=0x7f090057;

  public static final int grid_package_item=0x7f090058;

  public static final int hw_service_layout=0x7f090059;

  /**
   * image_delect_prompt gets 0x5a, one below image_delect_view, since 'p' sorts before 'v' after
   * the shared prefix.
   */
  public static final int image_delect_prompt=0x7f09005a;

  public static final int image_delect_view=0x7f09005b;

  public static final int image_edit_view=0x7f09005c;

  public static final int image_setting_header_view=0x7f09005d;

  /**
   * The six item_ names occupy 0x5e to 0x63. item_sms_contact_detail_child precedes
   * item_sms_contact_detail_group on 'c' versus 'g'.
   */
  public static final int item_fiction_content=0x7f09005e;

  public static final int item_personal_data=0x7f09005f;

  public static final int item_settings=0x7f090060;

  public static final int item_sms_contact_detail_child=0x7f090061;

  public static final int item_sms_contact_detail_group=0x7f090062;

  public static final int item_switch_language=0x7f090063;

  /**
   * 0x64 is 100, so jz_dialog_brightness is the 101st layout. The jz_ group fills 0x64 to 0x69.
   */
  public static final int jz_dialog_brightness=0x7f090064;

  public static final int jz_dialog_progress=0x7f090065;

  public static final int jz_dialog_volume=0x7f090066;

  public static final int jz_layout_clarity=0x7f090067;

  public static final int jz_layout_clarity_item=0x7f090068;

  public static final int jz_layout_standard=0x7f090069;

  /**
   * The ksad_ names form the largest group: they run from 0x6a (106) to 0x111 (273) at
   * ksad_web_exit_intercept_content_layout, which is 168 consecutive entries.
   */
  public static final int ksad_activity_ad_land_page=0x7f09006a;

  public static final int ksad_activity_ad_video_webview=0x7f09006b;

  public static final int ksad_activity_ad_webview=0x7f09006c;

  public static final int ksad_activity_apk_info_landscape=0x7f09006d;

  public static final int ksad_activity_feed_download=0x7f09006e;

  public static final int ksad_activity_fullscreen_native=0x7f09006f;

  public static final int ksad_activity_fullscreen_tk=0x7f090070;

  public static final int ksad_activity_fullscreen_video_legacy=0x7f090071;

  public static final int ksad_activity_land_page_horizontal=0x7f090072;

  public static final int ksad_activity_landpage=0x7f090073;

  public static final int ksad_activity_playable=0x7f090074;

  public static final int ksad_activity_preview_topbar=0x7f090075;

  public static final int ksad_activity_reward_neo=0x7f090076;

  public static final int ksad_activity_reward_neo_native=0x7f090077;

  public static final int ksad_activity_reward_preview=0x7f090078;

  public static final int ksad_activity_reward_video_legacy=0x7f090079;

  public static final int ksad_activity_simple_ad_webview=0x7f09007a;

  public static final int ksad_activity_title_bar=0x7f09007b;

  public static final int ksad_ad_land_page_native=0x7f09007c;

  public static final int ksad_ad_landingpage_layout=0x7f09007d;

  public static final int ksad_ad_web_card_layout=0x7f09007e;

  /**
   * Here 0x7f is the entry index, 127, and is unrelated to the 0x7f package byte at the top of the
   * same value.
   */
  public static final int ksad_app_score=0x7f09007f;

  public static final int ksad_author_icon=0x7f090080;

  public static final int ksad_auto_close=0x7f090081;

  public static final int ksad_banner_base=0x7f090082;

  public static final int ksad_banner_item=0x7f090083;

  public static final int ksad_banner_item_land=0x7f090084;

  public static final int ksad_card_tips=0x7f090085;

  public static final int ksad_common_app_card=0x7f090086;

  public static final int ksad_common_app_card_land=0x7f090087;

  public static final int ksad_content_alliance_toast=0x7f090088;

  public static final int ksad_content_alliance_toast_2=0x7f090089;

  public static final int ksad_content_alliance_toast_light=0x7f09008a;

  /**
   * ksad_datail_webview_container precedes ksad_detail_webview by one because 'a' sorts before 'e'
   * at the first differing character.
   */
  public static final int ksad_datail_webview_container=0x7f09008b;

  public static final int ksad_detail_webview=0x7f09008c;

  public static final int ksad_download_dialog_layout=0x7f09008d;

  public static final int ksad_download_progress_bar=0x7f09008e;

  public static final int ksad_download_progress_biserial_layout=0x7f09008f;

  public static final int ksad_download_progress_layout=0x7f090090;

  public static final int ksad_download_progress_novel_layout=0x7f090091;

  public static final int ksad_draw_card_app=0x7f090092;

  public static final int ksad_draw_card_h5=0x7f090093;

  public static final int ksad_draw_download_bar=0x7f090094;

  public static final int ksad_draw_layout=0x7f090095;

  public static final int ksad_draw_video_tailframe=0x7f090096;

  public static final int ksad_endcard_close_view=0x7f090097;

  public static final int ksad_feed_app_download=0x7f090098;

  public static final int ksad_feed_app_download_novel=0x7f090099;

  public static final int ksad_feed_biserial_image=0x7f09009a;

  public static final int ksad_feed_biserial_video=0x7f09009b;

  public static final int ksad_feed_label_dislike=0x7f09009c;

  /**
   * ksad_feed_novel_regular_image (0x9d) and _video (0x9e) differ only in suffix, so 'i' before
   * 'v' sets them one apart.
   */
  public static final int ksad_feed_novel_regular_image=0x7f09009d;

  public static final int ksad_feed_novel_regular_video=0x7f09009e;

  public static final int ksad_feed_open_biserial_h5=0x7f09009f;

  public static final int ksad_feed_open_h5=0x7f0900a0;

  public static final int ksad_feed_shake=0x7f0900a1;

  public static final int ksad_feed_text_above_group_image=0x7f0900a2;

  public static final int ksad_feed_text_above_image=0x7f0900a3;

  public static final int ksad_feed_text_above_video=0x7f0900a4;

  public static final int ksad_feed_text_below_image=0x7f0900a5;

  public static final int ksad_feed_text_below_video=0x7f0900a6;

  public static final int ksad_feed_text_immerse_image=0x7f0900a7;

  public static final int ksad_feed_text_left_image=0x7f0900a8;

  public static final int ksad_feed_text_right_image=0x7f0900a9;

  public static final int ksad_feed_tkview=0x7f0900aa;

  /**
   * A value here is fixed by the field's position in name order. An ID saved and read back later
   * points at the same layout only while no name before it has been added or removed.
   */
  public static final int ksad_feed_video=0x7f0900ab;

  public static final int ksad_feed_video_palyer_controller=0x7f0900ac;

  public static final int ksad_feed_webview=0x7f0900ad;

  public static final int ksad_fullscreen_detail_top_toolbar=0x7f0900ae;

  public static final int ksad_fullscreen_end_top_toolbar=0x7f0900af;

  public static final int ksad_hand_slide=0x7f0900b0;

  public static final int ksad_image_player_sweep=0x7f0900b1;

  public static final int ksad_install_dialog=0x7f0900b2;

  public static final int ksad_install_tips=0x7f0900b3;

  public static final int ksad_install_tips_bottom=0x7f0900b4;

  public static final int ksad_interstitial=0x7f0900b5;

  public static final int ksad_interstitial_aggregate_manual_tips=0x7f0900b6;

  public static final int ksad_interstitial_download=0x7f0900b7;

  public static final int ksad_interstitial_exit_intercept_dialog=0x7f0900b8;

  public static final int ksad_interstitial_left_slide_to_next=0x7f0900b9;

  public static final int ksad_interstitial_multi_ad=0x7f0900ba;

  public static final int ksad_interstitial_native=0x7f0900bb;

  public static final int ksad_interstitial_native_above=0x7f0900bc;

  public static final int ksad_interstitial_native_element=0x7f0900bd;

  public static final int ksad_interstitial_right_slide_to_return=0x7f0900be;

  public static final int ksad_interstitial_toast_layout=0x7f0900bf;

  /**
   * 0xc0 is 192. ksad_layout_ sorts after ksad_install_ and ksad_interstitial_ because 'l' follows
   * 'i'.
   */
  public static final int ksad_layout_splash_slideview=0x7f0900c0;

  public static final int ksad_live_origin_dialog=0x7f0900c1;

  public static final int ksad_live_subscribe_card=0x7f0900c2;

  public static final int ksad_live_subscribe_dialog=0x7f0900c3;

  public static final int ksad_live_subscribe_end_dialog=0x7f0900c4;

  public static final int ksad_logo_layout=0x7f0900c5;

  public static final int ksad_native_live_layout=0x7f0900c6;

  public static final int ksad_native_video_layout=0x7f0900c7;

  public static final int ksad_no_title_common_dialog_content_layout=0x7f0900c8;

  /**
   * The three ksad_notification_download_ names sort by suffix: completed, progress_with_control,
   * progress_without_control. 'with_' comes before 'witho' because '_' precedes 'o'.
   */
  public static final int ksad_notification_download_completed=0x7f0900c9;

  public static final int ksad_notification_download_progress_with_control=0x7f0900ca;

  public static final int ksad_notification_download_progress_without_control=0x7f0900cb;

  public static final int ksad_play_card_default_info=0x7f0900cc;

  public static final int ksad_playable_end_info=0x7f0900cd;

  public static final int ksad_playable_pre_tips=0x7f0900ce;

  public static final int ksad_promote_ad_click=0x7f0900cf;

  public static final int ksad_push_ad_container=0x7f0900d0;

  public static final int ksad_reward_actionbar_live_shop=0x7f0900d1;

  public static final int ksad_reward_actionbar_origin_live_base=0x7f0900d2;

  public static final int ksad_reward_apk_info_card=0x7f0900d3;

  public static final int ksad_reward_apk_info_card_native=0x7f0900d4;

  public static final int ksad_reward_apk_info_card_tag_item=0x7f0900d5;

  public static final int ksad_reward_apk_info_card_tag_white_item=0x7f0900d6;

  public static final int ksad_reward_coupon_dialog=0x7f0900d7;

  public static final int ksad_reward_detail_top_toolbar=0x7f0900d8;

  public static final int ksad_reward_end_top_toolbar=0x7f0900d9;

  /**
   * ksad_reward_jinniu_dialog and ksad_reward_jinniu_end hold 0xda and 0xdb, since 'd' precedes
   * 'e'.
   */
  public static final int ksad_reward_jinniu_dialog=0x7f0900da;

  public static final int ksad_reward_jinniu_end=0x7f0900db;

  public static final int ksad_reward_live_end_page=0x7f0900dc;

  public static final int ksad_reward_live_end_page_landscape=0x7f0900dd;

  public static final int ksad_reward_order_card=0x7f0900de;

  public static final int ksad_reward_order_card_coupon=0x7f0900df;

  public static final int ksad_reward_order_dialog=0x7f0900e0;

  public static final int ksad_reward_order_end_dialog=0x7f0900e1;

  public static final int ksad_reward_order_jinniu=0x7f0900e2;

  public static final int ksad_reward_playend_native=0x7f0900e3;

  public static final int ksad_reward_task_dialog_dash=0x7f0900e4;

  public static final int ksad_reward_task_launch_app_dialog=0x7f0900e5;

  public static final int ksad_reward_task_step_item_checked=0x7f0900e6;

  public static final int ksad_reward_task_step_item_unchecked=0x7f0900e7;

  public static final int ksad_reward_time_close_dialog=0x7f0900e8;

  public static final int ksad_reward_video_area=0x7f0900e9;

  public static final int ksad_seconed_confirm_dialog_layout=0x7f0900ea;

  public static final int ksad_shake_center=0x7f0900eb;

  public static final int ksad_shake_tips_title=0x7f0900ec;

  public static final int ksad_skip_view=0x7f0900ed;

  public static final int ksad_splash_action_native=0x7f0900ee;

  public static final int ksad_splash_bottom_view=0x7f0900ef;

  public static final int ksad_splash_end_card_area=0x7f0900f0;

  public static final int ksad_splash_end_card_area_land=0x7f0900f1;

  public static final int ksad_splash_end_card_native=0x7f0900f2;

  public static final int ksad_splash_rotate_combo_layout=0x7f0900f3;

  public static final int ksad_splash_rotate_layout=0x7f0900f4;

  public static final int ksad_splash_screen_layout=0x7f0900f5;

  public static final int ksad_splash_shake_combo_layout=0x7f0900f6;

  public static final int ksad_splash_shake_layout=0x7f0900f7;

  /**
   * ksad_splash_slide_combo_layout (0xf8) sorts before ksad_splash_slidelayout (0xf9) because,
   * after 'slide', the underscore comes before the letter 'l'.
   */
  public static final int ksad_splash_slide_combo_layout=0x7f0900f8;

  public static final int ksad_splash_slidelayout=0x7f0900f9;

  public static final int ksad_split_land_page=0x7f0900fa;

  public static final int ksad_split_mini_video=0x7f0900fb;

  public static final int ksad_tk_page=0x7f0900fc;

  public static final int ksad_toast_corner=0x7f0900fd;

  public static final int ksad_video_action_bar_landscape_layout=0x7f0900fe;

  /**
   * This is index 0xff, which is 255, and the next field, 0x7f090100, carries into the third byte.
   * The entry index is 16 bits wide, so the carry leaves the 0x7f09 prefix intact and room remains
   * for up to 0xffff entries.
   */
  public static final int ksad_video_action_bar_portrait_layout=0x7f0900ff;

  public static final int ksad_video_actionbar_app_landscape=0x7f090100;

  public static final int ksad_video_actionbar_app_portrait=0x7f090101;

  public static final int ksad_video_actionbar_h5=0x7f090102;

  public static final int ksad_video_close_dialog=0x7f090103;

  public static final int ksad_video_close_extend_dialog=0x7f090104;

  public static final int ksad_video_play_bar_app_portrait_for_live=0x7f090105;

  public static final int ksad_video_tf_bar_app_landscape=0x7f090106;

  public static final int ksad_video_tf_bar_app_portrait_horizontal=0x7f090107;

  public static final int ksad_video_tf_bar_app_portrait_vertical=0x7f090108;

  public static final int ksad_video_tf_bar_h5_landscape=0x7f090109;

  public static final int ksad_video_tf_bar_h5_portrait_horizontal=0x7f09010a;

  public static final int ksad_video_tf_bar_h5_portrait_vertical=0x7f09010b;

  public static final int ksad_video_tf_view_landscape_horizontal=0x7f09010c;

  public static final int ksad_video_tf_view_landscape_vertical=0x7f09010d;

  public static final int ksad_video_tf_view_portrait_horizontal=0x7f09010e;

  public static final int ksad_video_tf_view_portrait_vertical=0x7f09010f;

  /**
   * ksad_video_tk_dialog_layout at 0x110 is the last ksad_video_ name. Only
   * ksad_web_exit_intercept_content_layout follows before the ksad_ run ends.
   */
  public static final int ksad_video_tk_dialog_layout=0x7f090110;

  public static final int ksad_web_exit_intercept_content_layout=0x7f090111;

  /**
   * layout_setting_header takes 0x112 (274), directly after the last ksad_ entry at 0x111, since
   * 'l' follows 'k'.
   */
  public static final int layout_setting_header=0x7f090112;

  public static final int list_loading=0x7f090113;

  public static final int list_package_item=0x7f090114;

  public static final int live_init_progress_dialog=0x7f090115;

  public static final int login_user_dialog=0x7f090116;

  public static final int logoutview_yczj=0x7f090117;

  /**
   * main is 0x118, which is 280. A name with no underscore still sorts purely by its characters,
   * so it lands between logoutview_yczj and meber_layout.
   */
  public static final int main=0x7f090118;

  public static final int meber_layout=0x7f090119;

  public static final int menu=0x7f09011a;

  public static final int mobads_cutom_notification_layout=0x7f09011b;

  public static final int music_list_item=0x7f09011c;

  public static final int news_ad_item=0x7f09011d;

  public static final int no_connection=0x7f09011e;

  /**
   * notification_action sorts before notification_action_tombstone because a name that is a prefix
   * of another comes first.
   */
  public static final int notification_action=0x7f09011f;

  public static final int notification_action_tombstone=0x7f090120;

  public static final int notification_media_action=0x7f090121;

  public static final int notification_media_cancel_action=0x7f090122;

  public static final int notification_remote_view=0x7f090123;

  /**
   * The eleven notification_template_ names hold 0x124 to 0x12e in plain character order, for
   * example big_media, then big_media_custom, then big_media_narrow.
   */
  public static final int notification_template_big_media=0x7f090124;

  public static final int notification_template_big_media_custom=0x7f090125;

  public static final int notification_template_big_media_narrow=0x7f090126;

  public static final int notification_template_big_media_narrow_custom=0x7f090127;

  public static final int notification_template_custom_big=0x7f090128;

  public static final int notification_template_icon_group=0x7f090129;

  public static final int notification_template_lines_media=0x7f09012a;

  public static final int notification_template_media=0x7f09012b;

  public static final int notification_template_media_custom=0x7f09012c;

  public static final int notification_template_part_chronometer=0x7f09012d;

  public static final int notification_template_part_time=0x7f09012e;

  /**
   * oauth_popwindow at 0x12f directly follows the notification_template_ run.
   */
  public static final int oauth_popwindow=0x7f09012f;

  public static final int package_edit_view=0x7f090130;

  public static final int permission_layout=0x7f090131;

  public static final int photo_grid_item=0x7f090132;

  public static final int popup_menu=0x7f090133;

  /**
   * The bare privacy_protocol_dialog comes first at 0x134. Its suffixed variants _hipdeap, _hydx,
   * _tjyc and _yczj follow in letter order up to 0x138.
   */
  public static final int privacy_protocol_dialog=0x7f090134;

  public static final int privacy_protocol_dialog_hipdeap=0x7f090135;

  public static final int privacy_protocol_dialog_hydx=0x7f090136;

  public static final int privacy_protocol_dialog_tjyc=0x7f090137;

  public static final int privacy_protocol_dialog_yczj=0x7f090138;

  public static final int privacy_setting_agreement_layout=0x7f090139;

  public static final int privacy_user_agreement_layout=0x7f09013a;

  public static final int progress_dialog=0x7f09013b;

  public static final int requestpermission_privacy_layout=0x7f09013c;

  /**
   * The select_dialog_ trio, 0x13d to 0x13f, sorts item, multichoice, singlechoice by their first
   * differing letters.
   */
  public static final int select_dialog_item_material=0x7f09013d;

  public static final int select_dialog_multichoice_material=0x7f09013e;

  public static final int select_dialog_singlechoice_material=0x7f09013f;

  public static final int service_dialog=0x7f090140;

  /**
   * smscontact_list_item (0x141) sorts ahead of smsprompt_view (0x142) on 'c' versus 'p'.
   */
  public static final int smscontact_list_item=0x7f090141;

  public static final int smsprompt_view=0x7f090142;

  public static final int space_gridview_item=0x7f090143;

  public static final int store_dialog_layout=0x7f090144;

  public static final int support_simple_spinner_dropdown_item=0x7f090145;

  public static final int test_watch_ad_wordwrite=0x7f090146;

  public static final int thirdpic_item=0x7f090147;

  public static final int title=0x7f090148;

  /**
   * tt_appdownloader_notification_layout (0x149) precedes the ttdownloader_ names, again because
   * '_' sorts before the letter 'd'.
   */
  public static final int tt_appdownloader_notification_layout=0x7f090149;

  public static final int ttdownloader_activity_app_detail_info=0x7f09014a;

  public static final int ttdownloader_activity_app_privacy_policy=0x7f09014b;

  public static final int ttdownloader_dialog_appinfo=0x7f09014c;

  public static final int ttdownloader_dialog_select_operation=0x7f09014d;

  public static final int ttdownloader_item_permission=0x7f09014e;

  /**
   * updatamust_dialog_view and updatamust_network_notice take 0x14f and 0x150.
   * updatawifi_dialog_view follows at 0x151 because 'm' comes before 'w'.
   */
  public static final int updatamust_dialog_view=0x7f09014f;

  public static final int updatamust_network_notice=0x7f090150;

  public static final int updatawifi_dialog_view=0x7f090151;

  /**
   * This is the last and highest value: index 0x152 is 338, so the class defines 339 layout IDs,
   * 0x7f090000 through 0x7f090152, with none skipped.
   */
  public static final int video_list_item=0x7f090152;

  /**
   * This is the only constructor and it is private, so no instance can be created outside this
   * class, and all use goes through the static fields.
   */
  private R$layout() {}
}
