package app.color;

import com.pelvatro.superenglishandtwibible.R;

/**
 * The view ids that the code names through this table: each is the app's R.id of that name.
 */
public final class ViewIds {
    public static final int add_view = R.id.add_view;
    public static final int adview = R.id.adview;
    public static final int btn_send = R.id.btn_send;
    public static final int change_font = R.id.change_font;
    public static final int close_option = R.id.close_option;
    public static final int comment_cnt = R.id.comment_cnt;
    public static final int comment_count = R.id.comment_count;
    public static final int create_media_post = R.id.create_media_post;
    public static final int create_text_post = R.id.create_text_post;
    public static final int date_time = R.id.date_time;
    public static final int editor = R.id.editor;
    public static final int emojis = R.id.emojis;
    public static final int flag = R.id.flag;
    public static final int image_or_video_caption = R.id.image_or_video_caption;
    public static final int input_txt = R.id.input_txt;
    public static final int like_icon = R.id.like_icon;
    public static final int likes_count = R.id.likes_count;
    public static final int message = R.id.message;
    public static final int message_edt = R.id.message_edt;
    public static final int my_comment_root = R.id.my_comment_root;
    public static final int my_comment_tv = R.id.my_comment_tv;
    public static final int my_date = R.id.my_date;
    public static final int number_of_likes = R.id.number_of_likes;
    public static final int open_emoji = R.id.open_emoji;
    public static final int open_keyboard = R.id.open_keyboard;
    public static final int options = R.id.options;
    public static final int palette_changer = R.id.palette_changer;
    public static final int post_caption = R.id.post_caption;
    public static final int post_caption_text = R.id.post_caption_text;
    public static final int post_image_view = R.id.post_image_view;
    public static final int post_media_content = R.id.post_media_content;
    public static final int profile = R.id.profile;
    public static final int profile_comment = R.id.profile_comment;
    public static final int pull_to_refresh = R.id.pull_to_refresh;
    public static final int radios = R.id.radios;
    public static final int recycler_view = R.id.recycler_view;
    public static final int report_post = R.id.report_post;
    public static final int root = R.id.root;
    public static final int social_player_view = R.id.social_player_view;
    public static final int social_post_picture_view = R.id.social_post_picture_view;
    public static final int social_video_ad_bottom = R.id.social_video_ad_bottom;
    public static final int social_video_content = R.id.social_video_content;
    public static final int text_caption = R.id.text_caption;
    public static final int their_comment_root = R.id.their_comment_root;
    public static final int their_comment_tv = R.id.their_comment_tv;
    public static final int their_date = R.id.their_date;
    public static final int their_info_name = R.id.their_info_name;
    public static final int their_other_info = R.id.their_other_info;
    public static final int their_profile = R.id.their_profile;
    public static final int toolbar = R.id.toolbar;
    public static final int translation_msg_and_btn = R.id.translation_msg_and_btn;
    public static final int user_info = R.id.user_info;
    public static final int user_name = R.id.user_name;
    public static final int user_posts = R.id.user_posts;
    public static final int video_icons = R.id.video_icons;
    public static final int video_play_progress_bar = R.id.video_play_progress_bar;
    public static final int views_count = R.id.views_count;
}
