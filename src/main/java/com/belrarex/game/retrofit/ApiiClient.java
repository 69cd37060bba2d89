package com.belrarex.game.retrofit;

import retrofit2.Retrofit;

public class ApiiClient {
    /**
     * ApiiInterface answers with the raw ResponseBody, so no converter is added.
     */
    public static Retrofit getClient(String baseUrl) {
        return new Retrofit.Builder().baseUrl(baseUrl).build();
    }
}
