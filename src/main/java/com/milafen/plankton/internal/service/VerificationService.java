/*
 * Defines one Retrofit GET to the base URL. The package name, a timestamp and a signature travel
 * as request headers, and the server's Boolean reply is emitted through an Observable.
 */
package com.milafen.plankton.internal.service;

import retrofit2.http.GET;
import retrofit2.http.Header;

import io.reactivex.Observable;

/**
 * Signature verification API.
 */
public interface VerificationService {

    /**
     * Parameter names of the verification request.
     */
    final class VerificationUrls {
        public static final VerificationUrls INSTANCE = new VerificationUrls();
        public static final String BASE_URL = "https://backend.example/";

        /**
         * These values become the literal header names on the request, so changing one changes
         * what the server receives.
         */
        public static final String PACKAGE_NAME_KEY = "PackageName";
        public static final String TIMESTAMP_KEY = "Timestamp";
        public static final String SIGNATURE_KEY = "DigitalSignature";
    }

    VerificationUrls constants = VerificationUrls.INSTANCE;

    /**
     * The long timestamp is sent as its decimal string, because Retrofit writes header values
     * through toString.
     */
    @GET(VerificationUrls.BASE_URL)
    Observable<Boolean> verifySignature(@Header(VerificationUrls.PACKAGE_NAME_KEY) String rawPackageName,
                                                     @Header(VerificationUrls.TIMESTAMP_KEY) long timestamp,
                                                     @Header(VerificationUrls.SIGNATURE_KEY) String signature);
}
