/*
 * Runs the wallet call and the pay-request call on the IO scheduler and hands each result to the
 * presenter on the main thread. A failure becomes one message: an HTTP error uses its error body,
 * a timeout and other IO failures use string resources, and any other error uses the exception
 * message. Every subscription is held in one CompositeDisposable, and close disposes them all, so
 * pending calls stop reporting back.
 */
package com.beltetor.delivery.ui.wallet.mvp;

import com.beltetor.delivery.R;
import com.beltetor.delivery.data.rest.ApiInterface;
import com.beltetor.delivery.model.BaseResponse;
import com.beltetor.delivery.model.Request;
import com.beltetor.delivery.model.Response;
import com.beltetor.delivery.model.wallet.WalletResponse;
import com.beltetor.delivery.util.NetworkUtils;
import com.beltetor.delivery.util.ResourceUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

public class WalletModel implements WalletContractor.Model {


    /**
     * Once disposed, a CompositeDisposable disposes anything added to it, so calls made after
     * close never deliver results.
     */
    private CompositeDisposable disposable = new CompositeDisposable();
    private WalletPresenter presenter;

    WalletModel(WalletPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void requestWallet(ApiInterface apiInterface, Request request) {
        disposable.add(apiInterface.wallet(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<BaseResponse<WalletResponse>>() {


                    @Override
                    public void onSuccess(BaseResponse<WalletResponse> wallet) {
                        presenter.onreceiveWallet(wallet);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An HTTP error is read from the error body of the server response.
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            presenter.errorLoadingWallet(NetworkUtils.getErrorMessage(body));
                        } else if (e instanceof SocketTimeoutException) {
                            presenter.errorLoadingWallet(ResourceUtils.getString(R.string.time_out_error));
                        } else if (e instanceof IOException) {
                            presenter.errorLoadingWallet(ResourceUtils.getString(R.string.network_error));
                        } else {
                            presenter.errorLoadingWallet(e.getMessage());
                        }
                    }
                }));
    }

    @Override
    public void requestPay(ApiInterface apiInterface, Request request) {
        disposable.add(apiInterface.walletPayRequest(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<Response>() {


                    @Override
                    public void onSuccess(Response response) {
                        presenter.onReceivePayRequest(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This maps errors in the same order as the wallet request, but sends them
                        // to the pay-request error handler.
                        if (e instanceof HttpException) {
                            ResponseBody body = ((HttpException) e).response().errorBody();
                            presenter.errorPayRequest(NetworkUtils.getErrorMessage(body));
                        } else if (e instanceof SocketTimeoutException) {
                            presenter.errorPayRequest(ResourceUtils.getString(R.string.time_out_error));
                        } else if (e instanceof IOException) {
                            presenter.errorPayRequest(ResourceUtils.getString(R.string.network_error));
                        } else {
                            presenter.errorPayRequest(e.getMessage());
                        }
                    }
                }));
    }


    /**
     * Ends the wallet and pay-request calls still running.
     */
    @Override
    public void close() {
        disposable.dispose();
    }
}
