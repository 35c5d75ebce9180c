/*
 * One wallet page: currency and balance as text, plus that page's history entries, which stay null
 * when the reply has no wallet_details key.
 */
package com.beltetor.delivery.model.wallet;

import java.io.Serializable;
import java.util.List;

public class WalletResponse implements Serializable {
    private String currency;
    private String bal_wallet_amt;
    private List<WalletDetail> wallet_details;

    public String getCurrency() {
        return currency;
    }

    public String getBalWalletAmt() {
        return bal_wallet_amt;
    }

    public List<WalletDetail> getWalletDetails() {
        return wallet_details;
    }
}
