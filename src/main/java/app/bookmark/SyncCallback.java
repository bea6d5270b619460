/*
 * Handles the server reply to a bookmark sync started by BookmarkAdapter.syncBookmark, updating
 * the row's sync icon and local storage. Each callback posts its work to the main looper, so the
 * view changes run on the UI thread whichever thread calls it. A reply whose "status" is true and
 * whose "data" parses is stored through the fragment's database helper; its ids and sync status
 * are copied into the listed bookmark, and the icon is tinted Genesis. Any other outcome tints it
 * book_2. The adapter is held to reach the fragment's database, resources and root view.
 */
package app.bookmark;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.pelvatro.dataModels.Bookmark;
import com.google.gson.Gson;
import com.pelvatro.superenglishandtwibible.R;

import com.android.volley.VolleyError;
import app.core.data.JsonCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncCallback implements JsonCallback {

    public final BookmarksFragment.BookmarkAdapter adapter;
    public final Bookmark bookmark;
    public final ImageView imageView;
    public final Animation rotateAnimation;

    public SyncCallback(BookmarksFragment.BookmarkAdapter adapter, Bookmark bookmark, final ImageView imageView, Animation rotateAnimation) {
        this.adapter = adapter;
        this.bookmark = bookmark;
        this.imageView = imageView;
        this.rotateAnimation = rotateAnimation;
    }

    @Override
    public void onFailure(VolleyError error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            imageView.clearAnimation();
            rotateAnimation.cancel();
            imageView.setColorFilter(adapter.fragment.resources.getColor(R.color.book_2));
        });
    }

    @Override
    public void onSuccess(JSONObject response) {
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                // has() is checked first because getBoolean throws on a missing key. A value it
                // can't read as a boolean also throws; the outer catch then skips the tint, but
                // the rotation still stops below.
                if (response.has("status") && response.getBoolean("status")) {
                    Bookmark newBookmark = null;
                    try {
                        // A missing or non-object "data" throws here and is logged, leaving
                        // newBookmark null, which leads to the book_2 tint.
                        newBookmark = new Gson()
                                .fromJson(response.getJSONObject("data").toString(), Bookmark.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (newBookmark != null) {
                        // The returned bookmark is written through the fragment's helper, using
                        // its stored database handle, reopened when a delete has closed it.
                        if (!adapter.fragment.database.isOpen()) {
                            adapter.fragment.database = adapter.fragment.databaseHelper.getWritableDatabase();
                        }
                        adapter.fragment.databaseHelper
                                .updateBookmark(adapter.fragment.database, newBookmark);
                        // The bookmark in the list takes the server's ids and sync status, so
                        // later binds don't send it again.
                        bookmark.setUserUID(newBookmark.getUserUID());
                        bookmark._uid = newBookmark.get_uid();
                        bookmark.syncStatus = newBookmark.getSyncStatus();
                        imageView.setColorFilter(adapter.fragment.resources.getColor(R.color.Genesis));
                    } else {
                        imageView.setColorFilter(adapter.fragment.resources.getColor(R.color.book_2));
                    }
                    // sync_content is shown whenever status is true, even when "data" could not be
                    // read.
                    adapter.fragment.rootView.findViewById(R.id.sync_content).setVisibility(View.VISIBLE);
                } else {
                    imageView.setColorFilter(adapter.fragment.resources.getColor(R.color.book_2));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Reached on every path inside the posted task, including after a caught exception, so
            // the icon never keeps spinning once a reply arrives.
            imageView.clearAnimation();
            rotateAnimation.cancel();
        });
    }
}
