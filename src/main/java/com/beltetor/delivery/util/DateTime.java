package com.beltetor.delivery.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A date and time as the server sends it, "2026-12-01 14:30:00".
 */
public class DateTime {

    private final String dateTime;

    public DateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    /**
     * As shown to the user, "01 Dec 2026, 02:30 PM"; a text in another format is shown as it is.
     */
    public String getDisplayDateTime() {
        try {
            return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())
                    .format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(dateTime));
        } catch (ParseException e) {
            return dateTime;
        }
    }
}
