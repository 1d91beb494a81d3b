package com.zenlanor.cma.clauncher.grayswitch;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Hands the body of a successful response to onSuccess; an error status ends in onFailure.
 */
public abstract class ResponseCallback<T> implements Callback<T> {

    @Override
    public final void onResponse(Response<T> response, Retrofit retrofit) {
        // Any non-2xx status goes to onFailure.
        if (response.isSuccess()) {
            onSuccess(response.body());
        } else {
            // The message reads like "500 : Internal Server Error".
            onFailure(new Exception(response.code() + " : " + response.message()));
        }
    }

    public abstract void onSuccess(T body);
}
