/*
 * Retrofit API with two GET requests. Because both URLs are absolute, they replace any base URL.
 * fetchTime emits the response body as a Long through an Observable. checkConnectivity returns a
 * Call that the caller must execute, with its body read as Unit.
 */
package com.milafen.plankton.internal.service;

import retrofit2.http.GET;

import kotlin.Unit;

import io.reactivex.Observable;

public interface TimeService {
    final class ServiceUrls {
        public static final ServiceUrls INSTANCE = new ServiceUrls();
        public static final String TIME_URL = "https://backend.example/time";

        public static final String CONNECTIVITY_URL = "https://connectivitycheck.gstatic.com/generate_204";
    }

    ServiceUrls constants = ServiceUrls.INSTANCE;
    @GET(TimeService.ServiceUrls.TIME_URL)
    Observable<Long> fetchTime();
    @GET(TimeService.ServiceUrls.CONNECTIVITY_URL)
    retrofit2.Call<Unit> checkConnectivity();
}
