/*
 * Lays out two players in one row: the user's column, a "VS" label, then the opponent's column.
 * The players are given through chained setters, and both must be set before initializeHeadOnView
 * reads them. Pictures load with Glide into circular image views. A tap on a picture that has an
 * address passes the address and the tapped view to the listener, if one is set.
 */
package com.pelvatro.quiz.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvatro.christian_community.models.User;
import com.pelvatro.superenglishandtwibible.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The two players of a challenge side by side: picture, name and country of each. A tap on a
 * picture hands its address to the listener.
 */
public class HeadOnView extends LinearLayout {
    public OnImageViewClickedListener listener;
    public User opponent, user;

    public HeadOnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setOnImageViewClickedListener(OnImageViewClickedListener listener) {
        this.listener = listener;
    }

    public HeadOnView setOpponent(User opponent) {
        this.opponent = opponent;
        return this;
    }

    public HeadOnView setUser(User user) {
        this.user = user;
        return this;
    }

    public void initializeHeadOnView() {
        // Clearing first lets the view be rebuilt without the players appearing twice.
        removeAllViews();
        addPlayer(user);
        TextView versus = new TextView(getContext());
        versus.setText("VS");
        versus.setTextSize(24);
        versus.setPadding(24, 0, 24, 0);
        addView(versus);
        addPlayer(opponent);
    }

    private void addPlayer(User player) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        CircleImageView picture = new CircleImageView(getContext());
        // 200 by 200 pixels, since layout params take raw pixels.
        picture.setLayoutParams(new LayoutParams(200, 200));
        // The user icon shows while the picture loads and when loading fails.
        Glide.with(getContext()).load(player.getPicture()).placeholder(R.drawable.ic_user).error(R.drawable.ic_user).into(picture);
        picture.setOnClickListener(view -> {
            // The check runs at tap time, so a listener set after the view is built still receives
            // taps.
            if (listener != null && player.getPicture() != null && !player.getPicture().isEmpty()) {
                listener.onImageViewLarge(player.getPicture(), view);
            }
        });
        TextView name = new TextView(getContext());
        name.setText(player.getName());
        TextView country = new TextView(getContext());
        country.setText(player.countryName);
        column.addView(picture);
        column.addView(name);
        column.addView(country);
        // Weight 1 on both columns gives the two players equal width on either side of the label.
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public interface OnImageViewClickedListener {
        void onImageViewLarge(String url, android.view.View v);
    }
}
