/*
 * Holds named int constants, one per layout name, so other code can refer to each by field rather
 * than by raw number; nothing here computes or changes them.
 */
package cn.bertsir.cameralibary;

/**
 * The class is final and has only static fields, so it serves purely as a namespace; because each
 * field is a static final int set to a literal, Java inlines its value into every class that reads
 * it, so a changed value only takes effect in callers that are recompiled.
 */
public final class R$layout {
    /**
     * The abc_ entries rise in steps of one from this value up to abc_tooltip.
     */
    public static final int abc_action_bar_title_item = 2131492876;
    public static final int abc_action_bar_up_container = 2131492877;
    public static final int abc_action_menu_item_layout = 2131492878;
    public static final int abc_action_menu_layout = 2131492879;
    public static final int abc_action_mode_bar = 2131492880;
    public static final int abc_action_mode_close_item_material = 2131492881;
    public static final int abc_activity_chooser_view = 2131492882;
    public static final int abc_activity_chooser_view_list_item = 2131492883;
    public static final int abc_alert_dialog_button_bar_material = 2131492884;
    public static final int abc_alert_dialog_material = 2131492885;
    public static final int abc_alert_dialog_title_material = 2131492886;
    public static final int abc_cascading_menu_item_layout = 2131492887;
    public static final int abc_dialog_title_material = 2131492888;
    public static final int abc_expanded_menu_layout = 2131492889;
    public static final int abc_list_menu_item_checkbox = 2131492890;
    public static final int abc_list_menu_item_icon = 2131492891;
    public static final int abc_list_menu_item_layout = 2131492892;
    public static final int abc_list_menu_item_radio = 2131492893;
    public static final int abc_popup_menu_header_item_layout = 2131492894;
    public static final int abc_popup_menu_item_layout = 2131492895;
    public static final int abc_screen_content_include = 2131492896;
    public static final int abc_screen_simple = 2131492897;
    public static final int abc_screen_simple_overlay_action_mode = 2131492898;
    public static final int abc_screen_toolbar = 2131492899;
    public static final int abc_search_dropdown_item_icons_2line = 2131492900;
    public static final int abc_search_view = 2131492901;
    public static final int abc_select_dialog_material = 2131492902;
    public static final int abc_tooltip = 2131492903;
    /**
     * From here the values jump with gaps, so no ID may be derived from another by adding an
     * offset; each is still distinct and larger than the one before.
     */
    public static final int custom_dialog = 2131493251;
    public static final int layout_camera_view = 2131493953;
    public static final int notification_action = 2131494116;
    public static final int notification_action_tombstone = 2131494117;
    public static final int notification_template_custom_big = 2131494125;
    public static final int notification_template_icon_group = 2131494126;
    public static final int notification_template_part_chronometer = 2131494130;
    public static final int notification_template_part_time = 2131494131;
    public static final int select_dialog_item_material = 2131494191;
    public static final int select_dialog_multichoice_material = 2131494192;
    public static final int select_dialog_singlechoice_material = 2131494193;
    public static final int support_simple_spinner_dropdown_item = 2131494210;

    /**
     * The private constructor stops any instance from being made, including by subclasses, since
     * none can call it.
     */
    private R$layout() {
    }
}
