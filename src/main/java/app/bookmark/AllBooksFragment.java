/*
 * Shows the fixed list of books from Constants.allBooks in a vertical RecyclerView and switches
 * its colors between a light and a dark look. onCreateView refills the books list and inflates the
 * layout. onViewCreated looks up the views, builds the adapter over that same list and applies the
 * dark colors when the preference or the global flag asks for them. onResume checks the mode again
 * each time the fragment comes back. Both color paths act only once adapter and rootLayout are
 * set, so calling them before onViewCreated changes nothing.
 */
package app.bookmark;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.MainActivity;
import com.pelvatro.dataModels.Book;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandtwibible.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapters.BookListAdapter;
import app.core.data.AppPreferences;

public class AllBooksFragment extends Fragment {
    public AppPreferences settings;
    public BookListAdapter adapter;
    public ArrayList<Book> books = new ArrayList<>();
    public RecyclerView booksList;
    public Context context;
    public RecyclerView.LayoutManager layoutManager;
    public TextView emptyView;
    public ConstraintLayout rootLayout;
    public LinearLayout contentView;

    /**
     * Sets the list and root backgrounds to toolbarLight and gives the adapter the dark ripple
     * drawable, then asks for a full rebind so rows are drawn again after the adapter's background
     * field changes.
     */
    public void applyDarkMode() {
        if (adapter != null && rootLayout != null) {
            booksList.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));
            adapter.background = context.getResources().getDrawable(R.drawable.book_list_ripple_dark_mode);
            rootLayout.setBackgroundColor(context.getResources().getColor(R.color.toolbarLight));

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing first keeps the list from doubling when the view is created again for the same
        // fragment instance; the adapter is later built over this same list object.
        books.clear();
        books.addAll(Arrays.asList(Constants.allBooks));
        return inflater.inflate(R.layout.all_testaments, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Light colors are used only when the "darkModeKey" preference is not the string "true"
        // and the global flag is off; either one alone selects dark mode.
        if (!settings.getString("darkModeKey").equals("true") && !Constants.isDarkModeEnabled) {
            if (adapter != null && rootLayout != null) {
                booksList.setBackgroundColor(context.getResources().getColor(R.color.book_list_recycler_view_background_color));
                adapter.background = null;
                rootLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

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
        // If the host is not a MainActivity, the cast throws; the exception is caught and logged
        // so the rest of the setup still runs.
        try {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).setSyncVisible(false);
            }
        } catch (ClassCastException cce) {
            cce.printStackTrace();

        }
        settings = AppPreferences.getInstance();

        contentView = view.findViewById(R.id.content_view);
        rootLayout = view.findViewById(R.id.root);
        context = getContext();
        booksList = view.findViewById(R.id.allBooksRecyclerView);
        emptyView = view.findViewById(R.id.no_book_found);

        layoutManager = new LinearLayoutManager(context);
        booksList.setLayoutManager(layoutManager);
        booksList.setHasFixedSize(true);
        // The adapter receives this.books, the list filled in onCreateView.
        adapter = new BookListAdapter(context, this.books, null);
        // Dark mode is applied after the adapter exists because applyDarkMode does nothing while
        // adapter is null; setAdapter follows.
        if (settings.getString("darkModeKey").equals("true") || Constants.isDarkModeEnabled) {
            applyDarkMode();
        }
        booksList.setAdapter(adapter);
    }
}
