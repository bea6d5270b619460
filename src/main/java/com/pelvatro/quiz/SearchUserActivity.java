/*
 * Sends the trimmed text of the search field to the server after each change and lists the names
 * of the users that come back. The users list is replaced on every reply and the adapter is built
 * from it in the same order, so a tapped position maps to the user behind that name. A tap builds
 * a Challenge from that user and opens HeadOnActivity with the user and the challenge under the
 * extra keys that screen reads.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.VolleyError;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Challenge;
import com.pelvatro.superenglishandtwibible.R;

import java.util.ArrayList;
import java.util.List;

import app.core.data.AppPreferences;
import app.core.data.JsonCallback;
import app.core.utils.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Finds registered players by name on the server (users@searchUsers) as the user types. A tap on
 * a player challenges them, as a tap in the opponent list does.
 */
public class SearchUserActivity extends BaseView implements JsonCallback, TextWatcher {
    public EditText searchField;
    public ListView userList;
    /**
     * Starts empty and is swapped whole in onSuccess; item clicks index into it.
     */
    public List<User> users = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_user_layout);
        setStatus();
        Toolbar toolbar = findViewById(R.id.search_user_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        userList = findViewById(R.id.users);
        userList.setOnItemClickListener((parent, view, position, id) -> {
            User user = users.get(position);
            Challenge challenge = new Challenge();
            // Here the Challenge gets only the other player's uid and name; HeadOnActivity sets
            // its challenge uid later from the server's reply.
            challenge.setChallengerUid(user.getUid());
            challenge.setChallengerName(user.getName());
            startActivity(new Intent(this, HeadOnActivity.class)
                    .putExtra("opponent_key", user).putExtra("challenge_key", challenge));
        });
        searchField = findViewById(R.id.search_field);
        searchField.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable text) {
        // Blank or whitespace-only text sends nothing, so the previous results stay listed.
        if (text.toString().trim().isEmpty()) {
            return;
        }
        JSONObject request = new JSONObject();
        try {
            request.put("action", "users@searchUsers");
            // The searcher's own uid goes with the query.
            request.put("data", new JSONObject().put("query", text.toString().trim())
                    .put("user_uid", AppPreferences.getInstance().getUser().getUid()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every change sends a request, and each reply replaces the list when it arrives, so the
        // last reply to come back decides what is shown.
        AppUtils.post(request, this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onSuccess(JSONObject response) {
        // parseUsers turns the reply into users. The names below come from the same list, so list
        // positions line up with users.
        users = AppUtils.parseUsers(response);
        List<String> names = new ArrayList<>();
        for (User user : users) {
            names.add(user.getName());
        }
        userList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    public void onFailure(VolleyError error) {
        AppUtils.showMessage(this, AppUtils.errorMessage(error));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
