/*
 * Hosts a four-tab pager of feed fragments and, over it, a bottom sheet that plays a timeline of
 * status items through StatusPreviewComponent, plus a viewers-count sheet and a social video
 * sheet. onCreate finds the views, wires the timeline to them, hides the status and viewers
 * sheets, starts an interstitial ad load and builds the pager. showStatuses stores the list,
 * expands the status sheet and starts the timeline. Touches on the left and right status areas
 * pause and step the timeline. The timeline reports back through onTimelineChanged and onFinished,
 * and the post options sheet through onClose and onReport.
 */
package com.pelvatro.christian_community.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelvatro.christian_community.activities.report_post.ReportPostActivity;
import com.pelvatro.christian_community.activities.user_posts.UserPostsActivity;
import com.pelvatro.christian_community.components.StatusPreviewComponent;
import com.pelvatro.christian_community.components.StatusViewersLists;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.christian_community.models.christian_community_models.pojos.SocialPost;
import com.pelvatro.christian_community.models.christian_community_models.pojos.StatusItem;
import com.pelvatro.christian_community.models.christian_community_models.response_data.StatusResponseData;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.jsibbold.zoomage.ZoomageView;

import app.core.utils.AppUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.Dimens;
import app.color.LayoutIds;
import app.color.MenuResources;
import app.color.ViewIds;
import app.logging.SocialPostViewHolder;
import app.logging.UiHelper;
import app.logging.UserSession;
import app.main.ads.MainAdLoadCallback;
import app.main.ads.MainSheetCallback;
import app.main.ads.MainSheetCollapseCallback;
import app.main.ads.MainSheetStateCallback;
import app.main.ads.PayloadObserver;
import app.social.options.PostOptionsSheet;
import app.social.feed.SocialFragment;
import app.social.feed.FeedFragment;
import app.social.questions.QuestionsFragment;
import status.feed.StatusFragment;

/**
 * Acts as the timeline's listener, the touch listener for both status halves, the navigation
 * listener and the post options listener, so callbacks from all of these meet in the shared fields
 * below.
 */
public class ChristianComMainActivity extends AppCompatActivity implements StatusPreviewComponent.OnTimelinePlayFinished,
        View.OnTouchListener, NavigationView.OnNavigationItemSelectedListener, PostOptionsSheet.PostOptionsListener {

    public StatusPreviewComponent timeline;
    public TextView statusText, captionText;
    public ProgressBar timelineProgress;
    public BottomSheetBehavior statusSheet, viewersSheet, socialVideoSheet;
    public UserSession userSession;
    public User currentUser;
    public ConstraintLayout bottomSheet, captionLayout, mediaReloadButton, viewersCountLayout;
    public List<StatusItem> statuses;
    public StatusItem currentStatus;
    public LinearLayout bottomSheetCoverOverlay;
    public ZoomageView imagePreview;
    public PlayerView videoPlayer;
    public StatusViewersLists viewersList;
    /**
     * adPending starts true and is set true again just before the interstitial is shown on back.
     */
    public boolean adPending = true, isAdPending;
    /**
     * No code in this class assigns it; onBackPressed and the options handler show it only when it
     * is non-null.
     */
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    /**
     * Recorded on ACTION_DOWN and compared with the ACTION_UP position to decide whether a touch
     * counts as a tap.
     */
    public float touchDownX, touchDownY;

    public SocialPostViewHolder socialVideoController;
    public PlayerView socialPlayerView;
    public ProgressBar videoPlayProgressBar;
    public TextView postCaption;
    public FrameLayout addViewContainer, adBottomContainer;

    public TabLayout tabLayout;
    public ViewPager appPager;
    public FeedFragment communityFragment;
    public StatusFragment statusFragment;
    public QuestionsFragment questionsFragment;
    public SocialFragment adviceFragment;
    public Resources resources;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.community_app_bar_main);

        userSession = UserSession.getInstance(this);

        currentUser = userSession.getUser();

        resources = getResources();

        Toolbar toolbar = findViewById(ViewIds.toolbar);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Acts only when a status is playing and the registration check passes. The post is tagged
        // type 2 so that onClose knows to resume the timeline, which is paused here before the
        // sheet opens.
        findViewById(ViewIds.options).setOnClickListener(v -> {

            if (this.currentStatus != null && UiHelper.requireRegistration(this)) {
                SocialPost socialPost = new SocialPost();
                socialPost.setPost_type(2);
                socialPost.setPost_uid(this.currentStatus.getStatus_uid());
                this.timeline.pauseTimeline();
                showPostOptionsDialog(socialPost);
            }
        });

        statusText = findViewById(ViewIds.status_text_tv);

        // Without a movement method, clickable spans in the status text would not respond to taps.
        statusText.setMovementMethod(LinkMovementMethod.getInstance());

        timelineProgress = findViewById(ViewIds.status_timeline_progress);

        mediaReloadButton = findViewById(ViewIds.bottom_sheet_media_reload_btn);

        imagePreview = findViewById(ViewIds.img);

        videoPlayer = findViewById(ViewIds.v_player);

        bottomSheet = findViewById(ViewIds.bottom_sheet);

        viewersCountLayout = findViewById(ViewIds.status_viewers_cnt);

        bottomSheetCoverOverlay = findViewById(ViewIds.bottom_sheet_cover_overlay);

        viewersList = findViewById(ViewIds.views_recycler_view);

        viewersList.setNoStatusViewsMsgTv(findViewById(ViewIds.no_status_views_msg));

        viewersList.setProgressBar(findViewById(ViewIds.status_views_progress));

        captionText = findViewById(ViewIds.caption_txt);

        captionLayout = findViewById(ViewIds.caption);

        timeline = findViewById(ViewIds.timeline);

        postCaption = findViewById(ViewIds.post_caption);

        adBottomContainer = findViewById(ViewIds.social_video_ad_bottom);

        addViewContainer = findViewById(ViewIds.add_view);

        socialPlayerView = findViewById(ViewIds.social_player_view);

        videoPlayProgressBar = findViewById(ViewIds.video_play_progress_bar);

        ZoomageView postPictureView = findViewById(ViewIds.social_post_picture_view);

        TextView picturePostCaption = findViewById(ViewIds.post_caption_text);

        // One controller drives both the video player and the picture view of the social post
        // sheet, and the back handler pauses it.
        this.socialVideoController = new SocialPostViewHolder(this, socialPlayerView, adBottomContainer, videoPlayProgressBar, postPictureView, postCaption, picturePostCaption);

        this.socialVideoSheet = BottomSheetBehavior.from(findViewById(ViewIds.social_video_content));

        this.socialVideoSheet.addBottomSheetCallback(new MainSheetCallback(this));

        findViewById(ViewIds.status_right).setOnTouchListener(this);

        findViewById(ViewIds.status_left).setOnTouchListener(this);

        // The timeline draws into these views, so they must be set before showStatuses initializes
        // it.
        timeline.setProgressDialog(timelineProgress);

        timeline.setMainTv(statusText);

        timeline.setMediaLoadError(this.mediaReloadButton);

        timeline.setZoomageView(imagePreview);

        timeline.setPlayerView(videoPlayer);

        statusSheet = BottomSheetBehavior.from(bottomSheet);

        // Starts hidden; showStatuses expands it once a list of statuses arrives.
        statusSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        statusSheet.addBottomSheetCallback(new MainSheetCollapseCallback(this));

        viewersSheet = BottomSheetBehavior.from(viewersCountLayout);

        viewersSheet.setState(BottomSheetBehavior.STATE_HIDDEN);

        viewersSheet.addBottomSheetCallback(new MainSheetStateCallback(this));

        // The ad unit id is read from a string resource by name, and the load result goes to
        // MainAdLoadCallback.
        InterstitialAd.load(this, AppUtils.getStringByName(this, "interstitial_add_unit_id"), AppUtils.adRequest(this), new MainAdLoadCallback(this));

        appPager = findViewById(ViewIds.appPager);

        // All three callbacks are empty, so page changes trigger nothing here.
        appPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        this.communityFragment = new FeedFragment();

        this.statusFragment = new StatusFragment();

        this.questionsFragment = new QuestionsFragment();

        this.adviceFragment = new SocialFragment();

        // setup pager layout

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.fragments.add(this.communityFragment);

        adapter.titles.add(AppUtils.getStringByName(this, "community"));

        adapter.fragments.add(this.statusFragment);

        adapter.titles.add(AppUtils.getStringByName(this, "status"));

        adapter.fragments.add(this.questionsFragment);

        adapter.titles.add(AppUtils.getStringByName(this, "questions"));

        adapter.fragments.add(this.adviceFragment);

        adapter.titles.add(AppUtils.getStringByName(this, "advice"));

        appPager.setAdapter(adapter);

        tabLayout = findViewById(ViewIds.tablayout);

        tabLayout.setupWithViewPager(appPager);

        // An optional navigation_index extra picks the opening tab by the indexes above.
        Bundle extras = this.getIntent().getExtras();

        if (extras != null && extras.containsKey("navigation_index")) {

            try {

                int position = extras.getInt("navigation_index");

                // Positions up to 3 match the four tabs added above; larger values leave the pager
                // on its first tab.
                if (position <= 3) {

                    appPager.setCurrentItem(position, true);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(MenuResources.community_menu, menu);

        return true;
    }

    @Override
    public void onBackPressed() {

        // Every expanded sheet is collapsed, so a single press can collapse more than one of them.
        // The activity is left only when none was expanded.
        boolean handled = false;

        if (statusSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {

            statusSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

            handled = true;
        }

        if (viewersSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {

            viewersSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

            handled = true;
        }

        if (this.socialVideoSheet.getState() == BottomSheetBehavior.STATE_EXPANDED) {

            this.socialVideoSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

            // Collapsing the video sheet alone would leave playback running, so the controller is
            // paused too.
            this.socialVideoController.pause();

            handled = true;
        }

        if (handled) return;

        // The interstitial is shown only when one exists, and super.onBackPressed runs in either
        // case.
        if (interstitialAd != null) {

            adPending = true;

            interstitialAd.show(this);
        }

        super.onBackPressed();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onTimelineChanged(StatusItem statusItem) {

        boolean isMyStatus = statusItem.getUser_uid().equals(this.currentUser != null ? this.currentUser.getUid() : "");

        // Keeps the screen awake while statuses are being played.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        timeline.setRunning(true);

        this.currentStatus = statusItem;

        // && binds tighter than ||, so the caption is hidden when it is null, when it is empty, or
        // when the media type is neither 2 nor 3. For example, a type 1 status with a caption is
        // still hidden.
        if (statusItem.getCaption() == null || statusItem.getCaption().isEmpty() || statusItem.getMedia_type() != 3 && statusItem.getMedia_type() != 2) {

            captionLayout.setVisibility(View.GONE);

            captionText.setText("");

        } else {

            captionLayout.setVisibility(View.VISIBLE);

            this.showCaption(statusItem);
        }

        // check for read status and report if necessary
        boolean shouldReportAsRead = !statusItem.getUser_uid().equals(this.currentUser != null ? this.currentUser.getUid() : "");

        if (!statusItem.isUser_watched() && shouldReportAsRead && this.currentUser != null && !String.valueOf(this.currentUser.getUid()).equals(String.valueOf(statusItem.getUser_uid()))) {

            // The payload carries only the status uid. It is sent on the io scheduler and observed
            // on the main thread by PayloadObserver.
            StatusItem readMark = new StatusItem();

            readMark.setStatus_uid(statusItem.getStatus_uid());

            BasePayload payload = new BasePayload("status@markStatusAdRead", 1, readMark);

            AppUtils.getApiService(this).sendPayload(payload).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PayloadObserver());
        }
    }

    @Override
    public void onFinished() {

        // Clears the list, tears down the timeline and collapses the sheet, so the next
        // showStatuses starts fresh.
        this.statuses = null;

        timeline.destroy();

        statusSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {

        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        Intent intent = null;

        // Home finishes the activity and returns before any other menu id is checked.
        if (id == android.R.id.home) {

            finish();

            return true;
        }

        // The three own-content entries differ only in the post_type extra: 1 for posts, 3 for
        // questions and 4 for helps.
        if (id == ViewIds.my_posts) {

            intent = new Intent(this, UserPostsActivity.class);

            intent.putExtra("post_type", 1);

        } else if (id == ViewIds.my_questions) {

            intent = new Intent(this, UserPostsActivity.class);

            intent.putExtra("post_type", 3);

        } else if (id == ViewIds.my_helps) {

            intent = new Intent(this, UserPostsActivity.class);

            intent.putExtra("post_type", 4);

        } else if (item.getItemId() == android.R.id.home && interstitialAd != null) {

            interstitialAd.show(this);

            return false;
        }

        if (intent != null) {

            // The user is read from the session again here, and the intent starts only when the
            // registration check passes.
            User currentUser = userSession.getUser();

            if (UiHelper.requireRegistration(this)) {

                intent.putExtra("user_name_key", currentUser.getName());

                intent.putExtra("user_uid_key", currentUser.getUid());

                startActivity(intent);
            }
        }

        // Reached for every id except home, including after an activity was started.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        super.onPause();

        // The timeline is paused and resumed only while it is running, so a finished or unstarted
        // one is left alone.
        if (timeline != null && timeline.isRunning()) {

            timeline.pauseTimeline();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (timeline != null && timeline.isRunning()) {

            timeline.continueTimeline();
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        try {

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                final float x = motionEvent.getX();

                final float y = motionEvent.getY();

                // A tap is any release within 200 pixels of the press on both axes. A press at
                // (100,100) released at (250,180) moves 150 and 80 and counts as a tap. Released
                // at (400,100) it moves 300, so the timeline simply resumes.
                final boolean isAClick = (Math.abs(touchDownX - x) <= 200) && (Math.abs(touchDownY - y) <= 200);

                if (isAClick) {

                    // The timeline is resumed from the pause set on ACTION_DOWN before it steps to
                    // the next or previous status.
                    timeline.continueTimeline();

                    // Only the left area steps back; any other view wired here, which is
                    // status_right, steps forward.
                    if (view.getId() == ViewIds.status_left) {

                        timeline.navigateLeft();

                    } else {

                        timeline.navigateRight();
                    }

                } else {

                    timeline.continueTimeline();
                }


            } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                touchDownX = motionEvent.getX();

                touchDownY = motionEvent.getY();

                // Holding a finger down keeps the current status on screen until release or
                // cancel.
                timeline.pauseTimeline();

            } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {

                timeline.continueTimeline();

            } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {

                // Moves are not consumed and skip the caption refresh below.
                return false;
            }

        } catch (NullPointerException e) {

            // A missing view or status during touch handling closes the sheet instead of crashing.
            statusSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }

        // Runs after every event except ACTION_MOVE; showCaption returns at once when no status is
        // current or it has no caption.
        this.showCaption(this.currentStatus);

        return true;
    }

    public void showStatuses(StatusResponseData response) {

        // Viewer counts are shown only when the first status is the signed-in user's; an empty
        // list hides them.
        if (response.getStatuses().size() > 0) {

            StatusItem firstItem = response.getStatuses().get(0);

            if (firstItem.getUser_uid().equals(this.currentUser != null ? this.currentUser.getUid() : "")) {

                this.viewersCountLayout.setVisibility(View.VISIBLE);

            } else {

                this.viewersCountLayout.setVisibility(View.GONE);
            }

        } else {

            this.viewersCountLayout.setVisibility(View.GONE);
        }

        // The order matters: the list is stored first, then the sheet is opened, then the timeline
        // gets this activity as its listener and starts. setOnTimelinePlayFinished returns the
        // component, which allows the chain.
        statuses = response.getStatuses();

        statusSheet.setState(BottomSheetBehavior.STATE_EXPANDED);

        timeline.setOnTimelinePlayFinished(this).initializeTimeline(statuses);

        // ads
        this.addViewContainer.removeAllViews();

        AppUtils.loadBannerAd(this, this.addViewContainer);
    }

    public void showPostOptionsDialog(SocialPost socialPost) {

        // This activity is passed as the listener, so closing or reporting comes back through
        // onClose and onReport.
        PostOptionsSheet postOptionsSheet = new PostOptionsSheet(socialPost, this);

        postOptionsSheet.show(this.getSupportFragmentManager(), "dialog");
    }

    @Override
    public void onClose(SocialPost socialPost) {

        int postType = socialPost.getPost_type();

        // Only status posts, which are tagged 2 when the options button builds them, resume the
        // paused timeline.
        if (postType == 2) {
            this.timeline.continueTimeline();
        }
    }

    @Override
    public void onReport(SocialPost socialPost) {

        // Reporting needs a registered user. The report screen receives the post type and uid,
        // with item type fixed at 1.
        if (UiHelper.requireRegistration(this)) {

            Intent intent = new Intent(this, ReportPostActivity.class);

            intent.putExtra("post_type_key", socialPost.getPost_type());

            intent.putExtra("post_uid_key", socialPost.getPost_uid());

            intent.putExtra("item_type_key", 1);

            startActivity(intent);
        }
    }

    /**
     * Captions longer than 70 characters are cut and followed by a tappable See More. A
     * 100-character caption becomes 70 characters plus " See More", 79 in all, and the span covers
     * indexes 71 to 79, skipping the space. Captions of 70 characters or fewer are shown in full.
     */
    public final void showCaption(StatusItem statusItem) {

        if (statusItem == null || statusItem.getCaption() == null) return;

        if (statusItem.getCaption().length() > 70) {

            final String text = statusItem.getCaption().substring(0, 70);

            String seeMore = text + " See More";

            SpannableString ss = new SpannableString(seeMore);

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Tapping See More replaces the cut text with the full caption and pauses the
                    // timeline so it can be read.
                    captionText.setText(statusItem.getCaption());
                    timeline.pauseTimeline();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link is drawn with its own text size, taken from the sp_8 dimension.
                    ds.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, resources.getDimension(Dimens.sp_8), resources.getDisplayMetrics()));
                }
            };

            // Without a movement method, the See More span would not receive taps.
            captionText.setMovementMethod(LinkMovementMethod.getInstance());

            ss.setSpan(clickableSpan, text.length() + 1, seeMore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            captionText.setText(ss);

        } else {

            captionText.setText(statusItem.getCaption());
        }
    }

    /**
     * Serves pages from two parallel lists filled by the caller. The count comes from fragments
     * alone, so titles must hold at least as many entries.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager manager) {

            super(manager);
        }

        public final List<Fragment> fragments = new ArrayList<>();

        public final List<String> titles = new ArrayList<>();

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {

            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);
        }
    }
}
