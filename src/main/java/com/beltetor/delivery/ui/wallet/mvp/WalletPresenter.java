/*
 * Builds a Request holding the app language, and for the wallet call a page number, shows the
 * loading view and passes the request to WalletModel, which answers on the main thread. An answer
 * whose token has expired goes to showTokenExpired, a successful one goes to loadData or a toast,
 * and any other answer shows a warning. A failed wallet load offers a retry that sends the last
 * request again, while a failed pay request only shows the error. close must be called to dispose
 * pending calls.
 */
package com.beltetor.delivery.ui.wallet.mvp;

import com.beltetor.delivery.data.rest.ApiClient;
import com.beltetor.delivery.data.rest.ApiInterface;
import com.beltetor.delivery.data.source.AppRepository;
import com.beltetor.delivery.model.BaseResponse;
import com.beltetor.delivery.model.Request;
import com.beltetor.delivery.model.Response;
import com.beltetor.delivery.model.wallet.WalletResponse;

public class WalletPresenter implements WalletContractor.Presenter {
    private WalletModel model;
    private AppRepository appRepository;
    private WalletContractor.View view;
    private ApiInterface apiInterface;
    /**
     * Holds the last wallet request so a retry can send it again.
     */
    Request request;
    WalletResponse walletResponse;
    Request payRequest;

    public WalletPresenter(WalletContractor.View view, AppRepository appRepository) {
        this.view = view;
        model = new WalletModel(this);
        this.appRepository = appRepository;
        this.apiInterface = ApiClient.getApiInterface();
    }

    @Override
    public void requestWallet(String pageNo) {
        this.request = new Request();
        request.setLang(appRepository.getLanguage());
        request.setPage_no(pageNo);
        view.showLoadingView();
        model.requestWallet(apiInterface, request);
    }

    @Override
    public void onClickPayRequest() {
        this.payRequest = new Request();
        payRequest.setLang(appRepository.getLanguage());
        view.showLoadingView();
        model.requestPay(apiInterface, payRequest);
    }

    @Override
    public void errorLoadingWallet(String error) {
        view.hideLoadingView();
        // The retry sends the same request object again, so it asks for the same page number.
        view.showConnectionErrorRetry(error, () -> {
            view.showLoadingView();
            model.requestWallet(apiInterface, request);
        });
    }

    @Override
    public void errorPayRequest(String error) {
        view.hideLoadingView();
        view.showConnectionError(error);
    }

    @Override
    public void onreceiveWallet(BaseResponse<WalletResponse> response) {
        view.hideLoadingView();
        // Token expiry is tested before success, so an expired token never reaches loadData.
        if (response.isTokenExpired())
            view.showTokenExpired(response.getMessage());
        else if (response.isSuccess()) {
            this.walletResponse = response.getData();
            view.loadData(walletResponse);
        } else {
            view.showWarning(response.getMessage());
        }
    }

    @Override
    public void onReceivePayRequest(Response response) {
        view.hideLoadingView();
        if (response.isTokenExpired())
            view.showTokenExpired(response.getMessage());
        else if (response.isSuccess()) view.showToast(response.getMessage());
        else {
            view.showWarning(response.getMessage());
        }
    }


    @Override
    public void close() {
        // Disposing happens in the model, which holds all subscriptions of this presenter.
        model.close();
    }
}
