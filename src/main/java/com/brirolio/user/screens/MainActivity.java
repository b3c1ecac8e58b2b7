/*
 * Inflates activity_main as the screen's whole content; no views are looked up or wired in code
 * here.
 */
package com.brirolio.user.screens;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brirolio.user.R;

/**
 * Hosts the dashboard fragment.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
