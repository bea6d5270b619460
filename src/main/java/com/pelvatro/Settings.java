/*
 * Edits three stored preferences through AppPreferences and loads an interstitial. The dark-mode
 * switch writes its value at once and also sets Constants.isDarkModeEnabled. The version and
 * language spinners are wired by bind, which maps the shown choice to the value stored under a
 * key. Back and the toolbar's up arrow both go through onBackPressed, which shows a loaded ad
 * instead of closing.
 */
package com.pelvatro;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.pelvatro.dataModels.Constants;
import com.pelvatro.superenglishandtwibible.R;

import java.util.Arrays;
import java.util.List;

import app.core.data.AppPreferences;
import app.ui.SettingsAdLoadListener;
import app.core.utils.AppUtils;

/**
 * The settings that the other screens read: dark mode (darkModeKey), the Bible version
 * (versionDefault) and the app's language (language_settings). Leaving shows the interstitial
 * when one has loaded.
 */
public class Settings extends AppCompatActivity {
    /**
     * Stays null until an ad is assigned; onBackPressed shows it only when set.
     */
    public InterstitialAd interstitialAd;
    public AppPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_layout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.settings);
        prefs = AppPreferences.getInstance();

        Switch darkMode = findViewById(R.id.dark_mode);
        // Only the exact DARK_ENABLED_TRUE value turns the switch on; any other stored value
        // leaves it off.
        darkMode.setChecked(prefs.getString(Constants.DarkModelPreferenceKey).equals(Constants.DARK_ENABLED_TRUE));
        darkMode.setOnCheckedChangeListener((button, checked) -> {
            prefs.putString(Constants.DarkModelPreferenceKey, checked ? Constants.DARK_ENABLED_TRUE : Constants.DARK_ENABLED_FALSE);
            // Updating the static flag too lets code that reads Constants see the change without
            // reading preferences again.
            Constants.isDarkModeEnabled = checked;
        });

        // The same array gives names and values, so the stored version is the shown name itself.
        bind(findViewById(R.id.bible_version), R.array.bible_versions, R.array.bible_versions, Constants.prefVersionKey);
        // Language names are shown but language codes are stored; the two arrays pair up by index.
        bind(findViewById(R.id.language), R.array.language_names, R.array.language_codes, "language_settings");

        InterstitialAd.load(this, AppUtils.getStringByName(this, "interstitial_add_unit_id"), AppUtils.adRequest(this), new SettingsAdLoadListener(this));
    }

    /** Shows the choices in the spinner, selects the stored one, and stores the one picked. */
    public void bind(Spinner spinner, int names, int values, String key) {
        // names and values are parallel arrays: spinner position i stores codes[i].
        List<String> codes = Arrays.asList(getResources().getStringArray(values));
        spinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(names)));
        // A stored value that is missing or not in the list makes indexOf return -1, so the first
        // choice is selected.
        spinner.setSelection(Math.max(0, codes.indexOf(prefs.getString(key))));
        // Spinner also calls onItemSelected for the initial selection, so opening the screen
        // writes the selected value back, for example the first choice when nothing was stored.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                prefs.putString(key, codes.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd != null) {
            interstitialAd.show(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
