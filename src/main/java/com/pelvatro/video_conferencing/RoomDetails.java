/*
 * Shows one conference room passed in through the launching intent and lists its members beneath
 * its name, description and creation date. onCreate reads the room from the "room" extra, fills
 * the text views, shows a loading dialog and sends a GET for the group's members with this
 * activity as the JSON callback. onSuccess turns the returned "data" array into Member objects and
 * addMembers adds one cell per member to the grid. The start button opens VideoConferenceActivity
 * with the same room, and the native ad delivered through onLoad is kept until onDestroy releases
 * it.
 */
package com.pelvatro.video_conferencing;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.gridlayout.widget.GridLayout;

import com.pelvatro.dataModels.Config;
import com.pelvatro.superenglishandtwibible.R;
import com.pelvatro.video_conferencing.models.Member;
import com.pelvatro.video_conferencing.models.Room;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.android.volley.VolleyError;
import app.core.data.JsonCallback;
import app.core.utils.AppUtils;
import app.core.data.AppPreferences;
import app.dialog.LoadingDialog;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the callback for both the members request and the native ad load, so its onSuccess,
 * onFailure and onLoad methods receive those results.
 */
public class RoomDetails extends AppCompatActivity implements JsonCallback, Config.OnNativeAdLoaded {

    public AppPreferences userSession;
    public Toolbar toolbar;
    public GridLayout membersLayout;
    /**
     * Stays null when the intent carries no "room" extra; the screen then keeps its layout
     * defaults, no request is sent and the start button gets no listener.
     */
    public Room room;
    public LoadingDialog progressDialog;
    /**
     * Set by onLoad and destroyed in onDestroy; stays null if no ad arrives.
     */
    public NativeAd nativeAd;
    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.room_details_activity);
        userSession = AppPreferences.getInstance();
        toolbar = this.findViewById(R.id.room_detail_toolbar);
        membersLayout = this.findViewById(R.id.group_members);
        progressDialog = new LoadingDialog(this);

        // Passing this as the listener is what routes the loaded ad to onLoad.
        AppUtils.loadMediumAd(this, this, this.findViewById(R.id.medium_ad), RoomDetails.class);

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            if(bundle.containsKey("room")){
                room = bundle.getParcelable("room");
                if(room != null){
                    toolbar.setTitle(room.groupName + "");
                    ((TextView)findViewById(R.id.group_name)).setText(room.groupName);
                    ((TextView)findViewById(R.id.group_description)).setText(room.groupDescription);
                    ((TextView)findViewById(R.id.order_information)).setText("Created date " + room.createdDate);

                    // The dialog is shown only on the path that sends the request, and both
                    // onSuccess and onFailure dismiss it.
                    progressDialog.showWithMessage("Please wait...");

                    String uid = "";
                    // With no stored user the user_uid parameter is sent with nothing after it.
                    if(userSession.getUser() != null){uid = userSession.getUser().uid;}

                    AppUtils.get("?action=conference@getGroupMembers&group_uid=" + room.groupUID + "&user_uid=" + uid, this);
                    // The listener is set only inside this branch, so without a room the start
                    // button does nothing.
                    findViewById(R.id.start).setOnClickListener(v -> {
                        if(room != null){
                            Intent intent = new Intent(RoomDetails.this, VideoConferenceActivity.class);
                            intent.putExtra("room", room);
                            startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        if(nativeAd != null){nativeAd.destroy();}
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
        }

        // Returns true for every item, including ones other than the home arrow.
        return true;
    }

    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        try {
            // A missing or false "status" adds no member cells and shows no message; the loading
            // dialog is already dismissed above.
            if(response.has("status") && response.getBoolean("status")){
                addMembers(response.getJSONArray("data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends to the grid without clearing it first, so a second call adds every member again.
     */
    public final void addMembers(JSONArray array){
        List<Member> members = new Gson().fromJson(array.toString(), new TypeToken<List<Member>>(){}
                .getType());

        for(Member member : members){
            LinearLayout memberCell = new LinearLayout(this);
            memberCell.setOrientation(LinearLayout.VERTICAL);

            TextView nameView = new TextView(this);
            nameView.setText(member.name);
            nameView.setTextColor(getResources().getColor(R.color.black));
            nameView.setTextSize(15);
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            nameView.setGravity(Gravity.START);
            nameView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT));
            memberCell.addView(nameView);

            TextView roleView = new TextView(this);
            roleView.setTextSize(12);
            roleView.setText(android.text.Html.fromHtml(
                    member.isAdmin ? "<span style='color:#009900;'>Admin</span>" : "Member"
            ));
            roleView.setGravity(Gravity.START);
            roleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT));
            memberCell.addView(roleView);

            // Both specs use UNDEFINED, so the grid places cells in the order they are added, and
            // the weight of 1 gives cells equal shares of spare space.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED,
                    GridLayout.FILL, 1f), GridLayout.spec(GridLayout.UNDEFINED,
                    GridLayout.FILL, 1f));
            // Layout margins are in pixels, so this gap does not scale with screen density.
            params.topMargin = 10;
            memberCell.setLayoutParams(params);
            membersLayout.addView(memberCell);
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        progressDialog.dismiss();
    }

    @Override
    public void onLoad(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
