package app.color;

import com.pelvatro.superenglishandtwibible.R;

/**
 * The view ids that the code reads through this table, by their resource names.
 */
public final class ViewIds {
    public static final int bottom_snap_bar = R.id.bottom_snap_bar;
    public static final int camera = R.id.camera;
    public static final int camera_face_changer = R.id.camera_face_changer;
    public static final int change_face = R.id.change_face;
    public static final int cover = R.id.cover;
    public static final int gallery_content = R.id.gallery_content;
    public static final int hide_show_gallery = R.id.hide_show_gallery;
    public static final int img_sel_cnt = R.id.img_sel_cnt;
    public static final int internalPictures = R.id.internalPictures;
    public static final int left_bubble = R.id.left_bubble;
    public static final int middle_bubble = R.id.middle_bubble;
    public static final int number_of_selected_medias = R.id.number_of_selected_medias;
    public static final int picture = R.id.picture;
    public static final int right_bubble = R.id.right_bubble;
    public static final int select_ok = R.id.select_ok;
    public static final int show_gal_cnt = R.id.show_gal_cnt;
    public static final int snapButton = R.id.snapButton;
    public static final int video_layout = R.id.video_layout;
    public static final int video_sel_cnt = R.id.video_sel_cnt;
}
