/*
 * Base for fragments that report request outcomes: onCreateView asks the subclass for its view and
 * binds it, and onDestroyView hides any progress dialog and then unbinds, so bound fields are null
 * once the view is gone. The one progress dialog lives in a field that each show replaces. Each
 * show method uses a snackbar on the fragment's view or a dialog or toast on its context, so none
 * may be called before the view exists or after the fragment is detached.
 */
package com.beltetor.delivery.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.beltetor.delivery.BaseView;
import com.beltetor.delivery.R;
import com.beltetor.delivery.data.source.AppRepository;
import com.google.android.material.snackbar.Snackbar;

/**
 * A fragment whose view comes from provideYourFragmentView and is bound with ButterKnife until the
 * view is destroyed. Shows request outcomes for the views that extend it.
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Each fragment gets its own repository, which supplies the language sent with requests.
     */
    protected AppRepository appRepository = new AppRepository();
    private Unbinder unbinder;
    private ProgressDialog progressDialog;

    public abstract View provideYourFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = provideYourFragmentView(inflater, container, savedInstanceState);
        // The unbinder is kept so onDestroyView can clear the bound fields; that step needs
        // onCreateView to have run first.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissed before unbinding so no progress dialog outlives the view it was shown for.
        hideLoadingView();
        unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void showLoadingView() {
        // Dismissing first keeps at most one progress dialog; otherwise the earlier one would lose
        // its only reference and could never be dismissed.
        hideLoadingView();
        progressDialog = ProgressDialog.show(requireContext(), null, null, true);
    }

    @Override
    public void hideLoadingView() {
        if (progressDialog != null) progressDialog.dismiss();
        progressDialog = null;
    }

    @Override
    public void showConnectionErrorRetry(String message, Runnable retry) {
        // Indefinite, so it stays until the user acts, and each tap on retry runs the given
        // action.
        Snackbar.make(requireView(), message, Snackbar.LENGTH_INDEFINITE).setAction(R.string.retry, v -> retry.run()).show();
    }

    @Override
    public void showConnectionError(String message) {
        // Without an action, so the message only informs and disappears on its own.
        Snackbar.make(requireView(), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * This code has no sign-in screen to go to, so the message is shown as a warning.
     */
    @Override
    public void showTokenExpired(String message) {
        showWarning(message);
    }

    @Override
    public void showWarning(String message) {
        new AlertDialog.Builder(requireContext()).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
    }
}
