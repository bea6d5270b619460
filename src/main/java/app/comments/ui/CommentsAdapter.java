/*
 * Shows a list of PostComment items as rows of a single inflated layout that holds both a section
 * for the local user's comment and a section for someone else's. Binding keeps the section that
 * matches the comment's is_my_comment flag and detaches the other from the row. Other people's
 * comments get a name, country, like count, profile picture and flag loaded with Glide, plus like
 * and options clicks. Those clicks cast the listener to CommentsActivity to reach likeComment,
 * postType and its fragment manager, so any other listener type fails with a ClassCastException on
 * click.
 */
package app.comments.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.color.ColorIds;
import app.color.DrawableIds;
import app.color.LayoutIds;
import app.color.ViewIds;

import com.pelvatro.christian_community.activities.comments.CommentsActivity;
import com.pelvatro.christian_community.models.christian_community_models.pojos.PostComment;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;

import app.social.options.PostOptionsSheet;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    /**
     * The list passed to the constructor is kept by reference; changing it requires the matching
     * notify call so the rows stay in step.
     */
    public List<PostComment> comments;
    public CommentActionListener listener;
    /**
     * Fetched once from the activity so that each bind can look up like colors without asking for
     * it again.
     */
    public Resources resources;

    public Activity activity;

    public CommentsAdapter(Activity activity, List<PostComment> postComments,
                           CommentActionListener listener) {
        this.activity = activity;
        comments = postComments;
        this.listener = listener;
        resources = activity.getResources();
    }

    /**
     * The adapter casts the listener to CommentsActivity to reach its actions.
     */
    public interface CommentActionListener {
        void likeComment(PostComment comment, ImageView likeIcon, TextView numberOfLikes);
    }

    @Override
    public int getItemViewType(int position) {
        // Each owner kind gets its own view type, so a holder is only reused for the same kind
        // and a root removed in onBindViewHolder never has to return.
        return comments.get(position).isIs_my_comment() ? 1 : 0;
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Every view type inflates the same layout; the split between the two kinds happens later,
        // in onBindViewHolder.
        View view = LayoutInflater.from(activity).inflate(
                LayoutIds.comment_single_row, parent, false);
        return new CommentViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {

        // The comment read here is captured by the click lambdas below, so a later click acts on
        // the comment bound at this moment.
        PostComment comment = comments.get(holder.getAdapterPosition());

        // Both text views get the link movement method, so links in the comment text can be tapped
        // whichever section remains.
        holder.myCommentText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.theirCommentText.setMovementMethod(
                LinkMovementMethod.getInstance());

        if (comment.isIs_my_comment()) {

            // The local user's own comment
            holder.optionsButton.setVisibility(View.GONE);
            holder.theirCommentRoot.setVisibility(View.GONE);
            // The unused section is both hidden and removed from rootLayout, so after this a
            // holder can only ever show this kind of comment.
            holder.rootLayout.removeView(holder.theirCommentRoot);
            holder.myCommentText.setText(String.valueOf(comment.getComment()));
            holder.myDate.setText(String.valueOf(comment.getDate_commented()));
        } else {

            holder.optionsButton.setVisibility(View.VISIBLE);
            holder.myCommentRoot.setVisibility(View.GONE);
            // Same as the own-comment branch, but the local user's section is the one detached.
            holder.rootLayout.removeView(holder.myCommentRoot);
            holder.theirCommentText.setText(
                    String.valueOf(comment.getComment()));
            // Title and user name are joined with a single space; for example, title T and name N
            // show as "T N".
            holder.theirName.setText(
                    comment.getTitle() + " " + comment.getUser_name());
            // Country names get a fixed prefix; for example, Kenya shows as "From Kenya".
            holder.theirOtherInfo.setText("From " +
                    comment.getCountry_name());
            holder.theirDate.setText(
                    String.valueOf(comment.getDate_commented()));
            holder.numberOfLikes.setText(String.valueOf(comment.getNumber_of_likes()));
            // isUser_liked selects which of the two color resources tints the like icon on every
            // bind, so a reused row never keeps the previous comment's tint.
            holder.likeIcon.setColorFilter(resources.getColor(comment.isUser_liked() ?
                    ColorIds.liked_comment_icon_color : ColorIds.comment_like_icon_default_color));
            // A missing or failing picture URL falls back to the default profile drawable, which
            // is also shown while loading.
            Glide.with(activity).asBitmap()
                    .placeholder(DrawableIds.default_profile_picture)
                    .error(DrawableIds.default_profile_picture)
                    .load(Uri.parse(String.valueOf(
                            comment.getProfile_picture_url())))
                    .into(holder.theirProfile);
            Glide.with(activity).asBitmap()
                    .placeholder(DrawableIds.thumbs_up)
                    .error(DrawableIds.their_info_top_bg)
                    .load(Uri.parse(String.valueOf(
                            comment.getCountry_flag())))
                    .into(holder.flagIcon);

            // The activity receives the comment together with this row's icon and count views.
            holder.likeIcon.setOnClickListener(view ->
                    ((CommentsActivity) listener).likeComment(comment, holder.likeIcon,
                            holder.numberOfLikes));
            holder.optionsButton.setOnClickListener(v ->
                    showCommentOptions(comment, v));
        }
    }

    /**
     * Reuses the post options sheet for a comment by wrapping it in a new SocialPost whose uid is
     * the comment uid and whose type is the activity's postType. The activity is the sheet's
     * listener, and the sheet is shown on its fragment manager with the tag "dialog".
     */
    public void showCommentOptions(PostComment comment, View optionsButton) {

        SocialPost post = new SocialPost();
        post.setPost_uid(comment.getComment_uid());
        post.setPost_type(((CommentsActivity) listener).postType);
        PostOptionsSheet postOptionsSheet = new PostOptionsSheet(post,
                (CommentsActivity) listener);
        postOptionsSheet.show(((CommentsActivity) listener).
                getSupportFragmentManager(), "dialog");
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        // The row's position doubles as its id.
        return position;
    }

    /**
     * Looks up every view of both sections once per holder, because the section that stays is only
     * decided at bind time.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {

        public ConstraintLayout myCommentRoot, theirCommentRoot, rootLayout;
        public TextView myCommentText, theirCommentText, theirOtherInfo,
                myDate, theirDate, numberOfLikes, theirName;
        public ImageView likeIcon, optionsButton;
        public CircleImageView theirProfile, flagIcon;

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(ViewIds.root);
            myCommentRoot = itemView.findViewById(
                    ViewIds.my_comment_root);
            theirCommentRoot = itemView.findViewById(
                    ViewIds.their_comment_root);
            myCommentText = itemView.findViewById(ViewIds.my_comment_tv);
            theirCommentText = itemView.findViewById(ViewIds.their_comment_tv);
            theirName = itemView.findViewById(ViewIds.their_info_name);
            theirOtherInfo = itemView.findViewById(
                    ViewIds.their_other_info);
            theirProfile = itemView.findViewById(ViewIds.their_profile);
            flagIcon = itemView.findViewById(ViewIds.flag);
            myDate = itemView.findViewById(ViewIds.my_date);
            theirDate = itemView.findViewById(ViewIds.their_date);
            likeIcon = itemView.findViewById(ViewIds.like_icon);
            numberOfLikes = itemView.findViewById(ViewIds.number_of_likes);
            optionsButton = itemView.findViewById(ViewIds.options);
        }
    }
}
