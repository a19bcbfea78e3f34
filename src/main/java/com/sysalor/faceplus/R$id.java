/*
 * Maps view-id names to fixed int resource ids, so code can find views, view tags and layout
 * states by name instead of by raw number. Each value follows the Android resource id layout
 * 0xPPTTEEEE: the package byte is 0x7f, the type byte is 0x0a in every constant here, and the low
 * 16 bits are an entry index. The constants are declared in two runs, and each run is in ASCII
 * name order. The second run, starting at btn_camera_close, supplies the entry numbers that the
 * first run skips. Nothing here runs or keeps state at call time; callers read the constants
 * directly.
 */
package com.sysalor.faceplus;

/**
 * Holds only static constants, so there is no setup and no call order to respect, and no code here
 * creates or uses an instance. Each field is public static final with a literal initializer, which
 * makes it a Java compile-time constant. The number is therefore copied into every class that
 * names it, and such a class keeps the old number until it is itself recompiled. The same property
 * lets these names be used as case labels in a switch over a view id, for example in a click
 * handler that branches on the id of the view that was tapped.
 */
public final class R$id {
  /**
   * Lowest entry, index 0x0000. Worked decode: 0x7f0a0000 splits into package 0x7f, type 0x0a and
   * entry 0, and as a decimal int it is 127 × 16777216 + 10 × 65536 = 2131361792. Every other
   * constant here is this base plus its own entry index. Because the base is positive and far
   * below the int limit, none of these ids is zero or negative, and none can equal View.NO_ID,
   * which is -1.
   */
  public static final int ALT = 0x7f0a0000;

  /**
   * Capitalized names come first because placement follows character codes, not dictionary order
   * that ignores case. In BOTTOM_END the second character is 'O' (0x4F), which is lower than the
   * 'a' (0x61) of BaseQuickAdapter. So BOTTOM_END at entry 1 and BOTTOM_START at entry 2 come
   * before BaseQuickAdapter_databinding_support at entry 3, even though a case-blind sort would
   * put them the other way round.
   */
  public static final int BOTTOM_END = 0x7f0a0001;

  public static final int BOTTOM_START = 0x7f0a0002;

  /**
   * The four BaseQuickAdapter_ names take the consecutive entries 0x0003 to 0x0006. They share a
   * prefix, and the word after it is in alphabetical order: databinding, dragging, swiping,
   * viewholder. Each is a separate id, and code that tags or finds views with one of them gets
   * nothing back under another.
   */
  public static final int BaseQuickAdapter_databinding_support = 0x7f0a0003;

  public static final int BaseQuickAdapter_dragging_support = 0x7f0a0004;

  public static final int BaseQuickAdapter_swiping_support = 0x7f0a0005;

  public static final int BaseQuickAdapter_viewholder_support = 0x7f0a0006;

  /**
   * CTRL, FUNCTION, META, SHIFT and SYM are spread among the other capitalized names rather than
   * grouped, because placement depends on each name's characters alone. CTRL at 0x0007 comes right
   * after BaseQuickAdapter_viewholder_support because 'C' follows 'B'. META at 0x000b sits between
   * FixedFront (0x000a) and MatchLayout (0x000c) because 'E' (0x45) is lower than 'a' (0x61).
   */
  public static final int CTRL = 0x7f0a0007;

  public static final int FUNCTION = 0x7f0a0008;

  /**
   * FixedBehind (0x0009) comes before FixedFront (0x000a) because of the letter after the shared
   * prefix Fixed: 'B' sorts before 'F'.
   */
  public static final int FixedBehind = 0x7f0a0009;

  public static final int FixedFront = 0x7f0a000a;

  public static final int META = 0x7f0a000b;

  public static final int MatchLayout = 0x7f0a000c;

  /**
   * NO_DEBUG at 0x000d is followed by SHIFT at 0x000e. 'N' comes before 'S', and among the S names
   * SHIFT comes before SHOW_ALL because its third character 'I' is lower than 'O'.
   */
  public static final int NO_DEBUG = 0x7f0a000d;

  public static final int SHIFT = 0x7f0a000e;

  /**
   * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS take 0x000f, 0x0010 and 0x0011. They are ordered by the
   * word after SHOW_, and SHOW_PATH comes before SHOW_PROGRESS because 'A' sorts before 'R'. SYM
   * then takes 0x0012, since 'Y' follows 'H'.
   */
  public static final int SHOW_ALL = 0x7f0a000f;

  public static final int SHOW_PATH = 0x7f0a0010;

  public static final int SHOW_PROGRESS = 0x7f0a0011;

  public static final int SYM = 0x7f0a0012;

  /**
   * Scale here (0x7f0a0013) and the lower-case scale further down (0x7f0a035c) are separate
   * constants with different ids, because Java identifiers and these names are case sensitive.
   * Using the wrong one still compiles but addresses a different entry. The two are 0x035c -
   * 0x0013 = 0x0349 apart, which is 841 entries.
   */
  public static final int Scale = 0x7f0a0013;

  /**
   * TOP_END and TOP_START at 0x0014 and 0x0015 mirror BOTTOM_END and BOTTOM_START at 0x0001 and
   * 0x0002. The two pairs are far apart because their first letters, B and T, are far apart in the
   * sort. In each pair END comes first because 'E' sorts before 'S'.
   */
  public static final int TOP_END = 0x7f0a0014;

  public static final int TOP_START = 0x7f0a0015;

  /**
   * Translate at 0x0016 is the last capitalized name. The next entry, accelerate at 0x0017, starts
   * the lower-case names, since every capital letter has a lower character code than any
   * lower-case letter.
   */
  public static final int Translate = 0x7f0a0016;

  public static final int accelerate = 0x7f0a0017;

  /**
   * accessibility_action_clickable_span takes 0x0018, ahead of the custom-action ids. After the
   * shared stem accessibility_, 'a' in action precedes 'c' in custom.
   */
  public static final int accessibility_action_clickable_span = 0x7f0a0018;

  /**
   * The thirty-two accessibility_custom_action_ names, with suffixes 0 to 31, fill entries 0x0019
   * to 0x0038 in string order, not numeric order. After _1 at 0x001a come _10 through _19 at
   * 0x001b to 0x0024, and only then _2 at 0x0025. So the suffix cannot be turned into an id by
   * adding it to the _0 value: _0 + 2 gives 0x001b, which is _10, not _2.
   */
  public static final int accessibility_custom_action_0 = 0x7f0a0019;

  public static final int accessibility_custom_action_1 = 0x7f0a001a;

  public static final int accessibility_custom_action_10 = 0x7f0a001b;

  public static final int accessibility_custom_action_11 = 0x7f0a001c;

  public static final int accessibility_custom_action_12 = 0x7f0a001d;

  public static final int accessibility_custom_action_13 = 0x7f0a001e;

  public static final int accessibility_custom_action_14 = 0x7f0a001f;

  public static final int accessibility_custom_action_15 = 0x7f0a0020;

  public static final int accessibility_custom_action_16 = 0x7f0a0021;

  public static final int accessibility_custom_action_17 = 0x7f0a0022;

  public static final int accessibility_custom_action_18 = 0x7f0a0023;

  public static final int accessibility_custom_action_19 = 0x7f0a0024;

  /**
   * _2 is placed after _19 and before _20, because a name that ends at '2' sorts ahead of one that
   * continues with '2' and '0'. The same rule puts _3 at 0x0030 right after _29 at 0x002f, and
   * puts the single-digit _4 to _9 at 0x0033 to 0x0038, after _31 at 0x0032.
   */
  public static final int accessibility_custom_action_2 = 0x7f0a0025;

  public static final int accessibility_custom_action_20 = 0x7f0a0026;

  public static final int accessibility_custom_action_21 = 0x7f0a0027;

  public static final int accessibility_custom_action_22 = 0x7f0a0028;

  public static final int accessibility_custom_action_23 = 0x7f0a0029;

  public static final int accessibility_custom_action_24 = 0x7f0a002a;

  public static final int accessibility_custom_action_25 = 0x7f0a002b;

  public static final int accessibility_custom_action_26 = 0x7f0a002c;

  public static final int accessibility_custom_action_27 = 0x7f0a002d;

  public static final int accessibility_custom_action_28 = 0x7f0a002e;

  public static final int accessibility_custom_action_29 = 0x7f0a002f;

  public static final int accessibility_custom_action_3 = 0x7f0a0030;

  public static final int accessibility_custom_action_30 = 0x7f0a0031;

  public static final int accessibility_custom_action_31 = 0x7f0a0032;

  public static final int accessibility_custom_action_4 = 0x7f0a0033;

  public static final int accessibility_custom_action_5 = 0x7f0a0034;

  public static final int accessibility_custom_action_6 = 0x7f0a0035;

  public static final int accessibility_custom_action_7 = 0x7f0a0036;

  public static final int accessibility_custom_action_8 = 0x7f0a0037;

  public static final int accessibility_custom_action_9 = 0x7f0a0038;

  /**
   * action0 at 0x0039 comes before actionDown at 0x003a and action_bar at 0x003d. The digit '0'
   * (0x30), the capital 'D' (0x44) and the underscore (0x5F) sort in that order, so names sharing
   * the stem action are ordered digit first, then capital, then underscore.
   */
  public static final int action0 = 0x7f0a0039;

  public static final int actionDown = 0x7f0a003a;

  public static final int actionDownUp = 0x7f0a003b;

  public static final int actionUp = 0x7f0a003c;

  public static final int action_bar = 0x7f0a003d;

  public static final int action_bar_activity_content = 0x7f0a003e;

  public static final int action_bar_container = 0x7f0a003f;

  public static final int action_bar_root = 0x7f0a0040;

  public static final int action_bar_spinner = 0x7f0a0041;

  public static final int action_bar_subtitle = 0x7f0a0042;

  public static final int action_bar_title = 0x7f0a0043;

  public static final int action_container = 0x7f0a0044;

  public static final int action_context_bar = 0x7f0a0045;

  public static final int action_divider = 0x7f0a0046;

  public static final int action_image = 0x7f0a0047;

  public static final int action_menu_divider = 0x7f0a0048;

  public static final int action_menu_presenter = 0x7f0a0049;

  public static final int action_mode_bar = 0x7f0a004a;

  public static final int action_mode_bar_stub = 0x7f0a004b;

  public static final int action_mode_close_button = 0x7f0a004c;

  public static final int action_text = 0x7f0a004d;

  /**
   * actions (0x004e) follows action_text (0x004d) instead of sitting beside action0. The
   * underscore (0x5F) is lower than 's' (0x73), so every action_ name comes before it.
   */
  public static final int actions = 0x7f0a004e;

  public static final int activity_chooser_view_content = 0x7f0a004f;

  public static final int ad_full_id = 0x7f0a0050;

  public static final int ad_small_id = 0x7f0a0051;

  public static final int ad_time = 0x7f0a0052;

  public static final int ad_view = 0x7f0a0053;

  public static final int add = 0x7f0a0054;

  public static final int adjust_height = 0x7f0a0055;

  public static final int adjust_width = 0x7f0a0056;

  public static final int alertTitle = 0x7f0a0057;

  public static final int aligned = 0x7f0a0058;

  /**
   * all at 0x0059 is a strict prefix of allStates at 0x005a, and a name that is a prefix of
   * another sorts first. always at 0x005b then follows, because 'w' comes after 'S'.
   */
  public static final int all = 0x7f0a0059;

  public static final int allStates = 0x7f0a005a;

  public static final int always = 0x7f0a005b;

  public static final int animateToEnd = 0x7f0a005c;

  public static final int animateToStart = 0x7f0a005d;

  public static final int antiClockwise = 0x7f0a005e;

  public static final int anticipate = 0x7f0a005f;

  public static final int appCompatTextView = 0x7f0a0060;

  public static final int app_video_brightness = 0x7f0a0061;

  public static final int app_video_brightness_box = 0x7f0a0062;

  public static final int app_video_brightness_icon = 0x7f0a0063;

  public static final int arc = 0x7f0a0064;

  public static final int asConfigured = 0x7f0a0065;

  public static final int async = 0x7f0a0066;

  public static final int auto = 0x7f0a0067;

  public static final int autoComplete = 0x7f0a0068;

  public static final int autoCompleteToEnd = 0x7f0a0069;

  public static final int autoCompleteToStart = 0x7f0a006a;

  public static final int automatic = 0x7f0a006b;

  public static final int aux_line = 0x7f0a006c;

  public static final int back = 0x7f0a006d;

  public static final int back_tiny = 0x7f0a006e;

  public static final int barrier = 0x7f0a006f;

  public static final int baseline = 0x7f0a0070;

  public static final int beginOnFirstDraw = 0x7f0a0071;

  public static final int beginning = 0x7f0a0072;

  public static final int bestChoice = 0x7f0a0073;

  public static final int blocking = 0x7f0a0074;

  public static final int bottom = 0x7f0a0075;

  public static final int bottom_progressbar = 0x7f0a0076;

  public static final int bottom_view = 0x7f0a0077;

  public static final int bounce = 0x7f0a0078;

  public static final int bounceBoth = 0x7f0a0079;

  public static final int bounceEnd = 0x7f0a007a;

  public static final int bounceStart = 0x7f0a007b;

  public static final int browser_actions_header_text = 0x7f0a007c;

  public static final int browser_actions_menu_item_icon = 0x7f0a007d;

  public static final int browser_actions_menu_item_text = 0x7f0a007e;

  public static final int browser_actions_menu_items = 0x7f0a007f;

  public static final int browser_actions_menu_view = 0x7f0a0080;

  /**
   * btn_call_action is the only btn_ name in this run, and its entry 0x0081 is followed here by
   * buttonPanel at 0x0098. The twenty-two entries in between, 0x0082 to 0x0097, belong to
   * btn_camera_close through btn_wait in the second run further down. That keeps the combined
   * numbering in name order, since 'btn_cal' sorts before 'btn_cam'.
   */
  public static final int btn_call_action = 0x7f0a0081;

  /**
   * buttonPanel comes after all btn_ names because its second letter 'u' follows 't'. So its entry
   * 0x0098 is exactly one more than btn_wait at 0x0097 in the second run.
   */
  public static final int buttonPanel = 0x7f0a0098;

  public static final int cache_measures = 0x7f0a0099;

  public static final int callMeasure = 0x7f0a009a;

  public static final int cancel_action = 0x7f0a009b;

  public static final int cancel_button = 0x7f0a009c;

  public static final int card_1 = 0x7f0a009d;

  public static final int card_2 = 0x7f0a009e;

  public static final int card_3 = 0x7f0a009f;

  public static final int card_4 = 0x7f0a00a0;

  public static final int card_5 = 0x7f0a00a1;

  public static final int card_6 = 0x7f0a00a2;

  public static final int card_icon = 0x7f0a00a3;

  public static final int card_image = 0x7f0a00a4;

  public static final int card_material_image = 0x7f0a00a5;

  public static final int card_media_content = 0x7f0a00a6;

  public static final int card_media_icon = 0x7f0a00a7;

  public static final int card_video = 0x7f0a00a8;

  public static final int card_view = 0x7f0a00a9;

  public static final int card_vip_card_root = 0x7f0a00aa;

  public static final int carryVelocity = 0x7f0a00ab;

  public static final int center = 0x7f0a00ac;

  public static final int centerBottom = 0x7f0a00ad;

  public static final int centerBottomCrop = 0x7f0a00ae;

  public static final int centerCrop = 0x7f0a00af;

  public static final int centerInside = 0x7f0a00b0;

  public static final int centerTop = 0x7f0a00b1;

  public static final int centerTopCrop = 0x7f0a00b2;

  public static final int center_horizontal = 0x7f0a00b3;

  public static final int center_vertical = 0x7f0a00b4;

  public static final int chain = 0x7f0a00b5;

  public static final int chains = 0x7f0a00b6;

  public static final int checkbox = 0x7f0a00b7;

  public static final int checked = 0x7f0a00b8;

  public static final int chip = 0x7f0a00b9;

  public static final int chip1 = 0x7f0a00ba;

  public static final int chip2 = 0x7f0a00bb;

  public static final int chip3 = 0x7f0a00bc;

  public static final int chip_group = 0x7f0a00bd;

  public static final int chronometer = 0x7f0a00be;

  public static final int circle_center = 0x7f0a00bf;

  /**
   * cl_1 to cl_4 take 0x00c0 to 0x00c3, ahead of the lettered cl_ names, because digits sort
   * before letters. The next entry, 0x00c4, is cl_add_custom_bg in the second run, and cl_bottom
   * then resumes this run at 0x00c5.
   */
  public static final int cl_1 = 0x7f0a00c0;

  public static final int cl_2 = 0x7f0a00c1;

  public static final int cl_3 = 0x7f0a00c2;

  public static final int cl_4 = 0x7f0a00c3;

  public static final int cl_bottom = 0x7f0a00c5;

  public static final int cl_bottom_agree = 0x7f0a00c6;

  /**
   * Entry 0x00cc follows cl_bottom_agree at 0x00c6. The five values 0x00c7 to 0x00cb are
   * cl_bottom_bar, cl_camera, cl_choose, cl_clear_cache and cl_content from the second run. Each
   * of them sorts between cl_bottom_agree and cl_control_root_view; for example, "conte" comes
   * before "contr".
   */
  public static final int cl_control_root_view = 0x7f0a00cc;

  public static final int cl_download = 0x7f0a00cd;

  public static final int cl_error = 0x7f0a00cf;

  public static final int cl_face_anim = 0x7f0a00d0;

  /**
   * cl_first_product at 0x00d5 follows cl_face_anim at 0x00d0. The entries 0x00d1 to 0x00d4 are
   * cl_face_swap_tips, cl_facebook, cl_faces and cl_feedback in the second run. cl_face_swap_tips
   * comes before cl_facebook because the underscore (0x5F) is lower than 'b' (0x62).
   */
  public static final int cl_first_product = 0x7f0a00d5;

  public static final int cl_icon = 0x7f0a00da;

  public static final int cl_indicator_content = 0x7f0a00dc;

  public static final int cl_lav_loading = 0x7f0a00de;

  public static final int cl_loading = 0x7f0a00df;

  public static final int cl_no_net = 0x7f0a00e3;

  public static final int cl_numbers = 0x7f0a00e5;

  public static final int cl_platform = 0x7f0a00e7;

  public static final int cl_progress_bar = 0x7f0a00ec;

  public static final int cl_retry = 0x7f0a00ee;

  public static final int cl_select = 0x7f0a00f0;

  public static final int cl_select_music = 0x7f0a00f2;

  public static final int cl_setting = 0x7f0a00f3;

  public static final int cl_share_setting = 0x7f0a00f4;

  public static final int cl_status = 0x7f0a00f6;

  public static final int cl_tips_content = 0x7f0a00f7;

  public static final int cl_tips_content_info = 0x7f0a00f8;

  public static final int cl_title_content = 0x7f0a00f9;

  public static final int cl_top = 0x7f0a00fa;

  public static final int cl_top_bar = 0x7f0a00fb;

  public static final int cl_topbar = 0x7f0a00fc;

  public static final int cl_video_item_bg = 0x7f0a0100;

  public static final int cl_vip_card_root = 0x7f0a0102;

  public static final int cl_vip_item = 0x7f0a0103;

  /**
   * clear_text at 0x0108 sorts after all cl_ names, because the underscore (0x5F) is lower than
   * the 'e' (0x65) of clear. The highest cl_ entry, cl_works at 0x0107, is in the second run, so
   * within this run the step is from cl_vip_item at 0x0103 straight to 0x0108.
   */
  public static final int clear_text = 0x7f0a0108;

  public static final int clip_horizontal = 0x7f0a0109;

  public static final int clip_vertical = 0x7f0a010a;

  public static final int clockwise = 0x7f0a010b;

  public static final int closest = 0x7f0a010c;

  public static final int collapseActionView = 0x7f0a010d;

  public static final int column = 0x7f0a010e;

  public static final int column_reverse = 0x7f0a010f;

  public static final int confirm_button = 0x7f0a0110;

  public static final int constraint = 0x7f0a0111;

  public static final int container = 0x7f0a0112;

  /**
   * content at 0x0113, from the second run, sits between container (0x0112) and contentPanel
   * (0x0114). contentPanel follows it because a name that is a prefix of another sorts first.
   */
  public static final int contentPanel = 0x7f0a0114;

  public static final int contiguous = 0x7f0a0115;

  public static final int continuousVelocity = 0x7f0a0116;

  public static final int controls_shadow = 0x7f0a0117;

  public static final int controls_wrapper = 0x7f0a0118;

  public static final int coordinator = 0x7f0a0119;

  public static final int cos = 0x7f0a011a;

  public static final int counterclockwise = 0x7f0a011b;

  public static final int current = 0x7f0a011c;

  public static final int currentState = 0x7f0a011d;

  public static final int custom = 0x7f0a011e;

  public static final int customPanel = 0x7f0a011f;

  public static final int cut = 0x7f0a0120;

  /**
   * cv_image takes 0x0122. The entry just below it, 0x0121, is cv_compare in the second run, since
   * "cv_c" sorts before "cv_i".
   */
  public static final int cv_image = 0x7f0a0122;

  public static final int dark = 0x7f0a0123;

  public static final int dataBinding = 0x7f0a0124;

  public static final int date_picker_actions = 0x7f0a0125;

  public static final int decelerate = 0x7f0a0126;

  public static final int decelerateAndComplete = 0x7f0a0127;

  public static final int decor_content_parent = 0x7f0a0128;

  public static final int default_activity_button = 0x7f0a0129;

  public static final int deltaRelative = 0x7f0a012a;

  public static final int dependency_ordering = 0x7f0a012b;

  public static final int design_bottom_sheet = 0x7f0a012c;

  public static final int design_menu_item_action_area = 0x7f0a012d;

  public static final int design_menu_item_action_area_stub = 0x7f0a012e;

  public static final int design_menu_item_text = 0x7f0a012f;

  public static final int design_navigation_view = 0x7f0a0130;

  public static final int dialog_button = 0x7f0a0131;

  public static final int dimensions = 0x7f0a0132;

  public static final int direct = 0x7f0a0133;

  public static final int disableHome = 0x7f0a0134;

  public static final int disableIntraAutoTransition = 0x7f0a0135;

  public static final int disablePostScroll = 0x7f0a0136;

  public static final int disableScroll = 0x7f0a0137;

  public static final int disjoint = 0x7f0a0138;

  public static final int download_anim = 0x7f0a0139;

  public static final int dragAnticlockwise = 0x7f0a013a;

  public static final int dragClockwise = 0x7f0a013b;

  public static final int dragDown = 0x7f0a013c;

  public static final int dragEnd = 0x7f0a013d;

  public static final int dragLeft = 0x7f0a013e;

  public static final int dragRight = 0x7f0a013f;

  public static final int dragStart = 0x7f0a0140;

  public static final int dragUp = 0x7f0a0141;

  public static final int dropdown_menu = 0x7f0a0142;

  public static final int duration_image_tip = 0x7f0a0143;

  public static final int duration_progressbar = 0x7f0a0144;

  public static final int easeIn = 0x7f0a0145;

  public static final int easeInOut = 0x7f0a0146;

  public static final int easeOut = 0x7f0a0147;

  public static final int east = 0x7f0a0148;

  public static final int easy_swipe_ment_layout = 0x7f0a0149;

  public static final int edit_query = 0x7f0a014a;

  public static final int elastic = 0x7f0a014b;

  public static final int end = 0x7f0a014c;

  public static final int endInside = 0x7f0a014d;

  public static final int endToStart = 0x7f0a014e;

  public static final int end_padder = 0x7f0a014f;

  public static final int enterAlways = 0x7f0a0150;

  public static final int enterAlwaysCollapsed = 0x7f0a0151;

  public static final int exitUntilCollapsed = 0x7f0a0152;

  /**
   * The exo_ names fill one unbroken stretch of this run, from exo_ad_overlay at 0x0153 to exo_vr
   * at 0x0183. That is 0x0183 - 0x0153 + 1 = 49 entries, and no name from the second run falls
   * inside it.
   */
  public static final int exo_ad_overlay = 0x7f0a0153;

  public static final int exo_artwork = 0x7f0a0154;

  public static final int exo_audio_track = 0x7f0a0155;

  public static final int exo_basic_controls = 0x7f0a0156;

  public static final int exo_bottom_bar = 0x7f0a0157;

  public static final int exo_buffering = 0x7f0a0158;

  public static final int exo_center_controls = 0x7f0a0159;

  public static final int exo_check = 0x7f0a015a;

  public static final int exo_content_frame = 0x7f0a015b;

  public static final int exo_controller = 0x7f0a015c;

  public static final int exo_controller_placeholder = 0x7f0a015d;

  public static final int exo_controls_background = 0x7f0a015e;

  public static final int exo_duration = 0x7f0a015f;

  public static final int exo_error_message = 0x7f0a0160;

  public static final int exo_extra_controls = 0x7f0a0161;

  public static final int exo_extra_controls_scroll_view = 0x7f0a0162;

  public static final int exo_ffwd = 0x7f0a0163;

  public static final int exo_ffwd_with_amount = 0x7f0a0164;

  public static final int exo_fullscreen = 0x7f0a0165;

  public static final int exo_icon = 0x7f0a0166;

  public static final int exo_main_text = 0x7f0a0167;

  public static final int exo_minimal_controls = 0x7f0a0168;

  public static final int exo_minimal_fullscreen = 0x7f0a0169;

  public static final int exo_next = 0x7f0a016a;

  public static final int exo_overflow_hide = 0x7f0a016b;

  public static final int exo_overflow_show = 0x7f0a016c;

  public static final int exo_overlay = 0x7f0a016d;

  public static final int exo_pause = 0x7f0a016e;

  public static final int exo_play = 0x7f0a016f;

  public static final int exo_play_pause = 0x7f0a0170;

  public static final int exo_playback_speed = 0x7f0a0171;

  public static final int exo_position = 0x7f0a0172;

  public static final int exo_prev = 0x7f0a0173;

  public static final int exo_progress = 0x7f0a0174;

  public static final int exo_progress_placeholder = 0x7f0a0175;

  public static final int exo_repeat_toggle = 0x7f0a0176;

  public static final int exo_rew = 0x7f0a0177;

  public static final int exo_rew_with_amount = 0x7f0a0178;

  public static final int exo_settings = 0x7f0a0179;

  public static final int exo_settings_listview = 0x7f0a017a;

  public static final int exo_shuffle = 0x7f0a017b;

  public static final int exo_shutter = 0x7f0a017c;

  public static final int exo_sub_text = 0x7f0a017d;

  public static final int exo_subtitle = 0x7f0a017e;

  public static final int exo_subtitles = 0x7f0a017f;

  public static final int exo_text = 0x7f0a0180;

  public static final int exo_time = 0x7f0a0181;

  public static final int exo_track_selection_view = 0x7f0a0182;

  public static final int exo_vr = 0x7f0a0183;

  public static final int expand_activities_button = 0x7f0a0184;

  public static final int expanded_menu = 0x7f0a0185;

  public static final int export = 0x7f0a0186;

  /**
   * facebook_share takes 0x0188. The entry 0x0187 below it is face_anime in the second run,
   * because the underscore after "face" sorts before the 'b' of facebook.
   */
  public static final int facebook_share = 0x7f0a0188;

  public static final int fade = 0x7f0a0189;

  public static final int fail_view_1 = 0x7f0a018a;

  public static final int fail_view_2 = 0x7f0a018b;

  public static final int fcv_fragment = 0x7f0a018c;

  public static final int fcv_preview_control = 0x7f0a018d;

  public static final int fill = 0x7f0a018e;

  public static final int fill_horizontal = 0x7f0a018f;

  public static final int fill_vertical = 0x7f0a0190;

  public static final int filled = 0x7f0a0191;

  public static final int fit = 0x7f0a0192;

  public static final int fitCenter = 0x7f0a0193;

  public static final int fitEnd = 0x7f0a0194;

  public static final int fitStart = 0x7f0a0195;

  public static final int fitToContents = 0x7f0a0196;

  public static final int fitXY = 0x7f0a0197;

  public static final int fixed = 0x7f0a0198;

  public static final int fixed_height = 0x7f0a0199;

  public static final int fixed_width = 0x7f0a019a;

  public static final int fl_ad_content = 0x7f0a019b;

  public static final int fl_ad_media_container = 0x7f0a019c;

  public static final int fl_banner_ad_content = 0x7f0a019d;

  public static final int fl_complete_layout_load_more = 0x7f0a019e;

  /**
   * fl_detail_content at 0x01a1 follows fl_complete_layout_load_more at 0x019e. The two values
   * between them are fl_container (0x019f) and fl_crop_view (0x01a0) in the second run, and both
   * sort between "fl_com" and "fl_det".
   */
  public static final int fl_detail_content = 0x7f0a01a1;

  public static final int fl_end_layout_load_more = 0x7f0a01a3;

  public static final int fl_fail_layout_load_more = 0x7f0a01a4;

  public static final int fl_home = 0x7f0a01a5;

  public static final int fl_import_main_content = 0x7f0a01a6;

  public static final int fl_loading_layout_load_more = 0x7f0a01a7;

  public static final int fl_public_directory_content = 0x7f0a01a9;

  public static final int flex_end = 0x7f0a01ac;

  public static final int flex_start = 0x7f0a01ad;

  public static final int flip = 0x7f0a01ae;

  public static final int floating = 0x7f0a01af;

  public static final int forever = 0x7f0a01b0;

  public static final int fragment_container_view_tag = 0x7f0a01b1;

  public static final int fragment_content = 0x7f0a01b2;

  public static final int fragment_vip_head = 0x7f0a01b4;

  public static final int frost = 0x7f0a01b5;

  public static final int full_id = 0x7f0a01b6;

  public static final int fullscreen = 0x7f0a01b7;

  public static final int ghost_view = 0x7f0a01b8;

  public static final int ghost_view_holder = 0x7f0a01b9;

  /**
   * glide_custom_view_target_tag takes 0x01bb. Just below it, gl_camera at 0x01ba in the second
   * run sorts first because the underscore is lower than 'i'.
   */
  public static final int glide_custom_view_target_tag = 0x7f0a01bb;

  /**
   * The gmts_ names run unbroken from 0x01bc to 0x01da, which is thirty-one entries. The last of
   * them is gmts_toolbar, and gone then takes 0x01db.
   */
  public static final int gmts_action_button = 0x7f0a01bc;

  public static final int gmts_ad_view_frame = 0x7f0a01bd;

  public static final int gmts_caption_image = 0x7f0a01be;

  public static final int gmts_caption_label = 0x7f0a01bf;

  public static final int gmts_captions_container = 0x7f0a01c0;

  public static final int gmts_check_image = 0x7f0a01c1;

  public static final int gmts_checkbox = 0x7f0a01c2;

  public static final int gmts_confirmation_text = 0x7f0a01c3;

  public static final int gmts_container = 0x7f0a01c4;

  public static final int gmts_content = 0x7f0a01c5;

  public static final int gmts_content_view = 0x7f0a01c6;

  public static final int gmts_detail_text = 0x7f0a01c7;

  public static final int gmts_details_layout = 0x7f0a01c8;

  public static final int gmts_disclaimer_body = 0x7f0a01c9;

  public static final int gmts_dismiss_button = 0x7f0a01ca;

  public static final int gmts_header_title = 0x7f0a01cb;

  public static final int gmts_image_view = 0x7f0a01cc;

  public static final int gmts_load_ads = 0x7f0a01cd;

  public static final int gmts_main_content = 0x7f0a01ce;

  public static final int gmts_main_toolbar = 0x7f0a01cf;

  public static final int gmts_native_assets = 0x7f0a01d0;

  public static final int gmts_pager = 0x7f0a01d1;

  public static final int gmts_recycler = 0x7f0a01d2;

  public static final int gmts_register_button = 0x7f0a01d3;

  public static final int gmts_register_image = 0x7f0a01d4;

  public static final int gmts_search = 0x7f0a01d5;

  public static final int gmts_search_view = 0x7f0a01d6;

  public static final int gmts_secondary_toolbar = 0x7f0a01d7;

  public static final int gmts_tab = 0x7f0a01d8;

  public static final int gmts_title_text = 0x7f0a01d9;

  public static final int gmts_toolbar = 0x7f0a01da;

  public static final int gone = 0x7f0a01db;

  public static final int got_it = 0x7f0a01dc;

  public static final int graph = 0x7f0a01dd;

  public static final int graph_wrap = 0x7f0a01de;

  public static final int group_divider = 0x7f0a01df;

  public static final int grouping = 0x7f0a01e0;

  public static final int groups = 0x7f0a01e1;

  /**
   * guide_1 at 0x01e3 follows groups at 0x01e1. Between them, gsy_video_player from the second run
   * takes 0x01e2, because "gs" sorts before "gu". After guide_1 the lettered guide_ names run to
   * guideline at 0x01ea.
   */
  public static final int guide_1 = 0x7f0a01e3;

  public static final int guide_end = 0x7f0a01e4;

  public static final int guide_left = 0x7f0a01e5;

  public static final int guide_line = 0x7f0a01e6;

  public static final int guide_right = 0x7f0a01e7;

  public static final int guide_start = 0x7f0a01e8;

  public static final int guide_text = 0x7f0a01e9;

  public static final int guideline = 0x7f0a01ea;

  public static final int hardware = 0x7f0a01eb;

  public static final int header_title = 0x7f0a01ec;

  public static final int hideable = 0x7f0a01ed;

  public static final int home = 0x7f0a01ee;

  public static final int homeAsUp = 0x7f0a01ef;

  public static final int honorRequest = 0x7f0a01f0;

  public static final int horizontal = 0x7f0a01f1;

  public static final int horizontal_only = 0x7f0a01f2;

  public static final int icon = 0x7f0a01f3;

  public static final int icon_group = 0x7f0a01f4;

  public static final int icon_only = 0x7f0a01f5;

  public static final int ifRoom = 0x7f0a01f6;

  public static final int ignore = 0x7f0a01f7;

  public static final int ignoreRequest = 0x7f0a01f8;

  public static final int image = 0x7f0a01f9;

  public static final int image_view_crop = 0x7f0a01fa;

  public static final int image_view_logo = 0x7f0a01fb;

  public static final int image_view_state_aspect_ratio = 0x7f0a01fc;

  public static final int image_view_state_rotate = 0x7f0a01fd;

  public static final int image_view_state_scale = 0x7f0a01fe;

  /**
   * immediateStop at 0x0200 sits one above img_icon (0x01ff, second run), because "img" sorts
   * before "imm". Likewise included at 0x0202 sits one above include_tools_bottom (0x0201), since
   * the underscore (0x5F) is lower than 'd' (0x64).
   */
  public static final int immediateStop = 0x7f0a0200;

  public static final int included = 0x7f0a0202;

  public static final int info = 0x7f0a0203;

  public static final int ins_share = 0x7f0a0204;

  public static final int invisible = 0x7f0a0205;

  public static final int inward = 0x7f0a0206;

  public static final int italic = 0x7f0a0207;

  public static final int item_1 = 0x7f0a0208;

  public static final int item_2 = 0x7f0a0209;

  public static final int item_3 = 0x7f0a020a;

  public static final int item_4 = 0x7f0a020b;

  public static final int item_5 = 0x7f0a020c;

  public static final int item_6 = 0x7f0a020d;

  public static final int item_touch_helper_previous_elevation = 0x7f0a020e;

  /**
   * The iv_ names start here at 0x020f and, counting both runs, extend through iv_zoom_video at
   * 0x0282. Several first-run steps in this stretch skip values that belong to second-run iv_
   * names. For example, iv_add_custom_bg at 0x0213 is followed here by iv_add_icon at 0x0215, and
   * 0x0214 is iv_add_head.
   */
  public static final int iv_ad_close = 0x7f0a020f;

  public static final int iv_ad_icon = 0x7f0a0210;

  public static final int iv_ad_media_icon = 0x7f0a0211;

  public static final int iv_ad_tag = 0x7f0a0212;

  public static final int iv_add_custom_bg = 0x7f0a0213;

  public static final int iv_add_icon = 0x7f0a0215;

  public static final int iv_banner = 0x7f0a0218;

  public static final int iv_bg = 0x7f0a0219;

  public static final int iv_bottom = 0x7f0a021a;

  public static final int iv_bottom_image = 0x7f0a021b;

  public static final int iv_camera_setting = 0x7f0a021d;

  public static final int iv_card = 0x7f0a021e;

  public static final int iv_card_bg = 0x7f0a021f;

  public static final int iv_choose = 0x7f0a0220;

  public static final int iv_clear_cache_next = 0x7f0a0224;

  public static final int iv_color = 0x7f0a0227;

  public static final int iv_color_preview = 0x7f0a0228;

  public static final int iv_delete = 0x7f0a022a;

  public static final int iv_delete_music = 0x7f0a022b;

  public static final int iv_down = 0x7f0a022c;

  public static final int iv_download = 0x7f0a022d;

  public static final int iv_face = 0x7f0a0230;

  public static final int iv_face_image = 0x7f0a0231;

  public static final int iv_face_image_select = 0x7f0a0232;

  public static final int iv_face_swap_cancel = 0x7f0a0234;

  public static final int iv_facebook = 0x7f0a0235;

  public static final int iv_favorite = 0x7f0a0236;

  public static final int iv_feedback = 0x7f0a0237;

  public static final int iv_flag_1 = 0x7f0a0239;

  public static final int iv_flag_2 = 0x7f0a023a;

  public static final int iv_flag_3 = 0x7f0a023b;

  public static final int iv_gift = 0x7f0a023e;

  public static final int iv_head_image = 0x7f0a0240;

  public static final int iv_import = 0x7f0a0244;

  public static final int iv_ins = 0x7f0a0246;

  public static final int iv_level = 0x7f0a0247;

  public static final int iv_likes = 0x7f0a0248;

  public static final int iv_long_click_icon = 0x7f0a0249;

  public static final int iv_manager = 0x7f0a024a;

  public static final int iv_material_tag = 0x7f0a024b;

  public static final int iv_media_icon = 0x7f0a024c;

  public static final int iv_music = 0x7f0a024d;

  public static final int iv_music_download = 0x7f0a024e;

  public static final int iv_music_icon = 0x7f0a024f;

  public static final int iv_next = 0x7f0a0250;

  public static final int iv_no_net = 0x7f0a0251;

  public static final int iv_no_network = 0x7f0a0252;

  public static final int iv_placeholder = 0x7f0a0255;

  public static final int iv_play = 0x7f0a0256;

  public static final int iv_privacy_policy = 0x7f0a0258;

  public static final int iv_pro = 0x7f0a0259;

  public static final int iv_provide_pictures = 0x7f0a025a;

  public static final int iv_restart = 0x7f0a025c;

  public static final int iv_right_delete = 0x7f0a025d;

  public static final int iv_select_language = 0x7f0a0260;

  public static final int iv_select_music = 0x7f0a0261;

  public static final int iv_selected = 0x7f0a0262;

  public static final int iv_share_video = 0x7f0a0265;

  public static final int iv_thumb_image = 0x7f0a0268;

  public static final int iv_tips = 0x7f0a0269;

  public static final int iv_tips_1 = 0x7f0a026a;

  public static final int iv_tips_2 = 0x7f0a026b;

  public static final int iv_tips_3 = 0x7f0a026c;

  public static final int iv_tips_4 = 0x7f0a026d;

  public static final int iv_to = 0x7f0a026e;

  public static final int iv_tools_cover = 0x7f0a026f;

  public static final int iv_user_agreement = 0x7f0a0272;

  public static final int iv_version = 0x7f0a0273;

  public static final int iv_video_first_frame = 0x7f0a0274;

  public static final int iv_vip_icon = 0x7f0a0276;

  public static final int iv_vip_tag = 0x7f0a0277;

  public static final int iv_wallpaper = 0x7f0a0278;

  public static final int iv_watermark = 0x7f0a0279;

  public static final int iv_watermark_close = 0x7f0a027a;

  public static final int iv_waves = 0x7f0a027b;

  public static final int iv_waves_1 = 0x7f0a027c;

  public static final int iv_waves_3 = 0x7f0a027d;

  public static final int iv_waves_4 = 0x7f0a027e;

  public static final int iv_wifi = 0x7f0a027f;

  public static final int iv_works = 0x7f0a0280;

  public static final int iv_zoom = 0x7f0a0281;

  /**
   * jumpToEnd at 0x0283 is the first entry after the iv_ names. The value 0x0282 just below it is
   * iv_zoom_video in the second run, which sorts after iv_zoom (0x0281) because iv_zoom is its
   * prefix.
   */
  public static final int jumpToEnd = 0x7f0a0283;

  public static final int jumpToStart = 0x7f0a0284;

  public static final int jump_ad = 0x7f0a0285;

  public static final int labeled = 0x7f0a0286;

  public static final int lav_face_loading = 0x7f0a0287;

  public static final int lav_like_material = 0x7f0a0289;

  public static final int layout = 0x7f0a028c;

  public static final int layout_aspect_ratio = 0x7f0a028d;

  public static final int layout_bottom = 0x7f0a028e;

  public static final int layout_processing = 0x7f0a028f;

  public static final int layout_rotate_wheel = 0x7f0a0290;

  public static final int layout_scale_wheel = 0x7f0a0291;

  public static final int layout_top = 0x7f0a0292;

  public static final int left = 0x7f0a0293;

  public static final int leftBottom = 0x7f0a0294;

  public static final int leftBottomCrop = 0x7f0a0295;

  public static final int leftCenter = 0x7f0a0296;

  public static final int leftCenterCrop = 0x7f0a0297;

  public static final int leftToRight = 0x7f0a0298;

  public static final int leftTop = 0x7f0a0299;

  public static final int leftTopCrop = 0x7f0a029a;

  public static final int legacy = 0x7f0a029b;

  public static final int light = 0x7f0a029c;

  public static final int line = 0x7f0a029d;

  public static final int line1 = 0x7f0a029e;

  public static final int line3 = 0x7f0a029f;

  /**
   * The six line_*_activity_works names, for date, folder, name, resolution, size and type, take
   * 0x02a0 to 0x02a5. The matching tv_*_activity_works names further down add a path variant, and
   * each tv_ name has an _info partner in the second run.
   */
  public static final int line_date_activity_works = 0x7f0a02a0;

  public static final int line_folder_activity_works = 0x7f0a02a1;

  public static final int line_name_activity_works = 0x7f0a02a2;

  public static final int line_resolution_activity_works = 0x7f0a02a3;

  public static final int line_size_activity_works = 0x7f0a02a4;

  public static final int line_type_activity_works = 0x7f0a02a5;

  public static final int linear = 0x7f0a02a6;

  public static final int linearLayout = 0x7f0a02a7;

  public static final int listMode = 0x7f0a02a8;

  public static final int list_item = 0x7f0a02a9;

  /**
   * ll_top at 0x02b4 follows list_item at 0x02a9. The ten values 0x02aa to 0x02b3 are
   * ll_ad_content through ll_share in the second run, and all of them sort before ll_top.
   */
  public static final int ll_top = 0x7f0a02b4;

  public static final int ll_uplimited = 0x7f0a02b5;

  public static final int ll_upload = 0x7f0a02b6;

  public static final int ll_vip_title = 0x7f0a02b7;

  public static final int load_more_load_complete_view = 0x7f0a02b8;

  public static final int load_more_load_end_view = 0x7f0a02b9;

  public static final int load_more_load_fail_view = 0x7f0a02ba;

  public static final int load_more_loading_view = 0x7f0a02bb;

  public static final int loading = 0x7f0a02bc;

  public static final int loading_progress = 0x7f0a02bd;

  public static final int loading_text = 0x7f0a02be;

  public static final int lock_screen = 0x7f0a02bf;

  public static final int lottie_layer_name = 0x7f0a02c0;

  /**
   * manage_fragment at 0x02c2 follows lottie_layer_name at 0x02c0. The value 0x02c1 is
   * make_now_progress_bar in the second run, because "mak" sorts before "man".
   */
  public static final int manage_fragment = 0x7f0a02c2;

  public static final int masked = 0x7f0a02c3;

  public static final int match_constraint = 0x7f0a02c4;

  public static final int match_parent = 0x7f0a02c5;

  public static final int material_clock_display = 0x7f0a02c6;

  public static final int material_clock_face = 0x7f0a02c7;

  public static final int material_clock_hand = 0x7f0a02c8;

  public static final int material_clock_period_am_button = 0x7f0a02c9;

  public static final int material_clock_period_pm_button = 0x7f0a02ca;

  public static final int material_clock_period_toggle = 0x7f0a02cb;

  public static final int material_hour_text_input = 0x7f0a02cc;

  public static final int material_hour_tv = 0x7f0a02cd;

  public static final int material_label = 0x7f0a02ce;

  public static final int material_minute_text_input = 0x7f0a02cf;

  public static final int material_minute_tv = 0x7f0a02d0;

  public static final int material_textinput_timepicker = 0x7f0a02d1;

  public static final int material_timepicker_cancel_button = 0x7f0a02d2;

  public static final int material_timepicker_container = 0x7f0a02d3;

  public static final int material_timepicker_edit_text = 0x7f0a02d4;

  public static final int material_timepicker_mode_button = 0x7f0a02d5;

  public static final int material_timepicker_ok_button = 0x7f0a02d6;

  public static final int material_timepicker_view = 0x7f0a02d7;

  public static final int material_value_index = 0x7f0a02d8;

  public static final int media_actions = 0x7f0a02d9;

  public static final int media_controller_compat_view_tag = 0x7f0a02da;

  public static final int media_view = 0x7f0a02db;

  public static final int menu_crop = 0x7f0a02dc;

  public static final int menu_loader = 0x7f0a02dd;

  public static final int message = 0x7f0a02de;

  public static final int middle = 0x7f0a02df;

  public static final int mini = 0x7f0a02e0;

  public static final int month_grid = 0x7f0a02e1;

  public static final int month_navigation_bar = 0x7f0a02e2;

  public static final int month_navigation_fragment_toggle = 0x7f0a02e3;

  public static final int month_navigation_next = 0x7f0a02e4;

  public static final int month_navigation_previous = 0x7f0a02e5;

  public static final int month_title = 0x7f0a02e6;

  public static final int more_get = 0x7f0a02e7;

  public static final int motion_base = 0x7f0a02e8;

  public static final int mtrl_anchor_parent = 0x7f0a02e9;

  public static final int mtrl_calendar_day_selector_frame = 0x7f0a02ea;

  public static final int mtrl_calendar_days_of_week = 0x7f0a02eb;

  public static final int mtrl_calendar_frame = 0x7f0a02ec;

  public static final int mtrl_calendar_main_pane = 0x7f0a02ed;

  public static final int mtrl_calendar_months = 0x7f0a02ee;

  public static final int mtrl_calendar_selection_frame = 0x7f0a02ef;

  public static final int mtrl_calendar_text_input_frame = 0x7f0a02f0;

  public static final int mtrl_calendar_year_selector_frame = 0x7f0a02f1;

  public static final int mtrl_card_checked_layer_id = 0x7f0a02f2;

  public static final int mtrl_child_content_container = 0x7f0a02f3;

  public static final int mtrl_internal_children_alpha_tag = 0x7f0a02f4;

  public static final int mtrl_motion_snapshot_view = 0x7f0a02f5;

  public static final int mtrl_picker_fullscreen = 0x7f0a02f6;

  public static final int mtrl_picker_header = 0x7f0a02f7;

  public static final int mtrl_picker_header_selection_text = 0x7f0a02f8;

  public static final int mtrl_picker_header_title_and_selection = 0x7f0a02f9;

  public static final int mtrl_picker_header_toggle = 0x7f0a02fa;

  public static final int mtrl_picker_text_input_date = 0x7f0a02fb;

  public static final int mtrl_picker_text_input_range_end = 0x7f0a02fc;

  public static final int mtrl_picker_text_input_range_start = 0x7f0a02fd;

  public static final int mtrl_picker_title_text = 0x7f0a02fe;

  public static final int mtrl_view_tag_bottom_padding = 0x7f0a02ff;

  public static final int multiply = 0x7f0a0300;

  public static final int navigation_bar_item_icon_view = 0x7f0a0301;

  public static final int navigation_bar_item_labels_group = 0x7f0a0302;

  public static final int navigation_bar_item_large_label_view = 0x7f0a0303;

  public static final int navigation_bar_item_small_label_view = 0x7f0a0304;

  public static final int navigation_header_container = 0x7f0a0305;

  public static final int nest_host = 0x7f0a0306;

  public static final int never = 0x7f0a0307;

  public static final int neverCompleteToEnd = 0x7f0a0308;

  public static final int neverCompleteToStart = 0x7f0a0309;

  public static final int noScroll = 0x7f0a030a;

  public static final int noState = 0x7f0a030b;

  public static final int none = 0x7f0a030c;

  public static final int normal = 0x7f0a030d;

  public static final int north = 0x7f0a030e;

  public static final int notification_background = 0x7f0a030f;

  public static final int notification_main_column = 0x7f0a0310;

  public static final int notification_main_column_container = 0x7f0a0311;

  public static final int nowrap = 0x7f0a0312;

  public static final int off = 0x7f0a0313;

  public static final int on = 0x7f0a0314;

  public static final int onAttachStateChangeListener = 0x7f0a0315;

  public static final int onDateChanged = 0x7f0a0316;

  public static final int onInterceptTouchReturnSwipe = 0x7f0a0317;

  public static final int one = 0x7f0a0318;

  public static final int outline = 0x7f0a0319;

  public static final int outward = 0x7f0a031a;

  public static final int overshoot = 0x7f0a031b;

  public static final int packed = 0x7f0a031c;

  public static final int parallax = 0x7f0a031d;

  public static final int parent = 0x7f0a031e;

  public static final int parentPanel = 0x7f0a031f;

  public static final int parentRelative = 0x7f0a0320;

  public static final int parent_matrix = 0x7f0a0321;

  public static final int password_toggle = 0x7f0a0322;

  public static final int path = 0x7f0a0323;

  public static final int pathRelative = 0x7f0a0324;

  public static final int peekHeight = 0x7f0a0325;

  public static final int percent = 0x7f0a0326;

  public static final int pin = 0x7f0a0327;

  public static final int playOrPause = 0x7f0a0328;

  public static final int position = 0x7f0a0329;

  public static final int postLayout = 0x7f0a032a;

  public static final int preview_layout = 0x7f0a032b;

  public static final int process_loading = 0x7f0a032c;

  /**
   * progess at 0x032d and progress at 0x032e are distinct names with distinct ids, so one cannot
   * stand in for the other. progress_bar from the second run takes 0x032f, between progress and
   * progress_circular at 0x0330, because a name that is a prefix of another sorts first.
   */
  public static final int progess = 0x7f0a032d;

  public static final int progress = 0x7f0a032e;

  public static final int progress_circular = 0x7f0a0330;

  public static final int progress_group = 0x7f0a0331;

  public static final int progress_horizontal = 0x7f0a0332;

  public static final int radio = 0x7f0a0333;

  public static final int ratio = 0x7f0a0334;

  public static final int rbtn_1 = 0x7f0a0335;

  public static final int rbtn_2 = 0x7f0a0336;

  public static final int rbtn_item = 0x7f0a0337;

  public static final int rectangles = 0x7f0a0338;

  /**
   * restart at 0x033a is one above recycler_view (0x0339, second run), which in turn follows
   * rectangles at 0x0338. "rect" sorts before "recy", and "rec" before "res".
   */
  public static final int restart = 0x7f0a033a;

  public static final int reverse = 0x7f0a033b;

  public static final int reverseSawtooth = 0x7f0a033c;

  public static final int right = 0x7f0a033d;

  public static final int rightBottom = 0x7f0a033e;

  public static final int rightBottomCrop = 0x7f0a033f;

  public static final int rightCenter = 0x7f0a0340;

  public static final int rightCenterCrop = 0x7f0a0341;

  public static final int rightToLeft = 0x7f0a0342;

  public static final int rightTop = 0x7f0a0343;

  public static final int rightTopCrop = 0x7f0a0344;

  public static final int right_icon = 0x7f0a0345;

  public static final int right_side = 0x7f0a0346;

  public static final int rotate_scroll_wheel = 0x7f0a0347;

  public static final int rounded = 0x7f0a0348;

  public static final int row = 0x7f0a0349;

  public static final int row_index_key = 0x7f0a034a;

  public static final int row_reverse = 0x7f0a034b;

  /**
   * rv_ai_tools_list takes 0x034c, and rv_dynamic_face_list comes next here at 0x034f. The values
   * 0x034d and 0x034e are rv_commonly_use_recycler_view and rv_community in the second run.
   */
  public static final int rv_ai_tools_list = 0x7f0a034c;

  public static final int rv_dynamic_face_list = 0x7f0a034f;

  /**
   * rv_menu at 0x0351 and rv_music at 0x0353 alternate with second-run names: rv_faces at 0x0350
   * and rv_multiple_face at 0x0352. rv_multiple_face comes before rv_music because 'l' sorts
   * before 's'.
   */
  public static final int rv_menu = 0x7f0a0351;

  public static final int rv_music = 0x7f0a0353;

  /**
   * save_non_transition_alpha at 0x0358 follows rv_music at 0x0353. The four values between them
   * are rv_recommend_app, rv_tutorials, rv_vip and rv_works in the second run.
   */
  public static final int save_non_transition_alpha = 0x7f0a0358;

  public static final int save_overlay_view = 0x7f0a0359;

  public static final int sawtooth = 0x7f0a035a;

  /**
   * This lower-case scale (0x035c) is a different id from the capitalized Scale at 0x0013. The
   * value just below it, 0x035b, is sb_exposure in the second run, because "sb" sorts between "sa"
   * and "sc".
   */
  public static final int scale = 0x7f0a035c;

  public static final int scale_image_view = 0x7f0a035d;

  public static final int scale_scroll_wheel = 0x7f0a035e;

  public static final int screen = 0x7f0a035f;

  public static final int scroll = 0x7f0a0360;

  public static final int scrollIndicatorDown = 0x7f0a0361;

  public static final int scrollIndicatorUp = 0x7f0a0362;

  /**
   * scrollView (0x0363) and scroll_view (0x0364) are two separate ids whose names differ only in
   * the separator. The capital 'V' (0x56) sorts below the underscore (0x5F), which is why
   * scrollView comes first. scrollable at 0x0365 follows both because 'a' is above the underscore.
   */
  public static final int scrollView = 0x7f0a0363;

  public static final int scroll_view = 0x7f0a0364;

  public static final int scrollable = 0x7f0a0365;

  public static final int search_badge = 0x7f0a0366;

  public static final int search_bar = 0x7f0a0367;

  public static final int search_button = 0x7f0a0368;

  public static final int search_close_btn = 0x7f0a0369;

  public static final int search_edit_frame = 0x7f0a036a;

  public static final int search_go_btn = 0x7f0a036b;

  public static final int search_mag_icon = 0x7f0a036c;

  public static final int search_plate = 0x7f0a036d;

  public static final int search_src_text = 0x7f0a036e;

  public static final int search_voice_btn = 0x7f0a036f;

  /**
   * select_dialog_listview takes 0x0371. The value below it, 0x0370, is seek_bar in the second
   * run, and "see" sorts before "sel".
   */
  public static final int select_dialog_listview = 0x7f0a0371;

  public static final int selected = 0x7f0a0372;

  public static final int selection_type = 0x7f0a0373;

  public static final int sharedValueSet = 0x7f0a0374;

  public static final int sharedValueUnset = 0x7f0a0375;

  public static final int shortcut = 0x7f0a0376;

  public static final int showCustom = 0x7f0a0377;

  public static final int showHome = 0x7f0a0378;

  public static final int showTitle = 0x7f0a0379;

  public static final int sin = 0x7f0a037a;

  public static final int skipCollapsed = 0x7f0a037b;

  public static final int skipped = 0x7f0a037c;

  public static final int slide = 0x7f0a037d;

  public static final int small_close = 0x7f0a037e;

  public static final int small_id = 0x7f0a037f;

  public static final int snackbar_action = 0x7f0a0381;

  public static final int snackbar_text = 0x7f0a0382;

  public static final int snap = 0x7f0a0383;

  public static final int snapMargins = 0x7f0a0384;

  public static final int software = 0x7f0a0385;

  public static final int south = 0x7f0a0386;

  public static final int space_around = 0x7f0a0387;

  public static final int space_between = 0x7f0a0388;

  public static final int space_evenly = 0x7f0a0389;

  public static final int spacer = 0x7f0a038a;

  public static final int special_effects_controller_view_tag = 0x7f0a038b;

  public static final int spherical_gl_surface_view = 0x7f0a038c;

  public static final int spline = 0x7f0a038d;

  public static final int split_action_bar = 0x7f0a038e;

  public static final int spread = 0x7f0a038f;

  public static final int spread_inside = 0x7f0a0390;

  public static final int spring = 0x7f0a0391;

  public static final int square = 0x7f0a0392;

  public static final int src_atop = 0x7f0a0393;

  public static final int src_in = 0x7f0a0394;

  public static final int src_over = 0x7f0a0395;

  public static final int srl_tag = 0x7f0a0396;

  public static final int standard = 0x7f0a0397;

  public static final int start = 0x7f0a0398;

  public static final int startHorizontal = 0x7f0a0399;

  public static final int startInside = 0x7f0a039a;

  public static final int startToEnd = 0x7f0a039b;

  public static final int startVertical = 0x7f0a039c;

  public static final int state_aspect_ratio = 0x7f0a039d;

  public static final int state_rotate = 0x7f0a039e;

  public static final int state_scale = 0x7f0a039f;

  public static final int staticLayout = 0x7f0a03a0;

  public static final int staticPostLayout = 0x7f0a03a1;

  public static final int status_bar_latest_event_content = 0x7f0a03a2;

  public static final int statusbarutil_fake_status_bar_view = 0x7f0a03a3;

  public static final int statusbarutil_translucent_view = 0x7f0a03a4;

  public static final int stop = 0x7f0a03a5;

  public static final int stretch = 0x7f0a03a6;

  public static final int submenuarrow = 0x7f0a03a7;

  public static final int submit_area = 0x7f0a03a8;

  public static final int supportScrollUp = 0x7f0a03a9;

  public static final int surface_container = 0x7f0a03aa;

  /**
   * surface_view at 0x03ab and surfaceview at 0x03ac, in the second run, are again two ids whose
   * names differ only by an underscore. The underscore sorts before 'v', which puts surface_view
   * first.
   */
  public static final int surface_view = 0x7f0a03ab;

  /**
   * swipe_refresh_layout at 0x03ad is followed here by tabMode at 0x03b0. The values 0x03ae and
   * 0x03af are switch_agree and switch_camera in the second run.
   */
  public static final int swipe_refresh_layout = 0x7f0a03ad;

  public static final int tabMode = 0x7f0a03b0;

  /**
   * tag_accessibility_actions takes 0x03b2. tab_layout from the second run takes 0x03b1, after
   * tabMode at 0x03b0, because the capital 'M' sorts below the underscore.
   */
  public static final int tag_accessibility_actions = 0x7f0a03b2;

  public static final int tag_accessibility_clickable_spans = 0x7f0a03b3;

  public static final int tag_accessibility_heading = 0x7f0a03b4;

  public static final int tag_accessibility_pane_title = 0x7f0a03b5;

  public static final int tag_on_apply_window_listener = 0x7f0a03b6;

  public static final int tag_on_receive_content_listener = 0x7f0a03b7;

  public static final int tag_on_receive_content_mime_types = 0x7f0a03b8;

  public static final int tag_screen_reader_focusable = 0x7f0a03b9;

  public static final int tag_state_description = 0x7f0a03ba;

  public static final int tag_transition_group = 0x7f0a03bb;

  public static final int tag_unhandled_key_event_manager = 0x7f0a03bc;

  public static final int tag_unhandled_key_listeners = 0x7f0a03bd;

  public static final int tag_window_insets_animation_callback = 0x7f0a03be;

  public static final int test_checkbox_android_button_tint = 0x7f0a03bf;

  public static final int test_checkbox_app_button_tint = 0x7f0a03c0;

  public static final int test_radiobutton_android_button_tint = 0x7f0a03c1;

  public static final int test_radiobutton_app_button_tint = 0x7f0a03c2;

  public static final int text = 0x7f0a03c3;

  public static final int text2 = 0x7f0a03c4;

  public static final int textEnd = 0x7f0a03c5;

  public static final int textSpacerNoButtons = 0x7f0a03c6;

  public static final int textSpacerNoTitle = 0x7f0a03c7;

  public static final int textStart = 0x7f0a03c8;

  public static final int textTop = 0x7f0a03c9;

  public static final int textWatcher = 0x7f0a03ca;

  public static final int text_input_end_icon = 0x7f0a03cb;

  public static final int text_input_error_icon = 0x7f0a03cc;

  public static final int text_input_start_icon = 0x7f0a03cd;

  public static final int text_progress_bar = 0x7f0a03ce;

  public static final int text_view_crop = 0x7f0a03cf;

  public static final int text_view_rotate = 0x7f0a03d0;

  public static final int text_view_scale = 0x7f0a03d1;

  public static final int textinput_counter = 0x7f0a03d2;

  public static final int textinput_error = 0x7f0a03d3;

  public static final int textinput_helper_text = 0x7f0a03d4;

  public static final int textinput_placeholder = 0x7f0a03d5;

  public static final int textinput_prefix_text = 0x7f0a03d6;

  public static final int textinput_suffix_text = 0x7f0a03d7;

  public static final int texture_video = 0x7f0a03d8;

  public static final int texture_view = 0x7f0a03d9;

  public static final int thumb = 0x7f0a03da;

  public static final int thumbImage = 0x7f0a03db;

  public static final int time = 0x7f0a03dc;

  public static final int title = 0x7f0a03dd;

  public static final int titleDividerNoCustom = 0x7f0a03de;

  public static final int title_template = 0x7f0a03df;

  public static final int toggle = 0x7f0a03e0;

  public static final int toolbar = 0x7f0a03e1;

  public static final int toolbar_title = 0x7f0a03e2;

  public static final int top = 0x7f0a03e3;

  public static final int topPanel = 0x7f0a03e4;

  public static final int top_view = 0x7f0a03e5;

  public static final int total = 0x7f0a03e6;

  public static final int touch_outside = 0x7f0a03e7;

  public static final int transitionToEnd = 0x7f0a03e8;

  public static final int transitionToStart = 0x7f0a03e9;

  public static final int transition_current_scene = 0x7f0a03ea;

  public static final int transition_layout_save = 0x7f0a03eb;

  public static final int transition_position = 0x7f0a03ec;

  public static final int transition_scene_layoutid_cache = 0x7f0a03ed;

  public static final int transition_transform = 0x7f0a03ee;

  public static final int triangle = 0x7f0a03ef;

  /**
   * tv_0 through tv_9 and tv_A through tv_F take sixteen consecutive entries, 0x03f0 to 0x03ff.
   * Digits sort before capitals, so tv_9 at 0x03f9 is directly followed by tv_A at 0x03fa. The
   * next value, 0x0400, belongs to tv_about in the second run, because capitals sort before
   * lower-case letters.
   */
  public static final int tv_0 = 0x7f0a03f0;

  public static final int tv_1 = 0x7f0a03f1;

  public static final int tv_2 = 0x7f0a03f2;

  public static final int tv_3 = 0x7f0a03f3;

  public static final int tv_4 = 0x7f0a03f4;

  public static final int tv_5 = 0x7f0a03f5;

  public static final int tv_6 = 0x7f0a03f6;

  public static final int tv_7 = 0x7f0a03f7;

  public static final int tv_8 = 0x7f0a03f8;

  public static final int tv_9 = 0x7f0a03f9;

  public static final int tv_A = 0x7f0a03fa;

  public static final int tv_B = 0x7f0a03fb;

  public static final int tv_C = 0x7f0a03fc;

  public static final int tv_D = 0x7f0a03fd;

  public static final int tv_E = 0x7f0a03fe;

  public static final int tv_F = 0x7f0a03ff;

  /**
   * tv_ad_tag at 0x0402 follows the second-run names tv_about (0x0400) and tv_ad_speed_up
   * (0x0401). "tv_ad_s" sorts before "tv_ad_t".
   */
  public static final int tv_ad_tag = 0x7f0a0402;

  public static final int tv_ad_title = 0x7f0a0403;

  public static final int tv_ad_title_desc = 0x7f0a0404;

  public static final int tv_add_custom_bg_desc = 0x7f0a0405;

  public static final int tv_add_photo = 0x7f0a0406;

  public static final int tv_adjustment = 0x7f0a0407;

  public static final int tv_ai_tools = 0x7f0a0409;

  /**
   * tv_choose_face_title at 0x040c follows tv_adjustment at 0x0407 in this run. The four values
   * between them are tv_agree, tv_ai_tools, tv_cache_size and tv_cancel in the second run.
   */
  public static final int tv_choose_face_title = 0x7f0a040c;

  public static final int tv_clear_tips = 0x7f0a040e;

  public static final int tv_complete = 0x7f0a0410;

  public static final int tv_current = 0x7f0a0414;

  /**
   * Each tv_*_activity_works name in this run is followed by an entry one higher that belongs to
   * the second run's _info name of the same stem. For example, tv_date_activity_works is 0x0415
   * and tv_date_activity_works_info is 0x0416; folder uses 0x0427 and 0x0428, and type uses 0x0477
   * and 0x0478.
   */
  public static final int tv_date_activity_works = 0x7f0a0415;

  public static final int tv_des = 0x7f0a0417;

  public static final int tv_desc1 = 0x7f0a0419;

  public static final int tv_desc2 = 0x7f0a041a;

  public static final int tv_desc_2 = 0x7f0a041b;

  public static final int tv_duration = 0x7f0a041d;

  public static final int tv_email_copy = 0x7f0a041e;

  public static final int tv_end_time = 0x7f0a041f;

  public static final int tv_export = 0x7f0a0420;

  public static final int tv_fail = 0x7f0a0421;

  public static final int tv_favorite_count = 0x7f0a0422;

  public static final int tv_first_product_best = 0x7f0a0423;

  public static final int tv_flag_1 = 0x7f0a0424;

  public static final int tv_flag_2 = 0x7f0a0425;

  public static final int tv_flag_3 = 0x7f0a0426;

  public static final int tv_folder_activity_works = 0x7f0a0427;

  public static final int tv_get_detail = 0x7f0a042e;

  public static final int tv_google_info = 0x7f0a0430;

  public static final int tv_id_copy = 0x7f0a0431;

  public static final int tv_info_1 = 0x7f0a0432;

  public static final int tv_info_2 = 0x7f0a0433;

  public static final int tv_language = 0x7f0a0436;

  public static final int tv_likes_num = 0x7f0a0438;

  public static final int tv_load_end = 0x7f0a0439;

  public static final int tv_long_click_tips = 0x7f0a043a;

  public static final int tv_material_count = 0x7f0a043c;

  public static final int tv_material_name = 0x7f0a043e;

  public static final int tv_message = 0x7f0a043f;

  public static final int tv_music_name = 0x7f0a0440;

  public static final int tv_name = 0x7f0a0441;

  public static final int tv_name_activity_works = 0x7f0a0442;

  public static final int tv_no_net = 0x7f0a0445;

  public static final int tv_original_price = 0x7f0a0448;

  /**
   * tv_path_activity_works at 0x0449 has no line_ partner in the six line_*_activity_works names.
   * Its _info partner is tv_path_activity_works_info at 0x044a in the second run.
   */
  public static final int tv_path_activity_works = 0x7f0a0449;

  public static final int tv_price = 0x7f0a044e;

  public static final int tv_privacy = 0x7f0a044f;

  public static final int tv_prompt = 0x7f0a0453;

  public static final int tv_remove_ad = 0x7f0a0455;

  public static final int tv_resolution_activity_works = 0x7f0a0457;

  public static final int tv_retry = 0x7f0a045a;

  public static final int tv_sale = 0x7f0a045b;

  public static final int tv_save_info = 0x7f0a045c;

  public static final int tv_select_music = 0x7f0a045d;

  public static final int tv_separate_time = 0x7f0a045e;

  public static final int tv_share = 0x7f0a045f;

  public static final int tv_share_tips = 0x7f0a0460;

  public static final int tv_share_video = 0x7f0a0462;

  public static final int tv_size_activity_works = 0x7f0a0463;

  public static final int tv_start_time = 0x7f0a0467;

  public static final int tv_sub_desc = 0x7f0a0469;

  public static final int tv_sure = 0x7f0a046a;

  public static final int tv_text1 = 0x7f0a046c;

  public static final int tv_tips = 0x7f0a046f;

  public static final int tv_title_1 = 0x7f0a0471;

  public static final int tv_title_2 = 0x7f0a0472;

  public static final int tv_title_bg = 0x7f0a0473;

  public static final int tv_title_course = 0x7f0a0474;

  public static final int tv_tools_name = 0x7f0a0475;

  public static final int tv_type_activity_works = 0x7f0a0477;

  public static final int tv_version_info_text = 0x7f0a047b;

  public static final int tv_video_desc = 0x7f0a047c;

  public static final int tv_video_name = 0x7f0a047d;

  public static final int tv_view = 0x7f0a047e;

  public static final int tv_vip_desc = 0x7f0a0480;

  public static final int tv_vip_speed_up = 0x7f0a0482;

  public static final int tv_wallpaper = 0x7f0a0484;

  /**
   * ucrop at 0x0489 is the first entry after the tv_ names. The value 0x0488 just below it is
   * tv_works_delete in the second run.
   */
  public static final int ucrop = 0x7f0a0489;

  public static final int ucrop_frame = 0x7f0a048a;

  public static final int ucrop_photobox = 0x7f0a048b;

  public static final int unchecked = 0x7f0a048c;

  public static final int uniform = 0x7f0a048d;

  public static final int unlabeled = 0x7f0a048e;

  public static final int up = 0x7f0a048f;

  /**
   * useLogo takes 0x0490, and vertical comes next here at 0x0492. The value 0x0491 is
   * using_tips_content in the second run, because "use" sorts before "usi".
   */
  public static final int useLogo = 0x7f0a0490;

  public static final int vertical = 0x7f0a0492;

  public static final int vertical_only = 0x7f0a0493;

  public static final int video_decoder_gl_surface_view = 0x7f0a0494;

  /**
   * video_player at 0x0495 and video_share_group at 0x0497 leave 0x0496 to video_progress in the
   * second run, which sorts between them ("vide_p" before "video_s").
   */
  public static final int video_player = 0x7f0a0495;

  public static final int video_share_group = 0x7f0a0497;

  public static final int view_1 = 0x7f0a0499;

  public static final int view_2 = 0x7f0a049a;

  public static final int view_3 = 0x7f0a049b;

  public static final int view_4 = 0x7f0a049c;

  public static final int view_5 = 0x7f0a049d;

  /**
   * view_line (0x049e) and view_more_face_line (0x04a0) enclose view_loading at 0x049f from the
   * second run. "view_li" sorts before "view_lo", which comes before "view_m".
   */
  public static final int view_line = 0x7f0a049e;

  public static final int view_more_face_line = 0x7f0a04a0;

  public static final int view_offset_helper = 0x7f0a04a1;

  /**
   * view_overlay at 0x04a2 and view_transition at 0x04a4 enclose view_pager2 at 0x04a3 from the
   * second run, following the letter order o, p, t.
   */
  public static final int view_overlay = 0x7f0a04a2;

  public static final int view_transition = 0x7f0a04a4;

  public static final int view_tree_lifecycle_owner = 0x7f0a04a5;

  public static final int view_tree_saved_state_registry_owner = 0x7f0a04a6;

  public static final int view_tree_view_model_store_owner = 0x7f0a04a7;

  public static final int viewpager = 0x7f0a04a8;

  public static final int vip_main_sub_vip = 0x7f0a04a9;

  public static final int visible = 0x7f0a04aa;

  public static final int visible_removing_fragment_view_tag = 0x7f0a04ab;

  /**
   * volume_progressbar at 0x04ac and web at 0x04ae enclose vp_preview at 0x04ad from the second
   * run, since "vo" sorts before "vp" and "vp" before "we".
   */
  public static final int volume_progressbar = 0x7f0a04ac;

  public static final int web = 0x7f0a04ae;

  /**
   * west takes 0x04b0. Between it and web (0x04ae), webView from the second run takes 0x04af,
   * because web is its prefix and the capital 'V' sorts below 's'.
   */
  public static final int west = 0x7f0a04b0;

  public static final int when_playing = 0x7f0a04b1;

  public static final int wide = 0x7f0a04b2;

  public static final int widget_container = 0x7f0a04b3;

  public static final int withText = 0x7f0a04b4;

  public static final int withinBounds = 0x7f0a04b5;

  public static final int wrap = 0x7f0a04b6;

  public static final int wrap_content = 0x7f0a04b7;

  public static final int wrap_content_constrained = 0x7f0a04b8;

  public static final int wrap_reverse = 0x7f0a04b9;

  public static final int wrapper_controls = 0x7f0a04ba;

  public static final int wrapper_reset_rotate = 0x7f0a04bb;

  public static final int wrapper_rotate_by_angle = 0x7f0a04bc;

  public static final int wrapper_states = 0x7f0a04bd;

  public static final int x_left = 0x7f0a04be;

  public static final int x_right = 0x7f0a04bf;

  public static final int zero_corner_chip = 0x7f0a04c0;

  public static final int zoom = 0x7f0a04c1;

  /**
   * zoom_text holds the largest value in either run. Worked number: 0x04c2 is 1024 + 192 + 2 =
   * 1218, so the int is 2131361792 + 1218 = 2131363010. Counting entries 0x0000 through 0x04c2
   * gives 1219 possible slots for the two runs together.
   */
  public static final int zoom_text = 0x7f0a04c2;

  /**
   * Starts the second run, which again goes in ASCII name order but only from btn_camera_close to
   * webView. Its values fill the entries that the first run steps over. For example,
   * btn_camera_close at 0x0082 is one above btn_call_action at 0x0081, which is declared near the
   * top.
   */
  public static final int btn_camera_close = 0x7f0a0082;

  public static final int btn_camera_flash = 0x7f0a0083;

  public static final int btn_camera_switch = 0x7f0a0084;

  public static final int btn_cancel = 0x7f0a0085;

  public static final int btn_check_process = 0x7f0a0086;

  public static final int btn_close = 0x7f0a0087;

  public static final int btn_confirm = 0x7f0a0088;

  public static final int btn_delete = 0x7f0a0089;

  public static final int btn_edit = 0x7f0a008a;

  public static final int btn_enter_end_status = 0x7f0a008b;

  public static final int btn_exit = 0x7f0a008c;

  public static final int btn_gallery = 0x7f0a008d;

  public static final int btn_got = 0x7f0a008e;

  public static final int btn_got_it = 0x7f0a008f;

  public static final int btn_next = 0x7f0a0090;

  public static final int btn_no_net = 0x7f0a0091;

  public static final int btn_pay = 0x7f0a0092;

  public static final int btn_retry = 0x7f0a0093;

  public static final int btn_select_all = 0x7f0a0094;

  public static final int btn_start = 0x7f0a0095;

  public static final int btn_take_photo = 0x7f0a0096;

  public static final int btn_wait = 0x7f0a0097;

  /**
   * cl_add_custom_bg takes 0x00c4, the value between cl_4 (0x00c3) and cl_bottom (0x00c5) of the
   * first run. Digits sort before letters, and 'a' before 'b'.
   */
  public static final int cl_add_custom_bg = 0x7f0a00c4;

  public static final int cl_bottom_bar = 0x7f0a00c7;

  public static final int cl_camera = 0x7f0a00c8;

  public static final int cl_choose = 0x7f0a00c9;

  public static final int cl_clear_cache = 0x7f0a00ca;

  public static final int cl_content = 0x7f0a00cb;

  public static final int cl_edit_control = 0x7f0a00ce;

  public static final int cl_face_swap_tips = 0x7f0a00d1;

  public static final int cl_facebook = 0x7f0a00d2;

  public static final int cl_faces = 0x7f0a00d3;

  public static final int cl_feedback = 0x7f0a00d4;

  public static final int cl_free_plan = 0x7f0a00d6;

  public static final int cl_get_more = 0x7f0a00d7;

  public static final int cl_guide_anim = 0x7f0a00d8;

  public static final int cl_home_fragment_root = 0x7f0a00d9;

  public static final int cl_image_scroll_anime = 0x7f0a00db;

  public static final int cl_ins = 0x7f0a00dd;

  public static final int cl_make_now = 0x7f0a00e0;

  public static final int cl_multiple_face = 0x7f0a00e1;

  public static final int cl_multiple_face_tips = 0x7f0a00e2;

  public static final int cl_no_network = 0x7f0a00e4;

  public static final int cl_pay = 0x7f0a00e6;

  public static final int cl_play_btn = 0x7f0a00e8;

  public static final int cl_pre_clear_cache = 0x7f0a00e9;

  public static final int cl_privacy_policy = 0x7f0a00ea;

  public static final int cl_progress = 0x7f0a00eb;

  public static final int cl_provide_pictures = 0x7f0a00ed;

  public static final int cl_root = 0x7f0a00ef;

  public static final int cl_select_language = 0x7f0a00f1;

  public static final int cl_start = 0x7f0a00f5;

  public static final int cl_tutorial = 0x7f0a00fd;

  public static final int cl_user_agreement = 0x7f0a00fe;

  public static final int cl_version = 0x7f0a00ff;

  public static final int cl_vip_card = 0x7f0a0101;

  public static final int cl_vip_speed_up = 0x7f0a0104;

  public static final int cl_vip_speed_up_tips = 0x7f0a0105;

  public static final int cl_vip_try_now = 0x7f0a0106;

  public static final int cl_works = 0x7f0a0107;

  /**
   * content takes 0x0113, the value between container (0x0112) and contentPanel (0x0114) of the
   * first run.
   */
  public static final int content = 0x7f0a0113;

  public static final int cv_compare = 0x7f0a0121;

  public static final int face_anime = 0x7f0a0187;

  public static final int fl_container = 0x7f0a019f;

  public static final int fl_crop_view = 0x7f0a01a0;

  public static final int fl_editor = 0x7f0a01a2;

  public static final int fl_preview = 0x7f0a01a8;

  public static final int fl_select = 0x7f0a01aa;

  public static final int fl_skeleton_view = 0x7f0a01ab;

  public static final int fragment_material_category = 0x7f0a01b3;

  public static final int gl_camera = 0x7f0a01ba;

  public static final int gsy_video_player = 0x7f0a01e2;

  public static final int img_icon = 0x7f0a01ff;

  public static final int include_tools_bottom = 0x7f0a0201;

  public static final int iv_add_head = 0x7f0a0214;

  public static final int iv_anim = 0x7f0a0216;

  public static final int iv_back = 0x7f0a0217;

  public static final int iv_camera = 0x7f0a021c;

  public static final int iv_choose_cancel = 0x7f0a0221;

  public static final int iv_choose_ok = 0x7f0a0222;

  public static final int iv_clear_cache = 0x7f0a0223;

  public static final int iv_close = 0x7f0a0225;

  public static final int iv_close_vip_card = 0x7f0a0226;

  public static final int iv_copy_right = 0x7f0a0229;

  public static final int iv_dynamic_face = 0x7f0a022e;

  public static final int iv_export = 0x7f0a022f;

  public static final int iv_face_material_image = 0x7f0a0233;

  public static final int iv_five = 0x7f0a0238;

  public static final int iv_flash = 0x7f0a023c;

  public static final int iv_get_more_right = 0x7f0a023d;

  public static final int iv_guide_image = 0x7f0a023f;

  public static final int iv_home = 0x7f0a0241;

  public static final int iv_icon = 0x7f0a0242;

  public static final int iv_image = 0x7f0a0243;

  public static final int iv_info = 0x7f0a0245;

  public static final int iv_pay_btn_flash = 0x7f0a0253;

  public static final int iv_pay_settings_flash = 0x7f0a0254;

  public static final int iv_play_state = 0x7f0a0257;

  public static final int iv_report = 0x7f0a025b;

  public static final int iv_right_icon = 0x7f0a025e;

  public static final int iv_select = 0x7f0a025f;

  public static final int iv_setting = 0x7f0a0263;

  public static final int iv_share = 0x7f0a0264;

  public static final int iv_shot = 0x7f0a0266;

  public static final int iv_source_image = 0x7f0a0267;

  public static final int iv_tutorial = 0x7f0a0270;

  public static final int iv_un_select = 0x7f0a0271;

  public static final int iv_vip = 0x7f0a0275;

  public static final int iv_zoom_video = 0x7f0a0282;

  public static final int lav_guide_anim = 0x7f0a0288;

  public static final int lav_loading = 0x7f0a028a;

  public static final int lav_retry_anim = 0x7f0a028b;

  public static final int ll_ad_content = 0x7f0a02aa;

  public static final int ll_delete = 0x7f0a02ab;

  public static final int ll_desktop = 0x7f0a02ac;

  public static final int ll_exposure = 0x7f0a02ad;

  public static final int ll_facebook = 0x7f0a02ae;

  public static final int ll_ins = 0x7f0a02af;

  public static final int ll_more = 0x7f0a02b0;

  public static final int ll_preview_share = 0x7f0a02b1;

  public static final int ll_process_clear_cache = 0x7f0a02b2;

  public static final int ll_share = 0x7f0a02b3;

  public static final int make_now_progress_bar = 0x7f0a02c1;

  /**
   * progress_bar takes 0x032f, between progress at 0x032e and progress_circular at 0x0330 of the
   * first run. After the shared stem progress_, 'b' comes before 'c'.
   */
  public static final int progress_bar = 0x7f0a032f;

  public static final int recycler_view = 0x7f0a0339;

  public static final int rv_commonly_use_recycler_view = 0x7f0a034d;

  public static final int rv_community = 0x7f0a034e;

  public static final int rv_faces = 0x7f0a0350;

  public static final int rv_multiple_face = 0x7f0a0352;

  public static final int rv_recommend_app = 0x7f0a0354;

  public static final int rv_tutorials = 0x7f0a0355;

  public static final int rv_vip = 0x7f0a0356;

  public static final int rv_works = 0x7f0a0357;

  public static final int sb_exposure = 0x7f0a035b;

  public static final int seek_bar = 0x7f0a0370;

  public static final int smart_refresh_layout = 0x7f0a0380;

  public static final int surfaceview = 0x7f0a03ac;

  public static final int switch_agree = 0x7f0a03ae;

  public static final int switch_camera = 0x7f0a03af;

  public static final int tab_layout = 0x7f0a03b1;

  public static final int tv_about = 0x7f0a0400;

  public static final int tv_ad_speed_up = 0x7f0a0401;

  public static final int tv_agree = 0x7f0a0408;

  public static final int tv_cache_size = 0x7f0a040a;

  public static final int tv_cancel = 0x7f0a040b;

  public static final int tv_clear_cache = 0x7f0a040d;

  public static final int tv_close = 0x7f0a040f;

  public static final int tv_confirm = 0x7f0a0411;

  public static final int tv_content = 0x7f0a0412;

  public static final int tv_continue = 0x7f0a0413;

  public static final int tv_date_activity_works_info = 0x7f0a0416;

  public static final int tv_desc = 0x7f0a0418;

  public static final int tv_dislike = 0x7f0a041c;

  public static final int tv_folder_activity_works_info = 0x7f0a0428;

  public static final int tv_free_plan_reset_time = 0x7f0a0429;

  public static final int tv_free_plan_title = 0x7f0a042a;

  public static final int tv_free_trial = 0x7f0a042b;

  public static final int tv_free_trial_info = 0x7f0a042c;

  public static final int tv_gallery = 0x7f0a042d;

  public static final int tv_get_more = 0x7f0a042f;

  public static final int tv_job_state = 0x7f0a0434;

  public static final int tv_job_state_progress = 0x7f0a0435;

  public static final int tv_like = 0x7f0a0437;

  public static final int tv_make_now = 0x7f0a043b;

  public static final int tv_material_id = 0x7f0a043d;

  public static final int tv_name_activity_works_info = 0x7f0a0443;

  public static final int tv_negative = 0x7f0a0444;

  public static final int tv_no_thanks = 0x7f0a0446;

  public static final int tv_original = 0x7f0a0447;

  public static final int tv_path_activity_works_info = 0x7f0a044a;

  public static final int tv_play = 0x7f0a044b;

  public static final int tv_positive = 0x7f0a044c;

  public static final int tv_preview_name = 0x7f0a044d;

  public static final int tv_privacy_info = 0x7f0a0450;

  public static final int tv_product_info = 0x7f0a0451;

  public static final int tv_progress = 0x7f0a0452;

  public static final int tv_rating = 0x7f0a0454;

  public static final int tv_remove_mark = 0x7f0a0456;

  public static final int tv_resolution_activity_works_info = 0x7f0a0458;

  public static final int tv_resume_equity = 0x7f0a0459;

  public static final int tv_share_title = 0x7f0a0461;

  public static final int tv_size_activity_works_info = 0x7f0a0464;

  public static final int tv_start = 0x7f0a0465;

  public static final int tv_start_desc = 0x7f0a0466;

  public static final int tv_state = 0x7f0a0468;

  public static final int tv_test = 0x7f0a046b;

  public static final int tv_thanks = 0x7f0a046d;

  public static final int tv_time = 0x7f0a046e;

  public static final int tv_title = 0x7f0a0470;

  public static final int tv_tracking_text = 0x7f0a0476;

  public static final int tv_type_activity_works_info = 0x7f0a0478;

  public static final int tv_upgrade = 0x7f0a0479;

  public static final int tv_version_info = 0x7f0a047a;

  public static final int tv_vip_card_free_trial = 0x7f0a047f;

  public static final int tv_vip_desc_2 = 0x7f0a0481;

  public static final int tv_vip_title = 0x7f0a0483;

  public static final int tv_welcome = 0x7f0a0485;

  public static final int tv_works_all = 0x7f0a0486;

  public static final int tv_works_cancel = 0x7f0a0487;

  public static final int tv_works_delete = 0x7f0a0488;

  public static final int using_tips_content = 0x7f0a0491;

  public static final int video_progress = 0x7f0a0496;

  public static final int video_view = 0x7f0a0498;

  public static final int view_loading = 0x7f0a049f;

  public static final int view_pager2 = 0x7f0a04a3;

  public static final int vp_preview = 0x7f0a04ad;

  /**
   * webView is the last declaration in the class, but its value 0x04af is not the largest;
   * zoom_text at 0x04c2 is. So searching the file from the end does not find the highest id, and
   * the ids must be compared by value.
   */
  public static final int webView = 0x7f0a04af;
}
