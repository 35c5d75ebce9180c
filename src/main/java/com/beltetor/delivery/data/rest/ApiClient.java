/*
 * Builds one Retrofit client for ApiInterface on first use and hands the same one to every later
 * caller. Gson turns reply bodies into the model classes, and calls come back as RxJava Singles.
 */
package com.beltetor.delivery.data.rest;

import com.beltetor.delivery.R;
import com.beltetor.delivery.util.ResourceUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static ApiInterface apiInterface;

    /**
     * The server's address is the api_base_url setting.
     */
    public static synchronized ApiInterface getApiInterface() {
        // Synchronized, so two threads asking at once still build only one; the base address is
        // read at that moment, so ResourceUtils must already have its context.
        if (apiInterface == null) {
            apiInterface = new Retrofit.Builder()
                    .baseUrl(ResourceUtils.getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiInterface.class);
        }
        return apiInterface;
    }
}
