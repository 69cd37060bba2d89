/*
 * Inflates activity_main after the superclass restores state; the fragment declared in that layout
 * carries the screen's behaviour.
 */
package com.belrarex.game;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Graphics-tuning screen: its layout holds HomeFragment.
 */
public class MainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
