/*
 * Finds the RecyclerView with id rv in the given view and stores it in the fragment's field,
 * failing at once if the layout lacks it; unbind clears the field so the fragment keeps no
 * reference to a destroyed view.
 */
package com.beltetor.delivery.ui.wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.beltetor.delivery.R;

/**
 * Binds the WalletHistoryFragment layout view to its field, as WalletFragment_ViewBinding does.
 */
public class WalletHistoryFragment_ViewBinding implements Unbinder {
  private WalletHistoryFragment target;

  public WalletHistoryFragment_ViewBinding(WalletHistoryFragment target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WalletHistoryFragment target = this.target;
    // Target is cleared on the first unbind, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
  }
}
