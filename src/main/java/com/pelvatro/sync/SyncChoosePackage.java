/*
 * Shows the packages a user can move up to and hands the chosen one to the next screen. On create
 * it shows a loading dialog and asks the server for prices; onSuccess parses the reply, keeps only
 * packages whose code is above the current user's package code, and binds them to a PackageAdapter
 * with this activity as the selection listener. Picking a package passes it as a Parcelable extra
 * to either the country picker or registration, depending on whether a user is logged in, and
 * cancelling the choice closes the activity.
 */
package com.pelvatro.sync;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.quiz.RegistrationActivity;
import com.pelvatro.superenglishandtwibible.R;
import com.pelvatro.sync.models.PackageType;

import androidx.appcompat.app.AppCompatActivity;
import app.core.utils.AppUtils;

import com.android.volley.VolleyError;
import app.core.sync.adapters.PackageAdapter;
import app.core.data.JsonCallback;
import app.logging.UserSession;
import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the callback for the price request and the listener the adapter reports choices
 * to, so both flows end in this activity.
 */
public class SyncChoosePackage extends AppCompatActivity implements JsonCallback, app.core.sync.listeners.OnPackageSelectedListener {
    public RecyclerView recyclerView;
    public LoadingDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sync_choose_package_layout);


        Toolbar toolbar = findViewById(R.id.toolbarchapters);
        setSupportActionBar(toolbar);
        // The action bar here is the toolbar set just above; requireNonNull fails fast if it is
        // absent, and the next line relies on that check.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        progressDialog =new LoadingDialog(this);

        recyclerView = findViewById(R.id.packages_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recyclerView.hasFixedSize();

        // The dialog is shown before the request starts, and both onSuccess and onFailure dismiss
        // it.
        progressDialog.showWithMessage("Loading packages...");
        AppUtils.get("?action=documentsync@getPrices",this);

    }

    @Override
    public void onFailure(VolleyError error) {
        // On failure the dialog is dismissed and no adapter is set, so the list stays empty.
        progressDialog.dismiss();

    }

    @Override
    public void onSuccess(JSONObject results) {
        progressDialog.dismiss();
        try {
            List<PackageType> packages = parsePackages(results);
            recyclerView.setAdapter(new PackageAdapter(this,packages,this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects a "data" array of package objects plus top-level "currency_symbol" and "period",
     * which are copied onto every kept package. For example, with the user on code 2 and entries
     * coded 1, 2 and 3, only code 3 is returned.
     */
    public final List<PackageType> parsePackages(JSONObject results) throws JSONException {
        List<PackageType> packages = new ArrayList<>();
        UserSession userSession = UserSession.getInstance();
        JSONArray array = results.getJSONArray("data");
        for (int x =0; x < array.length(); x++){
            // Falls back to 0 when there is no user or no package, so any entry with a code above
            // 0 is offered.
            int packageCode = (userSession.getUser() != null && userSession.getUser().packageType != null ) ?userSession.getUser().packageType.code :0;
            JSONObject object = array.getJSONObject(x);

            if (object.getInt("package_code") > packageCode ){
                PackageType type = new PackageType();
                type.code = object.getInt("package_code");
                type.uid = object.getString("package_uid");
                type.title = object.getString("package_title");
                type.price = object.getDouble("package_price");
                type.description = object.getString("package_description");
                type.currencySymbol = results.getString("currency_symbol");
                type.period = results.getString("period");

                packages.add(type);
            }

        }

        return packages;
    }

    /**
     * The dialog is cancelled before navigating; with no logged-in user the flow starts at
     * CountryPicker, otherwise at RegistrationActivity, and the package travels under
     * "package_type".
     */
    public void onPackageSelected(UserSession userSession, PackageType type, DialogInterface dialog, int which) {
        dialog.cancel();
        Intent intent;
        if (userSession.getUser() == null){
             intent = new Intent(this, CountryPicker.class);
        }else{
             intent = new Intent(this, RegistrationActivity.class);
        }
        intent.putExtra("package_type",type);

        startActivity(intent);

    }

    /**
     * Declining a package closes the whole screen rather than returning to the list.
     */
    public void onDialogCancel(DialogInterface dialog, int which) {
        dialog.cancel();
        finish();
    }
}
