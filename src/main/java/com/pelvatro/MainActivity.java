/*
 * Serves as the app's home screen. It builds the four book tabs, the navigation drawer, the
 * floating action menu and the dialogs for verse search, phrase search, feedback and about, and it
 * sends typed or spoken queries either to the visible tab's filter or straight to the reader
 * activity. onCreate does the setup in a fixed order: views are looked up before listeners use
 * them, audio folders are created on background threads, and the notes database is opened and kept
 * for later bookmark counts and notification updates. Spoken input comes back through
 * onActivityResult, which chooses between searchBooks and openBookFromSpeech. The lifecycle
 * callbacks and the native-ad refresh timer share the activityVisible flag, so ads reload only
 * while the screen is shown.
 */
package com.pelvatro;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.pelvatro.activities.CommunityPrivacyAcceptance;
import com.pelvatro.activities.RegistrationOverview;
import com.pelvatro.activities.WinnerDetailsActivity;
import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.BookMarkFetchModel;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.dataModels.Notification;
import com.pelvatro.quiz.GameDashboardActivity;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.QuizWinner;
import com.pelvatro.services.QuizChallengeService;
import com.pelvatro.sync.services.SyncAllUpService;
import com.pelvatro.superenglishandtwibible.R;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.core.utils.AppUtils;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.JobIntentService;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import com.bumptech.glide.Glide;
import app.core.database.BibleDatabase;
import app.core.database.BibleDatabaseHelper;
import app.dialog.AnimatedDialogFragment;
import app.dialog.LoadingDialog;
import app.dialog.MessagePopup;
import app.ui.ChapterSpinnerListener;
import app.ui.FeedbackListener;
import app.ui.SettingsUpdateListener;
import app.bookmark.AllBooksFragment;
import app.bookmark.BookmarksFragment;
import app.core.bookmark.NewTestamentFragment;
import app.core.bookmark.OldTestamentFragment;
import app.core.adapters.BookSpinnerAdapter;
import app.core.adapters.ChapterSpinnerAdapter;
import app.core.search.BookAcronym;
import app.core.search.BookAcronyms;
import app.core.data.AppPreferences;
import app.core.utils.AppSignatureHelper;
import app.core.utils.DeviceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseView
        implements NavigationView.OnNavigationItemSelectedListener, Config.OnNativeAdLoaded {

    // Dialog
    public LoadingDialog loadingDialog;
    /**
     * Created afresh each time the search drawer item is chosen. openBookFromSpeech treats a
     * non-null value as the signal to show and later dismiss the loading dialog. searchVerse
     * dismisses it once a verse is found.
     */
    public AnimatedDialogFragment searchDialog;
    /**
     * Replaced on each deep search selection; the buttons wired in setupDeepSearchDialog dismiss
     * whichever instance is current.
     */
    public AnimatedDialogFragment deepSearchDialog;
    /**
     * Built when the feedback drawer item is chosen; its cancel button checks for null before
     * dismissing.
     */
    public AnimatedDialogFragment feedbackDialog;
    /**
     * Set to null after its store button is pressed, so a later about selection always builds a
     * new instance.
     */
    public AnimatedDialogFragment aboutDialog;
    /**
     * Only created in onCreate when the launch count, rating panel and like flag allow it; its
     * buttons null-check it before dismissing.
     */
    public AnimatedDialogFragment likePageDialog;

    // Other classes
    public static MaterialSearchView searchView;
    /**
     * Singleton preferences store. It is assigned in onCreate before any method that reads it, so
     * members such as setSyncVisible, startBackupSync and showWinnerCard depend on onCreate having
     * run.
     */
    public AppPreferences prefs;
    /**
     * Starts with the old testament books. TestamentClickListener swaps its books array, and
     * searchVerse indexes that same array with the spinner position, so the adapter's contents
     * decide which book a position means.
     */
    public BookSpinnerAdapter bookListAdapter;
    /**
     * Sized at first from the chapter count of the first entry in Constants.allBooks; the same
     * instance is reused by every search dialog.
     */
    public ChapterSpinnerAdapter chapterAdapter;
    /**
     * Supplies the writable database kept in the database field, and is the outer instance needed
     * to create its PopupNotification inner objects.
     */
    public BibleDatabaseHelper databaseHelper;
    /**
     * Opened and closed around each use in onCreate and searchVerse, unlike the notes database,
     * which stays open for the activity's life.
     */
    public BibleDatabase bibleDatabase;

    // VIEWS, LAYOUTS AND WIDGETS
    public Toolbar toolbar;
    /**
     * Wired only in onCreate when the rating panel is shown on that launch.
     */
    public Button laterButton, rateAppButton;
    /**
     * Starts shifted left by the full display width; showNotificationPopup slides it back into
     * view.
     */
    public LinearLayout notificationContainer;
    public TabLayout tabLayout;
    public NavigationView navigationView;
    public LinearLayout ratingRoot; // Rating layout
    /**
     * Made visible only when a quiz winner is stored in preferences; otherwise it keeps the
     * visibility set in the layout.
     */
    public ConstraintLayout winnerCard;
    public TextView winnerTitle, winnerMessage;
    public CircleImageView winnerPicture;
    public FrameLayout templateAdContainer;
    /**
     * The last ad passed to onLoad; it is destroyed when the refresh countdown finishes and again
     * in onDestroy.
     */
    public NativeAd nativeAd;
    /**
     * Set by startAdRefreshTimer. onPause and onDestroy cancel it and set it to null, so no
     * countdown keeps running after the screen is left.
     */
    public CountDownTimer adRefreshTimer;

    // GLOBAL CONSTANTS
    private static final int VERSION_CODE = 1;
    /**
     * Set in onCreate when the rating panel appears. The like-page dialog checks it later in the
     * same onCreate, so the two never appear on the same launch.
     */
    public boolean ratingShown = false;
    /**
     * Starts true, so an ad that loads during onCreate can already start the refresh timer.
     * onPause clears it and onResume sets it again.
     */
    public boolean activityVisible = true;
    /**
     * Static, so the last started sync intent outlives this instance; it is assigned only when a
     * user is stored.
     */
    public static Intent syncIntent;
    /**
     * Static handle to the floating menu; each of its actions closes it with animation.
     */
    public static FloatingActionMenu fabMenu;

    // DATABASE
    public SQLiteDatabase database;
    /**
     * searchBooks writes straight into this fragment's books list, emptyView and adapter when tab
     * 0 is active.
     */
    public AllBooksFragment allBooksTab;
    /**
     * Filtering for tab 1 is delegated to this fragment's own search method.
     */
    public OldTestamentFragment oldTestamentTab;
    /**
     * Filtering for tab 2 is delegated to this fragment's own search method.
     */
    public NewTestamentFragment newTestamentTab;

    // Others
    public Resources resources;
    /**
     * Assigned on the update-check worker thread rather than on the main thread.
     */
    public PackageInfo packageInfo = null;
    /**
     * Holds this activity, so lambdas and listeners can use it as the Context for intents and
     * popups; it is assigned before the search view listener is registered.
     */
    public Context appContext;

    /**
     * Returns true at once when a user is stored. Otherwise it shows a dialog whose positive
     * button opens RegistrationOverview, and returns false while that dialog is still up. Callers
     * that gate an action on the result therefore do not resume that action after the user
     * registers from the dialog.
     */
    public static boolean requireRegistration(final Context ctx, final String from){
        Resources resources = ctx.getResources();
        final AppPreferences prefs = AppPreferences.getInstance();
        if(prefs.getUser() != null) return true;
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setMessage(resources.getString(R.string.reg_dialog_message))
                    .setPositiveButton(resources.getString(R.string.reg_button_pos_text),
                            (dialog, id) ->{
                                // Start registration overview activity first
                                Intent intent = new Intent(ctx, RegistrationOverview.class);
                                // The from extra tells the registration flow which screen asked;
                                // every call in this class passes MainActivity.
                                intent.putExtra("from", from);
                                ctx.startActivity(intent);
                            }
                    )
                    .setNegativeButton(ctx.getResources().getString(R.string.not_now),
                            (dialog, id) -> {
                                dialog.cancel();
                            }
                    );

            // Create the AlertDialog object and show it
            AlertDialog dialog = builder.create();
            dialog.setTitle(resources.getString(R.string.reg_dialog_title));
            dialog.show();
            // Returned before the user answers, so the choice made in the dialog never changes
            // this result.
            return false;
        }
    }


    /**
     * Sends a plain-text share intent through a chooser, with the app name as subject and the
     * share text plus store link as body. Any exception, including a missing share target, is
     * caught here and leaves the screen unchanged.
     */
    public final void shareApp(){
        try {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.app_name));
            // A space and a newline separate the share text from the store link appended to it
            // below.
            String shareBody = resources.getString(R.string.share_app_content) +
                    " " + "\n";
            share.putExtra(Intent.EXTRA_TEXT, shareBody +"https://play.google.com/store/apps/details?id=com.example.bibleapp\n\n");
            startActivity(Intent.createChooser(share, resources.getString(R.string.choose_app_to_share)));

        }catch (Exception ex){

        }
    }



    /**
     * Does nothing when no user is stored. Otherwise it starts SyncAllUpService, keeps the intent
     * in the static syncIntent and tells the user a notification will follow when the sync is
     * done.
     */
    public final void startBackupSync(){
        if(prefs.getUser() != null){
            // Start syncing
            syncIntent = new Intent(this, SyncAllUpService.class);
            startService(syncIntent);
            AppUtils.showMessage(this, resources.getString(R.string.we_show_notification_when_done_with_sync));
        }
    }


    /**
     * Static, and takes the activity itself so it can read its resources field. Its positive
     * button opens RegistrationOverview without a from extra, unlike requireRegistration.
     */
    public static void showVerifyPhoneDialog(final MainActivity ctx){
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(ctx.resources.getString(R.string.verify_phone_dialog_msg))
                .setPositiveButton(ctx.resources.getString(R.string.verify),
                        (dialog, id) -> {
                            ctx.startActivity(new Intent(ctx, RegistrationOverview.class));
                        }
                )
                .setNegativeButton(ctx.resources.getString(R.string.not_now),
                        (dialog, id) -> {
                            dialog.cancel();
                        }
                );

        // Create the AlertDialog object and show it
        AlertDialog dialog = builder.create();
        dialog.setTitle(ctx.resources.getString(R.string.verify_account_by_mobile));
        dialog.show();
    }

    /**
     * Platform path separator used to build every audio folder path in onCreate.
     */
    public final String fileSeparator = File.separator;
    /**
     * Order matters here. The layout must be set before any findViewById, prefs must be assigned
     * before showWinnerCard reads it, and viewPager and tabLayout must exist before the tab views
     * are customised. The search listener reads viewPager too, but only when the user submits
     * text.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus();
        Config.setLanguageForApp(this);
        setContentView(R.layout.activity_main);
        resources = getResources();
        toolbar = findViewById(R.id.toolbar);
        // Once the toolbar is the action bar, onCreateOptionsMenu inflates into it and the drawer
        // toggle below can attach its icon to it.
        setSupportActionBar(toolbar);
        hideNavigationBar();

        // Log the app signature hash
        AppSignatureHelper signatureHelper = new AppSignatureHelper(this);
       // Only the first signature hash is logged, so the helper must return at least one entry or
       // get(0) throws.
       String signatureHash = signatureHelper.getAppSignatures().get(0);
       Logs.d("sms_has_key", signatureHash);


        SplitInstallManagerFactory.create(this);
        templateAdContainer = findViewById(R.id.template_ad);
        notificationContainer = findViewById(R.id.notification_container);
        prefs = AppPreferences.getInstance();


        Config.logFBEvent(this, "App Install");



        // Makes the notification space start off screen
        final Display display = getWindowManager().getDefaultDisplay();
        // Shifted left by the full display width so the notification panel starts hidden off
        // screen. showNotificationPopup animates translationX back to 0 to slide it in.
        notificationContainer.setTranslationX(-display.getWidth());

        notificationPopup = findViewById(R.id.notification_popup);
        // Tapping the popup hides it and opens the notifications screen without marking anything
        // viewed; only the close button runs dismissNotification.
        findViewById(R.id.notification_popup_click).setOnClickListener(view -> {
            notificationContainer.setVisibility(View.GONE);
            startActivity(new Intent(MainActivity.this, NotificationsActivity.class));
        });

        ratingRoot = findViewById(R.id.rating_root); // Rating layout
        laterButton = findViewById(R.id.later);
        rateAppButton = findViewById(R.id.rate_app);

        // Find layouts
        winnerCard = findViewById(R.id.winner_of_month_cnt);
        winnerTitle = findViewById(R.id.winners_title);
        winnerMessage = findViewById(R.id.winners_msg_text);
        winnerPicture = findViewById(R.id.winner_profile_picture);

        // Needs prefs and the four winner views assigned above, so it cannot move earlier in
        // onCreate.
        showWinnerCard();

        // Create the folder name as specified under constants
        String audiosFolder = getFilesDir().getAbsolutePath() + fileSeparator + Constants.audiosFolderName;
        // Each version gets its own subfolder under the audios folder. The per-book threads below
        // create book and chapter folders inside these four.
        String nivFolder = getFilesDir().getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator+"NIV";
        String kjvFolder = getFilesDir().getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator+"KJV";
        String asantetwiFolder = getFilesDir().getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator+"ASANTETWI";
        String akuapemtwiFolder = getFilesDir().getAbsolutePath() + fileSeparator + Constants.audiosFolderName + fileSeparator+"AKUAPEMTWI";

        File foldername = new File(audiosFolder);
        File nivFolderName = new File(nivFolder);
        File kjvFolderName = new File(kjvFolder);
        File asantetwiFolderName = new File(asantetwiFolder);
        File akuapemtwiFolderName = new File(akuapemtwiFolder);


        // mkdir creates a single level, so the audios folder is made before its four version
        // subfolders.
        if(!foldername.exists()) foldername.mkdir();
        if(!nivFolderName.exists()) nivFolderName.mkdir();
        if(!kjvFolderName.exists()) kjvFolderName.mkdir();
        if(!asantetwiFolderName.exists()) asantetwiFolderName.mkdir();
        if(!akuapemtwiFolderName.exists()) akuapemtwiFolderName.mkdir();



        fabMenu = findViewById(R.id.fab_menu);
        prefs = AppPreferences.getInstance();


        // The share action closes the menu after launching the chooser; the other two actions
        // close it first.
        findViewById(R.id.action_share).setOnClickListener(view -> {
            // Share this app with others
            shareApp();
            fabMenu.close(true);
        });

        findViewById(R.id.update_profile).setOnClickListener(view -> {
            // Start the update activity
            fabMenu.close(true);
            // Opens the registration screen in update mode only when a user already exists;
            // otherwise requireRegistration shows its dialog and nothing else happens.
            if(requireRegistration(this, "MainActivity")){
                Intent intent = new Intent(this, RegistrationActivity.class);
                intent.putExtra("is_update", true);
                startActivity(intent);
            }
        });

        findViewById(R.id.play_quiz).setOnClickListener(view -> {
            // Start the quiz activity
            fabMenu.close(true);
            // The quiz dashboard opens only when a user is stored.
            if(requireRegistration(this, "MainActivity"))
                startActivity(new Intent(this, GameDashboardActivity.class));
        });




        //######################################################################
        //######################CREATE ALL THE REQUIRED FOLDERS#################
        //######################################################################
        for(int bookindex = 0;bookindex < Constants.allBooks.length;bookindex++){
            // Copied into an effectively final local so the lambda captures this iteration's
            // index.
            int finalBookindex = bookindex;
            // One thread is started per book. Each creates that book's folder and one numbered
            // folder per chapter in all four versions. The threads run in no fixed order and
            // alongside the rest of onCreate.
            Thread thread = new Thread(() -> {
                try {
                    // The book code has one subtracted before the folder-name lookup. A lookup
                    // that throws ArrayIndexOutOfBoundsException is caught below and ends only
                    // this book's thread.
                    String bookFolderName = Constants.getBookFolderName(Constants.allBooks[finalBookindex].getBookCode() - 1);

                    String bookfolderNiv = nivFolder +fileSeparator +bookFolderName;
                    String bookfolderKjv = kjvFolder +fileSeparator +bookFolderName;
                    String bookfolderAsanteTwi = asantetwiFolder +fileSeparator +bookFolderName;
                    String bookfolderAkuapemTwi = akuapemtwiFolder +fileSeparator +bookFolderName;


                    // Create the books folder
                    File foldernameForBookNiv = new File(bookfolderNiv);
                    File foldernameForBookKjv = new File(bookfolderKjv);
                    File foldernameForBookAsanteTwi = new File(bookfolderAsanteTwi);
                    File foldernameForBookAkuapemTwi = new File(bookfolderAkuapemTwi);


                    // Book folders are made before their chapter folders, since mkdir does not
                    // create missing parents.
                    if(!foldernameForBookNiv.exists()) foldernameForBookNiv.mkdir();
                    if(!foldernameForBookKjv.exists()) foldernameForBookKjv.mkdir();
                    if(!foldernameForBookAsanteTwi.exists()) foldernameForBookAsanteTwi.mkdir();
                    if(!foldernameForBookAkuapemTwi.exists()) foldernameForBookAkuapemTwi.mkdir();



                    // Create the chapter folder for each book
                    for(int chapterIndex = 0;chapterIndex < Constants.allBooks[finalBookindex].getNumberOfChapters();chapterIndex++){


                        // Chapter folders are numbered from 1. For example, a book with 3 chapters
                        // gets folders 1, 2 and 3 in each version.
                        String chapterFolderNiv = bookfolderNiv +fileSeparator +(chapterIndex+1);
                        String chapterFolderKjv = bookfolderKjv +fileSeparator +(chapterIndex+1);
                        String chapterFolderAsanteTwi = bookfolderAsanteTwi +fileSeparator +(chapterIndex+1);
                        String chapterFolderAkuapemTwi = bookfolderAkuapemTwi +fileSeparator +(chapterIndex+1);



                        File foldernameForChapterNiv = new File(chapterFolderNiv);
                        File foldernameForChapterKjv = new File(chapterFolderKjv);
                        File foldernameForChapterAsanteTwi = new File(chapterFolderAsanteTwi);
                        File foldernameForChapterAkuapemTwi = new File(chapterFolderAkuapemTwi);



                        if(!foldernameForChapterNiv.exists()) foldernameForChapterNiv.mkdir();
                        if(!foldernameForChapterKjv.exists()) foldernameForChapterKjv.mkdir();
                        if(!foldernameForChapterAsanteTwi.exists()) foldernameForChapterAsanteTwi.mkdir();
                        if(!foldernameForChapterAkuapemTwi.exists()) foldernameForChapterAkuapemTwi.mkdir();


                    }

                }catch (NullPointerException exception){
                    // A caught exception ends this book's folder work only; the other threads
                    // carry on and the flag below is still written.
                    exception.printStackTrace();
                    Logs.d("null_pointer_exception_when_creating_folders", exception.toString());

                }catch (ArrayIndexOutOfBoundsException exc){
                    exc.printStackTrace();
                    Logs.d("Array_index_out_of_bounds", exc.toString());

                }


                // Runs after the try block whether it succeeded or failed, and each book's thread
                // writes the same value.
                prefs.putString("foldercreated", "yes");


            });

            thread.start();
        }






        setTitle(getResources().getString(R.string.app_title));
        // Shared by openBookFromSpeech, searchVerse and the feedback dialog for their waiting
        // messages.
        loadingDialog = new LoadingDialog(this);




        // Open the bible database
        bibleDatabase = BibleDatabase.getInstance(this);

        // Opened here so the query below has an open handle.
        bibleDatabase.open();

        // Query the empty verses once, then close the database
        if(!bibleDatabase.database.isOpen()){
            bibleDatabase.open();
        }
        try {
            Cursor emptyVerses = bibleDatabase.database.rawQuery("SELECT book FROM niv_english WHERE verse=''", null);
            if(emptyVerses != null){
                emptyVerses.close();
            }
            // Closed again straight after the query; searchVerse reopens the database when it
            // needs it.
            bibleDatabase.database.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }



        // Notifications
        databaseHelper = new BibleDatabaseHelper(this);
        // This writable handle stays open for the activity's life. dismissNotification, the
        // bookmark count below and onResume all use it after this point.
        database = databaseHelper.getWritableDatabase();

        // Get the latest notification that has not been viewed yet
        BibleDatabaseHelper.PopupNotification popupFromDb = null;
        try {
            // ORDER BY _id DESC puts the newest unviewed notification first, and only that first
            // row is read.
            Cursor unviewed = database.rawQuery("SELECT * FROM app_notifications WHERE viewed=0 ORDER BY _id DESC", null);
            // A null or empty cursor leaves popupFromDb null, so no popup is scheduled.
            if(unviewed != null && unviewed.getCount() > 0){
                unviewed.moveToFirst();
                Notification notification = new Notification();
                notification.setTitle(unviewed.getString(unviewed.getColumnIndex("title")));
                notification.setDescription(unviewed.getString(unviewed.getColumnIndex("description")));
                // PopupNotification is an inner class of the helper, so it is created through the
                // helper instance; the cursor's column count goes in as its second argument.
                popupFromDb = databaseHelper.new PopupNotification(notification, unviewed.getColumnCount());
                unviewed.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        if(popupFromDb != null && popupFromDb.notification != null){ // Check if there is a notification to show,
            // Copied to a final local so the delayed lambda can capture it.
            BibleDatabaseHelper.PopupNotification popup = popupFromDb;
            // Posted with a one-second delay on a handler bound to the thread running onCreate.
            new Handler().postDelayed(() -> showNotificationPopup(popup), 1000);
        }

        // The close button marks every unviewed notification as viewed, not just the one shown in
        // the popup.
        findViewById(R.id.notification_close_button).setOnClickListener(this::dismissNotification);



        // Spin adapter for the books and chapters
        bookListAdapter = new BookSpinnerAdapter(this, Constants.oldBooks);
        // The chapter spinner starts with the first book's chapter count, matching the first entry
        // of allBooks.
        chapterAdapter = new ChapterSpinnerAdapter(this, Constants.allBooks[0].getNumberOfChapters());


        // SearchView
        appContext = this;
        // Stored in a static field so onCreateOptionsMenu and onBackPressed can reach it.
        searchView = findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String searchStr) {
                // Blank or whitespace-only input does nothing. Other text is wrapped in a
                // one-element list and filters whichever tab the pager currently shows.
                if(!searchStr.trim().equals("")){
                    ArrayList<String> queries = new ArrayList<String>();
                    queries.add(searchStr);


                    searchBooks(viewPager.getCurrentItem(), queries);
                    return false;
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });

        // Assigned before any user input can reach the search listener above, which reads its
        // current item.
        viewPager = findViewById(R.id.appPager);
        allBooksTab = new AllBooksFragment();
        oldTestamentTab = new OldTestamentFragment();
        newTestamentTab = new NewTestamentFragment();

        // Pages and titles are added in pairs at the same index. That order fixes the tab
        // positions: 0 all books, 1 old, 2 new and 3 bookmarks. searchBooks, the go_to extra, the
        // bookmark menu item and onResume all rely on it.
        BookPagerAdapter adapter = new BookPagerAdapter(getSupportFragmentManager());
        adapter.pages.add(allBooksTab);
        adapter.pageTitles.add(resources.getString(R.string.tab_all_books));
        adapter.pages.add(oldTestamentTab);
        adapter.pageTitles.add(resources.getString(R.string.tab_old_testament));
        adapter.pages.add(newTestamentTab);
        adapter.pageTitles.add(resources.getString(R.string.tab_new_testament));
        adapter.pages.add(new BookmarksFragment());
        adapter.pageTitles.add(resources.getString(R.string.tab_bookmarks));
        viewPager.setAdapter(adapter);

        // TabLayout
        tabLayout = findViewById(R.id.tablayout);
        // Creates one tab per adapter page, so the loop below finds four tabs.
        tabLayout.setupWithViewPager(viewPager);

        // Drawer layout
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Links the toolbar's home icon to the drawer, with the open and close strings as its
        // accessibility descriptions.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        // Register the toggle as a drawer listener and sync its indicator with the drawer state
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Same order as the adapter pages, so titles[i] labels tab i.
        String[] titles = new String[]{resources.getString(R.string.tab_all_books),
                resources.getString(R.string.tab_old_testament), resources.getString(R.string.tab_new_testament),
                resources.getString(R.string.tab_bookmarks)};

        // Indexed like titles. Slots 0 to 2 hold the book counts, and slot 3 holds the bookmark
        // count read from the notes database.
        String[] counts = new String[4];
        counts[0] = Constants.allBooks.length + "";
        counts[1] = Constants.oldBooks.length + "";
        counts[2] = Constants.newBooks.length + "";

        // Get the number of bookmarks
        int bookmarkCount = 0;
        // Counts bookmark rows through a cursor; onResume later refreshes the same number with
        // queryNumEntries.
        Cursor cursor = database.rawQuery("SELECT _id FROM my_bookmarks", null);
        if (cursor != null) {
            bookmarkCount = cursor.getCount();
            cursor.close();
        }
        counts[3] = bookmarkCount + "";

        // Replaces each tab's default view with an inflated title layout. The count badge is made
        // visible only on the bookmarks tab at index 3.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View tabView = LayoutInflater.from(this).inflate(R.layout.viewpager_titles, null);
            // This is the book title
            TextView titleText = tabView.findViewById(R.id.appBarTitle);

            // This is the notification count,  eg 5 bookmarks or notifications
            TextView tabCountText = tabView.findViewById(R.id.viewPagerNotification);
            // Titles use the lighter text colour when dark mode is on, whether from the preference
            // or the static flag.
            if(prefs.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled)
                titleText.setTextColor(getResources().getColor(R.color.darkLight2));
            if (i == 3 && tabCountText != null) {
                tabCountText.setVisibility(View.VISIBLE);
                tabCountText.setText(counts[i]);
            }

            // Titles are upper-cased using the default locale.
            titleText.setText(titles[i].toUpperCase());
            // requireNonNull throws if the tab at i is missing; the loop bound keeps i below
            // getTabCount.
            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabView);
        }


        // Load rating for app
        // 1. Check if rating exist
        // 2. If rating exist. Don't
        // 3. If rating does not exist. Increment the number of app launches
        String ratingLevel = prefs.getString("RatingsPreferenceKey");

        // Read before the increment below, so the check uses the count from earlier launches. With
        // a RATING_POPUP_MAX_VISIT of 5, for example, the panel shows when the stored count is 5,
        // 10 or 15, which are the 6th, 11th and 16th launches.
        int launchCount = prefs.getInt("NumberOfAppLaunchePrefKey");
        // Launches are counted only until a rating is recorded. Once RatingsPreferenceKey holds a
        // value, both the counter and the panel stop.
        if(ratingLevel.equals("")){
            prefs.putInt("NumberOfAppLaunchePrefKey", launchCount+1); // Increment the number of launches
        }
        // launchCount != 0 keeps the very first launch from matching, since 0 modulo any count is
        // 0.
        if((ratingLevel.equals("")) && (launchCount != 0) && (launchCount%Constants.RATING_POPUP_MAX_VISIT == 0)){
            // It is time to show a dialog to rate the app after every 5 times
            ratingShown = true;
            // Fades the panel in over one second; with a repeat count of zero the reverse mode
            // never comes into play.
            AlphaAnimation alpha = new AlphaAnimation(0.f, 1.f);
            alpha.setDuration(1000);
            alpha.setRepeatMode(Animation.REVERSE);
            alpha.setRepeatCount(0);
            ratingRoot.startAnimation(alpha);
            ratingRoot.setVisibility(View.VISIBLE);
            // Later only hides the panel and records nothing, so it comes back after another
            // interval of launches.
            laterButton.setOnClickListener(view -> ratingRoot.setVisibility(View.GONE));

            // Records a rating marker before opening the store page, so the panel does not show
            // again.
            rateAppButton.setOnClickListener(view -> {

                ratingRoot.setVisibility(View.GONE);
                prefs.putString("RatingsPreferenceKey", "Yes");
                openPlayStoreRating();
            });
        }




        // Extras let another entry point open a verse in the reader or a tab directly.
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // All six keys must be present to forward to the reader; otherwise only the go_to key
            // is checked.
            boolean allKeysExist = extras.containsKey("isQuickVerse") && extras.containsKey("title") && extras.containsKey(Constants.bookTitleEnglishKey) &&
                    extras.containsKey(Constants.bookTitleTwiKey) && extras.containsKey(Constants.bookChapterKey) &&
                    extras.containsKey("verses");

            if(allKeysExist){
                Intent intent = new Intent(appContext, BibleReader.class);
                Logs.d("string_extr_d", extras.getString("isQuickVerse"));
                intent.putExtra("isQuickVerse", extras.getString("isQuickVerse"));
                intent.putExtra("title", extras.getString("title"));
                intent.putExtra(Constants.bookTitleEnglishKey, extras.getString(Constants.bookTitleEnglishKey));
                intent.putExtra(Constants.bookTitleTwiKey, extras.getString(Constants.bookTitleTwiKey));
                // The chapter is read with getInt, so the sender must have put it as an int extra.
                intent.putExtra(Constants.bookChapterKey, extras.getInt(Constants.bookChapterKey));
                intent.putExtra("verses", extras.getString("verses"));
                startActivity(intent);
            }
            else if(extras.containsKey("go_to")){
                // Prepending an empty string turns a missing value into the text null instead of a
                // null reference, so the comparisons below never run on null.
                String goTo = ""+extras.getString("go_to");
                    int pageToShow = goTo.equals("bookmarks") ? 3 : goTo.equals("old") ? 1 : -1;

                if(pageToShow == 3){
                    viewPager.setCurrentItem(pageToShow); // Bookmark view page item
                }

            }
        }

        // Start thread to check for updates
        Thread thread = new Thread(() -> {
            // Builds a request of the form {action, data} and posts it from this worker thread.
            // SettingsUpdateListener receives the response along with this activity.
            JSONObject updateCheck = new JSONObject();
            try {
                updateCheck.put("action", "notifications@checkUpdate");
                JSONObject updateCheckData = new JSONObject();
                updateCheckData.put("player_id", Config.getPlayerId());
                updateCheckData.put("app_version", VERSION_CODE);
                updateCheckData.put("device_name", DeviceUtils.getDeviceName());
                updateCheckData.put("environment", "release");

                updateCheck.put("data", updateCheckData);
                try {
                    // Runs on the worker thread, so packageInfo is written off the main thread.
                    packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                    updateCheckData.put("app_version", 85);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Logs.d("check_up", updateCheck.toString());
            AppUtils.post(updateCheck, new SettingsUpdateListener(MainActivity.this));
        });

        thread.start();



        // Read again after the increment above, so when no rating exists it includes this launch.
        int numberOfAppLaunches = prefs.getInt("NumberOfAppLaunchePrefKey");
        int fbLaunchStat= prefs.getInt("fb_page_like");
        // The page dialog appears from the fifth counted launch on, unless the rating panel showed
        // in this onCreate or the user tapped like before. Not now leaves fb_page_like unset, so
        // the dialog can return on the next launch.
        if(numberOfAppLaunches > 4 && !ratingShown && fbLaunchStat != 1) {
            likePageDialog = AnimatedDialogFragment.newInstance(R.layout.like_pages_layout,
                    (dialogView, bundle) -> {
                        // The page link from resources loads inside the dialog's own WebView.
                        WebView webView = dialogView.findViewById(R.id.page_id);
                        webView.setWebViewClient(new WebViewClient());
                        webView.loadUrl(getResources().getString(R.string.facebook_page_url));
                        webView.getSettings().setJavaScriptEnabled(false);

                        dialogView.findViewById(R.id.like_it).setOnClickListener(button -> {
                            // Storing 1 stops this dialog for good. Opening the external page may
                            // throw ActivityNotFoundException, which is caught here.
                            prefs.putInt("fb_page_like", 1);
                            if(likePageDialog != null) likePageDialog.dismiss();

                            try {
                                startActivity(Config.getOpenFacebookIntent(MainActivity.this));
                            }catch (ActivityNotFoundException e){
                                e.printStackTrace();
                            }
                        });

                        dialogView.findViewById(R.id.not_now).setOnClickListener(button -> {
                            if(likePageDialog != null) likePageDialog.dismiss();
                        });
                    },
                    R.style.DialogAnimation);

            // Any fragment already tagged dialog is removed in the same transaction, so two
            // dialogs with that tag do not stack. Adding to the back stack lets Back pop this one.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment previousDialog = getSupportFragmentManager().findFragmentByTag("dialog");
            if(previousDialog != null){
                ft.remove(previousDialog);
            }
            ft.addToBackStack(null);
            likePageDialog.setCancelable(true);
            likePageDialog.show(ft, "dialog");
        }

        // The ad is placed in templateAdContainer. This activity is the OnNativeAdLoaded callback,
        // so onLoad stores the ad and starts the refresh countdown.
        Config.loadNativeAd(this, templateAdContainer, null, null, Constants.isDarkModeEnabled,
                false, this, BibleReader.class);


        // Start the quiz challenge service
        if(prefs.getUser() != null) JobIntentService.enqueueWork(MainActivity.this, QuizChallengeService.class, 1, new Intent(this, QuizChallengeService.class));

    }

    /**
     * Root of the notification popup; the separate click target inside it opens
     * NotificationsActivity.
     */
    public RelativeLayout notificationPopup;
    /**
     * Its current item decides which tab searchBooks filters, both for typed and for spoken
     * queries.
     */
    public ViewPager viewPager;

    /**
     * Hands the search menu item to the static search view so that item opens the search bar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        MenuItem item = menu.findItem(R.id.action_search);
         searchView.setMenuItem(item);


        return true;
    }

    /**
     * The voice item launches speech recognition with request code 1, which onActivityResult
     * checks for. Every item then falls through to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        if (item.getItemId() == R.id.action_voice) {// Search for a bible verse

            PackageManager pm = getPackageManager();
            List<ResolveInfo> activities = pm.queryIntentActivities(
                    new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);
            if (activities.size() >= 0) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                        RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                // The device's default locale is passed as the recognition language, with a
                // free-form language model.
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, resources.getString(R.string.search_by_speaking));
                try {
                    // If no recogniser handles the intent, the exception is caught and nothing
                    // else happens.
                    startActivityForResult(intent, 1);
                } catch (ActivityNotFoundException e) {

                }
            } else {
                MessagePopup.show(this, getSupportFragmentManager(), resources.getString(R.string.phone_voice_unsupported), 0);
            }
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Back first closes the drawer, then the search bar, and only when neither is open uses the
     * default handling.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else super.onBackPressed();
    }



    /**
     * Turns the first recognised phrase into a book, a chapter and an optional verse, then opens
     * BibleReader. The book comes from a title substring match, falling back to the acronym lists.
     * The chapter comes from a number after the book words, or from a chapter:verse token. When no
     * book or no chapter is found, it shows a message and returns without opening anything.
     */
    public final void openBookFromSpeech(List<String> searchTerms){
        if(searchDialog != null){
            // The loading message is shown only when the search dialog exists, and dismissed below
            // under the same check.
            loadingDialog.showWithMessage("Wait a moment....");
        }




        // Only the first alternative is parsed for book and chapter; the other alternatives are
        // used only in the acronym fallback.
        String[] firstWords = searchTerms.get(0).split(" ");
        //############################PREPARE THE TEXT TO BE SEARCHED BY SPLITTING THE VALUE IT CONTAINS###################
        String bookText;
        int chapterNumber = 0;
        // With exactly two words, the first is the book and the second should be the chapter. For
        // example, Hosea 10 gives book Hosea and chapter 10. A non-number leaves chapter 0, which
        // is reported below.
        if(firstWords.length == 2) {// 2 means there are two items, {like Hosea 10}
            bookText = firstWords[0];
            try{
                chapterNumber = Integer.parseInt(firstWords[1]);
                // Rewrites the singular so the title search finds the book; this runs only after
                // the chapter has parsed.
                if(bookText.trim().toLowerCase().equals("psalm")){
                    bookText = "Psalms";
                }
            }catch (NumberFormatException e){
                e.printStackTrace();
                Logs.d("chapter_number_exception", e.getMessage());
            }
        }else{
            // We seek to handle such cases as "One Samuel 10"
            // The numbers like one, first, 1st, two, second, etc……
           if("one first 1st 1 two second 2nd 2 3 third three 3rd 3".contains(firstWords[0])){
            // The first word is checked against these lists: first gives 1, second gives 2, and
            // other matches give 3. For example, first Samuel 3 becomes the book text 1 Samuel.
            String numberString;
            if("one first 1st 1".contains(firstWords[0]))
                numberString = "1";
            else if("two second 2nd 2".contains(firstWords[0]))
                numberString = "2";
            else
                numberString = "3";

            // Needs a second word to exist. The book text is always the digit, a space and
            // firstWords[1].
            numberString = numberString+" "+firstWords[1];
            bookText = numberString;
        }else
            bookText = firstWords[0];
        }

        //######################GET THE BOOK AND THE CHAPTER NUMBER, THAT IS THE BOOK TO BE OPENED########################
        Book bookToOpen = null;
        // The first book in allBooks order whose English title contains the text wins, ignoring
        // case, so a short text stops at the earliest title that contains it.
        for(int index = 0;index < Constants.allBooks.length;index++){
            if(Constants.allBooks[index].getBookTitleEnglish().toLowerCase().contains(bookText.toLowerCase())){
                 bookToOpen = Constants.allBooks[index];
                break; // Exit the loop;
            }
        }

        // Try the acronyms now
        if(bookToOpen == null){
            // Used only when no title matched. This checks the first word of every alternative
            // against each acronym list, and the first list that matches wins.
            for(int index = 0;index < BookAcronyms.all.length && bookToOpen == null;index++){
                BookAcronym bookAcronym = BookAcronyms.all[index];
                for(int i = 0;i < searchTerms.size();i++){
                    // Compare the search terms till you find a match
                    try{
                        if(bookAcronym.acronyms.toLowerCase().contains(searchTerms.get(i).split(" ")[0])){
                            bookToOpen = bookAcronym.book;
                            break;
                        }

                    }catch (ArrayIndexOutOfBoundsException exc){
                        exc.printStackTrace();
                    }
                }

            }
        }

        if(bookToOpen == null){// Bad book entered
            Logs.d("dfgbhnj", bookText);
            if(searchDialog != null)
                loadingDialog.dismiss();
            // The message quotes the text that was tried. For example, when Hezekiah 3 matches
            // nothing, the popup shows (Hezekiah).
            MessagePopup.show(this, getSupportFragmentManager(), resources.getString(R.string.no_book_with_name)+" ("+bookText+") "+resources.getString(R.string.found), 0);
            return;
        }


        Logs.d("bookgotten", bookToOpen.getBookTitleEnglish());

        //################################GET THE CHAPTER USER SPOKE/TYPED############################################

        int verseNum = 0;
        // Becomes true only when both chapter and verse parse from one token; it adds the
        // quick-verse extras to the reader intent.
        boolean isQuickVerse = false;
        // A verse is looked for only when the first alternative contains verse or a colon;
        // otherwise only a chapter number is read.
        if(searchTerms.get(0).contains("verse") || searchTerms.get(0).contains(":")){
            // Removing the word chapter before splitting keeps it from being read as part of a
            // token.
            String withoutChapter = searchTerms.get(0).replace("chapter", "");
            String[] words = withoutChapter.split(" ");
            for(String word : words){
                Logs.d("newarraysplit", word);
                // Only a token that itself holds a colon or the word verse is split. For example,
                // John 3:16 gives the token 3:16, so chapter 3 and verse 16. The first such token
                // ends the loop whether or not it parsed.
                if(word.contains(":") || word.contains("verse")){
                    try{
                        String[] chapterAndVerse = word.contains(":") ? (word.split(":")) : (word.split("verse"));
                        chapterNumber = Integer.parseInt(chapterAndVerse[0].trim());
                        verseNum = Integer.parseInt(chapterAndVerse[1].trim());
                        // Only a fully parsed chapter and verse opens as a quick verse
                        isQuickVerse = true;
                        break;
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        Logs.d("chapter_verse_number_exception", e.getMessage());
                        break;
                    }catch (ArrayIndexOutOfBoundsException exc){
                        exc.printStackTrace();
                        Logs.d("array_index_out_of_bounds_exception", exc.getMessage());
                        break;
                    }

                }
            }
        }else{
            // Chapter does not exist in the phrase spoken search and set
            // Check if there is book string
            if(bookText.split(" ").length > 1){
                // There is book string
                int nextPosition = 2;
                // Get the next character,that is the chapter
                for(int i = nextPosition;i<firstWords.length;i++){
                    // The book text holds a space only for numbered books like "1 Samuel", which
                    // take two words in firstWords. The chapter search therefore starts at index
                    // 2: for "first Samuel 3" it reads "3".
                    Logs.d("loopedItem", firstWords[i]);
                    try{
                        // For example, in first Samuel 3 the chapter is firstWords[2], which is 3.
                        chapterNumber = Integer.parseInt(firstWords[i].trim());
                        break; // Exit the loop
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        Logs.d("chapter_number_exception", e.getMessage());
                    }
                }

            }else{
                // Get the next character,that is th chapter
                for(int i = 1;i<firstWords.length;i++){
                    Logs.d("loopedItem", firstWords[i]);
                    try{
                        // Without a numbered prefix, the chapter is the first word after the book
                        // that parses as a number. For example, Hosea chapter 10 skips chapter and
                        // reads 10.
                        chapterNumber = Integer.parseInt(firstWords[i].trim());
                        break; // Exit the loop
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                        Logs.d("chapter_number_exception", e.getMessage());
                    }
                }
            }

        }

        // Evaluate whether the chapter number could be got

        if(chapterNumber == 0){
            // This is true when the chapter number gotten is 0
           if(searchDialog != null) loadingDialog.dismiss();
            // A chapter of 0 means no number was read, so the reader is never started with chapter
            // 0.
            MessagePopup.show(this, getSupportFragmentManager(), resources.getString(R.string.chapter_not_found_in_sentence), 0);
            return;
        }

        Logs.d("wowowowiyaow", "Book =>"+bookToOpen.getBookTitleEnglish()+" Chapter=>"+(chapterNumber)+" Verse=>"
        + verseNum);


        if(searchDialog != null) loadingDialog.dismiss();
        // Start the reader activity with all the available extras
        Intent intent = new Intent(this, BibleReader.class);
        // These extras match the ones searchVerse and the incoming-extras path send to
        // BibleReader, plus the book's chapter count.
        intent.putExtra(Constants.bookTitleEnglishKey, bookToOpen.getBookTitleEnglish());
        intent.putExtra(Constants.bookTitleTwiKey, bookToOpen.getBookTitleTwi());
        intent.putExtra(Constants.bookChapterKey, chapterNumber);
        intent.putExtra(Constants.numberOfChaptersKey, bookToOpen.getNumberOfChapters());

        // Check if this is a quick verse click
        if(isQuickVerse){
            // Add 2 more parameters {verses,isQuickVerse}
            intent.putExtra("isQuickVerse", "yes");
            // The verse goes as text, in the same form searchVerse uses for its verses extra.
            intent.putExtra("verses", verseNum+"");
        }


        // Launch the reader activity
        startActivity(intent);
    }


    /**
     * Handles only request code 1 from the voice item. Two-word results open the book when the
     * second word is a number, as in Hosea 10. One-word results, and two-word results that fail
     * that check, filter the current tab. Longer results, or any with a colon, go to
     * openBookFromSpeech.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK && data != null) {
                ArrayList<String> matches = data
                        .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                if (matches.size() > 0) {
                    // The first entry is the recogniser's most likely reading; the whole list is
                    // still passed on, so later alternatives can help the acronym matching.
                    String mostLikelyMatch = matches.get(0);
                    Logs.d("oygtyhuji", matches.toString());
                    // Split the string to see if its one word

                    String[] matchWords = mostLikelyMatch.split(" ");
                    if(matchWords.length <= 2 && !mostLikelyMatch.contains(":")){
                        if(matchWords.length == 2){
                            // Check to see if the second element is a number, like Hosea 10
                            int chapterNumber = -1;
                            try{
                                chapterNumber = Integer.parseInt(matchWords[1]);
                            }catch (NumberFormatException e){
                                e.printStackTrace();
                            }

                            if(chapterNumber != -1 || mostLikelyMatch.contains("one,first,1st,1,two,second,2nd,2,3,third,three,3rd,3"))
                                openBookFromSpeech(matches);
                            else{
                                // Only the book is spoken, search the current tab
                                searchBooks(viewPager.getCurrentItem(), matches);
                            }
                        }else{
                            // Send it to the tab its at
                            searchBooks(viewPager.getCurrentItem(), matches);
                        }

                    }else{
                        // Open the book at the spoken chapter
                        openBookFromSpeech(matches);
                    }
                }
            }
        }
    }


    /**
     * Acts only when no user is stored. It then shows or hides the sync panel and wires its button
     * to the notes sync dialog. With a user present the call changes nothing.
     */
    public void setSyncVisible(boolean onOrOff) {
        // Make the sync button visible or invisible
        if (prefs.getUser() == null) {
            if (onOrOff) {
                // Displays off button
                findViewById(R.id.sync_content).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.sync_content).setVisibility(View.GONE);
            }

            findViewById(R.id.sync_button).setOnClickListener(view -> {
                // Shows the popup for backing up all audios
                NotesLists.showSyncDialog(MainActivity.this);

            });
        }
    }

    /**
     * Each branch starts an activity, switches the pager, or builds a new AnimatedDialogFragment
     * tagged dialog. After any branch the drawer closes and true is returned, so every item counts
     * as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.christian_community_nv){ // Opens christian community main activity
            // The community screen opens directly only after its policy has been accepted;
            // otherwise the acceptance screen opens first.
            if(prefs.getBoolean("com_policy_acceptance")){
                startActivity(new Intent(MainActivity.this, ChristianComMainActivity.class));
            }else{
                startActivity(new Intent(MainActivity.this, CommunityPrivacyAcceptance.class));
            }

        }else if (id == R.id.nav_search) {
            // Search verse in bible
            searchDialog = AnimatedDialogFragment.newInstance(R.layout.search_dialog_layout,
                    (currView, savedInstanceState) -> {
                        // The builder lambda gets the inflated dialog view. The spinners reuse the
                        // activity's adapters, so a testament choice made in one opening carries
                        // into the next.
                        Spinner books = currView.findViewById(R.id.books);
                        Spinner chapters = currView.findViewById(R.id.chapters);


                        books.setOnItemSelectedListener(new ChapterSpinnerListener(MainActivity.this));


                        books.setAdapter(bookListAdapter);
                        // Chapters

                        chapters.setAdapter(chapterAdapter);

                        // TESTAMENT BUTTONS
                        final RadioButton oldTestament = currView.findViewById(R.id.oldTestament);
                        final RadioButton newTestament = currView.findViewById(R.id.newTestament);

                        // ACTION BUTTONS
                        final Button searchButton = currView.findViewById(R.id.searchButton);
                        Button cancelDialogButton = currView.findViewById(R.id.cancelButton);
                        final EditText verseEdit = currView.findViewById(R.id.verses);



                        // One listener serves both radio buttons and tells them apart by view id.
                        TestamentClickListener testamentClickListener = new TestamentClickListener();
                        oldTestament.setOnClickListener(testamentClickListener);
                        newTestament.setOnClickListener(testamentClickListener);

                        cancelDialogButton.setOnClickListener(view -> searchDialog.dismiss());
                        // The lookup reads the spinners and the verse field at the moment of the
                        // click.
                        searchButton.setOnClickListener(view -> {
                            searchVerse(verseEdit, books, chapters, view);
                        });

                    }, R.style.DialogAnimation);
            // Not cancelable, so only the cancel button or a found verse closes it.
            searchDialog.setCancelable(false);
            searchDialog.show(MainActivity.this.getSupportFragmentManager(), "dialog");

        } else if (id == R.id.bulk_audio_download){
            // Bulk audio download needs a stored user; otherwise the registration dialog shows
            // instead.
            if(requireRegistration(this, "MainActivity"))
                 startActivity(new Intent(this, DownloadBooksActivity.class));

        } else if (id == R.id.nav_deep_search) {
            // Search for key phrases
            deepSearchDialog = AnimatedDialogFragment.newInstance(R.layout.deep_search_dialog_layout, this::setupDeepSearchDialog, R.style.DialogAnimation);
            // Not cancelable, so only its own cancel or search buttons close it.
            deepSearchDialog.setCancelable(false);
            deepSearchDialog.show(getSupportFragmentManager(), "dialog");
        } else if (id == R.id.notes) {// Opens notes activity

            startActivity(new Intent(MainActivity.this, NotesLists.class));
        }else if (id == R.id.nav_voice_note) {// Opens voice notes activity

            startActivity(new Intent(MainActivity.this, VoiceNotesLists.class));
        }
        else if (id == R.id.nav_bookmark) {
            // Shows the bookmarks tab
            viewPager.setCurrentItem(3);
        } else if (id == R.id.nav_settings) {
            startActivity(new Intent(this, Settings.class));
        } else if (id == R.id.privacy_policy) {
            // The policy link gets the package name appended as a query parameter.
            Config.openBrowserLink(this, getResources().getString(R.string.privacy_policy_link)+"?package_name=com.example.bibleapp");
        } else if (id == R.id.nav_about) {
            // Shows about us dialog information
            aboutDialog = AnimatedDialogFragment.newInstance(R.layout.about_us_dialog_layout,
                    (currView, savedInstanceState) -> {
                        currView.findViewById(R.id.openPlayStore).setOnClickListener(view  -> {
                            aboutDialog.dismiss();
                            // Cleared after dismissal, so the next about selection builds a fresh
                            // dialog.
                            aboutDialog = null;
                            prefs.putString("RatingsPreferenceKey", "Yes"); // Make sure they won't see the playstore rating popup
                            openPlayStoreRating();
                        });


                        // Share reuses shareApp. The version label and the about text, read from
                        // the about_us preference and rendered as HTML, are filled just below.
                        currView.findViewById(R.id.appShare).setOnClickListener(view -> shareApp());
                        ((TextView)currView.findViewById(R.id.version_name)).setText(resources.getString(R.string.app_version_text)+" 0.85");
                        ((TextView)currView.findViewById(R.id.description)).setText(Html.fromHtml(prefs.getString("about_us")));

                    }, R.style.DeleteDialogAnimation);
            aboutDialog.setCancelable(true);
            aboutDialog.show(getSupportFragmentManager(), "dialog");

        } else if (id == R.id.nav_feedback) {
            //Opens feed back dialog
            feedbackDialog = AnimatedDialogFragment.newInstance(R.layout.feedback_layout,
                    (currView, savedInstanceState) -> {
                        Button cancelButton = currView.findViewById(R.id.cancelFeedBack);
                        Button feedBackButton = currView.findViewById(R.id.sendFeedBack);

                        EditText nameEdit = currView.findViewById(R.id.feedbackName);
                        EditText numberEdit = currView.findViewById(R.id.feedbackNumber);
                        EditText contentEdit = currView.findViewById(R.id.feedbackContent);
                        cancelButton.setOnClickListener(view -> {
                            if(feedbackDialog != null) feedbackDialog.dismiss();
                        });

                        // Ensures that this popup keeps showing till user explicitly chooses to dismiss it
                        feedBackButton.setOnClickListener(view -> {
                            // SUBMIT USER'S FEEDBACK

                            String userName = nameEdit.getText().toString().trim();
                            String userNumber = numberEdit.getText().toString().trim();
                            String userText = contentEdit.getText().toString().trim();

                            // All three fields must be non-blank after trimming. Otherwise a popup
                            // shows in its last mode and the dialog stays open.
                            if(userName.equals("") || userNumber.equals("") || userText.equals("")){
                                MessagePopup.show(MainActivity.this, getSupportFragmentManager(), resources.getString(R.string.all_fields_required), MessagePopup.lastMode);
                                return;
                            }

                            // Sent as {action, data}, like the update check; FeedbackListener
                            // receives the reply along with this activity.
                            JSONObject feedbackRequest = new JSONObject();
                            JSONObject feedbackData = new JSONObject();
                            try {
                                feedbackRequest.put("action", "feedback@saveComment");
                                feedbackData.put("fullname", userName);
                                feedbackData.put("mobile", userNumber);
                                feedbackData.put("content", userText);
                                feedbackData.put("player_id", Config.getPlayerId());

                                feedbackRequest.put("data", feedbackData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            loadingDialog.showWithMessage("Sending feedback...");

                            AppUtils.post(feedbackRequest, new FeedbackListener(MainActivity.this));


                        });

                    }, R.style.DialogAnimation);

            // Not cancelable, so it closes only through its cancel button or whatever handles the
            // reply.
            feedbackDialog.setCancelable(false);
            feedbackDialog.show(getSupportFragmentManager(), "dialog");
        } else if (id == R.id.nav_notification) {
            // Views notifications here
            startActivity(new Intent(this, NotificationsActivity.class));
        } else if (id == R.id.nav_restore_documents){
            // Restore needs a stored user. Confirming then calls startBackupSync, which checks for
            // the user again before starting the service.
            if(requireRegistration(this, "MainActivity")){

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The button lambdas name their second parameter id_ because id is already a local
                // variable of this method.
                builder.setMessage(resources.getString(R.string.restore_dialog_msg))
                        .setPositiveButton(resources.getString(R.string.yes),
                                (dialog, id_) -> {
                                    // Cancel the dialog
                                    dialog.cancel();
                                    startBackupSync();
                                }
                        )
                        .setNegativeButton(resources.getString(R.string.not),
                                (dialog, id_) -> {
                                    dialog.cancel();
                                }
                        );

                // Create the AlertDialog object and show it
                AlertDialog dialog = builder.create();
                dialog.setTitle(resources.getString(R.string.confirm_restore));
                dialog.show();
            }

        } else if (id == R.id.nav_help) {
            // Opens the help pages on the site in the browser
            Config.openBrowserLink(this, "https://publisher.example/apps/bible/" + "help_bible?package_name=" + "com.example.bibleapp");
        }



        // Runs after every branch, including those that started another screen or opened a dialog.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Points the shared book adapter at the new or old testament array and refreshes it.
     * searchVerse then looks up the selected spinner position in whichever array is current.
     */
    public class TestamentClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // Activates the new and old testament radio buttons
            switch (view.getId()){
                case R.id.newTestament:
                    bookListAdapter.books = Constants.newBooks; // Is the adapter for the spinner
                    break;
                case R.id.oldTestament:
                    bookListAdapter.books = Constants.oldBooks; // Is the adapter for the spinner
                    break;
            }

            // Reload the book adapter;
            bookListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Checks the typed verse text in niv_english for the selected book and chapter before leaving
     * the dialog. The chapter is the spinner position plus one, so position 2 means chapter 3. On
     * a miss it shows an error and keeps the dialog open. On a hit it closes both dialogs after
     * 500 ms and opens BibleReader as a quick verse.
     */
    public void searchVerse(EditText verseEditText, Spinner bookSpinner, Spinner chapterSpinner, View view){
        String verseToSearch = verseEditText.getText().toString().trim();
        loadingDialog.showWithMessage("Please wait...");
        // Determines whether the verse exist or not.
        // If verse does not exist, no need to go futher
        Book clickedBook = bookListAdapter.books[bookSpinner.getSelectedItemPosition()];
        // Opened just for this lookup and closed straight after it, on the main thread.
        bibleDatabase.open();

        BookMarkFetchModel model = bibleDatabase.fetchVerse("niv_english", clickedBook.getBookTitleEnglish(), chapterSpinner.getSelectedItemPosition()+1, verseToSearch);

        bibleDatabase.close();
        if(!model.isFound()){
            // Verse does not exist
            loadingDialog.dismiss();
            MessagePopup.show(appContext, getSupportFragmentManager(), resources.getString(R.string.invalid_verse_or_verses), 0);
            return;
        }


        // Dismissal and the reader launch happen 500 ms later, and the chapter is read from the
        // spinner again at that moment.
        new Handler().postDelayed(() -> {
            loadingDialog.dismiss();
            searchDialog.dismiss();
            Intent intent = new Intent(appContext, BibleReader.class);
            intent.putExtra("isQuickVerse", "yes");
            intent.putExtra("title", clickedBook.getBookTitleEnglish());
            intent.putExtra(Constants.bookTitleEnglishKey, clickedBook.getBookTitleEnglish());
            intent.putExtra(Constants.bookTitleTwiKey, clickedBook.getBookTitleTwi());
            intent.putExtra(Constants.bookChapterKey, chapterSpinner.getSelectedItemPosition()+1);
            intent.putExtra("verses", verseToSearch);
            startActivity(intent);
            // Start the reader activity
        }, 500);
    }

    /**
     * Makes the container visible and animates it from its off-screen offset to x 0 over 500 ms.
     * The title is cut to 30 characters and the description to 40, each followed by three dots,
     * before HTML parsing. For example, a 45-character title shows its first 30 characters and
     * then the dots.
     */
    public void showNotificationPopup(BibleDatabaseHelper.PopupNotification popup){
        notificationContainer.setVisibility(View.VISIBLE);

        // Slide the view in
        notificationContainer.animate().alpha(1.0f).setDuration(500).translationX(0);

        // Set the title and the short form alarms description
        // Allowed maximum length here is 30 and 40
        ((TextView)findViewById(R.id.notification_title)).setText(Html.fromHtml((popup.notification.getTitle().length() > 30) ? popup.notification.getTitle().substring(0, 30)+"..." : popup.notification.getTitle()));

        ((TextView)findViewById(R.id.short_description)).setText(Html.fromHtml((popup.notification.getDescription().length() > 40) ? popup.notification.getDescription().substring(0, 40)+"..." : popup.notification.getDescription()));

    }


    /**
     * Has the OnClickListener shape so it can be passed as a method reference. Hiding is immediate
     * with no slide out, and the container keeps translationX 0 afterwards.
     */
    public void dismissNotification(View view){
        notificationContainer.setVisibility(View.GONE);
        // Mark all notifications as viewed
        database.execSQL("UPDATE app_notifications SET viewed=1 WHERE viewed=0");
    }

    /**
     * Builds the deep search dialog and is passed in as a method reference. The search button
     * reads the scope as All, Old or New and the table as niv_english or niv_twi. It opens
     * DeepSearchResults only for a non-blank keyword.
     */
    public void setupDeepSearchDialog(View currView, Bundle savedInstanceState){
        final RadioButton allTestamentButton = currView.findViewById(R.id.allTestament);
        final RadioButton oldTestamentButton = currView.findViewById(R.id.oldTestament);

        Button cancel = currView.findViewById(R.id.cancelButton);
        Button searchButton = currView.findViewById(R.id.searchButton);// Opens activity which searches for deep search phrases

        final RadioButton searchInEnglishButton = currView.findViewById(R.id.searchInEnglish);
        final EditText keyWordEditText = currView.findViewById(R.id.keyWord);

        searchButton.setOnClickListener(view -> {
            // Start another activity
            String bookToSearchThrough = allTestamentButton.isChecked() ? "All" : oldTestamentButton.isChecked() ? "Old" : "New";
            String language = searchInEnglishButton.isChecked() ? "niv_english" : "niv_twi";
            String keyWord = keyWordEditText.getText().toString().trim();

            // A blank keyword shows a popup in its last mode and keeps the dialog open.
            if(keyWord.equals("")){
                MessagePopup.show(appContext, getSupportFragmentManager(), resources.getString(R.string.enter_a_keyword), MessagePopup.lastMode);
                return;
            }


            // Close this dialog
            deepSearchDialog.dismiss();
            Intent i = new Intent(appContext, DeepSearchResults.class);
            i.putExtra("book", bookToSearchThrough);
            i.putExtra("keyword", keyWord);
            i.putExtra("language", language);
            startActivity(i);

        });

        cancel.setOnClickListener(view -> deepSearchDialog.dismiss());
    }


    /**
     * Serves fragments from two parallel lists filled in onCreate. getItem returns the stored
     * instances, which the activity fields for tabs 0 to 2 also point to.
     */
    public class BookPagerAdapter extends FragmentPagerAdapter {

        public final List<Fragment> pages = new ArrayList<>();
        public final List<String> pageTitles = new ArrayList<>();

        public BookPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the stored fragment rather than creating a new one, so a position past the
            // filled list throws.
            return pages.get(position);
        }

        @Override
        public int getCount() {
            return pages.size();
        }


        @Override
        public CharSequence getPageTitle(int position){
            // A title must be added at the same index as its page, or the labels shift.
            return pageTitles.get(position);
        }

    }



    /**
     * Filters the tab at the given index. For 0 it rebuilds allBooksTab.books here, for 1 and 2
     * each fragment runs its own search, and 3 (bookmarks) or any other index does nothing.
     */
    public final void searchBooks(int index, List<String> searchTerms){
        switch (index){
            case 0:
                // Cleared first so each search replaces the previous result instead of adding to
                // it.
                allBooksTab.books.clear(); // Clear previous searches

                // A blank first term restores the full list of books.
                if(!searchTerms.get(0).trim().equals("")){
                    for(int bookIndex = 0;bookIndex < Constants.allBooks.length;bookIndex++){
                        // We start by searching for title
                        Book book = Constants.allBooks[bookIndex];
                        // Matches the first term against both the English and the Twi titles,
                        // ignoring case. For example, gen keeps every book whose title contains
                        // gen.
                        if (book.getBookTitleEnglish().trim().toLowerCase().contains(searchTerms.get(0).trim().toLowerCase()) || book.getBookTitleTwi().trim().toLowerCase().contains(searchTerms.get(0).trim().toLowerCase()))
                           allBooksTab.books.add(book);
                    }

                    // Wait to see if we got some value from perfect sequential matches
                    if(allBooksTab.books.size() < 1){
                        // Extract book from the books acronyms list
                        for(int i = 0;i < BookAcronyms.all.length;i++){
                            // We go through the books acronym and if we find a match, we use its book
                            for(int termIndex = 0;termIndex < searchTerms.size();termIndex++){
                                // Reached only when no title matched. Each acronym list adds its
                                // book at most once, as soon as any term is contained in that
                                // list.
                                if(BookAcronyms.all[i].acronyms.contains(searchTerms.get(termIndex))){
                                    allBooksTab.books.add(BookAcronyms.all[i].book);
                                    break;
                                }
                            }
                        }
                    }

                }else{
                    // Add the whole tab
                    allBooksTab.books.addAll(Arrays.asList(Constants.allBooks));
                }
                // emptyView and adapter are checked for null because this can run before the tab
                // has set them.
                if(allBooksTab.emptyView != null){
                    // The empty message quotes the first term as typed or spoken.
                    if(allBooksTab.books.size() < 1){
                        allBooksTab.emptyView.setVisibility(View.VISIBLE);
                        allBooksTab.emptyView.setText("No book with name ("+searchTerms.get(0)+") found");
                    }
                    else
                        allBooksTab.emptyView.setVisibility(View.GONE);
                }

                if(allBooksTab.adapter != null)
                    allBooksTab.adapter.notifyDataSetChanged();
                break;
            case 1:
                // The old and new testament tabs filter themselves through their own search
                // methods.
                oldTestamentTab.search(searchTerms);
                break;
            case 2:
                newTestamentTab.search(searchTerms);
                break;
        }
    }

    /**
     * Tries the store app's market scheme for this package first, and falls back to the store web
     * page when no activity handles that scheme.
     */
    public final void openPlayStoreRating(){
        String selfPackageName = getPackageName();
        try{
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+selfPackageName)));
        }catch (ActivityNotFoundException ex){
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="+selfPackageName)));
        }
    }


    /**
     * Starts a 70-second countdown (1000 × 70 ms, with empty one-second ticks) only while the
     * screen is visible. When it finishes, the current ad is destroyed and, if still visible, a
     * new one is requested; that ad's onLoad then restarts the cycle.
     */
    public final void startAdRefreshTimer(){
        if(activityVisible){
            adRefreshTimer = new CountDownTimer(1000*70, 1000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    if(nativeAd != null)
                        nativeAd.destroy();
                    // Refresh nativeAd here
                    if(activityVisible){
                        // The field is cleared before the reload so the next onLoad creates a
                        // fresh timer.
                        adRefreshTimer.cancel();
                        adRefreshTimer = null;
                        Config.loadNativeAd(MainActivity.this, templateAdContainer, null, null, Constants.isDarkModeEnabled, false, MainActivity.this, BibleReader.class);
                    }
                }
            };
            adRefreshTimer.start();
        }
    }

    /**
     * Callback from Config.loadNativeAd, called for the first ad and for each refresh.
     */
    @Override
    public void onLoad(NativeAd loadedAd) {
        nativeAd = loadedAd;
        // Each loaded ad restarts the refresh countdown. startAdRefreshTimer does nothing while the
        // activity is not visible.
        startAdRefreshTimer();
    }

    /**
     * Fills the card only when a quiz winner is stored. A tap passes the winner object to
     * WinnerDetailsActivity. The picture loads through Glide, with the account icon as placeholder
     * and as error image.
     */
    public final void showWinnerCard(){
        if(prefs.getQuizWinner() != null){
            QuizWinner quizWinner = prefs.getQuizWinner();
            winnerCard.setVisibility(View.VISIBLE);
            winnerMessage.setText(quizWinner.getMsg());
            winnerTitle.setText(quizWinner.getTitle());

            winnerCard.setOnClickListener(view -> {
                // Start winner activity
                Intent intent = new Intent(MainActivity.this, WinnerDetailsActivity.class);
                intent.putExtra("winner", quizWinner);
                startActivity(intent);
            });


            Glide.with(MainActivity.this).asBitmap().placeholder(R.drawable.ic_account).error(R.drawable.ic_account).load(Uri.parse(String.valueOf(quizWinner.getPicture()))).into(winnerPicture);
        }
    }



    /**
     * Clears activityVisible before cancelling the timer, so no new countdown starts while the
     * screen is hidden.
     */
    @Override
    public void onPause() {
        activityVisible = false;
        if(adRefreshTimer != null){
            adRefreshTimer.cancel();
            adRefreshTimer = null;
        }
        super.onPause();
    }

    /**
     * Reapplies the colours, refreshes the bookmark badge, marks the activity visible and restarts
     * the ad countdown. Dark mode applies when the preference is true or the static flag is
     * already set.
     */
    @Override
    public void onResume() {
        if(prefs.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled){
            Constants.isDarkModeEnabled = true;
            applyDarkModeStyle();
        } else if(Constants.isNight()){
            prefs.getInt("show_night_mode_dialog");
        }


        // This check decides the final colours. In the else branch the static flag is reset to
        // false and the light colours are restored.
        if(prefs.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled){
            Constants.isDarkModeEnabled = true;
            applyDarkModeStyle();
        }else{
            Constants.isDarkModeEnabled = false;
            Logs.d("IsNight", Constants.isNight()+"");

            // On Lollipop and later the status bar gets the primary dark colour, and the window is
            // told to draw system bar backgrounds so that colour shows.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                window.setStatusBarColor(ContextCompat.getColor(MainActivity.this, R.color.colorPrimaryDark));
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            tabLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        }

        // The bookmarks tab's count follows the bookmarks made or deleted on other screens.
        ((TextView) tabLayout.getTabAt(3).getCustomView().findViewById(R.id.viewPagerNotification))
                .setText(String.valueOf(DatabaseUtils.queryNumEntries(database, "my_bookmarks")));
        // Set before startAdRefreshTimer, which does nothing while the flag is false.
        activityVisible = true;
        startAdRefreshTimer();
        super.onResume();
        Config.setLanguageForApp(this);
    }


    /**
     * Removes the translucent status flag and, on Lollipop and later, draws the status bar
     * background in the dark status bar colour. The toolbar and tabs take the toolbarLight colour
     * on every API level.
     */
    public final void applyDarkModeStyle(){
        Logs.d("IsNight", Constants.isNight()+"");
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            window.setStatusBarColor(ContextCompat.getColor(MainActivity.this, R.color.darkModeStatusBar));

        toolbar.setBackgroundColor(getResources().getColor(R.color.toolbarLight));
        tabLayout.setBackgroundColor(getResources().getColor(R.color.toolbarLight)); // Toolbar light
    }



    /**
     * Releases the last ad and stops the countdown. The visibility flag is cleared too, so a late
     * onLoad cannot start a new timer.
     */
    @Override
    public void onDestroy() {
        if(nativeAd != null)
            nativeAd.destroy();

        if(adRefreshTimer != null){
            adRefreshTimer.cancel();
            adRefreshTimer = null;
        }
        activityVisible = false;
        super.onDestroy();
    }
}
