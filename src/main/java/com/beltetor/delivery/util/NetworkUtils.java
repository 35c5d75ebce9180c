package com.beltetor.delivery.util;

import com.beltetor.delivery.R;
import com.beltetor.delivery.model.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import okhttp3.ResponseBody;

public class NetworkUtils {

    /**
     * The message of a server's error body, or a generic text when it has none.
     */
    public static String getErrorMessage(ResponseBody body) {
        try {
            Response response = new Gson().fromJson(body.charStream(), Response.class);
            if (response != null && response.getMessage() != null) return response.getMessage();
        } catch (JsonParseException e) {
            // Not a JSON body with a message.
        }
        return ResourceUtils.getString(R.string.unknown_error);
    }
}
