package com.milafen.plankton.internal.service;

import l7.f_2;
import l7.i_2;

import u4.e_2;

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

        public static final String PACKAGE_NAME_KEY = "PackageName";
        public static final String TIMESTAMP_KEY = "Timestamp";
        public static final String SIGNATURE_KEY = "DigitalSignature";
    }

    VerificationUrls constants = VerificationUrls.INSTANCE;

    /**
     * The package name, the timestamp as a long and the signature are sent under the three keys
     * above.
     */
    @f_2(VerificationUrls.BASE_URL)
    e_2<Boolean> verifySignature(@i_2(VerificationUrls.PACKAGE_NAME_KEY) String rawPackageName,
                                                     @i_2(VerificationUrls.TIMESTAMP_KEY) long timestamp,
                                                     @i_2(VerificationUrls.SIGNATURE_KEY) String signature);
}
