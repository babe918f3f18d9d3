/*
 * Lets the user tick languages in a multiple-choice list and stores the matching codes in
 * AppPreferences, then posts RefreshEvent and closes.
 */
package com.signature.AadiShort.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.signature.AadiShort.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.events.RefreshEvent;
import shared.common.AppPreferences;

/**
 * The languages of the clips to show, kept as comma-separated codes under "languages"; saving
 * them starts the main screen over.
 */
public class LanguageActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(AppPreferences.wrapContext(base));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ListView list = findViewById(R.id.languages);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, getResources().getStringArray(R.array.language_names)));
        String[] codes = getResources().getStringArray(R.array.language_codes);
        String saved = AppPreferences.getString("languages");
        // A missing setting means nothing is ticked; otherwise each stored code ticks the row at
        // the same index as the code.
        List<String> chosen = saved == null ? new ArrayList<>() : Arrays.asList(saved.split(","));
        // Rows come from language_names and codes from language_codes by the same index, so the
        // two arrays must line up.
        for (int i = 0; i < codes.length; i++) {
            list.setItemChecked(i, chosen.contains(codes[i]));
        }
        findViewById(R.id.save).setOnClickListener(v -> {
            List<String> checked = new ArrayList<>();
            for (int i = 0; i < codes.length; i++) {
                if (list.isItemChecked(i)) {
                    checked.add(codes[i]);
                }
            }
            // With nothing ticked it stores null instead of an empty string, so the setting reads
            // back as missing.
            AppPreferences.putString("languages", checked.isEmpty() ? null : TextUtils.join(",", checked));
            // MainActivity handles this event by restarting itself, so its screens load again with
            // the new setting.
            EventBus.getDefault().post(new RefreshEvent());
            finish();
        });
    }
}
