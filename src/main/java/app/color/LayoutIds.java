/*
 * Gathers sixteen layout resource ids under plain constants, so code in this package can refer to
 * them through one class. Each field holds the value of the matching R.layout id; the class keeps
 * no state and needs no call order. Renaming or removing a layout file means changing the matching
 * field here too, or the build fails.
 */
package app.color;

import com.pelvatro.superenglishandtwibible.R;

/**
 * The layouts that the code names through this table: each is the app's R.layout of that name.
 */
public final class LayoutIds {
    /**
     * Fields are listed alphabetically by layout name; a new one keeps that order.
     */
    public static final int bottom_sheet_views_single_row = R.layout.bottom_sheet_views_single_row;
    public static final int comment_single_row = R.layout.comment_single_row;
    public static final int comments_layout = R.layout.comments_layout;
    public static final int community_app_bar_main = R.layout.community_app_bar_main;
    public static final int create_post_option = R.layout.create_post_option;
    public static final int create_social_single_row_view = R.layout.create_social_single_row_view;
    public static final int create_text_status_layout = R.layout.create_text_status_layout;
    public static final int picture_picker_layout = R.layout.picture_picker_layout;
    public static final int picture_picker_single_row = R.layout.picture_picker_single_row;
    public static final int post_option_layout = R.layout.post_option_layout;
    public static final int report_post_layout = R.layout.report_post_layout;
    public static final int social_community_single_row = R.layout.social_community_single_row;
    public static final int social_layout = R.layout.social_layout;
    public static final int status_fragment_layout = R.layout.status_fragment_layout;
    public static final int status_single_row = R.layout.status_single_row;
    public static final int user_post_layout = R.layout.user_post_layout;
}
