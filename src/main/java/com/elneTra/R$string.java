/*
 * Holds the integer ids of the app's string resources as 879 public static final int fields, one
 * per entry, which other classes pass to Android's Context.getString or Resources.getString to
 * fetch the text for the current configuration. All values share the high half 0x7f11. The low
 * half starts at 0x0000 and rises by exactly one per field down to 0x036e, with no gaps or
 * repeats. The class has no state and no methods. Every field is a compile-time constant, so
 * callers embed the number itself rather than reading it from this class at run time.
 */
package com.elneTra;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and every use goes through the static fields. A field here carries only a number,
 * not the text. If an id has no matching entry in the resource table the app actually loads,
 * Resources.getString throws Resources.NotFoundException at run time, and the build does not catch
 * it.
 */
public final class R$string {
  /**
   * Id 0x7f110000, decimal 2131820544, opens the range. Subtracting 0x7f110000 from any value here
   * gives the field's position in declaration order: this field is position 0, the next is 1, and
   * zero_value_error at the end is 878. The leading underscore is part of the identifier and must
   * be written in every reference.
   */
  public static final int _auto_hide_last_used_panel=0x7f110000;

  /**
   * The _desc partner sits one above its base name, 0x7f110001 against 0x7f110000. The two are
   * still unrelated ints, and code that reaches the description by adding 1 to the base id depends
   * on this exact numbering holding.
   */
  public static final int _auto_hide_last_used_panel_desc=0x7f110001;

  /**
   * default on its own is a Java keyword and cannot name a field, so this entry is reached only as
   * _default. Its value 0x7f110002 is position 2, just before the abc_ run begins.
   */
  public static final int _default=0x7f110002;

  /**
   * The abc_ fields run from 0x7f110003 through 0x7f11001d, which is 0x1d minus 0x03 plus 1 = 27
   * constants. Nothing in the class groups them. Code that wants the whole prefix set must list
   * the fields or test the numeric bounds given here, and those bounds are correct only for the
   * values as they stand.
   */
  public static final int abc_action_bar_home_description=0x7f110003;

  public static final int abc_action_bar_up_description=0x7f110004;

  public static final int abc_action_menu_overflow_description=0x7f110005;

  public static final int abc_action_mode_done=0x7f110006;

  public static final int abc_activity_chooser_view_see_all=0x7f110007;

  public static final int abc_activitychooserview_choose_application=0x7f110008;

  /**
   * The off and on labels hold adjacent ids, 0x7f110009 and 0x7f11000a. As with every pair here,
   * they are distinct ints, so comparing a stored id against one with == never matches the other.
   */
  public static final int abc_capital_off=0x7f110009;

  public static final int abc_capital_on=0x7f11000a;

  /**
   * The nine abc_menu_ shortcut label fields occupy 0x7f11000b through 0x7f110013, from alt to sym
   * in declaration order. abc_prepend_shortcut_label follows at 0x7f110014 and is not counted
   * among them.
   */
  public static final int abc_menu_alt_shortcut_label=0x7f11000b;

  public static final int abc_menu_ctrl_shortcut_label=0x7f11000c;

  public static final int abc_menu_delete_shortcut_label=0x7f11000d;

  public static final int abc_menu_enter_shortcut_label=0x7f11000e;

  public static final int abc_menu_function_shortcut_label=0x7f11000f;

  public static final int abc_menu_meta_shortcut_label=0x7f110010;

  public static final int abc_menu_shift_shortcut_label=0x7f110011;

  public static final int abc_menu_space_shortcut_label=0x7f110012;

  public static final int abc_menu_sym_shortcut_label=0x7f110013;

  public static final int abc_prepend_shortcut_label=0x7f110014;

  public static final int abc_search_hint=0x7f110015;

  public static final int abc_searchview_description_clear=0x7f110016;

  public static final int abc_searchview_description_query=0x7f110017;

  public static final int abc_searchview_description_search=0x7f110018;

  public static final int abc_searchview_description_submit=0x7f110019;

  public static final int abc_searchview_description_voice=0x7f11001a;

  public static final int abc_shareactionprovider_share_with=0x7f11001b;

  public static final int abc_shareactionprovider_share_with_application=0x7f11001c;

  public static final int abc_toolbar_collapse_description=0x7f11001d;

  /**
   * Values stay strictly increasing across the change of prefix: 0x7f11001d ends the abc_ run
   * above and 0x7f11001e follows here. Any sorted array built from these ints in declaration order
   * is therefore already in ascending order and can be searched with Arrays.binarySearch without
   * sorting first.
   */
  public static final int above_data_limit=0x7f11001e;

  /**
   * A reference must spell the name exactly as declared. A misspelt field name fails to compile,
   * but a hard-coded wrong number compiles and only fails, or quietly fetches other text, at run
   * time. Referring to these fields by name is what guards against that.
   */
  public static final int accesesability=0x7f11001f;

  public static final int accessibility_servic_message=0x7f110020;

  public static final int accessibility_service_desc=0x7f110021;

  public static final int accessibility_service_summary=0x7f110022;

  public static final int activate_deactivate_apps=0x7f110023;

  public static final int activate_deactivate_overlay_permission=0x7f110024;

  public static final int activate_deactivate_stylish_text_bubble=0x7f110025;

  /**
   * ad_mob takes 0x7f110026, and the six ad_unit_ fields after it take 0x7f110027 through
   * 0x7f11002c. Each is still only a resource id. Whatever text it names is read through getString
   * like any other entry.
   */
  public static final int ad_mob=0x7f110026;

  public static final int ad_unit_banner_add_style=0x7f110027;

  public static final int ad_unit_banner_elnetra=0x7f110028;

  public static final int ad_unit_inter_stylish_add_style=0x7f110029;

  public static final int ad_unit_intertitial_elnetra=0x7f11002a;

  public static final int ad_unit_rewarded_elnetra=0x7f11002b;

  public static final int ad_unit_stylish_smart_banner=0x7f11002c;

  public static final int add=0x7f11002d;

  public static final int add_all=0x7f11002e;

  public static final int add_decorative_styles=0x7f11002f;

  public static final int add_emoji_at_start_or_end_of_every_letter=0x7f110030;

  public static final int add_emoji_at_start_or_end_of_every_phrase=0x7f110031;

  public static final int add_emoji_at_start_or_end_of_every_word=0x7f110032;

  public static final int add_space_between_word=0x7f110033;

  public static final int allow_permission=0x7f110034;

  public static final int android_animations_lib_name=0x7f110035;

  public static final int app_intro=0x7f110036;

  public static final int app_intro_back_button=0x7f110037;

  public static final int app_intro_done_button=0x7f110038;

  public static final int app_intro_next_button=0x7f110039;

  public static final int app_intro_skip_button=0x7f11003a;

  /**
   * A caller's reference to app_name compiles to the literal 2131820603, which is 0x7f110000 plus
   * 59. If this value is changed, classes compiled against the old number keep using it until they
   * are rebuilt, because Java inlines static final int constants at the use site.
   */
  public static final int app_name=0x7f11003b;

  public static final int app_name_acces=0x7f11003c;

  /**
   * The two update outcome ids are 0x7f11003d and 0x7f11003e. A caller that picks one by a boolean
   * gets a different integer for each branch. The odd spelling of the second name is the
   * identifier as declared and has to be written exactly that way.
   */
  public static final int app_update_failed=0x7f11003d;

  public static final int app_update_sucsess=0x7f11003e;

  public static final int appbar_scrolling_view_behavior=0x7f11003f;

  public static final int are_you_sure_you_want_to_exit=0x7f110040;

  /**
   * aschii_text at 0x7f110041 and ascii_text at 0x7f110043 are separate constants, with
   * ascii_characters between them at 0x7f110042. Swapping one name for another in a caller
   * compiles cleanly and silently selects a different entry.
   */
  public static final int aschii_text=0x7f110041;

  public static final int ascii_characters=0x7f110042;

  public static final int ascii_text=0x7f110043;

  public static final int big_style=0x7f110044;

  public static final int big_text=0x7f110045;

  public static final int blank_text=0x7f110046;

  public static final int bottom_sheet_behavior=0x7f110047;

  public static final int bottomsheet_action_expand_halfway=0x7f110048;

  /**
   * The six bubble_ fields run from 0x7f110049 to 0x7f11004e. Each _desc entry again sits exactly
   * one above its base name: 0x7f11004a and 0x7f11004b, then 0x7f11004c and 0x7f11004d.
   */
  public static final int bubble_active_apps=0x7f110049;

  public static final int bubble_click_to_expand=0x7f11004a;

  public static final int bubble_click_to_expand_desc=0x7f11004b;

  public static final int bubble_click_to_random=0x7f11004c;

  public static final int bubble_click_to_random_desc=0x7f11004d;

  public static final int bubble_setting=0x7f11004e;

  /**
   * The three buy_pro fields take 0x7f11004f to 0x7f110051. They are followed directly by the
   * three by_ fields at 0x7f110052 to 0x7f110054, with no value skipped between the two groups.
   */
  public static final int buy_pro=0x7f11004f;

  public static final int buy_pro_and_enjoy_ads_free_styling=0x7f110050;

  public static final int buy_pro_version_to_style_offline=0x7f110051;

  public static final int by_custom=0x7f110052;

  public static final int by_favorite=0x7f110053;

  public static final int by_hidden=0x7f110054;

  /**
   * These are constant expressions, so any of them may serve as a case label in a switch over an
   * int id. The compiler rejects two case labels with the same value, and no two fields here share
   * a value, so any set of these names can be cased together. cancel is 0x7f110055, position 85.
   */
  public static final int cancel=0x7f110055;

  public static final int character_counter_content_description=0x7f110056;

  public static final int character_counter_overflowed_content_description=0x7f110057;

  public static final int character_counter_pattern=0x7f110058;

  public static final int check_for_update=0x7f110059;

  public static final int chip_text=0x7f11005a;

  public static final int clear=0x7f11005b;

  public static final int clear_text_end_icon_content_description=0x7f11005c;

  public static final int common_google_play_services_unknown_issue=0x7f11005d;

  public static final int copied_text=0x7f11005e;

  public static final int copy=0x7f11005f;

  public static final int copy_error_message=0x7f110060;

  /**
   * The four decorative fields sit at 0x7f110061 to 0x7f110064. Like all ids in the class they are
   * positive: the largest, 0x7f11036e, is still below Integer.MAX_VALUE of 0x7fffffff. Signed and
   * unsigned orderings of these values therefore agree.
   */
  public static final int decorative=0x7f110061;

  public static final int decorative_letters=0x7f110062;

  public static final int decorative_style=0x7f110063;

  public static final int decorative_text=0x7f110064;

  public static final int default_notification_channel_id=0x7f110065;

  public static final int default_web_client_id=0x7f110066;

  public static final int default_word_space_in_style=0x7f110067;

  public static final int define_appintro=0x7f110068;

  public static final int dialog_notice_board_close=0x7f110069;

  public static final int digits=0x7f11006a;

  /**
   * Java identifiers are case-sensitive. editStyle and editText are the only names to compare
   * against, and an all-lowercase spelling would be a different, undeclared identifier. Their
   * values are 0x7f11006b and 0x7f11006c.
   */
  public static final int editStyle=0x7f11006b;

  public static final int editText=0x7f11006c;

  public static final int emoji=0x7f11006d;

  public static final int emoji_translator_path=0x7f11006e;

  public static final int empty_text=0x7f11006f;

  public static final int enable_disable_lead_to_appearence_of_stylish_text_bubble_on_overlay=0x7f110070;

  public static final int enable_disable_lead_to_appearence_of_stylish_text_bubble_on_selected_apps=0x7f110071;

  public static final int enable_internet=0x7f110072;

  public static final int enable_permissions_intro=0x7f110073;

  public static final int enjoy_you_are_using_pro_version=0x7f110074;

  public static final int enter_char=0x7f110075;

  public static final int enter_style_name_here=0x7f110076;

  public static final int enter_text=0x7f110077;

  /**
   * The seven enter_ fields cover 0x7f110075 through 0x7f11007b. Only the ids are consecutive.
   * Nothing here ties the text of one entry to its neighbours, and reordering or renaming them
   * changes which number each name holds.
   */
  public static final int enter_text_repeat_limit=0x7f110078;

  public static final int enter_time_for_auto_dismiss_bubble=0x7f110079;

  public static final int enter_word_space_here=0x7f11007a;

  public static final int enter_your_text_here=0x7f11007b;

  public static final int error_icon_content_description=0x7f11007c;

  public static final int exit=0x7f11007d;

  public static final int exposed_dropdown_menu_content_description=0x7f11007e;

  /**
   * The fa_ run is the largest in the class. It spans 0x7f11007f through 0x7f1102a7, which is
   * 0x2a7 minus 0x7f plus 1 = 0x229 = 553 fields, about 63 percent of all 879 ids. Position
   * arithmetic still holds inside it: this first fa_ field is position 127.
   */
  public static final int fa_adjust=0x7f11007f;

  public static final int fa_adn=0x7f110080;

  public static final int fa_align_center=0x7f110081;

  public static final int fa_align_justify=0x7f110082;

  public static final int fa_align_left=0x7f110083;

  public static final int fa_align_right=0x7f110084;

  public static final int fa_ambulance=0x7f110085;

  public static final int fa_anchor=0x7f110086;

  public static final int fa_android=0x7f110087;

  public static final int fa_angellist=0x7f110088;

  public static final int fa_angle_double_down=0x7f110089;

  public static final int fa_angle_double_left=0x7f11008a;

  public static final int fa_angle_double_right=0x7f11008b;

  public static final int fa_angle_double_up=0x7f11008c;

  public static final int fa_angle_down=0x7f11008d;

  public static final int fa_angle_left=0x7f11008e;

  public static final int fa_angle_right=0x7f11008f;

  public static final int fa_angle_up=0x7f110090;

  public static final int fa_apple=0x7f110091;

  public static final int fa_archive=0x7f110092;

  public static final int fa_area_chart=0x7f110093;

  public static final int fa_arrow_circle_down=0x7f110094;

  public static final int fa_arrow_circle_left=0x7f110095;

  public static final int fa_arrow_circle_o_down=0x7f110096;

  public static final int fa_arrow_circle_o_left=0x7f110097;

  public static final int fa_arrow_circle_o_right=0x7f110098;

  public static final int fa_arrow_circle_o_up=0x7f110099;

  public static final int fa_arrow_circle_right=0x7f11009a;

  public static final int fa_arrow_circle_up=0x7f11009b;

  public static final int fa_arrow_down=0x7f11009c;

  public static final int fa_arrow_left=0x7f11009d;

  public static final int fa_arrow_right=0x7f11009e;

  public static final int fa_arrow_up=0x7f11009f;

  public static final int fa_arrows=0x7f1100a0;

  public static final int fa_arrows_alt=0x7f1100a1;

  public static final int fa_arrows_h=0x7f1100a2;

  public static final int fa_arrows_v=0x7f1100a3;

  public static final int fa_asterisk=0x7f1100a4;

  public static final int fa_at=0x7f1100a5;

  /**
   * Several fa_ names look like alternate names for one another, such as fa_automobile here and
   * fa_car at 0x7f1100cf, which is 41 positions later. Each still has its own value, so the two
   * never compare equal as ids, whatever text they resolve to.
   */
  public static final int fa_automobile=0x7f1100a6;

  public static final int fa_backward=0x7f1100a7;

  public static final int fa_ban=0x7f1100a8;

  public static final int fa_bank=0x7f1100a9;

  public static final int fa_bar_chart=0x7f1100aa;

  public static final int fa_bar_chart_o=0x7f1100ab;

  public static final int fa_barcode=0x7f1100ac;

  public static final int fa_bars=0x7f1100ad;

  public static final int fa_beer=0x7f1100ae;

  public static final int fa_behance=0x7f1100af;

  public static final int fa_behance_square=0x7f1100b0;

  public static final int fa_bell=0x7f1100b1;

  public static final int fa_bell_o=0x7f1100b2;

  public static final int fa_bell_slash=0x7f1100b3;

  public static final int fa_bell_slash_o=0x7f1100b4;

  public static final int fa_bicycle=0x7f1100b5;

  public static final int fa_binoculars=0x7f1100b6;

  public static final int fa_birthday_cake=0x7f1100b7;

  public static final int fa_bitbucket=0x7f1100b8;

  public static final int fa_bitbucket_square=0x7f1100b9;

  /**
   * fa_bitcoin at 0x7f1100ba and fa_btc at 0x7f1100c2 are likewise two ids eight apart. A lookup
   * table keyed by id needs one entry for each of them.
   */
  public static final int fa_bitcoin=0x7f1100ba;

  public static final int fa_bold=0x7f1100bb;

  public static final int fa_bolt=0x7f1100bc;

  public static final int fa_bomb=0x7f1100bd;

  public static final int fa_book=0x7f1100be;

  public static final int fa_bookmark=0x7f1100bf;

  public static final int fa_bookmark_o=0x7f1100c0;

  public static final int fa_briefcase=0x7f1100c1;

  public static final int fa_btc=0x7f1100c2;

  public static final int fa_bug=0x7f1100c3;

  public static final int fa_building=0x7f1100c4;

  public static final int fa_building_o=0x7f1100c5;

  public static final int fa_bullhorn=0x7f1100c6;

  public static final int fa_bullseye=0x7f1100c7;

  public static final int fa_bus=0x7f1100c8;

  public static final int fa_cab=0x7f1100c9;

  public static final int fa_calculator=0x7f1100ca;

  public static final int fa_calendar=0x7f1100cb;

  public static final int fa_calendar_o=0x7f1100cc;

  public static final int fa_camera=0x7f1100cd;

  public static final int fa_camera_retro=0x7f1100ce;

  public static final int fa_car=0x7f1100cf;

  public static final int fa_caret_down=0x7f1100d0;

  public static final int fa_caret_left=0x7f1100d1;

  public static final int fa_caret_right=0x7f1100d2;

  public static final int fa_caret_square_o_down=0x7f1100d3;

  public static final int fa_caret_square_o_left=0x7f1100d4;

  public static final int fa_caret_square_o_right=0x7f1100d5;

  public static final int fa_caret_square_o_up=0x7f1100d6;

  public static final int fa_caret_up=0x7f1100d7;

  public static final int fa_cc=0x7f1100d8;

  public static final int fa_cc_amex=0x7f1100d9;

  public static final int fa_cc_discover=0x7f1100da;

  public static final int fa_cc_mastercard=0x7f1100db;

  public static final int fa_cc_paypal=0x7f1100dc;

  public static final int fa_cc_stripe=0x7f1100dd;

  public static final int fa_cc_visa=0x7f1100de;

  public static final int fa_certificate=0x7f1100df;

  public static final int fa_chain=0x7f1100e0;

  public static final int fa_chain_broken=0x7f1100e1;

  public static final int fa_check=0x7f1100e2;

  public static final int fa_check_circle=0x7f1100e3;

  public static final int fa_check_circle_o=0x7f1100e4;

  public static final int fa_check_square=0x7f1100e5;

  public static final int fa_check_square_o=0x7f1100e6;

  public static final int fa_chevron_circle_down=0x7f1100e7;

  public static final int fa_chevron_circle_left=0x7f1100e8;

  public static final int fa_chevron_circle_right=0x7f1100e9;

  public static final int fa_chevron_circle_up=0x7f1100ea;

  public static final int fa_chevron_down=0x7f1100eb;

  public static final int fa_chevron_left=0x7f1100ec;

  public static final int fa_chevron_right=0x7f1100ed;

  public static final int fa_chevron_up=0x7f1100ee;

  public static final int fa_child=0x7f1100ef;

  public static final int fa_circle=0x7f1100f0;

  public static final int fa_circle_o=0x7f1100f1;

  public static final int fa_circle_o_notch=0x7f1100f2;

  public static final int fa_circle_thin=0x7f1100f3;

  public static final int fa_clipboard=0x7f1100f4;

  public static final int fa_clock_o=0x7f1100f5;

  /**
   * fa_close here at 0x7f1100f6, fa_remove at 0x7f110200 and fa_times at 0x7f11026a are three
   * unrelated ints. Code that checks an id against only one of them will not match the other two.
   */
  public static final int fa_close=0x7f1100f6;

  public static final int fa_cloud=0x7f1100f7;

  public static final int fa_cloud_download=0x7f1100f8;

  public static final int fa_cloud_upload=0x7f1100f9;

  public static final int fa_cny=0x7f1100fa;

  public static final int fa_code=0x7f1100fb;

  public static final int fa_code_fork=0x7f1100fc;

  public static final int fa_codepen=0x7f1100fd;

  public static final int fa_coffee=0x7f1100fe;

  public static final int fa_cog=0x7f1100ff;

  public static final int fa_cogs=0x7f110100;

  public static final int fa_columns=0x7f110101;

  public static final int fa_comment=0x7f110102;

  public static final int fa_comment_o=0x7f110103;

  public static final int fa_comments=0x7f110104;

  public static final int fa_comments_o=0x7f110105;

  public static final int fa_compass=0x7f110106;

  public static final int fa_compress=0x7f110107;

  public static final int fa_copy=0x7f110108;

  public static final int fa_copyright=0x7f110109;

  public static final int fa_credit_card=0x7f11010a;

  public static final int fa_crop=0x7f11010b;

  public static final int fa_crosshairs=0x7f11010c;

  public static final int fa_css3=0x7f11010d;

  public static final int fa_cube=0x7f11010e;

  public static final int fa_cubes=0x7f11010f;

  public static final int fa_cut=0x7f110110;

  public static final int fa_cutlery=0x7f110111;

  public static final int fa_dashboard=0x7f110112;

  public static final int fa_database=0x7f110113;

  public static final int fa_dedent=0x7f110114;

  public static final int fa_delicious=0x7f110115;

  public static final int fa_desktop=0x7f110116;

  public static final int fa_deviantart=0x7f110117;

  public static final int fa_digg=0x7f110118;

  public static final int fa_dollar=0x7f110119;

  public static final int fa_dot_circle_o=0x7f11011a;

  public static final int fa_download=0x7f11011b;

  public static final int fa_dribbble=0x7f11011c;

  public static final int fa_dropbox=0x7f11011d;

  public static final int fa_drupal=0x7f11011e;

  public static final int fa_edit=0x7f11011f;

  public static final int fa_eject=0x7f110120;

  public static final int fa_ellipsis_h=0x7f110121;

  public static final int fa_ellipsis_v=0x7f110122;

  public static final int fa_empire=0x7f110123;

  public static final int fa_envelope=0x7f110124;

  public static final int fa_envelope_o=0x7f110125;

  public static final int fa_envelope_square=0x7f110126;

  public static final int fa_eraser=0x7f110127;

  /**
   * fa_eur and fa_euro are adjacent, 0x7f110128 and 0x7f110129, differing by one. They are still
   * distinct ids, and code must use whichever name matches the entry it intends.
   */
  public static final int fa_eur=0x7f110128;

  public static final int fa_euro=0x7f110129;

  public static final int fa_exchange=0x7f11012a;

  public static final int fa_exclamation=0x7f11012b;

  public static final int fa_exclamation_circle=0x7f11012c;

  public static final int fa_exclamation_triangle=0x7f11012d;

  public static final int fa_expand=0x7f11012e;

  public static final int fa_external_link=0x7f11012f;

  public static final int fa_external_link_square=0x7f110130;

  public static final int fa_eye=0x7f110131;

  public static final int fa_eye_slash=0x7f110132;

  public static final int fa_eyedropper=0x7f110133;

  public static final int fa_facebook=0x7f110134;

  public static final int fa_facebook_square=0x7f110135;

  public static final int fa_fancy_pen=0x7f110136;

  public static final int fa_fast_backward=0x7f110137;

  public static final int fa_fast_forward=0x7f110138;

  public static final int fa_fax=0x7f110139;

  public static final int fa_female=0x7f11013a;

  public static final int fa_fighter_jet=0x7f11013b;

  public static final int fa_file=0x7f11013c;

  public static final int fa_file_archive_o=0x7f11013d;

  public static final int fa_file_audio_o=0x7f11013e;

  public static final int fa_file_code_o=0x7f11013f;

  public static final int fa_file_excel_o=0x7f110140;

  public static final int fa_file_image_o=0x7f110141;

  public static final int fa_file_movie_o=0x7f110142;

  public static final int fa_file_o=0x7f110143;

  public static final int fa_file_pdf_o=0x7f110144;

  public static final int fa_file_photo_o=0x7f110145;

  public static final int fa_file_picture_o=0x7f110146;

  public static final int fa_file_powerpoint_o=0x7f110147;

  public static final int fa_file_sound_o=0x7f110148;

  public static final int fa_file_text=0x7f110149;

  public static final int fa_file_text_o=0x7f11014a;

  public static final int fa_file_video_o=0x7f11014b;

  public static final int fa_file_word_o=0x7f11014c;

  public static final int fa_file_zip_o=0x7f11014d;

  public static final int fa_files_o=0x7f11014e;

  public static final int fa_film=0x7f11014f;

  public static final int fa_filter=0x7f110150;

  public static final int fa_fire=0x7f110151;

  public static final int fa_fire_extinguisher=0x7f110152;

  public static final int fa_flag=0x7f110153;

  public static final int fa_flag_checkered=0x7f110154;

  public static final int fa_flag_o=0x7f110155;

  public static final int fa_flash=0x7f110156;

  public static final int fa_flask=0x7f110157;

  public static final int fa_flickr=0x7f110158;

  public static final int fa_floppy_o=0x7f110159;

  public static final int fa_folder=0x7f11015a;

  public static final int fa_folder_o=0x7f11015b;

  public static final int fa_folder_open=0x7f11015c;

  public static final int fa_folder_open_o=0x7f11015d;

  public static final int fa_font=0x7f11015e;

  public static final int fa_forward=0x7f11015f;

  public static final int fa_foursquare=0x7f110160;

  public static final int fa_frown_o=0x7f110161;

  public static final int fa_futbol_o=0x7f110162;

  public static final int fa_gamepad=0x7f110163;

  public static final int fa_gavel=0x7f110164;

  public static final int fa_gbp=0x7f110165;

  public static final int fa_ge=0x7f110166;

  public static final int fa_gear=0x7f110167;

  public static final int fa_gears=0x7f110168;

  public static final int fa_gift=0x7f110169;

  public static final int fa_git=0x7f11016a;

  public static final int fa_git_square=0x7f11016b;

  public static final int fa_github=0x7f11016c;

  public static final int fa_github_alt=0x7f11016d;

  public static final int fa_github_square=0x7f11016e;

  public static final int fa_gittip=0x7f11016f;

  public static final int fa_glass=0x7f110170;

  public static final int fa_globe=0x7f110171;

  public static final int fa_google=0x7f110172;

  public static final int fa_google_plus=0x7f110173;

  public static final int fa_google_plus_square=0x7f110174;

  public static final int fa_google_wallet=0x7f110175;

  public static final int fa_graduation_cap=0x7f110176;

  public static final int fa_group=0x7f110177;

  public static final int fa_h_square=0x7f110178;

  public static final int fa_hacker_news=0x7f110179;

  public static final int fa_hand_o_down=0x7f11017a;

  public static final int fa_hand_o_left=0x7f11017b;

  public static final int fa_hand_o_right=0x7f11017c;

  public static final int fa_hand_o_up=0x7f11017d;

  public static final int fa_hdd_o=0x7f11017e;

  public static final int fa_header=0x7f11017f;

  public static final int fa_headphones=0x7f110180;

  public static final int fa_heart=0x7f110181;

  public static final int fa_heart_o=0x7f110182;

  public static final int fa_history=0x7f110183;

  public static final int fa_home=0x7f110184;

  public static final int fa_hospital_o=0x7f110185;

  public static final int fa_html5=0x7f110186;

  public static final int fa_ils=0x7f110187;

  public static final int fa_image=0x7f110188;

  public static final int fa_inbox=0x7f110189;

  public static final int fa_indent=0x7f11018a;

  public static final int fa_info=0x7f11018b;

  public static final int fa_info_circle=0x7f11018c;

  public static final int fa_inr=0x7f11018d;

  public static final int fa_instagram=0x7f11018e;

  public static final int fa_institution=0x7f11018f;

  public static final int fa_ioxhost=0x7f110190;

  public static final int fa_italic=0x7f110191;

  public static final int fa_joomla=0x7f110192;

  public static final int fa_jpy=0x7f110193;

  public static final int fa_jsfiddle=0x7f110194;

  public static final int fa_key=0x7f110195;

  public static final int fa_keyboard_o=0x7f110196;

  public static final int fa_krw=0x7f110197;

  public static final int fa_language=0x7f110198;

  public static final int fa_laptop=0x7f110199;

  public static final int fa_lastfm=0x7f11019a;

  public static final int fa_lastfm_square=0x7f11019b;

  public static final int fa_layer=0x7f11019c;

  public static final int fa_leaf=0x7f11019d;

  public static final int fa_legal=0x7f11019e;

  public static final int fa_lemon_o=0x7f11019f;

  public static final int fa_level_down=0x7f1101a0;

  public static final int fa_level_up=0x7f1101a1;

  /**
   * The four names starting fa_life_ take four consecutive values, 0x7f1101a2 to 0x7f1101a5. The
   * first two differ only in letter order and are easy to confuse in a caller, yet each yields its
   * own id.
   */
  public static final int fa_life_bouy=0x7f1101a2;

  public static final int fa_life_buoy=0x7f1101a3;

  public static final int fa_life_ring=0x7f1101a4;

  public static final int fa_life_saver=0x7f1101a5;

  public static final int fa_lightbulb_o=0x7f1101a6;

  public static final int fa_line_chart=0x7f1101a7;

  public static final int fa_link=0x7f1101a8;

  public static final int fa_linkedin=0x7f1101a9;

  public static final int fa_linkedin_square=0x7f1101aa;

  public static final int fa_linux=0x7f1101ab;

  public static final int fa_list=0x7f1101ac;

  public static final int fa_list_alt=0x7f1101ad;

  public static final int fa_list_ol=0x7f1101ae;

  public static final int fa_list_ul=0x7f1101af;

  public static final int fa_location_arrow=0x7f1101b0;

  public static final int fa_lock=0x7f1101b1;

  public static final int fa_long_arrow_down=0x7f1101b2;

  public static final int fa_long_arrow_left=0x7f1101b3;

  public static final int fa_long_arrow_right=0x7f1101b4;

  public static final int fa_long_arrow_up=0x7f1101b5;

  public static final int fa_magic=0x7f1101b6;

  public static final int fa_magnet=0x7f1101b7;

  public static final int fa_mail_forward=0x7f1101b8;

  public static final int fa_mail_reply=0x7f1101b9;

  public static final int fa_mail_reply_all=0x7f1101ba;

  public static final int fa_male=0x7f1101bb;

  public static final int fa_map_marker=0x7f1101bc;

  public static final int fa_maxcdn=0x7f1101bd;

  public static final int fa_meanpath=0x7f1101be;

  public static final int fa_medkit=0x7f1101bf;

  public static final int fa_meh_o=0x7f1101c0;

  public static final int fa_microphone=0x7f1101c1;

  public static final int fa_microphone_slash=0x7f1101c2;

  public static final int fa_minus=0x7f1101c3;

  public static final int fa_minus_circle=0x7f1101c4;

  public static final int fa_minus_square=0x7f1101c5;

  public static final int fa_minus_square_o=0x7f1101c6;

  public static final int fa_mobile=0x7f1101c7;

  public static final int fa_mobile_phone=0x7f1101c8;

  public static final int fa_money=0x7f1101c9;

  public static final int fa_moon_o=0x7f1101ca;

  public static final int fa_mortar_board=0x7f1101cb;

  public static final int fa_music=0x7f1101cc;

  public static final int fa_navicon=0x7f1101cd;

  public static final int fa_newspaper_o=0x7f1101ce;

  public static final int fa_openid=0x7f1101cf;

  public static final int fa_outdent=0x7f1101d0;

  public static final int fa_pagelines=0x7f1101d1;

  public static final int fa_paint_brush=0x7f1101d2;

  public static final int fa_paper_plane=0x7f1101d3;

  public static final int fa_paper_plane_o=0x7f1101d4;

  public static final int fa_paperclip=0x7f1101d5;

  public static final int fa_paragraph=0x7f1101d6;

  public static final int fa_paste=0x7f1101d7;

  public static final int fa_pause=0x7f1101d8;

  public static final int fa_paw=0x7f1101d9;

  public static final int fa_paypal=0x7f1101da;

  public static final int fa_pencil=0x7f1101db;

  public static final int fa_pencil_square=0x7f1101dc;

  public static final int fa_pencil_square_o=0x7f1101dd;

  public static final int fa_phone=0x7f1101de;

  public static final int fa_phone_square=0x7f1101df;

  public static final int fa_photo=0x7f1101e0;

  public static final int fa_picture_o=0x7f1101e1;

  public static final int fa_pie_chart=0x7f1101e2;

  public static final int fa_pied_piper=0x7f1101e3;

  public static final int fa_pied_piper_alt=0x7f1101e4;

  public static final int fa_pinterest=0x7f1101e5;

  public static final int fa_pinterest_square=0x7f1101e6;

  public static final int fa_plane=0x7f1101e7;

  public static final int fa_play=0x7f1101e8;

  public static final int fa_play_circle=0x7f1101e9;

  public static final int fa_play_circle_o=0x7f1101ea;

  public static final int fa_plug=0x7f1101eb;

  public static final int fa_plus=0x7f1101ec;

  public static final int fa_plus_circle=0x7f1101ed;

  public static final int fa_plus_square=0x7f1101ee;

  public static final int fa_plus_square_o=0x7f1101ef;

  public static final int fa_power_off=0x7f1101f0;

  public static final int fa_print=0x7f1101f1;

  public static final int fa_puzzle_piece=0x7f1101f2;

  public static final int fa_qq=0x7f1101f3;

  public static final int fa_qrcode=0x7f1101f4;

  public static final int fa_question=0x7f1101f5;

  public static final int fa_question_circle=0x7f1101f6;

  public static final int fa_quote_left=0x7f1101f7;

  public static final int fa_quote_right=0x7f1101f8;

  public static final int fa_ra=0x7f1101f9;

  public static final int fa_random=0x7f1101fa;

  public static final int fa_rebel=0x7f1101fb;

  public static final int fa_recycle=0x7f1101fc;

  public static final int fa_reddit=0x7f1101fd;

  public static final int fa_reddit_square=0x7f1101fe;

  public static final int fa_refresh=0x7f1101ff;

  public static final int fa_remove=0x7f110200;

  public static final int fa_renren=0x7f110201;

  public static final int fa_reorder=0x7f110202;

  public static final int fa_repeat=0x7f110203;

  public static final int fa_reply=0x7f110204;

  public static final int fa_reply_all=0x7f110205;

  public static final int fa_retweet=0x7f110206;

  public static final int fa_rmb=0x7f110207;

  public static final int fa_road=0x7f110208;

  public static final int fa_rocket=0x7f110209;

  public static final int fa_rotate_left=0x7f11020a;

  public static final int fa_rotate_right=0x7f11020b;

  /**
   * fa_rouble, fa_rub and fa_ruble hold 0x7f11020c, 0x7f11020f and 0x7f110210. fa_rss and
   * fa_rss_square fall between them, so these three are not a contiguous block even though their
   * names are close.
   */
  public static final int fa_rouble=0x7f11020c;

  public static final int fa_rss=0x7f11020d;

  public static final int fa_rss_square=0x7f11020e;

  public static final int fa_rub=0x7f11020f;

  public static final int fa_ruble=0x7f110210;

  public static final int fa_rupee=0x7f110211;

  public static final int fa_save=0x7f110212;

  public static final int fa_scissors=0x7f110213;

  public static final int fa_search=0x7f110214;

  public static final int fa_search_minus=0x7f110215;

  public static final int fa_search_plus=0x7f110216;

  public static final int fa_send=0x7f110217;

  public static final int fa_send_o=0x7f110218;

  public static final int fa_share=0x7f110219;

  public static final int fa_share_alt=0x7f11021a;

  public static final int fa_share_alt_square=0x7f11021b;

  public static final int fa_share_square=0x7f11021c;

  public static final int fa_share_square_o=0x7f11021d;

  /**
   * fa_shekel and fa_sheqel take 0x7f11021e and 0x7f11021f. As with the other near-duplicate names
   * in this run, selecting between them by id arithmetic would depend on this exact adjacency.
   */
  public static final int fa_shekel=0x7f11021e;

  public static final int fa_sheqel=0x7f11021f;

  public static final int fa_shield=0x7f110220;

  public static final int fa_shopping_bag=0x7f110221;

  public static final int fa_shopping_cart=0x7f110222;

  public static final int fa_sign_in=0x7f110223;

  public static final int fa_sign_out=0x7f110224;

  public static final int fa_signal=0x7f110225;

  public static final int fa_sitemap=0x7f110226;

  public static final int fa_skype=0x7f110227;

  public static final int fa_slack=0x7f110228;

  public static final int fa_sliders=0x7f110229;

  public static final int fa_slideshare=0x7f11022a;

  public static final int fa_smile_o=0x7f11022b;

  public static final int fa_soccer_ball_o=0x7f11022c;

  public static final int fa_sort=0x7f11022d;

  public static final int fa_sort_alpha_asc=0x7f11022e;

  public static final int fa_sort_alpha_desc=0x7f11022f;

  public static final int fa_sort_amount_asc=0x7f110230;

  public static final int fa_sort_amount_desc=0x7f110231;

  public static final int fa_sort_asc=0x7f110232;

  public static final int fa_sort_desc=0x7f110233;

  public static final int fa_sort_down=0x7f110234;

  public static final int fa_sort_numeric_asc=0x7f110235;

  public static final int fa_sort_numeric_desc=0x7f110236;

  public static final int fa_sort_up=0x7f110237;

  public static final int fa_soundcloud=0x7f110238;

  public static final int fa_space_shuttle=0x7f110239;

  public static final int fa_spinner=0x7f11023a;

  public static final int fa_spoon=0x7f11023b;

  public static final int fa_spotify=0x7f11023c;

  public static final int fa_square=0x7f11023d;

  public static final int fa_square_o=0x7f11023e;

  public static final int fa_stack_exchange=0x7f11023f;

  public static final int fa_stack_overflow=0x7f110240;

  public static final int fa_star=0x7f110241;

  public static final int fa_star_half=0x7f110242;

  public static final int fa_star_half_empty=0x7f110243;

  public static final int fa_star_half_full=0x7f110244;

  public static final int fa_star_half_o=0x7f110245;

  public static final int fa_star_o=0x7f110246;

  public static final int fa_steam=0x7f110247;

  public static final int fa_steam_square=0x7f110248;

  public static final int fa_step_backward=0x7f110249;

  public static final int fa_step_forward=0x7f11024a;

  public static final int fa_stethoscope=0x7f11024b;

  public static final int fa_sticky_note=0x7f11024c;

  public static final int fa_stop=0x7f11024d;

  public static final int fa_strikethrough=0x7f11024e;

  public static final int fa_stumbleupon=0x7f11024f;

  public static final int fa_stumbleupon_circle=0x7f110250;

  public static final int fa_subscript=0x7f110251;

  public static final int fa_suitcase=0x7f110252;

  public static final int fa_sun_o=0x7f110253;

  public static final int fa_superscript=0x7f110254;

  public static final int fa_support=0x7f110255;

  public static final int fa_table=0x7f110256;

  public static final int fa_tablet=0x7f110257;

  public static final int fa_tachometer=0x7f110258;

  public static final int fa_tag=0x7f110259;

  public static final int fa_tags=0x7f11025a;

  public static final int fa_tasks=0x7f11025b;

  public static final int fa_taxi=0x7f11025c;

  public static final int fa_tencent_weibo=0x7f11025d;

  public static final int fa_terminal=0x7f11025e;

  public static final int fa_text_height=0x7f11025f;

  public static final int fa_text_width=0x7f110260;

  public static final int fa_th=0x7f110261;

  public static final int fa_th_large=0x7f110262;

  public static final int fa_th_list=0x7f110263;

  public static final int fa_thumb_tack=0x7f110264;

  public static final int fa_thumbs_down=0x7f110265;

  public static final int fa_thumbs_o_down=0x7f110266;

  public static final int fa_thumbs_o_up=0x7f110267;

  public static final int fa_thumbs_up=0x7f110268;

  public static final int fa_ticket=0x7f110269;

  public static final int fa_times=0x7f11026a;

  public static final int fa_times_circle=0x7f11026b;

  public static final int fa_times_circle_o=0x7f11026c;

  public static final int fa_tint=0x7f11026d;

  public static final int fa_toggle_down=0x7f11026e;

  public static final int fa_toggle_left=0x7f11026f;

  public static final int fa_toggle_off=0x7f110270;

  public static final int fa_toggle_on=0x7f110271;

  public static final int fa_toggle_right=0x7f110272;

  public static final int fa_toggle_up=0x7f110273;

  public static final int fa_trash=0x7f110274;

  public static final int fa_trash_o=0x7f110275;

  public static final int fa_tree=0x7f110276;

  public static final int fa_trello=0x7f110277;

  public static final int fa_trophy=0x7f110278;

  public static final int fa_truck=0x7f110279;

  public static final int fa_try=0x7f11027a;

  public static final int fa_tty=0x7f11027b;

  public static final int fa_tumblr=0x7f11027c;

  public static final int fa_tumblr_square=0x7f11027d;

  public static final int fa_turkish_lira=0x7f11027e;

  public static final int fa_twitch=0x7f11027f;

  public static final int fa_twitter=0x7f110280;

  public static final int fa_twitter_square=0x7f110281;

  public static final int fa_umbrella=0x7f110282;

  public static final int fa_underline=0x7f110283;

  public static final int fa_undo=0x7f110284;

  public static final int fa_university=0x7f110285;

  public static final int fa_unlink=0x7f110286;

  public static final int fa_unlock=0x7f110287;

  public static final int fa_unlock_alt=0x7f110288;

  public static final int fa_unsorted=0x7f110289;

  public static final int fa_upload=0x7f11028a;

  public static final int fa_usd=0x7f11028b;

  public static final int fa_user=0x7f11028c;

  public static final int fa_user_md=0x7f11028d;

  public static final int fa_users=0x7f11028e;

  public static final int fa_video_camera=0x7f11028f;

  public static final int fa_vimeo_square=0x7f110290;

  public static final int fa_vine=0x7f110291;

  public static final int fa_vk=0x7f110292;

  public static final int fa_volume_down=0x7f110293;

  public static final int fa_volume_off=0x7f110294;

  public static final int fa_volume_up=0x7f110295;

  public static final int fa_warning=0x7f110296;

  public static final int fa_wechat=0x7f110297;

  public static final int fa_weibo=0x7f110298;

  public static final int fa_weixin=0x7f110299;

  public static final int fa_wheelchair=0x7f11029a;

  public static final int fa_wifi=0x7f11029b;

  public static final int fa_windows=0x7f11029c;

  public static final int fa_won=0x7f11029d;

  public static final int fa_wordpress=0x7f11029e;

  public static final int fa_wrench=0x7f11029f;

  public static final int fa_xing=0x7f1102a0;

  public static final int fa_xing_square=0x7f1102a1;

  public static final int fa_yahoo=0x7f1102a2;

  public static final int fa_yelp=0x7f1102a3;

  public static final int fa_yen=0x7f1102a4;

  public static final int fa_youtube=0x7f1102a5;

  public static final int fa_youtube_play=0x7f1102a6;

  /**
   * fa_youtube_square closes the fa_ run at 0x7f1102a7, position 679. Any range check for that run
   * must use this as its inclusive upper bound.
   */
  public static final int fa_youtube_square=0x7f1102a7;

  /**
   * The value 0x7f1102a8 belongs to a field with a different prefix. A range test meant for the
   * fa_ run must stop before it, or it will also accept this id and the one after it.
   */
  public static final int fab_transformation_scrim_behavior=0x7f1102a8;

  public static final int fab_transformation_sheet_behavior=0x7f1102a9;

  public static final int fancy=0x7f1102aa;

  public static final int fancy_text=0x7f1102ab;

  public static final int fcm_fallback_notification_channel_label=0x7f1102ac;

  public static final int figlet_text=0x7f1102ad;

  /**
   * This field, like the configuration-named entries below, holds only a resource id. The text it
   * names lives in the app's resources, is read with getString, and never appears in this class.
   */
  public static final int firebase_database_url=0x7f1102ae;

  public static final int floating_bubble=0x7f1102af;

  public static final int floating_window_style_feature=0x7f1102b0;

  public static final int gcm_defaultSenderId=0x7f1102b1;

  public static final int generate=0x7f1102b2;

  public static final int generating_text=0x7f1102b3;

  public static final int go_to_setting_and_earn_points=0x7f1102b4;

  public static final int google_api_key=0x7f1102b5;

  public static final int google_app_id=0x7f1102b6;

  public static final int google_crash_reporting_api_key=0x7f1102b7;

  public static final int google_storage_bucket=0x7f1102b8;

  public static final int help=0x7f1102b9;

  public static final int hide_bottom_view_on_scroll_behavior=0x7f1102ba;

  public static final int hide_show_on_floating_window=0x7f1102bb;

  public static final int icon_content_description=0x7f1102bc;

  public static final int increase_style_limit_from_stylish_text_bubble=0x7f1102bd;

  /**
   * init_output_size at 0x7f1102be and output_size at 0x7f110318 are 90 positions apart. Their
   * similar names imply no numeric link between them.
   */
  public static final int init_output_size=0x7f1102be;

  public static final int insert_emoji_or_text_here=0x7f1102bf;

  public static final int insert_space=0x7f1102c0;

  public static final int item_view_role_description=0x7f1102c1;

  /**
   * The ten library_appintro_ fields occupy 0x7f1102c2 through 0x7f1102cb. They are plain string
   * ids like every other field here.
   */
  public static final int library_appintro_author=0x7f1102c2;

  public static final int library_appintro_authorWebsite=0x7f1102c3;

  public static final int library_appintro_classPath=0x7f1102c4;

  public static final int library_appintro_isOpenSource=0x7f1102c5;

  public static final int library_appintro_libraryDescription=0x7f1102c6;

  public static final int library_appintro_libraryName=0x7f1102c7;

  public static final int library_appintro_libraryVersion=0x7f1102c8;

  public static final int library_appintro_libraryWebsite=0x7f1102c9;

  public static final int library_appintro_licenseId=0x7f1102ca;

  public static final int library_appintro_repositoryLink=0x7f1102cb;

  public static final int like_app_rate=0x7f1102cc;

  /**
   * The twenty material_ fields run from 0x7f1102cd to 0x7f1102e0. Four other fields follow before
   * the next prefixed block begins.
   */
  public static final int material_clock_display_divider=0x7f1102cd;

  public static final int material_clock_toggle_content_description=0x7f1102ce;

  public static final int material_hour_selection=0x7f1102cf;

  public static final int material_hour_suffix=0x7f1102d0;

  public static final int material_minute_selection=0x7f1102d1;

  public static final int material_minute_suffix=0x7f1102d2;

  public static final int material_motion_easing_accelerated=0x7f1102d3;

  public static final int material_motion_easing_decelerated=0x7f1102d4;

  public static final int material_motion_easing_emphasized=0x7f1102d5;

  public static final int material_motion_easing_linear=0x7f1102d6;

  public static final int material_motion_easing_standard=0x7f1102d7;

  public static final int material_slider_range_end=0x7f1102d8;

  public static final int material_slider_range_start=0x7f1102d9;

  public static final int material_timepicker_am=0x7f1102da;

  public static final int material_timepicker_clock_mode_description=0x7f1102db;

  public static final int material_timepicker_hour=0x7f1102dc;

  public static final int material_timepicker_minute=0x7f1102dd;

  public static final int material_timepicker_pm=0x7f1102de;

  public static final int material_timepicker_select_time=0x7f1102df;

  public static final int material_timepicker_text_input_mode_description=0x7f1102e0;

  public static final int max_length=0x7f1102e1;

  public static final int max_length_input=0x7f1102e2;

  public static final int more_applications=0x7f1102e3;

  public static final int more_apps=0x7f1102e4;

  public static final int more_bubble_setting=0x7f1102e5;

  /**
   * The mtrl_ block spans 0x7f1102e6 through 0x7f110308, which is 0x22 plus 1 = 35 fields. Of
   * these, the 31 mtrl_picker_ names start at 0x7f1102ea.
   */
  public static final int mtrl_badge_numberless_content_description=0x7f1102e6;

  public static final int mtrl_chip_close_icon_content_description=0x7f1102e7;

  public static final int mtrl_exceed_max_badge_number_content_description=0x7f1102e8;

  public static final int mtrl_exceed_max_badge_number_suffix=0x7f1102e9;

  public static final int mtrl_picker_a11y_next_month=0x7f1102ea;

  public static final int mtrl_picker_a11y_prev_month=0x7f1102eb;

  public static final int mtrl_picker_announce_current_selection=0x7f1102ec;

  public static final int mtrl_picker_cancel=0x7f1102ed;

  public static final int mtrl_picker_confirm=0x7f1102ee;

  public static final int mtrl_picker_date_header_selected=0x7f1102ef;

  public static final int mtrl_picker_date_header_title=0x7f1102f0;

  public static final int mtrl_picker_date_header_unselected=0x7f1102f1;

  public static final int mtrl_picker_day_of_week_column_header=0x7f1102f2;

  public static final int mtrl_picker_invalid_format=0x7f1102f3;

  public static final int mtrl_picker_invalid_format_example=0x7f1102f4;

  public static final int mtrl_picker_invalid_format_use=0x7f1102f5;

  public static final int mtrl_picker_invalid_range=0x7f1102f6;

  public static final int mtrl_picker_navigate_to_year_description=0x7f1102f7;

  public static final int mtrl_picker_out_of_range=0x7f1102f8;

  public static final int mtrl_picker_range_header_only_end_selected=0x7f1102f9;

  public static final int mtrl_picker_range_header_only_start_selected=0x7f1102fa;

  public static final int mtrl_picker_range_header_selected=0x7f1102fb;

  public static final int mtrl_picker_range_header_title=0x7f1102fc;

  public static final int mtrl_picker_range_header_unselected=0x7f1102fd;

  public static final int mtrl_picker_save=0x7f1102fe;

  public static final int mtrl_picker_text_input_date_hint=0x7f1102ff;

  public static final int mtrl_picker_text_input_date_range_end_hint=0x7f110300;

  public static final int mtrl_picker_text_input_date_range_start_hint=0x7f110301;

  public static final int mtrl_picker_text_input_day_abbr=0x7f110302;

  public static final int mtrl_picker_text_input_month_abbr=0x7f110303;

  public static final int mtrl_picker_text_input_year_abbr=0x7f110304;

  public static final int mtrl_picker_toggle_to_calendar_input_mode=0x7f110305;

  public static final int mtrl_picker_toggle_to_day_selection=0x7f110306;

  public static final int mtrl_picker_toggle_to_text_input_mode=0x7f110307;

  public static final int mtrl_picker_toggle_to_year_selection=0x7f110308;

  public static final int name_with_minimum_five=0x7f110309;

  public static final int new_line=0x7f11030a;

  public static final int no_app_activated=0x7f11030b;

  public static final int no_app_found_to_share=0x7f11030c;

  public static final int no_of_activated_apps=0x7f11030d;

  public static final int noticeboard_empty_list=0x7f11030e;

  public static final int numbers=0x7f11030f;

  public static final int offline_notification_text=0x7f110310;

  public static final int offline_notification_title=0x7f110311;

  /**
   * The five offline_opt_in_ fields take 0x7f110312 to 0x7f110316. They come right after the two
   * offline_notification_ fields at 0x7f110310 and 0x7f110311.
   */
  public static final int offline_opt_in_confirm=0x7f110312;

  public static final int offline_opt_in_confirmation=0x7f110313;

  public static final int offline_opt_in_decline=0x7f110314;

  public static final int offline_opt_in_message=0x7f110315;

  public static final int offline_opt_in_title=0x7f110316;

  public static final int one_touch_style=0x7f110317;

  public static final int output_size=0x7f110318;

  public static final int overlay_deteched=0x7f110319;

  public static final int overlay_message=0x7f11031a;

  public static final int password_toggle_content_description=0x7f11031b;

  public static final int paste_charcater=0x7f11031c;

  /**
   * The four path_ fields sit at 0x7f11031d through 0x7f110320. They are resolved through
   * getString like the rest, since this class declares them only as string ids.
   */
  public static final int path_password_eye=0x7f11031d;

  public static final int path_password_eye_mask_strike_through=0x7f11031e;

  public static final int path_password_eye_mask_visible=0x7f11031f;

  public static final int path_password_strike_through=0x7f110320;

  public static final int permission_desc_intro=0x7f110321;

  public static final int please_enter_some_text=0x7f110322;

  public static final int please_make_some_style_before_save=0x7f110323;

  public static final int please_rate_application_features=0x7f110324;

  public static final int please_wait=0x7f110325;

  public static final int preference_file_key=0x7f110326;

  public static final int privacy_policy=0x7f110327;

  public static final int privacy_policy_url=0x7f110328;

  public static final int project_id=0x7f110329;

  public static final int random_emojis=0x7f11032a;

  public static final int random_text=0x7f11032b;

  public static final int rate_now=0x7f11032c;

  /**
   * The four remember_ fields hold 0x7f11032d to 0x7f110330. Each _desc again lies one above its
   * base: 0x7f11032e after 0x7f11032d, and 0x7f110330 after 0x7f11032f.
   */
  public static final int remember_last_used_panel=0x7f11032d;

  public static final int remember_last_used_panel_desc=0x7f11032e;

  public static final int remember_last_used_style=0x7f11032f;

  public static final int remember_last_used_style_desc=0x7f110330;

  public static final int remove_all=0x7f110331;

  public static final int remove_this_style=0x7f110332;

  public static final int repeat_text=0x7f110333;

  public static final int repetition_limit=0x7f110334;

  public static final int required_permissions_for_floating_bubble=0x7f110335;

  public static final int rewarded_enjoy=0x7f110336;

  public static final int rewarded_enjoy_time=0x7f110337;

  /**
   * The seven fields s1 to s7 take consecutive values from 0x7f110338 to 0x7f11033e. The field
   * with suffix n therefore equals 0x7f110337 plus n; for example s4 is 0x7f11033b, position 827.
   */
  public static final int s1=0x7f110338;

  public static final int s2=0x7f110339;

  public static final int s3=0x7f11033a;

  public static final int s4=0x7f11033b;

  public static final int s5=0x7f11033c;

  public static final int s6=0x7f11033d;

  public static final int s7=0x7f11033e;

  /**
   * save at 0x7f11033f and save_style at 0x7f110340 are adjacent but separate. A click handler
   * that switches on the id can case both without a clash.
   */
  public static final int save=0x7f11033f;

  public static final int save_style=0x7f110340;

  public static final int search=0x7f110341;

  public static final int search_menu_title=0x7f110342;

  public static final int select_applications_for_style=0x7f110343;

  public static final int select_applications_for_stylish_text_bubble_window=0x7f110344;

  public static final int select_apps_for=0x7f110345;

  public static final int select_styles=0x7f110346;

  public static final int select_stylish_text_font=0x7f110347;

  public static final int select_theme=0x7f110348;

  public static final int setting=0x7f110349;

  public static final int share=0x7f11034a;

  public static final int share_app_text=0x7f11034b;

  public static final int share_using=0x7f11034c;

  public static final int some_think_wrong=0x7f11034d;

  public static final int status_bar_notification_info_overflow=0x7f11034e;

  /**
   * The two style_already_saved fields are 0x7f11034f and 0x7f110350. A caller choosing which
   * message to show picks between two distinct ints; neither id contains the other.
   */
  public static final int style_already_saved=0x7f11034f;

  public static final int style_already_saved_with_this_name=0x7f110350;

  public static final int style_limit_complete=0x7f110351;

  public static final int style_setting=0x7f110352;

  public static final int style_text_repeater=0x7f110353;

  /**
   * stylish, elneTra and stylish_bubble_feature sort in that order. The shorter prefix comes
   * first, then 'T' (0x54) comes before '_' (0x5F) at the first differing position.
   */
  public static final int stylish=0x7f110354;

  public static final int elneTra=0x7f110355;

  public static final int stylish_bubble_feature=0x7f110356;

  public static final int stylish_text_bubble_feature=0x7f110357;

  /**
   * The value is a resource id, not a duration. Passed directly as a timeout, 0x7f110358 would
   * mean 2131821400 seconds. Any number must come from the text that getString returns for this
   * id, not from the constant.
   */
  public static final int stylish_text_bubble_timeout_in_seconds=0x7f110358;

  public static final int tap_to_unlock_style=0x7f110359;

  public static final int tap_to_unlock_style_desc=0x7f11035a;

  public static final int text=0x7f11035b;

  public static final int text_copied_to_clipboard=0x7f11035c;

  /**
   * The three text_ duplicator and repeater fields run from 0x7f11035d to 0x7f11035f. The combined
   * name is simply the third id in the run and is not derived from the other two.
   */
  public static final int text_duplicator=0x7f11035d;

  public static final int text_repeater=0x7f11035e;

  public static final int text_repeater_duplicator=0x7f11035f;

  public static final int timeout_zero=0x7f110360;

  public static final int title_activity_notice_board=0x7f110361;

  public static final int typed=0x7f110362;

  public static final int unlock_unlimited_styling_withour_ads=0x7f110363;

  public static final int update_completed=0x7f110364;

  public static final int update_now=0x7f110365;

  public static final int use_new_advanced=0x7f110366;

  public static final int wants_to_use_stylish_text_bubble_in_chat=0x7f110367;

  public static final int what_new=0x7f110368;

  /**
   * word_end comes first at 0x7f110369 and word_start follows at 0x7f11036a. Code pairing them
   * must not assume start precedes end numerically.
   */
  public static final int word_end=0x7f110369;

  public static final int word_start=0x7f11036a;

  public static final int word_to_emoji=0x7f11036b;

  public static final int you_must_complete_reward=0x7f11036c;

  public static final int zero_byte=0x7f11036d;

  /**
   * At 0x7f11036e, decimal 2131821422, this is the largest value in the class. Any int above it,
   * or below 0x7f110000, is not one of these fields, and none of the 879 values is 0.
   */
  public static final int zero_value_error=0x7f11036e;

  /**
   * Declaring this empty private constructor suppresses the default public one. As a result, new
   * R$string() does not compile outside the class.
   */
  private R$string() {}
}
