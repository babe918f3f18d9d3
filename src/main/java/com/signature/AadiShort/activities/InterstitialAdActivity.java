/*
 * Shows a full-screen ad image that Glide loads from the "image" extra; a tap opens the "link"
 * extra, and a separate button closes the screen through its own listener.
 */
package com.signature.AadiShort.activities;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.signature.AadiShort.R;

import app.ui.listeners.CloseAdClickListener;
import app.ui.listeners.OpenUrlClickListener;

/**
 * The house interstitial: the "image" extra fills the screen and opens the "link" extra.
 */
public class InterstitialAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstitial_ad);
        ImageView image = findViewById(R.id.image);
        // Glide is tied to this activity, so the load is dropped if the activity is destroyed
        // first.
        Glide.with(this).load(getIntent().getStringExtra("image")).into(image);
        image.setOnClickListener(new OpenUrlClickListener(this, getIntent().getStringExtra("link")));
        findViewById(R.id.close).setOnClickListener(new CloseAdClickListener(this));
    }
}
