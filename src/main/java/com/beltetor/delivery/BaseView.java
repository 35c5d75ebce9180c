package com.beltetor.delivery;

/**
 * What every screen shows for the outcome of a request.
 */
public interface BaseView {

    void showLoadingView();

    void hideLoadingView();

    void showConnectionErrorRetry(String message, Runnable retry);

    void showConnectionError(String message);

    void showTokenExpired(String message);

    void showWarning(String message);

    void showToast(String message);
}
