/*
 * Gives the app's activities two window helpers: one colours the status bar with colorPrimaryDark,
 * and the other hides the navigation bar in immersive sticky mode, so a swipe shows the bar only
 * briefly before it hides again.
 */
package com.pelvatro.quiz.components.views;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pelvatro.superenglishandtwibible.R;

/**
 * Base of the app's full-screen activities: status bar in the app's colour, navigation bar hidden
 * on request.
 */
public class BaseView extends AppCompatActivity {

    public void setStatus() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
    }

    public void hideNavigationBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
