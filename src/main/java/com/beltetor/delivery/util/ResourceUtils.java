package com.beltetor.delivery.util;

import android.content.Context;

/**
 * Resource strings for code that has no context; App gives it the application's.
 */
public class ResourceUtils {

    private static Context context;

    public static void init(Context context) {
        ResourceUtils.context = context;
    }

    public static String getString(int resId, Object... formatArgs) {
        return context.getString(resId, formatArgs);
    }
}
