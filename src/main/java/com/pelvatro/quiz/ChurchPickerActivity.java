/*
 * Shows the church list fetched from the server and returns the church the user picks. onCreate
 * posts a "churches@getChurches" request with an empty data object behind a loading dialog and
 * hands the reply to ChurchesCallback. allChurches, filteredChurches and churchAdapter are public
 * and set from outside this class. Each keystroke refilters filteredChurches from allChurches.
 * finishWithChurch sends the chosen church back, using requestCode as the result code.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.dataModels.Logs;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Church;
import com.pelvatro.superenglishandtwibible.R;

import app.core.utils.AppUtils;

import java.util.List;

import app.dialog.LoadingDialog;
import app.ui.quiz.ChurchesCallback;
import app.ui.quiz.adapter.ChurchAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ChurchPickerActivity extends BaseView implements TextWatcher, ChurchAdapter.OnChurchSelectedListener {
    public RecyclerView churchList;
    public List<Church> allChurches;
    public EditText searchField;
    public LoadingDialog loadingDialog;
    public List<Church> filteredChurches;
    /**
     * onTextChanged edits filteredChurches in place and then notifies this adapter. The filter
     * therefore only shows if the adapter displays that same list.
     */
    public ChurchAdapter churchAdapter;
    /**
     * A launch without "request_code" keeps the default -1.
     */
    public int requestCode = -1;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.churches_list_layout);
        setStatus();
        loadingDialog = new LoadingDialog(this);
        searchField = findViewById(R.id.search_country);
        searchField.addTextChangedListener(this);
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            if (extra.containsKey("request_code")) {
                requestCode = extra.getInt("request_code");
            }
        }

        churchList = findViewById(R.id.churches_recyclerview);
        churchList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Fixed size lets the RecyclerView skip relayout when item content changes.
        churchList.setHasFixedSize(true);
        loadingDialog.showWithMessage("Loading churches....");
        JSONObject request = new JSONObject();
        try {
            request.put("action", "churches@getChurches");
            request.put("data", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logs.d("request_data", request.toString());
        AppUtils.post(request, new ChurchesCallback(this));
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Does nothing until both lists exist. Matching lowercases and trims both sides, so "
        // GRACE " matches "Grace Chapel". An empty query matches every church.
        if (filteredChurches != null && allChurches != null) {
            filteredChurches.clear();
            for (Church church : allChurches) {
                if (church.getName().toLowerCase().trim().contains(s.toString().toLowerCase().trim())) {
                    filteredChurches.add(church);
                }
            }
            if (churchAdapter != null) {
                churchAdapter.notifyDataSetChanged();
            }
        }
    }

    public void finishWithChurch(Church church) {
        Intent intent = new Intent();
        intent.putExtra("church", church);

        // Uses requestCode as the result code. The default -1 equals Activity.RESULT_OK.
        setResult(requestCode, intent);
        finish();
    }
}
