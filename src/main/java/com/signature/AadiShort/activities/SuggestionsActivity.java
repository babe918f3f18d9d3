// placeholder until the discover area lands
package com.signature.AadiShort.activities;

import androidx.appcompat.app.AppCompatActivity;

public class SuggestionsActivity extends AppCompatActivity {
}
