/*
 * Retrofit declaration of the switch-status GET; each map entry becomes a query parameter.
 */
package com.zenlanor.cma.clauncher.grayswitch;

import java.util.Map;

import retrofit.Call;
import retrofit.http.GET;
import retrofit.http.QueryMap;

public interface SwitchServiceApi {
    @GET("/ipo/api/gray/status")
    Call<SwitchResponse> getSwitchConfig(@QueryMap Map<String, String> queryMap);
}
