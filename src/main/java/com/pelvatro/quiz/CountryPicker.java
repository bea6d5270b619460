/*
 * onCreate sets an empty adapter over the countries list, shows a loading dialog and posts
 * countries@getCountries with this activity as the callback. onSuccess parses each element of data
 * into a Country, appends it and refreshes the adapter, while onFailure shows the error; both
 * close the dialog first. Tapping a row starts PhoneNumberRegistrationActivity with the tapped
 * Country as the parcelable extra country_key.
 */
package com.pelvatro.quiz;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.pelvatro.activities.phone_number.PhoneNumberRegistrationActivity;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.quiz.models.Country;
import com.pelvatro.superenglishandtwibible.R;

import java.util.ArrayList;
import java.util.List;

import app.core.data.JsonCallback;
import app.dialog.LoadingDialog;
import app.core.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * First step of registration: the countries from the server; a tap goes on to the phone number.
 */
public class CountryPicker extends BaseView implements JsonCallback {
    public RecyclerView countryList;
    public LoadingDialog loadingDialog;
    /**
     * Filled only in onSuccess; the adapter reads this list directly, so every change must be
     * followed by a notify call.
     */
    public List<Country> countries = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.country_picker_layout);
        setStatus();
        countryList = findViewById(R.id.countries_recyclerview);
        countryList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        countryList.setAdapter(new CountryAdapter());
        loadingDialog = new LoadingDialog(this);
        loadingDialog.showWithMessage(getString(R.string.please_wait));
        JSONObject request = new JSONObject();
        try {
            request.put("action", "countries@getCountries");
            // The action takes no parameters, so data is an empty object.
            request.put("data", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppUtils.post(request, this);
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Dismissed first, so the dialog closes on both the parse path and the error path.
        loadingDialog.dismiss();
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                // If one element fails to parse, the loop stops, the message shows and
                // notifyDataSetChanged is skipped, though the countries added before it stay in
                // the list.
                countries.add(new Country(data.getJSONObject(i)));
            }
            // Appends to the list; the request is sent only once, from onCreate.
            countryList.getAdapter().notifyDataSetChanged();
        } catch (JSONException e) {
            AppUtils.showMessage(this, getString(R.string.error_has_occured));
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        loadingDialog.dismiss();
        AppUtils.showMessage(this, AppUtils.errorMessage(error));
    }

    public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryViewHolder> {
        @Override
        public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.country_single_row, parent, false));
        }

        @Override
        public void onBindViewHolder(CountryViewHolder holder, int position) {
            Country country = countries.get(position);
            holder.name.setText(country.getName());
            holder.callingCode.setText(country.getCallingCode());
            // The flag is a URL string loaded by Glide, which ties the load to this activity so
            // that it stops with it.
            Glide.with(CountryPicker.this).load(Uri.parse(country.getFlag())).into(holder.flag);
            holder.itemView.setOnClickListener(view -> {
                Intent intent = new Intent(CountryPicker.this, PhoneNumberRegistrationActivity.class);
                // Sent as a parcelable extra under the same key that SMSVerificationActivity
                // reads.
                intent.putExtra("country_key", country);
                startActivity(intent);
            });
        }

        @Override
        public int getItemCount() {
            return countries.size();
        }

        public class CountryViewHolder extends RecyclerView.ViewHolder {
            public ImageView flag;
            public TextView name, callingCode;

            public CountryViewHolder(View itemView) {
                super(itemView);
                flag = itemView.findViewById(R.id.flag);
                name = itemView.findViewById(R.id.name);
                callingCode = itemView.findViewById(R.id.calling_code);
            }
        }
    }
}
