/*
 * One wallet history entry as the server sends it; every value, the amount included, stays text,
 * and Serializable lets it be written into a Bundle.
 */
package com.beltetor.delivery.model.wallet;

import java.io.Serializable;

public class WalletDetail implements Serializable {
    private String wallet_amt;
    private String updated_at;
    private String walletdesc;
    private String action;

    public String getWalletAmt() {
        return wallet_amt;
    }

    public String getUpdatedAt() {
        return updated_at;
    }

    public String getWalletdesc() {
        return walletdesc;
    }

    public String getAction() {
        return action;
    }
}
