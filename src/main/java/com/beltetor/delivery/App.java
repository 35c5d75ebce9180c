/*
 * Gives ResourceUtils the application context at process start, before any screen or the API
 * client asks for a resource string.
 */
package com.beltetor.delivery;

import android.app.Application;

import com.beltetor.delivery.util.ResourceUtils;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ResourceUtils.init(this);
    }
}
