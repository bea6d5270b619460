/*
 * Lists the user's conference rooms and lets them create a room, join one from a link, or open a
 * room's details after media permissions are granted. onCreate first requires a stored user;
 * without one it only offers registration or leaving. With a user it either posts a join request
 * built from the intent's URI path, handled by a separate JoinRoomListener, or loads the room list
 * through RoomsRecyclerView, which reports taps to onChannelClicked and an empty list to
 * onNoChannel. Creating a room goes from the dialog through createRoom, whose response returns to
 * this activity's onSuccess or onFailure. A tapped room is held in selectedRoom so it survives the
 * asynchronous permission request before RoomDetails is opened.
 */
package com.pelvatro.video_conferencing;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.pelvatro.BibleReader;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.superenglishandtwibible.R;
import com.pelvatro.video_conferencing.components.RoomsRecyclerView;
import com.pelvatro.video_conferencing.models.Room;
import com.google.android.gms.ads.nativead.NativeAd;

import app.core.utils.AppUtils;

import com.android.volley.VolleyError;
import app.core.callbacks.JoinRoomListener;
import app.core.data.JsonCallback;
import app.core.data.AppPreferences;
import app.dialog.LoadingDialog;
import app.dialog.AnimatedDialogFragment;
import app.dialog.MessagePopup;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class RoomLists extends AppCompatActivity implements View.OnClickListener, JsonCallback
        , RoomsRecyclerView.OnChannelClickedListener, Config.OnNativeAdLoaded {

    /**
     * Fetched once in onCreate; every later use calls getUser().uid, which relies on the user
     * found there.
     */
    public AppPreferences userSession;
    public RoomsRecyclerView roomsView;
    /**
     * Set only by showCreateRoomDialog; the request callbacks dismiss it.
     */
    public AnimatedDialogFragment channelDialog;
    /**
     * Created only when a user exists, so in the no-account branch it and roomsView stay null.
     */
    public LoadingDialog progressDialog;
    /**
     * Kept between onChannelClicked and onRequestPermissionsResult, since the permission answer
     * arrives in a separate call.
     */
    public Room selectedRoom;
    public NativeAd nativeAd;
    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.chat_room_lists);
        userSession = AppPreferences.getInstance();
        // Without an account the rest of the screen is never set up, so only the two dialog
        // buttons lead anywhere.
        if(userSession.getUser() == null){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(Html.fromHtml("We couldn't find your account. Please register first and click on the link again"))
                    .setPositiveButton("Register", (dialog, id) -> {
                        dialog.cancel();
                        // Cancels the dialog and opens CountryPicker but does not finish this
                        // activity.
                        startActivity(new Intent(this, CountryPicker.class));
                    })
                    .setNegativeButton("Not now", (dialog, id) -> {
                        dialog.cancel();
                        finish();
                    });
            AlertDialog alert = builder.create();
            alert.setTitle("Account not found");
            alert.show();
        }else{
            progressDialog = new LoadingDialog(this);
            Toolbar toolbar = this.findViewById(R.id.channelsToolbar);
            roomsView = this.findViewById(R.id.rooms);

            setSupportActionBar(toolbar);
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Passing this as the listener makes the loaded ad arrive in onLoad, which keeps it
            // for onDestroy.
            Config.loadNativeAd(this, this.findViewById(R.id.template_ad), null, null, false, false, this, BibleReader.class);
            this.findViewById(R.id.channel_add).setOnClickListener(this);

            // A link's path carries the joining id of the group to join
            Uri data = this.getIntent().getData();
            if(data != null){
                String groupJoiningId = data.getPath();
                // The join branch skips loadRooms, so after a link the list is not loaded here.
                if(groupJoiningId != null && !groupJoiningId.equals("")){
                    // Every slash is removed, not just the leading one: a path of "/x7k2/" becomes
                    // "x7k2".
                    groupJoiningId = groupJoiningId.replace("/", "");
                    progressDialog.showWithMessage("Joining group/channel...");

                    JSONObject request = new JSONObject();
                    try{
                        request.put("action", "conference@joinRoom");

                        JSONObject joinData = new JSONObject();
                        joinData.put("user_uid", userSession.getUser().uid);
                        joinData.put("group_joining_id", groupJoiningId);
                        request.put("data", joinData);
                    }catch(JSONException ex){
                        ex.printStackTrace();
                    }

                    // The join response goes to JoinRoomListener, not to this activity's
                    // onSuccess, so the create-room handling there never sees it.
                    AppUtils.post(request, new JoinRoomListener(this));
                }else{
                    loadRooms();
                }
            }else{
                loadRooms();
            }
        }
    }

    @Override
    public void onDestroy() {
        if(nativeAd != null){nativeAd.destroy();}
        super.onDestroy();
    }

    /**
     * Within this class only this request passes the activity itself as callback, which is why
     * onSuccess and onFailure treat every response as a room-creation result.
     */
    public final void createRoom(String groupName, String groupDescription){
        JSONObject request = new JSONObject();
        try{
            request.put("action", "conference@createRoom");

            JSONObject data = new JSONObject();
            data.put("group_name", groupName);
            data.put("group_description", groupDescription);
            data.put("user_uid", userSession.getUser().uid);
            request.put("data", data);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Making the progress dialog non-cancelable keeps it up until onSuccess or onFailure
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.showWithMessage("Creating your channel/group");
        AppUtils.post(request, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // Request code 5 matches the code used in onChannelClicked.
            case 5 : {
                // Requires exactly four results, one per permission asked for, all granted; any
                // denial or a shorter result array shows the popup instead.
                if (grantResults.length == 4 &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                                grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                                grantResults[2] == PackageManager.PERMISSION_GRANTED &&
                                grantResults[3] == PackageManager.PERMISSION_GRANTED
                ) {
                    if (selectedRoom != null) {
                        Intent intent = new Intent(this, RoomDetails.class);
                        intent.putExtra("room", selectedRoom);
                        startActivity(intent);
                    }
                } else {
                    String message = "Some permissions was denied. Recording cancelled";
                    MessagePopup.show(this, getSupportFragmentManager(), message, 0);
                }
            }
        }
    }

    /**
     * Uses the stored user's uid, so it must be called only after the user check in onCreate has
     * passed.
     */
    public final void loadRooms(){
        roomsView.setOnChannelClickedListener(this)
                .initializeComponent(userSession.getUser().uid);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        // Returns true for every item, not only the home arrow.
        return true;
    }

    /**
     * The cancelable flag also picks the actions: when true the positive button opens the
     * create-room dialog and a "No" button closes the activity; when false there is only the
     * positive button, which reloads the rooms.
     */
    public final void showAlert(String completeButtonTitle, String title, String message, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(Html.fromHtml(message + ""))
                .setPositiveButton(completeButtonTitle, (dialog, id) -> {
                    dialog.cancel();
                    if(!cancelable){
                        loadRooms();
                    }else{
                        showCreateRoomDialog();
                    }
                });
        if(cancelable){
            builder.setNegativeButton("No", (dialog, id) -> {
                        dialog.cancel();
                        finish();
                    });
        }

        AlertDialog alert = builder.create();
        alert.setTitle(title);
        alert.show();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.channel_add){
            showCreateRoomDialog();
        }
    }

    public final void showCreateRoomDialog(){
        channelDialog = AnimatedDialogFragment.newInstance(R.layout.channel_creation_dialog, (view, tag) -> {
            View button = view.findViewById(R.id.button_create);
            button.setOnClickListener(v -> {
                EditText name, description;
                name = view.findViewById(R.id.name);
                description = view.findViewById(R.id.description);

                // Both fields must be non-empty before createRoom is called; each missing field
                // shows its own message and leaves the dialog open.
                if(name.getText().toString().equals("")){
                    AppUtils.showMessage(getApplicationContext(), "Enter group name");
                }else if(description.getText().toString().equals("")){
                    AppUtils.showMessage(getApplicationContext(), "Enter group description");
                }else{
                    createRoom(name.getText().toString().trim(), description.getText().toString().trim());
                }
            });
        }, R.style.DeleteDialogAnimation);

        // The create dialog is dismissed by the request callbacks, not by the create button
        // itself.
        channelDialog.setCancelable(true);
        channelDialog.show(getSupportFragmentManager(), "dialog");

    }

    @Override
    public void onChannelClicked(Room room) {
        selectedRoom = room;
        // All four permissions must already be granted to open the details directly; otherwise all
        // four are requested together and the result arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            if(selectedRoom != null){
                Intent intent = new Intent(this, RoomDetails.class);
                intent.putExtra("room", selectedRoom);
                startActivity(intent);
            }
        } else {
            String[] permissions = new String []{
                    Manifest.permission.RECORD_AUDIO
                    , Manifest.permission.READ_EXTERNAL_STORAGE
                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.CAMERA};
            ActivityCompat.requestPermissions(this, permissions, 5);
        }
    }

    @Override
    public void onNoChannel() {
        // Passing true gives the prompt its "No" button and makes "Yes" open the create-room
        // dialog.
        showAlert("Yes", "0 Groups found", "You have not created or joined " +
                "any Bible Study Group. Would you like to create one now?", true);
    }
    @Override
    public void onSuccess(JSONObject response) {
        progressDialog.dismiss();
        // Relies on channelDialog being set, which holds because createRoom is only reached from
        // that dialog's create button.
        channelDialog.dismiss();

        try {
            if(response.has("status") && response.getBoolean("status")){
                // Reloading the list after a successful create makes the new room appear.
                loadRooms();
                AppUtils.showMessage(this, "Bible study group created successfully");
            }
            else{
                AppUtils.showMessage(this, "Error when creating Study Group. Please try again later");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(VolleyError error) {
        progressDialog.dismiss();
        channelDialog.dismiss();
        // Any request failure gets this same message; the create dialog closes, so the user must
        // reopen it to retry.
        AppUtils.showMessage(this, "Error. Please make sure you have internet");
    }
    @Override
    public void onLoad(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
