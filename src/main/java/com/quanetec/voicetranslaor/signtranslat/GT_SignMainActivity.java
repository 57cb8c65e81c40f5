/*
 * Shows one list of sign names, chosen by the Userchoice int extra, after the same interstitial
 * check the other screens use. Each choice maps to a string array resource, and that array's items
 * fill a plain one-line-per-item list.
 */
package com.quanetec.voicetranslaor.signtranslat;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quanetec.voicetranslaor.GT_SplashActivity;
import com.quanetec.voicetranslaor.R;

/**
 * Lists the signs picked by the int extra Userchoice: 1 alphabets, 2 numbers, 3 frequently used
 * words.
 */
public class GT_SignMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gt_activity_sign);
        if ("0".equals(getIntent().getStringExtra("isaddshow"))
                && GT_SplashActivity.interstitialAd != null && GT_SplashActivity.interstitialAd.isAdLoaded()) {
            GT_SplashActivity.interstitialAd.show();
        }
        int entries;
        // A missing extra defaults to 1, and any value other than 2 or 3 (such as 0 or 7) also
        // falls to the alphabet list, so only 2 gives sign_numbers and only 3 gives sign_words.
        switch (getIntent().getIntExtra("Userchoice", 1)) {
            case 2:
                entries = R.array.sign_numbers;
                break;
            case 3:
                entries = R.array.sign_words;
                break;
            default:
                entries = R.array.sign_alphabets;
        }
        ListView list = findViewById(R.id.signlist);
        // Rows follow the resource order, so for the alphabets the first row is A and the 26th is
        // Z.
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(entries)));
    }
}
