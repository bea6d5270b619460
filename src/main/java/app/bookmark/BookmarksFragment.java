/*
 * Lists the bookmarks saved in the local SQLite database, shows each row's sync state to a
 * signed-in user, and lets a long press delete a bookmark locally and, if chosen, on the server.
 * onViewCreated builds the database helper, dialogs and adapter while bookmarks is still null, so
 * the list starts empty. Each onResume reloads the bookmarks on a worker thread, swaps them in on
 * the UI thread and updates the empty-state text. The inner adapter reads the fragment's bookmarks
 * field directly, so replacing that field and notifying the adapter is how the list changes.
 * Unsynced rows are posted to the server, and SyncCallback updates the row when the reply comes.
 */
package app.bookmark;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.BibleReader;
import com.pelvatro.MainActivity;
import com.pelvatro.api.MyApplication;
import com.pelvatro.dataModels.BibleVersion;
import com.pelvatro.dataModels.Bookmark;
import com.google.gson.Gson;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.Logs;
import com.pelvatro.superenglishandtwibible.R;

import de.hdodenhof.circleimageview.CircleImageView;

import app.core.utils.AppUtils;

import java.util.List;
import java.util.Objects;

import app.core.database.BibleDatabase;
import app.core.database.BibleDatabaseHelper;
import app.dialog.AnimatedDialogFragment;
import app.dialog.LoadingDialog;
import app.dialog.MessagePopup;
import app.core.data.AppPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class BookmarksFragment extends Fragment {
    /**
     * Null until the first reload in onResume finishes; it is replaced whole on each reload and
     * shrinks by one entry after a delete succeeds.
     */
    public List<Bookmark> bookmarks;
    public RecyclerView bookmarksList;
    public Context context;
    /**
     * Shared handle: opened and closed in onViewCreated, opened again on the onResume worker
     * thread, closed after a delete, and reopened by SyncCallback when it finds it closed.
     */
    public SQLiteDatabase database;
    public BibleDatabaseHelper databaseHelper;
    public BookmarkAdapter adapter;
    public AnimatedDialogFragment deleteDialog;
    public LoadingDialog progressDialog;
    public TextView emptyView;
    public LinearLayout rootLayout;
    public Resources resources;
    public View rootView;
    public AppPreferences settings;

    /**
     * Posts to the main looper because it is called from the onResume worker thread. That thread
     * queues the list swap through runOnUiThread first, so this check runs after it and sees the
     * new list. A null or empty list shows the empty text.
     */
    public final void updateEmptyView() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (emptyView != null) {
                    if (bookmarks != null && bookmarks.size() > 0) {
                        emptyView.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept so SyncCallback can find sync_content in it later.
        return rootView = inflater.inflate(R.layout.bookmarks_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Dismisses a confirmation or spinner that is still showing when the fragment pauses;
     * LoadingDialog.dismiss checks its inner dialog for null.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (deleteDialog != null) {
            deleteDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The database steps run on a new thread in this order (open, prepare, migrate, repair,
        // then read) so they stay off the UI thread; only the finished list crosses back.
        new Thread(() -> {
            database = databaseHelper.getWritableDatabase();
            databaseHelper.prepareTables(database);
            databaseHelper.migrateTables(database);
            databaseHelper.repairTables(database);

            List<Bookmark> loaded = databaseHelper.getBookmarks(database);

            try {
                // If the fragment has detached, getLifecycleActivity is null and the refresh is
                // skipped through the caught exception. The list is swapped on the UI thread, where
                // the adapter is told at once.
                Objects.requireNonNull(getActivity()).runOnUiThread(() -> { bookmarks = loaded; adapter.notifyDataSetChanged(); });
            } catch (NullPointerException npe) {
                npe.printStackTrace();
            }
            updateEmptyView();
        }).start();

        // Same rule as the book list: light colors only when neither the preference nor the global
        // flag selects dark mode. This runs at once, without waiting for the reload.
        if (!AppPreferences.getInstance().getString("darkModeKey").equals("true") && !Constants.isDarkModeEnabled) {
            if (adapter != null && rootLayout != null) {
                bookmarksList.setBackgroundColor(context.getResources().getColor(R.color.listBackground));
                adapter.background = null;
                rootLayout.setBackgroundColor(getResources().getColor(R.color.listBackground));
                adapter.notifyDataSetChanged();
            }
        } else {
            applyDarkMode();
        }

        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        context = getContext();
        databaseHelper = new BibleDatabaseHelper(context);
        // This handle is closed again below, once setup is done; the next open happens on the
        // onResume worker thread.
        database = databaseHelper.getWritableDatabase();
        progressDialog = new LoadingDialog(context);
        emptyView = view.findViewById(R.id.no_math);
        rootLayout = view.findViewById(R.id.root);
        resources = context.getResources();
        settings = AppPreferences.getInstance();
        // On first creation adapter is still null at this point, so this call changes nothing and
        // the dark colors come from onResume.
        if (settings.getString("darkModeKey").equals("true")
                || Constants.isDarkModeEnabled) {
            applyDarkMode();
        }

        database.close();
        bookmarksList = view.findViewById(R.id.bookmarkRecyclerView);
        bookmarksList.setLayoutManager(new LinearLayoutManager(context));
        bookmarksList.hasFixedSize();
        // The constructor ignores its argument; the adapter always reads the fragment's bookmarks
        // field, and a null list counts as zero rows.
        adapter = new BookmarkAdapter(bookmarks);
        bookmarksList.setAdapter(adapter);
    }

    public void applyDarkMode() {
        if (adapter != null && rootLayout != null) {
            bookmarksList.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.background = context.getResources().getDrawable(R.drawable.book_list_ripple_dark_mode);
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The background field works as the dark-mode switch: when it is non-null, each bind loads the
     * dark ripple from resources and uses the dark-mode title color. The drawable held in the
     * field is not drawn itself.
     */
    public class BookmarkAdapter extends RecyclerView.Adapter {
        public Drawable background;
        // Enclosing fragment, read by SyncCallback
        final BookmarksFragment fragment = BookmarksFragment.this;

        public BookmarkAdapter(List<Bookmark> bookmarks) {
        }

        @Override
        public int getItemCount() {
            // Returns 0 while bookmarks is null, before the first reload completes.
            return (bookmarks == null) ? 0 : bookmarks.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            BookmarkViewHolder bookmarkViewHolder = (BookmarkViewHolder) holder;
            Bookmark bookmark = bookmarks.get(bookmarkViewHolder.getAdapterPosition());

            Logs.d("bookmark_code", bookmark.getBookmarkCode());
            Logs.d("bookmark_code", bookmark.getVerseNumbers());

            // The color is resolved for every row but applied only when the stored color is
            // neither empty nor the text "null"; otherwise the icon keeps its current tint.
            int iconColor = MyApplication.getColorFromName(resources, bookmark.getBookmarkColor());
            if (!bookmark.getBookmarkColor().equals("") && !bookmark.getBookmarkColor().equals("null")) {

                bookmarkViewHolder.bookmarkIcon.setColorFilter(iconColor);
            }
            // For a signed-in user the icon moves 20 dp right and the sync icon shows. A
            // syncStatus above 0 tints it Genesis and sends nothing; otherwise it turns grey and a
            // sync may start.
            if (settings.getUser() != null) {
                // adjust view and show icons
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bookmarkViewHolder.bookmarkIcon.getLayoutParams();
                layoutParams.leftMargin = MyApplication.dpToPx(20, context);
                bookmarkViewHolder.bookmarkIcon.setLayoutParams(layoutParams);

                bookmarkViewHolder.bookmarkIcon.setLayoutParams(layoutParams);
                bookmarkViewHolder.syncIcon.setVisibility(View.VISIBLE);

                if (bookmark.getSyncStatus() > 0) {
                    bookmarkViewHolder.syncIcon.setColorFilter(resources.getColor(R.color.Genesis));
                } else {
                    bookmarkViewHolder.syncIcon.setColorFilter(resources.getColor(R.color.grey));
                    try {
                        // Only bookmarks with no owner, or owned by the current user, are sent.
                        // For example, a bookmark owned by "abc" while "xyz" is signed in stays
                        // grey and is not sent. When the owner or the server id is missing, the
                        // current user's uid is stamped on first.
                        if (bookmark.getUserUID() == null
                                || bookmark.getUserUID().equals("")
                                || bookmark.getUserUID().equals(settings.getUser().getUid())) {
                            if (bookmark.getUserUID() == null
                                    || bookmark.getUserUID().equals("")
                                    || bookmark.get_uid() == null
                                    || bookmark.get_uid().equals("")) {
                                bookmark.setUserUID(settings.getUser().getUid());
                            }
                            // This runs on every bind of an unsynced row, so scrolling it back
                            // into view sends it again until SyncCallback sets its syncStatus.
                            syncBookmark(bookmark, bookmarkViewHolder.syncIcon);
                        }
                    } catch (JSONException jsone) {
                        jsone.printStackTrace();
                    }
                }
            } else {
                // Signed out: the host is asked to show its sync control; a host that is not a
                // MainActivity causes a caught ClassCastException.
                try {
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).setSyncVisible(true);
                    }
                } catch (ClassCastException cce) {
                    cce.printStackTrace();

                }
            }
            // The position is captured at bind time; the delete listener later removes the list
            // entry at this index.
            final int currentPosition = bookmarkViewHolder.getAdapterPosition();
            bookmarkViewHolder.titleView.setText(bookmark.getTitle());
            // Builds "English | Twi chapter : verses"; with English "John", chapter 3 and verses
            // "16" the text reads "John | " plus the Twi name and " 3 : 16".
            bookmarkViewHolder.verseView.setText(bookmark.getBookEnglish() + " | " + bookmark.getBookTwi()
                    + " " + bookmark.getChapterNumber() + " : " + bookmark.getVerseNumbers());
            bookmarkViewHolder.dateView.setText(bookmark.getDateCreated());

            // The listener copies the bookmark's values now, and a tap passes them to BibleReader.
            BookClickListener bookClickListener = new BookClickListener(bookmark.getId(), bookmark.getTitle(),
                    bookmark.getBookEnglish(), bookmark.getBookTwi(),
                    bookmark.getChapterNumber(), bookmark.getVerseNumbers());
            bookmarkViewHolder.rootView.setOnClickListener(bookClickListener);
            bookmarkViewHolder.deleteButton.setColorFilter(context.getResources()
                    .getColor(R.color.colorAccent));
            bookmarkViewHolder.rootView.setOnLongClickListener(v -> onItemLongClick(bookmarkViewHolder, currentPosition, bookmark, v));

            // Both branches set the background and title color on every bind, which also undoes
            // the highlight a long press leaves on a recycled row.
            if (background != null) {
                bookmarkViewHolder.rootView.setBackground(resources.getDrawable(R.drawable.book_list_ripple_dark_mode));
                bookmarkViewHolder.titleView.setTextColor(resources.getColor(R.color.darkModeTwiTextColor));
            } else {
                bookmarkViewHolder.rootView.setBackground(resources.getDrawable((R.drawable.book_list_ripple)));
                bookmarkViewHolder.titleView.setTextColor(resources.getColor(R.color.darkColor));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.bookmark_single_row, parent, false);
            return new BookmarkViewHolder(view);
        }

        /**
         * Highlights the row and opens a confirmation dialog whose layout is wired in the
         * callback. The checkbox section shows only to a signed-in user. Both buttons share
         * DeleteClickListener, which branches on the clicked view's id. The dialog is not
         * cancelable, so only a button closes it. Returning true consumes the long press.
         */
        public boolean onItemLongClick(BookmarkViewHolder bookmarkViewHolder, int currentPosition, Bookmark bookmark, View v) {
            bookmarkViewHolder.rootView.setBackgroundColor(context.getResources().getColor(R.color.darkLight));
            bookmarkViewHolder.titleView.setTextColor(context.getResources().getColor(R.color.colorWhite));
            deleteDialog = AnimatedDialogFragment.newInstance(R.layout.confirmation_dialog, (view, arguments) -> {
                Button noButton = view.findViewById(R.id.no);
                Button yesButton = view.findViewById(R.id.yes);
                if (settings.getUser() != null) {
                    view.findViewById(R.id.checkbox_content).setVisibility(View.VISIBLE);
                }
                final RadioButton deleteFromServer = view.findViewById(R.id.delete_from_server);
                // set up event listeners
                noButton.setOnClickListener(new DeleteClickListener(currentPosition, bookmark, bookmarkViewHolder, deleteFromServer));
                yesButton.setOnClickListener(new DeleteClickListener(currentPosition, bookmark, bookmarkViewHolder, deleteFromServer));
            }, R.style.DeleteDialogAnimation);
            if (deleteDialog != null) {
                deleteDialog.setCancelable(false);
                // Throws NullPointerException if the fragment is no longer attached to an
                // activity.
                deleteDialog.show(Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "dialog");
            }
            return true;
        }

        /**
         * Sends {"action": "documentsync@syncBookmark", "data": the bookmark serialized by Gson},
         * with the Gson text parsed back into a JSONObject. The icon starts rotating here. The
         * post runs on a new thread, and SyncCallback stops the rotation and sets the tint.
         */
        public final void syncBookmark(Bookmark bookmark, final ImageView imageView) throws JSONException {
            JSONObject argument = new JSONObject();
            argument.put("action", "documentsync@syncBookmark");
            argument.put("data", new JSONObject(new Gson().toJson(bookmark)));

            // start animation
            Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.sync_rotate);
            imageView.startAnimation(rotateAnimation);
            SyncCallback syncCallback = new SyncCallback(this, bookmark, imageView, rotateAnimation);
            new Thread(() -> AppUtils.post(argument, syncCallback)).start();
        }

        public class BookmarkViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView, verseView, dateView;
            public RelativeLayout rootView;
            public CircleImageView deleteButton;
            public ImageView bookmarkIcon;
            public ImageView syncIcon;

            public BookmarkViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title);
                verseView = itemView.findViewById(R.id.quot);
                dateView = itemView.findViewById(R.id.createdDate);
                rootView = itemView.findViewById(R.id.bookmarkRoot);
                deleteButton = itemView.findViewById(R.id.deleteImageView);
                bookmarkIcon = itemView.findViewById(R.id.bookmark_icon);
                syncIcon = itemView.findViewById(R.id.sync_image);
            }
        }

        /**
         * One listener is made for each dialog button; the row position, bookmark, holder and
         * server-delete box are captured when the dialog view is built.
         */
        public class DeleteClickListener implements View.OnClickListener {
            public int position;
            public Bookmark bookmark;
            public BookmarkViewHolder holder;
            public RadioButton deleteFromServerBox;

            public DeleteClickListener(int position, Bookmark bookmark, BookmarkViewHolder holder, RadioButton deleteFromServerBox) {
                this.position = position;
                this.bookmark = bookmark;
                this.holder = holder;
                this.deleteFromServerBox = deleteFromServerBox;
            }

            @Override
            public void onClick(View v) {
                // "No" restores the light ripple and darkColor title (on API 21 and above) and
                // closes the dialog; nothing is deleted.
                if (v.getId() == R.id.no) {
                    if (deleteDialog != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            holder.rootView.setBackground(Objects.requireNonNull(getContext()).getResources().getDrawable(R.drawable.book_list_ripple));
                            holder.titleView.setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.darkColor));
                        }
                        deleteDialog.dismiss();
                    }
                } else {
                   /**
                     *  delete from cloud server
                     */
                    if (deleteFromServerBox.isChecked()) {
                        Config.deleteFromServer(bookmark.get_uid(), bookmark.getUserUID(), "bookmark");
                    }
                    progressDialog.showWithMessage("Deleting bookmark...");
                    database = databaseHelper.getWritableDatabase();
                    BibleDatabase bibleDatabase = BibleDatabase.getInstance(context);
                    // BibleDatabase is a shared instance and is opened only if it is not already
                    // open.
                    if (!bibleDatabase.isOpen()) {
                        bibleDatabase.open();
                    }
                    String bookmarkCode = bookmark.getBookmarkCode();
                    String bookEnglish = bookmark.getBookEnglish();
                    int chapterNumber = bookmark.getChapterNumber();
                    // The formatted verse list is placed straight into the IN (...) clause, and
                    // the chapter number is joined into the SQL text; only book and bookmark code
                    // are bound as arguments.
                    String verseList = databaseHelper.formatVerseList(bookmark.getVerseNumbers());
                    // clear the bookmark marks on the verses in every bible version
                    for (BibleVersion version : bibleDatabase.getVersions(false)) {
                        try {
                            bibleDatabase.database.execSQL("UPDATE " + version.getTablename()
                                    + " SET bookMarkColor='', bookMarkCode='' WHERE (book=? AND bookMarkCode=? AND chapternum="
                                    + chapterNumber + ") AND versenum IN (" + verseList + ")",
                                    new Object[]{bookEnglish, bookmarkCode});
                        } catch (SQLException sqle) {
                            sqle.printStackTrace();
                        }
                    }
                    Logs.d("verses_wow", databaseHelper.formatVerseList(bookmark.getVerseNumbers()));
                    // Removes the row by _id; deletedRows is 0 when no row has that id, which
                    // leads to the failure message below.
                    int deletedRows = database.delete("my_bookmarks", "_id=" + bookmark.getId(), null);
                    // Closes the shared handle; SyncCallback reopens it if a reply comes later.
                    database.close();
                    // The 1500 ms delay keeps the spinner visible before the result shows. On
                    // success the list entry at the captured position is removed and the dialog
                    // closes. On failure the confirmation dialog stays open.
                    new Handler().postDelayed(() -> {
                        progressDialog.dismiss();
                        if (deletedRows > 0) {
                            MessagePopup.show(getContext(), getFragmentManager(), "Bookmark deleted", 1);

                            bookmarks.remove(position);
                            adapter.notifyDataSetChanged();
                            deleteDialog.dismiss();
                        } else {
                            MessagePopup.show(getContext(), getFragmentManager(), "Unable to delete bookmark", 0);
                        }
                    }, 1500);
                }

            }
        }

        /**
         * Opens BibleReader with the bookmark's id, title, English and Twi book titles, chapter
         * and verses as extras; throws NullPointerException when the fragment is detached.
         */
        public class BookClickListener implements View.OnClickListener {
            public int id;
            public String title;
            public String bookEnglish;
            public String bookTwi;
            public int chapterNumber;
            public String verses;

            public BookClickListener(int id, String title, String bookEnglish, String bookTwi, int chapterNumber, String verses) {
                this.id = id;
                this.title = title;
                this.bookEnglish = bookEnglish;
                this.bookTwi = bookTwi;
                this.chapterNumber = chapterNumber;
                this.verses = verses;
            }

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), BibleReader.class);
                intent.putExtra("id", id);
                intent.putExtra("title", title);
                intent.putExtra(Constants.bookTitleEnglishKey, bookEnglish);
                intent.putExtra(Constants.bookTitleTwiKey, bookTwi);
                intent.putExtra(Constants.bookChapterKey, chapterNumber);
                intent.putExtra("verses", verses);
                Objects.requireNonNull(getActivity()).startActivity(intent);
            }
        }
    }
}
