/*
 * Binds the fields of WalletFragment to the views in its inflated layout by id, and sends clicks
 * on the pay-request button to onClickPayRequest through a debouncing listener. unbind undoes all
 * of this and may be called only once.
 */
package com.beltetor.delivery.ui.wallet;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltetor.delivery.R;
import com.google.android.material.tabs.TabLayout;

public class WalletFragment_ViewBinding implements Unbinder {
  private WalletFragment target;

  /**
   * Keeps the pay-request button view so unbind can remove its click listener.
   */
  private View view7f0a0079;

  public WalletFragment_ViewBinding(final WalletFragment target, View source) {
    this.target = target;

    View view;
    target.cl = Utils.findRequiredViewAsType(source, R.id.cl, "field 'cl'", CoordinatorLayout.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", TextView.class);
    // One lookup serves both the field and the click handler, and castView checks that the view
    // really is a Button.
    view = Utils.findRequiredView(source, R.id.btnPayRequest, "field 'btnPayRequest' and method 'onClickPayRequest'");
    target.btnPayRequest = Utils.castView(view, R.id.btnPayRequest, "field 'btnPayRequest'", Button.class);
    view7f0a0079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPayRequest();
      }
    });
  }

  @Override
  public void unbind() {
    WalletFragment target = this.target;
    // A second call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cl = null;
    target.tl = null;
    target.vp = null;
    target.tvPrice = null;
    target.btnPayRequest = null;

    // Removing the listener stops clicks from reaching a fragment whose bindings were cleared.
    view7f0a0079.setOnClickListener(null);
    view7f0a0079 = null;
  }
}
