// placeholder until the studio area lands
package com.signature.AadiShort.activities;

import androidx.appcompat.app.AppCompatActivity;

public class TrimmerActivity extends AppCompatActivity {
}
