/*
 * Holds named int constants, one per string name, so other code can refer to each by field rather
 * than by raw number.
 */
package cn.bertsir.cameralibary;

/**
 * Final with only static final int fields set to literals, so Java copies each value into the
 * classes that read it; callers must be recompiled to see a changed value.
 */
public final class R$string {
    /**
     * The abc_ entries rise in steps of one from this value up to
     * abc_toolbar_collapse_description.
     */
    public static final int abc_action_bar_home_description = 2131820831;
    public static final int abc_action_bar_up_description = 2131820832;
    public static final int abc_action_menu_overflow_description = 2131820833;
    public static final int abc_action_mode_done = 2131820834;
    public static final int abc_activity_chooser_view_see_all = 2131820835;
    public static final int abc_activitychooserview_choose_application = 2131820836;
    public static final int abc_capital_off = 2131820837;
    public static final int abc_capital_on = 2131820838;
    public static final int abc_menu_alt_shortcut_label = 2131820839;
    public static final int abc_menu_ctrl_shortcut_label = 2131820840;
    public static final int abc_menu_delete_shortcut_label = 2131820841;
    public static final int abc_menu_enter_shortcut_label = 2131820842;
    public static final int abc_menu_function_shortcut_label = 2131820843;
    public static final int abc_menu_meta_shortcut_label = 2131820844;
    public static final int abc_menu_shift_shortcut_label = 2131820845;
    public static final int abc_menu_space_shortcut_label = 2131820846;
    public static final int abc_menu_sym_shortcut_label = 2131820847;
    public static final int abc_prepend_shortcut_label = 2131820848;
    public static final int abc_search_hint = 2131820849;
    public static final int abc_searchview_description_clear = 2131820850;
    public static final int abc_searchview_description_query = 2131820851;
    public static final int abc_searchview_description_search = 2131820852;
    public static final int abc_searchview_description_submit = 2131820853;
    public static final int abc_searchview_description_voice = 2131820854;
    public static final int abc_shareactionprovider_share_with = 2131820855;
    public static final int abc_shareactionprovider_share_with_application = 2131820856;
    public static final int abc_toolbar_collapse_description = 2131820857;
    /**
     * The remaining values leave gaps between them, so one ID cannot be computed from another by
     * adding an offset.
     */
    public static final int app_name = 2131820940;
    public static final int search_menu_title = 2131821721;
    public static final int status_bar_notification_info_overflow = 2131821768;

    /**
     * The private constructor means no instance can be created.
     */
    private R$string() {
    }
}
