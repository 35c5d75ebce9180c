/*
 * Shows the wallet history as a paging list. The first page is not fetched: it comes from the
 * WalletResponse that newInstance stores in the arguments. Later pages are requested by this
 * fragment's own WalletPresenter, and each response is appended to walletDetails, the same list
 * the adapter reads, before onLoadFinished tells the adapter how many rows arrived. No loading
 * indicator is shown for these pages. The presenter is closed when the view is re-created and when
 * the fragment is destroyed.
 */
package com.beltetor.delivery.ui.wallet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.beltetor.delivery.R;
import com.beltetor.delivery.base.BaseFragment;
import com.beltetor.delivery.customview.MyAdapter;
import com.beltetor.delivery.model.wallet.WalletDetail;
import com.beltetor.delivery.model.wallet.WalletResponse;
import com.beltetor.delivery.ui.wallet.mvp.WalletContractor;
import com.beltetor.delivery.ui.wallet.mvp.WalletPresenter;
import com.beltetor.delivery.util.DateTime;
import com.beltetor.delivery.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class WalletHistoryFragment extends BaseFragment implements WalletContractor.View {

    /**
     * Bundle key under which newInstance stores the first page and the first-load callback reads
     * it back.
     */
    private static final String ARG_WALLET_HISTORY = "wallet_response";
    WalletHistoryAdapter walletHistoryAdapter;
    /**
     * The same list object is handed to the adapter, so clear and addAll here change what the
     * adapter shows.
     */
    List<WalletDetail> walletDetails = new ArrayList<>();
    WalletPresenter walletPresenter;

    @BindView(R.id.rv)
    RecyclerView rv;

    public WalletHistoryFragment() {
        // Required empty public constructor
    }


    public static WalletHistoryFragment newInstance(WalletResponse response) {
        WalletHistoryFragment fragment = new WalletHistoryFragment();
        Bundle args = new Bundle();
        // The response must be Serializable, because it is stored with putSerializable.
        args.putSerializable(ARG_WALLET_HISTORY, response);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View provideYourFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallet_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A re-created view gets a new adapter that starts at the first page again, so the rows and
        // the requests of the previous view are dropped.
        if (walletPresenter != null) walletPresenter.close();
        walletDetails.clear();
        walletPresenter = new WalletPresenter(this, appRepository);
        walletHistoryAdapter = new WalletHistoryAdapter(mode -> {
            // first load uses the wallet response passed in the arguments, later pages are requested
            if (mode == MyAdapter.FIRST_LOAD) {
                loadData((WalletResponse) getArguments().getSerializable(ARG_WALLET_HISTORY));
            } else {
                // Asks for the page after the adapter's current page number, so a page number of 1
                // sends "2".
                walletPresenter.requestWallet(String.valueOf(walletHistoryAdapter.getPageNumber() + 1));
            }
        }, walletDetails);
        rv.setAdapter(walletHistoryAdapter);

    }

    /**
     * Left empty, so the presenter's loading calls show nothing on this screen.
     */
    @Override
    public void showLoadingView() {

    }

    @Override
    public void hideLoadingView() {

    }

    @Override
    public void loadData(WalletResponse walletResponse) {
        walletDetails.addAll(walletResponse.getWalletDetails());
        // Rows are appended before the adapter is told the count, so the new rows already exist
        // when it refreshes.
        walletHistoryAdapter.onLoadFinished(true, walletResponse.getWalletDetails().size());
    }


    @Override
    public void onDestroy() {
        if (walletPresenter != null) walletPresenter.close();
        super.onDestroy();
    }

    /**
     * Paging adapter whose rows come from the list it shares with the fragment, and it always
     * allows loading more.
     */
    static class WalletHistoryAdapter extends MyAdapter<MyAdapter.ItemViewHolder> {

        List<WalletDetail> walletDetails;

        public WalletHistoryAdapter(Listener listener, List<WalletDetail> walletDetails) {
            super(listener);
            this.walletDetails = walletDetails;
        }

        @Override
        public ItemViewHolder onCreateHolder(int viewType) {
            return new Holder(this);
        }

        @Override
        public int _getItemCount() {
            // Counts only the data rows, read from the shared list.
            return walletDetails.size();
        }

        @Override
        public boolean isLoadMoreEnabled() {
            return true;
        }

        class Holder extends ItemViewHolder {
            TextView tvDescription;
            TextView tvStatus;
            TextView tvAmount;
            TextView tvDate;
            /**
             * The detail of the row bound last, replaced on every update.
             */
            WalletDetail walletDetail;

            public Holder(MyAdapter myAdapter) {
                super(myAdapter, R.layout.item_wallet_history);
                tvAmount = itemView.findViewById(R.id.tvAmount);
                tvDate = itemView.findViewById(R.id.tvDate);
                tvDescription = itemView.findViewById(R.id.tvDescription);
                tvStatus = itemView.findViewById(R.id.tvStatus);
            }

            @Override
            public void update(int i) {
                // The base update runs first, and then the row's detail is read at index i.
                super.update(i);
                walletDetail = walletDetails.get(i);
                // Each of the four texts goes through the wallet_value string, with one detail
                // field as its argument.
                tvAmount.setText(ResourceUtils.getString(R.string.wallet_value, walletDetail.getWalletAmt()));
                tvDate.setText(ResourceUtils.getString(R.string.wallet_value, new DateTime(walletDetail.getUpdatedAt()).getDisplayDateTime()));
                tvDescription.setText(ResourceUtils.getString(R.string.wallet_value, walletDetail.getWalletdesc()));
                tvStatus.setText(ResourceUtils.getString(R.string.wallet_value, walletDetail.getAction()));
            }
        }
    }
}
