/*
 * Drives the paged audio download for DownloadBooksActivity. Each page response is installed into
 * the current book's table, and then either the next page is requested or the download finishes.
 * retryCount and insertedVerses live on the activity and are shared by every page's listener.
 * Widget changes are posted to the main looper.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.pelvatro.DownloadBooksActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandtwibible.R;

import java.io.File;

import com.android.volley.VolleyError;
import app.core.data.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles one audio download page. request is the page's request JSON, which is resent on failure.
 */
public class DownloadListener implements JsonCallback {
    public final DownloadBooksActivity activity;
    public final JSONObject request;

    public DownloadListener(DownloadBooksActivity activity, JSONObject request) { this.activity = activity; this.request = request; }

    @Override
    public void onFailure(VolleyError error) {
        // retryCount is shared across pages and reset on success. Starting at 0, failures raise it
        // to 1, 2 and 3, resending the request each time. The fourth failure in a row shows the
        // error and resets the count, so a page is resent at most three times.
        if (activity.retryCount >= 3) {
            activity.retryCount = 0;
            new Handler(Looper.getMainLooper()).post(
                    () -> {
                        activity.statusText.setTextColor(activity.getResources().getColor(R.color.colorRed));
                        activity.progressBar.setVisibility(View.GONE);
                        activity.statusText.setText(activity.resources.getString(R.string.download_failed));
                    }
            );
        } else {
            activity.retryCount++;
            activity.sendRequest(request);
        }
    }

    @Override
    public void onSuccess(final JSONObject response) {
        activity.retryCount = 0;
        try {
            // The install is asynchronous. The next request is sent only from finished(), so pages
            // are processed one after another.
            Config.installAudio(activity.database, response.getJSONArray("data"), activity.currentBook.table_name, "0",
                    activity.getFilesDir() + File.separator + Constants.audiosFolderName, File.separator,
                    new Config.OnInstallFinished() {
                        @Override
                        public void finished(boolean completed) {
                            if (!completed) {
                                DownloadBooksActivity.handleInstallFailure(activity);
                            } else {
                                try {
                                    // The download ends only when the last book is current and the
                                    // page came back empty. Any other page, empty or not, moves on
                                    // through buildNextRequest. The activity presumably advances
                                    // bookIndex there, but that code is not shown.
                                    if (activity.bookIndex >= activity.bookList.getBooks().size() - 1 && response.getJSONArray("data").length() < 1) {
                                        new Handler(Looper.getMainLooper()).post(() -> activity.finishDownload());
                                        activity.database.close();
                                    } else {
                                        activity.sendRequest(activity.buildNextRequest());
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    activity.sendRequest(activity.buildNextRequest());
                                }
                            }
                        }

                        @Override
                        public void onInsert(int id) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @SuppressLint("SetTextI18n")
                                @Override
                                public void run() {
                                    // The counter is raised inside the posted Runnable, on the
                                    // main looper. Doubles keep the division from truncating. For
                                    // example, 37 of 120 verses gives 3700 / 120 = 30.83, which
                                    // rounds up to 31 percent.
                                    double inserted = ++activity.insertedVerses;
                                    double total = activity.currentBook.total_verses;
                                    int percentage = (int) Math.ceil(inserted * 100 / total);
                                    activity.progressBar.setProgress(percentage);
                                }
                            });
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
            activity.sendRequest(activity.buildNextRequest());
        }
    }
}
