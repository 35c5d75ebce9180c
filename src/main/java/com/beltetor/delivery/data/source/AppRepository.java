package com.beltetor.delivery.data.source;

import java.util.Locale;

public class AppRepository {

    /**
     * The app's language, sent with every request.
     */
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
