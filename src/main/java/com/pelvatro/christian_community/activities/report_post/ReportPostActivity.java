/*
 * Lets a user report an item by choosing a reason from a group of radio buttons and, for the
 * reason "Others", typing a message. The item's post type, uid and item type come from the
 * launching intent, and the screen closes if the type or uid is missing. onSelectReportType
 * records the chosen tag and shows the message field only for "Others". sendReport checks the
 * form, sends a PostReportModel in a BasePayload and shows a success dialog whose OK button closes
 * the screen. The request's Disposable is kept so that onDestroy can cancel the reply.
 */
package com.pelvatro.christian_community.activities.report_post;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.pelvatro.christian_community.BaseActivity;
import com.pelvatro.christian_community.components.ToggleButtonGroupTableLayout;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.PostReportModel;

import app.color.LayoutIds;
import app.color.ViewIds;
import app.logging.UserSession;

import app.core.utils.AppUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ReportPostActivity extends BaseActivity implements ToggleButtonGroupTableLayout.OnReportTypeSelectListener {
    /**
     * Boxed, so it stays null when the extras check fails; onCreate relies on that to close the
     * screen.
     */
    public Integer postType;
    public String itemUid;
    public int itemType;
    public EditText messageEdt;
    /**
     * Set from the tag of the selected radio button. It is null until one is chosen, which
     * sendReport treats as an incomplete form.
     */
    public String reportTag;
    public ProgressDialog progressDialog;
    public ToggleButtonGroupTableLayout radioGroup;
    /**
     * Handle of the running report request, captured in onSubscribe.
     */
    public Disposable reportCall;

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.report_post_layout);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        Bundle extras = getIntent().getExtras();
        // All three keys must be present; otherwise none is read and postType stays null.
        if(extras != null && extras.containsKey("post_type_key")
                && extras.containsKey("post_uid_key")
                && extras.containsKey("item_type_key")) {
            postType =  extras.getInt("post_type_key");
            itemUid = extras.getString("post_uid_key");
            itemType = extras.getInt("item_type_key");
        }

        if(postType == null || itemUid == null){
            finish();
            return;
        }

        // Created once here and shown only while a report request is running; both reply paths
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(AppUtils.getStringByName(this, "posting_pls_wait"));

        radioGroup = findViewById(ViewIds.radios);
        radioGroup.setOnReportTypeSelectListener(this);

        messageEdt = findViewById(ViewIds.message);
        findViewById(ViewIds.btn_send).setOnClickListener(view -> sendReport());

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public final void sendReport() {
        String message = messageEdt.getText().toString().trim();
        // A reason is always required, and a message is required only for "Others". Example: any
        // other tag with an empty message passes, while "Others" with only spaces fails.
        if(reportTag == null || (reportTag.equals("Others") && message.isEmpty())){
            AppUtils.showMessage(this, AppUtils.getStringByName(this, "fill_all_forms"));
            return;
        }

        PostReportModel postReportModel = new PostReportModel();
        postReportModel.setItem_uid(itemUid);
        postReportModel.setItem_type(itemType);
        postReportModel.setPost_type(postType);
        postReportModel.setReport_tag(reportTag);
        postReportModel.setReport_msg(message);
        // Reads the signed-in user's uid directly; CommentsActivity.onReport opens this screen
        // only after UiHelper.requireRegistration returns true.
        postReportModel.setUser_uid(UserSession.getInstance(this).getUser().getUid());

        progressDialog.show();

        // The type argument here is 0, unlike the comment requests, which pass the post type; the
        // post type travels inside the model instead.
        BasePayload<PostReportModel> basePayload = new BasePayload("christiancommunity@reportPost", 0, postReportModel);
        AppUtils.getApiService(this).reportPost(basePayload)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<BaseResponsePayload>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) { reportCall = d; }

                    @Override
                    public void onSuccess(@NonNull BaseResponsePayload response) {
                        progressDialog.dismiss();
                        if(response.getStatus())
                        {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ReportPostActivity.this);
                            // Concatenating with an empty string turns a null message into the
                            // text "null" instead of throwing.
                            builder.setMessage(""+response.getMsg())
                                    .setPositiveButton(AppUtils.getStringByName(ReportPostActivity.this, "ok"), ReportPostActivity.this::onAlertOk);
                            final AlertDialog alert = builder.create();
                            alert.setTitle(AppUtils.getStringByName(ReportPostActivity.this, "success"));
                            alert.show();
                        } else {
                            AppUtils.showMessage(ReportPostActivity.this, AppUtils.getStringByName(ReportPostActivity.this, "post_report_error"));
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        progressDialog.dismiss();
                        AppUtils.showMessage(ReportPostActivity.this, AppUtils.getStringByName(ReportPostActivity.this, "post_report_error"));
                    }
                });
    }

    /**
     * Matches DialogInterface.OnClickListener so it can be passed as a method reference; both
     * arguments are ignored.
     */
    public void onAlertOk(DialogInterface dialog, int which) {
        finish();
    }

    @Override
    public void onDestroy() {
        // a reply that comes after the screen has closed is not shown
        if(reportCall != null) reportCall.dispose();
        super.onDestroy();
    }

    /**
     * A null tag sets reportTag to null and then throws at equals; the exception is caught and
     * printed, so sendReport will refuse the form until another choice is made.
     */
    @Override
    public void onSelectReportType(RadioButton radioButton) {
        try {
            reportTag = (String)radioButton.getTag();
            messageEdt.setVisibility(reportTag.equals("Others") ? View.VISIBLE : View.GONE);
        }catch (Exception e){e.printStackTrace();}
    }
}
