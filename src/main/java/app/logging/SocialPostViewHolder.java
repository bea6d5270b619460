/*
 * Fills one social post's views according to its media type and drives an ExoPlayer for video
 * posts. The constructor wires the views and builds a single player that every later bind reuses.
 * bind then shows exactly one of the player, the zoomable image or the styled text view, and may
 * load a banner ad into the media container. The holder is also the player's event listener and
 * toggles the shared progress bar on buffering, while ImageLoadListener hides that same bar for
 * pictures. pause stops video output without releasing the player.
 */
package app.logging;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.jsibbold.zoomage.ZoomageView;

import app.core.utils.AppUtils;

public class SocialPostViewHolder implements Player.EventListener {

    public PlayerView playerView;
    public ProgressBar progressBar;
    public ZoomageView imageView;
    public SimpleExoPlayer player;
    public Activity activity;
    public FrameLayout mediaContainer;
    public TextView captionView, textView;

    public SocialPostViewHolder(Activity activity, PlayerView playerView, FrameLayout mediaContainer,
                                ProgressBar progressBar, ZoomageView imageView, TextView captionView, TextView textView) {
        this.activity = activity;
        this.playerView = playerView;
        this.mediaContainer = mediaContainer;
        this.progressBar = progressBar;
        this.imageView = imageView;
        this.captionView = captionView;
        this.textView = textView;
        // Needed so that clickable spans in post text respond to taps instead of only being drawn.
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        // Built once per holder; each bind calls prepare on this same instance, which replaces the
        // previous source rather than creating a player per post.
        player = new SimpleExoPlayer.Builder(activity).build();

        // Tapping the image or the player flips the caption between shown and hidden, so the media
        // can be seen without it.
        this.imageView.setOnClickListener(v -> {
            this.captionView.setVisibility(this.captionView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });

        this.playerView.setOnClickListener(v -> {
            this.captionView.setVisibility(this.captionView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
    }

    public void bind(SocialPost post) {
        // Empties the container first, so an ad from the previously bound post is gone before this
        // post decides whether to load a new one.
        mediaContainer.removeAllViews();
        // show_original_text picks the original text over the default text; video captions and
        // text bodies make the same choice.
        String text = !post.isShow_original_text() ? post.getText() : post.getOriginal_text();
        // only short text posts skip the ad; media posts always get it
        boolean showAd = true;
        if (post.getMedia_type() == 3) {             //  video
            playerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            this.textView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            captionView.setVisibility(View.VISIBLE);
            captionView.setText(String.valueOf(!post.isShow_original_text() ? post.getText() : post.getOriginal_text()));

            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerView.setPlayer(player);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.CONTENT_TYPE_MOVIE)
                        .build();
                // Passing true hands audio focus handling to the player, so it reacts when another
                // app takes focus.
                player.setAudioAttributes(audioAttributes, true);
                player.addListener(this);
            }

            String mediaPath = post.getFile_url();
            progressBar.setVisibility(View.VISIBLE);

            // Builds a source for a single progressive file from the post's URL; String.valueOf
            // turns a null URL into "null" rather than throwing here.
            DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(activity,
                    Util.getUserAgent(activity, "player"));
            MediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(Uri.parse(String.valueOf(mediaPath)));
            player.prepare(mediaSource);
            // Playback starts once enough is buffered; until then onPlayerStateChanged keeps the
            // spinner up.
            player.setPlayWhenReady(true);

        } else if (post.getMedia_type() == 2) {      //  picture
            imageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            captionView.setVisibility(View.VISIBLE);
            captionView.setText(String.valueOf(post.getText()));

            // Both caches are skipped, so every bind downloads the picture again; the listener
            // hides the spinner when the request finishes either way.
            Glide.with(activity)
                    .asBitmap()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .load(Uri.parse(String.valueOf(post.getPicture_url())))
                    .listener(new ImageLoadListener(this))
                    .into(imageView);
        } else {    //text
            // Text posts get an ad only at 100 characters or more: 99 gives false, 100 gives true.
            // A null text counts as the string "null", length 4.
            showAd = String.valueOf(text).length() >= 100;
            imageView.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            captionView.setVisibility(View.GONE);
            this.textView.setVisibility(View.VISIBLE);
            this.textView.setText(String.valueOf(!post.isShow_original_text() ?
                    post.getText() : post.getOriginal_text()));
            // background_color indexes the 10-entry palette, so it must be 0–9, and text_font
            // indexes the 22 fonts, 0–21; any other value throws ArrayIndexOutOfBoundsException.
            int colorId = UiHelper.paletteColors[post.getBackground_color()];
            this.textView.setBackgroundColor(activity.getResources().getColor(colorId));
            this.textView.setTypeface(ResourcesCompat.getFont(activity, UiHelper.fontFamilies[post.getText_font()]));
        }

        if (showAd) {
            AppUtils.loadBannerAd(activity, mediaContainer);
        }
    }

    public void pause() {
        // Only stops output: the prepared source and position stay, so setting play-when-ready
        // back to true resumes from the same point.
        player.setPlayWhenReady(false);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only buffering and ready change the spinner; idle and ended leave it as it was.
        if (playbackState == Player.STATE_BUFFERING) {
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        } else if (playbackState == Player.STATE_READY) {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        }
    }
}
