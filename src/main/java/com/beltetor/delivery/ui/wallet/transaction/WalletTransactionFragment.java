package com.beltetor.delivery.ui.wallet.transaction;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * The wallet's transactions page; nothing hands it data yet, so it is empty.
 */
public class WalletTransactionFragment extends Fragment {

    public static WalletTransactionFragment newInstance() {
        return new WalletTransactionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
