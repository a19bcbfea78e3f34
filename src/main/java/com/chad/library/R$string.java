/*
 * Maps string resource names to integer identifiers as compile-time constants that other code
 * passes to resource lookups in place of literal text. The class has no methods or mutable state,
 * so there is no call order to keep.
 */
package com.chad.library;

/**
 * Declared final and holding only static fields, so callers read the identifiers through the class
 * name.
 */
public final class R$string {
  /**
   * Values in this group rise by one per field, from here through the toolbar-collapse entry.
   */
  public static final int abc_action_bar_home_description = 0x7f120151;

  public static final int abc_action_bar_up_description = 0x7f120152;

  public static final int abc_action_menu_overflow_description = 0x7f120153;

  public static final int abc_action_mode_done = 0x7f120154;

  public static final int abc_activity_chooser_view_see_all = 0x7f120155;

  public static final int abc_activitychooserview_choose_application = 0x7f120156;

  public static final int abc_capital_off = 0x7f120157;

  public static final int abc_capital_on = 0x7f120158;

  public static final int abc_menu_alt_shortcut_label = 0x7f120159;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f12015a;

  public static final int abc_menu_delete_shortcut_label = 0x7f12015b;

  public static final int abc_menu_enter_shortcut_label = 0x7f12015c;

  public static final int abc_menu_function_shortcut_label = 0x7f12015d;

  public static final int abc_menu_meta_shortcut_label = 0x7f12015e;

  public static final int abc_menu_shift_shortcut_label = 0x7f12015f;

  public static final int abc_menu_space_shortcut_label = 0x7f120160;

  public static final int abc_menu_sym_shortcut_label = 0x7f120161;

  public static final int abc_prepend_shortcut_label = 0x7f120162;

  public static final int abc_search_hint = 0x7f120163;

  public static final int abc_searchview_description_clear = 0x7f120164;

  public static final int abc_searchview_description_query = 0x7f120165;

  public static final int abc_searchview_description_search = 0x7f120166;

  public static final int abc_searchview_description_submit = 0x7f120167;

  public static final int abc_searchview_description_voice = 0x7f120168;

  public static final int abc_shareactionprovider_share_with = 0x7f120169;

  public static final int abc_shareactionprovider_share_with_application = 0x7f12016a;

  public static final int abc_toolbar_collapse_description = 0x7f12016b;

  /**
   * The four load-state identifiers are consecutive among themselves but jump from the group
   * above. Code should therefore refer to each by name rather than by offset from another.
   */
  public static final int brvah_load_complete = 0x7f120374;

  public static final int brvah_load_end = 0x7f120375;

  public static final int brvah_load_failed = 0x7f120376;

  public static final int brvah_loading = 0x7f120377;

  /**
   * Each of these last two values stands alone, with no neighbouring identifier in this class.
   */
  public static final int search_menu_title = 0x7f1209c1;

  public static final int status_bar_notification_info_overflow = 0x7f120a28;
}
