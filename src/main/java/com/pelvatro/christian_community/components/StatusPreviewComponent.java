/*
 * Plays a list of status items as a timeline: one thin ProgressBar child per item sits in a
 * horizontal row, and the current item shows as text (media type 1), image (2) or streamed video
 * (3) in views the host injects through setters. initializeTimeline builds the bars and picks the
 * first unwatched item. initiate then sets the item's duration and calls the internal
 * OnTimelineStatueListener, whose onChange shows the matching view and starts the image load or
 * the video stream. Text and image items advance when the RxJava tick stream in play completes,
 * while video items advance from the player's ended state, with a Handler loop filling their bar.
 * All these paths share currentIndex, timerStartAt and the run flag, and the host learns of
 * changes, load errors and the end through OnTimelinePlayFinished.
 */
package com.pelvatro.christian_community.components;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.superenglishandtwibible.R;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.jsibbold.zoomage.ZoomageView;

import app.core.utils.AppUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.logging.UiHelper;
import app.core.media.AppPaths;
import app.media.defaults.MediaErrorDefaults;

/**
 * Each child that initializeTimeline adds is a timeline bar, one per item in list order, so
 * getChildAt(currentIndex) is taken as the current item's bar. The spinner, image, text and player
 * views are supplied through setters before initializeTimeline runs.
 */
public class StatusPreviewComponent extends LinearLayout implements Player.EventListener {
    public Context context;
    /**
     * Index into statusItems and into this layout's children; changed by initializeTimeline,
     * destroy, the navigate methods and the two advance paths.
     */
    public int currentIndex = 0;
    /**
     * Number of 5 ms ticks the current text or image item lasts, so 1000 ticks is 5 seconds. It is
     * not set for video items, whose length comes from the player.
     */
    public int timerPeriod = 0;
    /**
     * Last tick reached for the current item; play resumes from the tick after it, and it goes
     * back to 0 whenever the item changes.
     */
    public int timerStartAt = 0;
    /**
     * Pause flag: clearing it ends the tick stream through takeWhile and freezes the video bar
     * loop.
     */
    public boolean run = true;
    /**
     * Stops the video bar loop; set when a video ends and cleared when the next player reports
     * ready.
     */
    public boolean isVideoPlayerCompleted = false;

    public PlayerView playerView;
    public SimpleExoPlayer exoPlayer;
    /**
     * Loading spinner for image loads and video buffering, distinct from the per-item timeline
     * bars.
     */
    public ProgressBar progressBar;
    public ZoomageView zoomageView;
    public TextView mainTv;
    public ConstraintLayout mediaLoadError;
    public Handler handler;
    public OnTimelinePlayFinished onTimelinePlayFinished;
    public OnTimelineStatueListener onTimelineStatueListener;
    /**
     * Current tick stream; disposed before a new one starts so two timers do not write the same
     * bar.
     */
    public Disposable disposable;
    public List<StatusItem> statusItems;
    public AppPaths directoryManager;
    public boolean isRunning;


    public StatusPreviewComponent(Context context) {
        super(context);
        this.context = context;
    }

    public StatusPreviewComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public StatusPreviewComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public StatusPreviewComponent(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * Sets the current item's tick count, starts the timer at once for text, then hands the item
     * to onChange, which sets up the views and starts an image load or a video stream. An image
     * gets its timer later, from setImage once the bitmap arrives.
     */
    private void initiate() {
        switch (statusItems.get(currentIndex).getMedia_type()) {
            case 2:
                timerPeriod = 1000;
                break;
            case 1:
                int captionLength = statusItems.get(currentIndex).getCaption().length();
                // Longer captions stay longer, in steps of 20 characters up to 120; for example 45
                // characters gives 1000 ticks, which is 5 seconds.
                if(captionLength > 0 && captionLength <= 20) {
                    timerPeriod = 600;
                }else if(captionLength > 20 && captionLength <= 40) {
                    timerPeriod = 800;
                }else if(captionLength > 40 && captionLength <= 60) {
                    timerPeriod = 1000;
                }else if(captionLength > 60 && captionLength <= 80) {
                    timerPeriod = 1100;
                }else if(captionLength > 80 && captionLength <= 100) {
                    timerPeriod = 1200;
                }else if(captionLength > 100 && captionLength <= 120) {
                    timerPeriod = 1400;
                }else timerPeriod = 1500;
                play();
                break;
            case 3:
                // Video only switches views here; onChange starts the stream, and the player
                // rather than play drives the bar.
                zoomageView.setVisibility(GONE);
                mainTv.setVisibility(GONE);
                playerView.setVisibility(VISIBLE);
                break;
        }


        getOnTimelineStatueListener().onChange(statusItems.get(currentIndex), currentIndex);
    }

    /**
     * Starts or resumes the tick timer for the current text or image item. Ticks run on the io
     * scheduler and are observed on the main thread, where each one is stored in timerStartAt and
     * sets the current bar to ceil(tick * 100 / timerPeriod). When the range ends, completion
     * moves to the next item or reports onFinish after the last one.
     */
    private void play() {
        if (disposable != null) disposable.dispose();
        // Tick spacing in milliseconds; an item lasts timerPeriod * 5 ms.
        long ms = 5l;

        long start = timerStartAt + 1;
        // Resume arithmetic: with timerPeriod 600 and a pause at tick 250, start is 251 and count
        // is 350, so ticks 251 to 600 remain. From a fresh start the range is 1 to 600.
        long count = timerPeriod - timerStartAt;

        // Ticks from start to start + count - 1, one every ms milliseconds. Read on every tick,
        // so pauseTimeline takes effect by clearing run.
        disposable = Observable.intervalRange(start, count, 0L, ms, TimeUnit.MILLISECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeWhile(tick -> run)
                .subscribe(tick -> {

                    if (tick != null) {

                        timerStartAt = tick.intValue();

                        // Tick 1 of 600 gives 0.17, shown as 1 after ceil; tick 600 gives exactly
                        // 100.
                        double progress = ((double) tick * 100) / timerPeriod;
                        ProgressBar progressBar = (ProgressBar) getChildAt(currentIndex);
                        progressBar.setProgress((int) Math.ceil(progress));

                    }
                }, throwable -> {

                }, () -> {
                    // Clearing run makes takeWhile complete the stream early, which also lands
                    // here; an unfinished count means a pause, so the item stays and timerStartAt
                    // keeps its tick.
                    if(timerStartAt < timerPeriod) return;

                    try {
                        // Reset before advancing so the next item's timer counts from tick 1.
                        timerStartAt = 0;

                        if (disposable != null) {
                            disposable.dispose();
                        }


                        if (currentIndex == statusItems.size() - 1) {
                            getOnTimelineStatueListener().onFinish();
                        } else {
                            currentIndex += 1;
                            // Clears the finished image so it does not linger while the next item
                            // loads.
                            zoomageView.setImageBitmap(null);
                            initiate();
                        }
                    }catch (Exception e) {
                        // Any failure while advancing is shown to the user and ends the timeline
                        // through the host's onFinished.
                        e.printStackTrace();
                        AppUtils.showMessage(context, "Error has occurred");
                        getOnTimelinePlayFinished().onFinished();
                    }

                });

    }

    /**
     * Fills the current bar from the video position. One Runnable re-posts itself to the handler
     * after each run, with no delay, until isVideoPlayerCompleted is set. While paused it keeps
     * re-posting without touching the bar. Once the player or handler has been cleared, the
     * resulting NullPointerException is caught and nothing re-posts, which ends the loop.
     */
    private void runVideoProgressBar() {
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new Runnable() {

            @Override
            public void run() {

                if (!isVideoPlayerCompleted) {
                    try {
                        if(!run) {
                            handler.post(this);
                            return;
                        }
                        long position = exoPlayer.getCurrentPosition();
                        // A position of 30000 ms in a 60000 ms video gives 50.
                        double progress = ((double) position) * 100;
                        progress /= exoPlayer.getDuration();
                        ProgressBar progressBar = (ProgressBar) getChildAt(currentIndex);
                        progressBar.setProgress((int) Math.ceil(progress));
                        handler.post(this);
                    } catch (NullPointerException innerEx) {
                        innerEx.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Loads the item's picture while the spinner shows, skipping Glide's disk and memory caches.
     * Both callbacks ignore a result for an item that is no longer current, or one that arrives
     * after destroy cleared the list. A successful load starts the timer, so an image's time runs
     * only once it is visible.
     */
    private void setImage(StatusItem statusItem) {
        progressBar.setVisibility(VISIBLE);
        zoomageView.setImageBitmap(null);

        Glide.with(this).asBitmap().load(Uri.parse(String.valueOf(statusItem.getPicture_url())))
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // a load of an item that is no longer shown is dropped
                if (statusItems == null || statusItems.get(currentIndex) != statusItem) return;
                // On failure no timer starts, so the timeline stays on this item.
                progressBar.setVisibility(GONE);
                if(getOnTimelinePlayFinished() != null) {
                    getOnTimelinePlayFinished().onMediaLoadError(statusItem);
                }

            }

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (statusItems == null || statusItems.get(currentIndex) != statusItem) return;
                zoomageView.setImageBitmap(resource);
                progressBar.setVisibility(GONE);
                play();
            }
        });

    }

    /**
     * Builds the internal listener that initiate calls. onChange hides the load-error view, shows
     * only the view matching the item's type, starts the image load or video stream and forwards
     * the change to the host; onFinish forwards the end.
     */
    private void setTimelineListener() {
        onTimelineStatueListener = new OnTimelineStatueListener() {
            @Override
            public void onChange(StatusItem item, int index) {
                mediaLoadError.setVisibility(GONE);
                if(item.getMedia_type() == 1) {
                    // The font index comes from the item; an index beyond UiHelper.fontFamilies is
                    // caught, and the text keeps its current typeface.
                    try {
                        mainTv.setTypeface(ResourcesCompat.getFont(context, UiHelper.fontFamilies[item.getText_font()]));
                    }catch (ArrayIndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                    zoomageView.setVisibility(GONE);
                    playerView.setVisibility(GONE);
                    mainTv.setVisibility(VISIBLE);
                    mainTv.setText(item.getCaption());
                    mainTv.setBackgroundColor(getResources().getColor(UiHelper.paletteColors[item.getBackground_color()]));
                }else if(item.getMedia_type() == 2) {
                    zoomageView.setVisibility(VISIBLE);
                    mainTv.setVisibility(GONE);
                    playerView.setVisibility(GONE);
                    setImage(item);
                } else if(item.getMedia_type() == 3) {
                    zoomageView.setVisibility(GONE);
                    mainTv.setVisibility(GONE);
                    playerView.setVisibility(VISIBLE);
                    streamVideo(item.getFile_url());
                }

                if(getOnTimelinePlayFinished() != null) {
                    getOnTimelinePlayFinished().onTimelineChanged(item);
                }
            }

            @Override
            public void onFinish() {
                if(getOnTimelinePlayFinished() != null) {
                    getOnTimelinePlayFinished().onFinished();
                }
            }

        };
    }

    /**
     * Pauses, releases and drops the player, as destroyPlayer does. The next streamVideo builds a
     * new player because the field is null.
     */
    private void stopVideoPlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.removeListener(this);
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Plays the item's URL on the current player, building one first if an earlier stop or end
     * released it, and starts at once; onPlayerStateChanged then toggles the spinner and starts
     * the bar loop.
     */
    private void streamVideo(String videoUrl) {
        progressBar.setVisibility(VISIBLE);
        if (exoPlayer == null) {
            initPlayer();
        }

        DefaultDataSourceFactory dataSourceFactory =
                new DefaultDataSourceFactory(context,
                Util.getUserAgent(context,"player"));


        // String.valueOf turns a null URL into the text "null" instead of throwing.
        ExtractorMediaSource source = new ExtractorMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(String.valueOf(videoUrl)));


        exoPlayer.prepare(source);
        exoPlayer.setPlayWhenReady(true);

    }

    /**
     * Restarts ticks from timerStartAt + 1 for a text or image item, or resumes the video, whose
     * player drives its bar.
     */
    public void continueTimeline() {
        run = true;
        if (statusItems.get(currentIndex).getMedia_type() != 3) play();

        if(exoPlayer != null) {
            exoPlayer.setPlayWhenReady(true);
        }
    }


    /**
     * Returns the component to an empty state. Clearing statusItems makes pending Glide callbacks
     * return early, and dropping the handler and player ends a running video bar loop through its
     * NullPointerException catch. run keeps its value.
     */
    public void destroy() {
        this.statusItems = null;
        currentIndex = 0;
        timerStartAt = 0;

        destroyPlayer();

        if(disposable != null) {
            disposable.dispose();
        }

        handler = null;
    }


    private void destroyPlayer() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.removeListener(this);
            exoPlayer.release();
            exoPlayer = null;

        }
    }
    /**
     * Builds a player bound to the player view with fit-to-view scaling. Audio attributes with
     * focus handling, and the listener registration that routes state changes to
     * onPlayerStateChanged, both sit inside the API 21 check. Any exception is printed and
     * swallowed.
     */
    private void initPlayer() {

        try {
            exoPlayer = new SimpleExoPlayer.Builder(context).build();
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerView.setPlayer(exoPlayer);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.CONTENT_TYPE_MOVIE)
                        .build();
                exoPlayer.setAudioAttributes(audioAttributes, true);
                exoPlayer.addListener(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Drives video items: buffering shows the spinner, ready hides it and starts the bar loop, and
     * ended releases the player and advances, as tick completion does in play.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        if(playbackState == Player.STATE_ENDED) {
            progressBar.setVisibility(GONE);
            zoomageView.setImageBitmap(null);
            // Released and dropped so that the next video item builds a fresh player in
            // streamVideo.
            exoPlayer.release();
            exoPlayer.removeListener(this);
            exoPlayer = null;

            if (currentIndex == statusItems.size() -1) {
                getOnTimelineStatueListener().onFinish();
            } else {
                currentIndex += 1;
                initiate();
            }
            // Set after initiate; if the next item is a video, its player reports ready later and
            // clears the flag again.
            isVideoPlayerCompleted = true;
        } else if (playbackState == Player.STATE_BUFFERING){
            progressBar.setVisibility(VISIBLE);

        } else if (playbackState == Player.STATE_READY) {

            progressBar.setVisibility(GONE);
            isVideoPlayerCompleted = false;
            runVideoProgressBar();

        }
    }

    /**
     * Makes sure the app's storage folders exist, chooses the starting item, rebuilds one bar per
     * item and starts the timeline. The list must not be empty, because the bar width divides by
     * its size and initiate reads the current item. The context must be an Activity for the
     * display lookup.
     */
    public void initializeTimeline(List<StatusItem> statusItems) {

        // Make sure the app's storage directories exist
        AppPaths paths = AppPaths.getInstance(context);
        File rootDir = new File(paths.getRootPath());
        if (!rootDir.exists()) {
            rootDir.mkdir();
        }
        // Folder names are appended straight to the root path, so they land inside it only when
        // getRootPath ends with a separator; mkdir makes a single level.
        File statusesDir = new File(paths.getRootPath() + ".statuses");
        File prefsDir = new File(paths.getRootPath() + ".prefs");
        File userProfilesDir = new File(paths.getRootPath() + ".userprofiles");
        File secondaryDir = new File(paths.getMediaDirPath());
        if (!statusesDir.exists()) {
            statusesDir.mkdir();
        }
        if (!prefsDir.exists()) {
            prefsDir.mkdir();
        }
        if (!userProfilesDir.exists()) {
            userProfilesDir.mkdir();
        }
        if (!secondaryDir.exists()) {
            secondaryDir.mkdir();
        }
        directoryManager = AppPaths.instance;
        this.currentIndex = 0;

        if(statusItems.size() > 0) {

            int index = 0;
            // Starts at the first unwatched item; for example, watched flags true, true, false,
            // true give index 2, and if every item is watched the index stays 0.
            for (StatusItem statusItem : statusItems) {
                if (!statusItem.isUser_watched()) {
                    currentIndex = index;
                    break;
                }

                index++;
            }
        }

        handler = new Handler();
        setTimelineListener();
        // Old bars go before new ones are added, keeping child i as item i's bar.
        removeAllViews();
        this.statusItems = statusItems;
        setOrientation(HORIZONTAL);

        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float width = metrics.widthPixels;
        // The cast applies to width before dividing, so this is integer division: a 1080 px screen
        // with 4 items gives 270 px slots and 268 px bars.
        int barSlot = (int) width / statusItems.size();
        int pixels = (barSlot - 2);

        int barIndex = 0;
        for (StatusItem statusItem : statusItems) {
            View v = LayoutInflater.from(context).inflate(R.layout.status_timeline_progress_bar_row, null, true);
            // The found bar is added straight to this layout, which works only if it has no
            // parent, that is, if it is the inflated row's root.
            ProgressBar progressBar = v.findViewById(R.id.progress);
            // Bars before the starting item show full, as already watched.
            if(barIndex < currentIndex) progressBar.setProgress(100);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixels, UiHelper.dpToPx(context, 2));
            params.leftMargin = Math.round(2 * context.getResources().getDisplayMetrics().density);
            progressBar.setLayoutParams(params);
            addView(progressBar);
            barIndex++;
        }


        initiate();

    }

    /**
     * Steps back one item: stops the timer and any video, empties the current bar and restarts the
     * previous item from tick 1. The previous bar keeps its fill until its next progress update
     * overwrites it.
     */
    public void navigateLeft() {
        if(currentIndex > 0) {
            if (disposable != null) disposable.dispose();
            ProgressBar p = (ProgressBar) getChildAt(currentIndex);
            p.setProgress(0);
            currentIndex -= 1;
            stopVideoPlayer();
            timerStartAt = 0;
            initiate();
        }
    }

    /**
     * Moves forward unless the current item is the last, judged by the child count. The timer and
     * video stop, the current bar is marked full and the next item starts from tick 1.
     */
    public void navigateRight() {
        if (!(currentIndex == getChildCount() - 1)) {
            if (disposable != null) disposable.dispose();
            stopVideoPlayer();
            ProgressBar p = (ProgressBar) getChildAt(currentIndex);
            p.setProgress(100);
            timerStartAt = 0;
            currentIndex += 1;
            initiate();

        }
    }

    public boolean isRunning() {
        return isRunning;
    }


    /**
     * The tick stream ends at its next tick with timerStartAt kept, and a video pauses without
     * being released; continueTimeline resumes both.
     */
    public void pauseTimeline() {
        run = false;
        if(exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
        }

    }




    /**
     * Bridge between the timeline logic and the views; the instance used here comes from
     * setTimelineListener.
     */
    public interface OnTimelineStatueListener {
        void onChange(StatusItem item, int index);
        void onFinish();
    }

    /**
     * Returns this so calls can be chained.
     */
    public StatusPreviewComponent setOnTimelinePlayFinished(OnTimelinePlayFinished onTimelinePlayFinished) {
        this.onTimelinePlayFinished = onTimelinePlayFinished;
        return this;
    }

    /**
     * Host callbacks; the default onMediaLoadError passes this listener and the item to
     * MediaErrorDefaults.
     */
    public interface OnTimelinePlayFinished {
        default void onMediaLoadError(StatusItem statusItem) {
            MediaErrorDefaults.onMediaLoadError(this, statusItem);
        }

        void onTimelineChanged(StatusItem item);
        void onFinished();
    }

    public SimpleExoPlayer getExoPlayer() {
        return exoPlayer;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public ZoomageView getZoomageView() {
        return zoomageView;
    }

    public TextView getMainTv() {
        return mainTv;
    }

    public ConstraintLayout getMediaLoadError() {
        return mediaLoadError;
    }

    public OnTimelinePlayFinished getOnTimelinePlayFinished() {
        return onTimelinePlayFinished;
    }

    public OnTimelineStatueListener getOnTimelineStatueListener() {
        return onTimelineStatueListener;
    }



    public boolean isRun() {
        return run;
    }


    /**
     * Sets the same loading spinner field as setProgressBar.
     */
    public void setProgressDialog(ProgressBar progressDialog) {
        this.progressBar = progressDialog;
    }

    public void setRunning(boolean running) {
        isRunning = running;
    }


    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    public void setPlayerView(PlayerView playerView) {
        this.playerView = playerView;
    }

    public void setZoomageView(ZoomageView zoomageView) {
        this.zoomageView = zoomageView;
    }

    public void setMainTv(TextView mainTv) {
        this.mainTv = mainTv;
    }

    public void setMediaLoadError(ConstraintLayout mediaLoadError) {
        this.mediaLoadError = mediaLoadError;
    }
}
