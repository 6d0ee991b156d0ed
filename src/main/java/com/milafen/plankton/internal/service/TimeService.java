package com.milafen.plankton.internal.service;

import l7.f_2;

import n5.t_2;

import u4.e_2;

public interface TimeService {
    final class ServiceUrls {
        public static final ServiceUrls INSTANCE = new ServiceUrls();
        public static final String TIME_URL = "https://backend.example/time";

        /**
         * A reachable network answers this connectivity probe with HTTP 204 and an empty body.
         */
        public static final String CONNECTIVITY_URL = "https://connectivitycheck.gstatic.com/generate_204";
    }

    ServiceUrls constants = ServiceUrls.INSTANCE;
    @f_2(TimeService.ServiceUrls.TIME_URL)
    e_2<Long> fetchTime();
    @f_2(TimeService.ServiceUrls.CONNECTIVITY_URL)
    i7.b_2<t_2> checkConnectivity();
}
