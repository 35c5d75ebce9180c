/*
 * Names the three roles of the wallet screen: the Model makes the wallet and pay-request network
 * calls, the Presenter builds the requests and receives their results or error messages, and the
 * View shows the wallet data together with the BaseView messages and loading hooks.
 */
package com.beltetor.delivery.ui.wallet.mvp;

import com.beltetor.delivery.BaseView;
import com.beltetor.delivery.data.rest.ApiInterface;
import com.beltetor.delivery.model.BaseResponse;
import com.beltetor.delivery.model.Request;
import com.beltetor.delivery.model.Response;
import com.beltetor.delivery.model.wallet.WalletResponse;

public interface WalletContractor {

    interface Model {
        void requestWallet(ApiInterface apiInterface, Request request);

        void requestPay(ApiInterface apiInterface, Request request);

        void close();
    }

    interface View extends BaseView {

        void loadData(WalletResponse walletResponse);

    }

    interface Presenter {

        /**
         * The page number is sent as a decimal string, and "1" is the first page.
         */
        void requestWallet(String pageNo);

        void errorLoadingWallet(String error);

        void onreceiveWallet(BaseResponse<WalletResponse> response);

        void onClickPayRequest();

        void onReceivePayRequest(Response response);

        void errorPayRequest(String message);

        void close();

    }
}
