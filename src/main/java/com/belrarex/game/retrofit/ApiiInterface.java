/*
 * Declares a Retrofit GET call whose full target URL is passed per request, returning the unparsed
 * body.
 */
package com.belrarex.game.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ApiiInterface {
    @GET Call<ResponseBody> getAppStructure(@Url String url);
}
