/*
 * Lets a user write a short text post on a coloured background in a chosen font and send it to the
 * server. onCreate wires the views and reads an optional post type from the extras. It also picks
 * a random starting colour and font and prefills text shared by another app. Taps go through
 * onClick, which cycles the colour and font indexes or switches between the emoji panel and the
 * keyboard. submitPost checks the text and registration, asks for a post type if none is set, then
 * sends the request, whose result arrives in onSuccess or onError. When an interstitial ad is
 * held, it is shown on back, on the up button and after a successful post, in place of leaving.
 */
package com.pelvatro.christian_community.activities.text_post;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvatro.christian_community.BaseActivity;
import com.pelvatro.christian_community.models.BasePayload;
import com.pelvatro.christian_community.models.BaseResponsePayload;
import com.pelvatro.christian_community.models.christian_community_models.pojos.TextStatusPayload;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.vanniktech.emoji.EmojiPopup;

import app.core.utils.AppUtils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;

import app.color.ColorIds;
import app.color.DrawableIds;
import app.color.LayoutIds;
import app.color.ViewIds;
import app.logging.UiHelper;
import app.logging.UserSession;
import app.textpost.ads.PostAdLoadCallback;

public class CreateTextPostActivity extends BaseActivity implements View.OnClickListener, SingleObserver, TextWatcher {

    public EditText inputText;
    public ImageView paletteButton, openEmojiButton, openKeyboardButton;
    public TextView fontButton;
    public InterstitialAd interstitialAd;
    /**
     * Index into UiHelper.paletteColors; the index itself, not the colour value, is what
     * submitPost sends as background_color.
     */
    public int paletteIndex = 0;
    /**
     * Index into UiHelper.fontFamilies; submitPost sends this index as text_font.
     */
    public int fontIndex = 0;
    public LinearLayout emojisLayout;
    public EmojiPopup emojiPopup;
    public ProgressDialog progressDialog;
    public UserSession userManager;
    public Resources resources;
    /**
     * Boxed so that null can mean no type yet: it stays null when the starting intent has no
     * post_type extra, and submitPost then asks the user for one.
     */
    public Integer postType;

    /**
     * Applies the palette colour to both the text area and the palette button, so the button
     * previews the current choice. An out-of-range index throws ArrayIndexOutOfBoundsException, a
     * subclass of the caught type, so the old colour stays and the trace is only logged.
     */
    public final void setBackground() {
        try {
            inputText.setBackgroundColor(getResources().getColor(UiHelper.paletteColors[paletteIndex]));
            paletteButton.setColorFilter(getResources().getColor(UiHelper.paletteColors[paletteIndex]));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as setBackground, for the font: the font button shows its own label in the font
     * the post will use.
     */
    public final void setFont() {
        try {
            inputText.setTypeface(ResourcesCompat.getFont(this, UiHelper.fontFamilies[fontIndex]));
            fontButton.setTypeface(ResourcesCompat.getFont(this, UiHelper.fontFamilies[fontIndex]));
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // While an ad is held, back shows it and does not leave the screen; the default back
        // handling runs only when there is none.
        if (interstitialAd != null) interstitialAd.show(this); else super.onBackPressed();
    }

    @Override
    public void onClick(View v) {

        int viewID = v.getId();

        // The two toolbar icons are tinted as a pair, the active mode in the primary colour and
        // the other grey, before the emoji panel is closed here or toggled below.
        if (viewID == ViewIds.open_keyboard) {
            openEmojiButton.setColorFilter(resources.getColor(ColorIds.greyColorDeep));
            openKeyboardButton.setColorFilter(resources.getColor(ColorIds.colorPrimary));
            emojiPopup.dismiss();
        } else if (viewID == ViewIds.change_font) {
            // The next font, after the last the first, so the font shown is the one posted.
            fontIndex = (fontIndex + 1) % UiHelper.fontFamilies.length;
            setFont();
        } else if (viewID == ViewIds.btn_send) submitPost(); else if (viewID == ViewIds.palette_changer) {
            // Same cycle as the font button.
            paletteIndex = (paletteIndex + 1) % UiHelper.paletteColors.length;
            setBackground();
        } else if (viewID == ViewIds.open_emoji) {
            openEmojiButton.setColorFilter(resources.getColor(ColorIds.colorPrimary));
            openKeyboardButton.setColorFilter(resources.getColor(ColorIds.greyColorDeep));
            emojiPopup.toggle();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.create_text_status_layout);

        resources = getResources();
        inputText = findViewById(ViewIds.input_txt);
        paletteButton = findViewById(ViewIds.palette_changer);
        emojisLayout = findViewById(ViewIds.emojis);
        openEmojiButton = findViewById(ViewIds.open_emoji);
        openKeyboardButton = findViewById(ViewIds.open_keyboard);
        fontButton = findViewById(ViewIds.change_font);

        paletteButton.setOnClickListener(this);
        openEmojiButton.setOnClickListener(this);
        openKeyboardButton.setOnClickListener(this);
        fontButton.setOnClickListener(this);
        findViewById(ViewIds.btn_send).setOnClickListener(this);

        userManager = UserSession.getInstance(this);
        progressDialog = new ProgressDialog(this);

        Bundle originBundle = getIntent().getExtras();

        // containsKey is checked first because getInt returns 0 for a missing key, which would
        // then count as a chosen type instead of null.
        if (originBundle != null && originBundle.containsKey("post_type")) {
            postType = originBundle.getInt("post_type");
        }

        inputText.requestFocus();
        inputText.addTextChangedListener(this);
        // The popup is built for inputText, so emojis picked from it go into the post text.
        emojiPopup = EmojiPopup.Builder.fromRootView(emojisLayout).build(inputText);
        // nextInt(length - 1) yields 0 to length-2, for example 0..3 for five colours, so the
        // composer opens on a random look; the cycling buttons can reach every entry afterwards.
        paletteIndex = new Random().nextInt(UiHelper.paletteColors.length - 1);
        fontIndex = new Random().nextInt(UiHelper.fontFamilies.length - 1);
        setBackground();
        setFont();

        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();


        // Text shared from another app through ACTION_SEND with the text/plain type prefills the
        // input; other types, or a missing EXTRA_TEXT, leave it empty.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                String sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
                if (sharedText != null) {
                    inputText.setText(sharedText);
                }
            }
        }

        // The ad is requested at startup; until a loaded ad is assigned to interstitialAd, the
        // back, up and success paths behave as if there were no ad.
        InterstitialAd.load(
                this, AppUtils.getStringByName(this, "interstitial_add_unit_id"), AppUtils.adRequest(this),
                new PostAdLoadCallback(this));
    }

    @Override
    public void onError(Throwable e) {
        // Runs on the main thread because of observeOn in submitPost; the progress dialog is
        // closed first so the user can try again.
        progressDialog.dismiss();
        AppUtils.showMessage(this, AppUtils.getStringByName(this, "error_has_occurred_pls_try_again"));
        e.printStackTrace();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With an ad held, the up button shows it and returns false without calling super, so the
        // superclass handling is skipped for that tap.
        if (item.getItemId() == android.R.id.home) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
                return false;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(Object response) {

        // The cast assumes the API stream emits a BaseResponsePayload; any other type throws
        // ClassCastException here.
        BaseResponsePayload baseResponse = (BaseResponsePayload) response;
        progressDialog.dismiss();
        // A false status keeps the screen open with the server's message, so the typed text is
        // kept; success closes the screen, or first shows the ad when one is held.
        if (baseResponse.getStatus()) {
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                finish();
            }
        } else AppUtils.showMessage(this, baseResponse.getMsg());
    }

    @Override
    public void onSubscribe(Disposable d) {

    }


    /**
     * Each call re-checks everything from the start, which is what lets the type dialog call it
     * again once a type is chosen. Empty or all-whitespace text, for example three spaces, stops
     * with a prompt, and a false result from UiHelper.requireRegistration stops it too.
     */
    public final void submitPost() {

        if (inputText.getText().toString().trim().equals("")) {
            AppUtils.showMessage(this, AppUtils.getStringByName(this, "enter_a_status"));
            return;
        }

        if (!UiHelper.requireRegistration(this)) return;

        if (postType == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(DrawableIds.community);
            builder.setTitle(AppUtils.getStringByName(this, "choose_post_type"));
            // list positions 0..3 map to post types 1..4
            builder.setSingleChoiceItems(new String[]{"Community", "Status", "Question", "Advice"}, 0, (dialog, which) -> {
                switch (which) {
                    case 0:
                        postType = 1;
                        break;
                    case 1:
                        postType = 2;
                        break;
                    case 2:
                        postType = 3;
                        break;
                    case 3:
                        postType = 4;
                        break;
                    default:
                        finish();
                }
                dialog.dismiss();
                // With a type now set, the recursive call passes the null check and goes on to
                // send the post.
                if (postType != null) {
                    submitPost();
                }
            });
            // Cancelling the type choice ends the whole activity and discards the typed text.
            builder.setNegativeButton(AppUtils.getStringByName(this, "cancel"), (dialog, which) -> {
                dialog.dismiss();
                finish();
            });
            builder.create().show();
        } else
            if (userManager.getUser() == null)
                AppUtils.showMessage(this, AppUtils.getStringByName(this, "register_first"));
            else {
                progressDialog.setMessage(AppUtils.getStringByName(this, "posting_pls_wait"));
                progressDialog.show();
                TextStatusPayload textStatusPayload = new TextStatusPayload();
                textStatusPayload.setUser_uid(userManager.getUser().getUid());
                textStatusPayload.setBackground_color(paletteIndex);
                textStatusPayload.setText_font(fontIndex);
                textStatusPayload.setMedia_type(1);
                // The caption is trimmed the same way as in the emptiness check, so leading and
                // trailing blank lines are not posted.
                textStatusPayload.setCaption(inputText.getText().toString().trim());
                BasePayload requestParams = new BasePayload<>("christiancommunity@postText", postType, textStatusPayload);
                // The request runs on an IO thread, and the result comes back on the main thread
                // to this activity's onSuccess or onError. The progress dialog shown above stays
                // up until one of them runs.
                AppUtils.getApiService(this).sendPayload(requestParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this);
            }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString().trim();
        // getDimension returns pixels, hence COMPLEX_UNIT_PX. The size is recomputed on every edit
        // from the trimmed text, so surrounding spaces don't change it.
        inputText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(UiHelper.fontSizeForLength(text)));
    }
}
