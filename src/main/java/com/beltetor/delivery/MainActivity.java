/*
 * Starts the app on the wallet screen by placing a WalletFragment over the activity's whole
 * content area.
 */
package com.beltetor.delivery;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.beltetor.delivery.ui.wallet.WalletFragment;

/**
 * The start activity: shows the wallet screen.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, WalletFragment.newInstance()).commit();
        }
    }
}
