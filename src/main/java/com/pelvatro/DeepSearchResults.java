/*
 * Runs one keyword search when the screen opens and lists the matching verses with their
 * references. onCreate turns the extras into a version table and a list of book titles in that
 * version's language. It passes both to BibleDatabase.search and keeps the result in results,
 * which ResultsAdapter reads for every row. Each row's tap is handed to DeepSearchClickListener
 * along with that row's model.
 */
package com.pelvatro;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.dataModels.DeepSearchModel;
import com.pelvatro.superenglishandtwibible.R;

import java.util.ArrayList;
import java.util.List;

import app.core.database.BibleDatabase;
import app.ui.DeepSearchClickListener;

/**
 * The verses that hold a keyword (extra keyword) in the whole Bible or one testament (extra book:
 * All, Old or New), in English or Twi (extra language: niv_english or niv_twi). A result opens the
 * reader there.
 */
public class DeepSearchResults extends AppCompatActivity {
    public Context context;
    public String selectedVersion;
    public List<DeepSearchModel> results;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deep_search_results_layout);
        context = this;
        Bundle extras = getIntent().getExtras();
        // Trimmed, so surrounding spaces don't change the search; a missing keyword becomes an
        // empty string.
        String keyword = extras.getString("keyword", "").trim();
        String testament = extras.getString("book", "All");
        // Any language value other than niv_twi, including none, searches the English table.
        selectedVersion = "niv_twi".equals(extras.getString("language")) ? "niv_twi" : "niv_english";
        // Any testament other than Old or New, such as All or a missing value, searches every
        // book.
        Book[] books = "Old".equals(testament) ? Constants.oldBooks : "New".equals(testament) ? Constants.newBooks : Constants.allBooks;
        List<String> titles = new ArrayList<>();
        for (Book book : books) {
            // Titles are in the searched version's language, so a niv_twi search is limited by Twi
            // book titles.
            titles.add(selectedVersion.equals("niv_twi") ? book.getBookTitleTwi() : book.getBookTitleEnglish());
        }

        BibleDatabase bibleDatabase = BibleDatabase.getInstance(this);
        bibleDatabase.open();
        results = bibleDatabase.search(selectedVersion, keyword, titles);

        ((TextView) findViewById(R.id.search_title)).setText(getString(R.string.results_for, keyword));
        TextView noResults = findViewById(R.id.no_results);
        noResults.setText(getString(R.string.no_verse_holds, keyword));
        // The list stays in place either way; with no results it simply has no rows under the
        // message.
        noResults.setVisibility(results.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView resultList = findViewById(R.id.results_list);
        resultList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        resultList.setAdapter(new ResultsAdapter());
    }

    public class ResultsAdapter extends RecyclerView.Adapter<ResultsAdapter.ResultViewHolder> {
        /**
         * A named handle on the activity for the adapter, and for the click listener built from
         * it.
         */
        public final DeepSearchResults activity = DeepSearchResults.this;

        @Override
        public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ResultViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.deep_search_single_row, parent, false));
        }

        @Override
        public void onBindViewHolder(ResultViewHolder holder, int position) {
            DeepSearchModel model = activity.results.get(position);
            holder.reference.setText(model.getBook() + " " + model.getChapterNumber() + ":" + model.getVerseNumber());
            holder.verse.setText(model.verse);
            holder.itemView.setOnClickListener(new DeepSearchClickListener(this, model));
        }

        @Override
        public int getItemCount() {
            return activity.results.size();
        }

        public class ResultViewHolder extends RecyclerView.ViewHolder {
            public TextView reference, verse;

            public ResultViewHolder(View itemView) {
                super(itemView);
                reference = itemView.findViewById(R.id.reference);
                verse = itemView.findViewById(R.id.verse);
            }
        }
    }
}
