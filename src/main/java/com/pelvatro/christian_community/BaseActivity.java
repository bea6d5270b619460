package com.pelvatro.christian_community;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Empty subclass that adds no behaviour of its own to AppCompatActivity.
 */
public class BaseActivity extends AppCompatActivity {


}
