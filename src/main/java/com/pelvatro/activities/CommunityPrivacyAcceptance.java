/*
 * Gates entry to the community screen behind a policy acceptance. The checkbox toggles the agree
 * button, and a click on agree with the box checked stores a true flag under
 * com_policy_acceptance, starts ChristianComMainActivity and finishes this screen. The underlined
 * policy text opens the policy page in a browser, with the primary color appended as a query
 * parameter. onCreate must run before any click, because onClick reads the checkbox and button
 * fields it assigns.
 */
package com.pelvatro.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.core.data.AppPreferences;

import com.pelvatro.christian_community.activities.ChristianComMainActivity;
import com.pelvatro.dataModels.Config;
import com.pelvatro.quiz.components.views.BaseView;
import com.bumptech.glide.Glide;
import com.pelvatro.superenglishandtwibible.R;

public class CommunityPrivacyAcceptance extends BaseView implements View.OnClickListener {
    public CheckBox acceptanceCheckBox;
    public Button agreeButton;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.privacy_txt_link:
                String url = getResources().getString(R.string.community_privacy_link);
                // Integer.toHexString prints the full ARGB int without a leading '#'. An opaque
                // color is a negative int, so it yields eight hex digits beginning with ff.
                url+= "?color=" + Integer.toHexString(ContextCompat.getColor(this, R.color.colorPrimary));
                Config.openBrowserLink(this, url);
                break;
            case R.id.agree:
                // Redirect to the Community activity.
                if(!acceptanceCheckBox.isChecked()){
                    return;
                }
                // Save the user preference.
                AppPreferences.getInstance().putBoolean("com_policy_acceptance", true);
                Intent communityActivity = new Intent(this, ChristianComMainActivity.class);
                startActivity(communityActivity);
                // Close this activity.
                this.finish();
                break;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_overview_layout);
        // Set the toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The privacy policy textview.
        TextView privacyPolicy = findViewById(R.id.privacy_txt_link);
        // Wrapping the string in u tags and passing it through Html.fromHtml renders it
        // underlined, so it reads as a link.
        String policyTxt = "<u>"+ getResources().getString(R.string.community_privacy_text) +"</u>";
        privacyPolicy.setText(Html.fromHtml(policyTxt));
        findViewById(R.id.privacy_txt_link).setOnClickListener(this);
        agreeButton = findViewById(R.id.agree);
        agreeButton.setOnClickListener(this);
        ImageView bgImage = findViewById(R.id.bg_img);
        // Load the bg with glide.
        String imgSrc = "https://app.example/apps/bible/mediastore/bible_images/christian_community_privacy_page_bg.png";
        acceptanceCheckBox = findViewById(R.id.acceptance);
        // On every toggle the agree button's enabled state is set equal to the checkbox state.
        acceptanceCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> agreeButton.setEnabled(isChecked));
        // Load the bg image
        Glide.with(this).asBitmap().load(Uri.parse(imgSrc)).into(bgImage);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle home button clicked
        if(item.getItemId() == android.R.id.home){
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
