/*
 * Asks the user to rate the app and records in shared preferences whether to stop asking. Rate and
 * Never both store PREF_RATED, while Later only closes, so the dialog can appear again. onResume
 * finishes as soon as the flag is set, which also closes the dialog when the user comes back from
 * the store page after Rate.
 */
package com.gardano.memewhatsapp.activities;

import static com.gardano.memewhatsapp.util.AppConstants.PREF_NAME;
import static com.gardano.memewhatsapp.util.AppConstants.PREF_NO_RATED;
import static com.gardano.memewhatsapp.util.AppConstants.PREF_RATE;
import static com.gardano.memewhatsapp.util.AppConstants.PREF_RATED;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.gardano.memewhatsapp.R;

public class RateDialogActivity extends Activity {
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rate);
        pref = getSharedPreferences(PREF_NAME, MODE_PRIVATE);
    }

    /**
     * Back is ignored, so the dialog can only be left through one of its three buttons.
     */
    @Override
    public void onBackPressed() {
        //disabled
    }

    @Override
    protected void onResume() {

        // A missing key reads as PREF_NO_RATED, so the dialog stays until one of the buttons
        // stores PREF_RATED.
        if (pref.getInt(PREF_RATE,PREF_NO_RATED)==PREF_RATED)
            finish();


        super.onResume();
    }

    public void clickRate(View v)
    {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREF_RATE, PREF_RATED);
        // commit writes the flag before the store is launched, so it is already saved when
        // onResume checks it on return.
        editor.commit();

        Uri uri = Uri.parse("market://details?id=com.gardano.memewhatsapp");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // If no app can open the market URI, the dialog just closes; the flag is already saved, so
        // it will not be shown again.
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            finish();
        }
    }

    public void clickLater(View v)
    {
        finish();
    }

    public void clickNever(View v)
    {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREF_RATE, PREF_RATED);
        editor.commit();
        finish();
    }
}
