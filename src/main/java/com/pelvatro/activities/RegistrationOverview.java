/*
 * Shows an introduction screen whose get started button opens CountryPicker, passing a from extra
 * with the value RegisterationOverview. The toolbar's up arrow, enabled in onCreate, finishes the
 * screen.
 */
package com.pelvatro.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.pelvatro.quiz.CountryPicker;
import com.pelvatro.quiz.components.views.BaseView;
import com.pelvatro.superenglishandtwibible.R;

public class RegistrationOverview extends BaseView {
    @SuppressLint("RestrictedApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_overview);
        // Toolbar
        Toolbar toolbar = findViewById(R.id.head_on_toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        findViewById(R.id.get_started).setOnClickListener(view -> {
            Intent intent = new Intent(RegistrationOverview.this, CountryPicker.class);
            // The value keeps the spelling RegisterationOverview, so any code comparing against it
            // must use that exact string.
            intent.putExtra("from", "RegisterationOverview");
            startActivity(intent);
        });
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
