/*
 * Downloads verse audio for every book the server lists, one page of PAGE_SIZE verses at a time.
 * loadBooks fetches the book list, opens the Bible database and sends the first page request. Each
 * reply goes to a DownloadListener, which uses buildNextRequest to send the next request, so pages
 * are fetched one after another. bookList, currentBook, bookIndex and page hold the position in
 * that walk, and insertedVerses is reset to 0 when a new book begins. A failed request hides the
 * progress bar and shows the failure in red.
 */
package com.pelvatro;

import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.pelvatro.superenglishandtwibible.R;

import java.util.List;

import app.core.data.JsonCallback;
import app.core.database.BibleDatabase;
import app.ui.DownloadListener;
import app.core.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the verse audios of every book the server has, book by book and page by page
 * (DownloadListener stores each page with Config.installAudio and asks for the next one).
 */
public class DownloadBooksActivity extends AppCompatActivity {
    /**
     * Verses asked for per request; a book of 50 verses takes pages 0, 1 and 2.
     */
    public static final int PAGE_SIZE = 20;

    /** A book whose audios the server has: its title, version, audio table and number of verses. */
    public static class AudioBook {
        public String title;
        public String version;
        public String table_name;
        public int total_verses;
    }

    public static class BookList {
        public List<AudioBook> books;

        public List<AudioBook> getBooks() {
            return books;
        }
    }

    public int retryCount;
    public TextView statusText;
    public ProgressBar progressBar;
    public Resources resources;
    /**
     * The database held by the BibleDatabase instance, set once the book list arrives.
     */
    public SQLiteDatabase database;
    public BookList bookList;
    public AudioBook currentBook;
    public int bookIndex;
    public int page;
    public int insertedVerses;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_books_layout);
        setTitle(R.string.bulk_audio_download);
        resources = getResources();
        statusText = findViewById(R.id.status_text);
        progressBar = findViewById(R.id.progress_bar);
        loadBooks();
    }

    /** Asks the server which books have audios, then downloads them from the first. */
    public void loadBooks() {
        statusText.setText(resources.getString(R.string.downloading_audios));
        progressBar.setVisibility(View.VISIBLE);
        JSONObject request = new JSONObject();
        try {
            request.put("action", "audios@getBooks");
            request.put("data", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.post(request, new JsonCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Gson fills BookList from the whole reply, so the reply's book fields must carry
                // the same names as AudioBook's fields.
                bookList = new Gson().fromJson(response.toString(), BookList.class);
                // With no books listed, the download is shown as complete at once.
                if (bookList.getBooks() == null || bookList.getBooks().isEmpty()) {
                    finishDownload();
                    return;
                }
                BibleDatabase bibleDatabase = BibleDatabase.getInstance(DownloadBooksActivity.this);
                bibleDatabase.open();
                database = bibleDatabase.database;
                // Resets the walk, so every call of loadBooks starts again from page 0 of the
                // first book.
                bookIndex = 0;
                page = 0;
                currentBook = bookList.getBooks().get(0);
                sendRequest(pageRequest());
            }

            @Override
            public void onFailure(VolleyError error) {
                handleInstallFailure(DownloadBooksActivity.this);
            }
        });
    }

    public void sendRequest(JSONObject request) {
        AppUtils.post(request, new DownloadListener(this, request));
    }

    /**
     * The request for the page after the one just stored: the next page of the book, or the first
     * page of the next book once the book's verses are all asked for. After the last book it asks
     * past its end, and the empty page that comes back ends the download.
     */
    public JSONObject buildNextRequest() {
        page++;
        // Example with 45 verses: after page 2 is stored, page becomes 3 and 3 × 20 = 60 ≥ 45, so
        // the next book starts at page 0. On the last book the index test fails and page keeps
        // counting past the end.
        if (page * PAGE_SIZE >= currentBook.total_verses && bookIndex < bookList.getBooks().size() - 1) {
            bookIndex++;
            page = 0;
            currentBook = bookList.getBooks().get(bookIndex);
            // After the progress updates of the last page, which are already queued
            new Handler(Looper.getMainLooper()).post(() -> insertedVerses = 0);
        }
        return pageRequest();
    }

    /**
     * Builds the request from currentBook and page as they stand; it changes no state.
     */
    public JSONObject pageRequest() {
        JSONObject request = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("book", currentBook.title);
            data.put("version", currentBook.version);
            data.put("page", page);
            data.put("page_size", PAGE_SIZE);
            request.put("action", "audios@getAudios");
            request.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    public void finishDownload() {
        // The bar is set full even when the server listed no books.
        progressBar.setProgress(100);
        statusText.setText(resources.getString(R.string.download_complete));
    }

    public static void handleInstallFailure(DownloadBooksActivity activity) {
        // Posting to the main looper makes the view changes run on the UI thread, whichever thread
        // calls this.
        new Handler(Looper.getMainLooper()).post(() -> {
            activity.progressBar.setVisibility(View.GONE);
            activity.statusText.setTextColor(activity.resources.getColor(R.color.colorRed));
            activity.statusText.setText(activity.resources.getString(R.string.download_failed));
        });
    }
}
