/*
 * Binds a mixed list of SocialPost entries to a RecyclerView, where each entry's item_view_type
 * picks its row: 0 is a header with an add-post prompt, -1 is a native ad slot, and any other
 * value is a full post card. onCreateViewHolder builds the view for the type, and PostViewHolder
 * looks up only the child views that type has, so onBindViewHolder must touch only the fields
 * matching the same type. Clicks and views on rows are passed to the PostActionListener given at
 * construction. appendPosts and clearKeepHeader change the shared posts list in place and then
 * notify the RecyclerView.
 */
package app.comments.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.nativead.NativeAd;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import de.hdodenhof.circleimageview.CircleImageView;

import common.helpers.AdLoadConsumer;

import app.core.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import app.color.DrawableIds;
import app.color.LayoutIds;
import app.color.ViewIds;
import app.logging.UiHelper;
import app.logging.UserSession;

public class SocialPostAdapter extends RecyclerView.Adapter {


    /**
     * Receives every click callback and onPostViewed; it is used without a null check, so it must
     * be set before rows are bound or clicked.
     */
    public PostActionListener listener;
    public Resources resources;
    public Context context;
    // decides the hint text of the header row
    public int screenType;
    /**
     * Fetched once; the signed-in user's picture is read again on each bind, so a change of user
     * shows up when rows are rebound.
     */
    public UserSession session;
    /**
     * Owned and changed in place by appendPosts and clearKeepHeader; may be null, in which case
     * getItemCount reports no rows.
     */
    public List<SocialPost> posts;

    public SocialPostAdapter(Context context, List<SocialPost> posts, int screenType, PostActionListener listener){
        this.context = context;
        this.posts = posts;
        session = UserSession.getInstance(context);
        this.screenType = screenType;
        this.listener=listener;
        resources = context.getResources();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns the post's item_view_type, so these
        // numbers must match the values stored in SocialPost.
        if(viewType == 0) {
            // Header rows inflate the editor layout. An ad row is a FrameLayout built in code,
            // with width MATCH_PARENT and height WRAP_CONTENT, so the ad sizes its
            // height.
            return new PostViewHolder(LayoutInflater.from(context).inflate(LayoutIds.create_social_single_row_view, parent, false), viewType);
        } else if (viewType == -1){
            FrameLayout frame = new FrameLayout(context);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new PostViewHolder(frame, viewType);
        }
        // Every other type, for example 1 or 5, gets the full post layout.
        return new PostViewHolder(LayoutInflater.from(context).inflate(LayoutIds.social_community_single_row, parent, false), viewType);
    }

    @Override
    public int getItemCount() {
        return posts != null ? posts.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so an id does not stay with a post when earlier rows are
        // removed, as clearKeepHeader does.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only called for positions below getItemCount, so posts is non-null here.
        return posts.get(position).getItem_view_type();
    }

    /**
     * Shows the signed-in user's picture; it is used for the header avatar and, through
     * onBindViewHolder, for the comment avatar of each post. The disk cache is off, so the picture
     * is fetched again rather than taken from disk.
     */
    public final void loadProfilePicture(CircleImageView profileHolder){
        // falls back to an empty uri when no user is signed in.
        Glide.with(context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(false)
                .error(DrawableIds.default_profile_picture)
                .placeholder(DrawableIds.default_profile_picture)
                .load(Uri.parse(session.getUser() != null?""+session.getUser().getPicture():""))
                .into(profileHolder);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PostViewHolder holder =(PostViewHolder) viewHolder;

        // Looks the post up by the holder's current adapter position; the click lambdas below
        // capture this same post object.
        SocialPost post = posts.get(holder.getAdapterPosition());

        if(post.getItem_view_type() == 0){
            // Only screen types 1, 3 and 4 set a hint; any other value keeps the text from the
            // layout or from an earlier bind of a recycled header.
            switch (screenType) {
                case 1:
                    holder.editorText.setText(AppUtils.getStringByName(context, "have_anything_to_share"));
                    break;
                case 4:
                    holder.editorText.setText(AppUtils.getStringByName(context, "need_advice"));
                    break;
                case 3:
                    holder.editorText.setText(AppUtils.getStringByName(context, "have_any_question"));
                    break;
            }
            holder.headerRoot.setOnClickListener(view -> listener.onAddPostClicked());
            loadProfilePicture(holder.headerProfileImage);

        } else if (post.getItem_view_type() == -1) {
            FrameLayout frameLayout = holder.adFrameLayout;
            // sets ad to be displayed.
            frameLayout.removeAllViews();
            // A NativeAd already stored on the post is shown at once; otherwise a new one is
            // requested.
            if(post.getNativeAd() != null) {
                AppUtils.showNativeAd(context, frameLayout,post.getNativeAd(), null);
            }else {
                // loads the ad in the background and shows it on the main thread.
                ObservableOnSubscribe<NativeAd> adSource = emitter -> AppUtils.loadPostAd(context, post, emitter);
                // The emitter is passed with the post to AppUtils.loadPostAd on an io thread, and
                // AdLoadConsumer receives the emitted NativeAd on the main thread and places it
                // into this frame.
                Observable.create(adSource)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AdLoadConsumer(context, frameLayout,null));
            }
        }
        else {
            holder.optionsIcon.setOnClickListener(view -> listener.onOptionsClicked(post));
            holder.userName.setText(post.getUser_name());
            holder.dateTime.setText(post.getDate());
            // Builds, for example, "Pastor, from Grace,Kenya" from title, the localized "from",
            // church name and country name.
            holder.userInfo.setText(post.getTitle() + ", " + AppUtils.getStringByName(context, "from") + " " + post.getChurch_name() + "," + post.getCountry_name());
            loadProfilePicture(holder.commentProfileImage);
            holder.commentCount.setText(String.valueOf(post.getNumber_of_comments()));
            // For example 12 views gives "12 views", with the word localized.
            holder.viewsCount.setText(post.getNumber_of_views() + " " + AppUtils.getStringByName(context, "views"));
            holder.likesCount.setText(String.valueOf(post.getNumber_of_likes()));
            // a recycled row may come from a post of the other state
            holder.likeIcon.setImageResource(post.isUser_liked() ? DrawableIds.ic_favorite_black : DrawableIds.ic_favorite_border_black);
            holder.postProfileImage.setOnClickListener(view -> listener.onProfileClicked(post));
            // The post author's avatar; it uses the same placeholder and error drawable as the
            // user's own.
            Glide.with(context)
                    .asBitmap()
                    .error(DrawableIds.default_profile_picture)
                    .placeholder(DrawableIds.default_profile_picture)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(false)
                    .load(Uri.parse(String.valueOf(post.getProfile_picture_url())))
                    .into(holder.postProfileImage);
            // Targets the same view as loadProfilePicture above; in Glide a new into() on a view
            // replaces the earlier request, so these cache settings are the ones that take effect.
            Glide.with(context)
                    .asBitmap()
                    .error(DrawableIds.default_profile_picture)
                    .placeholder(DrawableIds.default_profile_picture)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(true)
                    .load(Uri.parse((session.getUser() != null)?"" + session.getUser().getPicture() : ""))
                    .into(holder.commentProfileImage);
            Glide.with(context)
                    .asBitmap()
                    .load(Uri.parse(String.valueOf(post.getCountry_flag())))
                    .into(holder.flagImage);
            // Media types 2 and 3 show the post text in captionMediaText and take captionText out
            // of postRoot.
            if (Arrays.asList(2, 3).contains(post.getMedia_type())) {
                holder.captionMediaText.setText(String.valueOf(post.getText()));
                holder.postRoot.removeView(holder.captionText);
            }
            // translations.
            if (post.getTranslation_msg() != null && !post.getTranslation_msg().isEmpty()) {
                holder.translationButton.setVisibility(View.VISIBLE);
                holder.translationButton.setText(Html.fromHtml(String.valueOf(post.getTranslation_msg())));
                holder.translationButton.setOnClickListener(view -> {
                    // Flips the flag stored on the post and swaps between original and translated
                    // text; a text post (type 1) uses captionText, other types use
                    // captionMediaText, and the unused view is blanked.
                    post.setShow_original_text(!post.isShow_original_text());
                    if (post.getMedia_type() == 1) {
                        holder.captionText.setText(String.valueOf(post.isShow_original_text() ? post.getOriginal_text() : post.getText()));
                        holder.captionMediaText.setText("");
                    } else {
                        holder.captionMediaText.setText(String.valueOf(post.isShow_original_text() ? post.getOriginal_text() : post.getText()));
                        holder.captionText.setText("");
                    }
                });
            } else {
                holder.translationButton.setVisibility(View.GONE);
            }
            // text posts are drawn on a coloured card, media posts show the picture.
            if (post.getMedia_type() == 1) {
                holder.postImageView.setVisibility(View.GONE);
                holder.videoIcons.setVisibility(View.GONE);
                holder.captionMediaText.setVisibility(View.GONE);
                holder.captionText.setVisibility(View.VISIBLE);
                holder.captionText.setText(post.getText());
                // background_color and text_font are used as indexes into the UiHelper arrays, so
                // they must be in range; for example background_color 2 picks paletteColors[2].
                holder.postMediaContent.setCardBackgroundColor(resources.getColor(UiHelper.paletteColors[post.getBackground_color()]));
                holder.captionText.setTypeface(ResourcesCompat.getFont(context, UiHelper.fontFamilies[post.getText_font()]));
                // getDimension already returns pixels, so the size is set in PX to keep Android
                // from scaling it a second time as sp.
                holder.captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(UiHelper.fontSizeForLength(post.getText())));
            } else {
                holder.captionText.setVisibility(View.GONE);
                holder.postImageView.setVisibility(View.VISIBLE);
                holder.captionMediaText.setVisibility(View.VISIBLE);
                // Type 2 hides the video overlay; any other media type, such as 3, shows it.
                if (post.getMedia_type() == 2) {
                    holder.videoIcons.setVisibility(View.GONE);
                } else {
                    holder.videoIcons.setVisibility(View.VISIBLE);
                }
                Glide.with(context)
                        .asBitmap()
                        .load(Uri.parse(String.valueOf(post.getPicture_url())))
                        .into(holder.postImageView);

            }

            // Listeners are set again on every bind, which replaces the ones left from the post a
            // recycled row showed before.
            holder.postImageView.setOnClickListener(view -> listener.onPostOpened(post));

            holder.captionText.setOnClickListener(view -> listener.onPostOpened(post));

            holder.commentContainer.setOnClickListener(view -> listener.onCommentsClicked(post));

            holder.editorText.setOnClickListener(view -> listener.onCommentsClicked(post));

            // The icon and count views are handed over so the listener can update them directly.
            holder.likeIcon.setOnClickListener(view -> listener.onLikeClicked(post, holder.likeIcon, holder.likesCount));

            // Reported on every bind while user_viewed is false; this adapter never sets it to
            // true.
            if (!post.isUser_viewed()) {
                listener.onPostViewed(post);
            }
        }
    }

    /**
     * Appends at the end, skipping posts whose post_uid (compared as strings) is already listed,
     * then notifies only the added range. Example: 5 rows present and 3 new posts, one a
     * duplicate, gives a start of 5 and a count of 2. New posts are added one at a time, so a
     * duplicate within the same batch is also skipped.
     */
    public void appendPosts(List<SocialPost> newPosts) {
        int itemPosition = 0;
        int itemCount = 0;
        if(posts == null) {
            // When there is no list yet, the new list is adopted as is, with no duplicate check,
            // and the range starts at 0.
            posts = newPosts;
            itemCount = newPosts.size();
        } else {
            itemPosition = posts.size();// this to know from where to begin adding.
            for(SocialPost newPost: newPosts) {
                // header and ad rows are always added, posts only when not already listed.
                if(newPost.getItem_view_type() != 0 && newPost.getItem_view_type() != -1){
                    boolean exists = false;
                    for(SocialPost oldPost: posts) {
                        if (String.valueOf(newPost.getPost_uid()).equals(String.valueOf(oldPost.getPost_uid()))){
                            exists = true;
                            break;
                        }
                    }
                    if(exists){
                        continue;
                    }else {
                        posts.add(newPost);
                        ++itemCount;
                    }
                }else{
                    posts.add(newPost);
                    ++itemCount;
                }
            }
        }
        notifyItemRangeInserted(itemPosition, itemCount);
    }

    // removes every row except the header.
    public void clearKeepHeader(){
        if(posts != null){
            // Ad rows are removed too; removeIf needs the list to be mutable.
            posts.removeIf(post -> post.getItem_view_type() != 0);
        }
        // The removed rows may be scattered, so a full refresh is used instead of range
        // notifications.
        notifyDataSetChanged();
    }

    /**
     * Fills only the fields of its view type; fields for the other types stay null.
     */
    public static class PostViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView headerProfileImage;
        public ConstraintLayout headerRoot;
        public TextView editorText;
        public FrameLayout adFrameLayout;
        public TextView userName;
        public TextView dateTime;
        public TextView userInfo;

        public CircleImageView flagImage;
        public TextView captionMediaText;
        public TextView captionText;
        public ConstraintLayout videoIcons;
        public ImageView postImageView;

        public LinearLayout commentContainer;
        public TextView commentCount;
        public TextView viewsCount;
        public TextView likesCount;
        public ImageView likeIcon;

        public ConstraintLayout postRoot;
        public CardView postMediaContent;
        public TextView translationButton;

        public CircleImageView postProfileImage;
        public CircleImageView commentProfileImage;
        public ImageView optionsIcon;

        public PostViewHolder(View itemView, int viewType) {
            super(itemView);

            if(viewType == 0) {
                headerProfileImage = itemView.findViewById(ViewIds.profile);
                headerRoot = itemView.findViewById(ViewIds.root);
                editorText = itemView.findViewById(ViewIds.editor);
            } else if (viewType == -1) {
                adFrameLayout = (FrameLayout) itemView;
            } else {

                userName = itemView.findViewById(ViewIds.user_name);
                dateTime = itemView.findViewById(ViewIds.date_time);
                userInfo = itemView.findViewById(ViewIds.user_info);

                flagImage = itemView.findViewById(ViewIds.flag);
                captionMediaText = itemView.findViewById(ViewIds.image_or_video_caption);
                captionText = itemView.findViewById(ViewIds.text_caption);

                postImageView = itemView.findViewById(ViewIds.post_image_view);

                commentContainer = itemView.findViewById(ViewIds.comment_cnt);
                commentCount = itemView.findViewById(ViewIds.comment_count);
                viewsCount = itemView.findViewById(ViewIds.views_count);
                likesCount = itemView.findViewById(ViewIds.likes_count);
                likeIcon = itemView.findViewById(ViewIds.like_icon);

                // Both layouts use the root and profile ids; each binds to the view in its own
                // inflated layout.
                postRoot = itemView.findViewById(ViewIds.root);
                postMediaContent = itemView.findViewById(ViewIds.post_media_content);
                videoIcons = itemView.findViewById(ViewIds.video_icons);
                translationButton = itemView.findViewById(ViewIds.translation_msg_and_btn);

                postProfileImage = itemView.findViewById(ViewIds.profile);
                commentProfileImage = itemView.findViewById(ViewIds.profile_comment);

                // In post rows the editor view opens the comments instead of the add-post flow.
                editorText = itemView.findViewById(ViewIds.editor);

                optionsIcon = itemView.findViewById(ViewIds.options);
            }
        }

    }

    /**
     * Callbacks for rows; onLikeClicked also receives the views it may need to update.
     */
    public interface PostActionListener {
        void onPostViewed(SocialPost post);
        void onCommentsClicked(SocialPost post);
        void onPostOpened(SocialPost post);
        void onLikeClicked(SocialPost post, ImageView likeIcon, TextView likesCount);

        void onProfileClicked(SocialPost post);
        void onAddPostClicked();

        void onOptionsClicked(SocialPost post);
    }

}
