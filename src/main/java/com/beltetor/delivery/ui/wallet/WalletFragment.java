/*
 * Shows the wallet screen: when its view is created it makes a WalletPresenter and asks for the
 * first page of wallet data. The presenter answers through loadData, which shows the balance,
 * hides the pay-request button when the balance is zero, and fills a two-page ViewPager with a
 * history tab and a transaction tab. Clicks on the pay-request button go to the presenter. The
 * presenter is closed when the view is re-created and when the fragment is destroyed, which
 * disposes the pending calls of the old presenter.
 */
package com.beltetor.delivery.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.beltetor.delivery.R;
import com.beltetor.delivery.base.BaseFragment;
import com.beltetor.delivery.model.wallet.WalletResponse;
import com.beltetor.delivery.ui.wallet.mvp.WalletContractor;
import com.beltetor.delivery.ui.wallet.mvp.WalletPresenter;
import com.beltetor.delivery.ui.wallet.transaction.WalletTransactionFragment;
import com.beltetor.delivery.util.CurrencyUtils;
import com.google.android.material.tabs.TabLayout;

public class WalletFragment extends BaseFragment implements WalletContractor.View {

    @BindView(R.id.cl)
    CoordinatorLayout cl;
    @BindView(R.id.tl)
    TabLayout tl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.btnPayRequest)
    Button btnPayRequest;
    /**
     * Null until onViewCreated runs, so button clicks and loadData rely on a view having been
     * created first.
     */
    WalletPresenter walletPresenter;


    public WalletFragment() {
        // Required empty public constructor
    }


    /**
     * The argument bundle is empty, because the wallet data is fetched after the view exists.
     */
    public static WalletFragment newInstance() {
        WalletFragment fragment = new WalletFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Page numbers are sent as strings, and "1" asks for the first page. The response arrives
        // later through loadData.
        // A re-created view closes the presenter of the previous one.
        if (walletPresenter != null) walletPresenter.close();
        walletPresenter = new WalletPresenter(this, appRepository);
        walletPresenter.requestWallet("1");
    }


    /**
     * Replaces the label of an existing tab with a custom TextView from the tab layout, so it must
     * run after setupWithViewPager has created the tabs.
     */
    void setTab(int position, int labelRes) {
        TextView textView = (TextView) getLayoutInflater().inflate(R.layout.fragment_wallet_tab, tl, false);
        textView.setText(labelRes);
        tl.getTabAt(position).setCustomView(textView);
    }

    @OnClick(R.id.btnPayRequest)
    void onClickPayRequest() {
        walletPresenter.onClickPayRequest();
    }

    @Override
    public void loadData(WalletResponse walletResponse) {
        tvPrice.setText(CurrencyUtils.getDisplayCurrency(walletResponse.getCurrency(), walletResponse.getBalWalletAmt()));
        // Thousands separators are removed before parsing, for example "1,250.00" becomes 1250.0
        // and the button stays visible, while "0.00" parses to 0 and the button is hidden.
        btnPayRequest.setVisibility(Double.valueOf(walletResponse.getBalWalletAmt().replace(",", "")) == 0 ? View.GONE : View.VISIBLE);
        // Each response builds a new adapter on the child fragment manager, and the tab labels are
        // set again below because setupWithViewPager rebuilds the tabs.
        vp.setAdapter(new TabAdapter(getChildFragmentManager(), walletResponse));
        tl.setupWithViewPager(vp);

        setTab(0, R.string.wallet_tab_history);
        setTab(1, R.string.wallet_tab_transaction);
    }

    /**
     * Position 1 is the transaction page and every other position is the history page, which
     * receives the wallet response that built this adapter.
     */
    static class TabAdapter extends FragmentPagerAdapter {

        WalletResponse walletResponse;

        public TabAdapter(FragmentManager fm, WalletResponse walletResponse) {
            super(fm);
            this.walletResponse = walletResponse;
        }


        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            return position != 1 ? WalletHistoryFragment.newInstance(walletResponse) : WalletTransactionFragment.newInstance();
        }
    }


    @Override
    public void onDestroy() {
        if (walletPresenter != null) walletPresenter.close();
        super.onDestroy();
    }
}
