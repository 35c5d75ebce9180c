package com.beltetor.delivery.util;

public class CurrencyUtils {

    /**
     * An amount as shown to the user, after its currency: "USD 1,250.00".
     */
    public static String getDisplayCurrency(String currency, String amount) {
        return currency + " " + amount;
    }
}
