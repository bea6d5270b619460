/*
 * Lists the stored notifications and opens one in NotificationDetailsActivity when tapped. The
 * rows are reloaded from app_notifications in onResume, not onCreate, so returning from the
 * details screen shows the new viewed flag at once. rows holds each notification as a string array
 * of id, title, description and viewed, and the anonymous adapter set up in onCreate reads from
 * it.
 */
package com.pelvatro;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.superenglishandtwibible.R;

import java.util.ArrayList;
import java.util.List;

import app.core.database.BibleDatabaseHelper;

/**
 * The notifications the app received (app_notifications), newest first; a tap opens one.
 */
public class NotificationsActivity extends AppCompatActivity {
    /**
     * Each entry is {_id, title, description, viewed} as strings, in the query's column order. The
     * field is final, so the adapter always reads the same list object.
     */
    public final List<String[]> rows = new ArrayList<>();
    public RecyclerView list;
    public TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.notifications);
        emptyView = findViewById(R.id.no_math);
        list = findViewById(R.id.notifications_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // An empty anonymous ViewHolder is enough, because binding looks the views up on
                // itemView each time.
                return new RecyclerView.ViewHolder(LayoutInflater.from(NotificationsActivity.this)
                        .inflate(R.layout.notification_single_row, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                String[] row = rows.get(position);
                ((TextView) holder.itemView.findViewById(R.id.title)).setText(row[1]);
                ((TextView) holder.itemView.findViewById(R.id.description)).setText(row[2]);
                // A viewed row (viewed = "1") is drawn at 60% opacity.
                holder.itemView.setAlpha("1".equals(row[3]) ? 0.6f : 1f);
                // The id is parsed back to an int, because the details screen reads it with getInt
                // to mark the row viewed.
                holder.itemView.setOnClickListener(view -> startActivity(new Intent(NotificationsActivity.this, NotificationDetailsActivity.class)
                        .putExtra("id", Integer.parseInt(row[0])).putExtra("title", row[1]).putExtra("description", row[2])));
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first, so each resume replaces the earlier rows instead of adding to them.
        rows.clear();
        SQLiteDatabase database = new BibleDatabaseHelper(this).getReadableDatabase();
        // Highest _id first, so the newest notification is on top; try-with-resources closes the
        // cursor.
        try (Cursor cursor = database.rawQuery("SELECT _id, title, description, viewed FROM app_notifications ORDER BY _id DESC", null)) {
            while (cursor.moveToNext()) {
                rows.add(new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)});
            }
        }
        emptyView.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        // The whole list is redrawn, since any row may have changed.
        list.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
